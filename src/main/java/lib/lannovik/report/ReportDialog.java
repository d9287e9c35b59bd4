/*
 * Shows a dialog in which the user ticks error reasons for one category item, can write a
 * free-text note, and posts the result to a report server. setCategoryItem must be called before
 * the dialog is attached, because onAttachedToWindow builds a fresh ErrorReportAdapter from that
 * item and fills it; onCreate has already wired the text input by then. The OK button checks the
 * note length, builds a comma-separated answer list from the checked rows and the note, and sends
 * it with AndroidNetworking. It then closes the dialog without waiting for the reply, which only
 * shows a toast.
 */
package lib.lannovik.report;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import lib.page.core.ver2.util.ToastUtil;
import lib.lannovik.AppManager;
import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.ThemeUtils;
import lib.lannovik.data.CategoryItem2;
import lib.lannovik.data.CategoryRepository.CategoryNavigator;
import lib.lannovik.data.setting.SettingDataManager;

import org.json.JSONObject;

public class ReportDialog extends BaseDialog {

    private LinearLayout layoutTitle;

    private RecyclerView listContent;

    /** adapter */
    private ErrorReportAdapter adapter;

    /** buttons */
    private Button cancelButton;
    private Button okButton;

    // 해당 CategoryItem
    private CategoryItem2 categoryItem;

    /**
     * Must run before the dialog is shown; a null item reaches the adapter, and its refreshData
     * fails when it reads the category.
     */
    public void setCategoryItem(CategoryItem2 categoryItem) {
        this.categoryItem = categoryItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_error_report);

        layoutTitle = findViewById(R.id.layout_title);
        listContent = findViewById(R.id.list_content);

        cancelButton = findViewById(R.id.button_cancel);
        okButton = findViewById(R.id.button_ok);

        setupUserInput();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach builds a new adapter, so reopening the dialog starts with every reason
        // unchecked and does not show a previous selection.
        refreshList();
        setupButtons();
        applyTheme();
    }

    private void refreshList() {
        setupAdapter();
        adapter.refreshData();
    }

    /**
     * 타입에 따라 RecyclerView와 adapter 세팅
     */
    private void setupAdapter() {
        // This holds whenever findViewById returned a view, because listContent is already typed
        // as RecyclerView.
        if (listContent instanceof RecyclerView) {
            adapter = new ErrorReportAdapter(getContext(), categoryItem);
        }

        listContent.setAdapter(adapter);
    }

	/**
	 * 버튼 설정
	 */
	private void setupButtons() {
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                boolean isInputRightLength = true;
                // The note must be at least minLength (2) and below maxLength (1000) characters: 1
                // or 1000 characters fail, and 2 through 999 pass. The length filter stops typing
                // at 1000, so the upper bound trips only at exactly 1000.
                if (userTextInput.getText().toString().length() < minLength || userTextInput.getText().toString().length() >= maxLength) {
                    isInputRightLength = false;
                }
                // Length matters only when the note box is ticked; when it is unticked, any typed
                // text is ignored and sending goes ahead.
                if (userInputCheckBox.isChecked() && !isInputRightLength) {
                    showLengthLimitMessage();
                    return;
                }
                // The dialog closes right after the request is queued; the result arrives later as
                // a toast.
                submitReport();
				dismiss();
			}
		});
	}

	/**
	 * 서버로 레포트 내용들 전송
	 */
	void submitReport() {
        Context context = getContext();
		String errAnswerTypes = null;

		// The adapter's rows carry the selection, so this reads the state left by the user's taps.
		List<Object> datas = adapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            HashMap data = (HashMap<String, String>) datas.get(i);
            String title = (String) data.get("title");
            boolean isChecked = (data.get("checked") == "1");
            if (isChecked) {
                String errorAnswerCode = null;

                // Titles are matched back to codes by comparing them with the same resource
                // strings the adapter used, so a row's code is the number of its error_report
                // string. For example, checked rows for error_report2 and error_report6 give
                // "2,6".
                if (title.contentEquals(context.getString(R.string.error_report1))) {
                    errorAnswerCode = "1";
                } else if (title.contentEquals(context.getString(R.string.error_report2))) {
                    errorAnswerCode = "2";
                } else if (title.contentEquals(context.getString(R.string.error_report3))) {
                    errorAnswerCode = "3";
                } else if (title.contentEquals(context.getString(R.string.error_report4))) {
                    errorAnswerCode = "4";
                } else if (title.contentEquals(context.getString(R.string.error_report5))) {
                    errorAnswerCode = "5";
                } else if (title.contentEquals(context.getString(R.string.error_report6))) {
                    errorAnswerCode = "6";
                } else if (title.contentEquals(context.getString(R.string.error_report7))) {
                    errorAnswerCode = "7";
                } else if (title.contentEquals(context.getString(R.string.error_report8))) {
                    errorAnswerCode = "8";
                } else if (title.contentEquals(context.getString(R.string.error_report9))) {
                    errorAnswerCode = "9";
                } else if (title.contentEquals(context.getString(R.string.error_report10))) {
                    errorAnswerCode = "10";
                } else if (title.contentEquals(context.getString(R.string.error_report11))) {
                    errorAnswerCode = "11";
                } else if (title.contentEquals(context.getString(R.string.error_report12))) {
                    errorAnswerCode = "12";
                }

                // The first checked code starts the list and later ones are appended after a
                // comma, keeping row order.
                if (errAnswerTypes == null) {
                    errAnswerTypes = errorAnswerCode;
                } else {
                    errAnswerTypes += "," + errorAnswerCode;
                }
            }
		}

        if (userInputCheckBox.isChecked() && !TextUtils.isEmpty(userTextInput.getText().toString())) {
            // The note is wrapped as 99 followed by the text between the {-{ and }-} markers, then
            // URL-encoded as a whole so commas inside it cannot split the answer list. For
            // example, "ab" becomes 99%7B-%7Bab%7D-%7D.
            String encodeStr = String.valueOf(99) + "{-{" + userTextInput.getText().toString() + "}-}";
            try {
                encodeStr = URLEncoder.encode(encodeStr, "UTF-8");
                if (errAnswerTypes != null) {
                    errAnswerTypes += "," + encodeStr;
                } else {
                    errAnswerTypes = encodeStr;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Nothing is sent when no row is checked and no note was added either.
        if (errAnswerTypes == null) {
            return; // 하나도 체크 안했다는 얘기
        }

        int position_in_category = categoryItem.getPositionInCategory();
        // The category name is looked up again through CategoryNavigator by item id, not taken
        // from categoryItem.
        String category_name = CategoryNavigator.getItem(categoryItem.getItemId()).getCategory().getName();
        String app_name = context.getResources().getString(R.string.app_name);
        String version = AppManager.getVersionName();
        String package_name = context.getPackageName();
        // Sends the current word ordering setting as "ABC" or "PLANNED".
        String order = SettingDataManager.INSTANCE.isAbcOrder() ? "ABC" : "PLANNED";

        AndroidNetworking.post(reportUrl())
                .addBodyParameter("app_name", app_name)
                .addBodyParameter("item_id", String.valueOf(categoryItem.getItemId()))
                .addBodyParameter("order", order)
                .addBodyParameter("category_name", category_name)
                .addBodyParameter("position_in_category", String.valueOf(position_in_category))
                .addBodyParameter("answer_type", String.valueOf(errAnswerTypes))
                .addBodyParameter("package_name", package_name)
                .addBodyParameter("version", version)
                .addBodyParameter("api_level", "1" )
                .setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            // Both outcomes only show a toast; no retry is made, and the dialog is already
            // dismissed by then.
            @Override
            public void onResponse(JSONObject response) {
                ToastUtil.show(R.string.send_report_ok, Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(ANError error) {
                ToastUtil.show(R.string.send_report_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Where reports go: the system property "deru.report.url", else the report server.
     */
    static String reportUrl() {
        // Read on each send, so setting the property at runtime redirects later reports.
        return System.getProperty("deru.report.url", "https://api.reports.example/app/insert_anwer_wrong.php");
    }

    /** 유저가 입력하는 largeText */

    private final int minLength = 2;
    /**
     * Also feeds the EditText length filter below, so typed text never exceeds 1000 characters.
     */
    private final int maxLength = 1000;

    private LinearLayout userTextInputArea;
    private CheckedTextView userInputCheckBox;
    private EditText userTextInput;


    /**
     * Called from onCreate, before onAttachedToWindow, so the OK handler and applyTheme find these
     * views already set.
     */
    private void setupUserInput() {
        userTextInputArea = (LinearLayout) findViewById(R.id.layout_user_text_input_area);
        userTextInput = (EditText) findViewById(R.id.inputtext_user_text);
        userInputCheckBox = (CheckedTextView) findViewById(R.id.checktextUserInputReport);

        userInputCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckedTextView does not toggle itself on click, so the state is flipped here
                // and the text box is shown only while ticked.
                userInputCheckBox.setChecked(!userInputCheckBox.isChecked());
                userTextInput.setVisibility(userInputCheckBox.isChecked() ? View.VISIBLE : View.GONE);
            }
        });

        userTextInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        userTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With the filter in place the length stops at 1000, so this warns each time an
                // edit leaves the text at the cap.
                if (s.toString().length() >= maxLength) {
                    showLengthLimitMessage();
                }
            }
        });
    }

	private void showLengthLimitMessage() {
		ToastUtil.show(R.string.error_report_write_length_limit, Toast.LENGTH_SHORT);
	}

    /**
     * apply theme
     */
    private void applyTheme() {
        layoutTitle.setBackgroundColor(ThemeUtils.getTitleBgColor());

        ThemeUtils.applyDialogButton(cancelButton);
        ThemeUtils.applyDialogButton(okButton);
        ThemeUtils.applyItemStyle(userTextInputArea, userInputCheckBox);
    }
}

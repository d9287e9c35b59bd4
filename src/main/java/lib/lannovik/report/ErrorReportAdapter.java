/*
 * Backs the list of checkable error reasons in the report dialog. refreshData picks a set of
 * reason strings from the current category item and the language flags, and wraps each one as a
 * map with a "title" and a "checked" flag of "0" or "1". The bind step draws those maps as checked
 * rows. Tapping a row flips the flag in that same map, puts it back in the list and redraws, so
 * the list itself holds the selection that ReportDialog later reads through getData.
 */
package lib.lannovik.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.lannovik.R;
import lib.lannovik.ThemeUtils;
import lib.lannovik.data.CategoryItem2;
import lib.lannovik.moreinfo.LanguageFlags;

public class ErrorReportAdapter extends RecyclerView.Adapter<ErrorReportAdapter.ViewHolder> {

    /**
     * Decides which reason set refreshData builds; it must be non-null before refreshData runs,
     * because its category and item are read without checks.
     */
    private CategoryItem2 mCurrentCategoryItem;
    protected Context mContext;

    /**
     * Each element is a HashMap with the String keys "title" and "checked"; because the element
     * type is Object, every reader casts.
     */
    private List<Object> mList = new ArrayList<>();

    /** currently using viewholder */
    private ViewHolder mHolder;

    /**
     * Constructor
     * @param CategoryItem
     */
    public ErrorReportAdapter(Context context, CategoryItem2 CategoryItem) {
        mContext = context;
        mCurrentCategoryItem = CategoryItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_err_report, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        mHolder = holder;

        mHolder.applyTheme();

        // The click listener below captures this map, so a tap edits this same map object in
        // place.
        final HashMap item = (HashMap) mList.get(position);
        mHolder.checkboxText.setText((CharSequence) item.get("title"));
        // Only the exact string "1" counts as checked; "0" or any other text shows the row
        // unchecked.
        boolean isChecked = ((String) item.get("checked")).contentEquals("1");
        mHolder.checkboxText.setChecked(isChecked);

        mHolder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemInfo = (String) item.get("checked");
                if (itemInfo.contentEquals("1")) {
                    item.put("checked", "0");
                } else {
                    item.put("checked", "1");
                }

                // Without this redraw the row would keep its old check mark, because the flag
                // lives only in the map.
                updateData(position, item);
            }
        });
    }

    /**
     * Removing and then inserting at the same index leaves the list size and order unchanged;
     * notifyDataSetChanged then rebinds every row, not only the tapped one.
     */
    private void updateData(int position, HashMap<String, String> map) {
        mList.remove(position);
        mList.add(position, map);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<Object> getData() {
        return mList;
    }
	
	/**
	 * Appends reason rows and does not clear mList, so a second call on the same adapter adds the
	 * rows again. For example, an image category yields reasons 1, 2 and 6, and with the Hebrew
	 * flag set reason 11 is added, giving four rows that each start unchecked.
	 */
	public void refreshData() {
        Context context = mContext;
		List<String> list = new ArrayList<>();

        // The image check comes first, so an image category item with type code 4 still gets the
        // image set.
        if (mCurrentCategoryItem.getCategory().getIsImage()) {
            list.add(context.getString(R.string.error_report1));
            list.add(context.getString(R.string.error_report2));
            list.add(context.getString(R.string.error_report6));
		} else if (mCurrentCategoryItem.getItem().getTypeCode() == 4) {
            list.add(context.getString(R.string.error_report4));
            list.add(context.getString(R.string.error_report5));
		} else if (mCurrentCategoryItem.getItem().getTypeCode() == 8) {
            list.add(context.getString(R.string.error_report8));
            list.add(context.getString(R.string.error_report9));
            list.add(context.getString(R.string.error_report10));
		} else {
            list.add(context.getString(R.string.error_report1));
            list.add(context.getString(R.string.error_report2));
            list.add(context.getString(R.string.error_report3));
            list.add(context.getString(R.string.error_report4));
            list.add(context.getString(R.string.error_report5));
            list.add(context.getString(R.string.error_report7));
		}

        // The two language checks are independent, so both extra reasons appear when both flags
        // are set.
        if (LanguageFlags.INSTANCE.isHebrew()) {
            list.add(context.getString(R.string.error_report11));
        }

        if (LanguageFlags.INSTANCE.isArabic()) {
            list.add(context.getString(R.string.error_report12));
        }

		for (String item : list) {
            Map map = new HashMap();
			map.put("title", item);
			// New rows always start unchecked.
			map.put("checked", "0");
            mList.add(map);
        }

        notifyDataSetChanged();
    }
    
    /**
     * RecyclerView Holder class
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_item;
        CheckedTextView checkboxText;
        View underline;

        public ViewHolder(View itemView) {
            super(itemView);
            layout_item = itemView.findViewById(R.id.layout_item);
            checkboxText = itemView.findViewById(android.R.id.checkbox);
            underline = itemView.findViewById(R.id.underline);
        }

        /**
         * theme 적용
         */
        void applyTheme() {
            // Runs on every bind, so a reused holder picks up the current theme colors and check
            // mark drawable.
            ThemeUtils.applyItemStyle(layout_item, checkboxText);
            checkboxText.setCheckMarkDrawable(ThemeUtils.getCheckboxDrawableRes());
            underline.setBackgroundColor(ThemeUtils.getDividerListColor());
        }
    }
}

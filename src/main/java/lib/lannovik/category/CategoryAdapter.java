/*
 * Shows the category list as checkable rows and tracks which category ids are selected.
 * refreshData loads categories from CategoryRepository.CategoryNavigator into mList and fills
 * mSelectedIds from the repository's saved selection, or from all or none of the rows, then
 * rebinds the list. Binding a row stores its holder in mHolder, and the setIcon, setTitle,
 * setHeader and setCheck helpers all write into that holder, so they depend on mHolder being set
 * first. Tapping a row toggles its id in mSelectedIds and passes the whole list to the
 * SelectionListener given at construction.
 */
package lib.lannovik.category;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lib.page.core.ver2.BaseApplication2;
import lib.lannovik.AppManager;
import lib.lannovik.R;
import lib.lannovik.ThemeUtils;
import lib.lannovik.data.Category2;
import lib.lannovik.data.CategoryRepository;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    /**
     * Rows in display order; cleared and refilled on each refreshData.
     */
    private List<Category2> mList = new ArrayList<>();
    /**
     * Ids of checked categories; this same list object is handed to the listener and returned by
     * getSelectedIds, so callers see later toggles.
     */
    private List<Integer> mSelectedIds = new ArrayList<>();
    private CategoryDialog.SelectionListener mListener;
    /**
     * Holder of the row currently being bound; the private set helpers read it instead of taking
     * the holder as an argument.
     */
    protected ViewHolder mHolder;

    public CategoryAdapter(CategoryDialog.SelectionListener listener) {
        super();
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Must be assigned before the helper calls below, which all write into mHolder.
        mHolder = holder;

        mHolder.applyTheme();

        final Category2 item = mList.get(position);

        setIcon(item);

        setTitle(item);

        setHeader(item);

        setCheck(item);

        // 아이템 클릭
        mHolder.layout_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checkbox state decides the direction: a checked row has its id removed by
                // value lookup, an unchecked row has its id appended, so the list keeps the order
                // in which rows were ticked.
                if(holder.check.isChecked()) {
                    holder.check.setChecked(false);
                    mSelectedIds.remove(mSelectedIds.indexOf(mList.get(position).getId()));
                } else {
                    holder.check.setChecked(true);
                    mSelectedIds.add(mList.get(position).getId());
                }

                // The listener gets the live selection list after every toggle; CategoryDialog
                // uses its size to set the header checkbox.
                if( mListener != null ) {
                    mListener.onSelectionChanged(mSelectedIds);
                }
            }
        });
    }

    private void setIcon(Category2 item) {
        Context context = BaseApplication2.getAppContext();
        // Hidden first so a recycled row that showed an icon loses it; only names equal to the
        // localized favorite and wrong-answer strings get an icon.
        mHolder.image_icon.setVisibility(View.GONE);
        if(item.getName().contentEquals(context.getString(R.string.favorite_text))) {
            mHolder.image_icon.setVisibility(View.VISIBLE);
            mHolder.image_icon.setImageResource(R.drawable.category_bookmark_icon);

        } else if(item.getName().contentEquals(context.getString(R.string.wrong_text))) {
            mHolder.image_icon.setVisibility(View.VISIBLE);
            mHolder.image_icon.setImageResource(R.drawable.category_wronganswers_icon);
        }
    }

    private void setTitle(Category2 item) {
        // Builds text such as a name followed by "(12)", with the name in the normal text color
        // and the count in the sub text color.
        SpannableString title = new SpannableString(item.getName());
        SpannableString count = new SpannableString("(" + item.getCount() + ")");
        title.setSpan(new ForegroundColorSpan(ThemeUtils.getTextNorColor()), 0, title.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        count.setSpan(new ForegroundColorSpan(ThemeUtils.getTextSubColor()), 0, count.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        mHolder.text_item.setText(TextUtils.concat(title, " ", count));
    }

    private void setHeader(Category2 item) {
        String header = AppManager.getInstance().getCategoryHeader(item);
        // TextUtils.isEmpty covers both null and empty, and either hides the header so a recycled
        // row does not keep an old one.
        if(!TextUtils.isEmpty(header)) {
            mHolder.text_header.setVisibility(View.VISIBLE);
            mHolder.text_header.setText(header);
        } else {
            mHolder.text_header.setVisibility(View.GONE);
        }
    }

    private void setCheck(Category2 item) {
        // Reset first because holders are recycled; the box is checked only if the row's id
        // appears in mSelectedIds.
        mHolder.check.setChecked(false);
        for (Integer id : mSelectedIds) {
            if (id == item.getId()) {
                mHolder.check.setChecked(true);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<Integer> getSelectedIds() {
        return mSelectedIds;
    }

    //////////////////////////////////////////////////////////////
    // Control
    //////////////////////////////////////////////////////////////
    int refreshData() {
        mList.clear();

        List<Category2> categoryList = CategoryRepository.CategoryNavigator.getCategories();
        mList.addAll(categoryList);

        // The selection is taken from the repository's saved selection, replacing whatever was
        // ticked before.
        List<Category2> selectedList = CategoryRepository.CategoryNavigator.getSelectedCategories();
        updateSelectedIds(selectedList);

        // Returns 0 in every case.
        notifyDataSetChanged();
        return 0;
    }

    int refreshData(boolean select_all) {
        mList.clear();

        List<Category2> list = CategoryRepository.CategoryNavigator.getCategories();
        mList.addAll(list);

        // True selects every loaded category; false empties the selection. Neither path calls the
        // listener, so the caller updates any header state itself.
        if(select_all) {
            updateSelectedIds(mList);

        } else {
            mSelectedIds.clear();
        }

        notifyDataSetChanged();
        return 0;
    }

    private void updateSelectedIds(List<Category2> list) {
        // Replaces rather than merges: the previous selection is dropped before the ids of list
        // are copied in list order.
        mSelectedIds.clear();
        for (Category2 item : list) {
            mSelectedIds.add(item.getId());
        }
    }

    //////////////////////////////////////////////////////////////
    // Holder
    //////////////////////////////////////////////////////////////
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_item;
        TextView text_header;
        ImageView image_icon;
        TextView text_item;
        CheckBox check;
        public View underline;

        public ViewHolder(View itemView) {
            super(itemView);
            layout_item = itemView.findViewById(R.id.layout_item);
            text_header = (TextView) itemView.findViewById(R.id.text_header);
            image_icon = (ImageView) itemView.findViewById(R.id.image_icon);
            text_item = (TextView) itemView.findViewById(R.id.text_item);
            check = (CheckBox) itemView.findViewById(R.id.check);
            underline = itemView.findViewById(R.id.underline);
        }

        /**
         * Called on every bind so item style, checkbox drawable, header text style and divider
         * color follow the current ThemeUtils values.
         */
        void applyTheme() {
            ThemeUtils.applyItemStyle(layout_item, text_item);
            check.setButtonDrawable(ThemeUtils.getCheckboxDrawableRes());
            ThemeUtils.applyGrayTextStyle(text_header);
            underline.setBackgroundColor(ThemeUtils.getDividerListColor());
        }
    }

}

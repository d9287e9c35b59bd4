/*
 * Shows a fixed list of six learn-level choices as single-choice rows, each with an icon, a
 * localized title and the number of edited items at that level. refreshData reads the saved level
 * from UserSettings, maps it to a row index, queries the per-level counts from EditedDataManager
 * and rebuilds the rows as maps keyed by the string constants, then rebinds. Tapping a row stores
 * its index and level and rebinds every row so only that one is checked; CategoryDialog reads the
 * choice back through getSelectedIndex, getCountOfIndex and getSelectedLevel when OK is pressed.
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
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.lannovik.R;
import lib.lannovik.ThemeUtils;
import lib.lannovik.data.setting.EditedDataManager;
import lib.lannovik.data.setting.EditedItems;
import lib.lannovik.data.setting.UserSettings;

public class LearnlevelAdapter extends RecyclerView.Adapter<LearnlevelAdapter.ViewHolder> {

    /**
     * Each row is a map holding INDEX, LEVEL, TITLE (string resource id), ICON (drawable id) and
     * COUNT, all stored as Integer.
     */
    private List<Map<String, Object>> mList = new ArrayList<>();
    protected ViewHolder mHolder;
    protected Context mContext;

    /**
     * Row index of the checked choice; it equals both the list position and the row's INDEX entry
     * because loadList adds rows in index order.
     */
    private int mSelectedIndex;
    /**
     * Level value of the checked row, handed to the dialog by getSelectedLevel.
     */
    private int mLevel;
    private int mUnKnownCount = 0;
    private int mUnCertainCount = 0;
    private int mLearnedCount = 0;
    private int mFavoriteCount = 0;
    private int mWorngCount = 0;

    /**
     * Row positions: the combined unknown-and-uncertain row first, then the single levels,
     * favorites and wrong answers; LENGTH_LIST is the row count.
     */
    private final int INDEX_UNKNOWN_UNCERTAIN = 0;
    private final int INDEX_UNKNOWN = 1;
    private final int INDEX_UNCERTAIN = 2;
    private final int INDEX_LEARNED = 3;
    private final int INDEX_FAVORITE = 4;
    private final int INDEX_WRONG = 5;
    private final int LENGTH_LIST = 6;

    /**
     * Map keys shared by loadList, which writes the rows, and the bind and getter code, which read
     * them.
     */
    private final String INDEX = "index";
    private final String LEVEL = "level";
    private final String TITLE = "title";
    private final String ICON = "icon";
    private final String COUNT = "count";

    public LearnlevelAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cateogry_learnlevel, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        mHolder = holder;

        mHolder.applyTheme();

        final Map<String, Object> item = mList.get(position);

        // The stored Integer is unboxed to a drawable id, so every row must come from loadList
        // with ICON set.
        mHolder.image_icon.setImageResource((Integer) item.get(ICON));

        setTitle(item);

        // Compared against the row's stored INDEX, which is why a recycled holder is always set
        // explicitly to checked or unchecked.
        if(mSelectedIndex == (Integer)item.get(INDEX)) {
            mHolder.checktext_item.setChecked(true);
        } else {
            mHolder.checktext_item.setChecked(false);
        }

        mHolder.layout_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position serves as the index because each row's position equals its INDEX;
                // notifyDataSetChanged then rebinds all rows to move the check mark.
                mSelectedIndex = position;
                mLevel = (Integer)item.get(LEVEL);
                notifyDataSetChanged();
            }
        });
    }

    private void setTitle(Map<String, Object> item) {
        // For a row with COUNT 7 the text is its localized title, a space and "(7)", the count
        // drawn in the sub text color.
        String typeName = mContext.getString((Integer) item.get(TITLE));

        int value = (Integer) item.get(COUNT);
        SpannableString title = new SpannableString(typeName);
        SpannableString count = new SpannableString("(" + value + ")");
        title.setSpan(new ForegroundColorSpan(ThemeUtils.getTextNorColor()), 0, title.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        count.setSpan(new ForegroundColorSpan(ThemeUtils.getTextSubColor()), 0, count.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        mHolder.checktext_item.setText(TextUtils.concat(title, " ", count));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    int getSelectedIndex() {
        return mSelectedIndex;
    }

    int getSelectedLevel() {
        return mLevel;
    }

    /**
     * Reads COUNT of the row at index; the list is empty until refreshData runs, after which index
     * must lie between 0 and 5.
     */
    int getCountOfIndex(int index) {

        int count = (Integer)mList.get(index).get(COUNT);
        return count;
    }

    //////////////////////////////////////////////////////////////
    // Control
    //////////////////////////////////////////////////////////////
    void refreshData() {
        mList.clear();

        // The edited-levels setting is parsed as a base-10 integer; a non-numeric value makes
        // parseInt throw NumberFormatException.
        mLevel = Integer.parseInt(UserSettings.INSTANCE.getEditedLevels());
        // The check mark starts on the saved level's row, discarding any tap made during an
        // earlier showing.
        mSelectedIndex = getIndex(mLevel);
        queryLearnlevelCounts();
        loadList();

        notifyDataSetChanged();
    }

    /**
     * Maps levels 1, 2 and 3 and the favorite and wrong levels to their rows, e.g. a saved level
     * of 2 gives row 2; any value not matched falls back to index 0, the combined row.
     */
    private int getIndex(int level) {
        int index = 0;
        if(level == 1) {
            index = INDEX_UNKNOWN;
        } else if(level == 2) {
            index = INDEX_UNCERTAIN;
        } else if(level == 3) {
            index = INDEX_LEARNED;
        } else if(level == EditedItems.Level.Companion.getFavoriteLevel()) {
            index = INDEX_FAVORITE;
        } else if(level == EditedItems.Level.Companion.getWrongLevel()) {
            index = INDEX_WRONG;
        }

        return index;
    }

    /**
     * One count query per level; levels 1, 2 and 3 are fixed numbers here while the favorite and
     * wrong levels come from EditedItems.Level.
     */
    private void queryLearnlevelCounts() {
        EditedDataManager dataManager = EditedDataManager.INSTANCE;

        int level;

        level = 1;
        mUnKnownCount = dataManager.queryEditedItemCount(level);

        level = 2;
        mUnCertainCount = dataManager.queryEditedItemCount(level);

        level = 3;
        mLearnedCount = dataManager.queryEditedItemCount(level);

        level = EditedItems.Level.Companion.getFavoriteLevel();
        mFavoriteCount = dataManager.queryEditedItemCount(level);

        level = EditedItems.Level.Companion.getWrongLevel();
        mWorngCount = dataManager.queryEditedItemCount(level);
    }

    private void loadList() {
        mList.clear();

        for(int i=0; i < LENGTH_LIST; i++) {
            Map<String, Object> map = new HashMap<>();

            // The combined row carries level 4 and sums two counts, so 5 unknown plus 3 uncertain
            // items shows "(8)".
            if(i == INDEX_UNKNOWN_UNCERTAIN) {
                map.put(INDEX, INDEX_UNKNOWN_UNCERTAIN);
                int level = 4;
                map.put(LEVEL, level);
                map.put(TITLE, R.string.dialog_category_toplevel_unknown_uncertain_title);
                map.put(ICON, R.drawable.category_both_icon);
                int count = mUnKnownCount + mUnCertainCount;
                map.put(COUNT, count);
            }
            if(i == INDEX_UNKNOWN) {
                map.put(INDEX, INDEX_UNKNOWN);
                int level = 1;
                map.put(LEVEL, level);
                map.put(TITLE, R.string.dialog_category_toplevel_unknown_title);
                map.put(ICON, R.drawable.category_dontknow_icon);
                map.put(COUNT, mUnKnownCount);
            }
            if(i == INDEX_UNCERTAIN) {
                map.put(INDEX, INDEX_UNCERTAIN);
                int level = 2;
                map.put(LEVEL, level);
                map.put(TITLE, R.string.dialog_category_toplevel_uncertain_title);
                map.put(ICON, R.drawable.category_confused_icon);
                map.put(COUNT, mUnCertainCount);
            }
            if(i == INDEX_LEARNED) {
                map.put(INDEX, INDEX_LEARNED);
                int level = 3;
                map.put(LEVEL, level);
                map.put(TITLE, R.string.dialog_category_toplevel_learned_title);
                map.put(ICON, R.drawable.category_learned_icon);
                map.put(COUNT, mLearnedCount);
            }
            if(i == INDEX_FAVORITE) {
                map.put(INDEX, INDEX_FAVORITE);
                int level = EditedItems.Level.Companion.getFavoriteLevel();
                map.put(LEVEL, level);
                map.put(TITLE, R.string.favorite_text);
                map.put(ICON, R.drawable.category_bookmark_icon);
                map.put(COUNT, mFavoriteCount);
            }
            if(i == INDEX_WRONG) {
                map.put(INDEX, INDEX_WRONG);
                int level = EditedItems.Level.Companion.getWrongLevel();
                map.put(LEVEL, level);
                map.put(TITLE, R.string.wrong_text);
                map.put(ICON, R.drawable.category_wronganswers_icon);
                map.put(COUNT, mWorngCount);
            }

            // Inserting at i while the list holds i rows appends, keeping each row's position
            // equal to its INDEX, which onClick and getCountOfIndex rely on.
            mList.add(i, map);
        }
    }

    //////////////////////////////////////////////////////////////
    // Holder
    //////////////////////////////////////////////////////////////
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout_item;
        public ImageView image_icon;
        public CheckedTextView checktext_item;
        public View underline;

        public ViewHolder(View itemView) {
            super(itemView);
            layout_item = itemView.findViewById(R.id.layout_item);
            image_icon = (ImageView) itemView.findViewById(R.id.image_icon);
            checktext_item = (CheckedTextView) itemView.findViewById(R.id.checktext_item);
            underline = itemView.findViewById(R.id.underline);
        }

        /**
         * Called on every bind so item style, radio check mark drawable and divider color follow
         * the current ThemeUtils values.
         */
        void applyTheme() {
            ThemeUtils.applyItemStyle(layout_item, checktext_item);
            checktext_item.setCheckMarkDrawable(ThemeUtils.getRadioButtonRes());
            underline.setBackgroundColor(ThemeUtils.getDividerListColor());
        }
    }

}

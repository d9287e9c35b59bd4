/*
 * A LinearLayout that opens and closes by visibility alone: expand shows it, and collapse takes it
 * out of the layout so it uses no space.
 */
package lib.lannovik.category;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A section of the category dialog that opens (takes its weight of the dialog) and closes.
 */
public class ExpandableWeightLayoutEx extends LinearLayout {

    public ExpandableWeightLayoutEx(Context context) {
        super(context);
    }

    public ExpandableWeightLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * There is no animation; the change takes effect immediately.
     */
    public void expand() {
        setVisibility(VISIBLE);
    }

    public void collapse() {
        setVisibility(GONE);
    }
}

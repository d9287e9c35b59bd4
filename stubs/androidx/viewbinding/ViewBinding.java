// Stand-in for the androidx data-binding runtime (androidx.databinding:viewbinding), which the registry here
// does not serve. Written from how the generated binding classes of this project use it.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class that holds the views of one inflated layout; getRoot gives the layout's outermost view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}

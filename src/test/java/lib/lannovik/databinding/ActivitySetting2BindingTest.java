/*
 * Checks that the generated binding classes map the settings and popup layouts to the right views
 * under Robolectric. The first half inflates the settings screen through its view binding. It
 * follows fields into included layouts and compares view ids and parent chains. The second half
 * builds a data binding directly over an inflated popup view. It then drains the main looper so
 * that the rebind the binding scheduled actually runs.
 */
package lib.lannovik.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import lib.lannovik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivitySetting2BindingTest {

    @Test
    public void settingsLayoutIsBoundThroughTheGeneratedClasses() {
        Context context = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(context);

        // view binding: the fields hold the views of activity_setting2 and of its includes
        ActivitySetting2Binding binding = ActivitySetting2Binding.inflate(inflater);
        // The background view must be a direct child of the root, so a wrapper added around it in
        // the layout breaks this check.
        assertSame(binding.getRoot(), binding.bg.getParent());
        assertEquals(R.id.ad_layout, binding.adLayout.getRoot().getId());
        assertEquals(R.id.item_theme, binding.itemTheme.getRoot().getId());
        // The title text sits exactly three parents below the included item's root, so any change
        // to that nesting changes this count.
        assertSame(binding.itemTheme.getRoot(), binding.itemTheme.textItemSettingTitle.getParent().getParent().getParent());
        assertEquals(R.id.item_tts_web, binding.itemTtsWeb.getRoot().getId());
        assertEquals(R.id.radio_item_setting, binding.itemTtsWeb.radioItemSetting.getId());
        // The header is compared with the literal text, which assumes the default resources are
        // used.
        assertEquals("Общие", binding.headerGeneral.getText().toString());
        assertEquals(View.GONE, binding.reviewLayout.getVisibility());
        assertTrue(binding.getRoot().findViewById(R.id.item_stress_mark) instanceof LinearLayout);

        // data binding: the Impl gets its root from mapBindings and runs the rebind that invalidateAll posts
        View popup = inflater.inflate(R.layout.popup_slide_main, null);
        // The binding is constructed directly with a null component instead of through a binding
        // utility. The constructor therefore has to find every view itself.
        PopupSlideMainBindingImpl popupBinding = new PopupSlideMainBindingImpl(null, popup);
        assertSame(popup, popupBinding.getRoot());
        // After binding, the root's tag is expected to be cleared.
        assertNull(popup.getTag());
        // The rebind is only queued on the main looper at this point, so bindings are still
        // pending until the looper is idled on the next line.
        assertTrue(popupBinding.hasPendingBindings());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popupBinding.hasPendingBindings());
    }
}

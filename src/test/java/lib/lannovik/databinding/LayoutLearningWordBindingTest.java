/*
 * Inflates the word-card layout through its view binding. It checks that the report button and the
 * third example row resolve to their included roots, and that the main and meaning texts sit
 * directly inside their own layouts.
 */
package lib.lannovik.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import lib.lannovik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutLearningWordBindingTest {

    @Test
    public void theWordCardLayoutIsBoundWithItsReportButtonAndExampleRows() {
        LayoutLearningWordBinding binding = LayoutLearningWordBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));

        assertEquals(R.id.button_report_error_word, binding.buttonReportErrorWord.getRoot().getId());
        assertEquals(R.id.item_example3, binding.itemExample3.getRoot().getId());
        // The example text lies two parents below the included row's root. A different nesting in
        // the row layout changes this chain.
        assertSame(binding.itemExample3.getRoot(), binding.itemExample3.textExample.getParent().getParent());
        // Both texts must be direct children of their layouts, so inserting a wrapper breaks these
        // two checks.
        assertSame(binding.layoutMainWord, binding.textMainWord.getParent());
        assertSame(binding.layoutMeanWord, binding.textMeanWord.getParent());
    }
}

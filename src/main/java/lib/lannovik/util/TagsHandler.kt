/*
 * Turns a text with markup tags into a styled CharSequence through Html.fromHtml, with an option
 * to cut the whitespace it leaves at the end.
 */
package lib.lannovik.util

import android.text.Html
import android.text.SpannableStringBuilder

/**
 * Turns the markup tags of the content texts (<b>, <i>, <font>, <br> ...) into styled text.
 */
object TagsHandler {

    /**
     * With trim on, the trailing line breaks the block tags leave are dropped, so the text sits
     * tight in its view.
     */
    @JvmOverloads
    fun applyTags(text: String?, trim: Boolean = false): CharSequence {
        if (text.isNullOrEmpty()) return ""
        @Suppress("DEPRECATION")
        val styled = SpannableStringBuilder(Html.fromHtml(text.replace("\n", "<br>")))
        if (trim) {
            // Deletes one trailing whitespace character at a time. "Hi\n\n" loses both breaks, and
            // a text of only breaks ends up empty.
            while (styled.isNotEmpty() && Character.isWhitespace(styled[styled.length - 1])) {
                styled.delete(styled.length - 1, styled.length)
            }
        }
        return styled
    }
}

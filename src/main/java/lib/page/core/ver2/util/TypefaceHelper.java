/*
 * Sets fonts on buttons and text views. There are two ways to do it: load a typeface from an asset
 * file, or create one from a family name with a chosen style.
 */
package lib.page.core.ver2.util;

import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

import lib.page.core.ver2.BaseApplication2;

public class TypefaceHelper {
    public static void setFont(Button target, String path) {
        // Builds a new Typeface from the asset path on every call; the path is relative to the
        // app's assets folder.
        Typeface tf = Typeface.createFromAsset(BaseApplication2.getAppContext().getAssets(), path);
        target.setTypeface(tf);
    }

    public static void setFont(TextView target, String path) {
        Typeface tf = Typeface.createFromAsset(BaseApplication2.getAppContext().getAssets(), path);
        target.setTypeface(tf);
    }

    public enum TextStyle {
        NORMAL,
        BOLD,
        BOLD_ITALIC,
        ITALIC,
    }

    public static void setFontNormal(TextView target, String path) {
        setFontStyled(target, path, TextStyle.NORMAL);
    }

    /**
     * Turns the enum into the matching Typeface style constant; NORMAL is both the default and its
     * own case.
     */
    public static void setFontStyled (TextView target, String path, TextStyle style) {
        int typefaceStyle = Typeface.NORMAL;
        switch (style) {
            case BOLD:
                typefaceStyle = Typeface.BOLD;
                break;
            case BOLD_ITALIC:
                typefaceStyle = Typeface.BOLD_ITALIC;
                break;
            case ITALIC:
                typefaceStyle = Typeface.ITALIC;
                break;
            case NORMAL:
                typefaceStyle = Typeface.NORMAL;
                break;
        }

        // Typeface.create takes path as a font family name, not an asset file, unlike setFont
        // above.
        Typeface tf = Typeface.create(path, typefaceStyle);
        target.setTypeface(tf);
    }


}

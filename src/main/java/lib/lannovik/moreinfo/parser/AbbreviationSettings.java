/*
 * Holds one static flag that init sets from the app's current configuration and isAbbreviated
 * reads; until init runs it is false. Example: a screenWidthDp of 320 sets it, and 360 does not.
 */
package lib.lannovik.moreinfo.parser;

import lib.page.core.ver2.BaseApplication2;

/**
 * Whether the more-info titles take their short forms: on a narrow screen (less than 360dp wide)
 * the long titles leave too little room for their contents. init reads the screen once for each
 * fill of the more-info part.
 */
public class AbbreviationSettings {

    private static boolean abbreviated;

    public static void init() {
        abbreviated = BaseApplication2.getAppContext().getResources().getConfiguration().screenWidthDp < 360;
    }

    public static boolean isAbbreviated() {
        return abbreviated;
    }
}

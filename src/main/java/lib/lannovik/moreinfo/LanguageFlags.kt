/*
 * Takes the first two characters of the constants' package string once, when the object is first
 * accessed. Each check is an exact match against a two-letter code, so a prefix of "de" makes only
 * isGerman return true.
 */
package lib.lannovik.moreinfo

import lib.lannovik.AppManager

object LanguageFlags {
    /**
     * substring throws if the package string is shorter than two characters.
     */
    private val languagePrefix = AppManager.getConstants().getPackageString().substring(0, 2)

    fun isArabic(): Boolean {
        return "ar".contentEquals(languagePrefix)
    }

    fun isGerman(): Boolean {
        return "de".contentEquals(languagePrefix)
    }

    fun isSpanish(): Boolean {
        return "es".contentEquals(languagePrefix)
    }

    fun isFrench(): Boolean {
        return "fr".contentEquals(languagePrefix)
    }

    fun isItalian(): Boolean {
        return "it".contentEquals(languagePrefix)
    }

    fun isHebrew(): Boolean {
        return "he".contentEquals(languagePrefix)
    }
}

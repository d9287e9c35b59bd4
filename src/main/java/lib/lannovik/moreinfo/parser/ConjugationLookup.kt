/*
 * Passes the word and type to the content database helper and hands its answer straight to the
 * callback. The call is synchronous on the calling thread, so onResult has already run when lookUp
 * returns.
 */
package lib.lannovik.moreinfo.parser

import lib.lannovik.data.CategoryRepository

/**
 * The full conjugation table of a verb, from the conjugations table of the content database: the
 * conjugation popup's body, one form a line, six lines a tense (eight for Arabic).
 */
object ConjugationLookup {

    /**
     * These values go unchanged to getConjugation as its type argument.
     */
    const val REGULAR = 0
    const val IRREGULAR = 1

    interface Callback {
        /** The table's lines, or null when the content database has none for the word. */
        fun onResult(result: String?)
    }

    /** type is REGULAR or IRREGULAR, as the more-info row of the word says. */
    @JvmStatic
    fun lookUp(word: String, type: Int, callback: Callback) {
        callback.onResult(CategoryRepository.dbHelper.getConjugation(word, type))
    }
}

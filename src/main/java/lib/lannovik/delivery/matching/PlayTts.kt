/*
 * Hands the text, unchanged, to g on the instance that ir4.b() returns.
 */
package lib.lannovik.delivery.matching

import unnamed.ir4

fun playTts(text: String) {
    ir4.b().g(text)
}

/*
 * Forwards the given text to g on whatever ir4.b() returns.
 */
package lib.lannovik.delivery.preview

import unnamed.ir4

suspend fun playTts(text: String) {
    ir4.b().g(text)
}

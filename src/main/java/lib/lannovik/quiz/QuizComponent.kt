/*
 * Injection entry point that fills a QuizFragment's dependencies.
 */
package lib.lannovik.quiz

interface QuizComponent {

    fun inject(fragment: QuizFragment)
}

/*
 * Declares one injection method, inject, which takes a QuizBlock.
 */
package lib.lannovik.quiz.block

interface QuizBlockComponent {
    fun inject(block: QuizBlock)
}

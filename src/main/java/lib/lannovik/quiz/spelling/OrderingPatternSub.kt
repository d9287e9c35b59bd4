/*
 * Runs the same word-ordering question as OrderingTalkSub but logs it under the ORDERING_PATTERN
 * quiz type.
 */
package lib.lannovik.quiz.spelling

import lib.lannovik.quiz.QuizLogger

/**
 * Ordering quiz of a pattern item: the same ordering as a talk item's, asked as the pattern quiz.
 */
open class OrderingPatternSub : OrderingTalkSub() {
    override val quizType = QuizLogger.QuizType.ORDERING_PATTERN
}

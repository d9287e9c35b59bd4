package lib.lannovik.quiz

/**
 * Quiz state kinds. The user store writes these enums with toString() and reads them back by name.
 */
object QuizLogger {

    enum class QuizDifficulty {
        NON, EASY, NORMAL, HARD
    }

    enum class ChoiceMode {
        NON, NORMAL, SWITCH, RANDOM
    }
}

/*
 * A process-wide holder of quiz state. quizType is plain state that the quiz parts set. difficulty
 * and choiceMode are cached lazily, with NON meaning not yet loaded. QuizSettings reads the same
 * state, adds the reshuffle flag and writes the two settings back through save.
 */
package lib.lannovik.quiz

import lib.lannovik.data.setting.UserSettings

/**
 * The quiz settings: the quiz type of the question on screen, the difficulty (spelling and
 * ordering quizzes) and the choice mode (the two 4-option quizzes). The user store writes the
 * enums with toString() and reads them back by name.
 */
object QuizLogger {

    /**
     * NON is the not-loaded marker that the lazy getters test.
     */
    enum class QuizDifficulty {
        NON, EASY, NORMAL, HARD
    }

    enum class ChoiceMode {
        NON, NORMAL, SWITCH, RANDOM
    }

    enum class QuizType {
        x1CHOICE, x1CHOICE_SWITCH, SPELLING, ORDERING_TALK, ORDERING_PATTERN
    }

    /** Set by each quiz part when it starts its question. */
    var quizType = QuizType.x1CHOICE

    private var mDifficulty = QuizDifficulty.NON
    private var mChoiceMode = ChoiceMode.NON

    /** Read from the user store on first use; QuizSettings.save stores it. */
    var difficulty: QuizDifficulty
        get() {
            // Example: the first read finds NON and loads from UserSettings. If the store itself
            // returns NON, the next read asks the store again, and setting NON forces a reload.
            if (mDifficulty == QuizDifficulty.NON) {
                mDifficulty = UserSettings.getQuizDifficulty()
            }
            return mDifficulty
        }
        set(value) {
            mDifficulty = value
        }

    /** Read from the user store on first use; QuizSettings.save stores it. */
    var choiceMode: ChoiceMode
        get() {
            // Same lazy load as difficulty, read through getQuizSwitchMode.
            if (mChoiceMode == ChoiceMode.NON) {
                mChoiceMode = UserSettings.getQuizSwitchMode()
            }
            return mChoiceMode
        }
        set(value) {
            mChoiceMode = value
        }

    /**
     * Exposes the nested object as a property; it is the same single instance.
     */
    val kotlinQuizSettings = QuizSettings

    object QuizSettings {

        /** The quiz type of the question on screen. */
        val type: QuizType
            get() = quizType

        /** A right answer moves on without resetting the study counts (UserSettings.resetProgressInfo). */
        val isFavoriteResetOnGoingForward = true

        /**
         * Set when a question is asked again after a wrong answer; its options are drawn and
         * shuffled anew, as every question's are (CategoryNavigator.getOtherItems).
         */
        var shuffleWordIdsReset = false
            /**
             * Only resetShuffleWordIds can change it.
             */
            private set

        /**
         * Goes through the lazy getter, so the first call may read the store.
         */
        fun getChoiceMode(): ChoiceMode = choiceMode

        fun resetShuffleWordIds(reset: Boolean) {
            shuffleWordIdsReset = reset
        }

        /** A wrong answer ends the run of right answers (the combo). */
        fun shouldResetCombo(): Boolean = true

        /** Stores the difficulty and the choice mode in the user store. */
        fun save() {
            // Writes the getter values, so a setting never loaded is read from the store first and
            // written back unchanged.
            UserSettings.updateQuizDifficulty(difficulty)
            UserSettings.updateQuizSwitchMode(choiceMode)
        }
    }
}

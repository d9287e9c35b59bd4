/*
 * Holds three lookup tables indexed by QuizLogger.QuizType ordinal. Each one lets a switch over
 * that enum pick a case number. The tables are sized to the enum's length and filled by ordinal
 * when the class loads, so reordering the constants keeps the mappings correct. A new type reads 0
 * in every table until it is added here.
 */
package lib.lannovik.quiz.block;

import lib.lannovik.quiz.QuizLogger;

@kotlin.Metadata(mv = {1, 1, 15})
public final class QuizTypeSwitchMap {
    // One table per switch over QuizLogger.QuizType, mapping an ordinal to a case number. Types not
    // listed stay 0 and match no case.
    public static final int[] $SwitchMap$lib$lannovik$quiz$QuizTypes$Type = new int[QuizLogger.QuizType.values().length];
    // The second table is filled in the static block with the same five entries as the first. For
    // example, SPELLING reads 3 in both.
    public static final int[] $SwitchMap$lib$lannovik$quiz$QuizTypes$Type$;
    public static final int[] $SwitchMap$lib$lannovik$quiz$QuizTypes$Type$$;

    static {
        $SwitchMap$lib$lannovik$quiz$QuizTypes$Type[QuizLogger.QuizType.x1CHOICE.ordinal()] = 1;
        $SwitchMap$lib$lannovik$quiz$QuizTypes$Type[QuizLogger.QuizType.x1CHOICE_SWITCH.ordinal()] = 2;
        $SwitchMap$lib$lannovik$quiz$QuizTypes$Type[QuizLogger.QuizType.SPELLING.ordinal()] = 3;
        $SwitchMap$lib$lannovik$quiz$QuizTypes$Type[QuizLogger.QuizType.ORDERING_TALK.ordinal()] = 4;
        $SwitchMap$lib$lannovik$quiz$QuizTypes$Type[QuizLogger.QuizType.ORDERING_PATTERN.ordinal()] = 5;
        $SwitchMap$lib$lannovik$quiz$QuizTypes$Type$ = new int[QuizLogger.QuizType.values().length];
        $SwitchMap$lib$lannovik$quiz$QuizTypes$Type$[QuizLogger.QuizType.x1CHOICE.ordinal()] = 1;
        $SwitchMap$lib$lannovik$quiz$QuizTypes$Type$[QuizLogger.QuizType.x1CHOICE_SWITCH.ordinal()] = 2;
        $SwitchMap$lib$lannovik$quiz$QuizTypes$Type$[QuizLogger.QuizType.SPELLING.ordinal()] = 3;
        $SwitchMap$lib$lannovik$quiz$QuizTypes$Type$[QuizLogger.QuizType.ORDERING_TALK.ordinal()] = 4;
        $SwitchMap$lib$lannovik$quiz$QuizTypes$Type$[QuizLogger.QuizType.ORDERING_PATTERN.ordinal()] = 5;
        // Only the two choice types get cases here. SPELLING and both ordering types read 0, so a
        // switch using this table matches none of its cases for them. For example, ORDERING_TALK
        // reads 4 in the first two tables but 0 here.
        $SwitchMap$lib$lannovik$quiz$QuizTypes$Type$$ = new int[QuizLogger.QuizType.values().length];
        $SwitchMap$lib$lannovik$quiz$QuizTypes$Type$$[QuizLogger.QuizType.x1CHOICE.ordinal()] = 1;
        $SwitchMap$lib$lannovik$quiz$QuizTypes$Type$$[QuizLogger.QuizType.x1CHOICE_SWITCH.ordinal()] = 2;
    }
}

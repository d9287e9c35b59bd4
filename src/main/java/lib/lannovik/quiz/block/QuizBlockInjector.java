/*
 * Five static overloads, each assigning one part to the matching QuizBlock field. Java picks the
 * overload at compile time from the argument's static type, so a part must be passed as its own
 * type to reach the right field.
 */
package lib.lannovik.quiz.block;

/**
 * Writes the parts QuizBlockComponentImpl builds into QuizBlock's fields; the overload is picked by
 * the part's type.
 */
public final class QuizBlockInjector {
  public static void inject(QuizBlock instance, QuizActionBar actionBar) {
    instance.actionBar = actionBar;
  }

  public static void inject(QuizBlock instance, QuizContainer container) {
    instance.container = container;
  }

  public static void inject(QuizBlock instance, WordSub wordSub) {
    instance.wordSub = wordSub;
  }

  public static void inject(QuizBlock instance, TalkSub talkSub) {
    instance.talkSub = talkSub;
  }

  public static void inject(QuizBlock instance, PatternSub patternSub) {
    instance.patternSub = patternSub;
  }
}

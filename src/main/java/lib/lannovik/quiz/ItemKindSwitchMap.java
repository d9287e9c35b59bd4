package lib.lannovik.quiz;

import lib.lannovik.data.Item2;

@kotlin.Metadata(mv = {1, 1, 15})
public final class ItemKindSwitchMap {
    // Maps Item2.Kind ordinals to case numbers 1 to 3. Kinds not listed stay 0 and match no case.
    public static final int[] $SwitchMap$lib$lannovik$data$Item2$Kind = new int[Item2.Kind.values().length];

    static {
        $SwitchMap$lib$lannovik$data$Item2$Kind[Item2.Kind.WORD.ordinal()] = 1;
        $SwitchMap$lib$lannovik$data$Item2$Kind[Item2.Kind.TALK.ordinal()] = 2;
        $SwitchMap$lib$lannovik$data$Item2$Kind[Item2.Kind.PATTERN.ordinal()] = 3;
    }
}

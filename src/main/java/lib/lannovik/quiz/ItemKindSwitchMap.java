package lib.lannovik.quiz;

import lib.lannovik.data.Item2;

@kotlin.Metadata(mv = {1, 1, 15})
public final class ItemKindSwitchMap {
    // Maps Item2.ItemType ordinals to case numbers 1 to 3. Kinds not listed stay 0 and match no case.
    public static final int[] $SwitchMap$lib$lannovik$data$Item2$Kind = new int[Item2.ItemType.values().length];

    static {
        $SwitchMap$lib$lannovik$data$Item2$Kind[Item2.ItemType.WORD.ordinal()] = 1;
        $SwitchMap$lib$lannovik$data$Item2$Kind[Item2.ItemType.TALK.ordinal()] = 2;
        $SwitchMap$lib$lannovik$data$Item2$Kind[Item2.ItemType.PATTERN.ordinal()] = 3;
    }
}

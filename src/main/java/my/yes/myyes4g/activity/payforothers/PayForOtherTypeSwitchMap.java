/*
 * Builds, once when the class loads, a public static int table indexed by the ordinal of
 * QuickPayActivity.PayForOtherType, so an enum value's ordinal can be turned into a small case
 * number by a plain array read.
 */
package my.yes.myyes4g.activity.payforothers;

public abstract class PayForOtherTypeSwitchMap {
    /**
     * Slot i holds the case number for the constant whose ordinal is i; any slot not assigned
     * below keeps the default 0.
     */
    public static final int[] $SwitchMap$my$yes$myyes4g$activity$payforothers$QuickPayActivity$PayForOtherType;

    static {
        // Maps enum ordinals to switch case labels
        int[] iArr = new int[QuickPayActivity.PayForOtherType.values().length];
        // Each assignment has its own try, so a NoSuchFieldError on reading the constant skips
        // only that slot (it stays 0) and the other slots are still filled.
        try {
            QuickPayActivity.PayForOtherType type = QuickPayActivity.PayForOtherType.YES_ID_NUMBER;
            iArr[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            QuickPayActivity.PayForOtherType type = QuickPayActivity.PayForOtherType.YES_ID_NUMBER;
            iArr[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            QuickPayActivity.PayForOtherType type = QuickPayActivity.PayForOtherType.YES_ID_NUMBER;
            iArr[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            QuickPayActivity.PayForOtherType type = QuickPayActivity.PayForOtherType.YES_ID_NUMBER;
            iArr[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            QuickPayActivity.PayForOtherType type = QuickPayActivity.PayForOtherType.YES_ID_NUMBER;
            iArr[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            QuickPayActivity.PayForOtherType type = QuickPayActivity.PayForOtherType.YES_ID_NUMBER;
            // The numbering does not follow ordinal order: ordinals 1 to 5 map to 1 to 5, ordinal
            // 0 maps to 6 and ordinal 6 maps to 7.
            iArr[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            QuickPayActivity.PayForOtherType type = QuickPayActivity.PayForOtherType.YES_ID_NUMBER;
            iArr[6] = 7;
        } catch (NoSuchFieldError e) {}
        // Assigned only after every slot is written, so code reading the field after class
        // initialization sees the finished table.
        $SwitchMap$my$yes$myyes4g$activity$payforothers$QuickPayActivity$PayForOtherType = iArr;
    }
}

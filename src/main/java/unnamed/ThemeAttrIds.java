/*
 * Groups attribute ids into six fixed public arrays, each listed in ascending numeric order.
 */
package unnamed;

/**
 * Attribute id arrays used when reading styled attributes.
 */
public abstract class ThemeAttrIds {

    /**
     * Entries run in ascending numeric order, so adding an id in the middle shifts the position of
     * every later entry.
     */
    public static final int[] pickerAttrs =
            new int[] {
                16843173,
                16843551,
                16844359,
                2130968624,
                2130969460
            };

    /**
     * Eight consecutive ids, running from 2130969316 to 2130969323.
     */
    public static final int[] gridAttrs =
            new int[] {
                    2130969316,
                    2130969317,
                    2130969318,
                    2130969319,
                    2130969320,
                    2130969321,
                    2130969322,
                    2130969323
            };

    public static final int[] listAttrs =
            new int[] {
                16844082,
                16844083,
                16844095,
                16844143,
                16844144,
                2130969314,
                2130969324,
                2130969325,
                2130969326,
                2130970248
            };

    /**
     * Every entry also appears in another array: the first two in gridAttrs and the last in
     * listAttrs.
     */
    public static final int[] dividerAttrs =
            new int[] {
                    2130969322,
                    2130969323,
                    2130969325
            };

    public static final int[] toolbarAttrs =
            new int[] {
                16843165,
                16843166,
                16843169,
                16843170,
                16843171,
                16843172,
                16843265,
                16843275,
                16844048,
                16844049,
                16844050,
                16844051
            };

    /**
     * Its first id is also the first entry of pickerAttrs.
     */
    public static final int[] buttonAttrs =
            new int[] {
                16843173, 16844052
            };
}

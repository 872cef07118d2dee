/*
 * Builds a fixed set of long codes once, when the class is first loaded, by passing small integers
 * to CodeFactory.create one at a time or to CodeBatch.createAll in groups of five. Only fifteen
 * results are kept, in the public CODE_ fields, each named after the integer it was built from;
 * the results of all the other calls are discarded. isSameCode compares two codes produced this
 * way.
 */
package unnamed;

public abstract class CodeTable {
    /**
     * Plain int constant set to zero in the static block; unlike the CODE_ fields, it is not
     * produced by CodeFactory.
     */
    public static final int STABILITY;

    /**
     * Holds the value CodeFactory.create returned for 4; every other CODE_ field follows the same
     * pattern with its own integer.
     */
    public static final long CODE_4;

    public static final long CODE_260;

    public static final long CODE_261;

    public static final long CODE_19;

    public static final long CODE_20;

    public static final long CODE_21;

    public static final long CODE_22;

    public static final long CODE_23;

    public static final long CODE_61;

    public static final long CODE_62;

    public static final long CODE_66;

    public static final long CODE_111;

    public static final long CODE_92;

    public static final long CODE_93;

    public static final long CODE_160;

    static {
        // The static block runs once per class loader, before any field is read or isSameCode is
        // called. The calls run strictly in the listed order, which is not numeric order: for
        // example, 259 to 261 come before 5.
        STABILITY = 0;
        // Bare create calls discard their result; only assignments to CODE_ fields keep a value.
        CodeFactory.create(0);
        CodeFactory.create(1);
        CodeFactory.create(2);
        CodeFactory.create(3);
        CODE_4 = CodeFactory.create(4);
        CodeFactory.create(259);
        CODE_260 = CodeFactory.create(260);
        CODE_261 = CodeFactory.create(261);
        // CodeBatch.createAll takes five integers per call and its results are not stored, so none
        // of the batched integers has a field here.
        CodeBatch.createAll(262, 263, 280, 281, 282);
        CodeFactory.create(283);
        CodeFactory.create(5);
        CodeFactory.create(6);
        CODE_19 = CodeFactory.create(19);
        CODE_20 = CodeFactory.create(20);
        CODE_21 = CodeFactory.create(21);
        CODE_22 = CodeFactory.create(22);
        CODE_23 = CodeFactory.create(23);
        // Batches mix numbers from different ranges, such as 268 to 271 together with 24, so a
        // number's position in this block says nothing about its size.
        CodeBatch.createAll(268, 269, 270, 271, 24);
        CodeBatch.createAll(25, 26, 27, 28, 7);
        CodeBatch.createAll(8, 9, 10, 11, 12);
        CodeBatch.createAll(13, 14, 15, 16, 81);
        CodeBatch.createAll(69, 17, 70, 18, 29);
        CodeBatch.createAll(30, 31, 32, 33, 34);
        CodeBatch.createAll(35, 36, 37, 38, 39);
        CodeBatch.createAll(40, 41, 42, 43, 44);
        CodeBatch.createAll(45, 46, 47, 48, 49);
        CodeBatch.createAll(50, 51, 52, 53, 54);
        CodeBatch.createAll(55, 56, 57, 58, 59);
        CodeFactory.create(60);
        CODE_61 = CodeFactory.create(61);
        CODE_62 = CodeFactory.create(62);
        CodeFactory.create(63);
        CodeFactory.create(64);
        CodeFactory.create(65);
        CODE_66 = CodeFactory.create(66);
        CodeFactory.create(67);
        CodeFactory.create(112);
        CODE_111 = CodeFactory.create(111);
        CodeBatch.createAll(113, 114, 115, 116, 117);
        CodeBatch.createAll(118, 119, 120, 121, 122);
        CodeBatch.createAll(123, 124, 277, 278, 279);
        CodeBatch.createAll(68, 71, 72, 76, 73);
        CodeBatch.createAll(74, 75, 77, 78, 79);
        CodeFactory.create(80);
        CodeFactory.create(82);
        CodeFactory.create(83);
        CodeFactory.create(84);
        CODE_92 = CodeFactory.create(92);
        CODE_93 = CodeFactory.create(93);
        CodeBatch.createAll(94, 95, 96, 97, 98);
        CodeBatch.createAll(99, 100, 101, 102, 103);
        CodeBatch.createAll(104, 105, 106, 107, 108);
        CodeBatch.createAll(109, 110, 188, 189, 190);
        CodeBatch.createAll(191, 192, 193, 194, 195);
        CodeBatch.createAll(196, 197, 198, 199, 200);
        CodeBatch.createAll(201, 202, 203, 125, 131);
        CodeBatch.createAll(132, 133, 134, 135, 136);
        CodeBatch.createAll(137, 138, 139, 140, 141);
        CodeBatch.createAll(142, 143, 144, 145, 146);
        CodeBatch.createAll(147, 148, 149, 150, 151);
        CodeBatch.createAll(152, 153, 154, 155, 156);
        CodeFactory.create(157);
        CodeFactory.create(158);
        CodeFactory.create(159);
        CODE_160 = CodeFactory.create(160);
        CodeBatch.createAll(161, 162, 163, 126, 127);
        CodeBatch.createAll(85, 86, 130, 87, 88);
        CodeBatch.createAll(89, 90, 128, 222, 129);
        CodeBatch.createAll(226, 272, 273, 274, 275);
        CodeBatch.createAll(91, 164, 165, 166, 167);
        CodeBatch.createAll(168, 169, 170, 171, 172);
        CodeBatch.createAll(173, 174, 175, 176, 177);
        CodeBatch.createAll(178, 179, 180, 181, 182);
        CodeBatch.createAll(183, 184, 185, 186, 187);
        CodeBatch.createAll(204, 205, 206, 207, 208);
        CodeBatch.createAll(209, 210, 211, 212, 213);
        CodeBatch.createAll(214, 215, 216, 217, 218);
        CodeBatch.createAll(219, 220, 221, 223, 224);
        CodeBatch.createAll(276, 225, 229, 230, 231);
        CodeBatch.createAll(232, 233, 234, 235, 236);
        CodeBatch.createAll(237, 238, 239, 240, 241);
        CodeBatch.createAll(242, 243, 244, 245, 246);
        CodeBatch.createAll(247, 248, 249, 250, 251);
        CodeBatch.createAll(252, 253, 254, 255, 256);
        CodeBatch.createAll(257, 258, 264, 265, 266);
        CodeBatch.createAll(267, 284, 285, 286, 287);
        CodeFactory.create(288);
    }

    /**
     * Compares two codes by numeric value only: isSameCode(CODE_19, CODE_19) is true, and two
     * codes match only when CodeFactory returned the same long for both.
     */
    public static final boolean isSameCode(long first, long second) {
        return first == second;
    }
}

package app.core;

/**
 * Holds only static constants, so it is abstract and never instantiated. The int fields are
 * positions into the int arrays further down, and the arrays hold the values those positions
 * select. No field names which array it belongs to, and many fields share a value (0, 1 and 2
 * recur often), so two equal fields need not point at the same array.
 */
public abstract class ResourceIds5 {
    /**
     * Fields are ordered by name as text (ATTR_1, ATTR_100, ATTR_101, ... ATTR_11), not
     * numerically, so neighbouring lines are unrelated. Each is a compile-time constant, so Java
     * copies its value into every class that reads it. After a change, every user must be
     * recompiled, or it keeps the old position.
     */
    public static final int ATTR_1 = 11;
    public static final int ATTR_100 = 1;
    public static final int ATTR_101 = 2;
    public static final int ATTR_102 = 2;
    public static final int ATTR_103 = 2;
    public static final int ATTR_104 = 2;
    public static final int ATTR_105 = 12;
    public static final int ATTR_106 = 4;
    public static final int ATTR_107 = 3;
    public static final int ATTR_108 = 21;
    public static final int ATTR_109 = 4;
    public static final int ATTR_11 = 14;
    public static final int ATTR_110 = 1;
    public static final int ATTR_111 = 6;
    public static final int ATTR_112 = 4;
    public static final int ATTR_113 = 122;
    public static final int ATTR_114 = 1;
    public static final int ATTR_115 = 0;
    public static final int ATTR_116 = 3;
    public static final int ATTR_117 = 3;
    public static final int ATTR_118 = 118;
    public static final int ATTR_119 = 1;
    public static final int ATTR_12 = 4;
    public static final int ATTR_120 = 13;
    public static final int ATTR_121 = 1;
    public static final int ATTR_122 = 6;
    public static final int ATTR_123 = 14;
    public static final int ATTR_124 = 2;
    public static final int ATTR_125 = 120;
    public static final int ATTR_126 = 2;
    public static final int ATTR_127 = 22;
    public static final int ATTR_128 = 3;
    public static final int ATTR_129 = 2;
    public static final int ATTR_13 = 7;
    public static final int ATTR_130 = 2;
    public static final int ATTR_131 = 18;
    public static final int ATTR_132 = 10;
    public static final int ATTR_133 = 4;
    public static final int ATTR_134 = 10;
    public static final int ATTR_135 = 0;
    public static final int ATTR_136 = 124;
    public static final int ATTR_137 = 5;
    public static final int ATTR_138 = 1;
    public static final int ATTR_139 = 10;
    public static final int ATTR_14 = 7;
    public static final int ATTR_140 = 25;
    public static final int ATTR_141 = 3;
    public static final int ATTR_142 = 8;
    public static final int ATTR_143 = 11;
    public static final int ATTR_144 = 15;
    public static final int ATTR_145 = 8;
    public static final int ATTR_146 = 12;
    public static final int ATTR_147 = 5;
    public static final int ATTR_148 = 0;
    public static final int ATTR_149 = 12;
    public static final int ATTR_15 = 15;
    public static final int ATTR_150 = 121;
    public static final int ATTR_151 = 5;
    public static final int ATTR_152 = 13;
    public static final int ATTR_153 = 2;
    public static final int ATTR_154 = 0;
    public static final int ATTR_155 = 6;
    public static final int ATTR_156 = 14;
    public static final int ATTR_157 = 3;
    public static final int ATTR_158 = 117;
    public static final int ATTR_159 = 119;
    public static final int ATTR_16 = 16;
    public static final int ATTR_160 = 6;
    public static final int ATTR_161 = 15;
    public static final int ATTR_162 = 11;
    public static final int ATTR_163 = 19;
    public static final int ATTR_164 = 0;
    public static final int ATTR_165 = 9;
    public static final int ATTR_166 = 7;
    public static final int ATTR_167 = 26;
    public static final int ATTR_168 = 3;
    public static final int ATTR_169 = 13;
    public static final int ATTR_17 = 28;
    public static final int ATTR_170 = 7;
    public static final int ATTR_171 = 2;
    public static final int ATTR_172 = 20;
    public static final int ATTR_173 = 8;
    public static final int ATTR_174 = 15;
    /**
     * At 86, this index is larger than the length of every array except ATTR_ARRAY_13, so it can
     * only be read against that array.
     */
    public static final int ATTR_175 = 86;
    public static final int ATTR_176 = 27;
    public static final int ATTR_177 = 1;
    public static final int ATTR_178 = 4;
    public static final int ATTR_179 = 3;
    public static final int ATTR_18 = 13;
    public static final int ATTR_180 = 12;
    public static final int ATTR_181 = 0;
    public static final int ATTR_182 = 6;
    public static final int ATTR_183 = 0;
    public static final int ATTR_184 = 8;
    public static final int ATTR_185 = 4;
    public static final int ATTR_186 = 2;
    public static final int ATTR_187 = 10;
    public static final int ATTR_188 = 5;
    public static final int ATTR_189 = 16;
    public static final int ATTR_19 = 3;
    public static final int ATTR_190 = 0;
    public static final int ATTR_191 = 6;
    public static final int ATTR_192 = 1;
    public static final int ATTR_193 = 0;
    public static final int ATTR_194 = 17;
    public static final int ATTR_195 = 123;
    public static final int ATTR_196 = 3;
    public static final int ATTR_197 = 0;
    public static final int ATTR_198 = 7;
    public static final int ATTR_199 = 1;
    public static final int ATTR_2 = 14;
    public static final int ATTR_20 = 5;
    public static final int ATTR_200 = 14;
    public static final int ATTR_201 = 8;
    public static final int ATTR_202 = 0;
    public static final int ATTR_203 = 5;
    public static final int ATTR_204 = 15;
    public static final int ATTR_205 = 3;
    public static final int ATTR_206 = 9;
    public static final int ATTR_207 = 0;
    public static final int ATTR_208 = 0;
    public static final int ATTR_209 = 2;
    public static final int ATTR_21 = 4;
    public static final int ATTR_210 = 125;
    public static final int ATTR_211 = 3;
    public static final int ATTR_212 = 10;
    public static final int ATTR_213 = 2;
    public static final int ATTR_214 = 3;
    public static final int ATTR_22 = 17;
    public static final int ATTR_23 = 7;
    public static final int ATTR_24 = 7;
    public static final int ATTR_25 = 18;
    public static final int ATTR_26 = 7;
    public static final int ATTR_27 = 10;
    public static final int ATTR_28 = 1;
    public static final int ATTR_29 = 19;
    public static final int ATTR_3 = 8;
    public static final int ATTR_30 = 3;
    public static final int ATTR_31 = 1;
    public static final int ATTR_32 = 20;
    public static final int ATTR_33 = 6;
    public static final int ATTR_34 = 5;
    public static final int ATTR_35 = 21;
    public static final int ATTR_36 = 22;
    public static final int ATTR_37 = 0;
    public static final int ATTR_38 = 0;
    public static final int ATTR_39 = 1;
    public static final int ATTR_4 = 5;
    public static final int ATTR_40 = 23;
    public static final int ATTR_41 = 2;
    public static final int ATTR_42 = 1;
    public static final int ATTR_43 = 0;
    public static final int ATTR_44 = 2;
    public static final int ATTR_45 = 2;
    public static final int ATTR_46 = 24;
    public static final int ATTR_47 = 1;
    public static final int ATTR_48 = 25;
    public static final int ATTR_49 = 20;
    public static final int ATTR_5 = 12;
    public static final int ATTR_50 = 13;
    public static final int ATTR_51 = 26;
    public static final int ATTR_52 = 19;
    public static final int ATTR_53 = 9;
    public static final int ATTR_54 = 0;
    public static final int ATTR_55 = 4;
    public static final int ATTR_56 = 27;
    public static final int ATTR_57 = 0;
    public static final int ATTR_58 = 16;
    public static final int ATTR_59 = 3;
    /**
     * 126 is the largest index in the file and the last valid position of ATTR_ARRAY_13, which has
     * 127 entries. Adding an entry before the end of that array shifts every index from that point
     * on, so this value and 116 through 125 would then select different entries.
     */
    public static final int ATTR_6 = 126;
    public static final int ATTR_60 = 5;
    public static final int ATTR_61 = 28;
    public static final int ATTR_62 = 18;
    public static final int ATTR_63 = 17;
    public static final int ATTR_64 = 1;
    public static final int ATTR_65 = 29;
    public static final int ATTR_66 = 4;
    public static final int ATTR_67 = 3;
    public static final int ATTR_68 = 0;
    public static final int ATTR_69 = 2;
    public static final int ATTR_7 = 13;
    public static final int ATTR_70 = 0;
    public static final int ATTR_71 = 4;
    public static final int ATTR_72 = 15;
    public static final int ATTR_73 = 5;
    public static final int ATTR_74 = 0;
    public static final int ATTR_75 = 4;
    public static final int ATTR_76 = 2;
    public static final int ATTR_77 = 3;
    public static final int ATTR_78 = 7;
    public static final int ATTR_79 = 9;
    public static final int ATTR_8 = 2;
    public static final int ATTR_80 = 11;
    public static final int ATTR_81 = 1;
    public static final int ATTR_82 = 6;
    public static final int ATTR_83 = 1;
    public static final int ATTR_84 = 4;
    public static final int ATTR_85 = 12;
    public static final int ATTR_86 = 116;
    public static final int ATTR_87 = 0;
    public static final int ATTR_88 = 11;
    public static final int ATTR_89 = 2;
    public static final int ATTR_9 = 5;
    public static final int ATTR_90 = 0;
    public static final int ATTR_91 = 0;
    public static final int ATTR_92 = 0;
    public static final int ATTR_93 = 1;
    public static final int ATTR_94 = 1;
    public static final int ATTR_95 = 9;
    public static final int ATTR_96 = 5;
    public static final int ATTR_97 = 22;
    public static final int ATTR_98 = 1;
    public static final int ATTR_99 = 14;
    /**
     * Each array lists its values in strictly ascending order. The values below 2130903040 come
     * first, then the larger ones. An index field stays correct only while entries keep their
     * positions, so a new value must go in at its sorted place, and every index at or after that
     * place must grow by one. The arrays are final, but their elements can still be written, and a
     * write is seen by every reader of the shared array.
     */
    public static final int[] ATTR_ARRAY_1 = new int[]{2130903100, 2130903107, 2130903108, 2130903256, 2130903257, 2130903258, 2130903259, 2130903260, 2130903261, 2130903299, 2130903315, 2130903316, 2130903340, 2130903428, 2130903435, 2130903441, 2130903442, 2130903445, 2130903458, 2130903476, 2130903586, 2130903664, 2130903710, 2130903717, 2130903718, 2130903798, 2130903802, 2130903892, 2130903904};
    public static final int[] ATTR_ARRAY_10 = new int[]{16843074, 2130903886, 2130903887, 2130903888};
    public static final int[] ATTR_ARRAY_11 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] ATTR_ARRAY_12 = new int[]{16842804, 2130903094, 2130903095, 2130903096, 2130903097, 2130903098, 2130903324, 2130903325, 2130903326, 2130903327, 2130903329, 2130903330, 2130903331, 2130903332, 2130903343, 2130903386, 2130903408, 2130903417, 2130903499, 2130903568, 2130903842, 2130903870};
    /**
     * This is the longest array, with 127 entries, so its indices run from 0 to 126. Only this
     * array can be read with the fields whose values are 116 to 126 (ATTR_86, 158, 118, 159, 125,
     * 150, 113, 195, 136, 210 and 6).
     */
    public static final int[] ATTR_ARRAY_13 = new int[]{16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903076, 2130903077, 2130903078, 2130903079, 2130903080, 2130903093, 2130903130, 2130903147, 2130903148, 2130903149, 2130903150, 2130903151, 2130903157, 2130903158, 2130903173, 2130903182, 2130903226, 2130903227, 2130903228, 2130903229, 2130903230, 2130903231, 2130903232, 2130903239, 2130903240, 2130903247, 2130903271, 2130903312, 2130903313, 2130903314, 2130903317, 2130903319, 2130903334, 2130903335, 2130903337, 2130903338, 2130903339, 2130903441, 2130903456, 2130903571, 2130903572, 2130903573, 2130903574, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903584, 2130903585, 2130903688, 2130903689, 2130903690, 2130903709, 2130903711, 2130903722, 2130903724, 2130903725, 2130903726, 2130903743, 2130903744, 2130903745, 2130903746, 2130903774, 2130903775, 2130903809, 2130903853, 2130903855, 2130903856, 2130903857, 2130903859, 2130903860, 2130903861, 2130903862, 2130903865, 2130903866, 2130903906, 2130903907, 2130903908, 2130903909, 2130903937, 2130903946, 2130903947, 2130903948, 2130903949, 2130903950, 2130903951, 2130903952, 2130903953, 2130903954, 2130903955};
    public static final int[] ATTR_ARRAY_14 = new int[]{2130903081};
    public static final int[] ATTR_ARRAY_15 = new int[]{16843016, 2130903170, 2130903171, 2130903172};
    public static final int[] ATTR_ARRAY_16 = new int[]{16843015, 2130903152, 2130903159, 2130903160};
    public static final int[] ATTR_ARRAY_17 = new int[]{2130903090, 2130903091, 2130903114, 2130903225, 2130903328, 2130903422, 2130903773, 2130903874};
    public static final int[] ATTR_ARRAY_18 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903316, 2130903318, 2130903625, 2130903758};
    public static final int[] ATTR_ARRAY_19 = new int[]{16842931, 16842996, 16842997, 16843137};
    /**
     * A one-entry array accepts only index 0. Several fields hold 0, so this alone does not say
     * which of them belongs here.
     */
    public static final int[] ATTR_ARRAY_2 = new int[]{16842931};
    public static final int[] ATTR_ARRAY_20 = new int[]{16843436, 16843437};
    public static final int[] ATTR_ARRAY_21 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Values can repeat across arrays, such as 16842766 here and in ATTR_ARRAY_21. Each copy has
     * its own position in its own array, so an index valid for one array is not valid for the
     * other.
     */
    public static final int[] ATTR_ARRAY_22 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903073, 2130903075, 2130903083, 2130903255, 2130903451, 2130903452, 2130903671, 2130903756, 2130903911};
    public static final int[] ATTR_ARRAY_23 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903715, 2130903796};
    public static final int[] ATTR_ARRAY_24 = new int[]{16843126, 16843465, 2130903678};
    public static final int[] ATTR_ARRAY_25 = new int[]{2130903785};
    public static final int[] ATTR_ARRAY_26 = new int[]{2130903680, 2130903686};
    public static final int[] ATTR_ARRAY_27 = new int[]{16842970, 16843039, 16843296, 16843364, 2130903211, 2130903248, 2130903307, 2130903424, 2130903453, 2130903500, 2130903719, 2130903720, 2130903741, 2130903742, 2130903797, 2130903806, 2130903939};
    public static final int[] ATTR_ARRAY_28 = new int[]{16842930, 16843126, 16843131, 16843362, 2130903710};
    public static final int[] ATTR_ARRAY_29 = new int[]{16843044, 16843045, 16843074, 2130903761, 2130903776, 2130903807, 2130903808, 2130903810, 2130903880, 2130903881, 2130903882, 2130903915, 2130903922, 2130903923};
    public static final int[] ATTR_ARRAY_3 = new int[]{16843071};
    public static final int[] ATTR_ARRAY_30 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903408, 2130903417, 2130903842, 2130903870};
    /**
     * At 30 entries (indices 0 to 29) this is the second-longest array. ATTR_65 is 29, the largest
     * index that fits here, and it is one past the end of ATTR_ARRAY_1, which has 29 entries.
     */
    public static final int[] ATTR_ARRAY_31 = new int[]{16842927, 16843072, 2130903153, 2130903219, 2130903220, 2130903256, 2130903257, 2130903258, 2130903259, 2130903260, 2130903261, 2130903586, 2130903587, 2130903618, 2130903626, 2130903661, 2130903662, 2130903710, 2130903798, 2130903800, 2130903801, 2130903892, 2130903896, 2130903897, 2130903898, 2130903899, 2130903900, 2130903901, 2130903902, 2130903903};
    public static final int[] ATTR_ARRAY_32 = new int[]{16842752, 16842970, 2130903682, 2130903685, 2130903872};
    public static final int[] ATTR_ARRAY_33 = new int[]{16842964, 2130903109, 2130903110};
    public static final int[] ATTR_ARRAY_34 = new int[]{16842960, 16842994, 16842995};
    /**
     * This array has zero length, so any index read against it throws
     * ArrayIndexOutOfBoundsException, even 0. Callers get an empty set of values rather than null.
     */
    public static final int[] ATTR_ARRAY_4 = new int[0];
    public static final int[] ATTR_ARRAY_5 = new int[]{2130903100, 2130903107, 2130903218, 2130903428, 2130903802, 2130903904};
    public static final int[] ATTR_ARRAY_6 = new int[]{2130903361, 2130903464};
    public static final int[] ATTR_ARRAY_7 = new int[]{16842994, 2130903154, 2130903155, 2130903575, 2130903576, 2130903660, 2130903762, 2130903764};
    /**
     * Also zero length, with the same rule as ATTR_ARRAY_4: no index field can be used with it.
     */
    public static final int[] ATTR_ARRAY_8 = new int[0];
    public static final int[] ATTR_ARRAY_9 = new int[]{16843033, 2130903777, 2130903890, 2130903891};
}

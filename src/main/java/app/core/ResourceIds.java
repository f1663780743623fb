/*
 * Holds only public constants and no methods: four ids set in a static initializer, integer
 * arrays, ordinal numbers and index numbers. The ATTR_ARRAY group largely repeats the contents of
 * arrays in the ATTRS group, but as separate array objects, and two of its arrays are empty. The
 * primitive constants set at their declaration are compile-time constants that Java copies into
 * the classes that use them, so a changed value reaches those classes only when they are
 * recompiled.
 */
package app.core;

/**
 * Declared abstract so it is never instantiated; every member is reached statically.
 */
public abstract class ResourceIds {


    /**
     * These four are blank finals, assigned exactly once in the static block below. Since they
     * have no constant initializer at declaration, they are not compile-time constants, and users
     * read the value when the class initializes rather than an inlined copy.
     */
    public static final int resIdOne;
    public static final int resIdThree;
    public static final int resIdTwo;
    public static final int resIdFour;

    // Generated resource ids
    static {
        // The values do not follow the name order: resIdTwo is lower than resIdThree, and
        // resIdFour is the lowest of the four.
        resIdOne = 2131034159;
        resIdTwo = 2131034157;
        resIdThree = 2131034158;
        resIdFour = 2131034156;

    }

    // Styleable attribute id arrays, their positions in the styleable list, and the
    // attribute indices used to read values out of them.
	public static final int ATTRS_85_ORDINAL = 85;
	/**
	 * Because the array is public and final, the reference cannot be replaced, but any code can
	 * overwrite its elements, and every reader sees the change. The same holds for every array in
	 * this class.
	 */
	public static final int[] ATTRS_85 = {
		2130903253, 2130903728, 2130903729, 2130903730, 2130903731
	};
	public static final int ATTRS_31_ORDINAL = 31;
	public static final int[] ATTRS_31 = {
		2130903084, 2130903146, 2130903270, 2130903290, 2130903679, 2130903734, 2130903735, 2130903736, 2130903940
	};
	/**
	 * Unlike the four ids above, this and the other int constants set here are compile-time
	 * constants.
	 */
	public static final int EXTRA_INDEX_39 = 39;
	public static final int EXTRA_INDEX_57 = 57;
	public static final int ATTRS_28_ORDINAL = 28;
	public static final int[] ATTRS_28 = {
		16844082, 16844083, 16844095, 16844143, 16844144, 2130903407, 2130903416, 2130903417, 2130903418, 2130903932
	};
	public static final int EXTRA_INDEX_108 = 108;

	public static final int ATTRS_25_ORDINAL = 25;
	public static final int[] ATTRS_25 = {
		2130903092, 2130903293, 2130903294, 2130903295, 2130903296, 2130903297, 2130903298, 2130903300, 2130903301
	};
	public static final int EXTRA_INDEX_19 = 19;
	public static final int EXTRA_INDEX_99 = 99;
	public static final int EXTRA_INDEX_58 = 58;
	public static final int EXTRA_INDEX_2 = 2;
	public static final int EXTRA_INDEX_14 = 14;
	public static final int INDEX_7 = 7;
	/**
	 * This has the same value as EXTRA_INDEX_2. The _SECOND and _THIRD suffixes only keep the
	 * names apart and do not change the number.
	 */
	public static final int EXTRA_INDEX_2_SECOND = 2;
	public static final int EXTRA_INDEX_49 = 49;
	public static final int EXTRA_INDEX_1_SECOND = 1;
	public static final int EXTRA_INDEX_97 = 97;
	public static final int EXTRA_INDEX_76 = 76;
	public static final int EXTRA_INDEX_9 = 9;
	public static final int EXTRA_INDEX_72 = 72;
	public static final int EXTRA_INDEX_7_SECOND = 7;
	public static final int INDEX_4 = 4;
	public static final int EXTRA_INDEX_74 = 74;
	public static final int EXTRA_INDEX_98 = 98;
	public static final int EXTRA_INDEX_83 = 83;
	public static final int EXTRA_INDEX_101 = 101;
	public static final int EXTRA_INDEX_51 = 51;
	
	public static final int ATTRS_0_ORDINAL = 0;
	public static final int[] ATTRS_0 = {
		2130903100, 2130903107, 2130903108, 2130903256, 2130903257, 2130903258, 2130903259, 2130903260, 2130903261,
		2130903299, 2130903315, 2130903316, 2130903340, 2130903428, 2130903435, 2130903441, 2130903442, 2130903445,
		2130903458, 2130903476, 2130903586, 2130903664, 2130903710, 2130903717, 2130903718, 2130903798, 2130903802,
		2130903892, 2130903904
	};
	public static final int EXTRA_INDEX_15 = 15;
	public static final int EXTRA_INDEX_3 = 3;
	public static final int ATTRS_13_ORDINAL = 13;
	public static final int[] ATTRS_13 = {
		16843033, 2130903777, 2130903890, 2130903891
	};
	public static final int INDEX_62 = 62;
	public static final int INDEX_24 = 24;
	public static final int ATTRS_63_ORDINAL = 63;
	public static final int[] ATTRS_63 = {
		2130903085, 2130903323, 2130903653, 2130903655, 2130903696, 2130903925
	};
	public static final int INDEX_49 = 49;
	public static final int EXTRA_INDEX_71 = 71;
	public static final int INDEX_23 = 23;
	public static final int INDEX_21 = 21;
	public static final int EXTRA_INDEX_92 = 92;
	public static final int EXTRA_INDEX_77 = 77;
	public static final int EXTRA_INDEX_47 = 47;
	public static final int ATTRS_53_ORDINAL = 53;
	/**
	 * ATTRS_53 and ATTRS_33 both have 20 entries and agree on positions 0 to 15. At position 16
	 * this one holds 2130903941 while ATTRS_33 holds 2130903942, so only indexes below 16 read the
	 * same value from both.
	 */
	public static final int[] ATTRS_53 = {
		16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903292,
		2130903421, 2130903654, 2130903656, 2130903925, 2130903927, 2130903941, 2130903942, 2130903943, 2130903944
	};
	/**
	 * The GROUP_ constants have values equal to their trailing number: GROUP_ONE covers 0 to 5,
	 * GROUP_TWO has 0, 1, 3 and 4, GROUP_THREE has 0 and 1, GROUP_FOUR covers 0 to 10, and
	 * GROUP_FIVE covers 0 to 4.
	 */
	public static final int GROUP_ONE_INDEX_0 = 0;
	public static final int EXTRA_INDEX_85 = 85;
	public static final int EXTRA_INDEX_7 = 7;
	public static final int ATTRS_67_ORDINAL = 67;
	public static final int[] ATTRS_67 = {
		2130903839, 2130903840, 2130903841
	};
	public static final int ATTRS_3_ORDINAL = 3;
	public static final int[] ATTRS_3 = {
		2130903100, 2130903107, 2130903218, 2130903428, 2130903802, 2130903904
	};
	public static final int ATTRS_4_ORDINAL = 4;
	public static final int[] ATTRS_4 = {
		2130903361, 2130903464
	};
	public static final int EXTRA_INDEX_93 = 93;
	public static final int ATTRS_61_ORDINAL = 61;
	public static final int[] ATTRS_61 = {
		16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903715, 2130903796
	};
	public static final int ATTRS_72_ORDINAL = 72;
	public static final int[] ATTRS_72 = {
		16842972, 16843551, 2130903540, 2130903654, 2130903938
	};
	public static final int GROUP_FOUR_INDEX_4 = 4;
	public static final int GROUP_FOUR_INDEX_8 = 8;
	public static final int GROUP_FOUR_INDEX_1 = 1;
	public static final int EXTRA_INDEX_61 = 61;
	public static final int EXTRA_INDEX_4 = 4;
	public static final int INDEX_36 = 36;
	public static final int EXTRA_INDEX_8 = 8;
	public static final int ATTRS_86_ORDINAL = 86;
	public static final int[] ATTRS_86 = {
		16842752, 16842970, 2130903682, 2130903685, 2130903872
	};
	public static final int GROUP_TWO_INDEX_0 = 0;
	public static final int EXTRA_INDEX_100 = 100;
	public static final int EXTRA_INDEX_43 = 43;
	public static final int EXTRA_INDEX_8_SECOND = 8;
	public static final int GROUP_FIVE_INDEX_4 = 4;
	public static final int ATTRS_69_ORDINAL = 69;
	public static final int[] ATTRS_69 = {
		2130903320, 2130903321, 2130903322, 2130903567, 2130903616, 2130903623, 2130903659, 2130903667, 2130903677,
		2130903912, 2130903913, 2130903914
	};
	public static final int ATTRS_60_ORDINAL = 60;
	public static final int[] ATTRS_60 = {
		16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236,
		16843237, 16843375, 2130903053, 2130903073, 2130903075, 2130903083, 2130903255, 2130903451, 2130903452,
		2130903671, 2130903756, 2130903911
	};
	public static final int EXTRA_INDEX_70 = 70;
	public static final int GROUP_FOUR_INDEX_5 = 5;
	public static final int ATTRS_57_ORDINAL = 57;
	public static final int[] ATTRS_57 = {
		16842931, 16842996, 16842997, 16843137
	};
	/**
	 * With the ordinals, the number in the name matches the value: ATTRS_65_ORDINAL is 65. This
	 * lets a reader pair each ordinal with the array of the same number.
	 */
	public static final int ATTRS_65_ORDINAL = 65;
	public static final int[] ATTRS_65 = {
		2130903088, 2130903291, 2130903501, 2130903639, 2130903654, 2130903760
	};
	public static final int ATTRS_17_ORDINAL = 17;
	/**
	 * Counting nine values to a row over fourteen rows, plus one on the last, this array has 127
	 * entries, so its valid indexes run from 0 to 126.
	 */
	public static final int[] ATTRS_17 = {
		16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046,
		2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054, 2130903055, 2130903056,
		2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065,
		2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903076, 2130903077,
		2130903078, 2130903079, 2130903080, 2130903093, 2130903130, 2130903147, 2130903148, 2130903149, 2130903150,
		2130903151, 2130903157, 2130903158, 2130903173, 2130903182, 2130903226, 2130903227, 2130903228, 2130903229,
		2130903230, 2130903231, 2130903232, 2130903239, 2130903240, 2130903247, 2130903271, 2130903312, 2130903313,
		2130903314, 2130903317, 2130903319, 2130903334, 2130903335, 2130903337, 2130903338, 2130903339, 2130903441,
		2130903456, 2130903571, 2130903572, 2130903573, 2130903574, 2130903577, 2130903578, 2130903579, 2130903580,
		2130903581, 2130903582, 2130903583, 2130903584, 2130903585, 2130903688, 2130903689, 2130903690, 2130903709,
		2130903711, 2130903722, 2130903724, 2130903725, 2130903726, 2130903743, 2130903744, 2130903745, 2130903746,
		2130903774, 2130903775, 2130903809, 2130903853, 2130903855, 2130903856, 2130903857, 2130903859, 2130903860,
		2130903861, 2130903862, 2130903865, 2130903866, 2130903906, 2130903907, 2130903908, 2130903909, 2130903937,
		2130903946, 2130903947, 2130903948, 2130903949, 2130903950, 2130903951, 2130903952, 2130903953, 2130903954,
		2130903955
	};
	public static final int ATTRS_8_ORDINAL = 8;
	public static final int[] ATTRS_8 = {
		16843161, 16843849, 16843850, 16843851
	};
	public static final int EXTRA_INDEX_89 = 89;
	public static final int ATTRS_74_ORDINAL = 74;
	public static final int[] ATTRS_74 = {
		16842970, 16843039, 16843296, 16843364, 2130903211, 2130903248, 2130903307, 2130903424, 2130903453, 2130903500,
		2130903719, 2130903720, 2130903741, 2130903742, 2130903797, 2130903806, 2130903939
	};
	public static final int EXTRA_INDEX_68 = 68;
	public static final int ATTRS_76_ORDINAL = 76;
	public static final int[] ATTRS_76 = {
		16842960, 2130903253
	};
	public static final int INDEX_8 = 8;
	public static final int INDEX_47 = 47;
	public static final int INDEX_56 = 56;
	public static final int EXTRA_INDEX_91 = 91;
	public static final int EXTRA_INDEX_87 = 87;
	public static final int EXTRA_INDEX_59 = 59;
	public static final int INDEX_60 = 60;
	public static final int INDEX_37 = 37;
	public static final int EXTRA_INDEX_40 = 40;
	public static final int INDEX_29 = 29;
	public static final int EXTRA_INDEX_69 = 69;
	public static final int INDEX_17 = 17;
	/**
	 * A one-entry array accepts only index 0, and any larger index throws
	 * ArrayIndexOutOfBoundsException. ATTRS_1, ATTRS_2, ATTRS_18, ATTRS_78 and ATTRS_79 are the
	 * same size.
	 */
	public static final int ATTRS_71_ORDINAL = 71;
	public static final int[] ATTRS_71 = {
		2130903785
	};
	public static final int EXTRA_INDEX_94 = 94;
	public static final int EXTRA_INDEX_38 = 38;
	public static final int ATTRS_20_ORDINAL = 20;
	public static final int[] ATTRS_20 = {
		16843015, 2130903152, 2130903159, 2130903160
	};
	public static final int ATTRS_66_ORDINAL = 66;
	public static final int[] ATTRS_66 = {
		2130903306, 2130903502
	};
	public static final int ATTRS_73_ORDINAL = 73;
	public static final int EXTRA_INDEX_73 = 73;
	public static final int[] ATTRS_73 = {
		2130903680, 2130903686
	};
	public static final int EXTRA_INDEX_6 = 6;
	public static final int INDEX_50 = 50;
	public static final int EXTRA_INDEX_5 = 5;
	public static final int GROUP_ONE_INDEX_3 = 3;
	public static final int ATTRS_33_ORDINAL = 33;
	/**
	 * See ATTRS_53 for where the two twenty-entry arrays start to differ.
	 */
	public static final int[] ATTRS_33 = {
		16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903292,
		2130903421, 2130903654, 2130903656, 2130903925, 2130903927, 2130903942, 2130903943, 2130903944, 2130903945
	};
	public static final int EXTRA_INDEX_96 = 96;
	public static final int INDEX_22 = 22;
	public static final int ATTRS_22_ORDINAL = 22;
	public static final int[] ATTRS_22 = {
		16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072,
		16843699, 16843700, 16843840, 2130903115, 2130903116, 2130903117, 2130903169, 2130903249, 2130903252,
		2130903388, 2130903389, 2130903390, 2130903391, 2130903392, 2130903393, 2130903394, 2130903395, 2130903396,
		2130903397, 2130903398, 2130903399, 2130903400, 2130903402, 2130903403, 2130903404, 2130903405, 2130903406,
		2130903501, 2130903509, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516,
		2130903517, 2130903518, 2130903519, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525,
		2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534,
		2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543,
		2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903552, 2130903553,
		2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903562
	};
	public static final int INDEX_43 = 43;
	public static final int ATTRS_52_ORDINAL = 52;
	public static final int[] ATTRS_52 = {
		2130903292, 2130903323, 2130903421, 2130903492, 2130903656, 2130903696, 2130903698, 2130903699, 2130903700,
		2130903701, 2130903767, 2130903925
	};
	public static final int INDEX_25 = 25;
	public static final int ATTRS_2_ORDINAL = 2;
	public static final int[] ATTRS_2 = {
		16843071
	};
	public static final int EXTRA_INDEX_90 = 90;
	public static final int ATTRS_88_ORDINAL = 88;
	public static final int[] ATTRS_88 = {
		16842960, 16842994, 16842995
	};
	public static final int ATTRS_7_ORDINAL = 7;
	public static final int[] ATTRS_7 = {
		16842960, 16843161
	};
	public static final int ATTRS_55_ORDINAL = 55;
	public static final int[] ATTRS_55 = {
		16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130903115, 2130903116,
		2130903117, 2130903169, 2130903252, 2130903509, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514,
		2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521, 2130903522, 2130903523,
		2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532,
		2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903541, 2130903542,
		2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903552,
		2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903620, 2130903624,
		2130903628, 2130903632
	};
	public static final int GROUP_TWO_INDEX_4 = 4;
	public static final int INDEX_40 = 40;
	public static final int EXTRA_INDEX_53 = 53;
	public static final int ATTRS_68_ORDINAL = 68;
	public static final int[] ATTRS_68 = {
		2130903206, 2130903838
	};
	public static final int INDEX_16 = 16;
	public static final int EXTRA_INDEX_54 = 54;
	public static final int ATTRS_56_ORDINAL = 56;
	public static final int[] ATTRS_56 = {
		16842927, 16842948, 16843046, 16843047, 16843048, 2130903316, 2130903318, 2130903625, 2130903758
	};
	public static final int EXTRA_INDEX_44 = 44;
	public static final int INDEX_59 = 59;
	public static final int EXTRA_INDEX_55 = 55;
	public static final int GROUP_FOUR_INDEX_2 = 2;
	public static final int GROUP_TWO_INDEX_3 = 3;
	public static final int GROUP_FIVE_INDEX_1 = 1;
	public static final int EXTRA_INDEX_50 = 50;
	public static final int ATTRS_23_ORDINAL = 23;
	public static final int[] ATTRS_23 = {
		2130903254, 2130903707
	};
	public static final int EXTRA_INDEX_45 = 45;
	public static final int EXTRA_INDEX_10 = 10;
	public static final int EXTRA_INDEX_42 = 42;
	public static final int EXTRA_INDEX_56 = 56;
	public static final int EXTRA_INDEX_64 = 64;
	public static final int EXTRA_INDEX_48 = 48;
	public static final int EXTRA_INDEX_18 = 18;
	public static final int GROUP_ONE_INDEX_2 = 2;
	public static final int INDEX_45 = 45;
	public static final int ATTRS_80_ORDINAL = 80;
	public static final int[] ATTRS_80 = {
		16843044, 16843045, 16843074, 2130903761, 2130903776, 2130903807, 2130903808, 2130903810, 2130903880, 2130903881,
		2130903882, 2130903915, 2130903922, 2130903923
	};
	public static final int EXTRA_INDEX_52 = 52;
	public static final int ATTRS_29_ORDINAL = 29;
	public static final int[] ATTRS_29 = {
		16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050,
		16844051
	};
	public static final int EXTRA_INDEX_78 = 78;
	public static final int EXTRA_INDEX_46 = 46;
	public static final int INDEX_35 = 35;
	public static final int INDEX_18 = 18;
	public static final int INDEX_44 = 44;
	public static final int INDEX_58 = 58;
	public static final int ATTRS_21_ORDINAL = 21;
	public static final int[] ATTRS_21 = {
		16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040,
		16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
		16843560, 16843701, 16843702, 16843770, 16843840, 2130903085, 2130903115, 2130903116, 2130903117, 2130903169,
		2130903252, 2130903323, 2130903388, 2130903389, 2130903390, 2130903391, 2130903392, 2130903393, 2130903394,
		2130903395, 2130903396, 2130903397, 2130903398, 2130903399, 2130903400, 2130903402, 2130903403, 2130903404,
		2130903405, 2130903406, 2130903509, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514, 2130903515,
		2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524,
		2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533,
		2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542,
		2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903552,
		2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903654, 2130903655,
		2130903696, 2130903703, 2130903925, 2130903927, 2130903938
	};
	public static final int ATTRS_79_ORDINAL = 79;
	public static final int[] ATTRS_79 = {
		2130903308
	};
	public static final int GROUP_FOUR_INDEX_6 = 6;
	public static final int EXTRA_INDEX_82 = 82;
	public static final int EXTRA_INDEX_0 = 0;
	public static final int EXTRA_INDEX_0_THIRD = 0;
	public static final int GROUP_ONE_INDEX_5 = 5;
	public static final int EXTRA_INDEX_0_SECOND = 0;
	public static final int INDEX_38 = 38;
	public static final int ATTRS_27_ORDINAL = 27;
	public static final int[] ATTRS_27 = {
		2130903409, 2130903410, 2130903411, 2130903412, 2130903413, 2130903414, 2130903415
	};
	public static final int INDEX_39 = 39;
	public static final int INDEX_9 = 9;
	public static final int INDEX_54 = 54;
	public static final int ATTRS_14_ORDINAL = 14;
	public static final int[] ATTRS_14 = {
		16843074, 2130903886, 2130903887, 2130903888
	};
	public static final int GROUP_ONE_INDEX_4 = 4;
	public static final int ATTRS_32_ORDINAL = 32;
	public static final int[] ATTRS_32 = {
		16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
		16843840, 2130903292, 2130903421, 2130903654, 2130903656, 2130903925, 2130903927
	};
	public static final int EXTRA_INDEX_80 = 80;
	public static final int GROUP_ONE_INDEX_1 = 1;
	public static final int ATTRS_1_ORDINAL = 1;
	public static final int[] ATTRS_1 = {
		16842931
	};
	public static final int GROUP_FOUR_INDEX_10 = 10;
	public static final int ATTRS_30_ORDINAL = 30;
	public static final int[] ATTRS_30 = {
		16843173, 16844052
	};
	public static final int INDEX_10 = 10;
	public static final int INDEX_28 = 28;
	public static final int ATTRS_19_ORDINAL = 19;
	public static final int[] ATTRS_19 = {
		16843173, 16843551, 16844359, 2130903082, 2130903495
	};
	public static final int ATTRS_77_ORDINAL = 77;
	/**
	 * Same six values in the same order as ATTRS_6, but held in a separate array, so a write to
	 * one does not show in the other.
	 */
	public static final int[] ATTRS_77 = {
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};
	public static final int INDEX_46 = 46;
	public static final int INDEX_11 = 11;
	public static final int EXTRA_INDEX_3_SECOND = 3;
	public static final int GROUP_FOUR_INDEX_7 = 7;
	public static final int ATTRS_18_ORDINAL = 18;
	public static final int[] ATTRS_18 = {
		2130903081
	};
	public static final int INDEX_42 = 42;
	public static final int INDEX_57 = 57;
	public static final int ATTRS_81_ORDINAL = 81;
	public static final int[] ATTRS_81 = {
		16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692,
		16844165, 2130903408, 2130903417, 2130903842, 2130903870
	};
	public static final int INDEX_41 = 41;
	public static final int INDEX_26 = 26;
	public static final int EXTRA_INDEX_62 = 62;
	public static final int ATTRS_83_ORDINAL = 83;
	public static final int[] ATTRS_83 = {
		16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840
	};
	public static final int INDEX_19 = 19;
	public static final int EXTRA_INDEX_88 = 88;
	public static final int INDEX_5 = 5;
	public static final int INDEX_34 = 34;
	public static final int EXTRA_INDEX_103 = 103;
	public static final int ATTRS_6_ORDINAL = 6;
	/**
	 * Its contents match ATTRS_77.
	 */
	public static final int[] ATTRS_6 = {
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};
	public static final int EXTRA_INDEX_104 = 104;
	public static final int ATTRS_16_ORDINAL = 16;
	public static final int[] ATTRS_16 = {
		16842804, 2130903094, 2130903095, 2130903096, 2130903097, 2130903098, 2130903324, 2130903325, 2130903326,
		2130903327, 2130903329, 2130903330, 2130903331, 2130903332, 2130903343, 2130903386, 2130903408, 2130903417,
		2130903499, 2130903568, 2130903842, 2130903870
	};
	public static final 		  int ATTRS_5_ORDINAL = 5;
	public static final 		  int[] ATTRS_5 = {
			16842994, 2130903154, 2130903155, 2130903575, 2130903576, 2130903660, 2130903762, 2130903764
	};

	public static final int INDEX_33 = 33;
	public static final int EXTRA_INDEX_60 = 60;
	public static final int ATTRS_87_ORDINAL = 87;
	public static final int[] ATTRS_87 = {
			16842964, 2130903109, 2130903110
	};

	public static final int ATTRS_75_ORDINAL = 75;
	public static final int[] ATTRS_75 = {
		16842930, 16843126, 16843131, 16843362, 2130903710
	};
	public static final int ATTRS_78_ORDINAL = 78;
	public static final int[] ATTRS_78 = {
		16843161
	};
	public static final int ATTRS_59_ORDINAL = 59;
	public static final int[] ATTRS_59 = {
		16842766, 16842960, 16843156, 16843230, 16843231, 16843232
	};
	public static final int INDEX_48 = 48;
	public static final int EXTRA_INDEX_67 = 67;
	public static final int EXTRA_INDEX_41 = 41;
	public static final int INDEX_55 = 55;
	public static final int ATTRS_15_ORDINAL = 15;
	public static final int[] ATTRS_15 = {
		16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
	};
	public static final int ATTRS_26_ORDINAL = 26;
	public static final int[] ATTRS_26 = {
		2130903090, 2130903091, 2130903114, 2130903225, 2130903328, 2130903422, 2130903773, 2130903874
	};
	public static final int EXTRA_INDEX_79 = 79;
	public static final int EXTRA_INDEX_65 = 65;
	public static final int EXTRA_INDEX_16 = 16;
	public static final int EXTRA_INDEX_84 = 84;
	public static final int EXTRA_INDEX_89_SECOND = 89;
	public static final int INDEX_61 = 61;
	public static final int EXTRA_INDEX_106 = 106;
	public static final int EXTRA_INDEX_63 = 63;
	public static final int EXTRA_INDEX_86 = 86;
	public static final int INDEX_6 = 6;
	public static final int EXTRA_INDEX_75 = 75;
	public static final int EXTRA_INDEX_95 = 95;
	public static final int GROUP_TWO_INDEX_1 = 1;
	public static final int ATTRS_84_ORDINAL = 84;
	public static final int[] ATTRS_84 = {
		16842960, 2130903099, 2130903250, 2130903251, 2130903336, 2130903502, 2130903651, 2130903696, 2130903779,
		2130903924, 2130903926
	};
	public static final int INDEX_12 = 12;
	public static final int INDEX_13 = 13;
	public static final int GROUP_THREE_INDEX_0 = 0;
	public static final int GROUP_THREE_INDEX_1 = 1;
	public static final int GROUP_FOUR_INDEX_0 = 0;
	public static final int ATTRS_64_ORDINAL = 64;
	public static final int[] ATTRS_64 = {
		2130903673, 2130903676
	};
	public static final int EXTRA_INDEX_81 = 81;
	public static final int EXTRA_INDEX_1 = 1;
	public static final int INDEX_20 = 20;
	public static final int GROUP_FOUR_INDEX_3 = 3;
	public static final int ATTRS_54_ORDINAL = 54;
	public static final int[] ATTRS_54 = {
		2130903421, 2130903656, 2130903657, 2130903658, 2130903672, 2130903674, 2130903675, 2130903929, 2130903930,
		2130903931
	};
	public static final int EXTRA_INDEX_107 = 107;
	public static final int EXTRA_INDEX_66 = 66;
	public static final int ATTRS_24_ORDINAL = 24;
	public static final int[] ATTRS_24 = {
		16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040,
		16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
		16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903085, 2130903115, 2130903116,
		2130903117, 2130903169, 2130903252, 2130903311, 2130903323, 2130903388, 2130903389, 2130903390, 2130903391,
		2130903392, 2130903393, 2130903394, 2130903395, 2130903396, 2130903397, 2130903398, 2130903399, 2130903400,
		2130903402, 2130903403, 2130903404, 2130903405, 2130903406, 2130903509, 2130903510, 2130903511, 2130903512,
		2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521,
		2130903522, 2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530,
		2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539,
		2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548,
		2130903549, 2130903550, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558,
		2130903559, 2130903654, 2130903655, 2130903696, 2130903703, 2130903925, 2130903927
	};
	public static final int ATTRS_58_ORDINAL = 58;
	public static final int[] ATTRS_58 = {
		16843436, 16843437
	};
	public static final int GROUP_FOUR_INDEX_9 = 9;
	public static final int INDEX_27 = 27;
	public static final int EXTRA_INDEX_102 = 102;
	public static final int GROUP_FIVE_INDEX_0 = 0;
	public static final int ATTRS_82_ORDINAL = 82;
	public static final int[] ATTRS_82 = {
		16842927, 16843072, 2130903153, 2130903219, 2130903220, 2130903256, 2130903257, 2130903258, 2130903259,
		2130903260, 2130903261, 2130903586, 2130903587, 2130903618, 2130903626, 2130903661, 2130903662, 2130903710,
		2130903798, 2130903800, 2130903801, 2130903892, 2130903896, 2130903897, 2130903898, 2130903899, 2130903900,
		2130903901, 2130903902, 2130903903
	};
	public static final int GROUP_FIVE_INDEX_2 = 2;
	public static final int ATTRS_62_ORDINAL = 62;
	public static final int[] ATTRS_62 = {
		2130903633, 2130903634, 2130903635, 2130903636, 2130903637, 2130903638
	};
	public static final int GROUP_FIVE_INDEX_3 = 3;
	public static final int ATTRS_70_ORDINAL = 70;
	public static final int[] ATTRS_70 = {
		16843126, 16843465, 2130903678
	};

	/**
	 * The camera button's view id.
	 */
	public static final int resourceId = R.id.imvCamera;

    /**
     * Unlike the ordinals and index constants above, the number in an ATTR_ name does not match
     * its value: ATTR_100 is 1 and ATTR_6 is 126. Many values repeat, with 0, 1 and 2 each
     * appearing under many names.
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
     * 126 is the highest value in the ATTR_ group. Among the arrays only ATTRS_17 and its twin
     * ATTR_ARRAY_13 have 127 entries, enough for it, and 126 is their last position; any shorter
     * array would throw ArrayIndexOutOfBoundsException at this index.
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
     * Same values, in the same order, as ATTRS_0, but a separate object, so the two compare
     * unequal with == and do not share writes.
     */
    public static final int[] ATTR_ARRAY_1 = new int[]{2130903100, 2130903107, 2130903108, 2130903256, 2130903257, 2130903258, 2130903259, 2130903260, 2130903261, 2130903299, 2130903315, 2130903316, 2130903340, 2130903428, 2130903435, 2130903441, 2130903442, 2130903445, 2130903458, 2130903476, 2130903586, 2130903664, 2130903710, 2130903717, 2130903718, 2130903798, 2130903802, 2130903892, 2130903904};
    public static final int[] ATTR_ARRAY_10 = new int[]{16843074, 2130903886, 2130903887, 2130903888};
    public static final int[] ATTR_ARRAY_11 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] ATTR_ARRAY_12 = new int[]{16842804, 2130903094, 2130903095, 2130903096, 2130903097, 2130903098, 2130903324, 2130903325, 2130903326, 2130903327, 2130903329, 2130903330, 2130903331, 2130903332, 2130903343, 2130903386, 2130903408, 2130903417, 2130903499, 2130903568, 2130903842, 2130903870};
    /**
     * A copy of ATTRS_17's 127 entries.
     */
    public static final int[] ATTR_ARRAY_13 = new int[]{16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903076, 2130903077, 2130903078, 2130903079, 2130903080, 2130903093, 2130903130, 2130903147, 2130903148, 2130903149, 2130903150, 2130903151, 2130903157, 2130903158, 2130903173, 2130903182, 2130903226, 2130903227, 2130903228, 2130903229, 2130903230, 2130903231, 2130903232, 2130903239, 2130903240, 2130903247, 2130903271, 2130903312, 2130903313, 2130903314, 2130903317, 2130903319, 2130903334, 2130903335, 2130903337, 2130903338, 2130903339, 2130903441, 2130903456, 2130903571, 2130903572, 2130903573, 2130903574, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903584, 2130903585, 2130903688, 2130903689, 2130903690, 2130903709, 2130903711, 2130903722, 2130903724, 2130903725, 2130903726, 2130903743, 2130903744, 2130903745, 2130903746, 2130903774, 2130903775, 2130903809, 2130903853, 2130903855, 2130903856, 2130903857, 2130903859, 2130903860, 2130903861, 2130903862, 2130903865, 2130903866, 2130903906, 2130903907, 2130903908, 2130903909, 2130903937, 2130903946, 2130903947, 2130903948, 2130903949, 2130903950, 2130903951, 2130903952, 2130903953, 2130903954, 2130903955};
    public static final int[] ATTR_ARRAY_14 = new int[]{2130903081};
    public static final int[] ATTR_ARRAY_15 = new int[]{16843016, 2130903170, 2130903171, 2130903172};
    /**
     * Matches ATTRS_20.
     */
    public static final int[] ATTR_ARRAY_16 = new int[]{16843015, 2130903152, 2130903159, 2130903160};
    public static final int[] ATTR_ARRAY_17 = new int[]{2130903090, 2130903091, 2130903114, 2130903225, 2130903328, 2130903422, 2130903773, 2130903874};
    public static final int[] ATTR_ARRAY_18 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903316, 2130903318, 2130903625, 2130903758};
    public static final int[] ATTR_ARRAY_19 = new int[]{16842931, 16842996, 16842997, 16843137};
    /**
     * Same single value as ATTRS_1, and ATTR_ARRAY_3 likewise repeats ATTRS_2.
     */
    public static final int[] ATTR_ARRAY_2 = new int[]{16842931};
    public static final int[] ATTR_ARRAY_20 = new int[]{16843436, 16843437};
    public static final int[] ATTR_ARRAY_21 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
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
    public static final int[] ATTR_ARRAY_31 = new int[]{16842927, 16843072, 2130903153, 2130903219, 2130903220, 2130903256, 2130903257, 2130903258, 2130903259, 2130903260, 2130903261, 2130903586, 2130903587, 2130903618, 2130903626, 2130903661, 2130903662, 2130903710, 2130903798, 2130903800, 2130903801, 2130903892, 2130903896, 2130903897, 2130903898, 2130903899, 2130903900, 2130903901, 2130903902, 2130903903};
    public static final int[] ATTR_ARRAY_32 = new int[]{16842752, 16842970, 2130903682, 2130903685, 2130903872};
    public static final int[] ATTR_ARRAY_33 = new int[]{16842964, 2130903109, 2130903110};
    public static final int[] ATTR_ARRAY_34 = new int[]{16842960, 16842994, 16842995};
    /**
     * An empty array: its length is 0 and any index throws ArrayIndexOutOfBoundsException.
     * ATTR_ARRAY_8 is another empty array but a distinct object, so the two compare unequal with
     * ==.
     */
    public static final int[] ATTR_ARRAY_4 = new int[0];
    public static final int[] ATTR_ARRAY_5 = new int[]{2130903100, 2130903107, 2130903218, 2130903428, 2130903802, 2130903904};
    public static final int[] ATTR_ARRAY_6 = new int[]{2130903361, 2130903464};
    /**
     * Matches ATTRS_5, just as ATTR_ARRAY_5 matches ATTRS_3 and ATTR_ARRAY_6 matches ATTRS_4.
     */
    public static final int[] ATTR_ARRAY_7 = new int[]{16842994, 2130903154, 2130903155, 2130903575, 2130903576, 2130903660, 2130903762, 2130903764};
    public static final int[] ATTR_ARRAY_8 = new int[0];
    /**
     * Matches ATTRS_13.
     */
    public static final int[] ATTR_ARRAY_9 = new int[]{16843033, 2130903777, 2130903890, 2130903891};
}

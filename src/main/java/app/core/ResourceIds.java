package app.core;

public abstract class ResourceIds {


    /**
     * Fixed numbers set once at class load. They do not follow later changes to the app's
     * resources.
     */
    public static final int resIdOne;
    public static final int resIdThree;
    public static final int resIdTwo;
    public static final int resIdFour;

    // Generated resource ids
    static {
        resIdOne = 2131034159;
        resIdTwo = 2131034157;
        resIdThree = 2131034158;
        resIdFour = 2131034156;

    }

}

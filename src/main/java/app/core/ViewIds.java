/*
 * Names 42 int view identifiers as compile-time constants, each with a distinct value; nothing
 * here computes, checks or groups them beyond their names.
 */
package app.core;

public abstract class ViewIds {
    /**
     * Static final int fields set from literals are compile-time constants, so the compiler copies
     * their values into every class that reads them; those classes must be rebuilt after any value
     * here changes.
     */
    public static final int viewTimestamp = 2131296720;
    public static final int viewTickIcon = 2131296311;
    public static final int viewSendButton = 2131296505;
    public static final int viewAvatar = 2131296322;
    public static final int viewMessageDate = 2131296310;
    public static final int viewStatusIcon = 2131296727;
    public static final int viewUnreadBadge = 2131296723;
    public static final int viewAttachment = 2131296825;
    public static final int viewReplyLabel = 2131296797;
    public static final int viewDivider = 2131296724;
    /**
     * Header and footer each have separate left and right entries, four values in all.
     */
    public static final int viewHeaderLeft = 2131296419;
    public static final int viewHeaderRight = 2131296588;
    public static final int viewFooterLeft = 2131296418;
    public static final int viewFooterRight = 2131296715;
    public static final int viewCaption = 2131296770;
    /**
     * Received-text and sent-text entries are separate values, declared apart from each other
     * here.
     */
    public static final int viewTextReceived = 2131296321;
    public static final int viewThumbnail = 2131296751;
    public static final int viewBadgeCount = 2131296427;
    public static final int viewMenu = 2131296332;
    public static final int viewProgress = 2131296726;
    public static final int viewLoadingIndicator = 2131296306;
    public static final int viewEmptyState = 2131296768;
    public static final int viewTitleBar = 2131296817;
    public static final int viewMessageText = 2131296307;
    public static final int viewSubtitle = 2131296319;
    public static final int viewInputField = 2131296659;
    public static final int viewCheckbox = 2131296428;
    public static final int viewTextSent = 2131296370;
    public static final int viewRecyclerList = 2131296313;
    public static final int viewSearchBar = 2131296742;
    /**
     * The dialog OK and Cancel entries have separate values, so code comparing against one never
     * matches the other.
     */
    public static final int viewDialogOk = 2131296437;
    public static final int viewDialogCancel = 2131296467;
    public static final int viewHeaderImage = 2131296713;
    public static final int viewFooterImage = 2131296731;
    public static final int viewBodyContainer = 2131296796;
    public static final int viewScrollTop = 2131296722;
    public static final int viewEmojiPicker = 2131296818;
    public static final int viewTabBar = 2131296721;
    public static final int viewNavDrawer = 2131296725;
    public static final int viewToolbarMenu = 2131296819;
    public static final int viewRootLayout = 2131296305;
    public static final int viewOverlay = 2131296714;
}

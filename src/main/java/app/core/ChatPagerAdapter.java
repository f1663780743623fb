/*
 * Maps pager positions to ChatTab constants in declaration order, so the page count, titles, icons
 * and fragments all follow the enum. Each position gets a new fragment on request.
 */
package app.core;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * The chat screen's pages: the conversation list, then the contacts.
 */
public class ChatPagerAdapter extends FragmentStatePagerAdapter {
    public final Context context;

    public ChatPagerAdapter(FragmentManager fm, Context context) {
        // With this behaviour only the visible page's fragment is resumed; pages off screen stay
        // in the started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Every tab other than CHATS gets the contact search page. A position outside values()
        // throws.
        return ChatTab.values()[position] == ChatTab.CHATS ? new ChatFragment() : new ContactSearchFragment();
    }

    @Override
    public int getCount() {
        return ChatTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The context is kept only to resolve the tab label strings.
        return context.getString(ChatTab.values()[position].getLabelResId());
    }

    public int getTabIcon(int position) {
        return ChatTab.values()[position].getIconResId();
    }
}

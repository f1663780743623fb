/*
 * Shows a tabbed chat screen with a floating button that opens ArBroadcastActivity. The button is
 * hidden for some roles and tinted white for all others. Each onResume rebuilds the pager and tabs
 * through setupTabs, returning to the page kept in currentPage. It also registers an app-level
 * receiver, so that a NEW_MESSAGE_REC broadcast refreshes the ChatFragment at page 0. onPause
 * unregisters that receiver, so registration and removal come in pairs. onPostLoad closes the
 * screen when the EDOOTH module is not listed.
 */
package in.nic.kerala.election.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import in.nic.kerala.election.Components.CViewPager;
import in.nic.kerala.election.R;
import in.nic.kerala.election.Tvm01.ar.ArBroadcastActivity;

import app.core.BaseActivity;
import app.core.ChatFragment;
import app.core.ChatPagerAdapter;
import app.core.ContactSearchFragment;
import app.core.PrefsHelper;
import app.core.RoleHelper;
import androidx.core.view.ViewCompat;

public class ChatActivity extends BaseActivity implements ContactSearchFragment.OnFragmentInteractionListener, ChatFragment.OnChatInteractionListener {

    /**
     * Null until the first setupTabs call, which is why refreshChatFragment checks it first.
     */
    public CViewPager viewPager;
    public TabLayout tabLayout;
    public Boolean isInitialized = false;
    /**
     * Index of the last selected tab, kept across resumes so the rebuilt pager opens on the same
     * page.
     */
    public int currentPage = 0;
    public BroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), ArBroadcastActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }

        });

        // This is a substring match on the upper-cased role, so a code found anywhere in the text
        // hides the button. For example, a role of "sub-pro" becomes "SUB-PRO" and matches PRO.
        if (RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("CAN") || RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("BLO") || RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("PRO") || RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("PO1")) {
            fab.setVisibility(View.GONE);
        } else {

            ViewCompat.setBackgroundTintList(fab, ColorStateList.valueOf(Color.WHITE));
        }

        // Show Back Button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Finds the same toolbar again and blanks its title and subtitle after it has become the
        // action bar.
        Toolbar toolbar1 = (Toolbar) findViewById(R.id.toolbar);
        toolbar1.setTitle("");
        toolbar1.setSubtitle("");

    }

    /**
     * Refreshes the chat list on page 0 if the pager, its adapter and an attached ChatFragment all
     * exist; otherwise it does nothing. instantiateItem returns the fragment the adapter holds for
     * that position. The isAdded check keeps a fragment that is not yet attached from being
     * refreshed.
     */
    public void refreshChatFragment() {
        if (viewPager != null) {
            // Get the ViewPager Adapter

            FragmentStatePagerAdapter adapter = (ChatPagerAdapter) viewPager.getAdapter();

            if (adapter != null) {
                // Get the fragment at position 0
                Fragment vpFragment = (Fragment) adapter.instantiateItem(viewPager, 0);

                // Refresh it only when the check passes and it is a ChatFragment
                if (vpFragment != null && vpFragment.isAdded() && vpFragment instanceof ChatFragment) {

                    ChatFragment receiverFragment = (ChatFragment) vpFragment;

                    receiverFragment.refresh();
                }
            }
        }
    }

    /**
     * Runs on every onResume, so the adapter, the page listener and the tab icons are set up again
     * each time.
     */
    public final void setupTabs(boolean visible) {
        // Get the view pager
        viewPager = (CViewPager) findViewById(R.id.tab_viewpager);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not recreate their fragments.
        viewPager.setOffscreenPageLimit(3);

        // setup the adapter
        ChatPagerAdapter adapter = new ChatPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Stored so the next setupTabs call can restore this page.
                currentPage = i;
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Find the sliding tab
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // Use fixed tab mode
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // set the tabs to the view pager
        tabLayout.setupWithViewPager(viewPager);

        // set the tab icons
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Icons are applied after setupWithViewPager because that call rebuilds the tabs from
            // the adapter.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setIcon(adapter.getTabIcon(i));

        }

        // set the current page to viewpager
        viewPager.setCurrentItem(currentPage);

    }

    @Override
    public void onResume() {
        super.onResume();

        setupTabs(true);

        // A new receiver is built on each resume. Only NEW_MESSAGE_REC has a case here, so
        // NEW_CONTACT broadcasts reach it but change nothing.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                // Respond to each intent action
                switch (action) {
                    // A new message was received
                    case "in.nic.kerala.election.Tvm01.NEW_MESSAGE_REC":
                        refreshChatFragment();
                        break;

                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("in.nic.kerala.election.Tvm01.NEW_MESSAGE_REC");
        intentFilter.addAction("in.nic.kerala.election.Tvm01.NEW_CONTACT");
        // Registered on the application object with RECEIVER_NOT_EXPORTED, so broadcasts from
        // other apps are not delivered to it.
        getApplication().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Must remove the receiver from the same application object it was registered on. Without
        // this, each resume would add one more live receiver.
        getApplication().unregisterReceiver(receiver);
    }

    @Override
    public void onPostLoad() {
        // A missing APP_MODULES preference defaults to an empty string, which lacks EDOOTH and so
        // also finishes the activity.
        String appModules = PrefsHelper.getString("APP_MODULES", "", getApplicationContext());
        if (!appModules.contains("EDOOTH")) {
            this.finish();
        }
    }
}

/*
 * Builds a home screen that changes with the user's role. onCreate reads stored profile values,
 * fills the drawer and the collapsing header, builds one RoleItem row, and shows or hides tiles
 * and the floating button by comparing role strings. Each onResume queues a complaint-summary
 * request, rebuilds the auto-scrolling ViewPager and registers a broadcast receiver. onPause
 * undoes the receiver and the timer, so the two callbacks must stay paired. onPostLoad starts
 * three background sync threads. Menu actions handle logout and switching to another stored role,
 * which rewrites the saved preferences and restarts the activity.
 */
package in.nic.kerala.election.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import in.nic.kerala.election.PollProject.Activity.PD_UserDashBoardActivity;
import in.nic.kerala.election.R;
import in.nic.kerala.election.Tvm01.ar.ArBroadcastActivity;
import in.nic.kerala.election.Tvm01.ar.ArCommunicationPlan;
import in.nic.kerala.election.Tvm01.ar.ArContactSearch;
import in.nic.kerala.election.Tvm01.ar.ArViewMyComplaintFilter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import com.android.volley.Request;
import app.core.BaseActivity;
import app.core.ChatListAdapter;
import app.core.CryptoHelper;
import androidx.appcompat.app.ActionBarDrawerToggle;
import app.core.Either;
import com.android.volley.VolleyError;
import app.core.FormRequest;
import com.android.volley.RequestQueue;
import in.nic.kerala.election.activity.PolldayMonitorActivity;
import app.core.PollingDetailAdapter;
import app.core.PollingItem;
import app.core.PrefsHelper;
import app.core.VolleyFactory;
import com.android.volley.DefaultRetryPolicy;
import app.core.RoleHelper;
import app.core.RoleItem;
import app.core.SharedPrefs;
import app.core.SyncManager;
import app.core.UserDetailsAdapter;
import androidx.core.view.ViewCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own drawer-item listener and the shared click handler for the document,
 * communication-plan and FAQ tiles and the refresh button.
 */
public class UserDashBoard extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Header text views; designationView receives the role sentence chosen in onCreate.
     */
    public TextView usernameView, officeView, designationView;
    /**
     * UserDetailsAdapter over roleItems, attached to horizontalList in onCreate.
     */
    public RecyclerView.Adapter horizontalAdapter;
    public RecyclerView horizontalList;
    /**
     * RoleItem entries built from the stored role in onCreate; the count of entries also sets the
     * grid's column count.
     */
    public ArrayList roleItems;

    /**
     * GridLayoutManager with one column per role item, so every item sits in a single row.
     */
    public LinearLayoutManager gridManager;
    /**
     * Labels for the role-switch dialog, rebuilt each time that menu action runs; position i lines
     * up with entry i of the stored role list.
     */
    public ArrayList combineList;
    public LinearLayout importantDocumentsLayout, communicationPlanItem, complaintLayout, faqLayout, complaintSummaryLayout;
    public Button refreshButton;
    public TextView refreshTimeView;
    public RecyclerView detachedRecyclerView;
    public RecyclerView pollingDetailsList, pollingValueList;
    public LinearLayout pollDayLayout;
    public PollingDetailAdapter pollingDetailsAdapter, pollingValueAdapter;
    /**
     * Fixed sample rows for the two polling lists, filled in onCreate.
     */
    public List pollingValueItems, pollingDetailItems;
    public ArrayList extraItems = new ArrayList();
    /**
     * Scratch reference reused while the sample polling rows are added.
     */
    public PollingItem item;

    /**
     * Stored "content" value; null when nothing was saved under that key.
     */
    public String savedContent;
    public FragmentManager fragmentManager;
    /**
     * Stays null until the framework calls onCreateOptionsMenu; the header menu button passes it
     * back into that method.
     */
    public Menu optionsMenu;
    public TextView chatView;
    /**
     * A new instance is made in every onResume and registered on the Application context; onPause
     * unregisters the current instance.
     */
    public BroadcastReceiver messageReceiver;

    /**
     * Next ViewPager page that PageCycleTask selects. It starts at 1 because page 0 is already
     * showing. With a 5-second period, the ticks at 0, 5 and 10 s show pages 1, 2 and 3, and the
     * tick at 15 s sees 4 and cancels the timer.
     */
    public int pageIndex = 1;
    /**
     * Created on first use by fetchComplaintSummary.
     */
    public RequestQueue requestQueue;
    /**
     * Encrypts the request token in fetchComplaintSummary and the role and HPC values saved by the
     * role switch.
     */
    public CryptoHelper cryptoHelper = new CryptoHelper();

    public ViewPager viewPager;
    public LinearLayout pollLayout;
    public LinearLayout communicationPlanLayout, communicationPlanHeader, psmanLayout;
    /**
     * Replaced by each startAutoScroll call and cancelled in onPause.
     */
    public Timer pageTimer;

    /**
     * On API 21 and later, makes the status and navigation bars transparent and sets the gradient
     * drawable as the window background, so the gradient shows behind both bars. On older versions
     * the window is left unchanged.
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            Drawable background = activity.getResources().getDrawable(R.drawable.gradtop);

            // The bar colours set below only take effect when this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));

            window.setBackgroundDrawable(background);
        }
    }

    /**
     * Only nav_commu does anything: it opens CommunicationActivity with a slide animation. Every
     * other branch is empty. All paths close the drawer and return true, which marks the item as
     * handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_profile) {
        } else if (id == R.id.nav_about) {

        } else if (id == R.id.nav_refresh) {

        } else if (id == R.id.nav_terms) {

        } else if (id == R.id.nav_share) {

        } else if (id == R.id.nav_send) {

        } else if (id == R.id.nav_commu) {
            startActivity(new Intent(getApplicationContext(), CommunicationActivity.class));
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

        }


        // Runs after every branch, so the drawer closes even for items that do nothing.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * POSTs to service URL 19 with one encrypted "token" form field, then reads the JSON "Status".
     * A Status containing "invalidate" hands off to handleInvalidSession. An exact "true" parses
     * Details.total: zero or below hides the summary, and above zero shows it with pending and
     * total counts and a click that opens ArViewMyComplaintFilter. Other statuses, a missing
     * Status and network errors leave the layout as it was, which is hidden from onCreate. Only
     * JSONException is caught here.
     */
    public final void fetchComplaintSummary() {
        // The queue is fetched once and then reused by later calls.
        if (requestQueue == null) {
            requestQueue = VolleyFactory.getRequestQueue(getApplicationContext());
        }
        String url = RoleHelper.getServiceUrl(19, getApplicationContext());
        Request getRequest = new FormRequest(Request.Method.POST, url, new Either.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                final String reply = (String) response;
                try {
                    final JSONObject jsonResponse = new JSONObject(reply);
                    if (jsonResponse.has("Status")) {
                        // "invalidate" is matched as a substring, so any Status text containing it
                        // ends the session. "true" below must match exactly.
                        if (jsonResponse.getString("Status").contains("invalidate")) {
                            handleInvalidSession("getComplaintSummary");
                        } else {
                            if (jsonResponse.getString("Status").equals("true")) {
                                String pending = jsonResponse.getJSONObject("Details").getString("total");
                                // Example: total "0" hides the summary; total "3" shows it and
                                // fills both counts.
                                int i = Integer.parseInt(pending);
                                if (i <= 0) {
                                    complaintSummaryLayout.setVisibility(View.GONE);
                                } else {
                                    complaintSummaryLayout.setVisibility(View.VISIBLE);
                                    complaintSummaryLayout.setClickable(true);
                                    complaintSummaryLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(UserDashBoard.this, ArViewMyComplaintFilter.class);
                                            startActivity(intent);
                                        }
                                    });
                                    TextView compTotal = (TextView) findViewById(R.id.comp_total);
                                    TextView compPending = (TextView) findViewById(R.id.comp_peding);
                                    compPending.setText(jsonResponse.getJSONObject("Details").getString("pending"));
                                    compTotal.setText(jsonResponse.getJSONObject("Details").getString("total"));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Either.ErrorListener() {
            // Failures are ignored, so the summary keeps whatever visibility it already had.
            @Override
            public void onError(VolleyError ed) {
            }
        }) {
            // Builds {mobile, session_key} from RoleHelper, encrypts its JSON text and sends it as
            // the single "token" field. If either lookup or the encryption throws, the token stays
            // null and is still put in the map.
            @Override
            public Map getParams() {
                Map<String, Object> params = new HashMap();
                JSONObject body = new JSONObject();
                String encryptedToken = null;
                try {
                    body.put("mobile", RoleHelper.getMobile(getApplicationContext()));
                    body.put("session_key", RoleHelper.getSessionKey(getApplicationContext()));
                    encryptedToken = cryptoHelper.encrypt(body.toString());
                } catch (Exception ed) {

                }
                params.put("token", encryptedToken);

                return params;
            }
        };

        // Volley's DefaultRetryPolicy: the first attempt times out after 10000 ms, and one retry
        // is allowed. With multiplier 1 the retry's timeout grows by 10000 × 1, to 20000 ms.
        int socketTimeout = 10000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1);
        getRequest.setRetryPolicy(policy);
        // This clears the whole cache of the shared queue, not only this request's entry, before
        // the request is added.
        requestQueue.getCache().clear();
        requestQueue.add(getRequest);
    }

    /**
     * Builds a new ChatListAdapter each call and restarts the 5-second auto-scroll. It runs from
     * onResume and again on each NEW_MESSAGE_REC broadcast, so every new message rebuilds the
     * pages and replaces the timer.
     */
    public final void setupViewPager() {
        // Initializing the ViewPager Object
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Initializing the ViewPagerAdapter
        ChatListAdapter chatAdapter = new ChatListAdapter(UserDashBoard.this, true);

        // Adding the Adapter to the ViewPager
        viewPager.setAdapter(chatAdapter);
        // 5 is in seconds; startAutoScroll turns it into a 5000 ms period.
        startAutoScroll(5);
    }

    /**
     * Hook called by BaseActivity. It starts three independent threads for contact sync, message
     * sync and the Firebase token request. Nothing joins or orders them, so they may finish in any
     * order. Each thread builds its own SyncManager.
     */
    @Override
    public void onPostLoad() {

        final Thread t = new Thread(new Runnable() {
            public void run() {
                SyncManager syncManager = new SyncManager();
                syncManager.fetchContacts(getApplicationContext());
            }


        });
        t.start();
        final Thread t2 = new Thread(new Runnable() {
            public void run() {
                SyncManager syncManager = new SyncManager();
                syncManager.fetchMessages(getApplicationContext());
            }
        });
        t2.start();
        final Thread t3 = new Thread(new Runnable() {
            public void run() {
                SyncManager syncManager = new SyncManager();
                syncManager.requestFirebaseToken(getApplicationContext());
            }
        });

        t3.start();
    }

    /**
     * Shows a confirmation dialog whose only exits are its two text buttons. Yes runs
     * handleInvalidSession with "LOGOUT" and then dismisses; No only dismisses.
     */
    public final void showLogoutDialog() {
        final Dialog dialog = new Dialog(UserDashBoard.this);
        dialog.setContentView(R.layout.custom_dialogue2);
        // The back key and taps outside the dialog do not close it.
        dialog.setCancelable(false);
        TextView tvyes = dialog.findViewById(R.id.tv_yes);
        TextView tvno = dialog.findViewById(R.id.tv_no);
        tvyes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                handleInvalidSession("LOGOUT");
                dialog.dismiss();
            }
        });
        tvno.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * time is in seconds and becomes the period in milliseconds, so 5 gives 5000 ms. Delay 0 means
     * the first page change fires at once.
     */
    public void startAutoScroll(int time) {
        // The timer of an earlier call stops before its replacement starts.
        if (pageTimer != null) pageTimer.cancel();
        pageTimer = new Timer();
        int delay = time * 1000;
        // The task runs on the Timer's own thread; PageCycleTask moves each page change onto the
        // UI thread.
        pageTimer.scheduleAtFixedRate(new PageCycleTask(), 0, delay);
    }

    /**
     * The first back press closes an open drawer; otherwise the default back behaviour runs.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shared handler for the three tiles and the refresh button. btn_refresh matches no case, so
     * it reaches default and returns without starting anything. Each case that builds an intent
     * starts it with a slide animation.
     */
    @Override
    public void onClick(View v) {
        Intent i = null;
        switch (v.getId()) {
            case R.id.importantDocuments:
                i = new Intent(getApplicationContext(), Download.class);
                break;
            case R.id.communicationplan:
                // Checks are uppercase substring tests in order. A role containing "CAN" or "MAS"
                // goes to ChatActivity. Otherwise a role containing "BLO", "PRO" or "PO1" goes to
                // ArCommunicationPlan. Everything else goes to ArContactSearch. A role containing
                // both "CAN" and "PRO" therefore takes the first branch.
                if (RoleHelper.getRole(getApplicationContext()).toUpperCase().contains(("CAN"))
                        || RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("MAS")) {
                    i = new Intent(getApplicationContext(), ChatActivity.class);
                } else if (RoleHelper.getRole(getApplicationContext()).toUpperCase().contains(("BLO"))
                        || RoleHelper.getRole(getApplicationContext()).toUpperCase().contains(("PRO"))
                        || RoleHelper.getRole(getApplicationContext()).toUpperCase().contains(("PO1"))) {
                    i = new Intent(getApplicationContext(), ArCommunicationPlan.class);
                } else {
                    i = new Intent(getApplicationContext(), ArContactSearch.class);
                }
                break;
            case R.id.faq:
                i = new Intent(getApplicationContext(), FAQRecycler.class);
                break;
            default:
                return;
        }
        // i is non-null here because the default case returns early.
        startActivity(i);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

    }

    /**
     * The whole setup sits inside one try with an empty catch. An exception at any step skips
     * every later step without a message, so views configured after that step keep their layout
     * defaults.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setTransparentStatusBar(this);
            setContentView(R.layout.activity_user_dash_board);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The same toolbar view, held in a final local so the offset listener below can use
            // it.
            final Toolbar toolbar2 = findViewById(R.id.toolbar);
            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
            AppBarLayout appBarLayout = findViewById(R.id.app_bar);
            toolbar2.setTitle("");
            toolbar2.setSubtitle("");
            // Both polling lists get four fixed rows: two alternating status labels and four equal
            // counts. Each adapter is refreshed after being attached.
            pollingValueItems = new ArrayList<>();
            pollingDetailItems = new ArrayList<>();
            pollingDetailsList = (RecyclerView) findViewById(R.id.pollingDetails);
            pollingValueList = (RecyclerView) findViewById(R.id.pollingValue);
            RecyclerView.LayoutManager gridManager = new GridLayoutManager(getApplicationContext(), 3);
            RecyclerView.LayoutManager detailsManager = new LinearLayoutManager(getApplicationContext());
            pollingDetailsList.setLayoutManager((RecyclerView.LayoutManager) detailsManager);
            RecyclerView.LayoutManager valueManager = new LinearLayoutManager(getApplicationContext());
            pollingValueList.setLayoutManager((RecyclerView.LayoutManager) valueManager);
            pollingDetailsAdapter = new PollingDetailAdapter(pollingValueItems, getApplicationContext());
            pollingValueAdapter = new PollingDetailAdapter(pollingDetailItems, getApplicationContext());
            item = new PollingItem("Polling Party Departed");
            pollingValueItems.add(item);
            item = new PollingItem("Mock Poll Done");
            pollingValueItems.add(item);
            item = new PollingItem("Polling Party Departed");
            pollingValueItems.add(item);
            item = new PollingItem("Mock Poll Done");
            pollingValueItems.add(item);
            item = new PollingItem("487/700");
            pollingDetailItems.add(item);
            item = new PollingItem("487/700");
            pollingDetailItems.add(item);
            item = new PollingItem("487/700");
            pollingDetailItems.add(item);
            item = new PollingItem("487/700");
            pollingDetailItems.add(item);
            pollingDetailsList.setAdapter(pollingDetailsAdapter);
            pollingValueList.setAdapter(pollingValueAdapter);
            pollingDetailsAdapter.refreshItems();
            pollingValueAdapter.refreshItems();

            // Custom title view inside the toolbar. It starts empty, and later code and the offset
            // listener set or clear it.
            final TextView toolbarTitle = toolbar.findViewById(R.id.txtTitleH);
            toolbarTitle.setIncludeFontPadding(false);
            toolbarTitle.setText("");

            TextView collusername = collapsingToolbarLayout.findViewById(R.id.username);
            TextView colloffice = collapsingToolbarLayout.findViewById(R.id.office);
            TextView colldesignation = collapsingToolbarLayout.findViewById(R.id.designation);
            ImageView menuButtom = (ImageView) collapsingToolbarLayout.findViewById(R.id.menu_button);
            // The button calls onCreateOptionsMenu directly with the stored menu, inflating the
            // menu resource into it again.
            menuButtom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCreateOptionsMenu(optionsMenu);
                }
            });
            collapsingToolbarLayout.setTitleEnabled(false);
            fragmentManager = getSupportFragmentManager();
            // Detects the fully collapsed bar as scrollRange + offset == 0, since offsets are zero
            // or negative. Example: range 300 and offset -300 means collapsed, and the module
            // title appears if APP_MODULES contains the module name.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                public int scrollRange = -1;
                // Set to true by a full collapse and to false by the first offset that is not
                // collapsed. So the clearing branch runs once after each collapse: after a
                // collapse, offset -150 clears the title, and later non-collapsed offsets return
                // early.
                public boolean expandedState = true;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout2, int i) {
                    boolean isCollapsed;
                    // -1 marks "not yet read"; the total range is read once, on the first
                    // callback.
                    if (this.scrollRange == -1) {
                        this.scrollRange = appBarLayout2.getTotalScrollRange();
                    }
                    if (this.scrollRange + i == 0) {
                        toolbar2.setTitle("");
                        toolbar2.setSubtitle("");
                        isCollapsed = true;
                        String modules = PrefsHelper.getString("APP_MODULES", "", getApplicationContext());
                        if (modules.toUpperCase().contains("EDOOTH")) {
                            toolbarTitle.setText("eDooth");
                        }
                    } else if (this.expandedState) {
                        toolbar2.setTitle("");
                        toolbar2.setSubtitle("");
                        isCollapsed = false;
                        toolbarTitle.setText("");
                    } else {
                        return;
                    }
                    this.expandedState = isCollapsed;
                }
            });
            // The stored "refresh_time" is shown when present. Otherwise the current time,
            // formatted dd-MM-yyyy HH:mm:ss, is shown.
            refreshTimeView = (TextView) findViewById(R.id.refreshTime);
            Date cDate = new Date();
            String fDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(cDate);
            String time = PrefsHelper.getString("refresh_time", fDate, getApplicationContext());
            refreshTimeView.setText("Data shown in this dashboard is last refreshed at " + time);
            refreshButton = (Button) findViewById(R.id.btn_refresh);
            // Routed to the activity's onClick, where this button's id reaches the default case.
            refreshButton.setOnClickListener(this);

            detachedRecyclerView = new RecyclerView(getApplicationContext());
            RecyclerView.LayoutManager gridManager2 = new LinearLayoutManager(getApplicationContext());
            detachedRecyclerView.setLayoutManager(gridManager2);


            // null is the default when no "content" value is stored.
            savedContent = PrefsHelper.getString("content", null, getApplicationContext());
            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            TextView tv_name = (TextView) findViewById(R.id.tv_name);
            TextView tv_designation = (TextView) findViewById(R.id.tv_designation);
            TextView tv_mobile = (TextView) findViewById(R.id.tv_mobile);
            TextView tv_role = (TextView) findViewById(R.id.tv_role);
            TextView tv_district = (TextView) findViewById(R.id.tv_district);
            // The drawer's logout text uses the same confirmation dialog as the menu action.
            TextView tv_logout = (TextView) findViewById(R.id.tv_logout);
            tv_logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLogoutDialog();
                }
            });
            usernameView = (TextView) findViewById(R.id.dash_username);
            usernameView.setText(SharedPrefs.getString("name", UserDashBoard.this));
            officeView = (TextView) findViewById(R.id.dash_office);
            designationView = (TextView) findViewById(R.id.dash_designation);

            tv_name.setText(SharedPrefs.getString("name", UserDashBoard.this));
            tv_designation.setText(SharedPrefs.getString("desig", UserDashBoard.this));
            tv_mobile.setText(SharedPrefs.getString("mobile", UserDashBoard.this));
            // This chain compares the SharedPrefs "role" exactly, while other checks in this class
            // use RoleHelper.getRole with uppercase substrings or equality. Each known role sets
            // the drawer role text, the designation sentence and a fixed set of RoleItems. DEO, RO
            // and CAN get one item; ARO, ERO, AERO and OBSERVER get two; SO, PRO, BLO and PO1 get
            // three.
            roleItems = new ArrayList<>();
            if (SharedPrefs.getString("role", UserDashBoard.this).equals("DEO")) {
                tv_role.setText("Role : District Electoral Officer");
                designationView.setText("You are designated as  District Electoral Officer.");
                RoleItem roleItem = new RoleItem(SharedPrefs.getString("districtNameOriginal", UserDashBoard.this), "District", "");
                roleItems.add(roleItem);
            } else if (SharedPrefs.getString("role", UserDashBoard.this).equals("RO")) {
                tv_role.setText("Role : Returning Officer");
                designationView.setText("You are designated as  Returning Officer.");
                RoleItem roleItem = new RoleItem(SharedPrefs.getString("hpcName", UserDashBoard.this), "HPC ", "");
                roleItems.add(roleItem);


            } else {
                if (SharedPrefs.getString("role", UserDashBoard.this).equals("ARO")) {
                    tv_role.setText("Role : Assistant Returning Officer");
                    designationView.setText("You are designated as  Assistant Returning Officer.");
                    RoleItem roleItem = new RoleItem(SharedPrefs.getString("hpcName", UserDashBoard.this), "HPC ", "");
                    roleItems.add(roleItem);
                    RoleItem roleItem2 = new RoleItem(SharedPrefs.getString("lacName", UserDashBoard.this), "LAC", "");
                    roleItems.add(roleItem2);
                } else if (SharedPrefs.getString("role", UserDashBoard.this).equals("ERO")) {
                    tv_role.setText("Role : Electroral Registration Officer");
                    designationView.setText("You are designated as  Electroral Registration Officer.");
                    RoleItem roleItem = new RoleItem(SharedPrefs.getString("districtNameOriginal", UserDashBoard.this), "District", "");
                    roleItems.add(roleItem);
                    RoleItem roleItem2 = new RoleItem(SharedPrefs.getString("talukName", UserDashBoard.this), "Taluk", "");
                    roleItems.add(roleItem2);
                } else if (SharedPrefs.getString("role", UserDashBoard.this).equals("AERO")) {
                    tv_role.setText("Role : Assistant Electroral Registration Officer");
                    designationView.setText("You are designated as  Assistant Electroral Registration Officer.");
                    RoleItem roleItem = new RoleItem(SharedPrefs.getString("districtNameOriginal", UserDashBoard.this), "District", "");
                    roleItems.add(roleItem);
                    RoleItem roleItem2 = new RoleItem(SharedPrefs.getString("talukName", UserDashBoard.this), "Taluk", "");
                    roleItems.add(roleItem2);
                } else if (SharedPrefs.getString("role", UserDashBoard.this).equals("SO")) {
                    tv_role.setText("Role : Sectoral Officer");
                    designationView.setText("You are designated as  Sectoral Officer.");
                    RoleItem roleItem = new RoleItem(SharedPrefs.getString("hpcName", UserDashBoard.this), "HPC ", "");
                    roleItems.add(roleItem);
                    RoleItem roleItem2 = new RoleItem(SharedPrefs.getString("lacName", UserDashBoard.this), "LAC", "");
                    roleItems.add(roleItem2);
                    // SO's third item is the PS number; PRO, BLO and PO1 use the PS name instead.
                    RoleItem roleItem3 = new RoleItem(SharedPrefs.getString("PSNumber", UserDashBoard.this), "PS No.", "");
                    roleItems.add(roleItem3);
                } else if (SharedPrefs.getString("role", UserDashBoard.this).equals("PRO")) {
                    tv_role.setText("Role : Presiding Officer");
                    designationView.setText("You are designated as  Presiding Officer.");
                    RoleItem roleItem = new RoleItem(SharedPrefs.getString("hpcName", UserDashBoard.this), "HPC ", "");
                    roleItems.add(roleItem);
                    RoleItem roleItem2 = new RoleItem(SharedPrefs.getString("lacName", UserDashBoard.this), "LAC", "");
                    roleItems.add(roleItem2);
                    RoleItem roleItem3 = new RoleItem(SharedPrefs.getString("PS_NAME", UserDashBoard.this), "PS Name.", "");
                    roleItems.add(roleItem3);
                } else if (SharedPrefs.getString("role", UserDashBoard.this).equals("BLO")) {
                    tv_role.setText("Role : Booth Level Officer");
                    designationView.setText("You are designated as  Booth Level Officer.");
                    RoleItem roleItem = new RoleItem(SharedPrefs.getString("hpcName", UserDashBoard.this), "HPC ", "");
                    roleItems.add(roleItem);
                    RoleItem roleItem2 = new RoleItem(SharedPrefs.getString("lacName", UserDashBoard.this), "LAC", "");
                    roleItems.add(roleItem2);
                    RoleItem roleItem3 = new RoleItem(SharedPrefs.getString("PS_NAME", UserDashBoard.this), "PS Name.", "");
                    roleItems.add(roleItem3);
                } else if (SharedPrefs.getString("role", UserDashBoard.this).equals("PO1")) {
                    tv_role.setText("Role : First Polling Officer");
                    designationView.setText("You are designated as  First Polling Officer.");
                    RoleItem roleItem = new RoleItem(SharedPrefs.getString("hpcName", UserDashBoard.this), "HPC ", "");
                    roleItems.add(roleItem);
                    RoleItem roleItem2 = new RoleItem(SharedPrefs.getString("lacName", UserDashBoard.this), "LAC", "");
                    roleItems.add(roleItem2);
                    RoleItem roleItem3 = new RoleItem(SharedPrefs.getString("PS_NAME", UserDashBoard.this), "PS Name.", "");
                    roleItems.add(roleItem3);
                } else if (SharedPrefs.getString("role", UserDashBoard.this).equals("OBSERVER")) {
                    tv_role.setText("Role : Observer");
                    designationView.setText("You are designated as  Observer.");
                    RoleItem roleItem = new RoleItem(SharedPrefs.getString("hpcName", UserDashBoard.this), "HPC ", "");
                    roleItems.add(roleItem);
                    RoleItem roleItem2 = new RoleItem(SharedPrefs.getString("lacName", UserDashBoard.this), "LAC", "");
                    roleItems.add(roleItem2);
                } else if (SharedPrefs.getString("role", UserDashBoard.this).equals("CAN")) {
                    tv_role.setText("Role : Candidate");
                    designationView.setText("You have logged in as  Candidate.");
                    RoleItem roleItem = new RoleItem(SharedPrefs.getString("hpcName", UserDashBoard.this), "HPC ", "");
                    roleItems.add(roleItem);
                } else {
                    // Fallback for any other role. The role text is the raw stored value and the
                    // description comes from ROLE_DESC. The district item is always added; the LAC
                    // and PS-name items are added only when their stored values are non-blank
                    // after trim, giving one to three items. Any exception here is swallowed and
                    // keeps the items added so far.
                    try {
                        tv_role.setText("Role : " + SharedPrefs.getString("role", UserDashBoard.this));
                        designationView.setText(PrefsHelper.getString("ROLE_DESC", "", getApplicationContext()));
                        RoleItem roleItem = new RoleItem(SharedPrefs.getString("districtNameOriginal", UserDashBoard.this), "District ", "");
                        roleItems.add(roleItem);
                        if (!SharedPrefs.getString("lacName", UserDashBoard.this).trim().isEmpty()) {
                            RoleItem roleItem2 = new RoleItem(SharedPrefs.getString("lacName", UserDashBoard.this), "LAC", "");
                            roleItems.add(roleItem2);
                        }
                        if (!SharedPrefs.getString("PS_NAME", UserDashBoard.this).trim().isEmpty()) {
                            RoleItem roleItem3 = new RoleItem(SharedPrefs.getString("PS_NAME", UserDashBoard.this), "PS Name.", "");
                            roleItems.add(roleItem3);
                        }
                    } catch (final Exception ed) {
                    }
                }
            }


            horizontalList = (RecyclerView) findViewById(R.id.horizontal_recycle);
            complaintSummaryLayout = (LinearLayout) findViewById(R.id.complaintSummary);

            // Hidden until fetchComplaintSummary finds a positive total.
            complaintSummaryLayout.setVisibility(View.GONE);
            horizontalList.setNestedScrollingEnabled(false);
            horizontalList.setHasFixedSize(true);
            // The column count equals the item count, so SO's three items give three columns in
            // one row.
            this.gridManager = new GridLayoutManager(getApplicationContext(), roleItems.size());
            horizontalList.setLayoutManager(this.gridManager);

            horizontalAdapter = new UserDetailsAdapter(roleItems, UserDashBoard.this, 2);
            horizontalList.setAdapter((UserDetailsAdapter) horizontalAdapter);

            DrawerLayout drawer = findViewById(R.id.drawer_layout);

            ActionBarDrawerToggle toggle;
            // Registering the toggle and then calling syncState makes the toolbar's drawer icon
            // match the drawer's current state.
            toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();

            // Opens ChatActivity directly for every role, unlike the communication-plan tile.
            chatView = (TextView) findViewById(R.id.chat);
            chatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getApplicationContext(), ChatActivity.class);
                    startActivity(i);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
            });

            importantDocumentsLayout = (LinearLayout) findViewById(R.id.importantDocuments);
            communicationPlanItem = (LinearLayout) findViewById(R.id.communicationplan);
            faqLayout = (LinearLayout) findViewById(R.id.faq);

            // All three tiles go to the activity's onClick, which chooses the target activity by
            // view id.
            importantDocumentsLayout.setOnClickListener(UserDashBoard.this);
            faqLayout.setOnClickListener(UserDashBoard.this);
            communicationPlanItem.setOnClickListener(UserDashBoard.this);

            complaintLayout = (LinearLayout) findViewById(R.id.layoutComplaint);
            complaintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), Complaint.class);
                    startActivity(intent);
                }
            });

            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getApplicationContext(), ArBroadcastActivity.class);
                    startActivity(i);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
            });

            // Hides the broadcast button when the RoleHelper role contains MAS, CAN, BLO, PRO or
            // PO1. Every other role keeps it, with a white background tint.
            if (RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("MAS")
                    || RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("CAN")
                    || RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("BLO")
                    || RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("PRO")
                    || RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("PO1")) {
                fab.setVisibility(View.GONE);
            } else {
                ViewCompat.setBackgroundTintList(fab, ColorStateList.valueOf(Color.WHITE));

            }


            // Sets the nav header to 70% of the screen height in pixels, truncated by the int
            // cast. For example, 2000 px gives 1400, and 1999 px gives 1399.3, which becomes 1399.
            LinearLayout headerLayout = (LinearLayout) findViewById(R.id.nav_header_layout);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;

            double per = (double) height;
            per = per * .7;
            int p = (int) (per);
            // The params object is changed in place and then set again so the header is laid out
            // with the new size.
            ViewGroup.LayoutParams params = headerLayout.getLayoutParams();
            params.height = p;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            headerLayout.setLayoutParams(params);

            communicationPlanLayout = (LinearLayout) findViewById(R.id.layoutCommunicationPlan);

            communicationPlanHeader = (LinearLayout) findViewById(R.id.layoutCommunicationPlanH);
            communicationPlanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), ArCommunicationPlan.class);
                    startActivity(intent);
                }
            });


            // Hidden for the same CAN and MAS substring test that sends those roles to
            // ChatActivity in onClick.
            if (RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("CAN")
                    || RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("MAS")) {
                communicationPlanLayout.setVisibility(View.GONE);
                communicationPlanHeader.setVisibility(View.GONE);
            }


            psmanLayout = (LinearLayout) findViewById(R.id.psman);
            // Exact equality here, so only a role of exactly "SO" sees this tile.
            if (RoleHelper.getRole(getApplicationContext()).toUpperCase().equals("SO")) {
                psmanLayout = (LinearLayout) findViewById(R.id.psman);
                psmanLayout.setVisibility(View.VISIBLE);
                psmanLayout.setClickable(true);
                psmanLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // getLaunchIntentForPackage returns null when the package is not
                            // installed, and then the store listing opens through ACTION_VIEW. Any
                            // exception during launch also falls back to the store listing.
                            Intent i = getPackageManager().getLaunchIntentForPackage("nic.org.psman");
                            if (i != null)
                                startActivity(i);
                            else
                                startActivity(new Intent(Intent.ACTION_VIEW)
                                        .setData(Uri.parse("https://play.google.com/store/apps/details?id=nic.org.psman")));
                        } catch (final Exception ed) {
                            startActivity(new Intent(Intent.ACTION_VIEW)
                                    .setData(Uri.parse("https://play.google.com/store/apps/details?id=nic.org.psman")));

                        }

                    }
                });
            } else {
                psmanLayout.setVisibility(View.GONE);
            }
            // The poll-day section is shown only for roles exactly equal to PRO, PO1 or SO; every
            // other role hides it. Errors while opening PD_UserDashBoardActivity are swallowed.
            if (RoleHelper.getRole(getApplicationContext()).toUpperCase().equals("PRO")
                    || RoleHelper.getRole(getApplicationContext()).toUpperCase().equals("PO1")
                    || RoleHelper.getRole(getApplicationContext()).toUpperCase().equals("SO")) {
                pollDayLayout = (LinearLayout) findViewById(R.id.pollday);
                pollDayLayout.setVisibility(View.VISIBLE);
                pollLayout = (LinearLayout) findViewById(R.id.poll);
                pollLayout.setClickable(true);
                pollLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(UserDashBoard.this, PD_UserDashBoardActivity.class);
                            startActivity(intent);
                        } catch (final Exception ed) {

                        }

                    }
                });
            } else {
                pollDayLayout = (LinearLayout) findViewById(R.id.pollday);
                pollDayLayout.setVisibility(View.GONE);
            }
            // Same title view as toolbarTitle. When the module is enabled, the module title is set
            // here and on the action bar at startup; after that the offset listener sets or clears
            // it as the bar scrolls.
            final TextView toolbarTitle2 = (TextView) toolbar.findViewById(R.id.txtTitleH);
            String modules = PrefsHelper.getString("APP_MODULES", "", getApplicationContext());
            if (modules.toUpperCase().contains("EDOOTH")) {
                toolbarTitle2.setText("eDooth");
                getSupportActionBar().setTitle("eDooth");
            }
        } catch (final Exception ed) {

        }
    }

    /**
     * Inflates the menu and keeps a reference for the header menu button.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.user_dash_board, menu);
        optionsMenu = menu;
        return true;
    }

    /**
     * Logout opens the confirmation dialog. Refresh is consumed with no action. Switch opens the
     * role picker only when IS_MULTI is exactly "yes"; otherwise it shows a toast. Other items go
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_logout) {
            showLogoutDialog();
            return true;
        }
        if (id == R.id.refresh) {
            return true;
        } else if (id == R.id.action_switch) {
            if (SharedPrefs.getString("IS_MULTI", UserDashBoard.this).equals("yes")) {
                try {
                    // Parses four stored JSON arrays. Item i in the dialog is taken to line up
                    // with index i of the role, combine and HPC lists. A parse failure here prints
                    // a stack trace and no dialog appears.
                    JSONArray roleList = new JSONArray(SharedPrefs.getString("ROLE_LIST", UserDashBoard.this));
                    final JSONArray combineList2 = new JSONArray(SharedPrefs.getString("COMBINE_LIST", UserDashBoard.this));
                    final JSONArray hpcCodeList = new JSONArray(SharedPrefs.getString("HPC_CODE_List", UserDashBoard.this));
                    final JSONArray hpcNameList = new JSONArray(SharedPrefs.getString("HPC_NAME_List", UserDashBoard.this));
                    combineList = new ArrayList();
                    for (int i = 0; i < combineList2.length(); i++) {
                        JSONObject json_data = combineList2.getJSONObject(i);
                        combineList.add(json_data.getString("combine"));
                    }
                    final Dialog dialog = new Dialog(UserDashBoard.this);
                    dialog.setContentView(R.layout.custom_dialogue1);
                    // The back key and outside taps do not close the dialog; choosing an item
                    // does.
                    dialog.setCancelable(false);
                    ListView lv = (ListView) dialog.findViewById(R.id.call_list);
                    lv.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, combineList));
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            try {
                                // The chosen role is saved encrypted under "role". HPC name and
                                // code are written only when the guard on the HPC code list length
                                // passes. A JSONException is printed, but the role may already be
                                // saved by then.
                                PrefsHelper.saveString("role", cryptoHelper.encrypt(roleList.getJSONObject(i).getString("role")), UserDashBoard.this);
                                if (i <= hpcCodeList.length()) {
                                    PrefsHelper.saveString("hpcName", cryptoHelper.encrypt(hpcNameList.getJSONObject(i).getString("hpcname")), UserDashBoard.this);
                                    PrefsHelper.saveString("hpccode", cryptoHelper.encrypt(hpcCodeList.getJSONObject(i).getString("hpcCode")), UserDashBoard.this);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Starts a fresh dashboard and finishes this one and the activities
                            // below it in the same affinity, so onCreate runs again with the new
                            // role.
                            Intent intent = new Intent(UserDashBoard.this, UserDashBoard.class);
                            startActivity(intent);
                            finishAffinity();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Multi role is not enabled for this user ", Toast.LENGTH_SHORT).show();

            }

            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Undoes onResume. The receiver must be unregistered from the Application context it was
     * registered on, and the timer is cancelled.
     */
    @Override
    public void onPause() {
        super.onPause();
        getApplication().unregisterReceiver(messageReceiver);
        // onResume starts it again through setupViewPager.
        pageTimer.cancel();
    }

    /**
     * The complaint summary runs on a new thread. fetchComplaintSummary only builds and queues the
     * request, so the thread ends quickly. The pager is rebuilt, and a new receiver is registered
     * for onPause to remove.
     */
    @Override
    public void onResume() {
        super.onResume();
        final Thread t = new Thread(new Runnable() {
            public void run() {
                fetchComplaintSummary();
            }
        });
        t.start();
        setupViewPager();

        // Listens for two actions but handles only NEW_MESSAGE_REC, which rebuilds the pager;
        // NEW_CONTACT matches no case and does nothing.
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "in.nic.kerala.election.Tvm01.NEW_MESSAGE_REC":
                        setupViewPager();
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("in.nic.kerala.election.Tvm01.NEW_MESSAGE_REC");
        intentFilter.addAction("in.nic.kerala.election.Tvm01.NEW_CONTACT");
        getApplication().registerReceiver(messageReceiver, intentFilter);

    }

    /**
     * Its single View parameter matches the signature that android:onClick handlers need; it opens
     * PolldayMonitorActivity.
     */
    public void pollday(View v) {
        Intent intent = new Intent(getApplicationContext(), PolldayMonitorActivity.class);
        startActivity(intent);
    }

    /**
     * Each tick posts its work to the UI thread, because the ViewPager may only be changed there.
     * It shows the page at pageIndex and moves the index forward.
     */
    public class PageCycleTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Once the index passes 3 the timer stops. With pages 1 to 3 already shown,
                    // index 4 cancels it.
                    if (pageIndex > 3) {
                        pageTimer.cancel();
                    } else {
                        viewPager.setCurrentItem(pageIndex++);
                    }
                }
            });


        }
    }
}

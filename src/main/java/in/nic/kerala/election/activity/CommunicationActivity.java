/*
 * Shows the polling stations allotted to the user and opens the communication screen for whichever
 * one is tapped. onCreate reads the "ALLOTED_PS" JSON array from SharedPrefs and turns each entry
 * into a PollStation. It shows them in a one-column grid and attaches a RecyclerItemTouchListener
 * whose callback looks the tapped row up in psList by adapter position. ViewCommunicationActivity
 * then receives that station's "ps_no" as an extra. Taps are detected inside the touch listener by
 * a GestureDetector, without click listeners on the row views.
 */
package in.nic.kerala.election.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.nic.kerala.election.PollProject.Activity.ViewCommunicationActivity;
import in.nic.kerala.election.R;

import java.util.ArrayList;

import app.core.BaseActivity;
import app.core.CryptoHelper;
import app.core.PollStation;
import app.core.PollStationAdapter;
import app.core.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunicationActivity extends BaseActivity {
    /**
     * PollStation items in the order of the stored JSON array; the adapter shows this same list,
     * so an adapter position indexes straight into it.
     */
    public ArrayList psList;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public LinearLayoutManager layoutManager;
    public CryptoHelper cryptoHelper = new CryptoHelper();
    @Override
    public void onPostLoad() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        psList = new ArrayList<>();
        // If the stored value is not a JSON array, or an entry lacks "ps_no" or "ps_name", the
        // exception is swallowed. The list then keeps only the stations parsed before the failure,
        // so the screen may show a partial or empty list.
        try {
            SharedPrefs.getString("ALLOTED_PS", this);
            JSONArray allotedPsJsonArray = new JSONArray(SharedPrefs.getString("ALLOTED_PS", this));
            for (int i = 0; i < allotedPsJsonArray.length(); i++) {
                JSONObject allotedPsJsonObject = allotedPsJsonArray.getJSONObject(i);
                String psNo = allotedPsJsonObject.getString("ps_no").trim();
                String psName = allotedPsJsonObject.getString("ps_name").trim();
                // The station name goes first and the fixed label "PS No." second, with the
                // trimmed number as the third argument.
                PollStation ps = new PollStation(psName, "PS No.", psNo);
                psList.add(ps);
            }
        } catch (JSONException e) {
        }
        recyclerView = (RecyclerView) findViewById(R.id.horizontal_recycle);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // A span count of 1 lays the grid out as a single vertical column; GridLayoutManager
        // extends LinearLayoutManager, so it fits the field's type.
        layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PollStationAdapter(psList, CommunicationActivity.this, 2);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getApplicationContext(), recyclerView, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position was resolved by the touch listener from the view under the finger,
                // so psList.get(position) is the station drawn in that row.
                Intent intent = new Intent(getApplicationContext(), ViewCommunicationActivity.class);
                intent.putExtra("ps_no", ((PollStation) psList.get(position)).getPsNo());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen; the item is still passed to the superclass
        // afterwards.
        if (id == android.R.id.home) {
            this.finish();

        }
        return super.onOptionsItemSelected(item);
    }

    // Callbacks for taps and long presses on list items
    public interface ItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    /**
     * Turns raw touch events on a RecyclerView into item tap and long-press callbacks. It
     * hit-tests the touch point with findChildViewUnder and reports the child's adapter position
     * to the ItemClickListener.
     */
    public static class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {
        public ItemClickListener listener;
        public GestureDetector gestureDetector;
        public RecyclerItemTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent return true for the
                    // ACTION_UP that completes a single tap, which is the signal
                    // onInterceptTouchEvent uses to fire onItemClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The long press is located by its coordinates, so a press on empty space
                    // between rows finds no child and reports nothing.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Every event is fed to the detector here, but a click is reported only when a row
            // lies under the point and the detector has just recognised a tap.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false means the RecyclerView never takes over the gesture, so scrolling
            // still works and onTouchEvent below receives no events.
            return false;
        }
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
}

/*
 * Shows a booth's district and number together with entry fields for the men, women and others
 * counts. onCreate binds every view. Tapping submit only shows a short toast and reads none of the
 * fields.
 */
package in.nic.kerala.election.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.core.BaseActivity;

import in.nic.kerala.election.R;

public class PollingQueueUpdate extends BaseActivity {

    public TextView districtView,boothNoView;
    public EditText menCount,womenCount,othersCount;
    public Button submitButton;

    /**
     * This screen adds nothing at this hook of BaseActivity.
     */
    @Override
    public void onPostLoad() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.polling_queue_update);
        districtView = (TextView)findViewById(R.id.district);
        boothNoView = (TextView)findViewById(R.id.boothNo);

        menCount = (EditText)findViewById(R.id.et_men);
        womenCount = (EditText)findViewById(R.id.et_women);
        othersCount = (EditText)findViewById(R.id.et_others);

        submitButton = (Button)findViewById(R.id.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count fields are not read or sent, so nothing entered leaves the screen.
                Toast.makeText(PollingQueueUpdate.this,"submitted",Toast.LENGTH_SHORT).show();
            }
        });

    }
}

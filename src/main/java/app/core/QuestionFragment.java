/*
 * Shows one poll-day question page as a Fragment. The layout id, PSNo string and QuestionItem
 * arrive in the arguments bundle, and the question number picks one of four forms: yes or not-yet
 * with a reason (1 to 5, 20, 21), the same with a poll close time (19), a single queue count (17),
 * or male, female and transgender vote counts (any other number). Each form restores earlier
 * answers from the item, checks input on tap, then calls a submit method on the hosting
 * PD_PolldayActivity. onCreate sets the question total from the stored role before onCreateView
 * builds the heading. Stored POLL_STAGE values "20", "21" and "22" make the count forms read-only.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import in.nic.kerala.election.PollProject.Activity.PD_PolldayActivity;
import in.nic.kerala.election.R;

public class QuestionFragment extends Fragment {

    /**
     * These are filled in onCreateView, and each branch there looks up only the views its layout
     * uses, so fields for other question kinds stay null. For example, closeTimeText is set only
     * for question 19, which is why showCloseTime is reached only from that branch's time dialog.
     */
    public TextView questionNoText,qnoText, psNameText, psNoText, questionText, updatedTimeText, updatedTimeFalseText, notYetButton, yesButton, submitReasonButton, submitButton, headingText;
    public LinearLayout frag1Layout, frag2Layout;
    public EditText reasonEdit, maleEdit, femaleEdit, transEdit, countEdit;
    public TextView closeTimeText, timeText;
    /**
     * This is the denominator of the question heading. The default of 21 holds until onCreate runs
     * setQuestionCountByRole, and it is kept if that lookup throws.
     */
    public int totalQuestions = 21;
    public ImageView crossIcon, statusIcon1, iconImage, tickIcon;
    /**
     * Only the one-argument constructor sets this field, so after the framework recreates the
     * fragment through the empty constructor it is null. The code below uses getContext()
     * throughout.
     */
    public Context context;

    /** The framework recreates the fragment through this one, after a rotation or process restore. */
    public QuestionFragment() {
    }

    /**
     * Only stores the context. The layout, PSNo and question still have to come through the
     * arguments bundle, which newInstance fills.
     */
    public QuestionFragment(Context ctx) {
        this.context = ctx;
    }

    /**
     * The arguments bundle survives recreation, unlike the context field. onCreateView reads these
     * back under the same three keys, so a key renamed here must be renamed there too.
     * putSerializable requires QuestionItem to be Serializable.
     */
    public static QuestionFragment newInstance(Context ctx, int layoutResId, QuestionItem questionItem, String PSNo) {
        QuestionFragment fragment = new QuestionFragment(ctx);
        Bundle args = new Bundle();
        args.putInt("layoutId", layoutResId);
        args.putString("PSNo", PSNo);
        args.putSerializable("someTitle", questionItem);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the exact role "SO" gets 21 questions, and any other stored role gets 20, so "PRO"
     * gives a heading of "Question 7 of 20". If the read or the comparison throws, as role.equals
     * does when role is null, the catch keeps the previous value, which is 21 on a fresh instance.
     */
    public void setQuestionCountByRole() {
        try {
            String role = SharedPrefs.getString("role", getContext());
            if (role.equals("SO")) {
                totalQuestions = 21; // For SO role
            } else { // Any other role
                totalQuestions = 20;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment lifecycle runs onCreate before onCreateView, so the total is already
        // settled when the heading text is built.
        setQuestionCountByRole(); // Set the count of total questions based on role
    }

    // Shows the picked 24-hour time in 12-hour format
    public final void showCloseTime(int hour, int minute) {
        String AM_PM;
        // Converts a 24-hour hour to 12-hour form. 13:07 becomes "1:07 PM", 0:05 becomes "12:05
        // AM", 12:30 stays "12:30 PM", and 9:45 stays "9:45 AM".
        if (hour > 12) {
            hour -= 12;
            AM_PM = "PM";
        } else if (hour == 0) {
            hour += 12;
            AM_PM = "AM";
        } else if (hour == 12)
            AM_PM = "PM";
        else
            AM_PM = "AM";
        // Only the minute is zero-padded, so 9:05 gives "9:05 AM" and 21:00 gives "9:00 PM". This
        // text replaces the placeholder, which the yes handler of question 19 checks before
        // submitting.
        String time = hour + ":" + ((minute < 10) ? "0" + minute : minute + "") + " " + AM_PM;
        closeTimeText.setText(time);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // newInstance always supplies the layout id; the -1 default is not a valid layout, so
        // there is no fallback if the argument is missing.
        ViewGroup rootView = (ViewGroup) inflater.inflate(getArguments().getInt("layoutId", -1), container, false);

        // These ids are looked up for every question kind, so every layout passed in must contain
        // them; otherwise findViewById returns null and the setText calls below throw
        // NullPointerException.
        questionNoText = rootView.findViewById(R.id.tv_question_no);
        qnoText = rootView.findViewById(R.id.tv_QNO);
        questionText = rootView.findViewById(R.id.tv_Question);
        psNameText = rootView.findViewById(R.id.ps_name);
        psNoText = rootView.findViewById(R.id.ps_no);
        updatedTimeText = rootView.findViewById(R.id.tv_updatedTime);
        tickIcon = rootView.findViewById(R.id.tick);

        // This is the same object newInstance stored, read back under the "someTitle" key.
        QuestionItem questionItem = (QuestionItem) getArguments().getSerializable("someTitle");
        // With question number "7" and a non-SO role this reads "Question 7 of 20".
        questionNoText.setText("Question " + questionItem.getQuestionNo() + " of " + String.valueOf(totalQuestions));
        qnoText.setText(questionItem.getQuestionNo());
        questionText.setText(questionItem.getQuestionText());
        psNameText.setText(questionItem.getPsName());
        psNoText.setText(getArguments().getString("PSNo"));

        // Question numbers are compared as strings, so only these exact texts select the yes or
        // not-yet form; "05", for example, would fall through to the vote-count form.
        if ("1".equals(questionItem.getQuestionNo()) || "2".equals(questionItem.getQuestionNo()) || "3".equals(questionItem.getQuestionNo()) || "4".equals(questionItem.getQuestionNo()) || "5".equals(questionItem.getQuestionNo()) || "21".equals(questionItem.getQuestionNo()) || "20".equals(questionItem.getQuestionNo())) {

            // Only questions 1 and 2 look up and set the heading view, so other layouts need not
            // have it.
            if ("1".equals(questionItem.getQuestionNo()) || "2".equals(questionItem.getQuestionNo())) {
                headingText = rootView.findViewById(R.id.heading);
                headingText.setText("Pre Pollday Reporting");
            }
            yesButton = rootView.findViewById(R.id.btn_yes);
            notYetButton = rootView.findViewById(R.id.btn_not_Yet);
            submitReasonButton = rootView.findViewById(R.id.btn_submitReason);
            reasonEdit = rootView.findViewById(R.id.reason);
            crossIcon = rootView.findViewById(R.id.cross);
            frag1Layout = rootView.findViewById(R.id.ln_frag1);
            updatedTimeFalseText = rootView.findViewById(R.id.tv_updatedTimefals);
            iconImage = rootView.findViewById(R.id.imgIcon);
            iconImage.setImageResource(questionItem.getIconResId());
            // The literal text "null", not a Java null, marks a missing value; a real null here
            // would throw NullPointerException. When a response exists, a not-yet reason was
            // already sent, and the response holds the time it was submitted.
            if (questionItem.getResponse().equals("null")) {
                updatedTimeText.setVisibility(View.GONE);

            } else {
                // Shows the earlier reason read-only, with a cross, and hides the not-yet button
                // so the reason cannot be sent again.
                tickIcon.setVisibility(View.GONE);
                crossIcon.setVisibility(View.VISIBLE);
                notYetButton.setVisibility(View.GONE);
                reasonEdit.setText(questionItem.getReason());
                reasonEdit.setVisibility(View.VISIBLE);
                reasonEdit.setFocusable(false);
                updatedTimeFalseText.setVisibility(View.VISIBLE);
                updatedTimeFalseText.setText("Reason submitted on\n" + questionItem.getResponse());
                updatedTimeText.setText("Status not updated yet.");
            }
            // This check runs after the response check, so when both values are set the confirmed
            // state wins: the tick replaces the cross and frag1Layout is hidden.
            if (questionItem.getUpdatedTime().equals("null")) {
                tickIcon.setVisibility(View.GONE);
            } else {
                tickIcon.setVisibility(View.VISIBLE);
                crossIcon.setVisibility(View.GONE);
                updatedTimeText.setVisibility(View.VISIBLE);
                frag1Layout.setVisibility(View.GONE);
                updatedTimeText.setText("Updated on\n" + questionItem.getUpdatedTime());
            }
            // A yes is sent as "t" with an empty reason. The host must be PD_PolldayActivity or
            // the cast throws ClassCastException, and getActivity() is null if the fragment is
            // detached when the tap arrives.
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PD_PolldayActivity) getActivity()).submitStatus(questionItem.getQuestionNo(), "t", "");
                }
            });

            // Only reveals the reason field and its submit button; nothing is sent until that
            // button is tapped.
            notYetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reasonEdit.setVisibility(View.VISIBLE);
                    submitReasonButton.setVisibility(View.VISIBLE);
                    notYetButton.setVisibility(View.GONE);
                }
            });

            submitReasonButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an empty field is rejected, so a reason of only spaces passes. A valid
                    // reason is sent as "f" with the typed text.
                    if (reasonEdit.getText().length() == 0) {
                        DialogHelper.showMessage(getContext(), "Please enter reason");
                    } else {
                        ((PD_PolldayActivity) getActivity()).submitStatus(questionItem.getQuestionNo(), "f", reasonEdit.getText().toString());
                    }
                }
            });
        }else if("19".equals(questionItem.getQuestionNo())){
            // Question 19 repeats the status handling of the group above and adds a close-time row
            // held in frag2Layout.
            yesButton = rootView.findViewById(R.id.btn_yes);
            notYetButton = rootView.findViewById(R.id.btn_not_Yet);
            submitReasonButton = rootView.findViewById(R.id.btn_submitReason);
            reasonEdit = rootView.findViewById(R.id.reason);
            crossIcon = rootView.findViewById(R.id.cross);
            closeTimeText = rootView.findViewById(R.id.closeTime);
            frag1Layout = rootView.findViewById(R.id.ln_frag1);
            frag2Layout = rootView.findViewById(R.id.ln_frag2);
            updatedTimeFalseText = rootView.findViewById(R.id.tv_updatedTimefals);
            iconImage = rootView.findViewById(R.id.imgIcon);
            frag2Layout.setVisibility(View.VISIBLE);
            iconImage.setImageResource(questionItem.getIconResId());
            if (questionItem.getResponse().equals("null")) {
                updatedTimeText.setVisibility(View.GONE);

            } else {
                tickIcon.setVisibility(View.GONE);
                crossIcon.setVisibility(View.VISIBLE);
                notYetButton.setVisibility(View.GONE);
                reasonEdit.setText(questionItem.getReason());
                reasonEdit.setVisibility(View.VISIBLE);
                reasonEdit.setFocusable(false);
                updatedTimeFalseText.setVisibility(View.VISIBLE);
                updatedTimeFalseText.setText("Reason submitted on\n" + questionItem.getResponse());
                updatedTimeText.setText("Status not updated yet.");
            }
            if (questionItem.getUpdatedTime().equals("null")) {
                tickIcon.setVisibility(View.GONE);
            } else {
                tickIcon.setVisibility(View.VISIBLE);
                crossIcon.setVisibility(View.GONE);
                updatedTimeText.setVisibility(View.VISIBLE);
                // Once confirmed, the stored close time replaces whatever the time view showed, so
                // the page shows what was submitted.
                closeTimeText.setText(questionItem.getCloseTime());
                frag1Layout.setVisibility(View.GONE);
                updatedTimeText.setText("Updated on\n" + questionItem.getUpdatedTime());
            }
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guard relies on the unpicked text reading exactly "Select Time" after
                    // trimming; once showCloseTime has written a time, the check passes and that
                    // text is sent as the close time.
                    if (closeTimeText.getText().toString().trim().equals("Select Time"))
                        DialogHelper.showMessage(getContext(), "Please select poll closed time.");
                    else
                        ((PD_PolldayActivity) getActivity()).submitClosedStatus(questionItem.getQuestionNo(), "t", "", closeTimeText.getText().toString());
                }
            });

            notYetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reasonEdit.setVisibility(View.VISIBLE);
                    submitReasonButton.setVisibility(View.VISIBLE);
                    notYetButton.setVisibility(View.GONE);
                }
            });

            closeTimeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens only while the question is unconfirmed; after a
                    // confirmation the close time cannot be changed here.
                    if (questionItem.getUpdatedTime().equals("null")) {
                        final Dialog dialog = new Dialog(getContext());
                        dialog.setContentView(R.layout.pd_custom_dialogue3);
                        // Because the dialog cannot be cancelled, the tv_no button is its only
                        // exit, and it both closes the dialog and applies the picked time.
                        dialog.setCancelable(false);
                        TextView noBtn = dialog.findViewById(R.id.tv_no);
                        TimePicker timePicker = dialog.findViewById(R.id.timePicker);
                        noBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The picker returns a 24-hour hour and a minute as Integer
                                // objects, which are unboxed for showCloseTime; a pick of 18:30
                                // shows "6:30 PM".
                                showCloseTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                            }
                        });
                        dialog.show();
                    }
                }
            });

            submitReasonButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A not-yet for question 19 is sent as "f" with the reason and an empty close
                    // time.
                    if (reasonEdit.getText().length() == 0) {
                        DialogHelper.showMessage(getContext(), "Please enter reason");
                    } else {
                        ((PD_PolldayActivity) getActivity()).submitClosedStatus(questionItem.getQuestionNo(), "f", reasonEdit.getText().toString(), "");
                    }
                }
            });
        }else if ("17".equals(questionItem.getQuestionNo())) {

            // Question 17 collects one number, the queue count, tied to the item's time slot.
            submitButton = rootView.findViewById(R.id.btn_submit);
            timeText = rootView.findViewById(R.id.tv_time);
            countEdit = rootView.findViewById(R.id.count);
            statusIcon1 = rootView.findViewById(R.id.imgIcon1);
            statusIcon1.setImageResource(questionItem.getIconResId());
            timeText.setText(questionItem.getTime());
            String updatedTime = questionItem.getUpdatedTime();
            // In POLL_STAGE "20", "21" or "22" the submit button is hidden and the field stops
            // taking focus, so the count can be viewed but not changed.
            if (SharedPrefs.getString("POLL_STAGE", getContext()).equals("22") ||
                    SharedPrefs.getString("POLL_STAGE", getContext()).equals("20")||
                    SharedPrefs.getString("POLL_STAGE", getContext()).equals("21")) {
                submitButton.setVisibility(View.GONE);
                countEdit.setFocusable(false);
            }
            // Without an update time, the tick and the time line are hidden. Otherwise the
            // response holds the count sent earlier and is put back into the field.
            if (updatedTime.equals("null")) {
                tickIcon.setVisibility(View.GONE);
                updatedTimeText.setVisibility(View.GONE);
            } else {
                updatedTimeText.setText("Updated On\n" + questionItem.getUpdatedTime());
                countEdit.setText(questionItem.getResponse());
            }
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an empty field is blocked. The count is sent as typed, together with
                    // the item's time slot.
                    if (countEdit.getText().length() == 0) {
                        DialogHelper.showMessage(getContext(), "Please enter no. votes in the queue");
                    } else {
                        ((PD_PolldayActivity) getActivity()).submitQueueCount(questionItem.getQuestionNo(), questionItem.getTime(), countEdit.getText().toString());
                    }
                }
            });
        } else {

            // Every question number not matched above gets the male, female and transgender vote
            // form.
            submitButton = rootView.findViewById(R.id.btn_submit);
            timeText = rootView.findViewById(R.id.tv_time);
            maleEdit = rootView.findViewById(R.id.male);
            femaleEdit = rootView.findViewById(R.id.female);
            transEdit = rootView.findViewById(R.id.trans);
            statusIcon1 = rootView.findViewById(R.id.imgIcon1);
            statusIcon1.setImageResource(questionItem.getIconResId());
            // The same POLL_STAGE lock as the queue form applies here, but to all three count
            // fields.
            if (SharedPrefs.getString("POLL_STAGE", getContext()).equals("22") ||
                    SharedPrefs.getString("POLL_STAGE", getContext()).equals("20")||
                    SharedPrefs.getString("POLL_STAGE", getContext()).equals("21")) {
                submitButton.setVisibility(View.GONE);
                maleEdit.setFocusable(false);
                femaleEdit.setFocusable(false);
                transEdit.setFocusable(false);
            }
            if (questionItem.getUpdatedTime().equals("null")) {
                tickIcon.setVisibility(View.GONE);
                updatedTimeText.setVisibility(View.GONE);
            } else {
                updatedTimeText.setText("Updated On\n" + questionItem.getUpdatedTime());

                // The three counts come back from three item getters: male from the response,
                // female from getCloseTime and transgender from getTransResponse.
                maleEdit.setText(questionItem.getResponse());
                femaleEdit.setText(questionItem.getCloseTime());
                transEdit.setText(questionItem.getTransResponse());
            }
            timeText.setText(questionItem.getTime());

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fields are checked in the order male, female, transgender, and only the
                    // first empty one is reported; all three must be filled before submitVotes is
                    // called with the item's time slot and an empty last argument.
                    if (maleEdit.getText().length() == 0) {
                        DialogHelper.showMessage(getContext(), "Please enter Male Votes");
                    } else if (femaleEdit.getText().length() == 0) {
                        DialogHelper.showMessage(getContext(), "Please enter Female Votes");
                    } else if (transEdit.getText().length() == 0) {
                        DialogHelper.showMessage(getContext(), "Please enter Transgender Votes");
                    } else {
                        ((PD_PolldayActivity) getActivity()).submitVotes(questionItem.getQuestionNo(), maleEdit.getText().toString(), femaleEdit.getText().toString(), transEdit.getText().toString(), questionItem.getTime(), "");
                    }
                }
            });
        }
        // Only the views of the branch taken have listeners; the shared views set at the top
        // appear in every form.
        return rootView;
    }

}

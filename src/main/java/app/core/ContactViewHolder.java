/*
 * Holds the views of one contact row and handles taps on it. The constructor looks up the child
 * views and installs two click handlers that read the contact field at tap time. bind sets that
 * field and fills in the name, designation, phone number and details. A row tap opens ChatUI with
 * the contact's mobile number, designation, photo and name when chatEnabled is true. Otherwise the
 * tap is forwarded to the photo's handler, which opens the dialler. Both handlers show a message
 * instead when the mobile number is null or blank, and swallow any exception.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.nic.kerala.election.R;
import in.nic.kerala.election.activity.ChatUI;

public class ContactViewHolder extends RecyclerView.ViewHolder {

    public Contact contact;
    public TextView nameView;
    public TextView emailView;
    public TextView officeView;
    public TextView detailsView;
    public ImageView photoView;
    public ImageView typeIcon;
    public View favoriteView;
    public TextView unreadCountView;

    public LinearLayout cellLayout;

    public Context context;
    /**
     * Fixed per holder by the constructor; it decides whether a row tap chats or dials.
     */
    public boolean chatEnabled = false;

    public ContactViewHolder(View itemView, Context context, boolean chatEnabled) {
        super(itemView);
        cellLayout = (LinearLayout) itemView.findViewById(R.id.cell);

        this.context = context;
        this.chatEnabled = chatEnabled;

        favoriteView = itemView.findViewById(R.id.isFav);
        unreadCountView = (TextView) itemView.findViewById(R.id.unread_count);

        emailView = (TextView) itemView
                .findViewById(R.id.contactTextViewEmail);

        officeView = (TextView) itemView
                .findViewById(R.id.contactTextViewOffice);

        typeIcon = (ImageView) itemView.findViewById(R.id.item_type_icon);
        detailsView = (TextView) itemView.findViewById(R.id.details);
        nameView = (TextView) itemView
                .findViewById(R.id.contact_name);

        photoView = (ImageView) itemView.findViewById(R.id.imView);

        // The handler reads contact when the tap happens, so it always uses whatever bind stored
        // last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Rows without chat (a station's communication plan) dial, as the photo does.
                    if (!chatEnabled) {
                        photoView.performClick();
                        return;
                    }
                    // A number of only spaces counts as missing, because it is trimmed before the
                    // empty check.
                    if (contact.getMobileNumber() != null && !contact.getMobileNumber().trim().isEmpty()) {
                        Intent intent = new Intent(context, ChatUI.class);
                        intent.putExtra("CONTACT", contact.getMobileNumber());
                        intent.putExtra("CONTACT_DESIGNATION", contact.getDesignation());
                        intent.putExtra("CONTACT_PHOTO", contact.getPhoto());
                        intent.putExtra("CONTACT_NAME", contact.getName());
                        // Starting an activity from a context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        // Shown in place of opening the chat when there is no usable mobile
                        // number.
                        DialogHelper.showMessage(context, "This contact is not having a mobile number");
                    }
                } catch (Exception e) {
                }
            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (contact.getMobileNumber() != null && !contact.getMobileNumber().trim().isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // context may not be an Activity, as for the row click above.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The dialled number is the mobile number checked above.
                        intent.setData(Uri.parse("tel:" + contact.getMobileNumber()));
                        context.startActivity(intent);
                    } else {
                        DialogHelper.showMessage(context, "This contact is not having a mobile number");
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The contact is stored before the null check, so the click handlers see the latest value. On
     * null, the views keep the previous row's text.
     */
    public void bind(Contact contact) {
        this.contact = contact;
        if (this.contact == null) {
            return;
        }

        nameView.setText(this.contact.getName());
        officeView.setText(this.contact.getDesignation());
        // The email view shows the phone number, not an email address.
        emailView.setText(this.contact.getPhoneNumber());
        // The tag holds getPhoneNumber, while the photo's click handler dials getMobileNumber.
        photoView.setTag(this.contact.getPhoneNumber());
        detailsView.setText(this.contact.getDetails());
    }
}

/*
 * Feeds a RecyclerView with chat messages. Each row's layout, sent or received, is chosen from
 * text found in the message body. Rows are filled with a date header, sender, time, tags and a
 * status tick taken from the message and its parsed payload. Each item is compared with the one
 * before it, so a header or divider appears only where the day label or title changes. A scroll
 * listener added in the constructor asks a LoadMoreListener for more items, then stays quiet until
 * setLoaded is called. Long-pressing a row copies its text to the clipboard.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.nic.kerala.election.R;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter {
    /**
     * Adapter position of the first visible row, refreshed on every scroll event.
     */
    public int firstVisiblePosition;
    /**
     * While true, the scroll listener requests nothing; it is set after each request and cleared
     * only by setLoaded.
     */
    public boolean loading;
    public LoadMoreListener loadMoreListener;
    /**
     * List of ChatMessage items; a null list counts as empty, and a null entry binds nothing.
     */
    public List messages;
    public Context context;
    /**
     * Message count captured at the latest scroll event.
     */
    public int totalItemCount;
    /**
     * Load-more fires only while the first visible position plus this value does not exceed the
     * list size.
     */
    public int visibleThreshold = 25;

    /**
     * Returns the code of the MessageType whose name appears in the body, or 0 for a null item or
     * a body naming neither type.
     */
    @Override
    public int getItemViewType(int position) {
        if (this.messages.get(position) != null) {
            // Enum toString gives the constant name, so a body containing TEXT_SENT maps to 19;
            // sent is tested first, so a body naming both types counts as sent.
            if (((ChatMessage) this.messages.get(position)).getBody().contains(MessageType.TEXT_SENT.toString())) {
                return MessageType.TEXT_SENT.getCode();
            }
            if (((ChatMessage) this.messages.get(position)).getBody().contains(MessageType.TEXT_RECEIVED.toString())) {
                return MessageType.TEXT_RECEIVED.getCode();
            }
            return 0;
        }
        return 0;
    }

    /**
     * Fills the row at i and compares it with the item at i - 1 to decide on the date header and
     * the divider.
     */
    public void bindMessage(MessageViewHolder holder, int i) {
        boolean showNewDayDivider;
        if (holder instanceof MessageViewHolder) {
            boolean sameSender = true;
            // With a null list or item nothing is set, so a reused holder keeps the views from its
            // last bind.
            if (this.messages != null && this.messages.get(i) != null) {
                ChatMessage message = (ChatMessage) this.messages.get(i);
                if (i != 0) {
                    // True when this title differs from the previous message's title, so the
                    // divider below is shown at each change of title.
                    sameSender = !message.getTitle().equals(((ChatMessage) this.messages.get(i - 1)).getTitle());
                    // A date header appears when the day label differs from the previous message's
                    // day label.
                    showNewDayDivider = !message.getDayLabel().equals(((ChatMessage) this.messages.get(i - 1)).getDayLabel());
                } else {
                    // The first row always shows a date header, and sameSender keeps its initial
                    // true, so the divider shows too.
                    showNewDayDivider = true;
                }
                if (showNewDayDivider) {
                    holder.dateHeader.setVisibility(View.VISIBLE);
                    holder.dateText.setText(message.getDayLabel());
                } else {
                    holder.dateHeader.setVisibility(View.GONE);
                }
                if (sameSender) {
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.divider.setVisibility(View.GONE);
                }
                // Only incoming messages show the tick view. A tag containing Y in any case picks
                // the first glyph and any other tag picks the second. A null tag leaves the text
                // from an earlier bind.
                if (message.isIncomingMessage()) {
                    holder.tickIcon.setVisibility(View.VISIBLE);
                    if (message.getTag() != null) {
                        if (message.getTag().toUpperCase().contains("Y")) {
                            holder.tickIcon.setText("\uf00c");
                        } else {
                            holder.tickIcon.setText("\uf017");
                        }
                    }
                } else {
                    holder.tickIcon.setVisibility(View.GONE);
                }
                MessagePayload payload = new MessagePayload(message.getPayload());
                String htmlText = payload.getMessage();
                String senderInfo;
                // Titles are compared with the stored mobile value, ignoring case; a match shows
                // You, otherwise name and designation are joined by a comma.
                if (message.getTitle().toLowerCase().equals(RoleHelper.getMobile(this.context).toLowerCase())) {
                    senderInfo = "You";
                } else {
                    senderInfo = payload.getFromUserName() + "," + payload.getFromUserDesignation();
                }
                holder.senderName.setText(senderInfo);
                holder.timeText.setText(message.getDisplayTime());
                holder.senderName.setText(senderInfo);
                // A tag that is null, or is the literal text null, hides the label; any other text
                // is shown.
                if (payload.getTags() == null || "null".equals(payload.getTags())) {
                    holder.tagLabel.setVisibility(View.GONE);
                } else {
                    holder.tagLabel.setText(payload.getTags());
                    holder.tagLabel.setVisibility(View.VISIBLE);
                }
                // The body is HTML, so newlines are turned into <br> first; otherwise rendering
                // would collapse them into spaces.
                if (holder instanceof TextReceivedViewHolder) {
                    // The flags overload of fromHtml exists from API 24; older devices use the
                    // single-argument form.
                    if (Build.VERSION.SDK_INT >= 24) {
                        ((TextReceivedViewHolder) holder).messageText.setText(Html.fromHtml(htmlText.replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        ((TextReceivedViewHolder) holder).messageText.setText(Html.fromHtml(htmlText.replace("\n", "<br>")));
                    }
                    ((TextReceivedViewHolder) holder).avatar.setVisibility(View.GONE);
                    // A long press copies the rendered text, without markup, as plain text and
                    // returns true so the press is consumed; each bind replaces this listener.
                    holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("label", ((TextReceivedViewHolder) holder).messageText.getText().toString());
                            clipboard.setPrimaryClip(clip);
                            DialogHelper.showMessage(view.getContext(), "Copied to clipboard");
                            return true;
                        }
                    });
                } else if (holder instanceof TextSentViewHolder) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        ((TextSentViewHolder) holder).messageText.setText(Html.fromHtml(htmlText.replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        ((TextSentViewHolder) holder).messageText.setText(Html.fromHtml(htmlText.replace("\n", "<br>")));
                    }
                    // Same copy behaviour as the received branch, reading the sent holder's text.
                    holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("label", ((TextSentViewHolder) holder).messageText.getText().toString());
                            clipboard.setPrimaryClip(clip);
                            DialogHelper.showMessage(view.getContext(), "Copied to clipboard");
                            return true;
                        }
                    });
                    ((TextSentViewHolder) holder).avatar.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only creates MessageViewHolder subtypes.
        bindMessage((MessageViewHolder) holder, i);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so nothing is bound.
        if (this.messages != null) {
            return this.messages.size();
        }
        return 0;
    }

    /**
     * Re-arms the scroll listener after loading finishes; without this call onLoadMore is never
     * called again.
     */
    public void setLoaded() {
        this.loading = false;
    }

    /**
     * Codes 19 and 20 serve as view types, returned by getItemViewType and matched in
     * onCreateViewHolder.
     */
    public enum MessageType {
        TEXT_SENT(19),
        TEXT_RECEIVED(20);

        public final int typeCode;

        MessageType(int typeCode) {
            this.typeCode = typeCode;
        }

        public int getCode() {
            return this.typeCode;
        }

        /**
         * Builds a new array on each call.
         */
        public static MessageType[] allTypes() {
            return new MessageType[]{TEXT_SENT, TEXT_RECEIVED};
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        MessageViewHolder viewHolder = null;
        if (viewType == MessageType.TEXT_SENT.getCode()) {
            viewHolder = new TextSentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.e_holder_text_sent, viewGroup, false));
        } else {
            // TEXT_RECEIVED, and view type 0 (a null item or a body naming neither type).
            viewHolder = new TextReceivedViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.e_holder_text_received, viewGroup, false));
        }
        return viewHolder;
    }

    /**
     * The scroll listener is added only if the RecyclerView already has a LinearLayoutManager at
     * construction; otherwise load-more never fires.
     */
    public MessageListAdapter(Context context, List messages, RecyclerView recyclerView) {
        this.messages = messages;
        this.context = context;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // This reads the constructor's messages argument captured by the listener, not
                    // the field, so replacing the field later leaves this count on the first list.
                    totalItemCount = messages.size();
                    // RecyclerView returns NO_POSITION, which is -1, here when no row is visible.
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    // With 100 messages, a first visible position of 10 gives 35 <= 100 and
                    // requests more; a position of 80 gives 105 > 100 and does nothing.
                    if (!loading && firstVisiblePosition + visibleThreshold <= totalItemCount) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so later scrolls stay silent
                        // until setLoaded.
                        loading = true;
                    }
                }
            });
        }
    }
}

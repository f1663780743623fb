/*
 * Binds each FAQ item from a JSON array parsed by JsonRowsAdapter into a row with four text views.
 * No row reacts to taps.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.nic.kerala.election.R;

import org.json.JSONObject;

/**
 * FAQ rows from the FAQ service's Details: the question in English (QN_EN) and Malayalam (QN_ML)
 * with its answers (ANS_EN, ANS_ML).
 */
public class FaqAdapter extends JsonRowsAdapter<FaqAdapter.FaqHolder> {

    public FaqAdapter(String json, Context context) {
        super(json, context);
    }

    @Override
    public FaqHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FaqHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_row, parent, false));
    }

    @Override
    public void onBindViewHolder(FaqHolder holder, int position) {
        // optString gives "" for missing keys, so a missing field leaves that text view empty.
        JSONObject item = items.optJSONObject(position);
        holder.questionEn.setText(item.optString("QN_EN"));
        holder.questionMl.setText(item.optString("QN_ML"));
        holder.answerEn.setText(item.optString("ANS_EN"));
        holder.answerMl.setText(item.optString("ANS_ML"));
    }

    public static class FaqHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per created row and reused on every bind.
         */
        public TextView questionEn, questionMl, answerEn, answerMl;

        public FaqHolder(View itemView) {
            super(itemView);
            questionEn = itemView.findViewById(R.id.question_en);
            questionMl = itemView.findViewById(R.id.question_ml);
            answerEn = itemView.findViewById(R.id.answer_en);
            answerMl = itemView.findViewById(R.id.answer_ml);
        }
    }
}

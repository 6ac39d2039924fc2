/*
 * Row holder for an outgoing message: the two TextViews are found once when the row view is
 * created, so binding through setMessage only replaces their text and does not search the view
 * tree again.
 */
package ir.cyvolio.mvvm.boofsecurity.ViewHolder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ir.cyvolio.mvvm.boofsecurity.R;

public class SendSmsViewHolder extends RecyclerView.ViewHolder {
    TextView textView, dateText;

    public SendSmsViewHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.message_send_text);
        dateText = itemView.findViewById(R.id.date_send);
    }

    public void setMessage(String message, String date) {
        textView.setText(message);
        dateText.setText(date);
    }
}

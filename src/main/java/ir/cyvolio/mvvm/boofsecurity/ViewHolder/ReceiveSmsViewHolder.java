/*
 * Holds one incoming-message row of a RecyclerView: the constructor looks up the message and date
 * TextViews once, and setMessage writes both strings into them each time the row is bound.
 */
package ir.cyvolio.mvvm.boofsecurity.ViewHolder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ir.cyvolio.mvvm.boofsecurity.R;

public class ReceiveSmsViewHolder extends RecyclerView.ViewHolder {
    TextView textView, dateReceve;
    public ReceiveSmsViewHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.message_receive_text);
        dateReceve = itemView.findViewById(R.id.date_receve);

    }

    public void setMessage(String message, String date) {
        textView.setText(message);
        dateReceve.setText(date);
    }
}

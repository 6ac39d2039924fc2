/*
 * Shows a list of MessageTbl rows as chat bubbles, choosing an outgoing or an incoming layout for
 * each row. getItemViewType turns each row's MessageType into a view type, and RecyclerView passes
 * that type to onCreateViewHolder to inflate the matching layout. onBindViewHolder then switches
 * on the same MessageType to cast the holder and fill in the body and the timestamp.
 */
package ir.cyvolio.mvvm.boofsecurity.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.ViewHolder.ReceiveSmsViewHolder;
import ir.cyvolio.mvvm.boofsecurity.ViewHolder.SendSmsViewHolder;
import ir.cyvolio.mvvm.boofsecurity.model.MessageTbl;

import java.util.List;

public class MessageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The list passed to the constructor is stored as given, so later changes to it show only
     * after the adapter is notified.
     */
    List<MessageTbl> messageTbls;

    public MessageRecyclerViewAdapter(Context context, List<MessageTbl> messageTbls) {
        this.context = context;
        this.messageTbls = messageTbls;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                v = inflater.inflate(R.layout.send_sms_layout, viewGroup, false);
                viewHolder = new SendSmsViewHolder(v);
                break;
            case 2:
                v = inflater.inflate(R.layout.receive_sms_layout, viewGroup, false);
                viewHolder = new ReceiveSmsViewHolder(v);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        switch (messageTbls.get(i).MessageType) {
            // The cast depends on getItemViewType having returned this same MessageType for the
            // position, so type 1 always arrives with a SendSmsViewHolder. The timestamp text
            // joins Date and Time with " , " between them.
            case 1:
                ((SendSmsViewHolder) viewHolder).setMessage(messageTbls.get(i).MessagBody, messageTbls.get(i).Date+" , "+messageTbls.get(i).Time);
                break;
            case 2:
                ((ReceiveSmsViewHolder) viewHolder).setMessage(messageTbls.get(i).MessagBody, messageTbls.get(i).Date+" , "+messageTbls.get(i).Time);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return messageTbls.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type equals MessageType for 1 and 2, and every other value becomes -1.
        switch (messageTbls.get(position).MessageType) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }
}

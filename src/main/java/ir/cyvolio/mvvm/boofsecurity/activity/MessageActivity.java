/*
 * Conversation screen listing the stored messages of one security system. onCreate loads every
 * SystemSecurityTbl row, fills the spinner with them, preselects the row whose number matches
 * getMobile, and shows the messages stored for that number. Picking another spinner entry reloads
 * the list from MessageTbl by that system's mobile. The shared systemSecurityTbls list is what
 * turns a spinner position back into a row.
 */
package ir.cyvolio.mvvm.boofsecurity.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.adapter.CustomSpinnerMessage;
import ir.cyvolio.mvvm.boofsecurity.adapter.MessageRecyclerViewAdapter;
import ir.cyvolio.mvvm.boofsecurity.model.MessageTbl;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;
import ir.cyvolio.mvvm.boofsecurity.util.Dialogs;
import ir.cyvolio.mvvm.boofsecurity.util.getMobile;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView msg_recyclerview;
    MessageRecyclerViewAdapter adapter;
    LinearLayoutManager layoutManager;

    Spinner spinner;
    List<String> spinnerArray;
    List<MessageTbl> messageTblsreceive;
    List<MessageTbl> messageTblsSend;
    Button delete;

    List<SystemSecurityTbl> systemSecurityTbls;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        msg_recyclerview = findViewById(R.id.msg_recyclerview);
        spinner = findViewById(R.id.spinner_message);
        delete = findViewById(R.id.delete_msg_btn);

        delete.setOnClickListener(this);


        systemSecurityTbls = SystemSecurityTbl.listAll(SystemSecurityTbl.class);
        if (!systemSecurityTbls.isEmpty()) {
            spinnerArray = new ArrayList<>();

            for (int i = 0; i < systemSecurityTbls.size(); i++) {
                spinnerArray.add(systemSecurityTbls.get(i).SystemName);
            }

            List<SystemSecurityTbl> systems = SystemSecurityTbl.listAll(SystemSecurityTbl.class);
            CustomSpinnerMessage customSpinner = new CustomSpinnerMessage(MessageActivity.this, systems);
            spinner.setAdapter(customSpinner);


        } else {
            // With no systems the spinner is hidden, and the later loop has nothing to match.
            Toast.makeText(MessageActivity.this, "پیامی وجود ندارد", Toast.LENGTH_LONG).show();
            spinner.setVisibility(View.GONE);
        }

        // If several rows share the current number, the last matching position is the one left
        // selected.
        for (int i = 0; i < systemSecurityTbls.size(); i++) {
            if (systemSecurityTbls.get(i).MobileNumber.equals(getMobile.getMobile(MessageActivity.this))) {
                spinner.setSelection(i);
            }


        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position indexes systemSecurityTbls, while the spinner adapter was built from a
                // second listAll result, so this relies on both queries returning rows in the same
                // order.
                messageTblsSend = MessageTbl.find(MessageTbl.class, "Mobile =?", systemSecurityTbls.get(position).MobileNumber);
                // An empty result leaves the previous adapter in place, so the screen keeps
                // showing the last non-empty conversation.
                if (!messageTblsSend.isEmpty() && !systemSecurityTbls.isEmpty()) {

                    adapter = new MessageRecyclerViewAdapter(getApplicationContext(), messageTblsSend);
                    layoutManager = new LinearLayoutManager(MessageActivity.this);
                    msg_recyclerview.setLayoutManager(layoutManager);
                    msg_recyclerview.setAdapter(adapter);
                    // This layout manager is not reversed, so scrolling to the last index shows
                    // the end of the list. An empty list never reaches here, so the index is never
                    // -1.
                    msg_recyclerview.scrollToPosition(messageTblsSend.size()-1);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });




        messageTblsSend = MessageTbl.find(MessageTbl.class, "Mobile =?", getMobile.getMobile(MessageActivity.this));
        adapter = new MessageRecyclerViewAdapter(getApplicationContext(), messageTblsSend);
        layoutManager = new LinearLayoutManager(MessageActivity.this);
        // The first display uses a reversed layout, which places the first message at the bottom
        // and lays later ones upward, unlike the order used by the selection handler.
        layoutManager.setReverseLayout(true);
        msg_recyclerview.setLayoutManager(layoutManager);
        msg_recyclerview.setAdapter(adapter);


    }


    @Override
    public void onClick(View view) {
        if (view != null) {
            if (view.getId() == R.id.delete_msg_btn) {
                // Deletion itself is left to Dialogs.deleteDialog, and this screen does not reload
                // its list afterwards.
                Dialogs.deleteDialog(MessageActivity.this);

            }
        }
    }
}

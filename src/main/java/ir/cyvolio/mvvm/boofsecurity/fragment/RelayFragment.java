/*
 * Sends relay on, off and status SMS commands for a relay chosen in a spinner, and keeps that
 * spinner's list in step with the stored RelayTbl rows of the current mobile number. onCreateView
 * loads the list, wires the selection listener that sets relayNumber, and starts a background
 * thread that posts a reload to the main thread every two seconds; onDestroyView interrupts it.
 * onStart, onStop and onPause reload the list too. onClick needs a stored system row for the
 * number, then fills template 13 or 12 with the password and relayNumber before calling SendSms.
 */
package ir.cyvolio.mvvm.boofsecurity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.adapter.CustomSpinnerRelayAdapter;
import ir.cyvolio.mvvm.boofsecurity.model.RelayTbl;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;
import ir.cyvolio.mvvm.boofsecurity.util.GetSmsCode;
import ir.cyvolio.mvvm.boofsecurity.util.SendSms;
import ir.cyvolio.mvvm.boofsecurity.util.getMobile;

import java.util.List;

public class RelayFragment extends Fragment implements View.OnClickListener {
    Button enableBtn, disableBtn, statusBtn;
    Spinner relaySpinner;
    View rootview;
    String mobile;
    /**
     * Replaced on every reload; the selection listener always indexes this field, so it must match
     * the adapter currently set.
     */
    List<RelayTbl> relayTblList;
    /**
     * Set only when a mobile number exists; onDestroyView interrupts it.
     */
    Thread refreshThread;
    /**
     * The relay put into commands; it stays 0 until the spinner reports a selection, and after
     * that it is the RelayNumber of the row at the selected position.
     */
    int relayNumber = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_relay, container, false);
        init(rootview);
        // With no current mobile number nothing is loaded, no thread starts and the spinner gets
        // no adapter; the buttons are still wired, but onClick then returns at once.
        if (getMobile.getMobile(getActivity()) != null) {

            // reload the relay list every two seconds
            final Handler mHandler = new Handler();
            // Each pass sleeps 2000 ms and then posts one reload. The interruption sent when the
            // view is destroyed ends the loop.
            refreshThread = new Thread(new Runnable() {
                @Override public void run() {
                    while(true) {
                        try {
                            Thread.sleep(2000);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A post can arrive after the fragment is detached;
                                    // getActivity() is then null and that reload is skipped.
                                    if (getActivity() != null) {
                                        relayTblList = RelayTbl.find
                                                (RelayTbl.class, "Mobile_Number =?", getMobile.getMobile(getActivity()));
                                        // The list field and the adapter are replaced together, so
                                        // a position from the spinner indexes the list it
                                        // currently shows; the chosen relay stays chosen.
                                        CustomSpinnerRelayAdapter adapter = new CustomSpinnerRelayAdapter(getActivity(), relayTblList, relaySpinner);
                                        // The position is read before setAdapter swaps the adapter
                                        // and is put back only if the new list still reaches it;
                                        // e.g. index 2 is kept when 3 rows remain but not when
                                        // only 2 do.
                                        int position = relaySpinner.getSelectedItemPosition();
                                        relaySpinner.setAdapter(adapter);
                                        if (position >= 0 && position < relayTblList.size())
                                            relaySpinner.setSelection(position);
                                    }
                                }
                            });
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            });
            // Started before the first load below, so its first reload comes 2000 ms later.
            refreshThread.start();

            relayTblList = RelayTbl.find
                    (RelayTbl.class, "Mobile_Number =?", getMobile.getMobile(getActivity()));
            CustomSpinnerRelayAdapter adapter = new CustomSpinnerRelayAdapter(getActivity(), relayTblList, relaySpinner);
            relaySpinner.setAdapter(adapter);
            relaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // relayTblList is read from the field, so after any reload the position
                    // indexes the newest list.
                    relayNumber = relayTblList.get(position).RelayNumber;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        enableBtn.setOnClickListener(this);
        disableBtn.setOnClickListener(this);
        statusBtn.setOnClickListener(this);
        return rootview;
    }

    @Override
    public void onDestroyView() {
        // Interrupted before the view goes, so no more reloads are posted for it; the null check
        // covers the case where no mobile number was set and no thread was started.
        if (refreshThread != null) refreshThread.interrupt();
        super.onDestroyView();
    }

    private void init(View view) {
        enableBtn = view.findViewById(R.id.relay_enable);
        disableBtn = view.findViewById(R.id.relay_disable);
        statusBtn = view.findViewById(R.id.relay_status);
        relaySpinner = view.findViewById(R.id.relay_spinner);
    }

    @Override
    public void onClick(View v) {
        // Both the mobile number check and the system row check must pass before any template is
        // read.
        if (v != null && getMobile.getMobile(getActivity()) != null) {
            int id = v.getId();
            // Nothing is sent until a panel is stored for the current mobile number.
            List<SystemSecurityTbl> systems = SystemSecurityTbl
                    .find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(getActivity()));
            if (systems.isEmpty()) return;
            String password = systems.get(0).Password;
            switch (id) {
                case R.id.relay_enable:
                    String smsEnable = GetSmsCode.getSmsCode("13", getActivity());
                    if (!smsEnable.equals("not")) {
                        // Every "pass" becomes the password, then every "n" the relay number and
                        // every "t" the value 1; e.g. relayNumber 2 puts "2" wherever "n" was.
                        smsEnable = smsEnable.replace("pass", password);
                        smsEnable = smsEnable.replace("n", String.valueOf(relayNumber));
                        smsEnable = smsEnable.replace("t", "1");
                        SendSms.sendSms(getMobile.getMobile(getActivity()), smsEnable, getActivity(), getMobile.getSmsSend(getActivity()), GetSmsCode.getSmsDesk("13", getActivity()));
                    }
                    break;
                case R.id.relay_disable:
                    String smsDisable = GetSmsCode.getSmsCode("13", getActivity());
                    if (!smsDisable.equals("not")) {
                        smsDisable = smsDisable.replace("pass", password);
                        smsDisable = smsDisable.replace("n", String.valueOf(relayNumber));
                        // Same template 13 as enable; only the value put in place of "t" differs,
                        // 0 here.
                        smsDisable = smsDisable.replace("t", "0");
                        SendSms.sendSms(getMobile.getMobile(getActivity()), smsDisable, getActivity(), getMobile.getSmsSend(getActivity()), GetSmsCode.getSmsDesk("13", getActivity()));
                    }
                    break;
                case R.id.relay_status:
                    // Status uses template 12 and fills only the password and the relay number.
                    String smsStatus = GetSmsCode.getSmsCode("12", getActivity());
                    if (!smsStatus.equals("not")) {
                        smsStatus = smsStatus.replace("pass", password);
                        smsStatus = smsStatus.replace("n", String.valueOf(relayNumber));
                        SendSms.sendSms(getMobile.getMobile(getActivity()), smsStatus, getActivity(), getMobile.getSmsSend(getActivity()), GetSmsCode.getSmsDesk("12", getActivity()));
                    }
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        // Reloads on start so the spinner shows rows stored while the fragment was away; unlike
        // the timed reload, this and the onStop and onPause reloads set a new adapter without
        // putting back the previous selection.
        if (getMobile.getMobile(getActivity()) != null) {
            relayTblList = RelayTbl.find
                    (RelayTbl.class, "Mobile_Number =?", getMobile.getMobile(getActivity()));
            CustomSpinnerRelayAdapter adapter = new CustomSpinnerRelayAdapter(getActivity(), relayTblList, relaySpinner);
            relaySpinner.setAdapter(adapter);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (getMobile.getMobile(getActivity()) != null) {
            relayTblList = RelayTbl.find
                    (RelayTbl.class, "Mobile_Number =?", getMobile.getMobile(getActivity()));
            CustomSpinnerRelayAdapter adapter = new CustomSpinnerRelayAdapter(getActivity(), relayTblList, relaySpinner);
            relaySpinner.setAdapter(adapter);
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        if (getMobile.getMobile(getActivity()) != null) {
            relayTblList = RelayTbl.find
                    (RelayTbl.class, "Mobile_Number =?", getMobile.getMobile(getActivity()));
            CustomSpinnerRelayAdapter adapter = new CustomSpinnerRelayAdapter(getActivity(), relayTblList, relaySpinner);
            relaySpinner.setAdapter(adapter);
        }
        super.onPause();
    }

}

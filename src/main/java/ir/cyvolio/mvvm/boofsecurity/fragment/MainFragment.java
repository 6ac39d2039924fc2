/*
 * Shows a control screen for the security panel stored in the local table under the current mobile
 * number, and sends SMS commands to that panel. onCreateView inflates the layout, binds the views
 * through init, starts a background thread that keeps posting setLockColor to the main thread, and
 * routes clicks to onClick and long clicks to onLongClick. setLockColor reads the first stored row
 * for the mobile number and chooses lock icons and title colours from its Type, along with the two
 * section titles from the stored names. onClick turns the pressed row into a numbered code and
 * sends that code's SMS text, while changeName edits a section name and redraws. The polling
 * thread lives from onCreateView until onDestroyView interrupts it.
 */
package ir.cyvolio.mvvm.boofsecurity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableLayout;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;
import ir.cyvolio.mvvm.boofsecurity.util.CheckEditText;
import ir.cyvolio.mvvm.boofsecurity.util.GetSmsCode;
import ir.cyvolio.mvvm.boofsecurity.util.SendSms;
import ir.cyvolio.mvvm.boofsecurity.util.getMobile;

import java.util.List;

/**
 * Serves as the one click listener for the eight command rows and the one long-click listener for
 * the two section titles, telling them apart by view id.
 */
public class MainFragment extends Fragment implements View.OnClickListener,View.OnLongClickListener {

    /**
     * Layout inflated by the latest onCreateView; init reads every other view field from it.
     */
    View rootview;

    /**
     * The main panel and the two section panels, opened and closed by tapping their titles.
     */
    ExpandableLayout mainExpandableLayout, oneExpandableLayout, towExpandableLayout;
    TextView mainTextView,oneTextView,towTextView;
    /**
     * Clickable command rows, whose ids pick an SMS code in onClick; ezterariButton and
     * statusButton are bound to button4 and button5.
     */
    LinearLayout allEnable, allDisable, oneEnable, oneDisable, towEnable, towDisable, ezterariButton,statusButton;
    /**
     * Each section row has an enable icon and a disable icon, repainted by setLockColor on every
     * refresh.
     */
    ImageView allEnableImage, allDisableImage, oneEnableImage, oneDisableImage, towEnableImage, towDisableImage;
    /**
     * Created anew in each onCreateView and interrupted in onDestroyView, so one poller runs for
     * each live view.
     */
    Thread refreshThread;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_main, container, false);
        // Must run before anything below, since every view field stays null until init assigns it.
        init(rootview);

        // refresh the lock state every two seconds, until the view is destroyed
        final Handler mHandler=new Handler();
        // mHandler, made here on the main thread, is bound to that thread's looper, so the
        // setLockColor calls posted from this worker thread run where views may be changed.
        refreshThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(2000);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                setLockColor();
                            }
                        });
                    } catch (InterruptedException e) {
                        // An interrupt during sleep ends the loop. If it lands while the thread is
                        // posting, the interrupt flag stays set and the next sleep throws at once,
                        // so the thread still stops within one cycle.
                        return;
                    }
                }
            }
        });
        refreshThread.start();

        // Paints the current state right away instead of waiting for the poller's first two-second
        // sleep.
        setLockColor();
        // Flips both section panels away from the state the layout gives them, while the main
        // panel keeps its own.
        oneExpandableLayout.toggle();
        towExpandableLayout.toggle();
        mainTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainExpandableLayout.toggle();
            }
        });

        oneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneExpandableLayout.toggle();
            }
        });

        towTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                towExpandableLayout.toggle();
            }
        });


        // Both buttons and all six enable/disable rows share onClick, which tells them apart by
        // view id.
        ezterariButton.setOnClickListener(this);
        statusButton.setOnClickListener(this);

        allEnable.setOnClickListener(this);
        allDisable.setOnClickListener(this);
        oneEnable.setOnClickListener(this);
        oneDisable.setOnClickListener(this);
        towEnable.setOnClickListener(this);
        towDisable.setOnClickListener(this);

        // Long-pressing a section title opens the rename dialog for that section.
        oneTextView.setOnLongClickListener(this);
        towTextView.setOnLongClickListener(this);

        return rootview;
    }

    /**
     * Redraws titles, icons and colours from the stored row; if the table is empty, the activity
     * is gone, no mobile number is known or no row matches, the views keep whatever they showed
     * before.
     */
    private void setLockColor() {
        if (!SystemSecurityTbl.listAll(SystemSecurityTbl.class).isEmpty()) {
            if (getActivity() != null && getMobile.getMobile(getActivity()) != null) {
                // The lookup key is the same mobile number that onClick later uses as the SMS
                // recipient, and only the first match is read below.
                List<SystemSecurityTbl> tbls = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(getActivity()));
                if (!tbls.isEmpty()) {

                    // The stored name is appended straight after the fixed prefix with no
                    // separator; names saved by changeName carry their own parentheses, so a name
                    // typed as Hall shows as the prefix followed by (Hall).
                    if (tbls.get(0).SystemOneName != null && !tbls.get(0).SystemOneName.equals("")) {
                        oneTextView.setText("بخش یک" + tbls.get(0).SystemOneName);
                    } else {
                        oneTextView.setText("بخش یک");
                    }
                    if (tbls.get(0).SystemTwoName != null && !tbls.get(0).SystemTwoName.equals("")) {
                        towTextView.setText("بخش دو" + tbls.get(0).SystemTwoName);
                    } else {
                        towTextView.setText("بخش دو");
                    }


                    // Type picks one of several fixed styles: in each, every section row gets a
                    // plain or coloured enable icon, a plain or coloured disable icon, and its
                    // title a matching colour.
                    switch (tbls.get(0).Type) {
                        // Types 1 and 9 look the same: every disable icon is the red lock, every
                        // enable icon the plain lock, and all three titles are red.
                        case 1:
                        case 9:
                            allEnableImage.setImageResource(R.drawable.lock);
                            allDisableImage.setImageResource(R.drawable.ic_lock_red);

                            oneEnableImage.setImageResource(R.drawable.lock);
                            oneDisableImage.setImageResource(R.drawable.ic_lock_red);

                            towEnableImage.setImageResource(R.drawable.lock);
                            towDisableImage.setImageResource(R.drawable.ic_lock_red);


                            mainTextView.setTextColor(Color.RED);
                            oneTextView.setTextColor(Color.RED);
                            towTextView.setTextColor(Color.RED);

                            break;

                        // Types 2 and 10 look the same: every enable icon is the green lock, every
                        // disable icon the plain unlock, and all three titles are green.
                        case 2:
                        case 10:
                            allEnableImage.setImageResource(R.drawable.ic_lock_green);
                            allDisableImage.setImageResource(R.drawable.unlock);

                            oneEnableImage.setImageResource(R.drawable.ic_lock_green);
                            oneDisableImage.setImageResource(R.drawable.unlock);

                            towEnableImage.setImageResource(R.drawable.ic_lock_green);
                            towDisableImage.setImageResource(R.drawable.unlock);

                            mainTextView.setTextColor(Color.GREEN);
                            oneTextView.setTextColor(Color.GREEN);
                            towTextView.setTextColor(Color.GREEN);

                            break;

                        // Types 3 to 8 mark the sections separately while the all row keeps plain
                        // icons and a white title: 3 marks section one red, 4 marks section two
                        // red, 5 section one green, 6 section two green, 7 one green and two red,
                        // 8 one red and two green.
                        case 3:
                            allEnableImage.setImageResource(R.drawable.lock);
                            allDisableImage.setImageResource(R.drawable.unlock);

                            oneEnableImage.setImageResource(R.drawable.lock);
                            oneDisableImage.setImageResource(R.drawable.ic_lock_red);

                            towEnableImage.setImageResource(R.drawable.lock);
                            towDisableImage.setImageResource(R.drawable.unlock);

                            mainTextView.setTextColor(Color.WHITE);
                            oneTextView.setTextColor(Color.RED);
                            towTextView.setTextColor(Color.WHITE);

                            break;

                        case 4:
                            allEnableImage.setImageResource(R.drawable.lock);
                            allDisableImage.setImageResource(R.drawable.unlock);

                            oneEnableImage.setImageResource(R.drawable.lock);
                            oneDisableImage.setImageResource(R.drawable.unlock);

                            towEnableImage.setImageResource(R.drawable.lock);
                            towDisableImage.setImageResource(R.drawable.ic_lock_red);


                            mainTextView.setTextColor(Color.WHITE);
                            oneTextView.setTextColor(Color.WHITE);
                            towTextView.setTextColor(Color.RED);

                            break;

                        case 5:
                            allEnableImage.setImageResource(R.drawable.lock);
                            allDisableImage.setImageResource(R.drawable.unlock);

                            oneEnableImage.setImageResource(R.drawable.ic_lock_green);
                            oneDisableImage.setImageResource(R.drawable.unlock);

                            towEnableImage.setImageResource(R.drawable.lock);
                            towDisableImage.setImageResource(R.drawable.unlock);


                            mainTextView.setTextColor(Color.WHITE);
                            oneTextView.setTextColor(Color.GREEN);
                            towTextView.setTextColor(Color.WHITE);


                            break;

                        case 6:
                            allEnableImage.setImageResource(R.drawable.lock);
                            allDisableImage.setImageResource(R.drawable.unlock);

                            oneEnableImage.setImageResource(R.drawable.lock);
                            oneDisableImage.setImageResource(R.drawable.unlock);

                            towEnableImage.setImageResource(R.drawable.ic_lock_green);
                            towDisableImage.setImageResource(R.drawable.unlock);


                            mainTextView.setTextColor(Color.WHITE);
                            oneTextView.setTextColor(Color.WHITE);
                            towTextView.setTextColor(Color.GREEN);


                            break;

                        case 7:
                            allEnableImage.setImageResource(R.drawable.lock);
                            allDisableImage.setImageResource(R.drawable.unlock);

                            oneEnableImage.setImageResource(R.drawable.ic_lock_green);
                            oneDisableImage.setImageResource(R.drawable.unlock);

                            towEnableImage.setImageResource(R.drawable.lock);
                            towDisableImage.setImageResource(R.drawable.ic_lock_red);


                            mainTextView.setTextColor(Color.WHITE);
                            oneTextView.setTextColor(Color.GREEN);
                            towTextView.setTextColor(Color.RED);


                            break;

                        case 8:
                            allEnableImage.setImageResource(R.drawable.lock);
                            allDisableImage.setImageResource(R.drawable.unlock);

                            oneEnableImage.setImageResource(R.drawable.lock);
                            oneDisableImage.setImageResource(R.drawable.ic_lock_red);

                            towEnableImage.setImageResource(R.drawable.ic_lock_green);
                            towDisableImage.setImageResource(R.drawable.unlock);


                            mainTextView.setTextColor(Color.WHITE);
                            oneTextView.setTextColor(Color.RED);
                            towTextView.setTextColor(Color.GREEN);

                            break;

                        // Any other Type, including 0, resets every icon to plain and every title
                        // to white.
                        default:
                            allEnableImage.setImageResource(R.drawable.lock);
                            allDisableImage.setImageResource(R.drawable.unlock);

                            oneEnableImage.setImageResource(R.drawable.lock);
                            oneDisableImage.setImageResource(R.drawable.unlock);

                            towEnableImage.setImageResource(R.drawable.lock);
                            towDisableImage.setImageResource(R.drawable.unlock);


                            mainTextView.setTextColor(Color.WHITE);
                            oneTextView.setTextColor(Color.WHITE);
                            towTextView.setTextColor(Color.WHITE);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Interrupting before super stops the poller from posting further redraws once the view is
        // being torn down.
        refreshThread.interrupt();
        super.onDestroyView();
    }

    /**
     * Binds every view field from the inflated layout; called once per onCreateView, so the fields
     * always point at the current view.
     */
    private void init(View rootview) {
        mainExpandableLayout = rootview.findViewById(R.id.mainExpandableLayout);
        oneExpandableLayout = rootview.findViewById(R.id.oneExpandableLayout);
        towExpandableLayout = rootview.findViewById(R.id.towExpandableLayout);

        mainTextView = rootview.findViewById(R.id.mainTextView);
        oneTextView = rootview.findViewById(R.id.oneTextView);
        towTextView = rootview.findViewById(R.id.towTextView);

        allDisable = rootview.findViewById(R.id.all_disable);
        allEnable = rootview.findViewById(R.id.all_enable);
        oneDisable = rootview.findViewById(R.id.one_disable);
        oneEnable = rootview.findViewById(R.id.one_enable);
        towDisable = rootview.findViewById(R.id.tow_disable);
        towEnable = rootview.findViewById(R.id.tow_enable);
        // The two plain buttons are bound by the generic ids button4 and button5, which onClick
        // matches as well.
        ezterariButton = rootview.findViewById(R.id.button4);
        statusButton = rootview.findViewById(R.id.button5);

        allEnableImage = rootview.findViewById(R.id.allEnableImage);
        allDisableImage = rootview.findViewById(R.id.allDisableImage);
        oneEnableImage = rootview.findViewById(R.id.oneEnableImage);
        oneDisableImage = rootview.findViewById(R.id.oneDisableImage);
        towEnableImage = rootview.findViewById(R.id.towEnableImage);
        towDisableImage = rootview.findViewById(R.id.towDisableImage);


    }

    /**
     * Each recognised view id maps to a fixed command code; the code fetches the SMS template and,
     * with the same code, the description passed to SendSms.
     */
    @Override
    public void onClick(View v) {
        if (v != null && getMobile.getMobile(getActivity()) != null) {
            // The initial value matches the marker checked after each lookup; a template equal to
            // "not" means no SMS is sent for that row.
            String sms = "not";
            // Only the first row matching this mobile number is used. Its password replaces every
            // occurrence of the literal token pass in the SMS template before sending. Nothing is
            // sent until a panel is stored for the current mobile number.
            List<SystemSecurityTbl> systems = SystemSecurityTbl.find(SystemSecurityTbl.class,"Mobile_Number =?", getMobile.getMobile(getActivity()));
            // With no stored row there is no password to insert, so the tap is ignored.
            if (systems.isEmpty()) return;
            String pass = systems.get(0).Password;
            // Codes by id: all_disable 1, all_enable 2, one_disable 3, one_enable 4, tow_disable
            // 5, tow_enable 6, button4 7, button5 11.
            switch (v.getId()) {
                case R.id.all_disable:
                    sms = GetSmsCode.getSmsCode("1", getActivity());
                    if (!sms.equals("not")){
                        // Arguments are the recipient, the message with the password inserted, the
                        // activity, the send flag from getMobile.getSmsSend and the description;
                        // for example, a template pass#1 with password 1234 becomes 1234#1.
                        SendSms.sendSms(getMobile.getMobile(getActivity()),sms.replace("pass",pass), getActivity(), getMobile.getSmsSend(getActivity()),GetSmsCode.getSmsDesk("1",getActivity()));
                    }

                    break;
                case R.id.all_enable:
                    sms = GetSmsCode.getSmsCode("2", getActivity());
                    if (!sms.equals("not")){
                        SendSms.sendSms(getMobile.getMobile(getActivity()), sms.replace("pass",pass), getActivity(), getMobile.getSmsSend(getActivity()),GetSmsCode.getSmsDesk("2",getActivity()));
                    }
                    break;
                case R.id.one_disable:
                    sms = GetSmsCode.getSmsCode("3", getActivity());
                    if (!sms.equals("not")){
                        SendSms.sendSms(getMobile.getMobile(getActivity()),sms.replace("pass",pass), getActivity(), getMobile.getSmsSend(getActivity()),GetSmsCode.getSmsDesk("3",getActivity()));
                    }
                    break;
                case R.id.one_enable:
                    sms = GetSmsCode.getSmsCode("4", getActivity());
                    if (!sms.equals("not")){
                        SendSms.sendSms(getMobile.getMobile(getActivity()),sms.replace("pass",pass), getActivity(), getMobile.getSmsSend(getActivity()),GetSmsCode.getSmsDesk("4",getActivity()));
                    }
                    break;
                case R.id.tow_disable:
                    sms = GetSmsCode.getSmsCode("5", getActivity());
                    if (!sms.equals("not")){
                        SendSms.sendSms(getMobile.getMobile(getActivity()),sms.replace("pass",pass), getActivity(), getMobile.getSmsSend(getActivity()),GetSmsCode.getSmsDesk("5",getActivity()));
                    }
                    break;
                case R.id.tow_enable:
                    sms = GetSmsCode.getSmsCode("6", getActivity());
                    if (!sms.equals("not")){
                        SendSms.sendSms(getMobile.getMobile(getActivity()),sms.replace("pass",pass), getActivity(), getMobile.getSmsSend(getActivity()),GetSmsCode.getSmsDesk("6",getActivity()));
                    }
                    break;
                case R.id.button4:
                    sms = GetSmsCode.getSmsCode("7", getActivity());
                    if (!sms.equals("not")){
                        // Unlike every other command, code 7 passes a literal true as the send
                        // flag instead of the value from getMobile.getSmsSend.
                        SendSms.sendSms(getMobile.getMobile(getActivity()),sms.replace("pass",  pass), getActivity(),true,GetSmsCode.getSmsDesk("7",getActivity()));
                    }
                    break;
                case R.id.button5:
                    // The status button uses code 11, not the next number after 7.
                    sms = GetSmsCode.getSmsCode("11", getActivity());
                    if (!sms.equals("not")){
                        SendSms.sendSms(getMobile.getMobile(getActivity()),sms.replace("pass",  pass), getActivity(), getMobile.getSmsSend(getActivity()),GetSmsCode.getSmsDesk("11",getActivity()));

                    }
                    break;

            }
        }
    }


    /**
     * Shows a dialog for renaming one section: type 2 edits SystemOneName, and any other value
     * edits SystemTwoName. The name is read from and saved to the first row for the current mobile
     * number.
     */
    public void changeName(Activity activity, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        final View popupView = layoutInflater.inflate(R.layout.dialog_edit_relay_name, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(popupView);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);

        TextView textView = popupView.findViewById(R.id.textView13);
        Button ok = popupView.findViewById(R.id.button19);
        Button cancel = popupView.findViewById(R.id.button20);
        final EditText name = popupView.findViewById(R.id.editText6);

        // Looks up the row with getActivity() rather than the activity argument; the list is final
        // so the ok listener below can reuse the same row object.
        final List<SystemSecurityTbl> tbls = SystemSecurityTbl.find(SystemSecurityTbl.class,"Mobile_Number =?",getMobile.getMobile(getActivity()));

        if (!tbls.isEmpty()) {
            // Prefill strips the parentheses that saving adds, so a stored (Hall) shows as Hall;
            // any parentheses the user typed inside the name are removed as well.
            if (type == 2) {
                if (tbls.get(0).SystemOneName != null && !tbls.get(0).SystemOneName.equals("")) {
                    name.setText(tbls.get(0).SystemOneName.replace(")","").replace("(",""));
                } else {
                    name.setText("");
                }
            } else {
                if (tbls.get(0).SystemTwoName != null && !tbls.get(0).SystemTwoName.equals("")) {
                    name.setText(tbls.get(0).SystemTwoName.replace(")","").replace("(",""));
                } else {
                    name.setText("");
                }
            }
        }


        // Only types 2 and 3 set a heading; any other type keeps the layout's heading text yet
        // still edits SystemTwoName.
        switch (type) {
            case 2:
                textView.setText("تغییر نام بخش یک");
                break;
            case 3:
                textView.setText("تغییر نام بخش دو");
                break;

        }


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CheckEditText accepts the field, the text is saved wrapped in parentheses,
                // so Hall is stored as (Hall); otherwise the name is cleared to an empty string,
                // which setLockColor shows as the bare prefix.
                if (CheckEditText.checkEdt(name)) {
                    // Without a stored row nothing is saved, but the dialog still redraws and
                    // closes.
                    if (!tbls.isEmpty()) {
                        SystemSecurityTbl system = tbls.get(0);
                        if (type == 2) {
                            system.SystemOneName = "("+name.getText().toString()+")";
                        } else {
                            system.SystemTwoName = "("+name.getText().toString()+")";
                        }
                        system.save();
                    }
                }else {
                    if (!tbls.isEmpty()) {
                        SystemSecurityTbl system = tbls.get(0);
                        if (type == 2) {
                            system.SystemOneName = "";
                        } else {
                            system.SystemTwoName = "";
                        }
                        system.save();
                    }
                }

                // Redraws the titles right away instead of waiting up to two seconds for the
                // poller.
                setLockColor();
                alertDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Swaps the dialog window's default background for a transparent one, so only the inflated
        // layout's own drawing shows.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    @Override
    public boolean onLongClick(View v) {
        // Type 2 renames section one and type 3 renames section two, matching the headings set in
        // changeName.
        if (v != null) {
            switch (v.getId()) {
                case R.id.oneTextView:
                    changeName(getActivity(), 2);
                    break;
                case R.id.towTextView:
                    changeName(getActivity(), 3);
                    break;
            }
        }

        // Returning false leaves the long press unconsumed, so on release Android also runs the
        // title's click listener, which toggles its panel.
        return false;
    }
}

/*
 * Shows the main settings menu and sends each tapped row to its screen, dialog or SMS command.
 * onCreateView inflates the layout, init binds the ten row views, and every row shares this
 * fragment as its click listener, so onClick tells them apart by view id. Sub-screens are added on
 * top in the contact_frame container and pushed on the back stack. The date, log and SIM rows open
 * dialogs from the utility classes instead, and the reset row sends an SMS built from stored
 * template 8. Every tap first reads the stored password of the system row for the current mobile
 * number.
 */
package ir.cyvolio.mvvm.boofsecurity.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;
import ir.cyvolio.mvvm.boofsecurity.model.UserTbl;
import ir.cyvolio.mvvm.boofsecurity.util.Dialogs;
import ir.cyvolio.mvvm.boofsecurity.util.GetSmsCode;
import ir.cyvolio.mvvm.boofsecurity.util.SendSms;
import ir.cyvolio.mvvm.boofsecurity.util.dialogs.SimCardSettingDialog;
import ir.cyvolio.mvvm.boofsecurity.util.getMobile;

import java.util.ArrayList;
import java.util.List;

public class MainSettingFragment extends Fragment implements View.OnClickListener {

    /**
     * Filled in init from the inflated layout; they stay null until onCreateView has run.
     */
    LinearLayout passwordLayout, dateLayout, contactLayout, reset_layout, remot_layout, enable_disable_layout,
            set_name_layout, sim_setting_layout, alarm_report_layer, log_layout;
    View rootview;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_main_setting, container, false);
        // init must run before the listeners are set below, since it fills the fields they are
        // called on; an id missing from the layout would leave a field null and throw here.
        init(rootview);
        passwordLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        reset_layout.setOnClickListener(this);
        remot_layout.setOnClickListener(this);
        enable_disable_layout.setOnClickListener(this);
        set_name_layout.setOnClickListener(this);
        alarm_report_layer.setOnClickListener(this);
        log_layout.setOnClickListener(this);
        sim_setting_layout.setOnClickListener(this);

        return rootview;
    }

    private void init(View view) {
        passwordLayout = view.findViewById(R.id.password_layout);
        dateLayout = view.findViewById(R.id.date_layout);
        contactLayout = view.findViewById(R.id.contact_layout);
        reset_layout = (LinearLayout) view.findViewById(R.id.reset_layout);
        remot_layout = (LinearLayout) view.findViewById(R.id.remot_layout);
        enable_disable_layout = view.findViewById(R.id.enable_disable_layout);
        set_name_layout = view.findViewById(R.id.set_name_layout);
        alarm_report_layer = view.findViewById(R.id.alarm_report_layer);
        log_layout = view.findViewById(R.id.log_layout);
        sim_setting_layout = view.findViewById(R.id.sim_setting_layout);
    }

    /**
     * One handler serves all ten rows; the switch on the clicked view's id picks the action, and
     * an id not listed does nothing beyond the password lookup.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            // The lookup runs before the switch, so any tap needs a SystemSecurityTbl row for
            // getMobile's number, or get(0) throws; of the cases below, only reset uses the
            // password.
            String password = SystemSecurityTbl
                    .find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(getActivity()))
                    .get(0).Password;
            switch (id) {
                case R.id.password_layout:
                    // create the default user slots on first use
                    List<UserTbl> ut = UserTbl.listAll(UserTbl.class);
                    // Seeding runs only when the table has no rows at all, so the slots are
                    // created once. The names list and the loop bound of 7 must stay the same
                    // length, or get(i) throws.
                    if (ut.isEmpty()) {
                        ArrayList<String> strings = new ArrayList<>();
                        strings.add("مدیر شماره یک");
                        strings.add("مدیر شماره دو");
                        strings.add("مدیر شماره سه");
                        strings.add("کاربر شماره یک");
                        strings.add("کاربر شماره دو");
                        strings.add("کاربر شماره سه");
                        strings.add("کاربر شماره چهار");

                        for (int i = 0; i < 7; i++) {
                            UserTbl userTbl = new UserTbl();
                            // Ids are the loop index as text, "0" to "6", and PasswordFragments
                            // later puts the chosen slot's id into its SMS in place of "userid" or
                            // "user".
                            userTbl.UserId = String.valueOf(i);
                            userTbl.UserName = strings.get(i);
                            userTbl.save();
                        }
                    }
                    PasswordFragments passwordFragments = new PasswordFragments();
                    FragmentTransaction tr = getFragmentManager().beginTransaction();
                    // add, not replace, so this menu stays under the new screen, and
                    // addToBackStack lets Back remove it again; the contact, remote, power, zone
                    // and alarm report rows below follow the same pattern.
                    tr.add(R.id.contact_frame, passwordFragments);
                    tr.addToBackStack(null);
                    tr.commit();
                    break;
                case R.id.date_layout:
                    // Setting the date and time is left entirely to Dialogs.dialogSetDateTime.
                    Dialogs.dialogSetDateTime(getActivity());
                    break;
                case R.id.contact_layout:
                    ContactMainFragment contactMainFragment = new ContactMainFragment();
                    FragmentTransaction tr2 = getFragmentManager().beginTransaction();
                    tr2.add(R.id.contact_frame, contactMainFragment);
                    tr2.addToBackStack(null);
                    tr2.commit();
                    break;
                case R.id.reset_layout:
                    // GetSmsCode returns "not" when template 8 is not stored, and then nothing is
                    // sent. Otherwise every "pass" in the template becomes the stored password,
                    // e.g. password 1234 turns "pass" into "1234", and template 8's description
                    // goes to SendSms as the last argument.
                    String smsReset = GetSmsCode.getSmsCode("8", getActivity());
                    if (!smsReset.equals("not"))
                        SendSms.sendSms(getMobile.getMobile(getActivity()),
                                smsReset.replace("pass", password), getActivity(), getMobile.getSmsSend(getActivity()), GetSmsCode.getSmsDesk("8", getActivity()));

                    break;
                case R.id.remot_layout:
                    RemoteFragment remoteFragment = new RemoteFragment();
                    FragmentTransaction tr4 = getFragmentManager().beginTransaction();
                    tr4.add(R.id.contact_frame, remoteFragment);
                    tr4.addToBackStack(null);
                    tr4.commit();
                    break;
                case R.id.enable_disable_layout:
                    PowerFragment powerFragment = new PowerFragment();
                    FragmentTransaction tr6 = getFragmentManager().beginTransaction();
                    tr6.add(R.id.contact_frame, powerFragment);
                    tr6.addToBackStack(null);
                    tr6.commit();
                    break;
                case R.id.set_name_layout:
                    ZoneFragment zoneFragment = new ZoneFragment();
                    FragmentTransaction tr7 = getFragmentManager().beginTransaction();
                    tr7.add(R.id.contact_frame, zoneFragment);
                    tr7.addToBackStack(null);
                    tr7.commit();
                    break;
                case R.id.alarm_report_layer:
                    AlarmReportFragment alarmReportFragment = new AlarmReportFragment();
                    FragmentTransaction tr1 = getFragmentManager().beginTransaction();
                    tr1.add(R.id.contact_frame, alarmReportFragment);
                    tr1.addToBackStack(null);
                    tr1.commit();
                    break;
                case R.id.log_layout:
                    // Choosing the log date is handled by Dialogs.dialogLogDate.
                    Dialogs.dialogLogDate(getActivity());
                    break;
                case R.id.sim_setting_layout:
                    // SIM card settings are handled by SimCardSettingDialog.
                    SimCardSettingDialog.simCardSettingDialog(getActivity());
                    break;
            }
        }
    }
}

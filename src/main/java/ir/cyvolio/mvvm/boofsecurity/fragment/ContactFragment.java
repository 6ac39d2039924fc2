/*
 * Builds a contact-setup form and sends its choices as an SMS. The form's rows come from the
 * stored SMS-code rows whose Sub_Code is 33, and each row becomes a radio group whose options are
 * the dash-separated pieces of its SmsCode. Clicking an option writes that option's digit into the
 * shared settings string code, at the row's index. The spinner picks a two-digit user id. The OK
 * button fills the code-33 template with the password, the padded mobile number, the id and code,
 * then sends it.
 */
package ir.cyvolio.mvvm.boofsecurity.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.model.SmsCodeTbl;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;
import ir.cyvolio.mvvm.boofsecurity.util.EnglishLocate;
import ir.cyvolio.mvvm.boofsecurity.util.GetSmsCode;
import ir.cyvolio.mvvm.boofsecurity.util.SendSms;
import ir.cyvolio.mvvm.boofsecurity.util.getMobile;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class ContactFragment extends Fragment  implements View.OnClickListener{


    View rootView;
    Spinner spinner;
    Button okButton;
    EditText mobileEdt;
    /**
     * Spinner labels "01".."15", filled in onCreateView; the selected label replaces "nn" in the
     * outgoing message.
     */
    String[] userId = new String[15];
    List<SmsCodeTbl>smsCodeTbls;
    /**
     * Settings string that replaces "setting" in the message. It holds one character per question
     * row, indexed by row order, and onClick overwrites a character with the digit of the chosen
     * answer; with 25 characters, row indexes must stay below 25.
     */
    StringBuilder code = new StringBuilder("3111111111111111100000000");
    LayoutInflater mainInflater;
    View mainView;
    LinearLayout mainLayout;
    /**
     * Index into userId of the spinner's current choice; it stays 0 ("01") until the selection
     * listener fires.
     */
    int NNposition;

    public ContactFragment() {
        // Required empty public constructor
    }




    /**
     * API 17 is required because the radio button layout params call setLayoutDirection.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        // Binds the views first, since the spinner, button and mainLayout are used below.
        init(rootView);

        for(int i=1;i<16;i++){
            // Formats 1..15 with two digits, for example 7 becomes "07", into slots 0..14.
            DecimalFormat decimalFormat = new DecimalFormat("00");
            userId[i-1] = decimalFormat.format(i);

        }

        EnglishLocate.english(getActivity());

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.my_simple_spinner_item, userId);
        adapter.setDropDownViewResource(R.layout.my_simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);


        // Loads the question rows whose Sub_Code column is 33; list order gives each row its index
        // i, which is also its position in code.
        smsCodeTbls = SmsCodeTbl.find(SmsCodeTbl.class,"Sub_Code = 33");



        for(int i=0;i<smsCodeTbls.size();i++) {
            //set row_contact
            mainInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mainView = mainInflater.inflate(R.layout.row_contact, null);
            LinearLayout answerLayout;
            // Rows with MainCode 51 put their radio group in layout_q instead of answer_layout.
            if(smsCodeTbls.get(i).MainCode ==51){
                 answerLayout = (LinearLayout) mainView.findViewById(R.id.layout_q);
            }else {
                answerLayout = (LinearLayout) mainView.findViewById(R.id.answer_layout);
            }
            ((TextView)mainView.findViewById(R.id.textView14)).setText(smsCodeTbls.get(i).Desc +":");



            // The number of dash-separated labels sets how many radio buttons the row gets.
            String[] answers = smsCodeTbls.get(i).SmsCode.split("-");
            //set radio_group
            RadioGroup radioGroup = new RadioGroup(rootView.getContext());
            // Only the row at index 11 stacks its options vertically.
            if (i==11) {
                radioGroup.setOrientation(LinearLayout.VERTICAL);
            }else {
                radioGroup.setOrientation(LinearLayout.HORIZONTAL);
            }
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            radioGroup.setLayoutParams(layoutParams2);

            //set radio_button
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.RIGHT;
            // Options are right-aligned and laid out right-to-left, with the wide margin on the
            // left side.
            layoutParams.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            layoutParams.setMargins(50, 1, 1, 1);

            for (int j=0;j<answers.length;j++) {
                RadioButton radioButton = new RadioButton(rootView.getContext());
                radioButton.setTextAppearance(rootView.getContext(), R.style.MyCheckbox);
                // id is the row index followed by the answer digit; onClick splits it back
                if (i==0){
                    // Row 0 numbers its answers from 1, so answer j=2 gets id "03" = 3 rather than
                    // 2, and no button gets id 0.
                    radioButton.setId(Integer.parseInt(""+i+(j+1)));
                }else {
                    // Row 3, answer 2 gives id "32" = 32; row 10, answer 2 gives "102" = 102,
                    // which still splits into index 10 and digit 2 while a row has fewer than ten
                    // answers.
                    radioButton.setId(Integer.parseInt(""+i+j));

                }
                radioButton.setTextColor(Color.WHITE);
                radioButton.setText(answers[j]);
                radioButton.setLayoutParams(layoutParams);
                radioButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

                // The fragment itself is the listener, so each tap updates code immediately.
                radioButton.setOnClickListener(this);
                radioGroup.addView(radioButton);

                // Default selections: the second option on every row except row 0, which checks
                // its third option (id 3, matching the leading '3' of code).
                if ((j == 1 && i != 0) && (i !=smsCodeTbls.size()-1)) {
                    radioButton.setChecked(true);
                } else if (j == 2 && i == 0) {
                    radioButton.setChecked(true);
                }else if (j==1 && i==smsCodeTbls.size()-1){
                    radioButton.setChecked(true);
                }
            }
            answerLayout.addView(radioGroup);

            //add row_contact item to layout
            mainLayout.addView(mainView);
        }




        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Remembers the chosen position for the OK handler.
                NNposition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password comes from the first SystemSecurityTbl row for the stored mobile
                // number; get(0) needs such a row to exist.
                String pass = SystemSecurityTbl.find(SystemSecurityTbl.class,"Mobile_Number =?",getMobile.getMobile(getActivity())).get(0).Password;
                String smsCode = GetSmsCode.getSmsCode("33",getActivity());
                if (!mobileEdt.getText().toString().isEmpty() && mobileEdt.getText().toString().length()>=3){
                    String mobile = mobileEdt.getText().toString();
                    // Pads the entered number with 'B' to 16 characters; for example 10 digits get
                    // 6 'B's. Input longer than 16 is left unchanged because place is then
                    // negative.
                    int place = 16 - mobile.length();
                    for (int i=0;i<place;i++){
                        mobile +="B";
                    }
                    String sms = smsCode.replace("pass",pass).replace("mobile",mobile);
                    // userId[NNposition] gives the two-digit label, for example position 4 gives
                    // "05".
                    sms = sms.replace("nn", userId[NNposition]);
                    sms = sms.replace("setting",code);
                    // Sends to the stored mobile number and labels the message with the code-33
                    // description plus the chosen identifier.
                    SendSms.sendSms(getMobile.getMobile(getActivity()),sms,getActivity(), getMobile.getSmsSend(getActivity()),GetSmsCode.getSmsDesk("33",getActivity())+" (شناسه "+userId[NNposition]+")");
                }else {
                    Toast.makeText(getActivity(), "شماره موبایل نباید خالی باشد و حداقل سه رقم باشد", Toast.LENGTH_SHORT).show();
                }

            }
        });

        return rootView;
    }

    private void init(View rootView) {
        mainLayout = (LinearLayout)rootView.findViewById(R.id.contact_quastion);
        spinner = (Spinner)rootView.findViewById(R.id.spinner2);
        okButton = (Button)rootView.findViewById(R.id.button8);
        mobileEdt = (EditText)rootView.findViewById(R.id.editText7);

    }

    @Override
    public void onClick(View view) {


        // Reverses the id scheme: id / 10 gives the row index and id % 10 gives the answer digit;
        // for example id 32 writes '2' at position 3 of code.
        if(view != null && (!smsCodeTbls.isEmpty())) {
            int id = view.getId();
            if (id == 0){
                // An id of 0 is handled as 1, which writes '1' at position 0.
                id = id+1;
            }
            String st = id%10 +"";
            char radioChar = st.charAt(0);


            int index = id / 10;

            code.setCharAt(index,radioChar);


            // Shows the clicked id and the whole settings string after the change.
            Toast.makeText(getActivity(), "Your is checkbox id : " + id + "\n char : " + code, Toast.LENGTH_SHORT).show();
        }
    }
}

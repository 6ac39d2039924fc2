package ir.cyvolio.mvvm.boofsecurity.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ir.cyvolio.mvvm.boofsecurity.R;

/**
 * Asks for the name of a zone, relay or user and sends the naming command, whose password and
 * target the caller has already filled in.
 */
public class SetNameDialog {

    public static void setNameDialog(final Activity activity, final String smsCode, final String desk, int mainCode) {
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_relay_name, null);
        final AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(activity);
        dialogbuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogbuilder.create();
        alertDialog.setCancelable(false);

        TextView title = (TextView) dialogView.findViewById(R.id.textView13);
        title.setText(desk);
        Button btnCanncel = (Button) dialogView.findViewById(R.id.button20);
        Button btnOk = (Button) dialogView.findViewById(R.id.button19);
        final EditText name = (EditText) dialogView.findViewById(R.id.editText6);

        btnCanncel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name is sent with t = 1 after the command; an empty field sends t = 0, which
                // clears the name.
                String code;
                if (!name.getText().toString().isEmpty())
                    code = smsCode.replace("t", "1") + name.getText().toString();
                else
                    code = smsCode.replace("t", "0");
                alertDialog.dismiss();
                SendSms.sendSms(getMobile.getMobile(activity), code, activity, getMobile.getSmsSend(activity), desk);
            }
        });

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
}

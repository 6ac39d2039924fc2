/*
 * Shows a dialog that sends an SMS command naming a remote, or adding one, on the stored system
 * number. Type 1 uses template key "20" and type 2 uses "21". A two-letter Latin id is required.
 * An optional name is appended after the filled template, and its length cap depends on whether it
 * starts with Latin letters. The toggle decides the toggle value and, for type 1, whether the name
 * field is shown. The OK handler reads every field fresh, looks up the stored password, fills the
 * placeholders and sends. The dialog stays open after sending.
 */
package ir.cyvolio.mvvm.boofsecurity.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;

public class RemoteNameDialog
{

	/**
	 * Sends a remote-name command by SMS. Type 1 uses code "20" and type 2 uses "21". For type 1
	 * the toggle decides whether a name is sent; type 2 sends any name given.
	 */
	public static void remoteNameDialog(final Activity activity, final int type_remote)
	{

		final View Dialog_view = LayoutInflater.from(activity).inflate(R.layout.dialog_remote_name, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(Dialog_view);
		final AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		// Stays true while the name is checked as Latin. It is reset only by an edit at position
		// 0.
		final boolean latin_name[] = {true};

		final TextInputLayout inputremotedialog = (TextInputLayout) Dialog_view.findViewById(R.id.input_mobile_remote);
		Button cencell = (Button) Dialog_view.findViewById(R.id.button_cancel_name);
		Button ok = (Button) Dialog_view.findViewById(R.id.button_ok_name);
		final TextView remote_name_title = (TextView) Dialog_view.findViewById(R.id.title_name_remote);
		final EditText remote_id_dialog = (EditText) Dialog_view.findViewById(R.id.remoteid_dialog);
		final EditText remote_name = (EditText) Dialog_view.findViewById(R.id.remoteid_name_dialog);
		final ToggleButton toggleButton_onoff_name = (ToggleButton) Dialog_view.findViewById(R.id.toggleButton_onoff_name);
		// Starts at 0 while the toggle starts unchecked. This mismatch does not reach the SMS,
		// because OK recomputes the value from the toggle.
		final int toggle_value[] = {0};


		if (type_remote == 1)
		{
			toggleButton_onoff_name.setText(activity.getString(R.string.enable_system));
			remote_name_title.setText(R.string.remote_name);
			toggleButton_onoff_name.setTextOff(activity.getString(R.string.enable_system));
			toggleButton_onoff_name.setTextOn(activity.getString(R.string.disable_system));
			toggleButton_onoff_name.setChecked(false);
		}
		else
		{
			remote_name_title.setText(R.string.remote_add);
			toggleButton_onoff_name.setTextOn(activity.getString(R.string.remote_na_shenas));
			toggleButton_onoff_name.setTextOff(activity.getString(R.string.remote_shenas));
			toggleButton_onoff_name.setChecked(false);
		}


		// Unchecked means 1 and shows the name fields. Checked means 0 and hides them for type 1
		// only; type 2 keeps them visible.
		toggleButton_onoff_name.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (!toggleButton_onoff_name.isChecked())
				{
					toggle_value[0] = 1;
					remote_name.setVisibility(View.VISIBLE);
					inputremotedialog.setVisibility(View.VISIBLE);

				}
				else
				{
					toggle_value[0] = 0;
					switch (type_remote)
					{
						case 1:
							inputremotedialog.setVisibility(View.GONE);
							remote_name.setVisibility(View.GONE);
							break;

					}
				}
			}
		});

		// The remote id is capped at two characters.
		remote_id_dialog.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});

		remote_id_dialog.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Same check as the id field in RemoteDialog: only the character at start is
				// tested, and a non-Latin one clears the whole field.
				if (!remote_id_dialog.getText().toString().isEmpty())
					if (start < remote_id_dialog.getText().toString().length())
					{
						char c = s.charAt(start);
						if (!((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')))
						{
							remote_id_dialog.setText("");
							Toast.makeText(activity, "برای شناسه فقط حروف انگلیسی وارد شود", Toast.LENGTH_LONG).show();
						}
					}

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});

		remote_name.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (start == 0)
				{
					latin_name[0] = true;
				}
				// After one non-Latin character, latin_name stays false until an edit at position 0,
				// so the 16 limit holds. For example, a name starting "Ab" allows 38 characters,
				// while one starting with a non-Latin letter allows 16.
				if (!remote_name.getText().toString().isEmpty())
					if (start < remote_name.getText().toString().length())
						if (latin_name[0])
						{
							char c = s.charAt(start);
							if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'))
							{
								// Latin names may be longer than others
								remote_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(38)});
								// The counter shown by the TextInputLayout is kept in step with
								// the length filter.
								inputremotedialog.setCounterMaxLength(38);
							}
							else
							{
								latin_name[0] = false;
								remote_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
								inputremotedialog.setCounterMaxLength(16);
							}
						}


			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});

		ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{


				// Recomputes toggle_value from the toggle's current state, so the value sent never
				// depends on whether the toggle was clicked.
				if (!toggleButton_onoff_name.isChecked())
				{
					toggle_value[0] = 1;
					remote_name.setVisibility(View.VISIBLE);
				}
				else
				{
					toggle_value[0] = 0;
					switch (type_remote)
					{
						case 1:
							remote_name.setVisibility(View.GONE);
							break;

					}
				}

				// Looked up again on each press. get(0) requires at least one row for the stored
				// mobile number.
				String current_pass = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(activity)).get(0).Password;


				if (!remote_id_dialog.getText().toString().isEmpty())
				{
					String sms_code = "";
					// Example: "ab" becomes "AB" and replaces "xy" in the template.
					String remote_id = remote_id_dialog.getText().toString().toUpperCase();
					if (type_remote == 1)
					{

						sms_code = GetSmsCode.getSmsCode("20", activity);
						// Type 1 appends the name only when the toggle value is 1 and the name is
						// not empty. Otherwise only the placeholders are filled.
						if (toggle_value[0] == 1)
						{
							if (!remote_name.getText().toString().isEmpty())
								sms_code = sms_code.replace("pass", current_pass).replace("t", "" + toggle_value[0]).replace("xy", remote_id) + remote_name.getText().toString();
							else
								sms_code = sms_code.replace("pass", current_pass).replace("t", "" + toggle_value[0]).replace("xy", remote_id);
						}
						else
							sms_code = sms_code.replace("pass", current_pass).replace("t", "" + toggle_value[0]).replace("xy", remote_id);

					}
					else
					{
						// Type 2 appends any non-empty name whatever the toggle value. The "t"
						// placeholder still gets 0 or 1.
						sms_code = GetSmsCode.getSmsCode("21", activity);
						if (!remote_name.getText().toString().isEmpty())
							sms_code = sms_code.replace("pass", current_pass).replace("t", "" + toggle_value[0]).replace("xy", remote_id) + remote_name.getText().toString();
						else
							sms_code = sms_code.replace("pass", current_pass).replace("t", "" + toggle_value[0]).replace("xy", remote_id);

					}

					// The description key follows type_remote, the same as the command code.
					if (type_remote == 1)
					{
						// The description uses the id as typed, not uppercased, and getRemoteId is
						// only reached here with a non-empty field.
						SendSms.sendSms(getMobile.getMobile(activity), sms_code, activity, getMobile.getSmsSend(activity), GetSmsCode.getSmsDesk("20", activity) + " شناسه(" + getRemoteId(remote_id_dialog) + ")");
					}
					else
						SendSms.sendSms(getMobile.getMobile(activity), sms_code, activity, getMobile.getSmsSend(activity), GetSmsCode.getSmsDesk("21", activity) + " شناسه(" + getRemoteId(remote_id_dialog) + ")");

				}
				else
					Toast.makeText(activity, "شناسه نباید خالی باشد", Toast.LENGTH_LONG).show();
			}
		});
		// Only this button closes the dialog, since it is not cancelable.
		cencell.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
			}
		});
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}


	/**
	 * Returns the field's text, or a fixed label when the field is empty.
	 */
	private static String getRemoteId(final EditText editText)
	{
		String remote_id = "بدون شناسه";
		if (!editText.getText().toString().isEmpty())
			remote_id = editText.getText().toString();
		return remote_id;
	}
}

/*
 * Builds and shows a dialog that sends a remote-control command by SMS to the stored system
 * number. Type 1 uses an on/off toggle and template keys "17" (all remotes) or "18" (one remote by
 * id). Any other type hides the toggle and uses "15" or "16". The radio group chooses between all
 * and by id. The listeners share state through one-element arrays: the chosen key, the loaded
 * template, the by-id flag and the toggle value. On OK, placeholders in the template are filled
 * and sent, then the template is reloaded for the next press.
 */
package ir.cyvolio.mvvm.boofsecurity.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;

import java.util.List;

public class RemoteDialog
{
	/**
	 * type_of_remote 1 sets the enable title, and 2 sets the delete title and hides the toggle.
	 * Any other value leaves the title as it is but still takes the non-1 branches, so it uses
	 * keys 15/16.
	 */
	public static void remoteDialog(final Activity activity, final int type_of_remote)
	{

		final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_remote, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(dialogView);
		final AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		// These are single-element arrays so the anonymous listeners can change them. by_id true
		// means an id must be entered.
		final boolean by_id[] = {false};
		// Holds 1 when the toggle is on and 0 when it is off. It starts at 1 to match
		// setChecked(true) below.
		final int toggle_value[] = {0};
		final TextView title = (TextView) dialogView.findViewById(R.id.remote_dialog_title);
		final Button ok = (Button) dialogView.findViewById(R.id.remote_dialog_ok);
		final Button cancel = (Button) dialogView.findViewById(R.id.remote_dialog_cancell);
		final EditText remote_id = (EditText) dialogView.findViewById(R.id.remote_dialog_id);
		final RadioGroup target_group = (RadioGroup) dialogView.findViewById(R.id.remote_dialog_rg);
		final ToggleButton on_off_toggle = (ToggleButton) dialogView.findViewById(R.id.remote_dialog_on_of);
		final String sms_code[] = new String[1];
		final String sms_desk[] = new String[1];

		// Rows whose Mobile_Number equals the stored mobile. Only the first row's password is
		// used.
		final List<SystemSecurityTbl> result = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(activity));
		on_off_toggle.setChecked(true);
		toggle_value[0] = 1;

		switch (type_of_remote)
		{
			case 1:
				title.setText(R.string.remote_title_enable);
				break;
			case 2:
				title.setText(R.string.remote_title_delete);
				on_off_toggle.setVisibility(View.GONE);
				break;
		}

		on_off_toggle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (on_off_toggle.isChecked())
				{
					toggle_value[0] = 1;
				}
				else
				{
					toggle_value[0] = 0;
				}
			}
		});


		// Read once when the dialog opens. get(0) requires at least one matching row.
		final String current_pass = result.get(0).Password;
		// This is checked before the radio listener is registered, so no callback fires here. The
		// "all" state is therefore set by hand on the next two lines.
		target_group.check(R.id.remote_dialog_all);
		by_id[0] = false;
		remote_id.setVisibility(View.GONE);

		if (type_of_remote == 1)
		{
			sms_code[0] = GetSmsCode.getSmsCode("17", activity);
		}
		else
		{
			sms_code[0] = GetSmsCode.getSmsCode("15", activity);
		}


		remote_id.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Only the character at start is checked. Typing "a" then "1" clears the field
				// when the '1' arrives at start 1. The setText("") re-enters this callback with
				// empty text, and the isEmpty guard stops it there.
				if (!remote_id.getText().toString().isEmpty())
					if (start < remote_id.getText().toString().length())
					{
						char c = s.charAt(start);
						if (!((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')))
						{
							remote_id.setText("");
							Toast.makeText(activity, "برای شناسه فقط حروف انگلیسی وارد شود", Toast.LENGTH_LONG).show();
						}
					}

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});


		// sms_desk keeps the key that is later passed to getSmsDesk for the sent message's
		// description. It must match the template key in sms_code.
		if (type_of_remote == 1)
		{
			sms_desk[0] = "17";
			sms_code[0] = GetSmsCode.getSmsCode("17", activity);
		}
		else
		{
			sms_desk[0] = "15";
			sms_code[0] = GetSmsCode.getSmsCode("15", activity);

		}


		// Switching targets swaps both key and template: "all" gives 17 (type 1) or 15, and "by
		// id" gives 18 (type 1) or 16. Reloading also discards any placeholders filled in earlier.
		target_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{


				switch (checkedId)
				{
					case R.id.remote_dialog_all:
						by_id[0] = false;
						remote_id.setVisibility(View.GONE);

						if (type_of_remote == 1)
						{
							sms_desk[0] = "17";
							sms_code[0] = GetSmsCode.getSmsCode("17", activity);
						}
						else
						{
							sms_desk[0] = "15";
							sms_code[0] = GetSmsCode.getSmsCode("15", activity);
						}


						break;
					case R.id.remote_dialog_by_id:
						by_id[0] = true;
						remote_id.setVisibility(View.VISIBLE);

						if (type_of_remote == 1)
						{
							sms_desk[0] = "18";
							sms_code[0] = GetSmsCode.getSmsCode("18", activity);
						}
						else
						{
							sms_desk[0] = "16";
							sms_code[0] = GetSmsCode.getSmsCode("16", activity);
						}

						break;
				}
			}
		});
		// The id is at most two characters, for example "AB".
		remote_id.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});

		ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{

				// When the whole group is the target, only the password and, for type 1, the
				// toggle value are filled in.
				if (!by_id[0])
				{
					if (type_of_remote == 1)
					{
						// String.replace changes every occurrence and sms_code[0] is overwritten.
						// This is why the template is reloaded after sending: otherwise a second
						// press would find no placeholders left.
						sms_code[0] = sms_code[0].replace("pass", current_pass);
						sms_code[0] = sms_code[0].replace("t", String.valueOf(toggle_value[0]));
					}
					else
					{
						sms_code[0] = sms_code[0].replace("pass", current_pass);
					}
					// Arguments are the target number, the command text, the activity, the value
					// from getSmsSend, and the description looked up by the current key.
					SendSms.sendSms(getMobile.getMobile(activity), sms_code[0], activity, getMobile.getSmsSend(activity), GetSmsCode.getSmsDesk(sms_desk[0], activity));
					by_id[0] = false;
					remote_id.setVisibility(View.GONE);

					if (type_of_remote == 1)
					{
						sms_desk[0] = "17";
						sms_code[0] = GetSmsCode.getSmsCode("17", activity);
					}
					else
					{
						sms_desk[0] = "15";
						sms_code[0] = GetSmsCode.getSmsCode("15", activity);
					}
					// Installs a listener with the same behaviour as the one registered when the
					// dialog opened.
					target_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
					{
						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId)
						{


							switch (checkedId)
							{
								case R.id.remote_dialog_all:
									by_id[0] = false;
									remote_id.setVisibility(View.GONE);

									if (type_of_remote == 1)
									{
										sms_desk[0] = "17";
										sms_code[0] = GetSmsCode.getSmsCode("17", activity);
									}
									else
									{
										sms_desk[0] = "15";
										sms_code[0] = GetSmsCode.getSmsCode("15", activity);
									}


									break;
								case R.id.remote_dialog_by_id:
									by_id[0] = true;
									remote_id.setVisibility(View.VISIBLE);

									if (type_of_remote == 1)
									{
										sms_desk[0] = "18";
										sms_code[0] = GetSmsCode.getSmsCode("18", activity);
									}
									else
									{
										sms_desk[0] = "16";
										sms_code[0] = GetSmsCode.getSmsCode("16", activity);
									}

									break;
							}
						}
					});
				}
				else if (!remote_id.getText().toString().isEmpty())
				{
					if (type_of_remote == 1)
					{
						if (!remote_id.getText().toString().isEmpty())
							sms_code[0] = sms_code[0].replace("pass", current_pass);
						// The id is uppercased before it replaces "xy", so typing "ab" puts "AB"
						// in the command. For type 2 the toggle is hidden, so toggle_value stays
						// 1.
						sms_code[0] = sms_code[0].replace("xy", remote_id.getText().toString().toUpperCase());
						sms_code[0] = sms_code[0].replace("t", String.valueOf(toggle_value[0]));
					}
					else
					{
						if (!remote_id.getText().toString().isEmpty())
							sms_code[0] = sms_code[0].replace("pass", current_pass);
						sms_code[0] = sms_code[0].replace("xy", remote_id.getText().toString().toUpperCase());
						sms_code[0] = sms_code[0].replace("t", String.valueOf(toggle_value[0]));
					}
					// The description gets the id as typed, in parentheses.
					SendSms.sendSms(getMobile.getMobile(activity), sms_code[0], activity, getMobile.getSmsSend(activity), GetSmsCode.getSmsDesk(sms_desk[0], activity) + "( " + remote_id.getText().toString() + ")");
					// Returns to the by-id state with a fresh 18 or 16 template, so the radio
					// selection and the form stay consistent for the next send.
					by_id[0] = true;
					remote_id.setVisibility(View.VISIBLE);
					if (type_of_remote == 1)
					{
						sms_desk[0] = "18";
						sms_code[0] = GetSmsCode.getSmsCode("18", activity);
					}
					else
					{
						sms_desk[0] = "16";
						sms_code[0] = GetSmsCode.getSmsCode("16", activity);
					}

					target_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
					{
						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId)
						{


							switch (checkedId)
							{
								case R.id.remote_dialog_all:
									by_id[0] = false;
									remote_id.setVisibility(View.GONE);

									if (type_of_remote == 1)
									{
										sms_desk[0] = "17";
										sms_code[0] = GetSmsCode.getSmsCode("17", activity);
									}
									else
									{
										sms_desk[0] = "15";
										sms_code[0] = GetSmsCode.getSmsCode("15", activity);
									}


									break;
								case R.id.remote_dialog_by_id:
									by_id[0] = true;
									remote_id.setVisibility(View.VISIBLE);

									if (type_of_remote == 1)
									{
										sms_desk[0] = "18";
										sms_code[0] = GetSmsCode.getSmsCode("18", activity);
									}
									else
									{
										sms_desk[0] = "16";
										sms_code[0] = GetSmsCode.getSmsCode("16", activity);
									}

									break;
							}
						}
					});
				}
				else
				{
					Toast.makeText(activity, "شناسه نباید خالی باشد", Toast.LENGTH_LONG).show();
				}
			}
		});
		// The dialog is not cancelable and OK never dismisses it, so this button is the only way
		// to close it.
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
			}
		});
		// A transparent window background lets the layout's own shape show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}
}

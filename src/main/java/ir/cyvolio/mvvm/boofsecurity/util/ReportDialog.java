/*
 * Declares a static report-dialog entry point whose body is empty, so a call returns without doing
 * anything.
 */
package ir.cyvolio.mvvm.boofsecurity.util;

import android.app.Activity;

public class ReportDialog
{
	public static void dialogReport(final Activity activity, final int type_of_remote)
	{
	}
}

/*
 * Opens a PDF shipped in the app's assets. It first copies the asset into app-private storage,
 * then asks another app to show it through a FileProvider URI with read permission granted. The
 * copy step and the launch step each catch their own failures. If the copy fails, the launch is
 * still tried on whatever file is already at that path.
 */
package ir.cyvolio.mvvm.boofsecurity.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PdfOpenAsset
{

	public static void openPDFFiles(String file_name, Activity activity)
	{
		AssetManager assetManager = activity.getAssets();
		// openFileOutput writes into getFilesDir() under the same name, so outFile points at the
		// file that the copy produces.
		File outFile = new File(activity.getFilesDir(), file_name);
		InputStream in;
		OutputStream out;
		try
		{
			in = assetManager.open(file_name);
			out = activity.openFileOutput(outFile.getName(), Context.MODE_PRIVATE);
			copyFile(in, out);
			in.close();
			out.flush();
			out.close();
		}
		catch (Exception e)
		{
			// A failed copy is only logged. Control still falls through to the viewer launch
			// below.
			Log.e("Constraints",e.getMessage());
		}
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The viewer reads the private copy through the app's file provider.
			intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", outFile), "application/pdf");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			activity.startActivity(intent);
		}
		catch (RuntimeException ex)
		{
			Toast.makeText(activity, "There's no PDF Reader found in your device", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Streams bytes from in to out in 1024-byte chunks until read() returns -1. Closing both
	 * streams is left to the caller.
	 */
	private static void copyFile(InputStream in, OutputStream out)
			throws IOException
	{
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1)
		{
			// Only the bytes actually read are written. For a 2500-byte asset the writes are 1024,
			// 1024 and 452 bytes.
			out.write(buffer, 0, read);
		}
	}
}

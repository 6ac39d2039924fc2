/*
 * Runs the real launch path rather than checking a result. The launcher intent opens
 * SplashActivity, whatever permissions it last requested are granted, and MainActivity is built
 * from the intent the splash starts. The visible texts of the main window, and of the latest
 * dialog if one is showing, are printed, or a hint in brackets where a field is empty. Both
 * windows are then drawn into one PNG. Native graphics mode makes draw produce real pixels.
 */
package ir.cyvolio.mvvm.boofsecurity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.cyvolio.mvvm.boofsecurity.activity.MainActivity;
import ir.cyvolio.mvvm.boofsecurity.activity.SplashActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a user does, on Robolectric: the launcher intent opens the splash screen, the
 * permission request is granted, and MainActivity follows. Prints what the screen shows and writes
 * target/start-screen.png. Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Using the launcher intent starts whichever activity the manifest declares as the entry
        // point, as a home screen would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advances the main looper's clock by one second and runs every task that falls due within
        // it.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        // The permission list is read from the splash's own request, so it never has to be
        // repeated here.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The request code is fixed at 1 rather than read from the request, and the grant array
        // has one GRANTED entry per permission asked.
        splash.onRequestPermissionsResult(1, asked, granted);

        // MainActivity is built from the exact intent the splash started, extras included.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        System.out.println("== " + main.getClass().getSimpleName());
        print(main.getWindow().getDecorView());
        // On a first start with no panels, this is the add-panel dialog opened by MainActivity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }

        View decor = main.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, which a decor view that was never laid out
        // could report, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            // A dialog lives in its own window outside the activity's view tree, so it is drawn
            // separately, centred over the screen.
            canvas.translate((bitmap.getWidth() - d.getWidth()) / 2f, (bitmap.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        // The path is relative to the working directory, which is the project root under Maven;
        // try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to target/start-screen.png");
    }

    private static void print(View view) {
        // Invisible and gone views are skipped along with everything inside them.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // A hint is printed only when the text is empty, so blank fields still show what they
            // ask for.
            if (text != null && text.length() > 0) System.out.println(text);
            else if (hint != null && hint.length() > 0) System.out.println("[" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Walks the tree depth-first in child order, so the output follows the layout's order.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}

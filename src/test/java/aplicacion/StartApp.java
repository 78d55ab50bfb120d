/*
 * Walks the app through its screens as a user would: it opens the launcher activity, waits for
 * Iniciar's network answer, then follows each activity's next started intent until none is left.
 * The screens counter numbers every screen that show captures.
 */
package aplicacion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from its launcher intent, with Robolectric as its host, against the API that
 * R.string.api names. Each screen's visible texts are printed and a PNG of it is written under
 * target/. Run by the README's start command, outside the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The count prefix keeps printed names and PNG files in visiting order, for example
     * "1-Iniciar".
     */
    private int screens;

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent next = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher activity must be Iniciar, or the cast throws.
        Iniciar iniciar = (Iniciar) open(next);
        long deadline = System.currentTimeMillis() + 10000;
        // Pumps the main looper every 50 milliseconds until Iniciar starts another screen or shows
        // its error panel, for up to 10 seconds.
        while ((next = shadowOf(iniciar).getNextStartedActivity()) == null
                && !iniciar.errorLayout.isShown() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (next == null) {
            // open captured Iniciar before the answer came, so it is shown again to record the
            // error panel or the state at the deadline.
            show(iniciar);
        }
        while (next != null) {
            // Each screen's own next intent leads on; a screen that starts nothing ends the walk.
            next = shadowOf(open(next)).getNextStartedActivity();
        }
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        show(activity);
        return activity;
    }

    private void show(Activity activity) throws IOException {
        String name = ++screens + "-" + activity.getClass().getSimpleName();
        System.out.println("== screen " + name);
        View root = activity.getWindow().getDecorView();
        print(root);
        // Drawn at the decor view's size; the target directory must already exist, or the file
        // can't be opened.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // Hidden views and everything under them are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println("web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

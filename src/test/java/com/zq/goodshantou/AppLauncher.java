package com.zq.goodshantou;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start entry point, not a test: launches the manifest's LAUNCHER activity under Robolectric,
 * prints the texts of the views visible on screen and writes a PNG screenshot of the window.
 * Its name matches none of surefire's default includes, so plain "mvn test" skips it;
 * run it with "mvn -q -Pstart test" (or "mvn -q test -Dtest=AppLauncher").
 * Before the launch it starts the stand-in web service (stubs/server) and points the app's HTTP at it;
 * after it, it waits for the app's background tasks.
 * Options: -Dstart.activity=FQCN  -Dstart.extras=key=value,key=value  -Dstart.screenshot=path.png
 * -Dstart.qualifiers=w360dp-h640dp-xhdpi; the Etui flavour is the profile -Petui.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // needed: in LEGACY mode View.draw() paints almost nothing
public class AppLauncher {

    @Test
    public void start() throws Exception {
        String qualifiers = System.getProperty("start.qualifiers", "");
        if (!qualifiers.isEmpty()) RuntimeEnvironment.setQualifiers(qualifiers);
        Host.server();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        String cls = System.getProperty("start.activity", launch.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(cls);
        Intent intent = new Intent(launch).setClassName(app, cls);
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        Host.idleFor(4000);
        // the launcher hands over to the next screen: show the one that is on top now
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        for (int hops = 0; hops < 5 && next != null && next.getComponent() != null; hops++) {
            activityClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(activityClass, next).setup().get();
            Host.idleFor(4000);
            next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        }

        View decor = activity.getWindow().getDecorView();
        System.out.println("=== " + app.getClass().getName() + " / " + activityClass.getName()
                + " (" + decor.getWidth() + "x" + decor.getHeight() + " px) ===");
        printTexts(decor);

        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File(System.getProperty("start.screenshot", "target/screen.png")).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out);
    }

    /** Texts of the views that are shown and at least partly inside the window. */
    private static void printTexts(View v) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) System.out.println(v.getClass().getSimpleName() + ": " + t);
        } else if (v.getContentDescription() != null) {
            System.out.println(v.getClass().getSimpleName() + " [" + v.getContentDescription() + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }
}

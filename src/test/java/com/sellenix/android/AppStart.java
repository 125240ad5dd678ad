package com.sellenix.android;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;

import com.sellenix.android.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README): starts the stand-in server on 127.0.0.1, points the app at it,
 * launches the manifest's launcher activity in Robolectric, lets the main looper run until the app
 * settles on its next screen, follows each activity it starts, prints each activity's name and
 * writes a PNG of each screen to target/start/. With -Dstart.login=username:password it types them
 * into the login screen and taps LOGIN, as a user does. Not part of the test run (its name does not
 * end in Test): mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppRun {

    /**
     * Follows at most five screens, each with a screenshot as onCreate leaves it and one once it
     * has settled, for example 0_LoginActivity.png and 0_LoginActivity_settled.png.
     */
    @Test
    public void start() throws Exception {
        System.out.println("[start] stand-in server: " + server.url());
        Context ctx = RuntimeEnvironment.getApplication();
        System.out.println("[start] application: " + ctx.getClass().getName());
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // A null intent means the manifest has no launcher activity, so there is nothing to start.
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
        // Must hold a colon, as in name:pass; split(":", 2) keeps any later colons in the
        // password, and without a colon the [1] lookup throws ArrayIndexOutOfBoundsException.
        String login = System.getProperty("start.login");
        for (int hop = 0; intent != null && hop < 5; hop++) {
            String name = intent.getComponent().getClassName();
            System.out.println("[start] activity: " + name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
            Activity a = controller.get();
            // the screen as onCreate leaves it, before any server reply is handled
            File first = screenshot(a, hop + "_" + cls.getSimpleName());
            // postCreate(null) runs as a fresh launch with no saved state; visible() attaches the
            // window so the decor view is laid out for the settled screenshot.
            controller.start().postCreate(null).resume().visible();
            if (a instanceof LoginActivity && login != null) {
                // a user logs in: -Dstart.login=username:password
                System.out.println("[start] logging in as " + login.split(":", 2)[0]);
                ((EditText) a.findViewById(R.id.etUsername)).setText(login.split(":", 2)[0]);
                ((EditText) a.findViewById(R.id.etPassword)).setText(login.split(":", 2)[1]);
                a.findViewById(R.id.btnLogin).performClick();
            }
            Intent next = nextStarted(a, 20_000);
            File png = screenshot(a, hop + "_" + cls.getSimpleName() + "_settled");
            System.out.println("[start] " + cls.getSimpleName() + " screenshots: " + first + ", " + png);
            // An intent with no component (a browser, the gallery) names no class this loop could
            // build, so the walk stops there.
            if (next != null && next.getComponent() == null) {
                System.out.println("[start] " + cls.getSimpleName() + " started an outside intent: " + next);
                next = null;
            }
            intent = next;
        }
    }

    /**
     * Writes target/start/<name>.png relative to the working directory, replacing a file of the
     * same name.
     */
    private static File screenshot(Activity a, String name) throws Exception {
        View decor = a.getWindow().getDecorView();
        // Right after create the decor has not been laid out; it is measured to the screen, 720 x
        // 1280 px at w360dp-h640dp-xhdpi (2 px per dp).
        if (decor.getWidth() == 0) {
            DisplayMetrics screen = a.getResources().getDisplayMetrics();
            decor.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, screen.widthPixels, screen.heightPixels);
        }
        // createBitmap rejects a zero width or height, so an empty view still gives a 1 x 1 image.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File("target/start/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out.getAbsoluteFile();
    }
}

package com.belsatra.weixiao21325;


import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsatra.weixiao21325.view.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start, run by README's start command: the server replacement, the launcher screen, a
 * sign-in with the sample account through the form, and the main tabs it lands on (printed and
 * saved as target/screenshots/main_tabs.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        TestSupport.startServer();
        Intent home = TestSupport.signIn("parent");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, home).setup().get();
        // The tabs load their data from the server, the school tab 500 ms after it is shown; give
        // them a moment, letting the looper's clock run too (delayed messages and layout passes
        // wait for it).
        long until = System.currentTimeMillis() + 3000;
        TestSupport.idleUntilDelayed(() -> System.currentTimeMillis() > until);

        View screen = main.getWindow().getDecorView();
        System.out.println("Screen: " + main.getClass().getSimpleName());
        print(screen);
        // Sized from the decor view's laid-out size. A zero width or height makes createBitmap
        // throw, so the tabs must have been laid out by now.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/main_tabs.png");
        // Needed on the first run; the result is ignored, and a failure shows up as an exception
        // from the stream below.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Prints each shown TextView's text, depth first. A hidden view is skipped together with its
     * whole subtree.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

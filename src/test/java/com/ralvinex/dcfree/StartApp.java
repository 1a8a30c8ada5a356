/*
 * Follows the intent that Splash starts, builds whatever activity it names using that same intent,
 * and renders the decor view into a bitmap with native graphics so the picture shows real drawing.
 */
package com.ralvinex.dcfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start, not a test: launches Splash under its Application as the host does, waits
 * for the screen that Splash opens, starts it and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Only the started intent is awaited here, not Splash finishing.
        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The screen class comes from the intent's component, so a change in where Splash leads
        // needs no change here; this cast is the unchecked one the annotation allows.
        Class<Activity> screen = (Class<Activity>) Class.forName(next.getComponent().getClassName());
        View view = Robolectric.buildActivity(screen, next).setup().get().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size from setup; a zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target directory must already exist under the working directory, or FileOutputStream
        // fails to open.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

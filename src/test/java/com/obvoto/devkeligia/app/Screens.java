/*
 * Holds the helpers that the browse, rules, share and wallpaper tests share. It maps a gallery
 * number to its grid or viewer class by name, and builds a screen with an "index_position" extra
 * through to visible. It also runs posted work on the main looper and polls for results from other
 * threads. Resource arrays are read by name, and an asset's first pixel gives the colour that
 * shown bitmaps are compared with.
 */
package com.obvoto.devkeligia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

/** The galleries' screens and the waits that the tests share. */
final class Screens
{
    static final int[] GRIDS = {62790, 62791, 62792, 62793, 62794, 62795, 62796, 62797, 62798, 62800};
    /**
     * VIEWERS holds the numbers in GRIDS plus 62789, which the tests never open as a grid.
     */
    static final int[] VIEWERS = {62789, 62790, 62791, 62792, 62793, 62794, 62795, 62796, 62797, 62798, 62800};

    static Class<? extends Activity> grid(int n) throws ClassNotFoundException
    {
        // Throws ClassNotFoundException when no such class exists, and asSubclass throws
        // ClassCastException when the class is not an Activity.
        return Class.forName("com.obvoto.devkeligia.app.Gallery" + n).asSubclass(Activity.class);
    }

    static Class<? extends Activity> viewer(int n) throws ClassNotFoundException
    {
        return Class.forName("com.obvoto.devkeligia.app.Gallery" + n + "_Content").asSubclass(Activity.class);
    }

    static <T extends Activity> T open(Class<T> screen, int position)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("index_position", position);
        // setup().visible() runs the lifecycle through resume and attaches the window, so the
        // views are laid out and grid children exist before the test reads them.
        T activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        idle();
        return activity;
    }

    static void idle()
    {
        // Robolectric's paused main looper runs posted tasks only when it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work done on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        // Up to 500 rounds of a 10 ms sleep followed by an idle, about 5 s in all. A condition
        // that already holds costs no sleep.
        for(int i = 0; i < 500 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(10);
            idle();
        }
        // One last check after the final idle before giving up.
        if(!condition.getAsBoolean())
            throw new AssertionError("timed out");
    }

    static String[] array(String name)
    {
        var context = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 for an unknown name, and getStringArray then throws
        // Resources.NotFoundException.
        return context.getResources().getStringArray(context.getResources().getIdentifier(name, "array", context.getPackageName()));
    }

    static String photoPath(int n, int position)
    {
        // For example, photoPath(62790, 1) is "Gallery62790/gallery_483997_306266_62790/" followed
        // by entry 1 of "Gallery62790_photo_files".
        return "Gallery" + n + "/gallery_483997_306266_" + n + "/" + array("Gallery" + n + "_photo_files")[position];
    }

    /** The colour of a placeholder asset. */
    static int assetColour(String path) throws IOException
    {
        // The stream is closed on every exit. If the data can't be decoded, decodeStream returns
        // null and getPixel throws.
        try(InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path))
        {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap.getPixel(0, 0);
        }
    }
}

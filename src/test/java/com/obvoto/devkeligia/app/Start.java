/*
 * Launches the single screen named by the "screen" system property, Gallery62790 by default, with
 * a MAIN/LAUNCHER intent, after checking that exactly one launcher entry resolves to it. It runs
 * the activity to visible and idles the looper for about half a second. It then prints the title
 * and every visible text and image, and draws the decor view with native graphics into
 * target/SCREEN.png. The only assertion is that the launcher entry resolves.
 */
package com.obvoto.devkeligia.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts a launcher screen as Android would, with Robolectric as the host, prints what it shows
 * and saves it as target/SCREEN.png: mvn -B -q test -Dtest=Start -Dscreen=Gallery62790
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
    @Test
    public void start() throws Exception
    {
        String screen = System.getProperty("screen", "Gallery62790");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), "com.obvoto.devkeligia.app." + screen);
        // Fails when the class is missing or has no MAIN/LAUNCHER filter, because the query must
        // resolve exactly one activity.
        assertTrue(screen + " is no launcher entry", RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).size() == 1);
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().visible().get();
        // 50 rounds of a 10 ms sleep and an idle, about half a second with no condition, which
        // leaves time for thumbnails loaded off the main thread to be posted and shown.
        for(int i = 0; i < 50; i++)
        {
            Thread.sleep(10);
            Screens.idle();
        }
        System.out.println("title: " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "");

        View decor = activity.getWindow().getDecorView();
        // Sized to the decor view's laid-out size; createBitmap throws if either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory, so the target folder must already exist for the
        // stream to open.
        File png = new File("target/" + screen + ".png");
        try(FileOutputStream out = new FileOutputStream(png))
        {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    private static void print(View view, String indent)
    {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if(view.getVisibility() != View.VISIBLE)
            return;
        // A TextView prints only when it has text, and an ImageView prints its size only when it
        // has a drawable. Any other view prints nothing itself.
        if(view instanceof TextView && ((TextView)view).getText().length() > 0)
            System.out.println(indent + "text: " + ((TextView)view).getText());
        else if(view instanceof ImageView && ((ImageView)view).getDrawable() != null)
            System.out.println(indent + "image " + view.getWidth() + "x" + view.getHeight());
        if(view instanceof ViewGroup)
            for(int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
                print(((ViewGroup)view).getChildAt(i), indent);
    }
}

package com.ixderen.read.favoread;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixderen.read.favoread.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command: the stub server on this machine, then the app under Robolectric through its own manifest
 * and Application, from SplashActivity on to MainActivity, with a screenshot of each screen under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestSupport {

    @Test
    public void start() throws IOException {
        System.out.println("stub server at " + server.baseUrl());
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        screenshot(splash, "1-splash");
        MainActivity main = follow(MainActivity.class);
        // Tabs 0 to 2. Each gets two seconds for replies to arrive before its screenshot.
        for (int tab = 0; tab < 3; tab++) {
            main.SetTab(tab);
            idleFor(2000);
            screenshot(main, "2-main-tab" + tab);
        }
    }

    static void screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out. A zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // app.outputDir moves the output folder. By default the file is target/screens/<name>.png.
        File file = new File(System.getProperty("app.outputDir", "target"), "screens/" + name + ".png");
        // Creates the screens folder on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + file);
    }
}

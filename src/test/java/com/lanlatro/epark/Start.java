/*
 * Reads the data file named by the epark.data system property, or the default demo path, as UTF-8
 * and serves it. It then opens the app and waits until the article list has been requested. Every
 * text on the home screen is printed along with the number of articles shown, and the window is
 * drawn into a PNG.
 */
package com.lanlatro.epark;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatro.epark.main.ui.activity.MainActivity;
import com.lanlatro.epark.pub.yanan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The README's start: runs the server replacement on the data file named by -Depark.data, opens the
 * app from its launcher through the guide, prints the home screen's texts and writes
 * target/home.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppRun {
    @Test
    public void start() throws Exception {
        String data = System.getProperty("epark.data", "stubs/server/data/demo.json");
        startServer(new String(Files.readAllBytes(Paths.get(data)), "UTF-8"));
        MainActivity main = StartTest.openApp();
        RecyclerView news = (RecyclerView) main.findViewById(R.id.rv_home_news);
        waitFor(() -> server.requests().contains("getArticleList"));
        settle();
        View v = main.getWindow().getDecorView();
        System.out.println("=== home screen ===");
        for (String t : texts(v)) System.out.println(t);
        System.out.println("articles shown: " + news.getAdapter().getItemCount());
        // The config gives 360x640dp at xhdpi, twice the density, so the decor view is measured
        // and laid out at exactly 720x1280 pixels to match the bitmap.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The target directory must already exist for the file to open.
        try (FileOutputStream o = new FileOutputStream("target/home.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screenshot: target/home.png");
    }
}

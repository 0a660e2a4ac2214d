/*
 * Launches the screen with the same helper the tests use, draws the window's decor view into a
 * bitmap of the same size, and writes that bitmap as a PNG to target/screen.png.
 */
package com.evrifen.photopesayri;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The start of this screen here: opens AddTextActivity through the manifest's launcher entry in
 * Robolectric, the Android host on these machines, and saves what it shows to target/screen.png.
 * Not part of the test run; start it with: mvn -B -ntp test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void open() throws Exception {
        View screen = AddTextActivityTest.launch().getWindow().getDecorView();
        // The decor view has a size only because launch ran setup, and a zero width or height
        // would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

package com.dratetra.math.multiplicationtable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * README's start: opens the app from its launcher under Robolectric and writes what the screen
 * shows to target/menu.png. Robolectric draws nothing by itself, so the window is drawn here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowMenu {

    @Test
    public void show() throws Exception {
        View screen = Screens.start().getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

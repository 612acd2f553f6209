/*
 * Builds the app up to its home activity under Robolectric, then walks the decor view into an
 * indented outline and draws the same view into a bitmap, writing both beside each other and
 * echoing the outline to standard output. The qualifiers fix the window size and density, so the
 * picture has a known size. NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.daltetra.balearia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltetra.balearia.testing.Backends;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: the stand-in servers, then the launcher activity up to the home screen, whose
 * views go to target/launch/MainActivity.txt and its picture to MainActivity.png. Its name keeps
 * it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Activity home = Backends.launchHome();
        File dir = new File("target/launch");
        // mkdirs returns false when the folder already exists; the result is ignored, so a rerun
        // simply overwrites both files.
        dir.mkdirs();
        View root = home.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        dump(root, "", shown);
        try (PrintWriter out = new PrintWriter(new File(dir, "MainActivity.txt"))) {
            out.print(shown);
        }
        // The bitmap takes the decor view's laid-out size; at 360dp wide, 640dp high and xhdpi
        // (2x), that is at most 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "MainActivity.png"))) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(shown + "home screen -> target/launch/MainActivity.{txt,png}");
    }

    /**
     * Appends one line per visible view, depth-first and two spaces deeper per level: the class's
     * simple name, then " #entryName" when the view has an id, then the quoted text for any
     * TextView, including subclasses such as Button or EditText. A view that is not VISIBLE is
     * skipped together with everything inside it, so a GONE layout hides all its children from the
     * outline.
     */
    private static void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException generated) {
            // an id made at run time has no name
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.append(indent).append(view.getClass().getSimpleName()).append(id).append(text).append('\n');
        // The loop checks instanceof before each cast, so a leaf view runs zero iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
        }
    }
}

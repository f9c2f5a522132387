/*
 * Draws a CircleTextView into a bitmap with native graphics and checks its pixels. At first the
 * view shows red text. After startCircle(0) it shows a black circle of radius 50 and no text, and
 * after reset() the text shows again.
 */
package com.cyvalio.sdk.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleTextViewTest {

    /**
     * The bitmap matches the view's 200 by 100 layout and starts all white, so any pixel the view
     * does not paint stays white.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Scans each column top to bottom and returns at the first pixel that exactly matches the
     * color.
     */
    private static boolean has(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void drawsItsTextThenACircleThenItsTextAgain() {
        CircleTextView view = new CircleTextView(RuntimeEnvironment.getApplication());
        view.setText("WWWW");
        view.setTextSize(40);
        view.setTextColor(Color.RED);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);

        Bitmap text = draw(view);
        assertTrue(has(text, Color.RED));
        assertFalse(has(text, Color.BLACK));

        // With the view laid out at 200 by 100, radius becomes 50 and the circle is centred at
        // (100, 50). So (145, 50), 45 from the centre, is black, and (155, 50), 55 away, stays
        // white.
        view.startCircle(0);
        assertEquals(50f, view.radius, 0f);
        Bitmap circle = draw(view);
        assertEquals(Color.BLACK, circle.getPixel(100, 50));
        assertEquals(Color.BLACK, circle.getPixel(100 + 45, 50));
        assertEquals(Color.WHITE, circle.getPixel(100 + 55, 50));
        // While the circle is drawn, no red text pixel is left anywhere in the bitmap.
        assertFalse(has(circle, Color.RED));

        view.reset();
        assertTrue(has(draw(view), Color.RED));
    }
}

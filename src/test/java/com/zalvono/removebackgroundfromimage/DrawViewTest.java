/*
 * Drives DrawView with synthetic touch strokes over a 100x100 red picture and checks both its
 * undo/redo bookkeeping and what it renders. setUp builds the view with its buttons, a stroke
 * width and the picture, then measures and lays it out at exactly 100x100. stroke feeds one
 * horizontal gesture, and drawn renders the view into a fresh bitmap for pixel checks. Each test
 * sets a DrawAction before stroking, since the action decides whether a stroke erases and is
 * recorded.
 */
package com.zalvono.removebackgroundfromimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalvono.removebackgroundfromimage.firebaseMlKit.vision.DrawView;

import editor.DrawAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawViewTest {
    private DrawView drawView;
    private ImageView undo;
    private ImageView redo;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As CutOutActivity sets it up: buttons disabled and handed over, a stroke width, a picture.
        drawView = new DrawView(activity, null);
        undo = new ImageView(activity);
        redo = new ImageView(activity);
        undo.setEnabled(false);
        redo.setEnabled(false);
        // The buttons must be assigned before any stroke, because the view enables and disables
        // them itself as its stacks change.
        drawView.undoButton = undo;
        drawView.redoButton = redo;
        drawView.setStrokeWidth(15);
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        drawView.setBitmap(picture);
        // Without an exact measure and layout the view has zero size and draws nothing.
        int exactly = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        drawView.measure(exactly, exactly);
        drawView.layout(0, 0, 100, 100);
    }

    /**
     * One gesture at height y from x=10 to x=90, with the three events sharing one down time and
     * 10 ms apart, as a real drag would.
     */
    private void stroke(float y) {
        long t = SystemClock.uptimeMillis();
        drawView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        drawView.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 90, y, 0));
        drawView.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, y, 0));
    }

    private Bitmap drawn() {
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        drawView.draw(new Canvas(out));
        return out;
    }

    @Test
    public void manualClearErasesTheStrokeAndKeepsItForUndo() {
        drawView.setAction(DrawAction.MANUAL_CLEAR);
        // A leftover redo entry and an enabled redo button let the test see a new stroke clear
        // both.
        drawView.redoStack.push("undone stroke");
        redo.setEnabled(true);

        stroke(50);

        // A new stroke empties redo; its end makes undo possible.
        assertTrue(drawView.redoStack.isEmpty());
        assertFalse(redo.isEnabled());
        assertEquals(1, drawView.undoStack.size());
        assertTrue(undo.isEnabled());
        Bitmap out = drawn();
        // With stroke width 15 centred on y=50, pixel (50,50) becomes fully transparent, while
        // rows 10 and 90, 40 pixels away, keep the red.
        assertEquals(0, Color.alpha(out.getPixel(50, 50)));
        assertEquals(Color.RED, out.getPixel(50, 10));
        assertEquals(Color.RED, out.getPixel(50, 90));
    }

    @Test
    public void zoomDrawsNothingAndKeepsNoStroke() {
        drawView.setAction(DrawAction.ZOOM);

        stroke(50);

        assertTrue(drawView.undoStack.isEmpty());
        assertFalse(undo.isEnabled());
        // The pixel on the stroke's path is still red, so nothing was erased.
        assertEquals(Color.RED, drawn().getPixel(50, 50));
    }
}

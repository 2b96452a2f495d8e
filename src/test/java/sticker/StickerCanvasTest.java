/*
 * Exercises the two sticker views by drawing them into 400x400 bitmaps and feeding them synthetic
 * touch sequences. The text test builds a PhotoEditorVieww with six icons and adds a TextSticker.
 * It checks drawing, drag, clamping, align, flip, zoom-rotate, edit, remove, lock and a missed
 * touch through getMappedPoints and pixel colours. The image test does the same for StickerView's
 * own handles and its OperationListener.
 */
package sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zalvono.removebackgroundfromimage.R;
import com.zalvono.removebackgroundfromimage.Textutil.PhotoEditorVieww;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import action.ToolAction;
import action.ToolCallback;
import editor.ToolItem;
import textstyle.TextStyle;

@RunWith(RobolectricTestRunner.class)
public class StickerCanvasTest {
    /**
     * Colours the close and scale handles paint at their centres; comparing pixels with them shows
     * whether handles are drawn.
     */
    private static final int CLOSE = 0xFFE53935, SCALE = 0xFF1E88E5;
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Exactly 400x400 at the origin, so touch and pixel coordinates are view coordinates and the
     * view centre is (200, 200).
     */
    private static void layOut(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 400, 400);
    }

    private static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Down at the first point, moves through the next ones, up at the last. */
    private static boolean touch(View view, float... xy) {
        // The result is true only if every event was consumed. With four values there is no move:
        // index 0 is the down, and index 2 equals length - 2, so it is the up.
        boolean taken = true;
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Down time 0 and event time i give each event a later time than the one before it.
            MotionEvent event = MotionEvent.obtain(0, i, action, xy[i], xy[i + 1], 0);
            taken &= view.dispatchTouchEvent(event);
            event.recycle();
        }
        return taken;
    }

    private static void tapIcon(PhotoEditorVieww view, ToolItem icon) {
        // Drawing first sets each icon's x and y for the current frame, so the tap lands where the
        // icon is now drawn.
        render(view);
        touch(view, icon.x, icon.y, icon.x, icon.y);
    }

    /**
     * Wraps a drawable with the given corner number and an empty label, and sets the action a tap
     * on the icon runs.
     */
    private ToolItem icon(int drawable, int corner, ToolItem.Action action) {
        ToolItem item = new ToolItem(ContextCompat.getDrawable(context, drawable), corner, "");
        item.action = action;
        return item;
    }

    /**
     * getMappedPoints holds x, y pairs, and i picks one; 8 is the centre. Half a pixel of
     * tolerance absorbs float rounding in the mapping.
     */
    private static void assertPoint(float x, float y, float[] points, int i) {
        assertEquals(x, points[i], 0.5f);
        assertEquals(y, points[i + 1], 0.5f);
    }

    @Test
    public void textStickerIsDrawnMovedAndChangedByItsIcons() {
        PhotoEditorVieww view = new PhotoEditorVieww(context, null);
        layOut(view);
        // As the editor builds them: REMOVE, ZOOM, FLIP, EDIT, ROTATE, ALIGN_HORIZONTALLY.
        List<ToolItem> icons = Arrays.asList(icon(R.drawable.ic_outline_close, 0, new ToolAction(2, null)),
                icon(R.drawable.ic_outline_scale, 3, new ToolCallback(3)), icon(R.drawable.ic_outline_flip, 1, new ToolAction(3)),
                icon(R.drawable.ic_outline_edit, 1, new ToolCallback(2)), icon(R.drawable.ic_outline_rotate, 3, new ToolCallback(3)),
                icon(R.drawable.ic_outline_center, 2, new ToolCallback(1)));
        view.setIcons(icons);
        view.constrained = true;
        List<Sticker> edited = new ArrayList<>();
        // Collects every sticker the EDIT icon hands over; checked later to be exactly this one.
        view.operationListener = edited::add;
        TextStyle style = new TextStyle();
        style.text = "Hello";
        style.textColor = Color.BLACK;
        style.textOpacity = 255;
        style.textSize = 30;
        style.background = true;
        style.backgroundColor = Color.YELLOW;
        style.backgroundOpacity = 255;
        style.width = 12;
        style.alignment = View.TEXT_ALIGNMENT_CENTER;
        TextSticker sticker = new TextSticker(context, style);
        view.addSticker(sticker, 1);

        // Centred, drawn with its background and text, and handled: its icons are drawn.
        float[] p = sticker.getMappedPoints();
        assertPoint(200, 200, p, 8);
        Bitmap shot = render(view);
        // Four pixels in from the mapped left edge, on the centre row, lies on the yellow
        // background.
        assertEquals(Color.YELLOW, shot.getPixel((int) p[0] + 4, 200));
        int dark = 0;
        // Counts pixels on the centre row with red below 100. Yellow has full red, so any such
        // pixel is black text over it.
        for (int x = (int) p[0]; x < p[2]; x++) {
            dark += Color.red(shot.getPixel(x, 200)) < 100 ? 1 : 0;
        }
        assertTrue(dark > 0);
        assertEquals(CLOSE, shot.getPixel((int) icons.get(0).x, (int) icons.get(0).y));
        // snapshotMode drops the handles from the drawing, so the close icon's spot no longer
        // shows CLOSE. It is reset before the touches.
        view.snapshotMode = true;
        assertNotEquals(CLOSE, render(view).getPixel((int) icons.get(0).x, (int) icons.get(0).y));
        view.snapshotMode = false;

        // A drag moves it; constrained, its centre stays inside the view; ALIGN centres it across.
        assertTrue(touch(view, 200, 200, 250, 230, 250, 230));
        assertPoint(250, 230, sticker.getMappedPoints(), 8);
        // Dragging +1000 in x would put the centre at 1250; it stops at the right edge, 400, with
        // y unchanged at 230.
        touch(view, 250, 230, 1250, 230, 1250, 230);
        assertPoint(400, 230, sticker.getMappedPoints(), 8);
        // ALIGN resets only x: 400 becomes 200, while y stays 230.
        tapIcon(view, icons.get(5));
        assertPoint(200, 230, sticker.getMappedPoints(), 8);

        // FLIP mirrors it; ZOOM/ROTATE brings the corner under the finger (scaled and turned).
        p = sticker.getMappedPoints();
        // After FLIP, the first mapped point sits where the second was, so the left and right
        // edges swapped.
        tapIcon(view, icons.get(2));
        assertPoint(p[2], p[3], sticker.getMappedPoints(), 0);
        p = sticker.getMappedPoints();
        // Dragging the point at index 6 to (200, 330) lands it under the finger while the centre
        // stays at (200, 230), so the sticker was scaled and turned about its centre.
        touch(view, p[6], p[7], 200, 330, 200, 330);
        assertPoint(200, 330, sticker.getMappedPoints(), 6);
        assertPoint(200, 230, sticker.getMappedPoints(), 8);

        // EDIT hands it to the listener; REMOVE deletes it and its handles.
        tapIcon(view, icons.get(3));
        assertEquals(Arrays.asList(sticker), edited);
        tapIcon(view, icons.get(0));
        assertTrue(view.getStickers().isEmpty());
        assertNotEquals(CLOSE, render(view).getPixel((int) icons.get(0).x, (int) icons.get(0).y));

        // Locked, a drag changes nothing; a touch beside every sticker passes on and clears the handles.
        TextSticker other = new TextSticker(context, style);
        view.addSticker(other, 1);
        view.locked = true;
        // Locked, the view reports the touch as not consumed, and the centre stays at (200, 200).
        assertFalse(touch(view, 200, 200, 300, 300, 300, 300));
        assertPoint(200, 200, other.getMappedPoints(), 8);
        view.locked = false;
        // A tap at (5, 5), away from the centred sticker, is not consumed and leaves no handles
        // drawn.
        assertFalse(touch(view, 5, 5, 5, 5));
        assertNotEquals(CLOSE, render(view).getPixel((int) icons.get(0).x, (int) icons.get(0).y));
    }

    @Test
    public void imageStickerMovesTurnsAndDeletesInEditOnly() {
        StickerView view = new StickerView(context);
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        view.setImageBitmap(red);
        List<String> calls = new ArrayList<>();
        view.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                calls.add("delete");
            }

            @Override
            public void onEdit(StickerView stickerView) {
                calls.add("edit");
            }

            @Override
            public void onTop(StickerView stickerView) {
                calls.add("top");
            }
        });
        layOut(view);

        // Centred at 150..250; out of edit no handles, and a touch beside it passes on.
        Bitmap shot = render(view);
        assertEquals(Color.RED, shot.getPixel(200, 200));
        // (143, 143) lies just outside the top-left corner, and pixel 0 there is fully
        // transparent. The close handle appears there only in edit mode, and the scale handle at
        // (257, 257).
        assertEquals(0, shot.getPixel(143, 143));
        assertFalse(touch(view, 50, 50, 50, 50));
        view.setInEdit(true);
        shot = render(view);
        assertEquals(CLOSE, shot.getPixel(143, 143));
        assertEquals(SCALE, shot.getPixel(257, 257));

        // A drag moves it and asks to make it the current one on top.
        touch(view, 200, 200, 250, 200, 250, 200);
        shot = render(view);
        // Moved +50 in x, the image spans 200..300, so 290 is red and 170 is now empty.
        assertEquals(Color.RED, shot.getPixel(290, 200));
        assertEquals(0, shot.getPixel(170, 200));
        assertEquals(Arrays.asList("edit", "top"), calls);

        // The handle at (300, 250) dragged to (250, 300): scaled by 1.41 and turned 45 degrees.
        touch(view, 300, 250, 250, 300, 250, 300);
        shot = render(view);
        assertEquals(Color.RED, shot.getPixel(250, 280));
        assertEquals(Color.RED, shot.getPixel(340, 200));

        // The delete handle, turned with it to (250, 100), asks the listener.
        touch(view, 250, 100, 250, 100);
        assertEquals(Arrays.asList("edit", "top", "delete"), calls);
    }
}

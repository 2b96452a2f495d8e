/*
 * On ACTION_DOWN the view looks for an icon first, then a sticker, and takes a snapshot of the
 * down point, the handling sticker's centre and its matrix. ACTION_MOVE either forwards to the
 * icon's action or drags from that snapshot, and ACTION_UP runs the icon's lift action. The icon
 * actions call back into the public handling-sticker methods, which expect a handling sticker to
 * exist. Mapped points hold four corner pairs, with the centre at indices 8 and 9.
 */
package com.zalvono.removebackgroundfromimage.Textutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import editor.ToolItem;
import sticker.Sticker;
import sticker.StickerListener;

/**
 * The sticker canvas of the editor. It draws its stickers in order; a touch picks the top sticker
 * under it as the handling one and a drag moves it. The handling sticker gets a frame and the
 * icons of setIcons at its corners; a touch on an icon runs the icon's action.
 */
public class PhotoEditorVieww extends View {
    /** Stops every change by touch. */
    public boolean locked;
    /** Keeps the centre of a dragged sticker inside the view. */
    public boolean constrained;
    /** While the picture is captured: no frame, no icons. */
    public boolean snapshotMode;
    /**
     * editHandlingSticker calls openTextEditor on this listener; while it is null the edit icon
     * does nothing.
     */
    public StickerListener operationListener;
    /**
     * Draw order is list order, so the last sticker added is on top; hit tests walk the list
     * backwards to match.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private List<ToolItem> icons = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The handling sticker's matrix at ACTION_DOWN. Each move applies the total offset from the
     * down point to it, rather than adding step by step.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * 14 dp in pixels, used both for drawing icons and for hit testing them; at density 3 it is 42
     * px.
     */
    private final float iconRadius;
    private Sticker handlingSticker;
    /**
     * The icon the current touch began on, or null.
     */
    private ToolItem currentIcon;
    private float downX, downY, midX, midY;

    public PhotoEditorVieww(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 14 * density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
    }

    public void setIcons(List<ToolItem> toolItems) {
        icons = toolItems;
        invalidate();
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public void setHandlingSticker(Sticker sticker) {
        handlingSticker = sticker;
        invalidate();
    }

    /** Adds the sticker on top and makes it the handling one; position 1 centres it in the view. */
    public void addSticker(Sticker sticker, int position) {
        if (position == 1) {
            // Translates by half the free space: a 200 by 100 sticker in a 1080 by 1920 view moves
            // by (440, 910). This needs the view laid out, or the sizes are zero.
            sticker.matrix.postTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        }
        stickers.add(sticker);
        setHandlingSticker(sticker);
    }

    public void removeHandlingSticker() {
        stickers.remove(handlingSticker);
        setHandlingSticker(null);
    }

    public void flipHandlingSticker() {
        // preScale mirrors in the sticker's own space about its centre, so it flips in place
        // whatever its rotation.
        handlingSticker.matrix.preScale(-1, 1, handlingSticker.getWidth() / 2f, handlingSticker.getHeight() / 2f);
        invalidate();
    }

    public void centreHandlingSticker() {
        // Moves only horizontally, by the gap between the view's centre and the sticker's mapped
        // centre x: a centre at 300 in a 1080-wide view moves 240 right.
        handlingSticker.matrix.postTranslate(getWidth() / 2f - handlingSticker.getMappedPoints()[8], 0);
        invalidate();
    }

    public void editHandlingSticker() {
        if (operationListener != null) {
            operationListener.openTextEditor(handlingSticker);
        }
    }

    /** Scales and turns the handling sticker about its centre as the touch moves from where it went down. */
    public void scaleAndTurnHandlingSticker(MotionEvent event) {
        Sticker.scaleAndTurn(handlingSticker.matrix, downMatrix, midX, midY, downX, downY, event.getX(), event.getY());
        invalidate();
    }

    /** Sets each icon's centre at its corner of the handling sticker, after the earlier icons there. */
    private void placeIcons(float[] p) {
        for (int i = 0; i < icons.size(); i++) {
            ToolItem icon = icons.get(i);
            int corner = icon.corner, before = 0;
            for (int j = 0; j < i; j++) {
                before += icons.get(j).corner == corner ? 1 : 0;
            }
            // Outward along the edge: away from the neighbouring corner on the same edge.
            float dx = p[2 * corner] - p[2 * (corner ^ 1)], dy = p[2 * corner + 1] - p[2 * (corner ^ 1) + 1];
            // Because step is a fraction of the edge length, the offset is before times 2.5 radii
            // in pixels: the second icon at a corner sits 105 px out at radius 42. Math.max keeps
            // a zero-length edge from dividing by zero.
            float step = before * 2.5f * iconRadius / Math.max(1, (float) Math.hypot(dx, dy));
            icon.x = p[2 * corner] + dx * step;
            icon.y = p[2 * corner + 1] + dy * step;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handlingSticker == null || snapshotMode) {
            return;
        }
        handlingSticker.drawFrame(canvas, framePaint);
        // Icons are placed anew on each draw, so they follow the sticker after any matrix change.
        placeIcons(handlingSticker.getMappedPoints());
        for (ToolItem icon : icons) {
            Sticker.drawIcon(canvas, icon.drawable, icon.x, icon.y, iconRadius);
        }
    }

    private ToolItem findIcon(float x, float y) {
        if (handlingSticker == null || snapshotMode) {
            return null;
        }
        // Placed again because the sticker may have moved since the last draw, so hit testing uses
        // the positions drawing would use.
        placeIcons(handlingSticker.getMappedPoints());
        // Walks backwards so that, of overlapping icons, the one drawn last, which is on top,
        // wins.
        for (int i = icons.size() - 1; i >= 0; i--) {
            if (Math.hypot(x - icons.get(i).x, y - icons.get(i).y) <= iconRadius) {
                return icons.get(i);
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentIcon = findIcon(x, y);
                // A touch on an icon keeps the current handling sticker; anywhere else, the
                // selection becomes whatever is under the touch, possibly nothing.
                if (currentIcon == null) {
                    setHandlingSticker(findSticker(x, y));
                }
                if (handlingSticker == null) {
                    // Nothing here: the touch goes on to the views below.
                    return false;
                }
                downX = x;
                downY = y;
                float[] p = handlingSticker.getMappedPoints();
                midX = p[8];
                midY = p[9];
                downMatrix.set(handlingSticker.matrix);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.action.onMove(this, event);
                } else if (handlingSticker != null) {
                    // Resets the matrix, then translates by the total offset from down: down at
                    // (100, 100) and now at (130, 90) shifts the snapshot by (30, -10).
                    handlingSticker.matrix.set(downMatrix);
                    handlingSticker.matrix.postTranslate(x - downX, y - downY);
                    if (constrained) {
                        p = handlingSticker.getMappedPoints();
                        // A second translate clamps the centre into the view: a centre at x -20
                        // moves 20 right, and one at 1100 in a 1080-wide view moves 20 left.
                        handlingSticker.matrix.postTranslate(Math.max(0, Math.min(getWidth(), p[8])) - p[8], Math.max(0, Math.min(getHeight(), p[9])) - p[9]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.action.onUp(this);
                }
                currentIcon = null;
                return true;
            default:
                // Any other action, such as cancel or a second finger, drops the icon without
                // running its lift action.
                currentIcon = null;
                return true;
        }
    }
}

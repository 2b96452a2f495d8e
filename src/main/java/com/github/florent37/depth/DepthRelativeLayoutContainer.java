/*
 * Draws a 3D look behind each DepthRelativeLayout child before the child itself is drawn.
 * drawChild handles each child of that type outside edit mode: it asks the child's custom shadow
 * to paint with a drawable, then, if the child is rotated, paints its back or side faces. Each
 * face is drawn by mapping the child's flat rectangle onto a quadrilateral whose corners come from
 * the child's front and back corner points. The matrix and shade paint are shared across faces,
 * and each face sets them fresh, so faces can be drawn in any order. super.drawChild then draws
 * the child over its faces.
 */
package com.github.florent37.depth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalvono.removebackgroundfromimage.R;

import listener.PreDrawListener;

/**
 * Container for DepthRelativeLayout
 * Draw shadow
 */
public class DepthRelativeLayoutContainer extends RelativeLayout {

    /**
     * Shared by every shade overlay; its alpha is rewritten before each drawPath or drawRect, so
     * no alpha carries over between faces.
     */
    public final Paint shadowPaint = new Paint();
    /**
     * Reused for every circle draw and reset before each use.
     */
    public final Path roundPath = new Path();

    /**
     * Scales every shade alpha; the setter clamps it to 0..1, but the public field itself can be
     * written without clamping.
     */
    public float shadowAlpha = 0.3f;
    /**
     * Shared by all face draws; each setPolyToPoly call overwrites it entirely.
     */
    public final Matrix shadowMatrix = new Matrix();
    public final NinePatchDrawable shadowDrawable;
    public final Drawable softShadowDrawable;

    public DepthRelativeLayoutContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayerType(LAYER_TYPE_HARDWARE, null);
        getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, 1));

        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setAntiAlias(true);

        // The cast needs R.drawable.shadow to be a nine-patch resource, or construction throws
        // ClassCastException.
        shadowDrawable = (NinePatchDrawable) getResources().getDrawable(R.drawable.shadow, null);
        softShadowDrawable = getResources().getDrawable(R.drawable.round_soft_shadow, null);
    }

    /**
     * Paints the depth decoration for DepthRelativeLayout children first, so the child drawn last
     * sits on top of its faces.
     */
    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {

        // Layout-editor previews and other child types skip straight to the plain child draw.
        if (child instanceof DepthRelativeLayout && !isInEditMode()) {
            DepthRelativeLayout depthRelativeLayout = (DepthRelativeLayout) child;

            // The child's own corners in the order top-left, top-right, bottom-right, bottom-left;
            // every face maps these four points onto four target corners in the same order.
            float[] src = new float[]{
                    0, 0,
                    depthRelativeLayout.getWidth(), 0,
                    depthRelativeLayout.getWidth(), depthRelativeLayout.getHeight(),
                    0, depthRelativeLayout.getHeight()
            };

            if (depthRelativeLayout.isCircle) {

                depthRelativeLayout.getCustomShadow().drawShadow(canvas, depthRelativeLayout, softShadowDrawable);

                // Circles use a 1-degree threshold on either axis, so a small tilt draws no back
                // disk; rectangles react to any nonzero rotation.
                if (Math.abs(depthRelativeLayout.getRotationX()) > 1 || Math.abs(depthRelativeLayout.getRotationY()) > 1) {

                    float[] dst = new float[]{
                            depthRelativeLayout.getTopLeftBack().x, depthRelativeLayout.getTopLeftBack().y,
                            depthRelativeLayout.getTopRightBack().x, depthRelativeLayout.getTopRightBack().y,
                            depthRelativeLayout.getBottomRightBack().x, depthRelativeLayout.getBottomRightBack().y,
                            depthRelativeLayout.getBottomLeftBack().x, depthRelativeLayout.getBottomLeftBack().y
                    };

                    int restore_to_count = canvas.save();
                    // Four point pairs give a perspective map, so the flat rectangle lands exactly
                    // on the tilted back quadrilateral.
                    shadowMatrix.setPolyToPoly(src, 0, dst, 0, 4);
                    canvas.concat(shadowMatrix);

                    roundPath.reset();
                    // Radii of half the width and half the height turn the rounded rect into an
                    // ellipse, a circle when the child is square.
                    roundPath.addRoundRect(0, 0, depthRelativeLayout.getWidth(), depthRelativeLayout.getHeight(), depthRelativeLayout.getWidth() / 2f, depthRelativeLayout.getHeight() / 2f, Path.Direction.CCW);
                    canvas.drawPath(roundPath, depthRelativeLayout.getEdgePaint());
                    // Fixed half-strength shade: with shadowAlpha 0.3 the alpha is (int)(255 * 0.5
                    // * 0.3) = 38.
                    shadowPaint.setAlpha((int) (255 * 0.5f * shadowAlpha));
                    canvas.drawPath(roundPath, shadowPaint);
                    canvas.restoreToCount(restore_to_count);
                }
            } else {


                depthRelativeLayout.getCustomShadow().drawShadow(canvas, depthRelativeLayout, shadowDrawable);

                if (depthRelativeLayout.getRotationX() != 0 || depthRelativeLayout.getRotationY() != 0) {

                    // The longer of each pair of opposite back edges decides whether the back face
                    // is wider than tall, which picks which faces get the overlap ordering below.
                    float backWidth = Math.max(
                            distance(depthRelativeLayout.getTopLeftBack(), depthRelativeLayout.getTopRightBack()),
                            distance(depthRelativeLayout.getBottomLeftBack(), depthRelativeLayout.getBottomRightBack()));
                    float backHeight = Math.max(
                            distance(depthRelativeLayout.getTopLeftBack(), depthRelativeLayout.getBottomLeftBack()),
                            distance(depthRelativeLayout.getTopRightBack(), depthRelativeLayout.getBottomRightBack()));

                    //CUBE
                    if (backWidth > backHeight) {
                        // The horizontal face with the shorter back edge is drawn first and the
                        // other last, so the last one overlaps the side faces; e.g. top back edge
                        // 80 and bottom 100 draws top first, then left and right, then bottom.
                        if (distance(depthRelativeLayout.getTopLeftBack(), depthRelativeLayout.getTopRightBack())
                                <= distance(depthRelativeLayout.getBottomLeftBack(), depthRelativeLayout.getBottomRightBack())) {
                            drawTopSide(depthRelativeLayout, canvas, src);
                        } else {
                            drawBottomSide(depthRelativeLayout, canvas, src);
                        }

                        drawLeftSide(depthRelativeLayout, canvas, src);
                        drawRightSide(depthRelativeLayout, canvas, src);

                        if (distance(depthRelativeLayout.getTopLeftBack(), depthRelativeLayout.getTopRightBack())
                                >= distance(depthRelativeLayout.getBottomLeftBack(), depthRelativeLayout.getBottomRightBack())) {
                            drawTopSide(depthRelativeLayout, canvas, src);
                        } else {
                            drawBottomSide(depthRelativeLayout, canvas, src);
                        }

                    } else {
                        // Same ordering turned sideways: the vertical face with the shorter back
                        // edge goes first, the top and bottom faces next, and the other vertical
                        // face last.
                        if (distance(depthRelativeLayout.getTopLeftBack(), depthRelativeLayout.getBottomLeftBack())
                                <= distance(depthRelativeLayout.getTopRightBack(), depthRelativeLayout.getBottomRightBack())) {
                            drawLeftSide(depthRelativeLayout, canvas, src);
                        } else {
                            drawRightSide(depthRelativeLayout, canvas, src);
                        }

                        drawTopSide(depthRelativeLayout, canvas, src);
                        drawBottomSide(depthRelativeLayout, canvas, src);

                        if (distance(depthRelativeLayout.getTopLeftBack(), depthRelativeLayout.getBottomLeftBack())
                                >= distance(depthRelativeLayout.getTopRightBack(), depthRelativeLayout.getBottomRightBack())) {
                            drawLeftSide(depthRelativeLayout, canvas, src);
                        } else {
                            drawRightSide(depthRelativeLayout, canvas, src);
                        }
                    }

                }
            }
        }

        // Always reached, so the child draws over its own faces, and children of other types get
        // only this plain draw.
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * Euclidean distance, e.g. from (0,0) to (3,4) gives 5.
     */
    public static float distance(PointF p1, PointF p2) {
        final float x = p1.x - p2.x;
        final float y = p1.y - p2.y;

        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Maps the child rectangle onto the face between the front top edge and the back top edge,
     * fills it with the edge paint, then darkens it by the top edge's angle.
     */
    public final void drawTopSide(DepthRelativeLayout layout, Canvas canvas, float[] src) {
        float[] dst = new float[]{
                layout.getTopLeft().x, layout.getTopLeft().y,
                layout.getTopRight().x, layout.getTopRight().y,
                layout.getTopRightBack().x, layout.getTopRightBack().y,
                layout.getTopLeftBack().x, layout.getTopLeftBack().y
        };

        int restore_to_count = canvas.save();
        // src.length >> 1 turns the 8 coordinates into 4 points, the same count that
        // drawBottomSide passes as a literal.
        shadowMatrix.setPolyToPoly(src, 0, dst, 0, src.length >> 1);
        canvas.concat(shadowMatrix);
        drawEdgeRect(layout, canvas);
        // The -180 offset makes a level top edge, which points at 180 degrees from TopLeft to
        // TopRight, come out at 0 shade.
        drawFaceShade(layout.getTopLeft(), layout.getTopRight(), -180f, canvas, layout);
        canvas.restoreToCount(restore_to_count);
    }

    public final void drawBottomSide(DepthRelativeLayout layout, Canvas canvas, float[] src) {
        float[] dst = new float[]{
                layout.getBottomLeft().x, layout.getBottomLeft().y,
                layout.getBottomRight().x, layout.getBottomRight().y,
                layout.getBottomRightBack().x, layout.getBottomRightBack().y,
                layout.getBottomLeftBack().x, layout.getBottomLeftBack().y
        };

        int restore_to_count = canvas.save();
        shadowMatrix.setPolyToPoly(src, 0, dst, 0, 4);
        canvas.concat(shadowMatrix);
        drawEdgeRect(layout, canvas);
        drawFaceShade(layout.getBottomLeft(), layout.getBottomRight(), 0f, canvas, layout);
        canvas.restoreToCount(restore_to_count);
    }

    public final void drawLeftSide(DepthRelativeLayout layout, Canvas canvas, float[] src) {
        float[] dst = new float[]{
                layout.getTopLeft().x, layout.getTopLeft().y,
                layout.getTopLeftBack().x, layout.getTopLeftBack().y,
                layout.getBottomLeftBack().x, layout.getBottomLeftBack().y,
                layout.getBottomLeft().x, layout.getBottomLeft().y
        };

        int restore_to_count = canvas.save();
        shadowMatrix.setPolyToPoly(src, 0, dst, 0, src.length >> 1);
        canvas.concat(shadowMatrix);
        drawEdgeRect(layout, canvas);
        drawFaceShade(layout.getTopLeft(), layout.getBottomLeft(), 0f, canvas, layout);
        canvas.restoreToCount(restore_to_count);
    }

    public final void drawRightSide(DepthRelativeLayout layout, Canvas canvas, float[] src) {
        float[] dst = new float[]{
                layout.getTopRight().x, layout.getTopRight().y,
                layout.getTopRightBack().x, layout.getTopRightBack().y,
                layout.getBottomRightBack().x, layout.getBottomRightBack().y,
                layout.getBottomRight().x, layout.getBottomRight().y
        };

        int restore_to_count = canvas.save();
        shadowMatrix.setPolyToPoly(src, 0, dst, 0, src.length >> 1);
        canvas.concat(shadowMatrix);
        drawEdgeRect(layout, canvas);
        drawFaceShade(layout.getTopRight(), layout.getBottomRight(), -180f, canvas, layout);
        canvas.restoreToCount(restore_to_count);
    }

    /**
     * Shade strength comes from the direction of the front edge p1 to p2: |abs(angle of p1 minus
     * p2 in degrees) + rotation| / 180. For a level bottom edge the angle is 180, so with offset 0
     * the shade is 1. A vertical left edge gives 90/180 = 0.5, and a vertical right edge with -180
     * gives |90 - 180|/180 = 0.5.
     */
    public final void drawFaceShade(PointF p1, PointF p2, float rotation, Canvas canvas, DepthRelativeLayout layout) {
        final double rad = Math.atan2(p1.y - p2.y, p1.x - p2.x);
        final double deg = Math.toDegrees(rad);
        final float shadePercent = Math.abs(Math.abs((float) deg) + rotation) / 180f;
        // E.g. shadePercent 1 and shadowAlpha 0.3 give alpha (int)(255 * 0.3) = 76.
        shadowPaint.setAlpha((int) (255 * shadePercent * shadowAlpha));

        // Drawn in the child's coordinates; the matrix concatenated by the caller maps this
        // rectangle onto the face.
        canvas.drawRect(0, 0, layout.getWidth(), layout.getHeight(), shadowPaint);
    }

    /**
     * Fills the whole mapped face with the child's edge paint; the shade is laid over it
     * afterwards.
     */
    public static void drawEdgeRect(DepthRelativeLayout layout, Canvas canvas) {
        canvas.drawRect(0, 0, layout.getWidth(), layout.getHeight(), layout.getEdgePaint());
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    public void setShadowAlpha(float shadowAlpha) {
        // Clamps into 0..1, e.g. 1.5 becomes 1 and -0.2 becomes 0.
        this.shadowAlpha = Math.min(1, Math.max(0, shadowAlpha));
    }
}

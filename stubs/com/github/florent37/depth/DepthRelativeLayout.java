/*
 * Exposes mutable state that a container reads to draw depth: eight corner points starting at
 * (0,0), an edge paint, a circle flag and a replaceable shadow callback.
 */
package com.github.florent37.depth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for the depth library's layout: the face corners, the edge paint and the shadow that
 * DepthRelativeLayoutContainer draws. The default shadow is the drawable over the view's bounds.
 */
public class DepthRelativeLayout extends RelativeLayout {
    public interface CustomShadow {
        void drawShadow(Canvas canvas, DepthRelativeLayout layout, Drawable shadow);
    }

    public boolean isCircle;
    public final Paint edgePaint = new Paint();
    public final PointF topLeft = new PointF(), topRight = new PointF(), bottomLeft = new PointF(), bottomRight = new PointF();
    public final PointF topLeftBack = new PointF(), topRightBack = new PointF(), bottomLeftBack = new PointF(), bottomRightBack = new PointF();
    public CustomShadow customShadow = (canvas, layout, shadow) -> {
        shadow.setBounds(layout.getLeft(), layout.getTop(), layout.getRight(), layout.getBottom());
        shadow.draw(canvas);
    };

    public DepthRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomShadow getCustomShadow() {
        return customShadow;
    }

    public Paint getEdgePaint() {
        return edgePaint;
    }

    public PointF getTopLeft() {
        return topLeft;
    }

    public PointF getTopRight() {
        return topRight;
    }

    public PointF getBottomLeft() {
        return bottomLeft;
    }

    public PointF getBottomRight() {
        return bottomRight;
    }

    public PointF getTopLeftBack() {
        return topLeftBack;
    }

    public PointF getTopRightBack() {
        return topRightBack;
    }

    public PointF getBottomLeftBack() {
        return bottomLeftBack;
    }

    public PointF getBottomRightBack() {
        return bottomRightBack;
    }
}

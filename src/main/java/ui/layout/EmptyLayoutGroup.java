/*
 * A ViewGroup that reports no children and measures to zero size. It ignores requestLayout,
 * forceLayout, onLayout and child invalidation. It still lets callers draw a child onto a Compose
 * canvas through the platform drawChild.
 */
package ui.layout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.Canvas;

public abstract class EmptyLayoutGroup extends ViewGroup {
    // Draws a child onto the platform canvas behind the given canvas.
    public final void drawChildOnCanvas(Canvas canvas, View view, long drawingTime) {
        // The Compose canvas is unwrapped to an android.graphics.Canvas because
        // ViewGroup.drawChild accepts only the platform type.
        super.drawChild(AndroidCanvas_androidKt.getNativeCanvas(canvas), view, drawingTime);
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override // android.view.View
    public final void forceLayout() {
    }

    @Override // android.view.ViewParent
    public final ViewParent invalidateChildInParent(int[] location, Rect rect) {
        // Returning null ends the walk up the parent chain, so invalidation goes no further than
        // this view.
        return null;
    }

    @Override // android.view.ViewGroup
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public EmptyLayoutGroup(Context context) {
        super(context);
    }

    @Override // android.view.View
    public final void requestLayout() {
    }

}

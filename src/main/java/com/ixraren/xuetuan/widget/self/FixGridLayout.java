/*
 * Arranges visible children in a grid of fixed-size cells, left to right and wrapping to a new
 * row, centring each child inside its cell. setCellWidth and setCellHeight store the cell size and
 * request a new layout. onMeasure sizes the children and the grid from that size, and onLayout
 * places them. Both cell sizes must be set to positive values before the first measure, since the
 * column count divides by cellWidth.
 */
package com.ixraren.xuetuan.widget.self;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FixGridLayout extends ViewGroup {

    private int cellHeight;
    private int cellWidth;

    public FixGridLayout(Context context) {
        super(context);
    }

    public FixGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCellWidth(int cellWidth) {
        this.cellWidth = cellWidth;
        requestLayout();
    }

    public void setCellHeight(int cellHeight) {
        this.cellHeight = cellHeight;
        requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int curLeft = 0;
        int curTop = 0;
        // Columns come from the laid-out width: 330 px with cellWidth 100 gives 3 columns, so
        // children start at x 0, 100 and 200 before wrapping. A width narrower than one cell still
        // gives one column.
        int cols = (r - l) / cellWidth;
        if (cols <= 0)
            cols = 1;
        int col = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            // Invisible and gone children take no cell, so the next visible child fills that slot.
            if (child.getVisibility() == VISIBLE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                // An 80 px wide child in a 100 px cell starts 10 px into the cell; the vertical
                // offset works the same way.
                int left = curLeft + (cellWidth - childWidth) / 2;
                int top = curTop + (cellHeight - childHeight) / 2;
                child.layout(left, top, left + childWidth, top + childHeight);

                if (col >= cols - 1) {
                    col = 0;
                    curLeft = 0;
                    curTop += cellHeight;
                } else {
                    col++;
                    curLeft += cellWidth;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST lets a child be smaller than its cell while asking it to fit within it.
        int cellWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.AT_MOST);
        int cellHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.AT_MOST);

        int count = getChildCount();
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // When the spec size is below cellWidth, one cell per row is assumed.
        int cellNumPerRow = maxWidth / cellWidth;
        if (cellNumPerRow <= 0) {
            cellNumPerRow = 1;
        }
        int totalVisibleChildCount = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                totalVisibleChildCount++;
            }
            // Every child is measured, hidden ones included, though only visible ones are counted.
            child.measure(cellWidthSpec, cellHeightSpec);
        }
        // Rows round up: 7 visible children at 3 per row give 2 + 1 = 3 rows, and with cellWidth
        // 100 the width is 100 * min(7, 3) = 300; resolveSize then fits both values to the
        // parent's specs.
        int totalRow = totalVisibleChildCount / cellNumPerRow + (totalVisibleChildCount % cellNumPerRow == 0 ? 0 : 1);
        setMeasuredDimension(resolveSize(cellWidth * Math.min(totalVisibleChildCount, cellNumPerRow), widthMeasureSpec),
                resolveSize(totalRow * cellHeight, heightMeasureSpec));
    }
}

/*
 * Draws a 3x3 grid and records the order in which a finger crosses its cells. Touch events build
 * the pattern, the selected grid blocks repeats, and onDraw paints circles and connecting lines.
 * Cell positions come from the smaller padded side split into thirds and centered, so hit testing
 * and drawing use the same geometry. Touch handlers and clearPattern change pattern, selected,
 * inProgress and checkError, then invalidate; onDraw only reads them.
 */
package com.telverix.init.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 3x3 手势密码输入。手指划过的点按顺序连成图案，抬起时通过 OnPatternListener.onPatternDetected 交出；
 * 图案保留在界面上，直到 clearPattern。setCheckError(true) 把当前图案显示为错误色，clearPattern 后恢复。
 */
public class LockPatternView extends View {

    /**
     * Idle cells use the first color; chosen cells and lines use the second, or the third while
     * checkError is set.
     */
    private static final int NORMAL_COLOR = 0xffcccccc;
    private static final int SELECTED_COLOR = 0xff1ea7f2;
    private static final int ERROR_COLOR = 0xfffe6f6f;

    /**
     * 九宫格中的一个点。
     */
    public static final class Cell {
        private final int row;
        private final int column;

        /**
         * Private, so the only Cells are the nine in CELLS, and one position always maps to one
         * shared instance.
         */
        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    /**
     * 手势过程的回调。
     */
    public interface OnPatternListener {
        /** 开始绘制 */
        void onPatternStart();

        /** 图案被清除 */
        void onPatternCleared();

        /** 加入了一个点，pattern 为目前的全部点 */
        void onPatternCellAdded(List<Cell> pattern);

        /** 绘制完成 */
        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Shared by every view and indexed [row][column].
     */
    private static final Cell[][] CELLS = new Cell[3][3];

    static {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                CELLS[i][j] = new Cell(i, j);
            }
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Cells in the order they joined; selected guards addCell, so no cell appears twice.
     */
    private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
    /**
     * Mirrors pattern by position, so repeat checks and drawing need no list search.
     */
    private final boolean[][] selected = new boolean[3][3];
    private OnPatternListener onPatternListener;
    /**
     * True from a down event until its up or cancel; move events outside that window are ignored.
     */
    private boolean inProgress;
    private boolean checkError;
    /**
     * Last finger position, used for the trailing line from the last cell; -1 before any touch.
     */
    private float touchX = -1;
    private float touchY = -1;

    public LockPatternView(Context context) {
        super(context);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    /**
     * 清除图案和错误状态，可以重新输入。
     */
    public void clearPattern() {
        pattern.clear();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                selected[i][j] = false;
            }
        }
        checkError = false;
        inProgress = false;
        invalidate();
        if (onPatternListener != null) {
            // Also reached on cancel, so the listener sees the gesture end without a detected
            // pattern.
            onPatternListener.onPatternCleared();
        }
    }

    /**
     * @param checkError true 时当前图案显示为错误色
     */
    public void setCheckError(boolean checkError) {
        this.checkError = checkError;
        invalidate();
    }

    private float cellSize() {
        // The smaller padded side divided by 3f; a 300 by 450 area gives 100, and a view not yet
        // laid out gives 0 or less.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        float size = cellSize();
        // Centers the square grid along the longer side. In a 300 wide by 450 high area, left
        // offset is 0 and centerX(1) is paddingLeft + 150; vertically the spare 150 splits to 75,
        // so centerY(0) is paddingTop + 125.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - 3 * size) / 2f;
        return left + size * column + size / 2f;
    }

    private float centerY(int row) {
        float size = cellSize();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - 3 * size) / 2f;
        return top + size * row + size / 2f;
    }

    /**
     * 触点所在的点（须落在圆内），没有返回 null。
     */
    private Cell hitCell(float x, float y) {
        // The hit radius matches the drawn outer ring, a third of the cell, so touches in the gaps
        // select nothing; with size 90 a touch must be within 30 of a center.
        float radius = cellSize() / 3f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return CELLS[row][column];
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        // Repeat visits are ignored, so a pattern holds at most nine cells.
        if (selected[cell.row][cell.column]) {
            return;
        }
        // A cell lying exactly between the last one and this one is passed through, so it joins too.
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            // Even sums on both axes mean a whole midpoint: (0,0) to (2,2) gives (1,1), and (0,0)
            // to (0,2) gives (0,1). From (0,0) to (1,2) the column sum is odd, so nothing is
            // added.
            int midRow = last.row + cell.row;
            int midColumn = last.column + cell.column;
            if (midRow % 2 == 0 && midColumn % 2 == 0) {
                Cell middle = CELLS[midRow / 2][midColumn / 2];
                if (!selected[middle.row][middle.column]) {
                    selected[middle.row][middle.column] = true;
                    pattern.add(middle);
                }
            }
        }
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        if (onPatternListener != null) {
            // Fires once per call even when a middle cell joined too. The listener gets a
            // read-only copy, so later touches do not change the list it holds.
            onPatternListener.onPatternCellAdded(Collections.unmodifiableList(new ArrayList<Cell>(pattern)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view neither reacts to touches nor consumes them.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture replaces any pattern still shown.
                pattern.clear();
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < 3; j++) {
                        selected[i][j] = false;
                    }
                }
                checkError = false;
                // Set whether or not the down hit a cell, so a gesture that starts in a gap still
                // picks up cells while moving.
                inProgress = true;
                if (onPatternListener != null) {
                    onPatternListener.onPatternStart();
                }
                Cell downCell = hitCell(x, y);
                if (downCell != null) {
                    addCell(downCell);
                }
                // Stored even when no cell was hit; onDraw draws the trailing line only once the
                // pattern has a cell.
                touchX = x;
                touchY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    Cell cell = hitCell(x, y);
                    if (cell != null) {
                        addCell(cell);
                    }
                    touchX = x;
                    touchY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (inProgress) {
                    // Cleared before the redraw, so the line to the finger disappears while the
                    // finished pattern stays drawn.
                    inProgress = false;
                    invalidate();
                    // A gesture that touched no cell reports nothing; the listener gets its own
                    // copy of the list.
                    if (!pattern.isEmpty() && onPatternListener != null) {
                        onPatternListener.onPatternDetected(new ArrayList<Cell>(pattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    // A cancel, such as a parent taking over the touch stream, discards the
                    // partial pattern and reports onPatternCleared instead of onPatternDetected.
                    clearPattern();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = cellSize();
        // Nothing is drawn until layout gives a positive cell size.
        if (size <= 0) {
            return;
        }
        // Sizes scale with the cell: size 90 gives a 30 outer ring, a 9 filled dot, a 4.5 line and
        // a 2.25 ring stroke.
        float outerRadius = size / 3f;
        float innerRadius = size / 10f;
        // checkError recolors both the lines and the chosen circles; ACTION_DOWN and clearPattern
        // reset it.
        int activeColor = checkError ? ERROR_COLOR : SELECTED_COLOR;

        // Lines between the chosen cells, and from the last one to the finger while drawing.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 20f);
        paint.setColor(activeColor);
        // Lines join consecutive cells in pattern order, so a passed-through middle cell splits a
        // straight stroke into two segments.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
        }
        if (inProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
        }

        // Circles are drawn after the lines, so their rings sit on top.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float cx = centerX(column);
                float cy = centerY(row);
                boolean isSelected = selected[row][column];
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(size / 40f);
                paint.setColor(isSelected ? activeColor : NORMAL_COLOR);
                canvas.drawCircle(cx, cy, outerRadius, paint);
                if (isSelected) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(cx, cy, innerRadius, paint);
                }
            }
        }
    }
}

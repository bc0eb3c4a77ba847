/*
 * A freehand drawing surface that records strokes into a white bitmap matching the view's size.
 * Touch down starts a Path, moves extend it with smoothed curves that are drawn live over the
 * bitmap, and lifting the finger commits the path into the bitmap through its canvas. The bitmap
 * is created on the first nonzero size, or failing that on the first draw. That same step also
 * creates the path and bitmap paint that touch handling and drawing rely on. A thin divider line
 * is drawn along the bottom edge.
 */
package com.garviza.wmquestions.questions.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.garviza.wmquestions.core.theme.QTheme;

public class FingerPaintView extends View{

    private int width;
    private int height;

    public int getmWidth() {
        return width;
    }

    public void setmWidth(int mWidth) {
        this.width = mWidth;
    }

    public int getmHeight() {
        return height;
    }

    public void setmHeight(int mHeight) {
        this.height = mHeight;
    }

    private Bitmap bitmap;
    private Canvas canvas;
    private Path path;
    private Paint paint;
    private Paint bitmapPaint;
    private Paint dividerPaint;

    public FingerPaintView(Context c) {
        super(c);
        init();
    }

    public FingerPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Nullable
    private Bitmap makeWhiteBitmap() {
        int width = getWidth();
        int height = getHeight();

        if (width != 0 && height != 0) {
            Bitmap newWhiteBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            newWhiteBitmap.eraseColor(0xffffffff);

            return newWhiteBitmap;
        }

        return null;
    }

    private void init(){
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setStrokeWidth(1);
            dividerPaint.setColor(QTheme.getColor("keyDividerColor"));
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Black stroke 6 px wide with rounded ends and joins.
        paint.setStrokeWidth(6);
    }

    public Bitmap getBitmap(){
        return bitmap;
    }

    public Canvas getCanvas(){
        return canvas;
    }

    /**
     * Fills with white rather than transparent so the result matches the drawing background; the
     * bitmap must already exist.
     */
    public void resetCanvas(){
        bitmap.eraseColor(0xffffffff);
        invalidate();
    }

    /**
     * Replaces the drawing buffer. The drawing canvas is swapped only for a non-null bitmap, so
     * passing null leaves the old canvas targeting the previous bitmap.
     */
    public void setBitmap(Bitmap bitmap){
        this.bitmap = bitmap;
        if (bitmap != null) {
            canvas = new Canvas(bitmap);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only the first change from zero size creates the bitmap. Later size changes keep the
        // existing drawing at its original size.
        if (w > 0 && h > 0 && oldw == 0 && oldh == 0) {
            bitmap = makeWhiteBitmap();
            if (bitmap != null) {
                canvas = new Canvas(bitmap);
                path = new Path();
                bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fallback when no size change created the bitmap. On that frame only the divider is
        // drawn.
        if (bitmap == null) {
            bitmap = makeWhiteBitmap();
            if (bitmap != null) {
                this.canvas = new Canvas(bitmap);
                path = new Path();
                bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
            }
        } else {
            // Each frame is layered as white background, committed strokes, then the stroke still
            // in progress.
            canvas.drawColor(0xffffffff);
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
            canvas.drawPath(path, paint);
        }
        // Drawn 1 px above the bottom edge, inside the horizontal padding.
        canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
    }

    private float mX, mY;
    /**
     * Minimum movement in pixels on either axis before a point is added, which filters out small
     * jitter.
     */
    private static final float TOUCH_TOLERANCE = 4;

    private void touchStart(float x, float y) {
        path.reset();
        path.moveTo(x, y);
        mX = x;
        mY = y;
    }

    private void touchMove(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // Uses the last point as control and the midpoint as end. For example, from (0,0) a
            // move to (10,2) adds quadTo(0,0,5,1), giving a smooth curve through averaged points.
            path.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            mX = x;
            mY = y;
        }
    }

    private void touchUp() {
        // Finishes at the last accepted point, commits the path to the bitmap, then clears it so
        // it is not drawn twice.
        path.lineTo(mX, mY);
        canvas.drawPath(path, paint);
        path.reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStart(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchUp();
                invalidate();
                break;
        }
        // Returning true for every event, including the initial down, keeps the following move and
        // up events coming to this view. Touches before the bitmap exists find no path or canvas
        // to use.
        return true;
    }
}

// Image Cropper stand-in: drag a crop window over a bitmap, then crop.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;
import android.view.*;

/**
 * The crop window can only be dragged, never resized, unlike the library's, whose edges and
 * corners also resize it.
 */
public class CropImageView extends View {
    final Paint paint = new Paint();
    final Rect win = new Rect();
    Bitmap bmp;
    float scale, gx, gy;

    public CropImageView(Context c) { this(c, null); }

    public CropImageView(Context c, AttributeSet a) {
        super(c, a);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setImageBitmap(Bitmap b) {
        bmp = b;
        int w = b.getWidth(), h = b.getHeight();
        win.set(w / 10, h / 10, w - w / 10, h - h / 10);
        invalidate();
    }

    public Bitmap getCroppedImage() {
        if (bmp == null) return null;
        return Bitmap.createBitmap(bmp, win.left, win.top, win.width(), win.height());
    }

    @Override
    protected void onDraw(Canvas c) {
        if (bmp == null) return;
        int w = bmp.getWidth(), h = bmp.getHeight();
        scale = Math.min((float) getWidth() / w, (float) getHeight() / h);
        c.translate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
        c.scale(scale, scale);
        c.drawBitmap(bmp, 0, 0, null);
        c.drawColor(0x99000000);
        c.drawBitmap(bmp, win, win, null);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density / scale);
        c.drawRect(win, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (bmp == null || scale == 0) return true;
        float x = e.getX() / scale, y = e.getY() / scale;
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            gx = x - win.left;
            gy = y - win.top;
        } else {
            win.offsetTo(clamp(x - gx, bmp.getWidth() - win.width()),
                    clamp(y - gy, bmp.getHeight() - win.height()));
            invalidate();
        }
        return true;
    }

    static int clamp(float v, int max) { return (int) Math.max(0, Math.min(max, v)); }
}

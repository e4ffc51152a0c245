/*
 * A Drawable that paints a red circle with a white bold count near the top-right of its bounds.
 * Nothing appears until setCount receives a positive value; setCount stores the label text and the
 * draw flag, then asks for a redraw.
 */
package com.dorsatia.vntaxi.utils.support_control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.utils.Utils;

public class BadgeDrawable extends Drawable {
    private final Context mContext;

    // Paints
    private Paint mBadgePaint;

    private Paint mTextPaint;
    /**
     * Reused on every draw to measure the count text, so no Rect is allocated per frame.
     */
    private Rect mTxtRect = new Rect();

    private String mCount = "";
    private boolean mWillDraw = false;
    private float mTextSize;

    public BadgeDrawable(Context context) {
        mContext = context;
        mTextSize = context.getResources().getDimension(R.dimen.badge_text_size);
        mBadgePaint = new Paint();
        mBadgePaint.setColor(Color.RED);
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        // Cleared by setCount for counts of zero or less, so nothing is painted.
        if (!mWillDraw) {
            return;
        }

        Rect bounds = getBounds();
        // Example: for 24×24 px bounds where the padding adds 16 px, width and height are both 40.
        float width = bounds.right - bounds.left + Utils.dpToPx(mContext, 8);
        float height = bounds.bottom - bounds.top + Utils.dpToPx(mContext, 8);
        // Position the badge in the top-right quadrant of the icon.

        float radius = ((Math.min(width, height) / 2) - 1) / 2;

        // Insets the circle from the right and top edges by its radius plus one. With 40 and 9.5
        // the centre is (29.5, 10.5).
        float centerX = (width - radius - 1);
        float centerY = radius + 1;
        canvas.drawCircle(centerX, centerY, radius, mBadgePaint);


        // Draw the badge count within the badge
        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
        float textHeight = mTxtRect.bottom - mTxtRect.top;
        // The baseline is dropped by half the glyph height, which centres the digits vertically on
        // the circle; the centre text alignment handles the horizontal axis.
        float textY = centerY + (textHeight / 2);

        canvas.drawText(mCount, centerX, textY, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // do nothing
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // do nothing
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * Counts above 5 show "5+". Zero and negative counts are stored but hidden.
     */
    public void setCount(int count) {
        if (count > 5) {
            mCount = "5+";
        } else {
            mCount = Integer.toString(count);
        }
        // Only draw a badge if there are notifications.
        mWillDraw = count > 0;
        invalidateSelf();
    }
}

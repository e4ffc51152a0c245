/*
 * Picasso transformation that draws the source bitmap through a shader into a new bitmap of the
 * same size, clipped to a rounded rectangle, then frees the source.
 */
package com.dorsatia.vntaxi.utils.views.squareimage;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the image's corners by radius px, inside a transparent
 * border of border px.
 */
public class RoundedTransformation implements Transformation {
    private final int radius;
    private final int border;

    public RoundedTransformation(int radius, int border) {
        this.radius = radius;
        this.border = border;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source at its own coordinates, so the inset rectangle shows the
        // matching region and the border strip is left empty.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // ARGB_8888 has an alpha channel, which the transparent corners and border need.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(output).drawRoundRect(new RectF(border, border, source.getWidth() - border, source.getHeight() - border),
                radius, radius, paint);
        // Once a different bitmap is returned, the source belongs to this method to release; it
        // must not be used after this line.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        // Picasso caches results by this key, so the key must change with both values, for example
        // rounded(radius=8, border=2).
        return "rounded(radius=" + radius + ", border=" + border + ")";
    }
}

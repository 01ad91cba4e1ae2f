/*
 * A TextView that paints its glyphs with a two-colour linear gradient instead of a flat text
 * colour. The gradient is sized to the view, so it is rebuilt in onLayout whenever the bounds
 * change.
 */
package com.selreno.addsongstovideo.videomix;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

public class GradientTextView extends TextView {

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The gradient is only built here because getWidth() and getHeight() are zero before
        // layout. It spans from the top-left to the bottom-right corner, and CLAMP holds the end
        // colours beyond it.
        if (changed) {
            Shader textShader4 = new LinearGradient(0, 0, getWidth(), getHeight(),
                    ContextCompat.getColor(getContext(),R.color.colorStart),
                    ContextCompat.getColor(getContext(),R.color.colorEnd), Shader.TileMode.CLAMP);
            getPaint().setShader(textShader4);
        }
    }
}

package com.prirenix.schoolapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button whose image is a plain shape: it writes its content description, a word such
 * as "Back", over the image, so the button says what it does.
 */
public class LabeledImageView extends AppCompatImageView {

    /**
     * A view that writes its content description over its image.
     */
    private final Paint word = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabeledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        word.setColor(Color.WHITE);
        word.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a content description only the image is drawn.
        if (getContentDescription() == null) {
            return;
        }
        String text = getContentDescription().toString();
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        float room = getWidth() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        word.setTextSize(size);
        // Text too wide is shrunk in proportion. Example: 12sp at density 2 is 24px; width 100px
        // leaves 92px; text measuring 115px becomes 24 × 92 / 115 = 19.2px.
        if (word.measureText(text) > room) {
            word.setTextSize(size * room / word.measureText(text));
        }
        // ascent is negative, so this baseline centres the text vertically. Example: height 48,
        // ascent -18, descent 5 gives baseline 30.5, with the text spanning 12.5 to 35.5 around
        // 24.
        canvas.drawText(text, getWidth() / 2f, (getHeight() - word.ascent() - word.descent()) / 2f, word);
    }
}

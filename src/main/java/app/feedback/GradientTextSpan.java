/*
 * Character style that paints spanned text with a horizontal linear gradient scaled to the text
 * size.
 */
package app.feedback;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class GradientTextSpan extends CharacterStyle implements UpdateAppearance {
    public final int[] colors;
    public final float[] positions;
    public final int sizeScale;

    public GradientTextSpan(int[] colors, float[] positions, int sizeScale) {
        this.colors = colors;
        this.positions = positions;
        this.sizeScale = sizeScale;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        if (textPaint != null) {
            // The gradient runs from x 0 to textSize times sizeScale, so 40 px and 3 give 0 to 120
            // px, and CLAMP keeps the end colors beyond that. It is rebuilt on every draw-state
            // update, so size changes take effect.
            float textSizeMultiplier = textPaint.getTextSize() * sizeScale;
            float[] arrayPositions = positions;
            Shader.TileMode tileMode = Shader.TileMode.CLAMP;
            int[] arrayColors = colors;
            textPaint.setShader(new LinearGradient(0.0f, 0.0f, textSizeMultiplier, 0.0f, arrayColors, arrayPositions, tileMode));
        }
    }
}

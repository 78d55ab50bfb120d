package api.bt.utils;

import android.content.Context;
import android.graphics.Color;

/**
 * Colour resources resolved to values, and values derived from them.
 */
public class ThemeColors {

    /**
     * getColor(int) ignores the theme; the colour comes from the resource alone.
     */
    @SuppressWarnings("deprecation")
    public static int resolveColor(int colorRes, Context context) {
        return context.getResources().getColor(colorRes);
    }

    /**
     * Multiplies each RGB channel by (1 - factor); alpha is kept.
     */
    public static int darkenColor(Context context, int colorRes, float factor) {
        // A factor of 0.2 turns a channel of 200 into 160; 0 leaves the colour as it is, 1 gives
        // black.
        int color = resolveColor(colorRes, context);
        return Color.argb(Color.alpha(color),
                (int) (Color.red(color) * (1 - factor)),
                (int) (Color.green(color) * (1 - factor)),
                (int) (Color.blue(color) * (1 - factor)));
    }

    /**
     * Adds amount to each RGB channel, clamped to 0-255; alpha is kept.
     */
    public static int shiftColor(Context context, int colorRes, int amount) {
        // A negative amount darkens; 200 + 100 clamps to 255, and 30 - 50 clamps to 0.
        int color = resolveColor(colorRes, context);
        return Color.argb(Color.alpha(color),
                clamp(Color.red(color) + amount),
                clamp(Color.green(color) + amount),
                clamp(Color.blue(color) + amount));
    }

    private static int clamp(int channel) {
        return Math.max(0, Math.min(255, channel));
    }
}

/*
 * Turns dimension resources into pixel sizes through the context's Resources and its display
 * metrics.
 */
package api.bt.utils;

import android.content.Context;

public class ThemeDimens {

    /**
     * The dimension resource in pixels.
     */
    public static float dimenToPixels(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }
}

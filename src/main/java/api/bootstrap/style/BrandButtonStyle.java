/*
 * Supplies colors for each brand button style. Every constant holds a fill color resource and a
 * text color resource, and the ButtonColors methods derive the edge, active and disabled colors
 * from the fill through ThemeColors on each call.
 */
package api.bootstrap.style;

import android.content.Context;

import api.bt.style.attributes.ButtonColors;
import api.bt.utils.ThemeColors;

import com.radioinfo.santamaria.R;

public enum BrandButtonStyle implements ButtonColors {

    PRIMARY(R.color.bootstrap_brand_primary),
    SUCCESS(R.color.bootstrap_brand_success),
    INFO(R.color.bootstrap_brand_info),
    WARNING(R.color.bootstrap_brand_warning),
    DANGER(R.color.bootstrap_brand_danger),
    SECONDARY(R.color.bootstrap_brand_secondary_fill, R.color.bootstrap_brand_secondary_text),
    REGULAR(R.color.bootstrap_gray_light);

    private final int colorRes;
    private final int textColorRes;

    /**
     * Constants given only a fill color use white text.
     */
    BrandButtonStyle(int colorRes) {
        this.colorRes = colorRes;
        this.textColorRes = android.R.color.white;
    }

    BrandButtonStyle(int colorRes, int textColorRes) {
        this.colorRes = colorRes;
        this.textColorRes = textColorRes;
    }




    /**
     * 5 gives REGULAR and 6 gives SECONDARY, the reverse of their declaration order. Any index
     * outside 0 to 6 falls back to REGULAR.
     */
    public static BrandButtonStyle fromIndex(int index) {
        switch (index) {
            case 0:
                return BrandButtonStyle.PRIMARY;

            case 1:
                return BrandButtonStyle.SUCCESS;

            case 2:
                return BrandButtonStyle.INFO;

            case 3:
                return BrandButtonStyle.WARNING;

            case 4:
                return BrandButtonStyle.DANGER;

            case 5:
                return BrandButtonStyle.REGULAR;

            case 6:
                return BrandButtonStyle.SECONDARY;

            default:
                return BrandButtonStyle.REGULAR;
        }
    }

    @Override
    public int defaultFill(Context context) {
        return ThemeColors.resolveColor(colorRes, context);
    }

    /**
     * The edges and the active fill pass increasing factors to darkenColor, from 0.025 for the
     * default edge to 0.15 for the active edge.
     */
    @Override
    public int defaultEdge(Context context) {
        return ThemeColors.darkenColor(context, colorRes, 0.025f);
    }

    /**
     * The text color resource is the same in the default, active and disabled states.
     */
    @Override
    public int defaultTextColor(Context context) {
        return ThemeColors.resolveColor(textColorRes, context);
    }

    @Override
    public int activeFill(Context context) {
        return ThemeColors.darkenColor(context, colorRes, 0.125f);
    }

    @Override
    public int activeEdge(Context context) {
        return ThemeColors.darkenColor(context, colorRes, 0.15f);
    }

    @Override
    public int activeTextColor(Context context) {
        return ThemeColors.resolveColor(textColorRes, context);
    }

    /**
     * Disabled colors use shiftColor instead, with a positive shift for the fill and a negative
     * one for the edge.
     */
    @Override
    public int disabledFill(Context context) {
        return ThemeColors.shiftColor(context, colorRes, 165);
    }

    @Override
    public int disabledEdge(Context context) {
        return ThemeColors.shiftColor(context, colorRes, -25);
    }

    @Override
    public int disabledTextColor(Context context) {
        return ThemeColors.resolveColor(textColorRes, context);
    }



}

/*
 * Builds the text colors and state backgrounds for styled buttons from a ButtonColors source.
 * buildBackground makes one GradientDrawable for each of the inactive, active and disabled states.
 * It rounds their corners by group position through applyCornerRadii and passes them to
 * buildStateList, which offsets grouped borders and maps view states to them. buildTextColor pairs
 * stateSets with buildColorArray into a ColorStateList, so those two arrays must keep the same
 * length and order. buildCornerDrawable and buildBadge are standalone helpers for a plain rounded
 * fill and a pill-shaped text badge.
 */
package api.bootstrap;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextPaint;

import api.bt.style.attributes.ButtonColors;
import api.bt.style.attributes.ButtonGroupPosition;
import api.bootstrap.style.BrandButtonStyle;
import api.bt.utils.ThemeColors;
import api.bt.utils.ThemeDimens;

import com.radioinfo.santamaria.R;

class ButtonDrawables {

    /**
     * In inverse mode the inactive and disabled backgrounds are transparent (see buildBackground),
     * so the text takes the style's fill colors to stay visible. The active state keeps a solid
     * fill and gets white text.
     */
    @SuppressWarnings("deprecation")
    static ColorStateList buildTextColor(Context context, boolean inverse, ButtonColors colors) {
        int inactiveTextColor;
        int activeTextColor;
        int disabledTextColor;

        if (inverse) {
            inactiveTextColor = colors.defaultFill(context);
        } else {
            inactiveTextColor = colors.defaultTextColor(context);
        }

        if (inverse) {
            activeTextColor = ThemeColors.resolveColor(android.R.color.white, context);
        } else {
            activeTextColor = colors.activeTextColor(context);
        }

        if (inverse) {
            disabledTextColor = colors.disabledFill(context);
        } else {
            disabledTextColor = colors.disabledTextColor(context);
        }

        // Inverse SECONDARY buttons draw inactive and disabled text in the secondary border color,
        // the same color buildBackground uses for their outline.
        if (inverse && (colors instanceof BrandButtonStyle) && (colors == BrandButtonStyle.SECONDARY)) {
            disabledTextColor = inactiveTextColor = ThemeColors.resolveColor(R.color.bootstrap_brand_secondary_border, context);
        }

        // ColorStateList takes the first matching state set, so colorArray[i] belongs to
        // states[i]. Both helpers branch on the same API level to keep their lengths equal.
        int[][] states = stateSets();
        int[] colorArray = buildColorArray(inactiveTextColor,
                                           activeTextColor,
                                           disabledTextColor);

        return new ColorStateList(states, colorArray);
    }

    @SuppressWarnings("deprecation")
    static Drawable buildBackground(Context context,
                                    ButtonColors colors,
                                    int borderWidth,
                                    int cornerRadius,
                                    ButtonGroupPosition position,
                                    boolean inverse,
                                    boolean roundedCorners) {

        GradientDrawable inactiveGradient = new GradientDrawable();
        GradientDrawable activeGradient = new GradientDrawable();
        GradientDrawable disabledGradient = new GradientDrawable();

        // With inverse set, the inactive and disabled fills are transparent, which leaves only the
        // stroke as an outline, while the active state still fills with activeFill.
        inactiveGradient.setColor(inverse ? Color.TRANSPARENT : colors.defaultFill(context));
        activeGradient.setColor(colors.activeFill(context));
        disabledGradient.setColor(inverse ? Color.TRANSPARENT : colors.disabledFill(context));

        inactiveGradient.setStroke(borderWidth, colors.defaultEdge(context));
        activeGradient.setStroke(borderWidth, colors.activeEdge(context));
        disabledGradient.setStroke(borderWidth, colors.disabledEdge(context));

        // For inverse SECONDARY buttons all three strokes share one border color, so the outline
        // does not change between states.
        if (inverse && (colors instanceof BrandButtonStyle)) {
            if (colors == BrandButtonStyle.SECONDARY) {
                int inverseBorderColor = ThemeColors.resolveColor(R.color.bootstrap_brand_secondary_border, context);
                inactiveGradient.setStroke(borderWidth, inverseBorderColor);
                activeGradient.setStroke(borderWidth, inverseBorderColor);
                disabledGradient.setStroke(borderWidth, inverseBorderColor);
            }
        }

        applyCornerRadii(position,
                         roundedCorners,
                         cornerRadius,
                         inactiveGradient,
                         activeGradient,
                         disabledGradient);

        return buildStateList(position,
                              borderWidth,
                              inactiveGradient,
                              activeGradient,
                              disabledGradient);

    }



    /**
     * With rounded set the radius is half the height, which gives fully round ends: height 40
     * gives radius 20. Otherwise the theme's default corner radius in pixels is used, truncated to
     * int.
     */
    static Drawable buildCornerDrawable(Context context, ButtonColors colors, boolean rounded, float height) {


        int defaultCornerRadius =
                (int) ThemeDimens.dimenToPixels(context, R.dimen.bootstrap_default_corner_radius);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colors.defaultFill(context));
        drawable.setCornerRadius(rounded ? height / 2 : defaultCornerRadius);

        return drawable;
    }

    /**
     * Draws text inside a pill onto a bitmap and returns it, or null when text is null. Setting
     * primary swaps the colors: the pill takes the style's text color and the text takes its fill
     * color.
     */
    public static Drawable buildBadge(Context context, ButtonColors colors, int dWidth, int dHeight, String text, boolean primary){

        if (text == null) return null;

        Paint rectPaint = new Paint();
        Rect rectangle = new Rect();
        TextPaint textPaint = new TextPaint();


        rectPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text size scales with the badge height: dHeight 20 gives 14 px.
        textPaint.setTextSize((float) (dHeight * 0.70));

        if (primary){
            rectPaint.setColor(colors.defaultTextColor(context));
            textPaint.setColor(colors.defaultFill(context));
        } else {
            rectPaint.setColor(colors.defaultFill(context));
            textPaint.setColor(colors.defaultTextColor(context));
        }

        int textWidth = (int) textPaint.measureText(text);

        // The bitmap is the text width plus dWidth wide and dHeight tall. The pill spans textWidth
        // plus the height, so it fills the bitmap exactly when dWidth equals dHeight: with dHeight
        // 20, dWidth 20 and 30 px of text, the bitmap is 50 by 20.
        Bitmap bitmap = Bitmap.createBitmap(textWidth + dWidth,
                dHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.getClipBounds(rectangle);

        // The left end cap is centered half a height from the left edge, with a radius of half the
        // height; in the 50 by 20 example that is x 10, radius 10.
        int centerX = rectangle.left + rectangle.height()/2;
        int centerY = rectangle.height() / 2;
        int radius = rectangle.height() / 2;

        Rect rect = new Rect();
        rect.left = centerX;
        rect.top = 0;

        rect.right = rect.left + textWidth;
        rect.bottom = rectangle.height();

        // Two circles joined by a textWidth rectangle form the pill: the left circle covers x 0 to
        // 20, the rectangle covers 10 to 40 and the right circle covers 30 to 50.
        canvas.drawCircle(centerX, centerY, radius, rectPaint);
        canvas.drawRect(rect, rectPaint);
        canvas.drawCircle(centerX + textWidth, centerY, radius, rectPaint);

        // Draw the text centered on top of the pill shape
        float textHeightOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        // With CENTER alignment, x is the bitmap's midpoint. ascent is negative, so subtracting
        // the mean of descent and ascent lowers the baseline until the glyph box is vertically
        // centered.
        canvas.drawText(text,
                rectangle.width() / 2 ,
                (rectangle.height() / 2) - textHeightOffset,
                textPaint);

        return new BitmapDrawable(context.getResources(),bitmap);

    }



    /**
     * Each gradient is wrapped in its own single-layer LayerDrawable so that an inset can shift
     * it. All three layers get the same inset, so the border does not move when the state changes.
     */
    private static StateListDrawable buildStateList(ButtonGroupPosition position,
                                                    int borderWidth,
                                                    GradientDrawable inactiveGradient,
                                                    GradientDrawable activeGradient,
                                                    GradientDrawable disabledGradient) {
        StateListDrawable listDrawable = new StateListDrawable();

        LayerDrawable inactiveLayer = new LayerDrawable(new Drawable[]{ inactiveGradient });
        LayerDrawable activeLayer = new LayerDrawable(new Drawable[]{ activeGradient });
        LayerDrawable disabledLayer = new LayerDrawable(new Drawable[]{ disabledGradient });

        LayerDrawable[] layers = new LayerDrawable[]{ inactiveLayer, activeLayer, disabledLayer };

        //If we want to disguise the margin/border of one button in the group with the middle button's border...
        int edge = -1 * borderWidth;
        // An inset of minus one border width pushes the layer past its left edge (END,
        // MIDDLE_HORI) or top edge (BOTTOM, MIDDLE_VERT). This lets its border overlap the
        // adjacent one: borderWidth 2 gives an inset of -2. Other positions and null get no inset.
        if (position != null) {
            switch (position) {
                case END:
                case MIDDLE_HORI:
                    setLayerInsets(layers, edge, 0, 0, 0);
                    break;
                case BOTTOM:
                case MIDDLE_VERT:
                    setLayerInsets(layers, 0, edge, 0, 0 );
                    break;
            }
        }

        // state_hovered exists only from API 14, so that entry is added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            listDrawable.addState(new int[]{ android.R.attr.state_hovered }, activeLayer);
        }

        // StateListDrawable picks the first matching entry, so these interaction states are
        // checked before the disabled entry.
        listDrawable.addState(new int[]{ android.R.attr.state_activated }, activeLayer);
        listDrawable.addState(new int[]{ android.R.attr.state_focused }, activeLayer);
        listDrawable.addState(new int[]{ android.R.attr.state_pressed }, activeLayer);
        listDrawable.addState(new int[]{ android.R.attr.state_selected }, activeLayer);
        listDrawable.addState(new int[]{ -android.R.attr.state_enabled }, disabledLayer);
        // An empty state set matches every state, so it must come last as the fallback to the
        // inactive layer.
        listDrawable.addState(new int[]{ }, inactiveLayer);

        return listDrawable;


    }


    /**
     * Corners are shaped only when rounded is set; otherwise they stay square. A SOLO button gets
     * the radius on all corners, and grouped buttons round only their outer corners.
     */
    private static void applyCornerRadii(ButtonGroupPosition position,
                                         boolean rounded,
                                         int roundedCornerRadius,
                                         GradientDrawable inactiveGradient,
                                         GradientDrawable activeGradient,
                                         GradientDrawable disabledGradient) {

        if (rounded) {
            float[] radii;
            if (position == ButtonGroupPosition.SOLO) {
                inactiveGradient.setCornerRadius(roundedCornerRadius);
                activeGradient.setCornerRadius(roundedCornerRadius);
                disabledGradient.setCornerRadius(roundedCornerRadius);
            } else {
                // setCornerRadii takes x,y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners in that order. TOP rounds the first two, BOTTOM the last
                // two, START the left pair and END the right pair; any other position stays
                // square.
                switch (position) {
                    case BOTTOM:
                    radii = new float[]{0, 0, 0, 0,
                            roundedCornerRadius,
                            roundedCornerRadius,
                            roundedCornerRadius,
                            roundedCornerRadius};
                    break;

                    case TOP:
                    radii = new float[]{roundedCornerRadius,
                            roundedCornerRadius,
                            roundedCornerRadius,
                            roundedCornerRadius,
                            0, 0, 0, 0};
                    break;

                    case START:
                    radii = new float[]{roundedCornerRadius,
                            roundedCornerRadius,
                            0, 0, 0, 0,
                            roundedCornerRadius,
                            roundedCornerRadius};
                    break;

                    case END:
                    radii = new float[]{0, 0,
                            roundedCornerRadius,
                            roundedCornerRadius,
                            roundedCornerRadius,
                            roundedCornerRadius,
                            0, 0};
                    break;

                    default:
                    radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
                    break;
                }

                inactiveGradient.setCornerRadii(radii);
                activeGradient.setCornerRadii(radii);
                disabledGradient.setCornerRadii(radii);
            }
        }
    }

    private static void setLayerInsets(LayerDrawable[] layers, int left, int top, int right, int bottom) {
        for (LayerDrawable layer : layers) {
            layer.setLayerInset(0, left, top, right, bottom);
        }
    }

    /**
     * Colors follow stateSets: on API 14 or later, six active entries, then disabled, then normal;
     * below that, five active entries.
     */
    private static int[] buildColorArray(int normal, int active, int disabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new int[] { active, active, active, active, active, active, disabled, normal };
        } else {
            return new int[] { active, active, active, active, active, disabled, normal };
        }
    }

    /**
     * The empty set stays last because it matches anything.
     */
    private static int[][] stateSets() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new int[][]{{ android.R.attr.state_hovered },
                    { android.R.attr.state_activated },
                    { android.R.attr.state_focused },
                    { android.R.attr.state_selected },
                    { android.R.attr.state_pressed },
                    { android.R.attr.state_hovered },
                    { -android.R.attr.state_enabled },
                    { }};
        } else {
            return new int[][]{{ android.R.attr.state_activated },
                    { android.R.attr.state_focused },
                    { android.R.attr.state_selected },
                    { android.R.attr.state_pressed },
                    { android.R.attr.state_hovered },
                    { -android.R.attr.state_enabled },
                    { }};
        }
    }
}

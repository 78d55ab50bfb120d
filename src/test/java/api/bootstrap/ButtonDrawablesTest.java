/*
 * Robolectric tests for BrandButtonStyle's palette and the drawables ButtonDrawables builds from
 * it: index lookup, fill and edge colours, state-dependent text colours, state backgrounds with
 * group insets, corner radius and badge size. The expected colours are exact numbers, so any
 * change to how the style derives them from its colour resources breaks these tests.
 */
package api.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextPaint;

import api.bootstrap.style.BrandButtonStyle;
import api.bt.style.attributes.ButtonGroupPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ButtonDrawablesTest {

    /**
     * State sets are plain attribute arrays; an array without state_enabled matches the disabled
     * entries, as the empty arrays below show.
     */
    private static final int ENABLED = android.R.attr.state_enabled;
    private static final int PRESSED = android.R.attr.state_pressed;
    private static final int WHITE = 0xffffffff;

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fromIndexKeepsItsOwnOrderAndFallsBackToRegular() {
        // -1 must fall back to REGULAR; 5 and 6 pin which style each index gives.
        assertEquals(BrandButtonStyle.PRIMARY, BrandButtonStyle.fromIndex(0));
        assertEquals(BrandButtonStyle.DANGER, BrandButtonStyle.fromIndex(4));
        assertEquals(BrandButtonStyle.REGULAR, BrandButtonStyle.fromIndex(5));
        assertEquals(BrandButtonStyle.SECONDARY, BrandButtonStyle.fromIndex(6));
        assertEquals(BrandButtonStyle.REGULAR, BrandButtonStyle.fromIndex(-1));
    }

    @Test
    public void paletteDarkensAndShiftsTheFill() {
        BrandButtonStyle primary = BrandButtonStyle.PRIMARY; // #428bca
        // The default fill is exactly the resource colour noted above; the active, disabled and
        // edge values must match to the last bit.
        assertEquals(0xff428bca, primary.defaultFill(context));
        assertEquals(0xff3979b0, primary.activeFill(context));
        assertEquals(0xffe7ffff, primary.disabledFill(context));
        assertEquals(0xff2972b1, primary.disabledEdge(context));
        assertEquals(WHITE, primary.defaultTextColor(context));
        assertEquals(0xff333333, BrandButtonStyle.SECONDARY.activeTextColor(context));
    }

    @Test
    public void textColourFollowsStateAndInverse() {
        ColorStateList plain = ButtonDrawables.buildTextColor(context, false, BrandButtonStyle.SECONDARY);
        // Non-inverse text keeps the style's own text colour, the same 0xff333333 as SECONDARY's
        // activeTextColor above.
        assertEquals(0xff333333, plain.getColorForState(new int[]{ENABLED}, 0));

        ColorStateList inverse = ButtonDrawables.buildTextColor(context, true, BrandButtonStyle.PRIMARY);
        // Inverse PRIMARY text takes the default fill when enabled, white when pressed and the
        // disabled fill when disabled.
        assertEquals(0xff428bca, inverse.getColorForState(new int[]{ENABLED}, 0));
        assertEquals(WHITE, inverse.getColorForState(new int[]{ENABLED, PRESSED}, 0));
        assertEquals(0xffe7ffff, inverse.getColorForState(new int[]{}, 0));

        ColorStateList secondary = ButtonDrawables.buildTextColor(context, true, BrandButtonStyle.SECONDARY);
        // SECONDARY's inverse text instead keeps one colour for enabled and disabled, so inverse
        // colours differ by style.
        assertEquals(0xffcccccc, secondary.getColorForState(new int[]{ENABLED}, 0));
        assertEquals(0xffcccccc, secondary.getColorForState(new int[]{}, 0));
        assertEquals(WHITE, secondary.getColorForState(new int[]{ENABLED, PRESSED}, 0));
    }

    private static int fillFor(Drawable background, int... state) {
        // Sets the state, then reads the fill of the child the background selects; that child must
        // be a LayerDrawable with a GradientDrawable at index 0, or the casts throw.
        background.setState(state);
        LayerDrawable layer = (LayerDrawable) background.getCurrent();
        return ((GradientDrawable) layer.getDrawable(0)).getColor().getDefaultColor();
    }

    @Test
    public void backgroundStatesAndGroupInset() {
        Drawable background = ButtonDrawables.buildBackground(context, BrandButtonStyle.PRIMARY, 2, 4,
                ButtonGroupPosition.END, false, true);
        // Pressed, disabled and enabled states give the active, disabled and default fills checked
        // in paletteDarkensAndShiftsTheFill.
        assertEquals(0xff3979b0, fillFor(background, ENABLED, PRESSED));
        assertEquals(0xffe7ffff, fillFor(background));
        assertEquals(0xff428bca, fillFor(background, ENABLED));
        // An END button's first layer has a left inset of -2, against 0 for SOLO below.
        assertEquals(-2, ((LayerDrawable) background.getCurrent()).getLayerInsetLeft(0));

        Drawable outline = ButtonDrawables.buildBackground(context, BrandButtonStyle.PRIMARY, 2, 4,
                ButtonGroupPosition.SOLO, true, true);
        // With the outline flag the enabled fill is transparent 0, yet pressing still fills with
        // the active colour.
        assertEquals(0, fillFor(outline, ENABLED));
        assertEquals(0xff3979b0, fillFor(outline, ENABLED, PRESSED));
        assertEquals(0, ((LayerDrawable) outline.getCurrent()).getLayerInsetLeft(0));
    }

    @Test
    public void cornerDrawableIsAPillWhenRounded() {
        GradientDrawable pill = (GradientDrawable) ButtonDrawables.buildCornerDrawable(context, BrandButtonStyle.INFO, true, 40);
        GradientDrawable plain = (GradientDrawable) ButtonDrawables.buildCornerDrawable(context, BrandButtonStyle.INFO, false, 40);

        // Rounded gives half the 40 passed, a pill shape; plain gives 4.
        assertEquals(20f, pill.getCornerRadius(), 0f);
        assertEquals(4f, plain.getCornerRadius(), 0f);
    }

    @Test
    public void badgeIsTextWidthPlusDWidthByDHeight() {
        TextPaint paint = new TextPaint();
        // Must match the text size the badge uses, or the measured widths differ.
        paint.setTextSize(14f);
        Drawable badge = ButtonDrawables.buildBadge(context, BrandButtonStyle.SUCCESS, 20, 20, "12", false);

        assertEquals(20 + (int) paint.measureText("12"), badge.getIntrinsicWidth());
        assertEquals(20, badge.getIntrinsicHeight());
        // No text means no badge at all.
        assertNull(ButtonDrawables.buildBadge(context, BrandButtonStyle.SUCCESS, 20, 20, null, true));
    }
}

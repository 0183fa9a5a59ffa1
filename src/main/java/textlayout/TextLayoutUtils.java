/*
 * Wraps a few platform text and window calls as static helpers. They cover a default typeface of a
 * given weight, a PrecomputedText parameter builder for a paint, and two setters for a window's
 * display-cutout mode.
 */
package textlayout;

import android.graphics.Typeface;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.WindowManager;

public abstract class TextLayoutUtils {
    /**
     * Returns the default typeface with the given weight, not italic.
     */
    public static Typeface createTypeface(int weight) {
        return Typeface.create(Typeface.DEFAULT, weight, false);
    }

    public static PrecomputedText.Params.Builder newPrecomputedParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    /**
     * Short-edges mode lets the window extend into a cutout only on the screen's short edges.
     */
    public static void useShortEdgesCutout(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void enableCutoutAlways(WindowManager.LayoutParams attributes) {
        // LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS exists from API 30 and lets the window extend into
        // cutouts on every edge.
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}

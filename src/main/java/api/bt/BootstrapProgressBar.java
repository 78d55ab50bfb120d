/*
 * A ProgressBar that always passes the platform's horizontal progress bar style attribute as its
 * default style.
 */
package api.bt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar.
 */
public class BootstrapProgressBar extends ProgressBar {

    public BootstrapProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}

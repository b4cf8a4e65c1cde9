/*
 * Stand-in for AriesHoo's UIWidget RadiusTextView (published on JitPack only, not served): a text
 * view; the rounded background comes from its layout.
 */
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RadiusTextView extends TextView {

    public RadiusTextView(Context context) {
        super(context);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

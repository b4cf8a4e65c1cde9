/*
 * Stand-in for AriesHoo's UIWidget RadiusEditText (published on JitPack only, not served): an edit
 * text; the rounded background comes from its layout.
 */
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class RadiusEditText extends EditText {

    public RadiusEditText(Context context) {
        super(context);
    }

    public RadiusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

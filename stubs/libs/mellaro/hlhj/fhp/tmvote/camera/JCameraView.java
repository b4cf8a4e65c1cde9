/*
 * Plain stand-in for JCameraView (the camera library kept in the module's camera package): no
 * camera behind it. It shows an empty grey preview with a shutter ("拍照") and a back button
 * ("返回"); the shutter hands the listener a picture of that grey preview.
 */
package mellaro.hlhj.fhp.tmvote.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import mellaro.hlhj.fhp.tmvote.camera.listener.ClickListener;
import mellaro.hlhj.fhp.tmvote.camera.listener.ErrorListener;
import mellaro.hlhj.fhp.tmvote.camera.listener.JCameraListener;

public class JCameraView extends FrameLayout {

    private static final int PREVIEW = 0xFF808080;

    private final TextView tip;
    private JCameraListener cameraListener;
    private ClickListener leftClickListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(PREVIEW);
        tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        Button back = new Button(context);
        back.setText("返回");
        back.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        });
        Button shutter = new Button(context);
        shutter.setText("拍照");
        shutter.setOnClickListener(v -> {
            if (cameraListener != null) {
                cameraListener.captureSuccess(picture());
            }
        });
        bar.addView(back);
        bar.addView(shutter);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PREVIEW);
        return bitmap;
    }

    /** Video bit rate of recordings; nothing is recorded here. */
    public void setMediaQuality(int quality) {
    }

    public void setTip(String text) {
        tip.setText(text);
    }

    /** Capture, record or both; only capture is offered here. */
    public void setFeatures(int features) {
    }

    /** No camera to fail here. */
    public void setErrorLisenter(ErrorListener errorListener) {
    }

    public void setJCameraLisenter(JCameraListener listener) {
        cameraListener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        leftClickListener = listener;
    }

    /** The right-hand button of the real camera bar; this stand-in has none. */
    public void setRightClickListener(ClickListener listener) {
    }
}

/*
 * Extends GSY's standard player by adding views in init: a top text view with the newest danmaku,
 * a "弹幕" toggle at the bottom left, and a hidden bar with a field and "发送". The list danmaku is
 * the single store: addDanmu replaces it, addDanmaku appends to it, and both redraw through show.
 * Sending passes the trimmed text to the listener without adding it to the list. cloneParams
 * carries the list, listener, activity and toggle visibility when GSY copies this player to
 * another one, as for full screen.
 */
package hlhj.fhp.tvlib.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import hlhj.fhp.tvlib.R;
import hlhj.fhp.tvlib.javabean.DanMuBean;

/**
 * The live room's player with danmaku: the latest danmaku run over the picture; "弹幕" (btEdit)
 * opens a line to write one, "发送" hands it to the listener, which sends it. btnFull goes full
 * screen.
 */
public class DanmakuVDPlayer extends StandardGSYVideoPlayer {

    /**
     * Sets how many of the newest danmaku show at once; older ones stay in the list but are not
     * drawn.
     */
    private static final int SHOWN = 5;

    public interface OnEditClickListener {
        void sendDanMu(String str);

        void onEditClick();
    }

    private final List<String> danmaku = new ArrayList<>();
    private TextView danmakuView;
    private TextView btEdit;
    private LinearLayout editBar;
    private EditText etDanmaku;
    private OnEditClickListener onEditClickListener;
    private Activity activity;

    public DanmakuVDPlayer(Context context) {
        super(context);
    }

    public DanmakuVDPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        danmakuView = new TextView(context);
        danmakuView.setTextColor(Color.WHITE);
        danmakuView.setShadowLayer(2, 1, 1, Color.BLACK);
        // This is 8 dp in pixels: at density 2.0 the padding is 16 px, and the list's top padding,
        // five times that, is 80 px.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        danmakuView.setPadding(padding, padding * 5, padding, padding);
        // Added after GSY's own views, so it draws over them; the gravity keeps it at the top.
        addView(danmakuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        btEdit = new TextView(context);
        btEdit.setText("弹幕");
        btEdit.setTextColor(Color.WHITE);
        btEdit.setBackgroundColor(0x66000000);
        btEdit.setPadding(padding, padding, padding, padding);
        addView(btEdit, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

        editBar = new LinearLayout(context);
        editBar.setBackgroundColor(Color.WHITE);
        editBar.setVisibility(GONE);
        etDanmaku = new EditText(context);
        etDanmaku.setId(R.id.etDanmaku);
        etDanmaku.setHint("发个弹幕吧");
        editBar.addView(etDanmaku, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(context);
        send.setText("发送");
        send.setPadding(padding, padding, padding, padding);
        editBar.addView(send);
        addView(editBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        btEdit.setOnClickListener(v -> {
            // Each tap flips the bar, and the listener hears of every tap, whether it opens or
            // closes the bar.
            editBar.setVisibility(editBar.getVisibility() == VISIBLE ? GONE : VISIBLE);
            if (onEditClickListener != null) {
                onEditClickListener.onEditClick();
            }
        });
        send.setOnClickListener(v -> {
            String text = etDanmaku.getText().toString().trim();
            // Blank or whitespace-only text sends nothing and leaves the bar open.
            if (text.isEmpty()) {
                return;
            }
            // The field is cleared and the bar hidden before the listener runs. Nothing is added
            // to the list here, so the line appears only if something calls addDanmaku.
            etDanmaku.setText("");
            editBar.setVisibility(GONE);
            if (onEditClickListener != null) {
                onEditClickListener.sendDanMu(text);
            }
        });
    }

    /** Shows the live's danmaku the server gave. */
    public void addDanmu(DanMuBean bean) {
        // Replaces rather than merges: for example, 8 entries from the server leave 8 in the list,
        // and the last 5 show.
        danmaku.clear();
        for (DanMuBean.DataBean one : bean.getData()) {
            danmaku.add(one.getVote_content());
        }
        show();
    }

    /** Shows one more danmaku, the member's own marked. */
    public void addDanmaku(String text, boolean isSelf) {
        danmaku.add(isSelf ? "我：" + text : text);
        show();
    }

    private void show() {
        StringBuilder shown = new StringBuilder();
        // The range runs from max(0, size − 5) to size: with 3 entries all 3 show, and with 8
        // entries, indexes 3 to 7 show.
        for (String one : danmaku.subList(Math.max(0, danmaku.size() - SHOWN), danmaku.size())) {
            shown.append(shown.length() == 0 ? "" : "\n").append(one);
        }
        danmakuView.setText(shown);
    }

    @Override
    protected void cloneParams(GSYVideoPlayer from, GSYVideoPlayer to) {
        super.cloneParams(from, to);
        // Runs only between two danmaku players; the copy's list is rebuilt from the source, so
        // both show the same lines.
        if (from instanceof DanmakuVDPlayer && to instanceof DanmakuVDPlayer) {
            DanmakuVDPlayer source = (DanmakuVDPlayer) from;
            DanmakuVDPlayer copy = (DanmakuVDPlayer) to;
            copy.danmaku.clear();
            copy.danmaku.addAll(source.danmaku);
            copy.show();
            copy.onEditClickListener = source.onEditClickListener;
            copy.activity = source.activity;
            copy.btEdit.setVisibility(source.btEdit.getVisibility());
        }
    }

    public View getBtnFull() {
        return getFullscreenButton();
    }

    public View getBtEdit() {
        return btEdit;
    }

    public OnEditClickListener getOnEditClickListener() {
        return onEditClickListener;
    }

    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}

/*
 * Stands in for ExpandableTextView (com.ctetin.expandabletextviewlibrary), which no registry
 * serves: shows a text whose @names and web addresses are links; a tap on one goes to the link
 * listener with the link's kind and text. (Folding long texts is left out: no caller asks.)
 */
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.ctetin.expandabletextviewlibrary.app.LinkType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpandableTextView extends AppCompatTextView {

    public interface OnLinkClickListener {
        void onLinkClickListener(LinkType type, String content, String selfContent);
    }

    private static final Pattern LINKS = Pattern.compile("(https?://[^\\s]+)|(@[^\\s@:：,，]+)");
    private static final int LINK_COLOR = Color.parseColor("#2A6FD6");

    private OnLinkClickListener listener;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLinkClickListener(OnLinkClickListener listener) {
        this.listener = listener;
    }

    public void setContent(String content) {
        SpannableString text = new SpannableString(content == null ? "" : content);
        Matcher matcher = LINKS.matcher(text);
        boolean links = false;
        while (matcher.find()) {
            links = true;
            final LinkType type = matcher.group(1) != null ? LinkType.LINK_TYPE : LinkType.MENTION_TYPE;
            final String link = matcher.group();
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onLinkClickListener(type, link, null);
                    }
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(LINK_COLOR);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
        // without links the text takes no taps, so a tap goes to the view around it
        setMovementMethod(links ? LinkMovementMethod.getInstance() : null);
    }
}

/*
 * Stand-in for the emoticon library (cn.bravanex emoticons, not served): a small working
 * replacement with the members this project calls. Shows the tags of known emoticons in a text as
 * their pictures, one line high; inserts an emoticon at the cursor and deletes backwards by whole
 * emoticons.
 */
package cn.bravanex.emoticons.emoticons;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XEmoticon {
    private static final Pattern TAG = Pattern.compile("\\[[^\\[\\]]+\\]");
    private final List<EmoticonResolver> resolvers;

    private XEmoticon(List<EmoticonResolver> resolvers) {
        this.resolvers = resolvers;
    }

    public static class Builder {
        private final List<EmoticonResolver> resolvers = new ArrayList<>();

        /** Sets are asked in the order they are added; the first that knows a tag gives its picture. */
        public Builder addResolverFactory(EmoticonResolver resolver) {
            resolvers.add(resolver);
            return this;
        }

        public XEmoticon build() {
            return new XEmoticon(resolvers);
        }
    }

    public CharSequence parserContent(Context context, String content, int size) {
        if (content == null) {
            return "";
        }
        SpannableString text = new SpannableString(content);
        Matcher matcher = TAG.matcher(content);
        while (matcher.find()) {
            int icon = resolve(matcher.group());
            if (icon != 0) {
                text.setSpan(span(context, icon, size), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    public void displayEmoticon(TextView textView, String content) {
        textView.setText(parserContent(textView.getContext(), content, lineHeight(textView)));
    }

    public void insert2View(EditText editText, Emoticon emoticon) {
        SpannableStringBuilder tag = new SpannableStringBuilder(emoticon.getTag());
        tag.setSpan(span(editText.getContext(), emoticon.getIcon(), lineHeight(editText)), 0, tag.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable editable = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        editable.replace(start, Math.max(start, end), tag);
    }

    /** Deletes the selection, else the emoticon or the one character before the cursor. */
    public static void deleteEvent(EditText editText) {
        Editable editable = editText.getText();
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        if (start < 0) {
            return;
        }
        if (start != end) {
            editable.delete(Math.min(start, end), Math.max(start, end));
            return;
        }
        if (start == 0) {
            return;
        }
        int from = Character.offsetByCodePoints(editable, start, -1);
        for (ImageSpan span : editable.getSpans(start - 1, start, ImageSpan.class)) {
            if (editable.getSpanEnd(span) == start) {
                from = Math.min(from, editable.getSpanStart(span));
            }
        }
        editable.delete(from, start);
    }

    private int resolve(String tag) {
        for (EmoticonResolver resolver : resolvers) {
            int icon = resolver.resolve(tag);
            if (icon != 0) {
                return icon;
            }
        }
        return 0;
    }

    private static ImageSpan span(Context context, int icon, int size) {
        Drawable drawable = ContextCompat.getDrawable(context, icon);
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable);
    }

    private static int lineHeight(TextView textView) {
        Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top);
    }
}

/*
 * Stand-in for the chat keyboard library (cn.bravanex chatkeyboard, not served): a small working
 * replacement with the members this project calls. An emoticon panel built into the given
 * container (a grid of the current set's emoticons, a tab per set and a delete key) that takes the
 * soft keyboard's place: getKbState() tells which of the two shows.
 */
package cn.bravanex.chatkeyboard.lib;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.bravanex.chatkeyboard.lib.callback.OnEmoticonClickListener;
import cn.bravanex.chatkeyboard.lib.data.PageSet;
import cn.bravanex.emoticons.emoticons.Emoticon;
import cn.bravanex.emoticons.emoticons.EmoticonResolver;
import cn.bravanex.emoticons.emoticons.XEmoticon;

public class Kb {
    /** Neither the panel nor the soft keyboard shows. */
    public static final int STATE_CLOSED = 100;
    /** The emoticon panel shows. */
    public static final int STATE_EMOTICON = 101;
    /** The soft keyboard shows. */
    public static final int STATE_SOFT_KEYBOARD = 102;
    public static final String DELETE_OPERATION = "DELETE_OPERATION";

    private final Context context;
    private final ViewGroup container;
    private final List<PageSet> pageSets;
    private final OnEmoticonClickListener listener;
    private final GridView grid;
    private int state = STATE_CLOSED;
    private int pageIndex;

    private Kb(Builder builder) {
        context = builder.fragment.getContext();
        container = builder.container;
        pageSets = builder.pageSets;
        listener = builder.listener;

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        grid = new GridView(context);
        panel.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(160)));
        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < pageSets.size(); i++) {
            final int index = i;
            ImageView tab = new ImageView(context);
            tab.setImageResource(pageSets.get(i).getIcon());
            tab.setPadding(dp(8), dp(4), dp(8), dp(4));
            tab.setOnClickListener(v -> showPage(index));
            tabs.addView(tab, new LinearLayout.LayoutParams(dp(48), dp(40)));
        }
        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setGravity(Gravity.CENTER);
        delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOperation(DELETE_OPERATION);
            }
        });
        tabs.addView(delete, new LinearLayout.LayoutParams(0, dp(40), 1));
        panel.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (container != null) {
            container.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.setVisibility(View.GONE);
        }
        if (!pageSets.isEmpty()) {
            showPage(0);
        }
    }

    private void showPage(int index) {
        pageIndex = index;
        final PageSet pageSet = pageSets.get(index);
        final XEmoticon emoticons = new XEmoticon.Builder()
                .addResolverFactory(EmoticonResolver.of(pageSet.getEmoticons())).build();
        grid.setNumColumns(pageSet.getColumn());
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return pageSet.getEmoticons().size();
            }

            @Override
            public Emoticon getItem(int position) {
                return pageSet.getEmoticons().get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, dp(6), 0, dp(6));
                cell.setText(emoticons.parserContent(context, getItem(position).getTag(), dp(28)));
                return cell;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onEmoticonClick(pageSet.getEmoticons().get(position), 0, pageIndex);
            }
        });
    }

    public int getKbState() {
        return state;
    }

    /** Shows the emoticon panel in the soft keyboard's place. */
    public void showKb() {
        hideSoftInput();
        setPanelVisible(true);
        state = STATE_EMOTICON;
    }

    public void openSoftKeyboard(EditText editText) {
        setPanelVisible(false);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        state = STATE_SOFT_KEYBOARD;
    }

    /** Hides the soft keyboard; the emoticon panel takes its place. */
    public void closeSoftKeyboard() {
        showKb();
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && container != null) {
            imm.hideSoftInputFromWindow(container.getWindowToken(), 0);
        }
    }

    private void setPanelVisible(boolean visible) {
        if (container != null) {
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class Builder {
        private final Fragment fragment;
        private final List<PageSet> pageSets = new ArrayList<>();
        private OnEmoticonClickListener listener;
        private ViewGroup container;

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder addPageSet(PageSet pageSet) {
            pageSets.add(pageSet);
            return this;
        }

        public Builder setOnEmoticonClickListener(OnEmoticonClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** The view the panel is built into. */
        public Builder with(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Kb build() {
            return new Kb(this);
        }
    }
}

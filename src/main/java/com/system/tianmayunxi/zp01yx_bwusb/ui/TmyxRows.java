package com.system.tianmayunxi.zp01yx_bwusb.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.system.tianmayunxi.zp01yx_bwusb.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The rows of the module's plain lists (goods, themes, comments, report reasons): a name and a
 * line below it, from the server's items as they come (maps).
 */
public abstract class TmyxRows extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

    public TmyxRows() {
        // The rows start empty; setNewData or addData fill them once an answer comes.
        super(R.layout.item_row_zp01yx_bwusb, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        helper.setText(R.id.tv_name, name(item));
        helper.setText(R.id.tv_desc, desc(item));
    }

    protected abstract String name(Map<String, Object> item);

    protected abstract String desc(Map<String, Object> item);

    /** The items of an answer's "list". */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> items(Object data) {
        // Anything that is not a map, or a map without a "list", gives an empty list rather than
        // null, so callers can pass it on unchecked.
        Object list = data instanceof Map ? ((Map<String, Object>) data).get("list") : null;
        return list instanceof List ? (List<Map<String, Object>>) list : new ArrayList<>();
    }

    /** A number of an answer as an int ("12" or 12.0 give 12). */
    public static int number(Object value) {
        // A Number is cut toward zero (12.7 gives 12). Anything else is parsed from its text, so
        // null or "abc" throws NumberFormatException.
        return value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(String.valueOf(value));
    }
}

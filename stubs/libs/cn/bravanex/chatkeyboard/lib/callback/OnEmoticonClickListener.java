/*
 * Stand-in for the chat keyboard library (cn.bravanex chatkeyboard, not served): a small working
 * replacement with the members this project calls. Hears the emoticon panel: a picked emoticon, or
 * an operation such as its delete key ("DELETE_OPERATION").
 */
package cn.bravanex.chatkeyboard.lib.callback;

import cn.bravanex.emoticons.emoticons.Emoticon;

public interface OnEmoticonClickListener {

    void onEmoticonClick(Emoticon emoticon, int actionType, int pageIndex);

    void onOperation(String optical);
}

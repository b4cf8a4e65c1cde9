/*
 * Stand-in for the emoticon library (cn.bravanex emoticons, not served): a small working
 * replacement with the members this project calls. The default emoticon set (pictures
 * src/main/res/mipmap-xhdpi/d_*.png, placeholders; the app's one R holds them).
 */
package cn.bravanex.emoticons.def;

import com.tm.g01jfsc_zk65m.R;

import java.util.ArrayList;

import cn.bravanex.emoticons.emoticons.Emoticon;

public class DefEmoticonUtils {

    public static ArrayList<Emoticon> getEmoticonList() {
        ArrayList<Emoticon> list = new ArrayList<>();
        list.add(new Emoticon("[微笑]", R.mipmap.d_weixiao));
        list.add(new Emoticon("[哈哈]", R.mipmap.d_haha));
        list.add(new Emoticon("[爱你]", R.mipmap.d_aini));
        list.add(new Emoticon("[泪]", R.mipmap.d_lei));
        list.add(new Emoticon("[怒]", R.mipmap.d_nu));
        list.add(new Emoticon("[吃惊]", R.mipmap.d_chijing));
        list.add(new Emoticon("[赞]", R.mipmap.d_zan));
        list.add(new Emoticon("[心]", R.mipmap.d_xin));
        return list;
    }
}

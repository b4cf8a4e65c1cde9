/*
 * Stand-in for the emoticon library (cn.bravanex emoticions, not served): a small working
 * replacement with the members this project calls. The second emoticon set (pictures
 * src/main/res/mipmap-xhdpi/lxh_*.png, placeholders; the app's one R holds them).
 */
package cn.bravanex.emoticions.xlh;

import com.tm.g01jfsc_zk65m.R;

import java.util.ArrayList;

import cn.bravanex.emoticons.emoticons.Emoticon;

public class XlhEmoticonUtils {

    public static ArrayList<Emoticon> getEmoticonList() {
        ArrayList<Emoticon> list = new ArrayList<>();
        list.add(new Emoticon("[笑哈哈]", R.mipmap.lxh_xiaohaha));
        list.add(new Emoticon("[好喜欢]", R.mipmap.lxh_haoxihuan));
        list.add(new Emoticon("[好棒]", R.mipmap.lxh_haobang));
        list.add(new Emoticon("[去旅行]", R.mipmap.lxh_qulvxing));
        return list;
    }
}

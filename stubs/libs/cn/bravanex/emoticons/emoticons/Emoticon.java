/*
 * Stand-in for the emoticon library (cn.bravanex emoticons, not served): a small working
 * replacement with the members this project calls. One emoticon: the tag written in the text, such
 * as "[微笑]", and its picture.
 */
package cn.bravanex.emoticons.emoticons;

public class Emoticon {
    private final String tag;
    private final int icon;

    public Emoticon(String tag, int icon) {
        this.tag = tag;
        this.icon = icon;
    }

    public String getTag() {
        return tag;
    }

    public int getIcon() {
        return icon;
    }
}

/*
 * Stand-in for the emoticon library (cn.bravanex emoticons, not served): a small working
 * replacement with the members this project calls. Finds the picture of a tag in one emoticon set.
 */
package cn.bravanex.emoticons.emoticons;

import java.util.List;

public interface EmoticonResolver {

    /** The picture's resource id, or 0 when the tag is not in this set. */
    int resolve(String tag);

    static EmoticonResolver of(List<Emoticon> emoticons) {
        return tag -> {
            for (Emoticon emoticon : emoticons) {
                if (emoticon.getTag().equals(tag)) {
                    return emoticon.getIcon();
                }
            }
            return 0;
        };
    }
}

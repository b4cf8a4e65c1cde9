/*
 * Stand-in for the emoticon library (cn.bravanex emoticions, not served): a small working
 * replacement with the members this project calls. Finds the pictures of the second set's tags.
 */
package cn.bravanex.emoticions.xlh;

import cn.bravanex.emoticons.emoticons.EmoticonResolver;

public class XlhResolverFactory {

    public static EmoticonResolver create() {
        return EmoticonResolver.of(XlhEmoticonUtils.getEmoticonList());
    }
}

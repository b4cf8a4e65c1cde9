/*
 * Stand-in for the emoticon library (cn.bravanex emoticons, not served): a small working
 * replacement with the members this project calls. Finds the pictures of the default set's tags.
 */
package cn.bravanex.emoticons.def;

import cn.bravanex.emoticons.emoticons.EmoticonResolver;

public class DefResolverFactory {

    public static EmoticonResolver create() {
        return EmoticonResolver.of(DefEmoticonUtils.getEmoticonList());
    }
}

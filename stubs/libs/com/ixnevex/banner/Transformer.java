/*
 * Stand-in for com.ixnevex.banner (not served): the names of the slide animations.
 */
package com.ixnevex.banner;

public class Transformer {
    public static final Class<Transformer> RotateDown = Transformer.class;
}

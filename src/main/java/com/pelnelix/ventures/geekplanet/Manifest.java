/*
 * Holds one custom permission name as a constant, shaped like Android's Manifest.permission class.
 */
package com.pelnelix.ventures.geekplanet;

/**
 * 自定义权限方法
 */
public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.pelnelix.ventures.geekplanet.permission.JPUSH_MESSAGE";
    }

}

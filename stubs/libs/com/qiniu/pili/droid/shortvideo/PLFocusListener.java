/*
 * Stand-in for Qiniu PLDroid short video (com.qiniu.pili.droid.shortvideo, not served): plain
 * stand-in, no camera or encoder; see PLShortVideoRecorder.
 */
package com.qiniu.pili.droid.shortvideo;

/** Told of camera focus; this stand-in has no camera, so it is never told. */
public interface PLFocusListener {
}

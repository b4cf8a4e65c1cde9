/*
 * Stand-in for AgentWeb (com.just.agentweb, not served): a small working replacement with the
 * members this project calls. The page's chrome callbacks (title, progress), as the platform's.
 */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}

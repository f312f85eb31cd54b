// Stand-in for the EaseUI kit: its constants class (the app's Constant extends it).
package com.hyphenate.easeui;

public class EaseConstant {
}

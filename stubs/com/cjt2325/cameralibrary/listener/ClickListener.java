// Stand-in for CameraView: the left (back) button.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}

/*
 * Callback receiving a list of image strings and one index.
 */
package com.telbetia.callback;

import java.util.List;

public interface ImgClickListener {

    void imgClick(List<String> imgs, int index);
}

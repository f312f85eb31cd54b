// Stand-in for smart-swipe: the edge "back" consumer (no bezier drawing here).
package com.billy.android.swipe.consumer;

import com.billy.android.swipe.SwipeConsumer;

public class BezierBackConsumer extends SwipeConsumer {
}

/*
 * Callback delivering a string tag and an argument object.
 */
package com.telbetia.callback;

public interface IListener {
    void notifyEvent(String tag, Object args);
}

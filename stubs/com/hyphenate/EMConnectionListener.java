// Stand-in for the Hyphenate IM SDK: told when the chat client connects or disconnects.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}

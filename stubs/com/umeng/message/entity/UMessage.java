// Stand-in for the Umeng push SDK: a plain stand-in that does nothing off this machine.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public Map<String, String> extra;
}

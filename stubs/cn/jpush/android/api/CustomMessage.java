// Stand-in for the JPush SDK: a plain stand-in that receives no pushes and does nothing off this machine.
package cn.jpush.android.api;

public class CustomMessage {
}

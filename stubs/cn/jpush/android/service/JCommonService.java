// Stand-in for the JPush SDK: a plain stand-in that receives no pushes and does nothing off this machine.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

// Stand-in for the JPush SDK (cn.jpush.android, not served by any registry): the members this app calls, written from its callers.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送的常驻服务. 这里没有推送通道, 服务只是可以被启动和绑定
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

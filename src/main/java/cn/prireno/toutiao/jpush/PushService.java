/*
 * Subclasses JPush's JCommonService without adding any members.
 */
package cn.prireno.toutiao.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}

/*
 * Receives JPush broadcast intents and handles each by its action: it logs registration ids,
 * rich-push callbacks and connection changes, turns custom messages and notifications into news
 * list items and EventBus events, and on a tapped notification starts an activity chosen from the
 * news type in the JSON extra. onReceive stores the Context in mContext before anything else, and
 * isRunningApp and isRunningForeground read that field, so they only work once onReceive has set
 * it. isRunningApp decides whether a tapped notification opens in-app screens directly or goes
 * through the package's launch intent. Any exception thrown while handling an intent is caught at
 * the end of onReceive, and handling stops there.
 */
package cn.prireno.toutiao.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import cn.prireno.toutiao.beans.BenifitListBean;
import cn.prireno.toutiao.beans.JpushBean;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.event.ShowRed;
import cn.prireno.toutiao.ui.activities.CommonDetailAct;
import cn.prireno.toutiao.ui.activities.MainAct;
import cn.prireno.toutiao.utils.DateUtils;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.UrlTranferUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-Example";


    @Override
    public void onReceive(final Context mContext, Intent intent) {
        // Must come first, because isRunningApp reads mContext to get the ActivityManager.
        this.mContext=mContext;
        try {
            Bundle bundle = intent.getExtras();
            Logger.d(TAG, "11111[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            // Only one branch runs per intent, and the choice rests on exact string equality with
            // the action.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "extraJson11[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE") + "===" + bundle.getString("cn.jpush.android.ALERT") + "===" );
                String extraJson = bundle.getString("cn.jpush.android.EXTRA");
                LogUtils.error("extraJson22===" + extraJson);
                // The JSON in the EXTRA string supplies pushTime, newsType and url. The title and
                // abstract come from the message keys of the bundle instead.
                JpushBean jpushmessage=GsonUtil.parseJsonToBean(extraJson,JpushBean.class);
                DateUtils.comPareTime(jpushmessage.getPushTime());
                ListBean.VideolistBean listBean=new ListBean.VideolistBean();
                // Concatenating with an empty string turns the int id into text, so id 5 becomes
                // "5". A Bundle returns 0 for a missing int key, which gives "0".
                listBean.setNewsId(""+bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
                listBean.setNewsType(jpushmessage.getNewsType());
                listBean.setUrl(jpushmessage.getUrl());
                listBean.setTitle(bundle.getString("cn.jpush.android.TITLE"));
                listBean.setAbstracts(bundle.getString("cn.jpush.android.MESSAGE"));
                // The list item is posted only when comPareTime returns true for the push time,
                // but ShowRed(true) on the next line is posted in every case.
                if(DateUtils.comPareTime(jpushmessage.getPushTime())){
                    EventBus.getDefault().post(listBean);
                }
                EventBus.getDefault().post(new ShowRed(true));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                String extraJson = bundle.getString("cn.jpush.android.EXTRA");
                LogUtils.error("extraJson11===" + extraJson);
                JpushBean jpushmessage=GsonUtil.parseJsonToBean(extraJson,JpushBean.class);
                LogUtils.error("extraJson22===" +new Gson().toJson(jpushmessage));
                ListBean.VideolistBean listBean=new ListBean.VideolistBean();
                listBean.setNewsId(""+bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
                listBean.setNewsType(jpushmessage.getNewsType());
                listBean.setUrl(jpushmessage.getUrl());
                listBean.setTitle(bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
                listBean.setAbstracts(bundle.getString("cn.jpush.android.ALERT"));
                // Every received notification posts ShowRed(true), whatever its content.
                EventBus.getDefault().post(new ShowRed(true));
                Log.e("jpush",bundle.getString("cn.jpush.android.ALERT")+"===="+bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE")+"======"+bundle.getString("cn.jpush.android.ALERT_TYPE")+"===="+bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                LogUtils.error(TAG+"==="+bundle.getString("cn.jpush.android.EXTRA"));
                String extraJson = bundle.getString("cn.jpush.android.EXTRA");
                LogUtils.error(TAG+"==="+extraJson);

                JpushBean jpushmessage=GsonUtil.parseJsonToBean(extraJson,JpushBean.class);
                // Picks in-app navigation when one of up to 100 running tasks has this package as
                // both its top and base activity. Otherwise the package's launch intent is used.
                if(isRunningApp()){//运行时的处理
                    Logger.d(TAG, "[MyReceiver] 用户点击打开了通知111111");
                    // newsType 16 opens MainAct, 8 opens CommonDetailAct with a title and a
                    // converted URL, and any other value opens CommonDetailAct with the bean under
                    // "DETAIL".
                    if (jpushmessage.getNewsType()==16) {
                        Intent mainintent = new Intent();
                        mainintent.setClass(mContext, MainAct.class);
                        // NEW_TASK is required because a receiver's Context is not an Activity.
                        // CLEAR_TOP reuses an existing instance and drops any activities above it.
                        mainintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(mainintent);

                    } else if(jpushmessage.getNewsType() == 8) {
                        //跳到优惠信息
                        LogUtils.info("jinyouhui");
                        Intent i = new Intent();
                        i.setClass(mContext, CommonDetailAct.class);
                        BenifitListBean.ListBean listBean = new BenifitListBean.ListBean();

                        i.putExtra("title", "优惠");
                        // The same converted URL goes both into the single-item "list" extra and
                        // into the "loadurl" extra.
                        listBean.setUrl(UrlTranferUtil.getFinalUrl(jpushmessage.getUrl()));

                        List<BenifitListBean.ListBean> list = new ArrayList<>();
                        list.add(listBean);
                        Bundle data = new Bundle();
                        // The cast holds because ArrayList implements Serializable.
                        data.putSerializable("list", (Serializable) list);
                        i.putExtras(data);
                        i.putExtra("loadurl", UrlTranferUtil.getFinalUrl(jpushmessage.getUrl()));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(i);

                    }else{

                        //跳到详情
                        ListBean.VideolistBean listBean=new ListBean.VideolistBean();
                        listBean.setUrl(jpushmessage.getUrl());
                        listBean.setNewsType(jpushmessage.getNewsType());
                        Bundle data = new Bundle();
                        // The detail screen gets the same bean twice: under "DETAIL" and as the
                        // only element of "list".
                        data.putSerializable("DETAIL", listBean);

                        List<ListBean.VideolistBean> list = new ArrayList<>();
                        list.add(listBean);
                        data.putSerializable("list", (Serializable) list);
                        Intent i = new Intent(mContext, CommonDetailAct.class);
                        i.putExtras(data);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(i);

                    }

                }else{//应用为后台或杀掉状态下的处理

                    Logger.d(TAG, "[MyReceiver] 用户点击打开了通知2222222");

                    if (jpushmessage.getNewsType()==16) {
                        Intent mainintent = new Intent();
                        PackageManager packageManager = mContext.getPackageManager();
                        // getLaunchIntentForPackage returns null when the package has no launcher
                        // entry. setFlags would then throw, and the outer catch ends handling.
                        Intent intent2 = packageManager.getLaunchIntentForPackage(APP_NAME1);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);//如果应用程序已经在Task中运行，就不再启动一个新应用，而只是启闭已有的，使其调至Activity Stack的最顶端
                        mContext.startActivity(intent2);

                    }  else{

                        Intent i = new Intent();
                        PackageManager packageManager = mContext.getPackageManager();
                        i = packageManager.getLaunchIntentForPackage(APP_NAME1);
                        i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);//如果应用程序已经在Task中运行，就不再启动一个新应用，而只是启闭已有的，使其调至Activity Stack的最顶端
                        // Unlike the type-16 path, this launch carries the whole push bundle under
                        // "start_bundle", so the started activity can read the push data.
                        i.putExtra("start_bundle", bundle);
                        mContext.startActivity(i);

                    }

                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Reads false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){

        }

	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds one "\nkey:..., value:..." line per bundle key. It uses typed getters for the int
		// and boolean keys and expands the EXTRA JSON into one line per field.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
		    } else if (key.equals("cn.jpush.android.EXTRA")) {
				// An absent or empty EXTRA writes only a log entry and adds no line.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Logger.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						// For example, an EXTRA of {"url":"a","newsType":8} adds two lines, both
						// labelled with the EXTRA key, one per JSON field.
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// Malformed JSON leaves out the EXTRA lines, and the loop goes on with the
					// next key.
					Logger.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}

	// forward a custom message as a local broadcast while MainAct is in the foreground
	private void processCustomMessage(Context context, Bundle bundle) {
		// Does nothing unless MainAct.isForeground is true.
		if (MainAct.isForeground) {
			String message = bundle.getString("cn.jpush.android.MESSAGE");
			String extras = bundle.getString("cn.jpush.android.EXTRA");
			Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
			msgIntent.putExtra("message", message);
			// The raw extras string is attached only if it is non-empty and parses to a JSON
			// object with at least one key. "{}" or malformed JSON adds no "extras".
			if (!ExampleUtil.isEmpty(extras)) {
				try {
					JSONObject extraJson = new JSONObject(extras);
					if (extraJson.length() > 0) {
						msgIntent.putExtra("extras", extras);
					}
				} catch (JSONException e) {

				}

			}
			// Also copies every entry of the original push bundle onto the outgoing intent.
			msgIntent.putExtras(bundle);
			// A local broadcast is delivered only to receivers registered in this process.
			LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
		}
	}

    private Context mContext;
    /**
     * Used both to recognise this app's tasks and to look up its launch intent.
     */
    private static final String APP_NAME1="cn.prireno.toutiao";

    /**
     * Looks only at the most recent task and returns true when its top activity's package equals
     * this context's package. get(0) throws if the task list comes back empty.
     */
    private boolean isRunningForeground() {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        //get the info from the currently running task
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
        String currentPackageName = taskList.get(0).topActivity.getPackageName();
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(mContext.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Reassigned on each isRunningApp call.
     */
    ActivityManager activityManager = null;
    private boolean isRunningApp() {
        activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

        // A task whose base activity is in this app but whose top activity belongs to another
        // package does not count as running.
        List<ActivityManager.RunningTaskInfo> rtis = activityManager.getRunningTasks(100);

        for (ActivityManager.RunningTaskInfo e :rtis){
            if(e.topActivity.getPackageName().equals(APP_NAME1) && e.baseActivity.getPackageName().equals(APP_NAME1)){
                return true;
            }
        }
        return false;
    }
}

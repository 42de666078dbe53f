/*
 * Fetches a comment list from the server: getComment reads the user fixed at construction, fills
 * the request with that user's id, nickname and avatar plus values inherited from StatisticsModel,
 * and queues the call so the result reaches the given callback.
 */
package com.cyralin.eastfirst.common.domain.model;

import android.content.Context;
import android.util.Log;

import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.bean.bean.User;

import retrofit2.Call;
import retrofit2.Callback;

public class PensonageCentreCommentModel extends StatisticsModel {
    User mLoginInfo;
    /**
     * The user must be non-null, since getComment reads it on every call.
     */
    public PensonageCentreCommentModel(Context context,User mloginInfo) {

        super(context);
        mLoginInfo = mloginInfo;
    }

    /**
     * 访问服务器获取评论列表，结果交给回调
     */
    public void getComment(final Context ctx, String replyId, String articleType, String j, String u, String p,String ouid,
                           Callback<ReviewInfo> discussCallBack) {

        String url = ApiUrls.commentUrl;
        ApiService service = ServiceFactory.create(ApiService.class);
        String ttloginid = mLoginInfo.getId();
        String userName=mLoginInfo.getNickName();
        String portrait=mLoginInfo.getAvatarUrl();
        // qid, ime, softType, device and the other names not declared here are inherited from
        // StatisticsModel.
        Call<ReviewInfo> call = service.getComment(url, qid, ime, null, softType, softName,
                null, null, null, osType,
                null, pix, ime, "0", "0", null,
                ver, appqid,null, apptypeid, appver,
                "-1", "0", device, articleType, j,
                u,p,ouid,ttloginid,userName,portrait);
        Log.e("tag", "ttloginid==>" + ttloginid+" userName==>"+userName+" "+portrait);
        // enqueue runs the request asynchronously and delivers success or failure to
        // discussCallBack, so getComment returns before any result.
        call.enqueue(discussCallBack);
    }
}

package com.cyralin.eastfirst.business.channel.newschannel.manager;

import android.content.Context;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's channels (in their order) and the others that can be added, kept on the device and
 * with the server; and the subscription catalogs (a TitleInfo a main type, its catalogs). Until
 * the user changed them, the channels are the ones the server keeps for this device; message 18
 * tells they came.
 */
public class ChannelDataManager2 {
    private static final Type LIST = new TypeToken<List<TitleInfo>>() { }.getType();
    private static final Gson GSON = new Gson();
    private static ChannelDataManager2 instance;
    private final Context context;
    private List<TitleInfo> mineList;
    private List<TitleInfo> recommendList;
    private ArrayList<TitleInfo> titleInfoList = new ArrayList<>();
    /** Whether the user wants his channels synced when asked after a sign-in (the main screen asks). */
    private boolean needSync;

    private ChannelDataManager2(Context context) {
        this.context = context;
        mineList = read("channel_mine");
        recommendList = read("channel_recommend");
    }

    public static synchronized ChannelDataManager2 getInstance() {
        if (instance == null || instance.context != ResourceUtils.getContext()) {
            instance = new ChannelDataManager2(ResourceUtils.getContext());
            instance.load();
        }
        return instance;
    }

    private List<TitleInfo> read(String key) {
        List<TitleInfo> list = GSON.fromJson(SpUtils.getString(context, key, "[]"), LIST);
        return list == null ? new ArrayList<>() : list;
    }

    /** Asks the server for the channels and the catalogs. */
    private void load() {
        ServiceFactory.create(ApiService.class).getChannels(ApiUrls.channelListUrl, params())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoaded, error -> {
                    // the kept channels stay
                });
    }

    private void onLoaded(JsonObject answer) {
        if (mineList.isEmpty()) {
            mineList = GSON.fromJson(answer.get("mine"), LIST);
            recommendList = GSON.fromJson(answer.get("recommend"), LIST);
            save();
        }
        titleInfoList = GSON.fromJson(answer.get("catalog"), new TypeToken<ArrayList<TitleInfo>>() { }.getType());
        notifyChannelChanged(18, null);
    }

    /** With true the channels are asked for again (a sign-in changes them). */
    public void setNeedRefresh(boolean needRefresh) {
        if (needRefresh) {
            load();
        }
    }

    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("softtype", AppConstants.softType);
        params.put("ime", DeviceInfo.getIme());
        return params;
    }

    /** The user's channels, in their order (the list itself). */
    public List<TitleInfo> getMineList() {
        return mineList;
    }

    public List<TitleInfo> getChannelList() {
        return mineList;
    }

    public List<TitleInfo> getSubscribed() {
        return mineList;
    }

    public List<TitleInfo> getRecommendList() {
        return recommendList;
    }

    /** The subscription catalogs by main type. */
    public List<TitleInfo> getTitleInfoList() {
        return titleInfoList;
    }

    /** Whether a channel of this name is the user's. */
    public boolean isSubscribed(TitleInfo info) {
        return mineList.contains(info);
    }

    /** Whether a channel of this name is known, the user's or not. */
    public boolean hasChannel(TitleInfo info) {
        return mineList.contains(info) || recommendList.contains(info);
    }

    /** The type of the known channel of this name. */
    public String getChannelType(TitleInfo info) {
        for (List<TitleInfo> list : new List[]{mineList, recommendList}) {
            int i = list.indexOf(info);
            if (i >= 0) {
                return list.get(i).getType();
            }
        }
        return info.getType();
    }

    /** Adds a channel to the user's (mode 2: last), as the user subscribed it. */
    public void updateChannel(TitleInfo info, int mode) {
        if (!mineList.contains(info)) {
            recommendList.remove(info);
            mineList.add(mode == 2 ? mineList.size() : 0, info);
            changed();
        }
    }

    /** Drops a channel from the user's: it is offered again. */
    public void removeChannel(TitleInfo info) {
        if (mineList.remove(info)) {
            recommendList.add(0, info);
            changed();
        }
    }

    /** Channels added ("1", last) or dropped by their names; those already so stay. */
    public void changeChannels(String[] names, String[] operates) {
        for (int i = 0; i < names.length; i++) {
            for (TitleInfo info : new ArrayList<>("1".equals(operates[i]) ? recommendList : mineList)) {
                if (names[i].equals(info.getName_gbk())) {
                    if ("1".equals(operates[i])) {
                        updateChannel(info, 2);
                    } else {
                        removeChannel(info);
                    }
                }
            }
        }
    }

    /** The user's channels after an edit (before: as they were); the others are what is left. */
    public void saveChannels(List<TitleInfo> before, List<TitleInfo> after) {
        if (before.equals(after) && before.size() == after.size()) {
            return;
        }
        List<TitleInfo> known = new ArrayList<>(mineList);
        known.addAll(recommendList);
        known.addAll(before);
        mineList = new ArrayList<>(after);
        recommendList = new ArrayList<>();
        for (TitleInfo info : known) {
            if (!mineList.contains(info) && !recommendList.contains(info)) {
                recommendList.add(info);
            }
        }
        changed();
    }

    /** The user's channels as a page that left some out keeps them (nothing when none came). */
    public void updateUserChannels(List<TitleInfo> list) {
        if (list != null) {
            saveChannelList(list);
        }
    }

    public void saveChannelList(List<TitleInfo> list) {
        mineList = list;
        save();
    }

    /** Tells the server the user's channels (their names, in order). */
    public void syncChannelList(List<TitleInfo> list) {
        Map<String, String> fields = params();
        StringBuilder names = new StringBuilder();
        for (TitleInfo info : list) {
            names.append(names.length() == 0 ? "" : ",").append(info.getName());
        }
        fields.put("names", names.toString());
        ServiceFactory.create(ApiService.class).postNews(ApiUrls.channelSyncUrl, fields)
                .subscribeOn(Schedulers.io())
                .subscribe(body -> body.close(), error -> {
                    // kept on the device; the next change sends them again
                });
    }

    public void setNeedSync(boolean needSync) {
        this.needSync = needSync;
    }

    public void notifyChannelChanged(int code, Object data) {
        NotifyCenter.getInstance().sendMessage(new NotifyMsgEntity(code, data));
    }

    private void changed() {
        save();
        syncChannelList(mineList);
        notifyChannelChanged(19, null);
    }

    private void save() {
        SpUtils.putString(context, "channel_mine", GSON.toJson(mineList, LIST));
        SpUtils.putString(context, "channel_recommend", GSON.toJson(recommendList, LIST));
    }
}

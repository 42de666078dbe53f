package com.cyralin.eastfirst.common.domain.interactor.helper;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

import org.json.JSONObject;

/**
 * The polled config's values that screens read from the settings under the config's own names:
 * the switches, numbers and texts (handleConfig), and the values that are JSON themselves, kept
 * as their JSON text (handleExtraConfig). A value the config leaves out keeps what was stored.
 */
public class ConfigJsonHelper {
    private static final String[] CONFIG_KEYS = {"app_recommend", "bind_mobile_reward", "debug_on",
            "invite_friend_v_money", "invite_timeover", "is_show_comments", "is_show_pinglun_btn_on_top_bar",
            "profit_ori_home", "profit_video_end", "profit_video_end_show_time", "reviewConfig", "show_mission",
            "show_wallet", "show_wenjuan", "sync_contact", "taobao_imgs_adv", "zhuangbility"};
    private static final String[] EXTRA_CONFIG_KEYS = {"h5_url_rule", "second_cloumns", "tdcodebg"};

    public static void handleConfig(JSONObject config) {
        store(config, CONFIG_KEYS);
    }

    public static void handleExtraConfig(JSONObject config) {
        store(config, EXTRA_CONFIG_KEYS);
    }

    private static void store(JSONObject config, String[] keys) {
        for (String key : keys) {
            Object value = config.opt(key);
            if (value != null && value != JSONObject.NULL) {
                SpUtils.put(ResourceUtils.getContext(), key, value);
            }
        }
    }
}

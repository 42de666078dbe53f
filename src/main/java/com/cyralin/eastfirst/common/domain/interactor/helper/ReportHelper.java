package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.text.TextUtils;

import com.cyralin.eastfirst.business.applog.helper.AppLogHelper;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager2;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

/**
 * Reports what the user did to a channel (its type code; the channel, 1 added or 0 dropped, where)
 * to the app log; type 13 (the channel screen's) also makes the change to the user's channels.
 */
public class ReportHelper {

    public static void report(int type, String name, String operate, String source) {
        AppLogHelper.getInstance(ResourceUtils.getContext()).report("channel",
                type + "@#" + name + "@#" + operate + "@#" + source);
        if (type == 13) {
            ChannelDataManager2.getInstance().changeChannels(name.split(","), operate.split(","));
        }
    }

    /** Several channels at once, one entry each in the three lists. */
    public static void report(int type, List<String> names, List<Integer> operates, List<String> sources) {
        report(type, TextUtils.join(",", names), TextUtils.join(",", operates), TextUtils.join(",", sources));
    }
}

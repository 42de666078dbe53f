package com.cyralin.eastfirst.business.offdownload.data;

/**
 * Where an offline download is: the channel at hand ("3/10" of the channels, its name), its news
 * ("7/20"), and at its end whether every channel came whole.
 */
public class OffLineDownLoadInfo {
    private String percent = "";
    private String progress = "";
    private String channelName = "";
    private boolean downLoadAllFinisnedSuccess;

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public boolean isDownLoadAllFinisnedSuccess() {
        return downLoadAllFinisnedSuccess;
    }

    public void setDownLoadAllFinisnedSuccess(boolean success) {
        downLoadAllFinisnedSuccess = success;
    }
}

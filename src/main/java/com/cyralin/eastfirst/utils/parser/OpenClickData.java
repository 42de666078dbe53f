package com.cyralin.eastfirst.utils.parser;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A link that opens the app (a notification's "parm1"): JSON with the kind of content, "type" (as
 * a push's push_type: 1 topic, 2 web page, 3 nothing to open, else an article), and its address,
 * "data".
 */
public class OpenClickData {
    public int type;
    public String data;

    public void parse(Context context, String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        type = json.optInt("type");
        data = json.optString("data");
    }

    public void reset() {
        type = 0;
        data = null;
    }
}

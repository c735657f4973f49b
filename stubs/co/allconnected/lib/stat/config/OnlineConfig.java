/*
 * Stand-in for the VPN SDK's remote config: no server is reached, so the values are the defaults of
 * the app's XML resource (<entry><key/><value/></entry>).
 */
package co.allconnected.lib.stat.config;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class OnlineConfig {
    private static OnlineConfig instance;
    private final Context context;
    private final int defaultsId;
    private final Map<String, String> values = new HashMap<>();

    private OnlineConfig(Context context, int defaultsId) {
        this.context = context.getApplicationContext();
        this.defaultsId = defaultsId;
    }

    public static OnlineConfig getInstance(Context context, int defaultsId) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new OnlineConfig(context, defaultsId);
        }
        return instance;
    }

    public void fetch() {
        values.clear();
        try (XmlResourceParser parser = context.getResources().getXml(defaultsId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    values.put(key, parser.getText().trim());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("online config defaults not read", e);
        }
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(values.get(key));
    }
}

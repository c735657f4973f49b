/*
 * Stand-in for the VPN SDK's ad manager: no ad network is reached. A load fills a placement from the
 * JSON ad file that the system property "ads.file" names ({"placement": [{"type": ..., "title": ...,
 * "description": ..., "call_to_action": ..., "icon_url": ..., "image_url": ..., "format": ...}]});
 * with no file, or none for the placement, nothing fills.
 */
package co.allconnected.lib.ad;

import android.content.Context;
import android.util.Log;

import co.allconnected.lib.ad.base.BaseAd;
import co.allconnected.lib.ad.interstitial.InterstitialNativeAd;
import co.allconnected.lib.ad.nativead.AdmobNativeAd;
import co.allconnected.lib.ad.nativead.BaseNativeAd;
import co.allconnected.lib.ad.nativead.FacebookNativeAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManager {
    private static final Map<String, List<BaseAd>> ads = new HashMap<>();
    private final Context context;
    private final String placement;
    private final String[] includeTypes;
    private final String[] excludeTypes;

    private AdManager(Builder builder) {
        context = builder.context;
        placement = builder.placement;
        includeTypes = builder.includeTypes;
        excludeTypes = builder.excludeTypes;
    }

    @SuppressWarnings("unchecked")
    public static <T extends BaseAd> List<T> getAds(String placement) {
        return (List<T>) ads.get(placement);
    }

    public static BaseAd getLoadedAd(Context context, String placement, boolean preload, boolean parallel) {
        List<BaseAd> list = ads.get(placement);
        if (list != null) {
            for (BaseAd ad : list) {
                if (ad.isLoaded()) return ad;
            }
        }
        return null;
    }

    public static BaseAd getAd(Context context, String placement) {
        return getLoadedAd(context, placement, false, false);
    }

    /**
     * Replaces the placement's ads with those the ad file gives it.
     */
    public void load() {
        String file = System.getProperty("ads.file");
        ads.put(placement, new ArrayList<BaseAd>());
        if (file == null) return;
        try {
            JSONObject all = new JSONObject(new String(Files.readAllBytes(new File(file).toPath()), "UTF-8"));
            JSONArray items = all.optJSONArray(placement);
            List<BaseAd> list = new ArrayList<>();
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String type = item.getString("type");
                if (includeTypes != null && !Arrays.asList(includeTypes).contains(type)) continue;
                if (excludeTypes != null && Arrays.asList(excludeTypes).contains(type)) continue;
                BaseNativeAd ad;
                if ("native_advanced_admob".equals(type)) {
                    ad = new AdmobNativeAd(context, "install".equals(item.optString("format")));
                } else if ("native_interstitial".equals(type)) {
                    ad = new InterstitialNativeAd(context);
                } else {
                    ad = new FacebookNativeAd(context);
                }
                ad.title = item.optString("title");
                ad.description = item.optString("description");
                ad.callToAction = item.optString("call_to_action");
                ad.iconUrl = item.optString("icon_url");
                ad.imageUrl = item.optString("image_url");
                ad.load();
                list.add(ad);
            }
            ads.put(placement, list);
        } catch (Exception e) {
            Log.w("AdManager", "ad file not read", e);
        }
    }

    public static class Builder {
        private final Context context;
        private String placement;
        private String[] includeTypes;
        private String[] excludeTypes;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setPlacement(String placement) {
            this.placement = placement;
            return this;
        }

        public Builder setPreload(boolean preload) {
            return this;
        }

        public Builder setVpnConnected(boolean connected) {
            return this;
        }

        public Builder setLoadReason(String reason) {
            return this;
        }

        public Builder setParallel(boolean parallel) {
            return this;
        }

        public Builder setIncludeTypes(String[] types) {
            includeTypes = types;
            return this;
        }

        public Builder setExcludeTypes(String[] types) {
            excludeTypes = types;
            return this;
        }

        public AdManager build() {
            return new AdManager(this);
        }
    }
}

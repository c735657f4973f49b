/*
 * Full-screen activity that shows a loaded native ad from the "app_return" placement. onStart
 * picks the first loaded Facebook or AdMob native unit, renders it through showAd and sets
 * RESULT_OK. showAd either lets an AdMob unit inflate its own layout into rootView or fills this
 * activity's views for a Facebook ad. The click listeners set adClicked and adDisplayed, and
 * onResume reads them: after a click it tries to show a loaded ad again, otherwise it finishes,
 * and it also finishes when no ad was ever shown. onStop reloads the current ad while the VPN is
 * connected and nothing was clicked, and onDestroy detaches image listeners and destroys an AdMob
 * unit.
 */
package free.vpn.unblock.proxy.vpn.master.usa.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import co.allconnected.lib.VpnClient;
import co.allconnected.lib.ad.AdManager;
import co.allconnected.lib.ad.nativead.AdmobNativeAd;
import co.allconnected.lib.ad.nativead.BaseNativeAd;
import co.allconnected.lib.ad.nativead.FacebookNativeAd;
import co.allconnected.lib.ad.nativead.IconLoadListener;
import co.allconnected.lib.ad.nativead.ImageLoadListener;
import co.allconnected.lib.stat.StatUtils;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

import free.vpn.unblock.proxy.vpn.master.usa.R;

import java.util.List;

public class FullNativeAdActivity extends Activity {
    private Context context;
    private ConstraintLayout rootView;
    private ImageView adPicView, adIconView;
    private TextView appNameView, appDescView, actionView;
    private ContentLoadingProgressBar progressBar;
    private FrameLayout adChoiceLayout;
    /**
     * The ad on screen. showAd unregisters it before switching, and the icon and image callbacks
     * compare against it so loads for a replaced ad are ignored.
     */
    private BaseNativeAd currentAd;
    private Space adSpaceView;
    private Space actionSpace;
    /**
     * showAd resets both flags to false, and its click listeners set both to true together, so
     * adDisplayed is true only after a click.
     */
    private boolean adClicked = false;
    private boolean adDisplayed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Must come before setContentView, because Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_full_native_ad);
        bindViews();
    }

    public void bindViews() {
        rootView = findViewById(R.id.rootView);
        adPicView = findViewById(R.id.imageViewAdPic);
        adIconView = findViewById(R.id.imageViewAdIcon);
        appNameView = findViewById(R.id.textViewAppName);
        appDescView = findViewById(R.id.textViewAppDesc);
        actionView = findViewById(R.id.textViewAction);
        progressBar = findViewById(R.id.progressForwardingAd);
        adChoiceLayout = findViewById(R.id.adChoiceLayout);
        actionSpace = findViewById(R.id.actionSpace);
        adSpaceView = findViewById(R.id.adSpaceView);
    }

    /**
     * The View parameter matches the signature of a layout onClick handler; an exception from
     * finish is logged instead of propagating.
     */
    public void closePage(View view) {
        try {
            finish();
        } catch (Exception e) {
            StatUtils.logEvent(context, "err_show_return_native_ad", "activity show:" + e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A null list leaves currentAd null, and the onResume that follows then finishes the page.
        List<co.allconnected.lib.ad.base.BaseAdUnit> ads = AdManager.getAds("app_return");
        if (ads == null) return;

        for (co.allconnected.lib.ad.base.BaseAdUnit baseAdUnit : ads) {
            // Only loaded Facebook or AdMob native units qualify. The first one that renders
            // without throwing wins, and a unit that throws is logged while the loop tries the
            // next.
            if (baseAdUnit.isLoaded() && (baseAdUnit instanceof FacebookNativeAd || baseAdUnit instanceof AdmobNativeAd)) {
                try {
                    showAd((BaseNativeAd) baseAdUnit);
                    setResult(Activity.RESULT_OK);
                    break;
                } catch (Exception e) {
                    StatUtils.logEvent(context, "err_show_return_native_ad", "activity show:" + e);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onStart on the first show and again when the user returns from a clicked ad.
        if (adDisplayed) {
            if (adClicked) {
                // A click started a reload, so any unit now loaded (possibly the same one) is
                // shown again and the page stays open.
                List<co.allconnected.lib.ad.base.BaseAdUnit> ads = AdManager.getAds("app_return");
                if (ads != null) {
                    for (co.allconnected.lib.ad.base.BaseAdUnit baseAdUnit : ads) {
                        if (baseAdUnit.isLoaded() && (baseAdUnit instanceof AdmobNativeAd || baseAdUnit instanceof FacebookNativeAd)) {

                                try {
                                    showAd((BaseNativeAd) baseAdUnit);
                                    return;
                                } catch (Exception e) {
                                    StatUtils.logEvent(context, "err_show_return_native_ad", "activity show:" + e);
                                }
                        }
                    }
                }
            }

            // Reached when the user clicked but no replacement could be shown.
            try {
                finish();
            } catch (Exception e) {
                StatUtils.logEvent(context, "err_show_return_native_ad", "activity show:" + e);
            }
        } else {
            // Nothing was ever rendered (for example no loaded unit in onStart), so the page
            // closes.
            if (currentAd == null) {
                try {
                    finish();
                } catch (Exception e) {
                    StatUtils.logEvent(context, "err_show_return_native_ad", "activity show:" + e);
                }
            }
        }
    }

    private void showAdViews() {
        adPicView.setVisibility(View.VISIBLE);
        adIconView.setVisibility(View.VISIBLE);
        appNameView.setVisibility(View.VISIBLE);
        appDescView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        adChoiceLayout.setVisibility(View.VISIBLE);
        actionSpace.setVisibility(View.VISIBLE);
        actionView.setVisibility(View.VISIBLE);
    }

    private void hideAdViews() {
        adPicView.setVisibility(View.INVISIBLE);
        adIconView.setVisibility(View.INVISIBLE);
        appNameView.setVisibility(View.INVISIBLE);
        appDescView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        adChoiceLayout.setVisibility(View.INVISIBLE);
        actionSpace.setVisibility(View.INVISIBLE);
        actionView.setVisibility(View.INVISIBLE);
    }

    private void showAd(final BaseNativeAd adItem) {
        // Releases click tracking on the previous ad before another ad takes over the views.
        if (currentAd != null) {
            currentAd.unregisterView();
        }
        // Removes any view with this id left by an earlier show, so a previous AdMob layout does
        // not stay in rootView.
        View adView = findViewById(R.id.admobRootView);
        if (adView != null) {
            rootView.removeView(adView);
        }

        if (adItem instanceof AdmobNativeAd) {
            // AdMob path: the activity's own ad views are hidden, and the unit gets the install
            // and content layouts plus adSpaceView's layout params.
            hideAdViews();
            ViewGroup.LayoutParams subParam = adSpaceView.getLayoutParams();
            ((AdmobNativeAd) adItem).show(rootView, R.layout.layout_full_native_ad_admob_install,
                    R.layout.layout_full_native_ad_admob_content, subParam);

            // On click, both flags are set so onResume will look for a fresh ad, and the unit
            // starts loading its next ad.
            adItem.setAdListener(new co.allconnected.lib.ad.base.AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    adClicked = true;
                    adItem.load();
                    adDisplayed = true;
                }
            });
            currentAd = adItem;
            // The flags are reset after the listener is attached, and the return skips the
            // Facebook path below.
            adClicked = false;
            adDisplayed = false;
            return;
        }

        // Facebook path. Only FacebookNativeAd reaches here, because onStart and onResume pass
        // only Facebook or AdMob units.
        showAdViews();
        // Drops the AdChoices view of a previous ad so only the current one's is shown.
        adChoiceLayout.removeAllViews();
        NativeAd nativeAd = ((FacebookNativeAd) adItem).getNativeAd();
        if (nativeAd != null) {
            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
            adChoiceLayout.addView(adChoicesView);
        }

        appNameView.setText(adItem.title);
        // An empty description hides the view instead of leaving blank text.
        if (!TextUtils.isEmpty(adItem.description)) {
            appDescView.setText(adItem.description);
        } else {
            appDescView.setVisibility(View.INVISIBLE);
        }

        actionView.setText(adItem.callToAction);
        // Icon cases: a cached, unrecycled bitmap shows at once; with no URL a fixed icon is used;
        // otherwise a placeholder stays until the listener delivers the bitmap.
        if (adItem.iconBitmap != null && !adItem.iconBitmap.isRecycled()) {
            adIconView.setImageBitmap(adItem.iconBitmap);
        } else {
            if (TextUtils.isEmpty(adItem.iconUrl)) {
                adIconView.setImageResource(R.drawable.ad_load_icon);
            } else {
                adIconView.setImageResource(R.drawable.native_ad_load_icon);
                adItem.setIconLoadListener(new IconLoadListener() {
                    @Override
                    public void onIconLoaded(BaseNativeAd baseAdUnit, Bitmap icon) {
                        // Ignores an icon that arrives after another ad replaced this one.
                        if (currentAd != null && currentAd == baseAdUnit) {
                            adIconView.setImageBitmap(icon);
                        }
                    }
                });
            }
        }
        // The large image follows the same three cases as the icon, with its own placeholder and
        // default drawables.
        if (adItem.imageBitmap != null && !adItem.imageBitmap.isRecycled()) {
            adPicView.setImageBitmap(adItem.imageBitmap);
        } else {
            if (TextUtils.isEmpty(adItem.imageUrl)) {
                adPicView.setImageResource(R.drawable.native_ad_default_image);
            } else {
                adPicView.setImageResource(R.drawable.native_ad_load_image);
                adItem.setImageLoadListener(new ImageLoadListener() {
                    @Override
                    public void onImageLoaded(BaseNativeAd baseAdUnit, Bitmap picture) {
                        if (currentAd != null && currentAd == baseAdUnit) {
                            adPicView.setImageBitmap(picture);
                        }

                    }
                });
            }
        }

        // Only the call-to-action view is registered as the clickable area.
        adItem.registerView(actionView);

        adClicked = false;
        adDisplayed = false;
        // On click, the ad is unregistered, the button is replaced by the progress bar, and the
        // next ad starts loading for onResume to use.
        adItem.setAdListener(new co.allconnected.lib.ad.base.AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                adClicked = true;
                adDisplayed = true;
                adItem.unregisterView();
                actionView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                adItem.load();
            }
        });

        currentAd = adItem;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adChoiceLayout.getChildCount() > 0) {
            adChoiceLayout.removeAllViews();
        }
        // Preloads only while the VPN is connected and only without a click, since a click already
        // started a load.
        if (VpnClient.getInstance().isConnected() && !adClicked) {
            if (currentAd != null) {
                currentAd.load();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching the load listeners stops late bitmaps from reaching this activity's views
        // after it is destroyed.
        if (currentAd != null) {
            currentAd.setIconLoadListener(null);
            currentAd.setImageLoadListener(null);
        }

        // Only AdMob units are destroyed here.
        if (currentAd != null && currentAd instanceof AdmobNativeAd) {
            ((AdmobNativeAd) currentAd).destroy();
        }

        super.onDestroy();
    }
}

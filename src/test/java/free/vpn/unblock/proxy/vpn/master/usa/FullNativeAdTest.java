/*
 * Walks one app process through three return ads. From ads.json the screen fills its own views and
 * stays open across a click and a return. From ads-admob.json the AdMob layout takes over. With no
 * file the screen finishes at once. Stopping the main screen loads each ad, and each
 * FullNativeAdActivity is built fresh afterwards, so the property must change before the stop that
 * loads the ad.
 */
package free.vpn.unblock.proxy.vpn.master.usa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import free.vpn.unblock.proxy.vpn.master.usa.activity.FullNativeAdActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The full native ad screen, on the return ad that stopping the app loads. One test only:
 * the tracker that loads it registers with the first Application of the process.
 */
@RunWith(RobolectricTestRunner.class)
public class FullNativeAdTest {
    @BeforeClass
    public static void useAds() {
        // Set before the app starts so that the first stop loads from this file.
        System.setProperty("ads.file", "src/test/resources/ads.json");
    }

    @Test
    public void showsFacebookOrAdmobAdAndFinishesWithout() throws Exception {
        ActivityController<Activity> main = Launch.app();
        // Stopping the main screen is what loads the return ad checked below.
        main.pause().stop();
        ActivityController<FullNativeAdActivity> screen = Robolectric.buildActivity(FullNativeAdActivity.class).setup();
        FullNativeAdActivity ad = screen.get();
        assertEquals("Return ad", text(ad, R.id.textViewAppName));
        // INVISIBLE rather than GONE, so the description keeps its space in the layout.
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.textViewAppDesc).getVisibility());
        assertEquals("Install", text(ad, R.id.textViewAction));
        // getCreatedFromResId names the resource a drawable came from; here these are the loading
        // drawables.
        assertEquals(R.drawable.ad_load_icon, drawable(ad, R.id.imageViewAdIcon));
        assertEquals(R.drawable.native_ad_load_image, drawable(ad, R.id.imageViewAdPic));
        assertEquals(1, ((ViewGroup) ad.findViewById(R.id.adChoiceLayout)).getChildCount());

        // A click loads the next ad, which shows on return.
        ad.findViewById(R.id.textViewAction).performClick();
        // While the next ad loads, a progress bar replaces the action button.
        assertEquals(View.VISIBLE, ad.findViewById(R.id.progressForwardingAd).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.textViewAction).getVisibility());
        // Coming back to the screen keeps it open and brings the button back.
        screen.pause().resume();
        assertFalse(ad.isFinishing());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.textViewAction).getVisibility());
        ad.findViewById(R.id.closeView).performClick();
        assertTrue(ad.isFinishing());

        // AdMob's ad draws its own layout; it loads while the VPN is connected.
        System.setProperty("ads.file", "src/test/resources/ads-admob.json");
        // The screen is restarted and resumed before the tap; the tap connects, and this ad loads
        // only while connected.
        main.restart().resume();
        MainScreenTest.tapStatus(main.get());
        main.pause().stop();
        ad = Robolectric.buildActivity(FullNativeAdActivity.class).setup().get();
        View admob = ad.findViewById(R.id.admobRootView);
        assertEquals("AdMob ad", ((TextView) admob.findViewWithTag("title")).getText().toString());
        // The app's own title view is hidden while AdMob draws its layout.
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.textViewAppName).getVisibility());
        assertFalse(ad.isFinishing());

        // With no ads file the next stop loads nothing, so the new screen has no AdMob layout and
        // finishes during setup.
        System.clearProperty("ads.file");
        main.restart().resume();
        main.pause().stop();
        ad = Robolectric.buildActivity(FullNativeAdActivity.class).setup().get();
        assertNull(ad.findViewById(R.id.admobRootView));
        assertTrue(ad.isFinishing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int drawable(Activity activity, int id) {
        // Returns the resource id that the shown drawable was created from, through Robolectric's
        // shadow.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}

/*
 * Checks that the native ad loaded at start appears in the disconnect dialog, with the texts from
 * the test ads file.
 */
package free.vpn.unblock.proxy.vpn.master.usa;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The disconnect dialog shows the native ad that the app's start loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class DisconnectAdTest {
    @BeforeClass
    public static void useAds() {
        // Set before the app starts so that ad loading reads this file.
        System.setProperty("ads.file", "src/test/resources/ads.json");
    }

    @Test
    public void disconnectDialogShowsLoadedNativeAd() throws Exception {
        Activity main = Launch.app().get();
        // The first tap connects, because the dialog opens only while connected; the second tap
        // opens it.
        MainScreenTest.tapStatus(main);
        View adView = MainScreenTest.tapStatus(main).getView().findViewById(R.id.native_ad_view);
        // Visible only once showAd has run on the dialog's NativeAdView.
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals("Disconnect ad", ((TextView) adView.findViewById(R.id.ad_title_tv)).getText().toString());
        assertEquals("Shown in the dialog", ((TextView) adView.findViewById(R.id.ad_desc_tv)).getText().toString());
        assertEquals("Open", ((TextView) adView.findViewById(R.id.ad_action_tv)).getText().toString());
    }
}

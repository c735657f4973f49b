/*
 * A runnable test rather than a check: it starts the main screen, prints its title, VPN status
 * text and drawer items, then draws the window's decor view into a bitmap and writes it as a PNG.
 * Native graphics mode is set so the drawing yields real pixels. It asserts nothing.
 */
package free.vpn.unblock.proxy.vpn.master.usa;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, from the manifest's launcher intent, prints what the main
 * screen shows and saves a screenshot to target/main-screen.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity main = Launch.app().get();
        System.out.println("Title: " + ((AppCompatActivity) main).getSupportActionBar().getTitle());
        System.out.println("VPN status: " + ((TextView) main.findViewById(R.id.vpn_status_view)).getText());
        Menu drawer = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("Drawer item: " + drawer.getItem(i).getTitle());
        }
        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }
}

/*
 * Brings the first screen to rest, then reads it back as text. The text lists bottom tab labels,
 * home page titles, and the on-screen product rows. It also notes whether the red packet button is
 * visible and whether the sex dialog was added. In native graphics mode the window is also drawn
 * into a bitmap and saved as a PNG.
 */
package com.evbetec.ttshengqian;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evbetec.ttshengqian.home.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.FileOutputStream;

/**
 * The app's start (not a test; README): MainActivity under Robolectric against the stub API server,
 * then what its screen shows, as text and, where native graphics load, as target/start-screen.png.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestCase {
    @Test
    public void start() throws Exception {
        System.out.println("API server: " + server.url());
        // startMain returns once the first list has more than one item, that is, at least one
        // product besides the footer.
        MainActivity activity = startMain();
        ViewPager pager = activity.findViewById(R.id.pager_product);
        // Lets pending layout and animation frames run before anything is read.
        idle(500);
        StringBuilder out = new StringBuilder("\n=== Screen of MainActivity ===\nBottom tabs:");
        RadioGroup tabs = activity.findViewById(R.id.tabs_bottom);
        // Each child is cast to TextView, so a child of another type would throw.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            out.append(" [").append(((TextView) tabs.getChildAt(i)).getText()).append(']');
        }
        out.append("\nHome tabs:");
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            out.append(" [").append(pager.getAdapter().getPageTitle(i)).append(']');
        }
        out.append("\nFirst products:\n");
        RecyclerView list = firstList(activity);
        // Only attached children are visited, so these are the rows laid out on screen, not the
        // whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            TextView title = item.findViewById(R.id.tv_title);
            // Rows without tv_title, such as the load-more footer, are skipped.
            if (title != null) {
                // Format is title | price label followed by price | coupon value | claims.
                out.append("  ").append(title.getText().toString().trim()).append(" | ")
                        .append(((TextView) item.findViewById(R.id.label_price)).getText())
                        .append(((TextView) item.findViewById(R.id.tv_price)).getText()).append(" | ")
                        .append(((TextView) item.findViewById(R.id.tv_coupon_price)).getText()).append(" | ")
                        .append(((TextView) item.findViewById(R.id.tv_get_num)).getText()).append('\n');
            }
        }
        View redPacket = activity.findViewById(R.id.imgbtn_red_packet);
        out.append("Red packet button: ").append(redPacket.getVisibility() == View.VISIBLE ? "shown" : "hidden").append('\n');
        // Found by fragment tags; a missing HomeFragment would throw here.
        out.append("Sex dialog: ").append(activity.getSupportFragmentManager().findFragmentByTag("HomeFragment")
                .getChildFragmentManager().findFragmentByTag("SexDialogFragment") != null ? "shown (first launch)" : "not shown").append('\n');
        // Only native graphics draws real pixels, so the picture is skipped in other modes.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            View decor = activity.getWindow().getDecorView();
            // Sized from the decor view. With 360 by 640 dp at xhdpi, that is 2 pixels per dp,
            // giving 720 by 1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the stream closes even if
            // compress fails.
            try (FileOutputStream png = new FileOutputStream("target/start-screen.png")) {
                // PNG is lossless, so the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            out.append("Picture of the window: target/start-screen.png\n");
        }
        System.out.println(out);
    }
}

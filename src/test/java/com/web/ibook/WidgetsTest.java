/*
 * Robolectric tests for the app's custom widgets, run with native graphics so drawn pixels can be
 * read back. The draw helper measures a view exactly at a given size, lays it out and paints it
 * into a bitmap, and the image-view tests inspect single pixels of that result. Other tests build
 * widgets from attribute sets made in code, then check the text, colours, click forwarding,
 * measured height and traditional-script conversion on real screens.
 */
package com.web.ibook;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.web.ibook.common.util.DateUtils;
import com.web.ibook.ui.activity.GoldActivity;
import com.web.ibook.ui.activity.WheelActivity;
import com.web.ibook.utils.common.PrefUtils;
import com.web.ibook.widget.BorderBitmapDrawable;
import com.web.ibook.widget.LanguageTextView;
import com.web.ibook.widget.MaxHeightFrameLayout;
import com.web.ibook.widget.NavigationLayout;
import com.web.ibook.widget.RoundAngleImageView;
import com.web.ibook.widget.RoundImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A plain Activity is the context for the widgets that are built directly in the tests.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Bitmap draw(View v, int w, int h) {
        // EXACTLY specs force the view to w × h whatever it asks for, so pixel coordinates in the
        // tests are fixed.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        // ARGB_8888 keeps alpha, so pixels outside a clipped shape can be checked as fully
        // transparent.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    @Test
    public void languageTextViewAndScreensConvertOnlyInTraditionalMode() {
        LanguageTextView tv = new LanguageTextView(app);
        tv.setText("书城专题");
        assertEquals("书城专题", tv.getText().toString());
        // Once the traditional flag is set, later setText calls convert the text; text set before
        // the switch is shown unchanged.
        PrefUtils.putBoolean(app, PrefUtils.KEY_TRADITIONAL, true);
        tv.setText("书城专题");
        assertEquals("書城專題", tv.getText().toString());
        // setText(null) shows an empty string.
        tv.setText(null);
        assertEquals("", tv.getText().toString());

        // A screen opened after the switch shows one script.
        List<View> views = new ArrayList<>();
        views.add(Robolectric.buildActivity(GoldActivity.class).setup().get().getWindow().getDecorView());
        WheelActivity wheel = Robolectric.buildActivity(WheelActivity.class).setup().get();
        views.add(wheel.getWindow().getDecorView());
        List<String> texts = new ArrayList<>();
        // Children are appended to the list being read, so the index loop walks the whole view
        // tree breadth-first without recursion.
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
                    views.add(((ViewGroup) v).getChildAt(c));
                }
            } else if (v instanceof TextView) {
                String text = ((TextView) v).getText().toString();
                // Converting a text that is already in traditional script must leave it unchanged,
                // so every TextView shown must already be converted.
                assertEquals(DateUtils.convertText(text), text);
                texts.add(text);
            }
        }
        // 兌換現金 and 我的金幣 are texts of the gold screen's layout, 開始 the wheel's start button.
        assertTrue(texts.contains("兌換現金"));
        assertTrue(texts.contains("我的金幣"));
        assertTrue(texts.contains("開始"));
        // So are the prize names that the wheel draws.
        List<String> drawn = new ArrayList<>();
        View wheelView = wheel.findViewById(R.id.wheelSurfView);
        // The canvas subclass records each drawText call instead of drawing, so the wheel's prize
        // labels can be read as strings; draw() first lays the view out at 600 × 600.
        wheelView.draw(new Canvas(draw(wheelView, 600, 600)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // Six labels are drawn, one per prize, and each must already be in traditional script.
        assertEquals(6, drawn.size());
        assertTrue(drawn.contains("現金"));
        for (String name : drawn) assertEquals(DateUtils.convertText(name), name);
    }

    @Test
    public void navigationLayoutReadsItsAttributesAndForwardsIconClicks() {
        // The attribute set is built in code, so the test checks that the constructor reads all
        // four attributes.
        NavigationLayout nav = new NavigationLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leftText, "主编力荐").addAttribute(R.attr.leftTextColor, "#ff0000")
                .addAttribute(R.attr.rightText, "更多").addAttribute(R.attr.rightTextColor, "#00ff00").build());
        TextView left = nav.findViewById(R.id.leftText_textView);
        TextView right = nav.findViewById(R.id.rightText_textView);
        assertEquals("主编力荐", left.getText().toString());
        assertEquals(Color.RED, left.getCurrentTextColor());
        assertEquals("更多", right.getText().toString());
        assertEquals(Color.GREEN, right.getCurrentTextColor());
        List<View> clicks = new ArrayList<>();
        nav.setOnImageViewClickListener(clicks::add);
        // Clicking the right text, or calling onClick with it, does not reach the listener; only
        // the left icon forwards a click.
        right.performClick();
        nav.onClick(right);
        assertTrue(clicks.isEmpty());
        nav.findViewById(R.id.leftIcon_imageView).performClick();
        assertEquals(1, clicks.size());
        // setLeftText updates the same left TextView that the attribute set filled.
        nav.setLeftText("热门");
        assertEquals("热门", left.getText().toString());
    }

    @Test
    public void roundImageViewDrawsABorderedCircle() throws Exception {
        // Green 6px border with circle mode on; FIT_XY stretches the 20 × 20 blue bitmap to fill
        // the 100 × 100 view.
        RoundImageView iv = new RoundImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.border_color, "#00ff00").addAttribute(R.attr.border_width, "6px")
                .addAttribute(R.attr.circle, "true").build(), 0);
        Bitmap src = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.BLUE);
        iv.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        iv.setImageBitmap(src);
        // setImageBitmap wraps the bitmap in a BorderBitmapDrawable.
        assertTrue(iv.getDrawable() instanceof BorderBitmapDrawable);
        Bitmap out = draw(iv, 100, 100);
        // The centre is the blue image; (50,2) lies within 6px of the top of the circle, so it is
        // border green.
        assertEquals(Color.BLUE, out.getPixel(50, 50));
        assertEquals(Color.GREEN, out.getPixel(50, 2));
        // (2,2) is outside the circle of radius 50, so that corner is fully transparent.
        assertEquals(0, Color.alpha(out.getPixel(2, 2)));
        // A layout inflates it through the two-argument constructor; code may give no attributes.
        RoundImageView inflated = (RoundImageView) activity.getLayoutInflater().createView(RoundImageView.class.getName(),
                null, Robolectric.buildAttributeSet().addAttribute(android.R.attr.src, "@mipmap/ic_coin_20").build());
        assertTrue(inflated.getDrawable() instanceof BorderBitmapDrawable);
        // Built with null attributes and no image, the view has no drawable.
        assertEquals(null, new RoundImageView(activity, null, 0).getDrawable());
    }

    @Test
    public void maxHeightFrameLayoutCapsTallContent() {
        MaxHeightFrameLayout layout = new MaxHeightFrameLayout(activity);
        layout.addView(new View(activity), new ViewGroup.LayoutParams(100, 5000));
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Content 5000px tall is capped at six tenths of the screen height: for a 1000px display
        // that is 1000 × 6 / 10 = 600.
        assertEquals(app.getResources().getDisplayMetrics().heightPixels * 6 / 10, layout.getMeasuredHeight());
    }

    @Test
    public void roundAngleImageViewClipsItsCorners() {
        // 20 is passed to the constructor; a 100 × 50 red view drawn through it keeps red in the
        // middle and along the top edge.
        RoundAngleImageView iv = new RoundAngleImageView(activity, 20);
        iv.setImageDrawable(new ColorDrawable(Color.RED));
        Bitmap out = draw(iv, 100, 50);
        assertEquals(Color.RED, out.getPixel(50, 25));
        assertEquals(Color.RED, out.getPixel(50, 0));
        // (1,1) and (98,48) are near the top-left and bottom-right corners, outside the rounded
        // corners, so they are transparent.
        assertEquals(0, Color.alpha(out.getPixel(1, 1)));
        assertEquals(0, Color.alpha(out.getPixel(98, 48)));
    }
}

/*
 * Tests the personal and school QR code screens. Each screen loads a code. The test decodes the
 * bitmap with ZXing and compares the text, taps the title bar's right button to save it, and reads
 * the saved path from the toast. Native graphics mode gives the bitmaps real pixels, which the
 * reader needs to decode them. Each test waits for loading to end and the bitmap to be set, then
 * for isSaving to turn false, before reading results.
 */
package com.belsatra.weixiao21325.view.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyQRCodeActivityTest {

    @Test
    public void theCodeIsLoadedAndSavedAsAPicture() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        MyQRCodeActivity qr = Robolectric.buildActivity(MyQRCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyQRCodeActivity.class)).setup().get();
        // decode below needs a non-null bitmap, so the wait covers qrBitmap as well as the hidden
        // loading view.
        TestSupport.idleUntil(() -> qr.loadingLayout.getVisibility() == View.GONE && qr.qrBitmap != null);
        assertEquals("weixiao21325://user/201", decode(qr.qrBitmap));

        qr.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        // isSaving turning false marks the end of the save. The toast is read only after that
        // point.
        TestSupport.idleUntil(() -> !qr.isSaving);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("二维码已保存到"));
        // The file path is whatever follows the toast prefix. A length greater than zero shows
        // that a non-empty picture was written there.
        assertTrue(new File(toast.substring("二维码已保存到".length())).length() > 0);
    }

    @Test
    public void theSchoolsCodeIsShownAndSavedTheSameWay() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        SchoolQRCodeActivity qr = Robolectric.buildActivity(SchoolQRCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolQRCodeActivity.class)).setup().get();
        TestSupport.idleUntil(() -> qr.loadingLayout.getVisibility() == View.GONE && qr.qrBitmap != null);
        assertEquals("学校二维码", ((TextView) qr.findViewById(R.id.sub_title_bar_tv_title)).getText().toString());
        assertEquals("weixiao21325://school/1", decode(qr.qrBitmap));

        qr.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        TestSupport.idleUntil(() -> !qr.isSaving);
        String toast = ShadowToast.getTextOfLatestToast();
        // The school file name is expected to end with the signed-in parent's uid, 201.
        assertTrue(toast, toast.endsWith("weixiao21325_school_qrcode_201.png"));
        assertTrue(new File(toast.substring("二维码已保存到".length())).length() > 0);
    }

    /**
     * Copies every pixel into an int array with a stride equal to the width. It wraps the array as
     * an RGB luminance source, binarizes it with HybridBinarizer and returns the decoded text.
     * QRCodeReader throws when it finds no code, which fails the test.
     */
    private static String decode(Bitmap code) throws Exception {
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
    }
}

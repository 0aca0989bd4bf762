/*
 * Exercises RCTPdfUtilityModule from a started React context. pdfToPng renders the first page of a
 * two-page PDF at a width capped by both the request and the screen, reuses existing images and
 * refuses a marked destination or a bad source. Page thumbnail and size are checked, and print
 * captures an RCTPdf view into a JPEG.
 */
package com.zentedor.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.rennotra.AppFixture;
import com.rennotra.AppFixture.TestPromise;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The screen is 320 by 470 pixels at 160 dpi; the first page is 600 by 800 points, the second 300 by 300.
 */
@RunWith(RobolectricTestRunner.class)
public class RCTPdfUtilityModuleTest {
    private ReactContext context;
    private RCTPdfUtilityModule pdfUtility;
    private File pdf;

    @Before
    public void start() throws Exception {
        context = AppFixture.startReactContext();
        pdfUtility = context.getNativeModule(RCTPdfUtilityModule.class);
        pdf = AppFixture.pdf("issue.pdf", 600, 800, 300, 300);
    }

    /**
     * Builds the options map and starts one conversion, returning its promise without waiting.
     */
    private TestPromise pdfToPng(String destination, int pngWidthLimit, boolean isDoubleTruck) {
        TestPromise promise = new TestPromise();
        pdfUtility.pdfToPng(JavaOnlyMap.of("source", pdf.getPath(), "destination", destination,
                "pngWidthLimit", pngWidthLimit, "isDoubleTruck", isDoubleTruck), promise);
        return promise;
    }

    private BufferedImage png(int pngWidthLimit, boolean isDoubleTruck) throws Exception {
        // Each limit and layout pair gets its own file under pages, for example
        // pages/1000false.png.
        String destination = new File(context.getCacheDir(), "pages/" + pngWidthLimit + isDoubleTruck + ".png").getPath();
        assertEquals(destination, pdfToPng(destination, pngWidthLimit, isDoubleTruck).await());
        return ImageIO.read(new File(destination));
    }

    @Test
    public void pdfToPngRendersTheFirstPageAtTheCappedWidth() throws Exception {
        // A limit of 1000 still gives 320, the screen width, and the 600 by 800 page keeps its
        // shape: 800 times 320 over 600 is 426.67, truncated to 426.
        BufferedImage png = png(1000, false);
        assertEquals(320, png.getWidth());
        assertEquals(426, png.getHeight());
        assertEquals(0xffff0000, png.getRGB(160, 200));

        png = png(150, false);
        assertEquals(150, png.getWidth());
        assertEquals(200, png.getHeight());
        // A double truck doubles the capped width, so 320 becomes 640.
        assertEquals(640, png(1000, true).getWidth());
        // conversions run one after another, so the first one's marker is gone by now
        assertFalse(new File(context.getCacheDir(), "pages/1000false.png.proc").exists());
    }

    @Test
    public void existingImagesAreReusedAndAMarkerOrABadSourceIsRejected() throws Exception {
        File dir = new File(context.getCacheDir(), "reuse");
        dir.mkdirs();
        File existing = new File(dir, "2.png");
        existing.createNewFile();
        // An existing image at the destination resolves with its path straight away.
        assertEquals(existing.getPath(), pdfToPng(existing.getPath(), 1000, false).await());

        File textPng = new File(dir, "text.png");
        textPng.createNewFile();
        // 3.png does not exist, yet the promise resolves with the path of text.png, which exists
        // in the same folder.
        assertEquals(textPng.getPath(), pdfToPng(new File(dir, "3.png").getPath(), 1000, false).await());

        String marked = new File(context.getCacheDir(), "4.png").getPath();
        new File(marked + ".proc").createNewFile();
        // A .proc marker beside the destination makes the request fail, and no image is written.
        pdfToPng(marked, 1000, false).awaitError();
        assertFalse(new File(marked).exists());

        // a page whose image could not be saved is rendered again on the next request
        File unwritable = new File(context.getCacheDir(), "6.png");
        // A symbolic link into a folder that does not exist makes writing the image fail.
        Files.createSymbolicLink(unwritable.toPath(), new File(context.getCacheDir(), "gone/6.png").toPath());
        pdfToPng(unwritable.getPath(), 1000, false).awaitError();
        unwritable.delete();
        // With the link removed, the same request renders and resolves, so the failed attempt left
        // nothing behind that blocks it.
        assertEquals(unwritable.getPath(), pdfToPng(unwritable.getPath(), 1000, false).await());

        pdf = new File(context.getCacheDir(), "missing.pdf");
        pdfToPng(new File(context.getCacheDir(), "5.png").getPath(), 1000, false).awaitError();
    }

    @Test
    public void thumbnailAndPageSizeUseThePageAsked() throws Exception {
        Bitmap thumbnail = RCTPdfUtilityModule.generatePngThumbnail(context, pdf.getPath(), 1, 1000, false);
        // Page 1 is the second, square page, so capping its width at the screen's 320 pixels gives
        // a height of 320 too.
        assertEquals(320, thumbnail.getHeight());

        Map<String, Integer> size = RCTPdfUtilityModule.getPageSize(context, pdf.getPath(), 1);
        // 300 points at 160 dpi is 300 times 160 over 72, or 666.67, truncated to 666.
        assertEquals(Map.of("width", 666, "height", 666), size);
        File notPdf = new File(context.getCacheDir(), "text.txt");
        notPdf.createNewFile();
        // A file that is not a PDF gives null rather than throwing.
        assertNull(RCTPdfUtilityModule.getPageSize(context, notPdf.getPath(), 0));
    }

    @Test
    public void printDrawsTheTargetViewIntoAJpeg() throws Exception {
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        uiManager.createView(9, "RCTPdf", 1, JavaOnlyMap.of("path", pdf.getPath()));
        TestPromise promise = new TestPromise();
        // A requested 100 by 50 at scale 2 must come back as a 200 by 100 JPEG.
        pdfUtility.print(JavaOnlyMap.of("target", 9, "scale", 2.0, "pdfQuality", 0.8,
                "size", JavaOnlyMap.of("width", 100, "height", 50)), promise);
        shadowOf(Looper.getMainLooper()).idle();

        BufferedImage jpeg = ImageIO.read(new File((String) promise.await()));
        assertEquals(200, jpeg.getWidth());
        assertEquals(100, jpeg.getHeight());

        TestPromise missing = new TestPromise();
        // Tag 99 was never created, so looking it up fails and the promise is rejected.
        pdfUtility.print(JavaOnlyMap.of("target", 99, "scale", 1.0, "pdfQuality", 0.8, "size", new JavaOnlyMap()), missing);
        shadowOf(Looper.getMainLooper()).idle();
        missing.awaitError();
    }
}

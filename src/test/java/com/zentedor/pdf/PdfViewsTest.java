/*
 * Drives the RCTPdf view through React Native's UI manager, and PdfiumView directly, with a
 * two-page PDF from AppFixture. Events are read back from the ReactNativeJS log lines for
 * RCTEventEmitter.receiveEvent, filtered by view tag, so their counts show how often a view loaded
 * or redrew.
 */
package com.zentedor.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.rennotra.AppFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * At 160 dpi the first page, 600 by 800 points, is 1333 pixels wide; the second, 300 by 300, follows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfViewsTest {
    private ReactContext context;
    private UIManagerModule uiManager;
    private File pdf;

    @Before
    public void start() throws Exception {
        context = AppFixture.startReactContext();
        uiManager = context.getNativeModule(UIManagerModule.class);
        pdf = AppFixture.pdf("issue.pdf", 600, 800, 300, 300);
    }

    /**
     * Matching the tag followed by a comma keeps tag 5 from also matching 50 or 55.
     */
    private static List<String> events(int tag) {
        return ShadowLog.getLogsForTag("ReactNativeJS").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("RCTEventEmitter.receiveEvent[" + tag + ",")).collect(Collectors.toList());
    }

    /**
     * Resolves the view inside a UI block and idles the main looper, so the block has run before
     * the view is returned.
     */
    private PdfView view(int tag) {
        PdfView[] view = new PdfView[1];
        uiManager.addUIBlock(hierarchy -> view[0] = (PdfView) hierarchy.resolveView(tag));
        shadowOf(Looper.getMainLooper()).idle();
        return view[0];
    }

    @Test
    public void pdfViewLoadsDrawsAndReloadsWhenTheVisibleAreaScaleOrPathChanges() throws Exception {
        // Creating the view loads the file and draws the visible 100 by 100 area, which gives
        // onPdfLoaded and then onPdfDrawn.
        uiManager.createView(5, "RCTPdf", 1, JavaOnlyMap.of("path", pdf.getPath(), "offsetX", 0.0, "offsetY", 0.0,
                "visibleWidth", 100.0, "visibleHeight", 100.0, "scale", 1.0, "thumbnailRatio", 0.5, "enableThumbnail", true));
        assertEquals(List.of("RCTEventEmitter.receiveEvent[5, onPdfLoaded, null]",
                "RCTEventEmitter.receiveEvent[5, onPdfDrawn, null]"), events(5));

        uiManager.updateView(5, "RCTPdf", JavaOnlyMap.of("offsetX", 1400.0));
        // At offsetX 1400 the visible area lies on the second page, past the first page's 1333
        // pixels, and one more event is sent.
        assertEquals(new Rect(1400, 0, 1500, 100), view(5).getPagesLoader().getLoaded());
        assertEquals(3, events(5).size());

        // The new area, 1410 to 1460 across, lies inside the loaded 1400 to 1500, so nothing is
        // redrawn and the count stays at 3.
        uiManager.updateView(5, "RCTPdf", JavaOnlyMap.of("offsetX", 1410.0, "visibleWidth", 50.0));
        assertEquals(3, events(5).size());

        uiManager.updateView(5, "RCTPdf", JavaOnlyMap.of("scale", 2.0));
        // At scale 2 the area from 1410, 50 wide and 100 high, becomes 2820 to 2920 across and 0
        // to 200 down, and the scale change alone causes a redraw.
        assertEquals(new Rect(2820, 0, 2920, 200), view(5).getPagesLoader().getLoaded());
        assertEquals(4, events(5).size());

        uiManager.updateView(5, "RCTPdf", JavaOnlyMap.of("path", AppFixture.pdf("other.pdf", 300, 300).getPath(), "offsetX", 0.0));
        // A new path loads the document again, so the fifth event is another onPdfLoaded.
        assertEquals("RCTEventEmitter.receiveEvent[5, onPdfLoaded, null]", events(5).get(4));
    }

    @Test
    public void pdfViewReportsAMissingFile() {
        // A path that does not exist gives a single onPdfError whose message names the path.
        uiManager.createView(6, "RCTPdf", 1, JavaOnlyMap.of("path", "/no/such.pdf", "visibleWidth", 100.0, "visibleHeight", 100.0));

        List<String> events = events(6);
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).matches(".*onPdfError, \\{message=.*no/such\\.pdf.*"));
    }

    @Test
    public void pdfiumViewCallsBackAfterDrawingOrFailingAndLoadsANewPathOnly() throws Exception {
        List<String> calls = new ArrayList<>();
        PdfiumView view = new PdfiumView(context, null);
        // The view is laid out by hand to 200 by 300 pixels before it draws.
        view.layout(0, 0, 200, 300);
        view.setCallback(new PdfiumCallback() {
            public void onLayerDrawn() {
                calls.add("drawn");
            }

            public void onError() {
                calls.add("error");
            }

            public void onFinish() {
                calls.add("finish");
            }
        });
        view.setPath(pdf.getPath());
        view.drawPdf();
        assertEquals(List.of("drawn", "finish"), calls);

        // Setting the same path again and drawing adds no callbacks.
        view.setPath(pdf.getPath());
        view.drawPdf();
        assertEquals(2, calls.size());

        File broken = new File(context.getCacheDir(), "broken.pdf");
        // An empty file is not a valid PDF, so drawing it reports onError and then onFinish.
        broken.createNewFile();
        view.setPath(broken.getPath());
        view.drawPdf();
        assertEquals(List.of("drawn", "finish", "error", "finish"), calls);
    }
}

/*
 * Registers PdfView with React Native under the name RCTPdf. Each prop is forwarded to a setter on
 * the view. After a batch of prop updates, drawPdf is called once, so loading uses all the new
 * values together. The three direct events that PdfView sends are exported so JavaScript handlers
 * with the same names receive them.
 */
package com.zentedor.pdf;

import android.content.Context;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class RCTPdfManager extends SimpleViewManager<PdfView> {

    private static final String REACT_CLASS = "RCTPdf";

    /**
     * Holds only the most recently created view; the prop setters act on the view React passes in,
     * not on this field.
     */
    private PdfView pdfView;
    private Context context;

    public RCTPdfManager(ReactApplicationContext context) {
        this.context = context;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public PdfView createViewInstance(ThemedReactContext context) {
        this.pdfView = new PdfView(context, null);
        return pdfView;
    }

    @Override
    public void onDropViewInstance(PdfView view) {
    }

    @ReactProp(name = "path")
    public void setPath(PdfView view, String path) {
        view.setPath(path);
    }

    @ReactProp(name = "offsetX")
    public void setOffsetX(PdfView view, float offsetX) {
        view.setOffsetX(offsetX);
    }

    @ReactProp(name = "offsetY")
    public void setOffsetY(PdfView view, float offsetY) {
        view.setOffsetY(offsetY);
    }

    @ReactProp(name = "visibleWidth")
    public void setVisibleWidth(PdfView view, float visibleWidth) {
        view.setVisibleWidth(visibleWidth);
    }

    @ReactProp(name = "visibleHeight")
    public void setVisibleHeight(PdfView view, float visibleHeight) {
        view.setVisibleHeight(visibleHeight);
    }

    /**
     * The scale, thumbnailRatio and enableThumbnail props go to setters of the PDFView base class.
     */
    @ReactProp(name = "scale")
    public void setScale(PdfView view, float scale) {
        view.setScale(scale);
    }

    @ReactProp(name = "thumbnailRatio")
    public void setThumbnailRatio(PdfView view, float thumbnailRatio) {
        view.setThumbnailRatio(thumbnailRatio);
    }

    @ReactProp(name = "enableThumbnail")
    public void setEnableThumbnail(PdfView view, boolean enableThumbnail) {
        view.setEnableThumbnail(enableThumbnail);
    }

    /**
     * The setters only store values, so this call is what makes a prop change take effect; PdfView
     * then compares the new window with what it has loaded.
     */
    @Override
    public void onAfterUpdateTransaction(PdfView view) {
        super.onAfterUpdateTransaction(view);
        view.drawPdf();
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each registrationName is the JavaScript prop that receives the event, and each key must
        // match a name PdfView passes to receiveEvent.
        return MapBuilder.<String, Object>builder()
                .put(
                        "onPdfDrawn",
                        MapBuilder.of(
                                "registrationName", "onPdfDrawn"))
                .put(
                        "onPdfError",
                        MapBuilder.of(
                                "registrationName", "onPdfError"))
                .put(
                        "onPdfLoaded",
                        MapBuilder.of(
                                "registrationName", "onPdfLoaded"))
                .build();
    }
}

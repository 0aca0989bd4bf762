/*
 * A React Native view that shows a PDF through the PDFView base class and reports back to
 * JavaScript. Props store the path and a visible window in dp. drawPdf, called once the props are
 * applied, turns that window into pixels at the current zoom and either opens the document or
 * refreshes only the pages it needs. Viewer callbacks are sent as onPdfLoaded, onPdfError and
 * onPdfDrawn events addressed by this view's id.
 */
package com.zentedor.pdf;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;

public class PdfView extends PDFView implements OnLoadCompleteListener, OnErrorListener, OnDrawListener {

    private ThemedReactContext context;
    private String path;
    private FitPolicy fitPolicy = FitPolicy.HEIGHT;
    /**
     * The offsets and visible size stay in dp as received from React; they are converted only in
     * getVisibleRectByReact.
     */
    private float offsetX = 0f;
    private float offsetY = 0f;
    private float visibleWidth = 0f;
    private float visibleHeight = 0f;

    public PdfView(ThemedReactContext context, AttributeSet set) {
        super(context, set);
        this.context = context;
    }

    @Override
    public void loadComplete(int nbPages) {
        this.context.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "onPdfLoaded", null);
    }

    @Override
    public void onError(Throwable t) {
        WritableMap e = Arguments.createMap();
        e.putString("message", t.getMessage());
        this.context.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "onPdfError", e);
    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
        this.context.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "onPdfDrawn", null);
    }

    /**
     * Converts the dp window to pixels with the display density, scales it by the viewer's zoom
     * and truncates each edge. At density 2 and zoom 1.5, offsetX 10 and width 100 give left 30
     * and right 330.
     */
    private Rect getVisibleRectByReact() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        float tmpOffsetX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetX, metrics);
        float tmpOffsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetY, metrics);
        float tmpVisibleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, visibleWidth, metrics);
        float tmpVisibleHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, visibleHeight, metrics);
        Rect visibleRect = new Rect();
        visibleRect.left = (int) (tmpOffsetX * getScale());
        visibleRect.top = (int) (tmpOffsetY * getScale());
        visibleRect.right = (int) ((tmpOffsetX + tmpVisibleWidth) * getScale());
        visibleRect.bottom = (int) ((tmpOffsetY + tmpVisibleHeight) * getScale());
        return visibleRect;
    }

    /**
     * Does nothing while path is null, and the setters never call it themselves, so new prop
     * values take effect only on the next call.
     */
    public void drawPdf() {
        if (path != null) {
            Rect visibleRect = getVisibleRectByReact();
            Rect loadedRect = getPagesLoader().getLoaded();

            Log.d("PDF_VIEW", "state: " + this.state);
            Log.d("PDF_VIEW", "visible rect: " + visibleRect);
            Log.d("PDF_VIEW", "loaded rect: " + loadedRect);

            // A full load only happens before the first document is open or when nothing has been
            // loaded since the path was set; otherwise only pages are refreshed.
            if (this.state == PDFView.State.DEFAULT || loadedRect == null) {
                // The rect is recorded before loading, so the next call compares against the
                // window this load was started for.
                getPagesLoader().setLoaded(visibleRect);
                useBestQuality(true);
                fromUri(getURI(path))
                        .onLoad(this)
                        .onError(this)
                        .onDraw(this)
                        .spacing(0) // in dp
                        .enableAntialiasing(true)
                        .enableAnnotationRendering(true)
                        .pageFitPolicy(fitPolicy)
                        .autoSpacing(false)
                        .swipeHorizontal(true)
                        .load();
            } else {
                // A zoom change since the last recorded load refreshes pages even if the window
                // has not moved, because the loaded rect was measured at the old zoom.
                if (this.getScale() != getPagesLoader().getLoadedScale()) {
                    getPagesLoader().setLoaded(visibleRect);
                    loadPages(false);
                } else if (!loadedRect.contains(visibleRect)) {
                    getPagesLoader().setLoaded(visibleRect);
                    loadPages(false);
                }
            }
        }
    }

    public void setPath(String path) {
        // Clearing the recorded rect sends the next drawPdf to a full load, even when the same
        // path is set again.
        getPagesLoader().setLoaded(null);
        this.path = path;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    private Uri getURI(String sourceUri) {
        // A string with a scheme, such as a content or file URI, is used as parsed. A bare path
        // like /data/doc.pdf has no scheme and is wrapped as a file URI.
        Uri uri = Uri.parse(sourceUri);
        if (uri.getScheme() != null && !uri.getScheme().isEmpty()) {
            return uri;
        }
        return Uri.fromFile(new File(sourceUri));
    }

    public void setVisibleWidth(float visibleWidth) {
        this.visibleWidth = visibleWidth;
    }

    public void setVisibleHeight(float visibleHeight) {
        this.visibleHeight = visibleHeight;
    }
}

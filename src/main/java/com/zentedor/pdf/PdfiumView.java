/*
 * A PDF viewer built on the PDFView base class that reports to a PdfiumCallback instead of React
 * events. setPath marks the document for reloading when the path changes. drawPdf uses the view's
 * on-screen visible rect in pixels and either opens the document or refreshes pages when that rect
 * leaves the loaded one. Errors and finished layer draws each call the matching callback method,
 * then onFinish.
 */
package com.zentedor.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;

public class PdfiumView extends PDFView implements OnLoadCompleteListener, OnErrorListener, OnDrawListener {

    private static final String TAG = "PdfiumView";

    private String path;
    private PdfiumCallback callback;

    private FitPolicy fitPolicy = FitPolicy.WIDTH;
    /**
     * Starts true, so the first drawPdf with a path performs a full load.
     */
    private boolean reload = true;

    private int previousHeight = 0;
    private int previousWidth = 0;

    public PdfiumView(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public void loadComplete(int nbPages) {
        Log.d(TAG, "Load complete");
    }

    @Override
    public void onError(Throwable t) {
        if (callback != null) callback.onError();
        if (callback != null) callback.onFinish();
        Log.d(TAG, "Load error " + t.getMessage());
    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
        if (callback != null) callback.onLayerDrawn();
        if (callback != null) callback.onFinish();
        Log.d(TAG, "Layer drawn");
    }

    public void drawPdf() {
        if (path != null) {
            Rect visibleRect = new Rect();
            // getLocalVisibleRect fills the rect with the part of this view shown on screen, in
            // its own pixel coordinates; unlike PdfView, no zoom is applied.
            getLocalVisibleRect(visibleRect);

            Rect loadedRect = getPagesLoader().getLoaded();
            Log.d(TAG, "state: " + this.state);
            Log.d(TAG, "visible rect: " + visibleRect);
            Log.d(TAG, "loaded rect: " + loadedRect);

            Log.d(TAG, "width: " + getWidth() + ", height: " + getHeight());


            boolean hasChanged = false;

            if (this.state == PDFView.State.DEFAULT || loadedRect == null || reload) {
                this.getPagesLoader().setLoaded(visibleRect);

                Log.d(TAG, "reload");

                // The flag is cleared before loading, so later calls take the page branch until
                // setPath sees a new path.
                reload = false;
                hasChanged = true;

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
                // Only a visible rect outside the loaded rect triggers work here; a zoom change
                // alone does not.
                if (!loadedRect.contains(visibleRect)) {
                    hasChanged = true;
                    this.getPagesLoader().setLoaded(visibleRect);

                    Log.d(TAG, "visible area change");


                    if (previousHeight == getHeight() && previousWidth == getWidth())
                        this.loadPages(false);
                    else
                        this.loadPages(false);
                }
            }

            // The size is recorded only after a load or refresh was started, so it reflects the
            // view at that moment.
            if (hasChanged) {
                previousHeight = getHeight();
                previousWidth = getWidth();
            }

        }
    }

    public void setPath(String path) {
        // Setting the same path again leaves reload as it was, so it does not force a new load; a
        // different path, or the first one, does.
        if (this.path == null || !this.path.equals(path))
            reload = true;
        this.path = path;
    }

    private Uri getURI(String sourceUri) {
        Uri uri = Uri.parse(sourceUri);
        if (uri.getScheme() != null && !uri.getScheme().isEmpty()) {
            return uri;
        }
        return Uri.fromFile(new File(sourceUri));
    }

    @Override
    public void recycle() {
        super.recycle();
    }

    /**
     * The callback may be null or replaced at any time, and each notification checks for null
     * first.
     */
    public void setCallback(PdfiumCallback callback) {
        this.callback = callback;
    }
}

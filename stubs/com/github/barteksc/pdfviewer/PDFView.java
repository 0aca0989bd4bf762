// Stand-in for the PDF view library's PDFView (a renderer): it opens the document through pdfium, renders the
// pages that meet the loaded area at the view's scale, draws them and calls the listeners, all on the
// calling thread. Pages stand side by side at their size at the screen's density; the layout, antialiasing
// and annotation options have no effect.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import java.util.LinkedHashMap;
import java.util.Map;

public class PDFView extends View {

    public enum State {DEFAULT, LOADED, ERROR}

    protected State state = State.DEFAULT;
    private final PagesLoader pagesLoader = new PagesLoader();
    private final PdfiumCore pdfiumCore;
    private PdfDocument pdfDocument;
    private Configurator configurator;
    private final Map<Rect, Bitmap> drawnPages = new LinkedHashMap<>();
    private float zoom = 1f;
    private float thumbnailRatio = 0.3f;
    private boolean enableThumbnail;
    private boolean bestQuality;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        pdfiumCore = new PdfiumCore(context);
    }

    /**
     * The area of the pages that is loaded, and the scale at the time it was set.
     */
    public class PagesLoader {
        private Rect loaded;
        private float loadedScale;

        public Rect getLoaded() {
            return loaded;
        }

        public void setLoaded(Rect loaded) {
            this.loaded = loaded;
            loadedScale = zoom;
        }

        public float getLoadedScale() {
            return loadedScale;
        }
    }

    public PagesLoader getPagesLoader() {
        return pagesLoader;
    }

    public float getScale() {
        return zoom;
    }

    public void setScale(float scale) {
        zoom = scale;
    }

    public void setThumbnailRatio(float thumbnailRatio) {
        this.thumbnailRatio = thumbnailRatio;
    }

    public void setEnableThumbnail(boolean enableThumbnail) {
        this.enableThumbnail = enableThumbnail;
    }

    public void useBestQuality(boolean bestQuality) {
        this.bestQuality = bestQuality;
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    /**
     * Renders again the pages that meet the loaded area; rendering never runs in the background here,
     * so there is nothing for the flag to cancel.
     */
    public void loadPages(boolean cancelRunning) {
        if (pdfDocument == null) return;
        recycleBitmaps();
        Rect loaded = pagesLoader.getLoaded();
        float quality = enableThumbnail ? thumbnailRatio : 1f;
        int left = 0;
        for (int i = 0; i < pdfiumCore.getPageCount(pdfDocument); i++) {
            Size size = pdfiumCore.getPageSize(pdfDocument, i);
            Rect page = new Rect(left, 0, left + (int) (size.getWidth() * zoom), (int) (size.getHeight() * zoom));
            left = page.right;
            // With no loaded area set, every page is rendered whole, whereas the library renders
            // only tiles near the visible area.
            if (loaded != null && !Rect.intersects(page, loaded)) continue;
            int width = Math.max(1, (int) (page.width() * quality));
            int height = Math.max(1, (int) (page.height() * quality));
            Bitmap bitmap = Bitmap.createBitmap(width, height, bestQuality ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            pdfiumCore.openPage(pdfDocument, i);
            pdfiumCore.renderPageBitmap(pdfDocument, bitmap, i, 0, 0, width, height);
            drawnPages.put(page, bitmap);
            if (configurator.onDrawListener != null) {
                // The listener runs once per page as it is rendered, on a canvas over that page's
                // bitmap, which is smaller than the width and height passed when the thumbnail
                // ratio applies; the library calls it while drawing the view, on the view's
                // canvas.
                configurator.onDrawListener.onLayerDrawn(new Canvas(bitmap), page.width(), page.height(), i);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Map.Entry<Rect, Bitmap> page : drawnPages.entrySet()) {
            // Pages are drawn at fixed positions with no scroll offset, unlike the library's view,
            // which translates the canvas by its current offset.
            canvas.drawBitmap(page.getValue(), null, page.getKey(), null);
        }
    }

    private void recycleBitmaps() {
        for (Bitmap bitmap : drawnPages.values()) bitmap.recycle();
        drawnPages.clear();
    }

    public void recycle() {
        recycleBitmaps();
        if (pdfDocument != null) pdfiumCore.closeDocument(pdfDocument);
        pdfDocument = null;
        state = State.DEFAULT;
    }

    public class Configurator {
        private final Uri uri;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;
        private OnDrawListener onDrawListener;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onDraw(OnDrawListener onDrawListener) {
            this.onDrawListener = onDrawListener;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public void load() {
            recycle();
            configurator = this;
            try {
                pdfDocument = pdfiumCore.newDocument(getContext().getContentResolver().openFileDescriptor(uri, "r"));
            } catch (Exception e) {
                state = State.ERROR;
                // Without an error listener the failure is dropped silently; the library logs it
                // instead.
                if (onErrorListener != null) onErrorListener.onError(e);
                return;
            }
            state = State.LOADED;
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pdfiumCore.getPageCount(pdfDocument));
            }
            loadPages(false);
        }
    }
}

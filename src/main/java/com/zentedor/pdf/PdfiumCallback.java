package com.zentedor.pdf;

/**
 * Told by PdfiumView how drawing went; onFinish follows both onLayerDrawn and onError.
 */
public interface PdfiumCallback {
    void onLayerDrawn();

    /**
     * An empty or unreadable file ends up here, and onFinish follows.
     */
    void onError();

    void onFinish();
}

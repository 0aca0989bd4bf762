/*
 * Captures a React Native view as a JPEG. Run as a UI block, it looks up the view by its tag and
 * draws it into a bitmap whose size is the requested or actual size times the scale. It then
 * writes the bitmap to the given file and resolves with the file's path. Any failure on the way,
 * an unknown tag included, rejects the promise instead of throwing.
 */
package com.zentedor.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Draws the view with the given tag, scaled, into a JPEG file and resolves with the file's path.
 */
public class ViewShot implements UIBlock {

    /**
     * React tag of the view to capture; it is looked up only when execute runs.
     */
    private final int tag;
    private final double scale;
    private final ReadableMap size;
    /**
     * A fraction that execute multiplies by 100 for the JPEG quality, so 0.8 gives 80.
     */
    private final double quality;
    private final File file;
    private final Promise promise;

    public ViewShot(int tag, double scale, ReadableMap size, double quality, File file, Promise promise) {
        this.tag = tag;
        this.scale = scale;
        this.size = size;
        this.quality = quality;
        this.file = file;
        this.promise = promise;
    }

    @Override
    public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
        try {
            View view = nativeViewHierarchyManager.resolveView(tag);
            // The size asked for, else the view's own, is multiplied by the scale.
            double width = size != null && size.hasKey("width") ? size.getDouble("width") : view.getWidth();
            double height = size != null && size.hasKey("height") ? size.getDouble("height") : view.getHeight();
            // Sizes are truncated after scaling, so a requested 100 by 50 at scale 2 gives 200 by
            // 100; a size that comes out as zero makes createBitmap throw, and the promise is
            // rejected.
            Bitmap bitmap = Bitmap.createBitmap((int) (width * scale), (int) (height * scale), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Scaling the canvas makes the view, drawn at its own size, fill the scaled bitmap.
            canvas.scale((float) scale, (float) scale);
            view.draw(canvas);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (quality * 100), out);
            }
            bitmap.recycle();
            promise.resolve(file.getAbsolutePath());
        } catch (Throwable e) {
            promise.reject(e);
        }
    }
}

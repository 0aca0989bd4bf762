/*
 * A React Native module named PdfUtility that renders the first page of a PDF into a PNG file and
 * snapshots a view for printing. pdfToPng runs on one worker thread and returns an existing image
 * when one is found. Otherwise it renders with Pdfium, saves the bitmap and resolves with its
 * path, guarded by a .proc marker beside the output. print prepares an empty cache file and queues
 * a ViewShot UI block that receives the promise.
 */
package com.zentedor.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.zentedor.capture.ViewShot;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RCTPdfUtilityModule extends ReactContextBaseJavaModule {

    private static final String TEMP_FILE = "PrintArticleGraph.jpeg";

    private ExecutorService executor;

    public RCTPdfUtilityModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // With one thread, renders run one at a time in submission order, so two requests for the
        // same page never render together.
        executor = Executors.newFixedThreadPool(1);
    }

    @ReactMethod
    public void pdfToPng(final ReadableMap config, final Promise promise) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A missing or mistyped config value throws here and is caught at the end,
                    // which rejects the promise.
                    String pdfPath = config.getString("source");
                    String pngPath = config.getString("destination");
                    boolean isDoubleTruck = config.getBoolean("isDoubleTruck");
                    int width = config.getInt("pngWidthLimit");
                    File png = new File(pngPath);
                    File lock = new File(pngPath + ".proc");
                    // The fallback image sits in the same folder under a fixed name: for
                    // /cache/p1/page.png it is /cache/p1/text.png.
                    String textPngPath = pngPath.replace(png.getName(), "text.png");
                    File textPng = new File(textPngPath);


                    // A finished PNG wins over text.png, and either wins over a marker, so a page
                    // that once succeeded is never refused.
                    if (png.exists())
                        promise.resolve(pngPath);
                    else if (textPng.exists())
                        promise.resolve(textPngPath);
                    else if (lock.exists())
                        promise.reject(new Exception("Impossible to generate png on this page " + pngPath));
                    else {
                        // Marker file signalling that this page is being processed
                        try {
                            // If the marker cannot be created, the error is only printed and
                            // rendering still goes ahead.
                            lock.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        long start = System.currentTimeMillis();
                        Log.d(getName(), "Start to generate png for " + pdfPath);
                        // Only page index 0 is rendered, at a width limited by pngWidthLimit.
                        Bitmap bitmap = generatePngThumbnail(getReactApplicationContext(), pdfPath, 0, width, isDoubleTruck);
                        Log.d(getName(), "generated png for " + pdfPath + " in " + (System.currentTimeMillis() - start) / 1000f);
                        if (bitmap == null)
                            promise.reject(new NullPointerException("Bitmap null"));
                        else {
                            try {
                                saveImage(bitmap, pngPath);
                            } catch (Exception e) {
                                lock.delete();
                                // The rethrown error reaches the outer catch, which rejects the
                                // promise; the marker is already gone by then.
                                throw e;
                            }
                            promise.resolve(pngPath);

                        }

                        // The marker is removed here or when saving fails; only an attempt that
                        // never ends, such as a crash of the app, leaves it to block later ones.
                        lock.delete();
                        Log.d(getName(), "finish to generate png for " + pdfPath + " in " + (System.currentTimeMillis() - start) / 1000f);

                    }
                } catch (Exception | OutOfMemoryError e) {
                    promise.reject(e);
                }
            }
        });


    }

    /**
     * Opens the file on each call and returns a map with width and height keys for page
     * imageOfPage, or null if opening, sizing or reading fails.
     */
    public static HashMap<String, Integer> getPageSize(Context context, String filePath, int imageOfPage) {
        try {
            HashMap<String, Integer> sizes = new HashMap<>();
            PdfiumCore pdfiumCore = new PdfiumCore(context);
            // Returns null on any failure.
            PdfDocument pdfDocument = pdfiumCore.newDocument(context.getContentResolver().openFileDescriptor(Uri.fromFile(new File(filePath)), "r"));
            Size size = pdfiumCore.getPageSize(pdfDocument, imageOfPage);
            sizes.put("width", size.getWidth());
            sizes.put("height", size.getHeight());
            pdfiumCore.closeDocument(pdfDocument); // important!
            return sizes;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap generatePngThumbnail(Context context, String filePath, int index, int width, boolean isDoubleTruck) {
        try {
            PdfiumCore pdfiumCore = new PdfiumCore(context);
            PdfDocument pdfDocument = pdfiumCore.newDocument(context.getContentResolver().openFileDescriptor(Uri.fromFile(new File(filePath)), "r"));
            // The page is opened before its point size is read and before it is rendered.
            pdfiumCore.openPage(pdfDocument, index);
            int pageWidth = pdfiumCore.getPageWidthPoint(pdfDocument, index);
            int pageHeight = pdfiumCore.getPageHeightPoint(pdfDocument, index);
            int displayHeight = context.getResources().getDisplayMetrics().heightPixels;
            int displayWidth = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            // The screen's shorter side is the base limit. A double-truck spread doubles both
            // limits: with a shorter side of 1080 and a limit of 800, they become 2160 and 1600,
            // so imgW is 1600.
            if (isDoubleTruck) {
                displayWidth *= 2;
                width *= 2;
            }
            // Width is capped by the limit and height follows the page aspect at that width; for a
            // 600 point wide, 800 point high page on a 1080 screen with no lower limit, the rate is
            // 1.8 and the height 1440.
            int imgW = Math.min(width, displayWidth);
            float rate = imgW / (float) pageWidth;
            int imgH = (int) (pageHeight * rate);
            Bitmap bitmap = getPageBitmap(pdfiumCore, pdfDocument, index, imgW, imgH, imgW, imgH, 1f);
            pdfiumCore.closeDocument(pdfDocument); // important!
            return bitmap;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Allocates an ARGB_8888 bitmap of width and height times zoom and renders the page from the
     * origin at the view size times zoom. With zoom 1 and equal sizes, as generatePngThumbnail
     * passes, the page fills the bitmap; 1080 by 1440 needs about 6.2 MB.
     */
    private static Bitmap getPageBitmap(PdfiumCore core, PdfDocument pdfDocument, int pageIndex, int width, int height, int viewWidth, int viewHeight, float zoom) {
        Bitmap bitmap = Bitmap.createBitmap((int) (width * zoom), (int) (height * zoom), Bitmap.Config.ARGB_8888);

        core.renderPageBitmap(pdfDocument, bitmap, pageIndex, 0, 0, (int) (viewWidth * zoom), (int) (viewHeight * zoom));
        return bitmap;
    }


    @ReactMethod
    public void print(ReadableMap options, Promise promise) {
        try {
            // Any throwable while reading options or queueing the block rejects the promise with a
            // fixed message; otherwise the promise is handed to the ViewShot.
            File file = createTempFile(getReactApplicationContext());
            UIManagerModule uiManager = getReactApplicationContext().getNativeModule(UIManagerModule.class);
            int tag = options.getInt("target");
            double scale = options.getDouble("scale");
            ReadableMap size = options.getMap("size");
            double quality = options.getDouble("pdfQuality");
            uiManager.addUIBlock(new ViewShot(tag, scale, size, quality, file, promise));
        } catch (Throwable e) {
            e.printStackTrace();
            promise.reject("Failed to snapshot view tag ");
        }
    }

    /**
     * Creates missing parent folders, writes the bitmap as PNG and recycles the bitmap in every
     * case, so a caller must not use it afterwards. The quality of 100 is ignored for lossless
     * PNG.
     */
    public static void saveImage(Bitmap bitmap, String path) throws Exception {
        FileOutputStream fout = null;
        Exception ex = null;
        try {
            File img = new File(path);
            File imgDir = new File(img.getParent());
            if (!imgDir.exists())
                imgDir.mkdirs();
            fout = new FileOutputStream(img);

            bitmap.setHasAlpha(true); // Supports transparency
            bitmap.setPremultiplied(false);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
        } catch (Exception e) {
            ex = e;
        } finally {
            // A failure during cleanup replaces any earlier exception
            try {
                if (fout != null)
                    fout.close();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (Exception e) {
                ex = e;
            }
        }
        // An exception from writing or cleanup is rethrown only after the stream is closed and the
        // bitmap recycled.
        if (ex != null) {
            throw ex;
        }
    }

    @NonNull
    private File createTempFile(@NonNull Context context) {
        // The name is fixed, so every print reuses the same cache path. Any existing file is
        // deleted, and the returned File is not created on disk.
        String path = context.getCacheDir().getPath() + "/" + TEMP_FILE;
        File file = new File(path);
        if (file.exists()) file.delete();
        return file;
    }

    @Override
    public String getName() {
        return "PdfUtility";
    }

}

/*
 * Shared helpers for the Robolectric tests. startReactContext launches MainActivity from the app's
 * launch intent and returns the React context the start created. TestPromise turns a React Native
 * Promise into a future a test can wait on, and pdf writes small PDFBox documents into the cache
 * directory.
 */
package com.rennotra;

import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a person does and gives what the tests drive: its React context, promises, PDFs.
 */
public class AppFixture {

    public static ReactContext startReactContext() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() drives the activity through create, start and resume before the current React
        // context is read.
        Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        return ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    /**
     * The first resolve or reject completes the future; CompletableFuture ignores any later
     * completion.
     */
    public static class TestPromise extends CompletableFuture<Object> implements Promise {
        @Override
        public void resolve(Object value) {
            complete(value);
        }

        @Override
        public void reject(String message) {
            completeExceptionally(new Exception(message));
        }

        @Override
        public void reject(Throwable reason) {
            completeExceptionally(reason);
        }

        public Object await() throws Exception {
            // Waits at most 20 seconds, so a promise that is never settled fails the test with a
            // TimeoutException instead of hanging it.
            return get(20, TimeUnit.SECONDS);
        }

        public Throwable awaitError() {
            // Expects await to fail with ExecutionException and returns the rejection reason it
            // wraps; a resolved promise makes assertThrows fail the test.
            return assertThrows(ExecutionException.class, this::await).getCause();
        }
    }

    /**
     * A PDF with a page of each width and height given in points, each filled in red.
     */
    public static File pdf(String name, float... widthsAndHeights) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (PDDocument document = new PDDocument()) {
            // Arguments are read in pairs, width then height, so pdf(name, 600, 800, 300, 300)
            // makes two pages; an odd count throws ArrayIndexOutOfBoundsException at the last
            // pair.
            for (int i = 0; i < widthsAndHeights.length; i += 2) {
                PDPage page = new PDPage(new PDRectangle(widthsAndHeights[i], widthsAndHeights[i + 1]));
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.setNonStrokingColor(1f, 0f, 0f);
                    content.addRect(0, 0, widthsAndHeights[i], widthsAndHeights[i + 1]);
                    content.fill();
                }
            }
            document.save(file);
        }
        return file;
    }
}

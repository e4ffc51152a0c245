/*
 * Feeds CameraX analysis frames to an ML Kit scanner restricted to QR codes and reports the first
 * decoded value to an OnBarcodeListener. Results are delivered on the main thread through a
 * ScopedExecutor. Each frame is closed only after ML Kit finishes with it, and stop shuts the
 * executor and closes the scanner.
 */
package com.dorsatia.vntaxi.utils.qr.v21;

import android.media.Image;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

public class QrCodeAnalyzer implements ImageAnalysis.Analyzer {
    private final ScopedExecutor executor;
    private final OnBarcodeListener listener;
    private final BarcodeScanner scanner;

    public QrCodeAnalyzer(OnBarcodeListener listener) {
        this.listener = listener;
        // Listeners run through this wrapper around the main-thread executor, so the callback may
        // touch views; stop shuts the wrapper down.
        executor = new ScopedExecutor(TaskExecutors.MAIN_THREAD);

        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build();
        scanner = BarcodeScanning.getClient(options);
    }

    public void stop() {
        executor.shutdown();
        scanner.close();
    }

    @Override
    public void analyze(@NonNull ImageProxy image) {
        Image mediaImage = image.getImage();
        // With no backing image nothing can be scanned, so the frame is closed at once to let
        // CameraX deliver the next one.
        if (mediaImage == null) {
            image.close();
            return;
        }
        InputImage inputImage =
                InputImage.fromMediaImage(mediaImage, image.getImageInfo().getRotationDegrees());

        scanner.process(inputImage)
                .addOnSuccessListener(
                        executor,
                        barcodes -> {
                            // Only the first barcode in a frame is reported. Frames with none
                            // produce no callback, and failures are ignored.
                            if (null != barcodes && !barcodes.isEmpty()) {
                                listener.onBarcodeResult(barcodes.get(0).getRawValue());
                            }
                        })
                .addOnFailureListener(executor, e -> {
                })
                .addOnCompleteListener(executor, task -> {
                    // Closing here covers both success and failure. Under KEEP_ONLY_LATEST, no new
                    // frame reaches analyze until this one is closed.
                    image.close();
                });
    }

}

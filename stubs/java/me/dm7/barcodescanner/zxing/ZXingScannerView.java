/*
 * Stand-in for me.dm7.barcodescanner's ZXingScannerView, the camera view that decodes QR codes.
 * There is no camera here: startCamera shows a blank preview where the camera's would be and
 * stopCamera takes it away; a scanned code reaches the activity through its
 * ResultHandler.handleResult, as a decoded frame would.
 */
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.Result;

public class ZXingScannerView extends FrameLayout {
    public interface ResultHandler {
        void handleResult(Result result);
    }

    private ResultHandler resultHandler;

    public ZXingScannerView(Context context) {
        super(context);
    }

    public ZXingScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera(int cameraId) {
        if (getChildCount() == 0) {
            addView(new View(getContext()));
        }
    }

    public void stopCamera() {
        removeAllViews();
    }
}

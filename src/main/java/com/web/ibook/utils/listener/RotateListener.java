package com.web.ibook.utils.listener;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Events of the prize wheel.
 */
public interface RotateListener {

    void onRotateUpdate(ValueAnimator animator);

    /** The wheel stopped on segment rotateNum (1-based), named rotateName. */
    void onRotateResult(int rotateNum, String rotateName);

    void onRotateClick(ImageView startView);
}

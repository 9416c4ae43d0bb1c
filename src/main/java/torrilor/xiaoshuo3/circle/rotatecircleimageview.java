/*
 * Clips its image to a centred circle on every draw and spins it with one endlessly repeating
 * rotation animator. startRotation starts or resumes the animator. stopRotation pauses it at the
 * current angle, so the next start continues from there.
 */
package torrilor.xiaoshuo3.circle;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * A round cover image that turns while audio plays.
 */
public class rotatecircleimageview extends ImageView {
    public ObjectAnimator animator;
    public Path clip = new Path();

    public rotatecircleimageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        // One full turn every 10 seconds. The linear interpolator keeps the speed constant, with
        // no easing at each repeat.
        animator.setDuration(10000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
    }

    public void startRotation() {
        // isStarted stays true after a pause, so a paused animator reaches the resume branch
        // rather than restarting from 0°.
        if (!animator.isStarted()) {
            animator.start();
        } else if (animator.isPaused()) {
            animator.resume();
        }
    }

    public void stopRotation() {
        animator.pause();
    }

    public void setrotebitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The radius is half the shorter side. For example, a 200×300 view gets a radius-100
        // circle centred at (100, 150).
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}

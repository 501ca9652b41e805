/*
 * The countdown runs on the view's own message queue. start shows the first number at once, and
 * the Task then reposts itself every 1000 ms until left reaches zero. When it does, the Task
 * clears running and restores the text saved at start.
 */
package com.ps.base.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A send-code button: getTask().start(seconds) counts down in its text, one second a step, and
 * keeps it disabled until the count ends, when its own text comes back.
 */
public class CountDownTextView extends AppCompatTextView {
    private final Task task = new Task();
    private CharSequence idleText;

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Task getTask() {
        return task;
    }

    public boolean isRunning() {
        return task.running;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(task);
        super.onDetachedFromWindow();
    }

    public class Task implements Runnable {
        private long left;
        private boolean running;

        public void start(long seconds) {
            // The text is saved only when no count is running, so a restart in the middle keeps
            // the original label rather than capturing, say, "5s".
            if (!running) {
                idleText = getText();
            }
            // Drops any pending tick so that a restart never leaves two chains of ticks posted.
            removeCallbacks(this);
            left = seconds;
            running = true;
            run();
        }

        @Override
        public void run() {
            // Trace for start(2): "2s" shows, then "1s" a second later, then left is 0 and the
            // saved text returns with the view enabled again.
            if (left <= 0) {
                running = false;
                setText(idleText);
                setEnabled(true);
                return;
            }
            setEnabled(false);
            setText(left + "s");
            left--;
            postDelayed(this, 1000);
        }
    }
}

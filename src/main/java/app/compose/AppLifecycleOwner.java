/*
 * Singleton lifecycle owner that sends ON_RESUME to its registry when the resumed count first
 * reaches one while a resume is still pending; getLifecycle exposes that registry.
 */
package app.compose;

import android.os.Handler;

public final class AppLifecycleOwner implements LifecycleHolder {
    public static final AppLifecycleOwner INSTANCE = new AppLifecycleOwner();
    public int resumedCount;
    public Handler handler;
    public int stoppedCount;
    public boolean pendingResume = true;
    public boolean pendingPause = true;
    public final LifecycleStateRegistry lifecycleRegistry = new LifecycleStateRegistry(this);
    public final IndexedRunnable resumeRunnable = new IndexedRunnable(this, 18);
    public final IndexedCallback pauseRunnable = new IndexedCallback(this, 19);

    @Override
    public LifecycleBase getLifecycle() {
        return lifecycleRegistry;
    }

    public final void activityResumed() {
        // Only the step from zero to one resumed activity acts, and later resumes just raise the
        // count. If the resume was already delivered, the queued resumeRunnable is removed from
        // the handler instead.
        if (++resumedCount == 1) {
            if (pendingResume) {
                lifecycleRegistry.handleEvent(LifecycleEventKind.ON_RESUME);
                pendingResume = false;
                return;
            }
            handler.removeCallbacks(resumeRunnable);
        }
    }
}

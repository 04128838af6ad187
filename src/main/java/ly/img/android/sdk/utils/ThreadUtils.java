package ly.img.android.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadUtils {
    public enum PRIORITY {
        NORM_PRIORITY
    }

    private static final Executor worker = Executors.newSingleThreadExecutor();
    private static final Map<String, Runnable> waiting = new HashMap<>();

    /** Runs the task on the worker thread; a task of the same group that still waits is replaced by it. */
    public static void replaceTaskOnWorkerGroup(String group, PRIORITY priority, WorkerThreadRunnable task) {
        synchronized (waiting) {
            if (waiting.put(group, task) == null) {
                worker.execute(() -> {
                    Runnable next;
                    synchronized (waiting) {
                        next = waiting.remove(group);
                    }
                    next.run();
                });
            }
        }
    }

    public static abstract class MainThreadRunnable implements Runnable {
    }

    public static abstract class WorkerThreadRunnable implements Runnable {
        protected void runOnUi(MainThreadRunnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}

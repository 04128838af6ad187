/*
 * Runs background work on one shared worker thread, keeping at most one queued task per group
 * name.
 */
package ly.img.android.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadUtils {
    public enum PRIORITY {
        NORM_PRIORITY
    }

    private static final Executor worker = Executors.newSingleThreadExecutor();
    private static final Map<String, Runnable> waiting = new ConcurrentHashMap<>();

    public static void replaceTaskOnWorkerGroup(String group, PRIORITY priority, WorkerThreadRunnable task) {
        // Only the first put for a group schedules a job; later ones swap the stored task, so
        // submitting A then B before the worker starts runs only B.
        if (waiting.put(group, task) == null) {
            worker.execute(() -> waiting.remove(group).run());
        }
    }

    public interface MainThreadRunnable extends Runnable {
    }

    public interface WorkerThreadRunnable extends Runnable {
        default void runOnUi(MainThreadRunnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}

package icu.llo.pqpx.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务：doInBackground 在线程池中运行，结果（onSuccess / onFail / onCancel）回到主线程。
 * The IO pool is for file and network work, the cached pool for short jobs.
 */
public final class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService IO = Executors.newFixedThreadPool(
            2 * Runtime.getRuntime().availableProcessors() + 1, ThreadUtils::newThread);
    private static final ExecutorService CACHED = Executors.newCachedThreadPool(ThreadUtils::newThread);

    private ThreadUtils() {
    }

    private static Thread newThread(Runnable r) {
        Thread t = new Thread(r, "pqpx-task-" + COUNT.incrementAndGet());
        t.setDaemon(true);
        return t;
    }

    public static <T> void executeByIo(Task<T> task) {
        execute(IO, task);
    }

    public static <T> void executeByCached(Task<T> task) {
        execute(CACHED, task);
    }

    private static <T> void execute(ExecutorService pool, final Task<T> task) {
        pool.execute(() -> {
            if (task.isCanceled()) {
                return;
            }
            try {
                final T result = task.doInBackground();
                MAIN.post(() -> {
                    if (task.isCanceled()) {
                        task.onCancel();
                    } else {
                        task.onSuccess(result);
                    }
                });
            } catch (final Throwable t) {
                MAIN.post(() -> task.onFail(t));
            }
        });
    }

    /** A job: doInBackground off the main thread, then one of the callbacks on it. */
    public abstract static class Task<T> {
        private volatile boolean canceled;

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public void onCancel() {
        }

        public void onFail(Throwable t) {
        }

        /** The result is dropped; onCancel runs instead of onSuccess. */
        public void cancel() {
            canceled = true;
        }

        public boolean isCanceled() {
            return canceled;
        }
    }

    /** A Task that only needs doInBackground and onSuccess. */
    public abstract static class SimpleTask<T> extends Task<T> {
    }
}

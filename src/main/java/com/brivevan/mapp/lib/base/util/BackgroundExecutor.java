/*
 * Runs Runnables on a shared pool, either at once or after a delay in milliseconds. Both execute
 * overloads go through directExecute. It schedules delayed work, submits immediate work when the
 * executor is an ExecutorService, and otherwise falls back to plain execute. The Future it returns
 * is dropped by both callers.
 */
package com.brivevan.mapp.lib.base.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 执行任务的线程池
 */

public final class BackgroundExecutor {
    /**
     * The pool has twice as many core threads as processors; for example, 4 processors give 8
     * threads.
     */
    public static final Executor DEFAULT_EXECUTOR =
            Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2);

    private static Executor executor = DEFAULT_EXECUTOR;

    private static Future<?> directExecute(Runnable runnable, long delay) {
        Future<?> result = null;
        // A delay of zero or less means run now; a delay of 500 waits half a second.
        if (delay > 0) {
            if (executor instanceof ScheduledExecutorService) {
                result = ((ScheduledExecutorService) executor).schedule(
                        runnable, delay, TimeUnit.MILLISECONDS);
            } else {
                // A positive delay needs an executor that can schedule.
                throw new IllegalArgumentException(
                        "The executor set does not support scheduling");
            }
        } else if (executor instanceof ExecutorService) {
            // execute() doesn't return a Future, submit() does, but that
            // swallows exceptions
            result = ((ExecutorService) executor).submit(runnable);
        } else {
            executor.execute(runnable);
        }
        return result;
    }

    /**
     * 执行任务
     * @param runnable
     */
    public static void execute(Runnable runnable) {
        directExecute(runnable, 0);
    }

    /**
     * 延迟执行任务
     * @param runnable
     * @param delay
     */
    public static void execute(Runnable runnable, long delay) {
        directExecute(runnable, delay);
    }
}

/*
 * Runs tasks on one background thread shared by every instance through a static executor. Tasks
 * run one at a time in the order they were submitted, so a slow task delays all later ones. The
 * executor is never shut down here.
 */
package com.lanlatro.epark.parking.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程依次执行任务
 */
public class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}

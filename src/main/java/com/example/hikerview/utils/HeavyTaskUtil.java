/*
 * Runs each task on its own new, unpooled thread, so tasks neither queue nor keep call order.
 */
package com.example.hikerview.utils;

public class HeavyTaskUtil {
    public static void executeNewTask(Runnable task) {
        new Thread(task).start();
    }
}

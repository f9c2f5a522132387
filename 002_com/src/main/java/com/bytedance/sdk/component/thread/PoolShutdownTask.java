/*
 * Shuts down a replaced scheduled executor: ThreadCenter.setWorkPool schedules one of these on the
 * new work pool, so the old pool stops taking new tasks while its already submitted tasks can
 * still finish.
 */
package com.bytedance.sdk.component.thread;

import com.volcengine.oppo.transform.ZeusTransformUtils;
import com.bytedance.sdk.component.utils.Logger;

import java.util.concurrent.ScheduledExecutorService;

class PoolShutdownTask implements Runnable {
    final ScheduledExecutorService tempPool;
    final ThreadCenter center;

    PoolShutdownTask(ThreadCenter center, ScheduledExecutorService old) {
        old = (ScheduledExecutorService) ZeusTransformUtils.wrapperContextForParams(old, ScheduledExecutorService.class, "com.brareto.kv");

        this.center = center;
        this.tempPool = old;
    }

    @Override
    public void run() {
        // A failure in shutdown is only logged and is not thrown back into the scheduling thread.
        try {
            tempPool.shutdown();
        } catch (Exception e) {
            Logger.e("ThreadCenter", e);

        }

    }
}

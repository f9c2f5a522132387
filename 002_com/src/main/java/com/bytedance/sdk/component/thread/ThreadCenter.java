/*
 * Process-wide singleton that holds threading settings and lazily builds three executors: a little
 * pool whose queue orders tasks by priority, a big pool, and a single-thread scheduled work pool.
 * Each getter creates its pool on first use with double-checked locking on a volatile field, and
 * all three lock on the same instance. The setters can swap in outside pools. A replaced big or
 * little pool goes to PthreadUtil.releasePool together with its successor, while a replaced work
 * pool is shut down later by a PoolShutdownTask. The sizing setters push new values into the live
 * pools, so calling them also creates any pool that does not exist yet.
 */
package com.bytedance.sdk.component.thread;

import com.volcengine.oppo.transform.ZeusTransformUtils;
import com.bytedance.sdk.component.thread.core.IThreadNameTransformer;
import com.bytedance.sdk.component.thread.core.ThreadMonitor;
import com.bytedance.sdk.component.thread.pool.BigThreadPool;
import com.bytedance.sdk.component.thread.pool.LittleThreadPool;
import com.bytedance.sdk.component.thread.proxy.DefaultThreadPoolProxy;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadCenter {
    public static final int CPU_COUNT = TTExecutor.CPU_COUNT;
    /**
     * Built eagerly when the class loads, and the private constructor keeps it the only instance.
     */
    public static final ThreadCenter INSTANCE = new ThreadCenter();

    /**
     * Public, so it can be read or written directly as well as through isCatchOOM and setCatchOOM.
     */
    public volatile boolean isCatchOOM = true;
    private IThreadStateListener mThreadStateListener;
    /**
     * Bit mask of enabled abilities, set as a whole by setAbility.
     */
    private int mAbility;


    private boolean isPlugin;
    /**
     * Keep-alive times are in milliseconds, 5 s for the big pool and 20 s for the little pool, and
     * each is read when its pool is created.
     */
    private long mBigKeepAliveTime = 5000;
    private long mLittleKeepAliveTime = 20000;
    private volatile boolean enableProxy = true;
    private volatile ScheduledExecutorService mThreadWorkPool;
    private volatile ThreadPoolExecutor mLittleThreadPool;
    private volatile ThreadPoolExecutor mBigThreadPool;
    private boolean enableTrimThreadWhenOom = true;
    private long delayTime = 100;

    private volatile boolean disableRejectHandler = true;
    private ThreadMonitor monitor;
    /**
     * Defaults to the CPU count capped at 4, so 8 CPUs give 4 and 2 CPUs give 2.
     */
    private int coreCount = Math.min(CPU_COUNT, 4);
    /**
     * Read only when a pool is created, and setMaximumPoolSize does not change it.
     */
    private int maximumPoolSize = 50;
    private boolean forbidAutoSizeWhenOom = true;
    private IThreadNameTransformer transformer;
    private volatile boolean isBigPoolPriority;
    private boolean useWorkThreadWhenOOM = true;
    private volatile boolean mCrashed;
    private volatile boolean mReplaceThreadName;
    private volatile boolean mAllowUseLittlePool = true;

    /**
     * Read once when the big pool is created, and setAllowCoreThreadTimeOut also applies a change
     * to a pool that already exists.
     */
    private volatile boolean mAllowBigCoreTimeOut = true;

    private ThreadCenter() {
    }

    public void setAbility(int ability) {
        mAbility = ability;
    }

    public boolean isEnableAbility(int ability) {
        // True only when every bit of ability is set. With mAbility 0b0110, ability 0b0010 gives
        // 0b0010 and true, but 0b1010 gives 0b0010 and false. An ability of 0 is always true.
        return (mAbility & ability) == ability;
    }

    public boolean isEnableTrimThreadWhenOom() {
        return enableTrimThreadWhenOom;
    }

    public void setEnableTrimThreadWhenOom(boolean enableTrimThreadWhenOom) {
        this.enableTrimThreadWhenOom = enableTrimThreadWhenOom;
    }

    public boolean isForbidAutoSizeWhenOom() {
        return forbidAutoSizeWhenOom;
    }

    public void setForbidAutoSizeWhenOom(boolean forbidAutoSizeWhenOom) {
        this.forbidAutoSizeWhenOom = forbidAutoSizeWhenOom;
    }

    public IThreadNameTransformer getTransformer() {
        return transformer;
    }

    public void setTransformer(IThreadNameTransformer transformer) {
        this.transformer = (IThreadNameTransformer) ZeusTransformUtils.wrapperContextForParams(transformer, IThreadNameTransformer.class, "com.brareto.kv");
    }

    public long getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public boolean isCatchOOM() {
        return isCatchOOM;
    }

    public void setCatchOOM(boolean catchOOM) {
        this.isCatchOOM = catchOOM;
    }

    public boolean isPlugin() {
        return isPlugin;
    }

    public void setPlugin(boolean plugin) {
        this.isPlugin = plugin;
    }

    public ThreadMonitor getMonitor() {
        // A default monitor is made on the first call if none was set.
        if (monitor == null) {
            monitor = new ThreadMonitor();
        }
        return monitor;
    }

    public void setMonitor(ThreadMonitor monitor) {
        // A null argument is ignored and the current monitor is kept.
        if (monitor != null) {
            this.monitor = monitor;
        }
    }

    public int getCoreCount() {
        return coreCount;
    }

    public void setCoreCount(int coreCount) {
        // The field is updated before the pools. ThreadPoolExecutor rejects a negative size with
        // IllegalArgumentException, and by then the field already holds the new value.
        this.coreCount = coreCount;
        getLittleThreadPool().setCorePoolSize(coreCount);
        getBigThreadPool().setCorePoolSize(coreCount);
    }

    public ThreadPoolExecutor getLittleThreadPool() {
        // The second null check inside the lock stops two racing callers from each building a
        // pool.
        if (mLittleThreadPool == null) {
            synchronized (this) {
                if (mLittleThreadPool == null) {
                    // getWaitingTaskCount reads this PriorityBlockingQueue.
                    mLittleThreadPool = new LittleThreadPool(coreCount, maximumPoolSize, mLittleKeepAliveTime, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>(),
                            new TTThreadFactory(10, "a") {
                                @Override
                                public Thread createThread(ThreadGroup threadGroup, Runnable runnable, String name) {
                                    Runnable r = (Runnable) ZeusTransformUtils.wrapperContextForParams(runnable, Runnable.class, "com.brareto.kv");
                                    return new Thread(threadGroup, r, name);
                                }

                            });
                }
            }
        }
        return mLittleThreadPool;
    }

    public ThreadPoolExecutor getBigThreadPool() {
        if (mBigThreadPool == null) {
            synchronized (this) {
                if (mBigThreadPool == null) {
                    mBigThreadPool = new BigThreadPool(coreCount, maximumPoolSize, mBigKeepAliveTime, TimeUnit.MILLISECONDS,
                            new TTThreadFactory(10, "b") {
                                @Override
                                public Thread createThread(ThreadGroup threadGroup, Runnable runnable, String name) {
                                    Runnable r = (Runnable) ZeusTransformUtils.wrapperContextForParams(runnable, Runnable.class, "com.brareto.kv");
                                    return new Thread(threadGroup, r, name);

                                }
                            });

                    // allowCoreThreadTimeOut(true) throws IllegalArgumentException when the
                    // keep-alive time is not positive. Any Throwable is ignored, so the pool is
                    // still returned and its core threads simply never time out.
                    if (mAllowBigCoreTimeOut) {
                        try {
                            mBigThreadPool.allowCoreThreadTimeOut(true);
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        }
        return mBigThreadPool;
    }


    public void setBigThreadPool(ThreadPoolExecutor executor) {
        // A null executor is ignored. Passing the current pool again only reassigns the field and
        // releases nothing.
        if (executor == null) {
            return;
        }
        ThreadPoolExecutor old = this.mBigThreadPool;
        this.mBigThreadPool = executor;

        if (old != null && old != executor) {
            PthreadUtil.releasePool(executor, old);
        }

    }

    public void setLittleThreadPool(ThreadPoolExecutor executor) {
        // A null executor is ignored. The new pool is published before the old one is handled.
        if (executor == null) {
            return;
        }
        ThreadPoolExecutor old = this.mLittleThreadPool;
        this.mLittleThreadPool = executor;

        // The old pool's queue check, which only a LittleThreadPool has, is cancelled before
        // release.
        if (old != null && old != executor) {
            if (ZeusTransformUtils.instanceOf(old, LittleThreadPool.class)) {
                ((LittleThreadPool) ZeusTransformUtils.preCheckCast(old, LittleThreadPool.class, "com.brareto.kv")).cancelCheck();
            }

            PthreadUtil.releasePool(executor, old);
        }
    }

    public boolean getDisableRejectHandler() {
        return disableRejectHandler;
    }

    public void setMaximumPoolSize(int maximumPoolSize) {
        // Both pools are created if needed. The maximumPoolSize field keeps its old value.
        getLittleThreadPool().setMaximumPoolSize(maximumPoolSize);
        getBigThreadPool().setMaximumPoolSize(maximumPoolSize);
    }

    public void setBigPoolPriority(boolean isPriority) {
        this.isBigPoolPriority = isPriority;
    }

    public ScheduledExecutorService getWorkPool() {
        if (mThreadWorkPool == null) {
            synchronized (this) {
                if (mThreadWorkPool == null) {
                    // One core thread, with DefaultThreadPoolProxy.defaultHandler used for tasks
                    // the pool rejects.
                    mThreadWorkPool = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            r = (Runnable) ZeusTransformUtils.wrapperContextForParams(r, Runnable.class, "com.brareto.kv");
                            // isPlugin is read each time a thread is made, so changing it later
                            // only renames threads created afterwards.
                            return new Thread(r, isPlugin ? "csj-p-wp" : "csj-wp");
                        }
                    }, DefaultThreadPoolProxy.defaultHandler);
                }
            }
        }
        return mThreadWorkPool;
    }


    public void setWorkPool(ScheduledExecutorService workPool) {
        workPool = (ScheduledExecutorService) ZeusTransformUtils.wrapperContextForParams(workPool, ScheduledExecutorService.class, "com.brareto.kv");
        // The null check comes after the argument has been passed through wrapperContextForParams.
        if (workPool == null) {
            return;
        }
        ScheduledExecutorService old = this.mThreadWorkPool;
        this.mThreadWorkPool = workPool;

        // the replaced pool is shut down later on the new pool
        if (old != null && old != workPool) {
            // If the swap happens at time t, old.shutdown() runs at t+5 s on the new pool's
            // thread. Until then the old pool still accepts tasks, and shutdown lets tasks it has
            // already queued finish.
            this.mThreadWorkPool.schedule(new PoolShutdownTask(this, old), 5000,
                    TimeUnit.MILLISECONDS);
        }

    }

    public ThreadPoolExecutor getProxyPool() {
        // isBigPoolPriority is false by default, so callers get the little pool unless
        // setBigPoolPriority(true) was called. The chosen pool is created if needed.
        if (isBigPoolPriority) {
            return getBigThreadPool();
        }
        return getLittleThreadPool();
    }


    public long getBigKeepAliveTime() {
        return mBigKeepAliveTime;
    }


    public void setBigKeepAliveTime(long time) {
        // The field is updated before the pool, and calling this creates the big pool.
        // ThreadPoolExecutor.setKeepAliveTime throws IllegalArgumentException for a negative time,
        // or for zero while core threads may time out.
        mBigKeepAliveTime = time;
        getBigThreadPool().setKeepAliveTime(time, TimeUnit.MILLISECONDS);
    }

    public int getThreadCount() {
        // Counts only threads running tasks, not idle ones. Pools not yet created are skipped
        // instead of being built, and the work pool is not included. For example, 2 active big, 3
        // active little and 1 in PThreadThreadPoolCache give 6.
        int totalCount = 0;
        if (mBigThreadPool != null) {
            totalCount += mBigThreadPool.getActiveCount();
        }
        if (mLittleThreadPool != null) {
            totalCount += mLittleThreadPool.getActiveCount();
        }
        totalCount = totalCount + PThreadThreadPoolCache.INSTANCE.getAllPoolActiveSize();
        return totalCount;
    }

    public int getWaitingTaskCount() {
        // Only the little pool's queue is counted. The result is 0 before that pool exists.
        if (mLittleThreadPool != null) {
            return mLittleThreadPool.getQueue().size();
        }
        return 0;
    }

    /**
     * Does nothing until the little pool has been created, or while it is not a LittleThreadPool.
     */
    public void openTaskGuard(long maxWaitTimeMs) {
        if (ZeusTransformUtils.instanceOf(mLittleThreadPool, LittleThreadPool.class)) {
            ((LittleThreadPool) ZeusTransformUtils.preCheckCast(mLittleThreadPool, LittleThreadPool.class, "com.brareto.kv")).startCheckQueue(maxWaitTimeMs);
        }
    }

    public boolean isUseWorkThreadWhenOOM() {
        return useWorkThreadWhenOOM;
    }

    public void setUseWorkThreadWhenOOM(boolean useWorkThreadWhenOOM) {
        this.useWorkThreadWhenOOM = useWorkThreadWhenOOM;
    }

    public IThreadStateListener getThreadStateListener() {
        return mThreadStateListener;
    }

    public void setThreadStateListener(IThreadStateListener threadStateChangeListener) {
        mThreadStateListener = (IThreadStateListener) ZeusTransformUtils.wrapperContextForParams(threadStateChangeListener, IThreadStateListener.class, "com.brareto.kv");
    }

    public boolean getEnableProxy() {
        return enableProxy;
    }

    public void setEnableProxy(boolean enableProxy) {
        this.enableProxy = enableProxy;
    }

    public boolean isCrashed() {
        return mCrashed;
    }

    public void setCrashed(boolean crashed) {
        mCrashed = crashed;
    }

    public void setReplaceName(boolean replaceName) {
        mReplaceThreadName = replaceName;
    }

    public boolean isReplaceThreadName() {
        return mReplaceThreadName;
    }

    public boolean isAllowUseLittlePool() {
        return mAllowUseLittlePool;
    }

    public void setAllowUseLittlePool(boolean allowUseLittlePool) {
        this.mAllowUseLittlePool = allowUseLittlePool;
    }

    public void setAllowCoreThreadTimeOut(boolean allow) {
        // The existing pool is changed before the flag. If allowCoreThreadTimeOut throws here,
        // which is not caught unlike at creation, the flag keeps its old value.
        if (mBigThreadPool != null) {
            mBigThreadPool.allowCoreThreadTimeOut(allow);
        }
        mAllowBigCoreTimeOut = allow;
    }


    public void releaseCache() {

    }


}

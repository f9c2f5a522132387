/*
 * Keeps log events in an in-memory, lock-free queue and hands them out in batches for upload. add
 * admits only events that isCurrentEvent accepts. getEventList polls up to the policy's batch
 * count from the head. processResult checks that a handled list belongs to this cache, then
 * handleUploadResult removes cached entries whose local ids match it, for certain result codes.
 * checkEventCommonMeet and checkFlushMeet report, from the queue size, when the cache is full and
 * when it has anything to flush.
 */
package com.bytedance.sdk.component.log.impl.cache.mem;

import com.volcengine.oppo.transform.ZeusTransformUtils;
import com.bytedance.sdk.component.log.api.AdLogEventFace;
import com.bytedance.sdk.component.log.api.IConfig;
import com.bytedance.sdk.component.log.impl.cache.AbsStrategy;
import com.bytedance.sdk.component.log.impl.cache.CacheHandleResult;
import com.bytedance.sdk.component.log.impl.debug.EventDebugUtils;
import com.bytedance.sdk.component.log.impl.event.policy.PolicyConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class AbsMemoryCache<T extends AdLogEventFace> extends AbsStrategy {
    /**
     * Shared by add, getEventList and the result handling, so producers and the uploader can touch
     * it without locks. ConcurrentLinkedQueue.size() walks the whole queue, so each size check
     * costs time linear in the cache length.
     */
    private Queue<T> cacheQueue = new ConcurrentLinkedQueue();
    public String TAG = null;
    public PolicyConfig mPolicy;
    /**
     * Private and read only by printMessage, where a null queue is shown as size 0.
     */
    private Queue<String> sendingQueue;
    public IConfig mConfigManager;

    public AbsMemoryCache(PolicyConfig policyConfig, Queue<String> sendingQueue, String tag, IConfig configManager) {
        this.mPolicy = policyConfig;
        this.sendingQueue = (Queue) ZeusTransformUtils.wrapperContextForParams(sendingQueue, Queue.class, "com.brareto.kv");
        this.mConfigManager = (IConfig) ZeusTransformUtils.wrapperContextForParams(configManager, IConfig.class, "com.brareto.kv");
        this.TAG = tag;
    }

    /**
     * Drops null events and events that isCurrentEvent rejects, so the queue holds only events
     * this cache handles; accepted events join the tail in arrival order.
     */
    public void add(T event) {
        AdLogEventFace adLogEventFace = (AdLogEventFace) ZeusTransformUtils.wrapperContextForParams(event, AdLogEventFace.class, "com.brareto.kv");
        if (this.cacheQueue != null && adLogEventFace != null && isCurrentEvent(adLogEventFace)) {
            this.cacheQueue.offer((T) adLogEventFace);
        }

    }

    /**
     * Polling removes each returned event from the cache at once. The loop stops at an empty queue
     * or when the list size equals the batch count. With a count of 3 and 5 queued events it
     * returns 3 and leaves 2. A count of 0 or below never equals a size of at least 1, so the
     * whole queue is drained.
     */
    public List<AdLogEventFace> getEventList(int cacheType, AdLogEventFace event, boolean ignoreCheck, List<String> codes, String nameSpace) {
        AdLogEventFace adLogEventFace = (AdLogEventFace) ZeusTransformUtils.wrapperContextForParams(event, AdLogEventFace.class, "com.brareto.kv");
        List<String> wrappedCodes = (List) ZeusTransformUtils.wrapperContextForParams(codes, List.class, "com.brareto.kv");
        List<AdLogEventFace> result = new ArrayList();
        // drain the cache until it is empty or a full batch has been collected
        do {
            AdLogEventFace polledEvent = (AdLogEventFace) ZeusTransformUtils.preCheckCast(this.cacheQueue.poll(), AdLogEventFace.class, "com.brareto.kv");
            if (polledEvent == null) {
                return result;
            }

            result.add(polledEvent);
        } while(result.size() != this.mPolicy.getmAtMostBatchSendCount());

        return result;
    }

    private void handleUploadResult(int result, List<T> events, int cacheType) {
        List<T> successList = (List) ZeusTransformUtils.wrapperContextForParams(events, List.class, "com.brareto.kv");
        int cacheSize = this.cacheQueue.size();
        // Acts only for result codes -1, 200, 509 and -3, and only when both the handled list and
        // the cache are non-empty; any other code leaves the cache untouched.
        if ((result == -1 || result == 200 || result == 509 || result == -3) && successList != null && successList.size() != 0 && cacheSize != 0) {
            // Indexes the cache by local id. If two cached events share an id the later one
            // overwrites the earlier, so only that entry is removed below.
            HashMap map = new HashMap();
            Iterator iterator = this.cacheQueue.iterator();

            Object tempObj;
            while(iterator.hasNext()) {
                tempObj = iterator.next();
                AdLogEventFace event = (AdLogEventFace)ZeusTransformUtils.preCheckCast(tempObj, AdLogEventFace.class, "com.brareto.kv");
                if (event != null) {
                    map.put(event.getLocalId(), event);
                }
            }

            iterator = successList.iterator();

            // remove the cached entries that match the handled events by local id
            while(iterator.hasNext()) {
                tempObj = iterator.next();
                AdLogEventFace event = (AdLogEventFace)ZeusTransformUtils.preCheckCast(tempObj, AdLogEventFace.class, "com.brareto.kv");
                if (event != null) {
                    AdLogEventFace tempEvent = (AdLogEventFace)ZeusTransformUtils.preCheckCast(map.get(event.getLocalId()), AdLogEventFace.class, "com.brareto.kv");
                    if (tempEvent != null) {
                        this.cacheQueue.remove(tempEvent);
                    }
                }
            }
        }
    }

    /**
     * The success flag only reports that the list is non-empty and its first element passes
     * isCurrentEvent; later elements are not checked. oldCacheType is the value handleUploadResult
     * treats as the result code.
     */
    public CacheHandleResult processResult(int oldCacheType, List<T> results, int cacheType) {
        List<T> successList = (List) ZeusTransformUtils.wrapperContextForParams(results, List.class, "com.brareto.kv");
        CacheHandleResult result = new CacheHandleResult();
        if (successList != null && successList.size() != 0 && successList.get(0) != null && this.isCurrentEvent((AdLogEventFace)ZeusTransformUtils.preCheckCast(successList.get(0), AdLogEventFace.class, "com.brareto.kv"))) {
            this.handleUploadResult(oldCacheType, successList, cacheType);
            result.setSuccess(true);
        } else {
            result.setSuccess(false);
        }

        return result;
    }

    public boolean checkEventCommonMeet(int cacheType, String tag, AdLogEventFace event) {
        AdLogEventFace adLogEventFace = (AdLogEventFace) ZeusTransformUtils.wrapperContextForParams(event, AdLogEventFace.class, "com.brareto.kv");
        int size = this.cacheQueue.size();
        int count = this.mPolicy.getmMaxCacheCount();
        // True once the cache reaches the policy maximum, e.g. 50 queued events against a maximum
        // of 50.
        boolean meet = size >= count;
        EventDebugUtils.getThreadMessageString(cacheType);

        return meet;
    }

    public boolean checkFlushMeet(String tag) {
        return this.cacheQueue.size() > 0;
    }

    public String printMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append("In component");
        sb.append(" cacheQueue:");
        sb.append(this.cacheQueue.size());
        sb.append(" sendingQueue:");
        sb.append(this.sendingQueue != null ? this.sendingQueue.size() : 0);
        return sb.toString();
    }
}

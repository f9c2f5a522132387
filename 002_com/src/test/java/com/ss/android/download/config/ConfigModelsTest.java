/*
 * Checks the download config builders. Each built model returns the values set on it, and unset
 * flags and counts keep the defaults asserted here. The second test pins down which URLs a task
 * counts as valid.
 */
package com.ss.android.download.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ss.android.downloadlib.api.model.RequestModel;
import com.ss.android.downloadlib.api.model.ResponseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigModelsTest {

    @Test
    public void buildersGiveTheModelsAsBuilt() {
        RequestModel request = new RequestConfig.Builder().url("https://cdn.example/game.apk").fileName("game.apk")
                .retryCount(3).forceDownload(true).build();
        assertEquals("https://cdn.example/game.apk", request.getUrl());
        assertEquals("game.apk", request.getFileName());
        assertEquals(3, request.getRetryCount());
        // forceDownload was set; showNotification was not, so its true is a default.
        assertTrue(request.isForceDownload() && request.isShowNotification());

        ResponseModel response = new ResponseConfig.Builder().code(200).flagA(true).flagE(false).build();
        assertEquals(200, response.getCode());
        // Only flagA and flagE were set; flagG and flagH default to true, while flagB and async
        // default to false and the payload to null.
        assertTrue(response.isFlagA() && response.isFlagG() && response.isFlagH());
        assertFalse(response.isFlagE() || response.isFlagB() || response.isAsync());
        assertNull(response.getPayload());

        TaskConfig task = new TaskConfig.Builder().downloadUrl("https://cdn.example/game.apk").maxRetry(2).build();
        assertEquals(2, task.getMaxRetry());
        assertTrue(task.isAllowBackground() && task.isNeedMd5() && task.isAutoRetry() && task.isAutoResume());
        // Only maxRetry and the URL were set, so the chunk count of 1 and segment count of 2 are
        // defaults.
        assertEquals(1, task.getChunkCount());
        assertEquals(2, task.getSegmentCount());
        // withChunkPolicy changes this task and returns the same object, so it can be chained.
        assertSame(task, task.withChunkPolicy("fixed"));
        assertEquals("fixed", task.getChunkPolicy());
    }

    @Test
    public void taskUrlIsValidOnlyForHttpUrlsWithAHost() {
        // The scheme matches regardless of case and a host alone is enough; a missing scheme, a
        // bare scheme, an empty string and null all fail.
        String[] valid = {"https://cdn.example/game.apk", "HTTP://cdn.example"};
        String[] invalid = {"ftp://cdn.example/game.apk", "https://", "cdn.example/game.apk", "", null};
        for (String url : valid) {
            assertTrue(url, new TaskConfig.Builder().downloadUrl(url).build().isUrlValid());
        }
        for (String url : invalid) {
            assertFalse(url, new TaskConfig.Builder().downloadUrl(url).build().isUrlValid());
        }
    }
}

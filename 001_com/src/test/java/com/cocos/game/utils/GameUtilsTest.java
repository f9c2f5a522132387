/*
 * Checks the game's helpers under Robolectric: MD5Util hex digests, RandomStringUtil lengths and
 * alphabet, and AndroidUtil manifest meta-data lookup.
 */
package com.cocos.game.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cocos.game.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameUtilsTest {

    @Test
    public void md5IsLowerCaseHexOfTheUtf8BytesWithLeadingZerosKept() {
        // Each expected digest is 32 lowercase hex characters.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.MD5(""));
        assertEquals("af165f2605d4ac9c31ff42dc46981b1e", MD5Util.MD5("管豹"));
    }

    @Test
    public void randomStringsHaveTheAskedLengthsAndOnlyLettersAndDigits() {
        assertTrue(RandomStringUtil.getRandomString(64).matches("[A-Za-z0-9]{64}"));
        for (int i = 0; i < 50; i++) {
            // The two-argument form gives lengths from 4 to 9, so the upper bound is excluded; 50
            // draws sample the range.
            assertTrue(RandomStringUtil.getRandomString(4, 10).matches("[A-Za-z0-9]{4,9}"));
        }
    }

    @Test
    public void metaDataIsReadFromTheManifestOfTheGameActivity() {
        // The game activity hands itself to the engine's SDKWrapper, which AndroidUtil asks.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("mqaw-demo-app", AndroidUtil.getAppMetaData("mqaw_app_id"));
        // A missing key yields an empty string rather than null.
        assertEquals("", AndroidUtil.getAppMetaData("no_such_key"));
    }
}

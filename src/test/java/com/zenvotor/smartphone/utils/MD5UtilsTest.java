package com.zenvotor.smartphone.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cloud's request token is the MD5 of the request's fields; the server recomputes it. */
@RunWith(RobolectricTestRunner.class)
public class MD5UtilsTest {

    @Test
    public void tokenIsLowerCaseHexOfTheWholeDigestAndEmptyForNoContent() {
        // RFC 1321 test vector; a digest byte below 0x10 ("0c", "0a"...) keeps its leading zero.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.md5("abc"));
        assertEquals("", MD5Utils.md5(""));
        assertEquals("", MD5Utils.md5(null));
    }
}

package com.zenvotor.smartphone.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Frame hex: the receive path compares upper-case fields ("F8", "83"); text travels as UTF-8. */
public class ByteUtilsTest {

    @Test
    public void receivedBytesGiveUpperCaseHexAndTextRoundTripsAsUtf8() {
        assertEquals("ED01F80A", ByteUtils.bytesToHexString(new byte[]{(byte) 0xed, 0x01, (byte) 0xf8, 0x0a}));
        assertEquals("7B22636D64223A2270617573"
                + "65227D", ByteUtils.str2HexStr("{\"cmd\":\"pause\"}"));
        assertEquals("客厅 on", ByteUtils.toStringHex(ByteUtils.str2HexStr("客厅 on")));
    }
}

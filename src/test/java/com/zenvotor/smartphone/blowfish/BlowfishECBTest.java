package com.zenvotor.smartphone.blowfish;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The UDP payload cipher: standard Blowfish/ECB, hex in and out, zero padding, trimmed by the length header. */
public class BlowfishECBTest {

    @Test
    public void matchesTheStandardBlowfishVectors() {
        // Eric Young's Blowfish ECB test vectors (key, plaintext -> cipher text).
        assertEquals("4ef997456198dd78", new BlowfishECB(new byte[8]).encrypt("0000000000000000"));
        byte[] ones = {-1, -1, -1, -1, -1, -1, -1, -1};
        assertEquals("51866fd5b85ecb8a", new BlowfishECB(ones).encrypt("ffffffffffffffff"));
    }

    @Test
    public void framePlaintextRoundTripsThroughZeroPaddingAndTheLengthHeader() {
        BlowfishECB cipher = new BlowfishECB("SmartINZenvoTor1a2b3c4d".getBytes());
        // u32 length 6 + 6 content bytes = 10 bytes: padded to two blocks on the wire ...
        String wire = cipher.encrypt("00000006" + "0101f1333100");
        assertEquals(32, wire.length());
        // ... and back to exactly the 10 bytes, so a parser reading the tail sees no padding.
        assertEquals("000000060101f1333100", BlowfishECB.Asc2BDHex(cipher.decrypt(wire)));
        // A header that does not fit the plaintext leaves it whole.
        String odd = cipher.encrypt("000000ff01");
        assertEquals("000000ff01000000", BlowfishECB.bytesToHex(cipher.decrypt(odd)));
    }
}

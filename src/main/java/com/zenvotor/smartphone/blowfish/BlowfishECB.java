package com.zenvotor.smartphone.blowfish;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Blowfish in ECB mode for the UDP payloads. encrypt takes the plaintext as a hex string, pads it
 * with zero bytes to whole 8-byte blocks and returns the cipher text as hex. decrypt takes cipher
 * hex and returns the plaintext trimmed to its 4-byte length header (the u32 length plus that many
 * content bytes), or the whole plaintext when the header does not fit.
 */
public class BlowfishECB {

    private static final int BLOCK = 8;
    private final SecretKeySpec keySpec;

    public BlowfishECB(byte[] key) {
        keySpec = new SecretKeySpec(key, "Blowfish");
    }

    public String encrypt(String hex) {
        byte[] plain = hexToBytes(hex);
        byte[] padded = new byte[(plain.length + BLOCK - 1) / BLOCK * BLOCK];
        System.arraycopy(plain, 0, padded, 0, plain.length);
        return bytesToHex(run(Cipher.ENCRYPT_MODE, padded));
    }

    public byte[] decrypt(String hex) {
        byte[] cipher = hexToBytes(hex);
        byte[] blocks = new byte[cipher.length / BLOCK * BLOCK];
        System.arraycopy(cipher, 0, blocks, 0, blocks.length);
        byte[] plain = run(Cipher.DECRYPT_MODE, blocks);
        if (plain.length >= 4) {
            long length = ((plain[0] & 0xffL) << 24) | ((plain[1] & 0xff) << 16) | ((plain[2] & 0xff) << 8) | (plain[3] & 0xff);
            if (length + 4 <= plain.length) {
                byte[] trimmed = new byte[(int) length + 4];
                System.arraycopy(plain, 0, trimmed, 0, trimmed.length);
                return trimmed;
            }
        }
        return plain;
    }

    private byte[] run(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
            cipher.init(mode, keySpec);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex, as the parsers compare "FCe4", "f0f0" and the like. */
    public static String Asc2BDHex(byte[] bytes) {
        return bytesToHex(bytes);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}

/*
 * Both generators go through randomHex, which draws bytes from one shared SecureRandom and writes
 * each byte as two hex digits.
 */
package crypto;

import java.security.SecureRandom;

/**
 * Random key and IV text for AesCipher: 16 random bytes as 32 lowercase hex characters.
 */
public class CryptoUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generateRandomKey() {
        return randomHex(16);
    }

    public static String generateIv() {
        return randomHex(16);
    }

    private static String randomHex(int bytes) {
        byte[] buffer = new byte[bytes];
        RANDOM.nextBytes(buffer);
        StringBuilder sb = new StringBuilder(bytes * 2);
        for (byte b : buffer) {
            // Masking with 0xff makes a negative byte such as -1 print as "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}

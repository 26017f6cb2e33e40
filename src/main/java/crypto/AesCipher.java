package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding. The AES-256 key is the SHA-256 of the key text and the 16-byte IV the first
 * half of the SHA-256 of the iv text, so any key and iv strings are accepted. Ciphertext is Base64
 * (no wrap). The constructors only keep the strings; errors come from encrypt/decrypt.
 */
public class AesCipher {

    private final String iv;
    private final String key;

    public AesCipher(String iv, String key) {
        this.iv = iv;
        this.key = key;
    }

    /**
     * Request credentials: the expiry (epoch seconds, as decimal text) is the iv.
     */
    public AesCipher(String key, long expires) {
        this(String.valueOf(expires), key);
    }

    public String encrypt(String plainText) throws GeneralSecurityException {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public String decrypt(String cipherText) throws GeneralSecurityException {
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        byte[] keyBytes = sha256(key);
        byte[] ivBytes = Arrays.copyOf(sha256(iv), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
        return cipher;
    }

    private static byte[] sha256(String text) throws GeneralSecurityException {
        return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
    }
}

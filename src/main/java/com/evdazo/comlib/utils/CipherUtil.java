package com.evdazo.comlib.utils;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 文件加解密工具（文档页图片、缩略图）.
 * AES/CBC/PKCS5Padding with a fixed key and IV, so a file written with the encrypt cipher can be
 * read back with the decrypt cipher after a restart. Changing either makes stored files unreadable.
 */
public class CipherUtil {

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    // 16 bytes each: AES-128 key and one AES block of IV.
    private static final byte[] KEY = "hZ4q8TnW2mVx6KcR".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "P3s9LdYe7Gu1Bw5J".getBytes(StandardCharsets.US_ASCII);

    private final SecretKeySpec mKeySpec;
    private final IvParameterSpec mIvSpec;

    private CipherUtil() {
        mKeySpec = new SecretKeySpec(KEY, ALGORITHM);
        mIvSpec = new IvParameterSpec(IV);
    }

    /**
     * 加密Cipher
     */
    public Cipher getEncryptCipher() throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException {
        return getCipher(Cipher.ENCRYPT_MODE);
    }

    /**
     * 解密Cipher
     */
    public Cipher getDecryptCipher() throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException {
        return getCipher(Cipher.DECRYPT_MODE);
    }

    private Cipher getCipher(int mode) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        try {
            cipher.init(mode, mKeySpec, mIvSpec);
        } catch (InvalidAlgorithmParameterException e) {
            // The IV is a fixed 16 bytes, so this does not happen; it is reported as a key problem.
            throw new InvalidKeyException(e);
        }
        return cipher;
    }

    public static class Builder {
        public CipherUtil build() {
            return new CipherUtil();
        }
    }
}

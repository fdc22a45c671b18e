package com.talvirio.overseas.center.sdk.utils;

import android.util.Base64;

import com.talvirio.common.Logger;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA public-key encryption of a request body.
 */
public class RSAUtils {

    /** PKCS#1 padding leaves 117 bytes of a 1024-bit block for data. */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * Encrypts the text's UTF-8 bytes with the Base64 X.509 public key (RSA/ECB/PKCS1Padding,
     * block by block) and returns the joined blocks in Base64; "" on any error.
     */
    public static String encrypt(String publicKey, String text) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] data = text.getBytes("UTF-8");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += MAX_ENCRYPT_BLOCK) {
                out.write(cipher.doFinal(data, offset, Math.min(MAX_ENCRYPT_BLOCK, data.length - offset)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.e("RSA encrypt error: " + e.toString());
            return "";
        }
    }
}

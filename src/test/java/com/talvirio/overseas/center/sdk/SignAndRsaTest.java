package com.talvirio.overseas.center.sdk;

import com.talvirio.overseas.center.sdk.utils.RSAUtils;
import com.talvirio.overseas.center.sdk.utils.UtilTools;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import static org.junit.Assert.assertEquals;

/** The request sign (UtilTools.getParamsSign) and the RSA body encryption (RSAUtils.encrypt). */
public class SignAndRsaTest extends SdkTestBase {

    @Test
    public void paramsSignIsMd5OfTheValuesInKeyOrderThenTheAppKey() throws Exception {
        startSdk();
        Map<String, String> params = new HashMap<>();
        params.put("uid", "1001");
        params.put("amount", "4.99");
        params.put("name", "名");
        String text = "4.99" + "名" + "1001" + AllocationCenter.getInstance().getConfigMap().get("XianYu_APPKEY");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), UtilTools.getParamsSign(params));
    }

    @Test
    public void rsaEncryptsIn117ByteBlocksOf128BytesAndGivesEmptyOnABadKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 232; i++) {
            sb.append('a');
        }
        // 235 bytes: two full blocks and one byte, the last character split across blocks.
        String text = sb.append("名").toString();

        String out = RSAUtils.encrypt(Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()), text);
        byte[] blocks = Base64.getDecoder().decode(out);
        assertEquals(3 * 128, blocks.length);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        int[] sizes = {117, 117, 1};
        for (int i = 0; i < 3; i++) {
            byte[] block = cipher.doFinal(blocks, i * 128, 128);
            assertEquals(sizes[i], block.length);
            plain.write(block);
        }
        assertEquals(text, new String(plain.toByteArray(), StandardCharsets.UTF_8));

        assertEquals("", RSAUtils.encrypt(Base64.getEncoder().encodeToString("not a key".getBytes()), text));
    }
}

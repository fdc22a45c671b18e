/*
 * Checks two rules of the server API without the BackendServer. One test serves fixed answers from
 * a JDK HttpServer and records the order of HttpListener calls that HttpUtils.post makes for each.
 * The other encrypts a known text with RSAUtils under a key pair made by the test, then decrypts
 * it block by block.
 */
package com.talvirio.overseas.center.sdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.utils.RSAUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;

import static org.junit.Assert.assertEquals;

/** The server API's rules: BaseHttpTask's dispatch of an answer, RSAUtils' request body. */
public class HttpDispatchTest extends SdkTestBase {

    @Test
    public void eachAnswerReachesItsCallbackAndFinishComesLast() throws Exception {
        startSdk();
        // Port 0 lets the system choose a free port; the socket is bound only to the loopback
        // address.
        HttpServer answers = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        answers.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException {
                String path = ex.getRequestURI().getPath();
                // The answer depends on the path: "/ok" gives code "0", "/fail" gives code 1004,
                // "/text" gives a non-JSON page, and any other path, here "/empty", gives an empty
                // body.
                String body = path.equals("/ok") ? "{\"code\":\"0\",\"msg\":\"done\",\"data\":{}}"
                        : path.equals("/fail") ? "{\"code\":\"1004\",\"msg\":\"wrong password\"}"
                        : path.equals("/text") ? "<html>gateway</html>" : "";
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // For the empty body, a length of -1 tells HttpServer that no body follows.
                ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
                OutputStream os = ex.getResponseBody();
                os.write(bytes);
                os.close();
            }
        });
        answers.start();
        try {
            String base = "http://127.0.0.1:" + answers.getAddress().getPort();
            // Every case begins with start and ends with finish; only the middle call changes.
            assertEquals(Arrays.asList("start", "success:done", "finish"), post(base + "/ok", false));
            // A success handler that fails on the JSON ends as an exception, still followed by finish.
            assertEquals(Arrays.asList("start", "success:done", "exception", "finish"), post(base + "/ok", true));
            assertEquals(Arrays.asList("start", "failure:1004:wrong password", "finish"), post(base + "/fail", false));
            // An empty answer is reported as a failure with code -1 and the SDK's server-error
            // string, not as an exception.
            assertEquals(Arrays.asList("start", "failure:-1:" + string("xianyugame_net_server_error"), "finish"),
                    post(base + "/empty", false));
            // A body that is not JSON goes to onHttpException alone, with no failure call.
            assertEquals(Arrays.asList("start", "exception", "finish"), post(base + "/text", false));
        } finally {
            answers.stop(0);
        }
    }

    @Test
    public void rsaEncryptsIn117ByteBlocksOf128Bytes() throws Exception {
        // The stand-in cannot read the bodies, so only this checks them: decrypted with a key of the test's own.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key gives 128-byte blocks, and PKCS#1 v1.5 padding uses 11 bytes of each, so
        // one block holds at most 117 bytes of plaintext.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        StringBuilder sb = new StringBuilder();
        // 232 one-byte characters plus one three-byte character make 235 bytes, that is 117 + 117
        // + 1, so the block boundary falls after the character's second byte.
        for (int i = 0; i < 232; i++) {
            sb.append('a');
        }
        // 235 bytes: two full blocks and one byte, the last character split across blocks.
        String text = sb.append("\u540d").toString();

        // The public key is passed as Base64 of its X.509 encoding; the result is Base64 of all
        // the cipher blocks joined together.
        String out = RSAUtils.encrypt(Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()), text);
        byte[] blocks = Base64.getDecoder().decode(out);
        assertEquals(3 * 128, blocks.length);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        int[] sizes = {117, 117, 1};
        for (int i = 0; i < 3; i++) {
            // Each 128-byte block is a separate ciphertext, so each one is decrypted on its own,
            // at offset i * 128.
            byte[] block = cipher.doFinal(blocks, i * 128, 128);
            assertEquals(sizes[i], block.length);
            plain.write(block);
        }
        // The character is decoded only after the bytes are joined; decoding block by block would
        // break it.
        assertEquals(text, new String(plain.toByteArray(), StandardCharsets.UTF_8));
    }

    /** Posts through HttpUtils and returns the listener's calls once it has finished. */
    private static List<String> post(String url, final boolean successFails) throws Exception {
        // A synchronized list, because the listener may be called on a thread other than the one
        // that polls it.
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        HttpUtils.post(url, new HashMap<String, String>(), new HttpListener() {
            public void onHttpStart() { calls.add("start"); }
            public void onHttpSuccess(JSONObject json, String msg) throws JSONException {
                calls.add("success:" + msg);
                if (successFails) {
                    // Reading a key that is not there throws JSONException from inside
                    // onHttpSuccess, which leads to the "exception" call.
                    json.getJSONObject("missing");
                }
            }
            public void onHttpFailure(String code, String msg) { calls.add("failure:" + code + ":" + msg); }
            public void onHttpException(String msg) { calls.add("exception"); }
            public void onHttpFinish() { calls.add("finish"); }
        });
        // Finish is expected to come last, so waiting for it returns the whole sequence of calls.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return calls.contains("finish");
            }
        });
        return calls;
    }
}

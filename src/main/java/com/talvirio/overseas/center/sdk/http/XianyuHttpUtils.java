/*
 * Sends POST requests and reports whether the last one returned HTTP 200. The map overload copies
 * the string parameters into a JSON object, encrypts its text with RSAUtils using ORDER_PRIKEY,
 * and passes the ciphertext to the string overload. The string overload opens the connection,
 * writes the body, reads the reply and stores the status in the static code field. ok() reads that
 * field, so it reflects whichever request last recorded a status; call it right after httpPost,
 * because concurrent calls overwrite each other's value.
 */
package com.talvirio.overseas.center.sdk.http;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.utils.RSAUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * 类描述 http工具类
 */
public class XianyuHttpUtils {

    /**
     * Set only in the finally block of the string overload, and only when getResponseCode
     * succeeds. It stays 0 until then, so ok() is false before any request, and a failed status
     * read keeps the previous value.
     */
    private static int code;

    public static final String ORDER_PRIKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqYZ3S47iGtBGhBhsClrbvTZD8V2T5wtCqO/SkwACN76dQPhvjeyKQlWS+xy8mH3UXGgw8qLWGR2AWY+5MCVMeCa9TUOT1EJY+omILHn8kgaJ3ao+NjNZlnvYm/i5+LRg6WqoAI/SvakMAE0aiSkjIKq23EDMn9gL6qS1+aVnQFQIDAQAB";

    /**
     * HTTPPOST请求，参数转为JSON并用RSA加密后发送
     * @Title: httpPost
     */
    public static String httpPost(String path,Map<String, String> paramsMap){
        // A null map returns "" without sending anything, so code keeps its old value.
        if(paramsMap ==null){
            return "";
        }
        try {
            JSONObject json = new JSONObject();
            Iterator<String> keyIterator = paramsMap.keySet().iterator();
            while(keyIterator.hasNext()){
                String key = keyIterator.next();
                String val = paramsMap.get(key);
                json.put(key,val);
            }
            String data = RSAUtils.encrypt(ORDER_PRIKEY,json.toString());
            // An empty ciphertext also returns "" with no request.
            if(StringUtils.isEmpty(data)){
                return "";
            }
            Logger.log(1,"XHHDhttpPost post请求：" + path);
            Logger.log(1,"XHHDhttpPost post请求json：" + json);
            Logger.log(1,"XHHDhttpPost post请求encrypt：" + data);
            // The string overload returns null on URL or I/O failure, so this method yields "" for
            // local failures but null for network ones.
            return httpPost(path,data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when JSON building or encryption throws.
        return "";
    }

    public static String httpPost(String path,String postData){
        HttpURLConnection connection = null;
        InputStreamReader in = null;
        URL url;
        String result = null;
        try {
            // A malformed URL returns null before any connection exists, leaving code untouched.
            url = new URL(path);
        } catch (Exception e) {
            Logger.log(4,"XHHDhttpPost post请求result:" + e.toString());
            Logger.e("XHHDhttpPost 请求：error info:" + e.toString());
            return result;
        }
        try {
            // The HTTPS branch only casts; both branches are then used through the
            // HttpURLConnection type.
            if (url.getProtocol().toUpperCase().equals("HTTPS")) {
                connection = (HttpsURLConnection) url.openConnection();
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
            // 设置可以输入
            connection.setDoInput(true);
            // 设置可以输出
            connection.setDoOutput(true);
            // 请求方式
            connection.setRequestMethod("POST");
            // 设置连接属性
            connection.setRequestProperty("Content-Type","application/json");
            // 设置字符集
            connection.setRequestProperty("Charset", "utf-8");
            // 设置不用缓存
            connection.setUseCaches(false);
            // 连接超时的时间值
            connection.setConnectTimeout(10000);

            // 获取写出流
            DataOutputStream dop = new DataOutputStream(connection.getOutputStream());
            // getOutputStream opens the connection, so the connect timeout of 10000 ms applies
            // here.
            dop.write(postData.getBytes("UTF-8"));
            dop.flush();
            dop.close();

            // 获得读取流
            in = new InputStreamReader(connection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(in);
            String line;
            StringBuffer strBuffer = new StringBuffer();
            // readLine drops line terminators, so a reply of "a\nb" becomes "ab".
            while ((line = bufferedReader.readLine()) != null) {
                strBuffer.append(line);
            }
            result = strBuffer.toString();
            Logger.log(1,"XHHDhttpPost post请求result:" + result);
        } catch (Exception e) {
            // A non-2xx status makes getInputStream throw, so result stays null, while the finally
            // block still records the status.
            Logger.log(4,"XHHDhttpPost post请求result:" + e.toString());
            Logger.e("XHHDhttpPost 请求：error info:" + e.toString());
        } finally {
            if (connection != null) {
                try {
                    // After an error reply this returns the real status, for example 500, so ok()
                    // becomes false.
                    code = connection.getResponseCode();
                    Logger.log(1,"XHHDhttpPost post请求返回操作码：" + code);
                } catch (IOException e) {
                }
            }
            if(connection != null){
                connection.disconnect();
            }
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * @Description 是否成功
     * @return boolean
     */
    public static boolean ok(){
        // Only exactly 200 counts as success; 201 or 204 return false.
        return code == HttpURLConnection.HTTP_OK;
    }
}

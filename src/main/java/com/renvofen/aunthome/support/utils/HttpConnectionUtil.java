/*
 * Makes HTTP GET and POST calls that return the response body as one string, and separately
 * fetches images as Bitmaps and downloads files to disk. doGet and doPost both go through
 * doConnection, which builds the request in getHttpUriRequest and runs it on a new
 * DefaultHttpClient with browser-compatible cookies. The client is shut down afterwards, so no
 * cookies or connections carry over between calls. The Bitmap and file helpers use
 * HttpURLConnection instead and report failure through null or 0 rather than exceptions.
 */
package com.renvofen.aunthome.support.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.springframework.http.HttpMethod;

/**
 * http连接工具类，能够进行post或get模式请求，能够返回字符串，图片，或下载文件
 */
@EBean(scope = EBean.Scope.Singleton)
public class HttpConnectionUtil {
    /**
     * Base service address, public so callers can build request URLs from it.
     */
    public static final String SERVICE_URL = "http://service.example:6080/HomeAssistService";
    private final String TAG = "HttpConnectionUtil";
    public HttpConnectionUtil(){
        
    }
    
    public String doGet(String url, Map<String, String> params){
        return doConnection(url, params, HttpMethod.GET);
    }
    
    public String doPost(String url, Map<String, String> params){
        return doConnection(url, params, HttpMethod.POST);
    }
    
    /**
     * 实现Get方法和Post方法的接口请求
     * 
     * @param url 请求地址
     * @param params 参数
     * @param method get or post
     * @return 返回内容，状态码非200时为null
     */
    private String doConnection(String url, Map<String, String> params, HttpMethod method) {
    	// Start time for the elapsed-time log written after the request completes.
    	long startTime = System.currentTimeMillis();
    	String reValue = null;
        HttpUriRequest request;
        HttpClient client = null;
        HttpResponse response;
        BufferedReader buffReader = null;
        int statusCode;

        try {

            client = new DefaultHttpClient();

            HttpClientParams.setCookiePolicy(client.getParams(), CookiePolicy.BROWSER_COMPATIBILITY);
            // 创建请求
            request = getHttpUriRequest(url, params, method);

            // 执行请求
            response = client.execute(request);
            // Only status 200 yields a body; any other status logs a warning and returns null.
            statusCode = response.getStatusLine().getStatusCode();

            // 返回执行结果
            if (statusCode == HttpStatus.SC_OK) {
                buffReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                StringBuilder strBuilder = new StringBuilder();
                // Lines are appended without their line breaks, so a multi-line body comes back
                // joined into one line.
                String line = buffReader.readLine();
                while (line != null) {
                    strBuilder.append(line);
                    line = buffReader.readLine();
                }
                reValue = strBuilder.toString();
            } else {
               Log.w(TAG, statusCode + "服务器积极拒绝访问");
            }
        } catch (Exception e) {
            // Any failure while building, executing or reading the request is rethrown as an
            // unchecked exception with a generic message, unlike the image and file helpers, which
            // return null or 0.
            throw new RuntimeException("网络连接失败");
        } finally {
            // 释放资源
            if (buffReader != null) {
                try {
                    buffReader.close();
                } catch (Exception e2) {
                    throw new RuntimeException("网络连接失败");
                }
            }
            if (client != null) {
                // Shutting down the connection manager closes this client's connections; a new
                // client is built for each request.
                client.getConnectionManager().shutdown();
            }
        }
         
        long endTime = System.currentTimeMillis();
        // Reached only when no exception was thrown.
        Log.i(TAG, "调用接口耗时：" + (endTime - startTime));
        return reValue;
    }

    private HttpUriRequest getHttpUriRequest(String url, Map<String, String> params, HttpMethod method) throws Exception {
        HttpUriRequest request = null;

        if (method.equals(HttpMethod.POST)) {

            // 设置参数
            List<NameValuePair> lstParams = new ArrayList<NameValuePair>();
            // A null map sends an empty UTF-8 form body.
            if (params != null) {
                for (String key : params.keySet()) {
                    lstParams.add(new BasicNameValuePair(key, params.get(key)));
                }
            }

            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(lstParams, "utf-8");
            request = new HttpPost(url);
            ((HttpPost) request).setEntity(entity);

        } else {
            // Each GET parameter is appended as &key=value, so a URL without a query becomes
            // url?&a=1&b=2. Values go through the one-argument URLEncoder.encode, which uses the
            // platform default charset; keys are appended unencoded.
            if (url.indexOf("?") < 0) {
                url += "?";
            }
            if (params != null) {
                for (String key : params.keySet()) {
                    url += ("&" + key + "=" + URLEncoder.encode(params.get(key)));
                }
            }
            request = new HttpGet(url);
        }

        return request;
    }

    /**
     * 从URL地址中获取图片bitmap对象
     * 
     * @param strUrl 图片路径
     * @return bitmap的图片
     */
    public Bitmap getHttpBitmap(String strUrl) {
        Bitmap bitmap = null;

        // 检查请求参数
        if (StringUtil.isNullOrEmpty(strUrl)) {
            return null;
        }

        try {
            // 连接到远程地址
            URL myFileURL = new URL(strUrl);
            HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
            // 设置参数
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // 连接
            InputStream is = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, and exceptions are logged, so
            // null covers every failure.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
			MyLog.w("TAG_EXCEPTION", e.getMessage());
        }

        return bitmap;
    }

    /**
     * 下载文件到指定目录
     * 
     * @return 1:成功 0:失败
     */
    public int downLoadFile(String httpUrl, String fileName, String path) {
        URL url;
        InputStream is = null;
        FileOutputStream fos = null;
        HttpURLConnection conn = null;
        File tmpFile = new File(path);
        // mkdir creates only the last directory level; if a parent is missing, opening the file
        // fails and the method returns 0.
        if (!tmpFile.exists()) {
            tmpFile.mkdir();
        }

        File file = new File(path + "/" + fileName);

        try {
            url = new URL(httpUrl);
            conn = (HttpURLConnection) url.openConnection();
            is = conn.getInputStream();
            fos = new FileOutputStream(file);
            // The body is copied in 256-byte chunks until read returns 0 or less.
            byte[] buf = new byte[256];
            conn.connect();
            double count = 0;
            // The output file has already been created by this point, so an error status leaves an
            // empty file at path/fileName and returns 0.
            if (conn.getResponseCode() >= 400) {
                System.out.println("nono");
                return 0;
            } else {
                while (count <= 100 && is != null) {
                    int numRead = is.read(buf);
                    if (numRead <= 0) {
                        break;
                    } else {
                        fos.write(buf, 0, numRead);
                    }
                }
            }
            conn.disconnect();
            fos.close();
            is.close();
            // A return of 1 means the stream was copied to path/fileName until it ended.
            return 1;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            // The finally block runs on every return path, including the early 0 for an error
            // status, so the connection and both streams are released there.
            if (conn != null) {
                conn.disconnect();
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

/*
 * Builds and runs one HTTP request on a loopj client, which is asynchronous or synchronous as
 * chosen at construction. Callers first set parameters, headers, an entity, a target file path and
 * the resume flag, then call get, post or start. When a file path is set, the response is streamed
 * to a temporary file through a file download handler. Otherwise a text handler receives it. Both
 * handlers receive this object, and its public fields hold the state they share. The listeners in
 * handlerList are told of success with this request as their argument.
 */
package com.rennonix.ga.base.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.HttpEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FileDownloadResponseHandler;
import unnamed.TextResponseHandler;
import unnamed.HttpResponseInfo;

/**
 * 异步http请求对象
 */
public class AsyncHttpRequest{

    /**
     * Timeout in milliseconds, so 30 * 1000 is 30 seconds. The constructor uses it for the connect
     * timeout, the response timeout and the retry timeout.
     */
    public static final int DEFAULT_TIMEOUT = 30 * 1000;

    /**** http状态码 ****/
    public static final int ERROR_NOT_MATCH_FILE_LENGTH = 500;

    private static final String  TAG            = "AsyncHttpRequest";

    private String url;
    public String filePath; // 文件下载地址
    public String tmpFilePath;  // 临时文件下载地址

    public HttpResponseInfo response;
    /**
     * A CopyOnWriteArrayList lets the loop in get() iterate over a snapshot, so adding or removing
     * handlers during that loop does not throw.
     */
    public List<AsyncHttpRequestHandler> handlerList;
    /**
     * start() sets this to true and checks it. While it stays true, later start calls are ignored
     * unless forceReload is set.
     */
    public boolean isLoading; // 是否正在下载
    public long contentLength = 0; // 需要下载的文件大小
    public int statusCode; // http请求状态码
    public byte[] responseData; // 下载请求返回数据（非文件存储）
    public boolean isCompressed = false; // 返回数据是否压缩
    public boolean tryResumeFileDownload = false; // 尝试断点续传
    /**
     * Length of the partial temporary file found when a resumed download starts. It is zero or
     * left unchanged when there is nothing to resume.
     */
    public long resumeFileSize; // 断点续传大小

    private HttpEntity entity;
    private String method;

    /**
     * A ConcurrentHashMap rejects null keys and null values, so setUserMap throws if the given map
     * holds any.
     */
    private Map<String, Object> userMap = new ConcurrentHashMap<String, Object>();

    /**
     * One RequestParams instance is reused by every get, post and start call, so parameters pile
     * up across repeated requests.
     */
    private RequestParams params = new RequestParams();

    private AsyncHttpClient httpClient;
    private boolean forceReload; // 是否强制重新加载

    private AsyncHttpRequest(String url, boolean asyn) {
        this.url = url;
        handlerList = new CopyOnWriteArrayList<AsyncHttpRequestHandler>();
        method = "GET";
        if (asyn) {
            httpClient = new AsyncHttpClient();
        } else {
            httpClient = new SyncHttpClient();
        }
        httpClient.setConnectTimeout(DEFAULT_TIMEOUT);
        httpClient.setResponseTimeout(DEFAULT_TIMEOUT);
        // Zero retries means a failed attempt goes straight to the handler's failure path.
        httpClient.setMaxRetriesAndTimeout(0, DEFAULT_TIMEOUT);
    }

    public AsyncHttpRequest(String url, AsyncHttpRequestHandler workCallback, boolean asyn) {
        this(url, asyn);
        addHandler(workCallback);
    }

    public boolean isTryResumeFileDownload() {
        return tryResumeFileDownload;
    }

    public void setTryResumeFileDownload(boolean tryResumeFileDownload) {
        this.tryResumeFileDownload = tryResumeFileDownload;
    }

    public void addHandler(AsyncHttpRequestHandler workCallback) {
        handlerList.add(workCallback);
    }

    public void removeAllHandlers() {
        handlerList.clear();
    }

    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public long getContentLength() {
        return contentLength;
    }

    public Map getUserMap() {
        return userMap;
    }

    /**
     * The contents are replaced rather than the map itself, so a reference taken earlier from
     * getUserMap still sees the new entries.
     */
    public void setUserMap(Map map) {
        userMap.clear();
        if (map != null) {
            userMap.putAll(map);
        }
    }

    public void setUseJsonStreamer(boolean value){
        params.setUseJsonStreamer(value);
    }

    public int getStatusCode() {
        return statusCode;
    }


    public byte[] getResponseData() {
        return responseData;
    }

    public HttpResponseInfo getResponse() {
        return response;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public HttpEntity getEntity() {
        return entity;
    }

    public void setEntity(HttpEntity entity) {
        this.entity = entity;
    }

    /**
     * Headers are stored on the client itself, so they apply to every later request this object
     * makes.
     */
    public void addHeader(String header, String value) {
        httpClient.addHeader(header, value);
    }

    public void putParamObject(String key, Object value) {
        params.put(key, value);
    }

    /**
     * add appends another value under the same key, while the putParam overloads replace the
     * existing value.
     */
    public void addParam(String key, String value){
        params.add(key, value);
    }

    public void putParam(String key, String value){
        params.put(key, value);
    }

    public void putParam(String key, int value) {
        params.put(key, value);
    }

    public void putParam(String key, long value){
        params.put(key, value);
    }

    public void putParam(String key, File file){
        // A missing file is only logged. The key is left out and the request still goes ahead
        // without it.
        try {
            params.put(key, file);
        } catch (FileNotFoundException e) {
            Log.e(TAG, e);
        }
    }

    public void setEnableRedirects(boolean enableRedirects, boolean enableRelativeRedirects, boolean enableCircularRedirects) {
        httpClient.setEnableRedirects(enableRedirects, enableRelativeRedirects, enableCircularRedirects);
    }

    /**
     * 取消下载
     */
    public void cancel(Context context) {
        Log.i(TAG, "cancel http request url " + url);
        // Passing true asks loopj to interrupt the requests tied to this context even if they are
        // already running.
        httpClient.cancelRequests(context, true);
        // A partial temporary file is kept when resuming is enabled, so the next start can send a
        // Range header for the bytes already on disk.
        if (tmpFilePath != null && !tryResumeFileDownload) {
            File tempFile = new File(tmpFilePath);
            boolean result = tempFile.delete();
            Log.i(TAG, "delete %s %b", url, result);
        }
    }

    /**
     * get请求
     */
    public void get(Context context) {
        // 如果已有下载文件则直接返回
        if (!forceReload && filePath != null) {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                Log.d(TAG, "load from file, url = " + url + " path = " + filePath);
                statusCode = 200;
                for (AsyncHttpRequestHandler h: handlerList) {
                    h.onSuccess(this);
                }
                return;
            }
        }
        start(true, context);
    }

    /**
     * post请求
     */
    public void post(Context context) {
        start(false, context);
    }

    /**
     * The get flag only matters for text requests. A set filePath always leads to a GET download
     * into the temporary file.
     */
    public void start(boolean get, Context context) {
        if (isLoading && !forceReload) {
            Log.i(TAG, "already loading url " + url);
            return;
        }
        isLoading = true;
        Log.d(TAG, "http " + (get ? "get" : "post") + ", url = " + url + " path = " + filePath);
        // The method is overwritten here, so a value given earlier through setMethod does not last
        // past a start.
        method = get ? "GET" : "POST";

        // 如果下载地址不为空则创建下载文件
        if (filePath != null) {
            // The temporary path is derived from filePath, so the same target file always reuses
            // the same partial file.
            tmpFilePath = FileUtils.createTmpFilePath(filePath);
            File tempFile = new File(tmpFilePath);
            // Any Range header left over from an earlier start is removed before deciding whether
            // this download resumes.
            httpClient.removeHeader("Range");
            if (!tryResumeFileDownload) {
                // Without resuming, stale partial bytes are discarded so the download starts from
                // offset 0.
                tempFile.delete();
            } else if (tempFile.exists()){
                resumeFileSize = tempFile.length();
                Log.d(TAG, "try to resume file download current size = " + resumeFileSize);
                // The Range header is only sent when bytes already exist. For example, 1024 bytes
                // on disk gives "bytes=1024-", which asks for the rest from offset 1024. The
                // header is added to the client and stays until the next file download start
                // removes it.
                if (resumeFileSize > 0) {
                    httpClient.addHeader("Range", String.format("bytes=%d-", resumeFileSize));
                }
            }
            // The resume flag is passed to the handler along with the temporary file, so it
            // matches the Range request made above.
            FileAsyncHttpResponseHandler responseHandler = new FileDownloadResponseHandler(this, new File(tmpFilePath), tryResumeFileDownload);
            try {
                httpClient.get(context, url, params, responseHandler);
            } catch (Exception e) {
                Log.e(TAG, "url: %s" + " exception: %s" , url, e.getMessage());
                // Exceptions thrown while submitting the request are sent to onFailure with code
                // 400. Callers therefore see one failure path for both synchronous and network
                // errors.
                responseHandler.onFailure(400, null, null, e);
            }
        } else {
            AsyncHttpResponseHandler responseHandler = new TextResponseHandler(this);
            if (get) {
                try {
                    httpClient.get(context, url, params, responseHandler);
                } catch (Exception e) {
                    Log.e(TAG, "url: %s" + " exception: %s" , url, e.getMessage());
                    responseHandler.onFailure(400, null, null, e);
                }
            } else {
                try {
                    httpClient.post(context, url, params, responseHandler);
                } catch (Exception e) {
                    Log.e(TAG, "url: %s" + " exception: %s" , url, e.getMessage());
                    responseHandler.onFailure(400, null, null, e);
                }
            }
        }
    }
}

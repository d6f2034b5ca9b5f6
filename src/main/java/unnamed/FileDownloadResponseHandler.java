package unnamed;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.rennonix.ga.base.util.AsyncHttpRequest;
import com.rennonix.ga.base.util.AsyncHttpRequestHandler;
import com.rennonix.ga.base.util.Log;

import java.io.File;

import cz.msebera.android.httpclient.Header;

/**
 * Downloads an AsyncHttpRequest's file into its temp file (appending when resuming) and moves it
 * to the request's filePath once complete. A file whose length differs from the announced length
 * fails with ERROR_NOT_MATCH_FILE_LENGTH. On failure the temp file is removed unless the request
 * resumes downloads.
 */
public class FileDownloadResponseHandler extends FileAsyncHttpResponseHandler {

    private static final String TAG = "FileDownloadResponseHandler";

    private final AsyncHttpRequest request;
    private final boolean append;

    public FileDownloadResponseHandler(AsyncHttpRequest request, File tmpFile, boolean append) {
        super(tmpFile, append);
        this.request = request;
        this.append = append;
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // totalSize is this answer's length; an appended download adds the bytes already there.
        if (totalSize >= 0) {
            request.contentLength = append ? request.resumeFileSize + totalSize : totalSize;
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        request.statusCode = statusCode;
        request.response = new HttpResponseInfo(statusCode, headers);
        request.isLoading = false;
        if (request.contentLength > 0 && file.length() != request.contentLength) {
            Log.w(TAG, "%s: got %d bytes of %d", request.getUrl(), file.length(), request.contentLength);
            request.statusCode = AsyncHttpRequest.ERROR_NOT_MATCH_FILE_LENGTH;
            failed(file);
            return;
        }
        File target = new File(request.getFilePath());
        if (target.exists()) {
            target.delete();
        }
        if (!file.renameTo(target)) {
            Log.e(TAG, "cannot move %s to %s", file.getPath(), target.getPath());
            failed(file);
            return;
        }
        for (AsyncHttpRequestHandler h : request.handlerList) {
            h.onSuccess(request);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        Log.w(TAG, "%s failed with %d: %s", request.getUrl(), statusCode,
            throwable == null ? "" : throwable.getMessage());
        request.statusCode = statusCode;
        request.response = new HttpResponseInfo(statusCode, headers);
        request.isLoading = false;
        failed(file);
    }

    private void failed(File file) {
        if (!request.tryResumeFileDownload && file != null) {
            file.delete();
        }
        for (AsyncHttpRequestHandler h : request.handlerList) {
            h.onFailure(request);
        }
    }
}

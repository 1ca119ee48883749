/*
 * Streams one local file as a single-part multipart/form-data body under the form field "file".
 * prepareConnection sets the multipart content type with the fixed boundary, 90-second timeouts
 * and chunked streaming. writeEntity then writes the part header, the file bytes in chunks of at
 * most 1 MiB, and the closing boundary. After each read after the first it reports the running
 * byte count to the optional updater.
 */
package com.ixmeren.android.web;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class FileEntityStreamWriter implements ApiEntityStreamWriter {
    /**
     * The same constant goes into the Content-Type header and the body delimiters, so the two must
     * stay identical.
     */
    private static final String BOUNDARY = "zxUkjlkjlfnNLJNFEW";
    private static final String NAME = "file";
    private static final int MAX_BUFFER_SIZE = 1 * 1024 * 1024;

    private String mimeType;
    private ApiRequestProgressUpdater updater;
    private String filePath;
    private File file;

    public FileEntityStreamWriter(String filePath, String mimeType) {
        this(null, filePath, mimeType);
    }

    public FileEntityStreamWriter(ApiRequestProgressUpdater updater, String filePath, String mimeType) {
        this.updater = updater;
        this.filePath = filePath;
        this.mimeType = mimeType;
    }

    @Override
    public void prepareConnection(HttpURLConnection cx) throws IOException {
        cx.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        cx.setReadTimeout(90 * 1000);
        cx.setConnectTimeout(90 * 1000);
        cx.setRequestProperty("Connection", "Keep-Alive");
        // Chunked streaming sends the body in pieces of at most 1 MiB instead of needing its full
        // length up front.
        cx.setChunkedStreamingMode(MAX_BUFFER_SIZE);
    }

    /**
     * The File is built on first use and kept, so later changes to filePath are not seen.
     */
    protected File getFile() throws IOException {
        if(file == null) {
            file = new File(filePath);
        }
        return file;
    }

    protected InputStream getInputStream() throws IOException {
        return new FileInputStream(getFile());
    }

    protected String getFileName() throws IOException {
        return getFile().getName();
    }

    protected void updateProgress(int progress, int total) {
        if(updater != null) {
            updater.sendProgressUpdate(progress, total);
        }
    }

    @Override
    public void writeEntity(OutputStream stream) throws IOException {
        // Only the file stream is closed here; the connection's output stream is flushed but left
        // open for the caller.
        InputStream is = getInputStream();
        DataOutputStream os = new DataOutputStream(stream);

        try {
            os.writeBytes(String.format("--%s\r\n", BOUNDARY));
            os.writeBytes("Content-Disposition: form-data; ");
            os.writeBytes(String.format("name=\"%s\"; ", NAME));
            os.writeBytes(String.format("filename=\"%s\"\r\n", getFileName()));
            os.writeBytes(String.format("Content-Type: %s\r\n\r\n", mimeType));

            // The initial available() count serves as the progress total, and each read is capped
            // at 1 MiB. For a 2.5 MiB file the reads return 1, 1 and 0.5 MiB, giving updates of
            // 2/2.5 and 2.5/2.5 MiB. Then a zero-length read returns 0, which repeats 2.5/2.5 MiB
            // and ends the loop. An empty file never enters the loop, so no progress is sent.
            int bytesAvailable = is.available();
            int bufferSize = Math.min(bytesAvailable, MAX_BUFFER_SIZE);

            byte[] buffer = new byte[MAX_BUFFER_SIZE];
            int bytesRead = is.read(buffer, 0, bufferSize);
            int totalBytesRead = bytesRead;

            int totalBytes = bytesAvailable;

            while (bytesRead > 0) {
                os.write(buffer, 0, bytesRead);
                bufferSize = Math.min(is.available(), MAX_BUFFER_SIZE);
                bytesRead = is.read(buffer, 0, bufferSize);
                totalBytesRead += bytesRead;

                updateProgress(totalBytesRead, totalBytes);
            }

            // The closing delimiter carries a trailing "--" to end the multipart body.
            os.writeBytes(String.format("\r\n--%s--\r\n", BOUNDARY));
        } finally {
            is.close();
        }
        os.flush();
    }

}

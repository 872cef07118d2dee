/*
 * Runs one FTP upload speed test. It connects and logs in, sets the transfer mode and binary type,
 * and builds a random payload in memory or in a temporary file. It then writes the payload in
 * bufferSize chunks through a stream opened at the URL path, updating the client's byte counters
 * and timings and notifying listeners. Failures are reported as results or warnings, and the
 * finally block calls disconnect and removes any temporary file.
 */
package unnamed;

import fr.bmartel.speedtest.model.FtpMode;
import fr.bmartel.speedtest.model.SpeedTestMode;
import fr.bmartel.speedtest.model.UploadStorageType;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

public final class UploadTask2 implements Runnable {
    public final UploadClient client;
    public final URL url;
    public final String user;
    public final String password;
    public final int fileSize;
    public final String uri;

    public UploadTask2(UploadClient client, URL url, String user, String password, int fileSize, String uri) {
        this.client = client;
        this.url = url;
        this.user = user;
        this.password = password;
        this.fileSize = fileSize;
        this.uri = uri;
    }

    @Override
    public final void run() {
        URL url = this.url;
        UploadClient client = this.client;
        TransferReport callback = client.callback;
        UploadConfig config = client.config;
        ArrayList listeners = client.listeners;
        FtpClient ftp = new FtpClient();
        VariantHolder generator = new VariantHolder(3);
        RandomAccessFile file = null;
        try {
            String host = url.getHost();
            int port;
            if (url.getPort() != -1) {
                port = url.getPort();
            } else {
                // A URL without a port reports -1, so the standard FTP control port 21 is used.
                port = 21;
            }

            ftp.connect(port, host);
            ftp.login(user, password);
            // Either mode resets remoteFile and restartOffset; only dataMode differs, 2 for
            // passive and 0 otherwise.
            if (config.ftpMode == FtpMode.PASSIVE) {
                ftp.dataMode = 2;
                ftp.remoteFile = null;
                ftp.restartOffset = -1;
            } else {
                ftp.dataMode = 0;
                ftp.remoteFile = null;
                ftp.restartOffset = -1;
            }

            // fileType becomes 2 only on a success reply to TYPE I; a refusal does not stop the
            // upload.
            if (ActivityTaskRunner.isSuccessReply(ftp.sendCommand("TYPE", "I"))) {
                ftp.fileType = 2;
            }

            byte[] data = new byte[0];
            int size = this.fileSize;
            // RAM storage fills data and leaves file null; file storage leaves data empty and
            // rewinds the file so chunks are read from the start.
            if (config.storageType == UploadStorageType.RAM_STORAGE) {
                data = generator.randomBytes(size);
                file = null;
            } else {
                file = generator.createRandomFile(size);
                file.seek(0L);
            }

            // A null stream ends the run with a message carrying the last reply code; finally
            // still disconnects.
            if ((client.outputStream = ftp.openStream(url.getPath())) == null) {
                client.stopped = false;
                UploadEvents.notifyResult(config, client.aborted, listeners,
                        "cant create stream from uri " + this.uri + " with reply code : " + ftp.replyCode);
                return;
            }

            client.bytesWritten = 0;
            client.bytesSent = 0;
            int bufferSize = config.bufferSize;
            // Example: size 10000 with bufferSize 4096 gives 2 full chunks and a 1808-byte
            // remainder; a bufferSize of 0 throws ArithmeticException, which no catch here
            // handles.
            int chunkCount = size / bufferSize;
            int remainder = size % bufferSize;
            client.startTime = System.nanoTime();
            client.lastTime = System.nanoTime();
            client.endTime = 0L;
            callback.getClass();
            callback.getClass();
            // Abort is checked once, before any data is written; the stream is closed and an empty
            // message is reported.
            if (client.aborted) {
                client.outputStream.close();
                client.stopped = false;
                callback.getClass();
                client.finish();
                UploadEvents.notifyResult(config, client.aborted, listeners, "");
                return;
            }

            SpeedTestMode mode = SpeedTestMode.UPLOAD;
            // Full buffers first, then the remaining partial chunk.
            for (int i = 0; i < chunkCount; i++) {
                // readChunk reads at bytesWritten, so the counter must advance after each write
                // for the next chunk to follow on.
                byte[] chunk = UploadEvents.readChunk(config.storageType, data, file, client.bytesWritten, bufferSize);
                client.outputStream.write(chunk, 0, bufferSize);
                client.bytesWritten += bufferSize;
                client.bytesSent += bufferSize;
                callback.getClass();
                // Progress results are built only while stopped is false.
                if (!client.stopped) {
                    client.buildResult(mode);
                    for (int j = 0; j < listeners.size(); j++) {
                        ((SpeedTestListener) listeners.get(j)).getClass();
                    }
                }
            }

            // The remainder write builds no progress result; the check after it covers the final
            // state.
            if (remainder != 0) {
                byte[] chunk = UploadEvents.readChunk(config.storageType, data, file, client.bytesWritten, remainder);
                client.outputStream.write(chunk, 0, remainder);
                client.bytesWritten += remainder;
                client.bytesSent += remainder;
                callback.getClass();
            }

            if (!client.stopped) {
                client.buildResult(mode);
                for (int j = 0; j < listeners.size(); j++) {
                    SpeedTestListener listener = (SpeedTestListener) listeners.get(j);
                    MoneyConstants.HUNDRED.floatValue();
                    listener.getClass();
                }
            }

            // endTime is taken before close, so closing time is left out of the final report
            // passed to onCompletion.
            client.endTime = System.nanoTime();
            client.outputStream.close();
            client.stopped = false;
            callback.getClass();
            client.finish();
            TransferReport report = client.buildResult(mode);
            for (int j = 0; j < listeners.size(); j++) {
                ((SpeedTestListener) listeners.get(j)).onCompletion(report);
            }
        } catch (SocketTimeoutException e) {
            client.stopped = false;
            client.errorOccurred = true;
            boolean aborted = client.aborted;
            // A timeout raises a warning when the run was not aborted; an aborted run reports the
            // exception message as its result, and both cases call onFinishError.
            if (!aborted) {
                UploadEvents.notifyWarning(listeners, aborted, "Error occurred while writing to socket");
            } else {
                UploadEvents.notifyResult(config, aborted, listeners, e.getMessage());
            }

            client.onFinishError();
            client.finish();
        } catch (IOException e) {
            client.stopped = false;
            client.errorOccurred = true;
            UploadEvents.notifyResult(config, client.aborted, listeners, e.getMessage());
            client.finish();
        } finally {
            // Runs after either catch, so errorOccurred is false again once run returns.
            client.errorOccurred = false;
            UploadClient.disconnect(client, ftp);
            // file is non-null only for file storage; if close throws, the cache file is not
            // deleted and the error is dropped.
            if (file != null) {
                try {
                    file.close();
                    generator.deleteCacheFile();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

/*
 * Runnable that performs one upload speed test over a socket already opened by a speed test
 * session. It makes contentLength random bytes, in memory or in a temporary file depending on the
 * configured storage type. It then writes an HTTP POST header and the body in chunks, updating the
 * session's byte counters and timestamps for progress reports. Write failures and I/O errors mark
 * the session as failed, shut it down and notify its listeners; in file mode the file is closed
 * and its cache file deleted at the end.
 */
package unnamed;

import fr.bmartel.speedtest.model.SpeedTestMode;
import fr.bmartel.speedtest.model.UploadStorageType;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

public final class UploadTask implements Runnable {
    public final int contentLength;
    public final String path;
    public final URL url;
    public final SpeedTestSession owner;

    public UploadTask(SpeedTestSession owner, int contentLength, String path, URL url) {
        this.owner = owner;
        this.contentLength = contentLength;
        this.path = path;
        this.url = url;
    }

    @Override
    public final void run() {
        SpeedTestSession owner = this.owner;
        CallbackAdapter2 callback = owner.callback;
        SpeedTestConfig config = owner.config;
        ArrayList listeners = owner.listeners;
        Socket socket = owner.socket;
        // Does nothing if the session has no socket or the socket is closed, and no listener is
        // told.
        if (socket != null && !socket.isClosed()) {
            VariantHolder random = new VariantHolder(3);
            RandomAccessFile randomFile = null;
            try {
                // Stays empty in file mode, where chunks are read from randomFile.
                byte[] randomData = new byte[0];
                if (config.uploadStorageType == UploadStorageType.RAM_STORAGE) {
                    randomData = random.randomBytes(this.contentLength);
                } else {
                    randomFile = random.createRandomFile(this.contentLength);
                    // Rewinds so chunks are read from the start of the file.
                    randomFile.seek(0L);
                }

                String requestPath = this.path;
                String hostHeader = this.url.getHost();
                // Header and body form one HTTP/1.1 request; the body written below adds up to
                // exactly contentLength bytes.
                String header = "POST " + requestPath + " HTTP/1.1\r\nHost: " + hostHeader + "\r\nAccept: */*\r\nContent-Length: " + this.contentLength + "\r\n\r\n";
                // Counters restart at zero so progress and read offsets refer to this upload only.
                owner.writtenBytes = 0;
                owner.reportedBytes = 0;
                int packetSize = config.uploadChunkSize;
                // Example: contentLength 1000 and chunk size 300 give 3 full chunks and 100
                // remaining bytes; a chunk size of zero throws ArithmeticException, which neither
                // catch handles.
                int fullPackets = this.contentLength / packetSize;
                int remBytes = this.contentLength % packetSize;
                OutputStream socketStream = owner.socket.getOutputStream();
                if (socketStream != null) {
                    byte[] headerBytes = header.getBytes();
                    // A nonzero result means the write failed; it is turned into a timeout so the
                    // first catch handles it.
                    int result = SpeedTestSession.writeToSocket(owner, headerBytes);

                    if (result != 0) {
                        throw new SocketTimeoutException();
                    }

                    // Timing starts after the header is sent, so only the body transfer is timed.
                    owner.startNanos = System.nanoTime();
                    owner.intervalStartNanos = System.nanoTime();
                    owner.endNanos = 0L;
                    callback.getClass();
                    callback.getClass();

                    for (int index = 0; index < fullPackets; index++) {
                        // Reads the next chunk at offset writtenBytes, from the byte array or from
                        // the file.
                        byte[] contentBytes = TransferUtils.readUploadChunk(config.uploadStorageType, randomData, randomFile, owner.writtenBytes, packetSize);
                        result = SpeedTestSession.writeToSocket(owner, contentBytes);
                        if (result != 0) {
                            throw new SocketTimeoutException();
                        }
                        owner.writtenBytes += packetSize;
                        owner.reportedBytes += packetSize;
                        callback.getClass();

                        // Progress is reported for each chunk only while interval reporting is
                        // off.
                        if (!owner.intervalReporting) {
                            owner.reportProgress(SpeedTestMode.UPLOAD);

                            for (int listenerIndex = 0; listenerIndex < listeners.size(); ++listenerIndex) {
                                ((ProgressListener) listeners.get(listenerIndex)).getClass();
                            }
                        }
                    }

                    // The chunk is read even when remBytes is 0; the write is then skipped.
                    byte[] remainingContentBytes = TransferUtils.readUploadChunk(config.uploadStorageType, randomData, randomFile, owner.writtenBytes, remBytes);
                    if (remBytes != 0 && SpeedTestSession.writeToSocket(owner, remainingContentBytes) != 0) {
                        throw new SocketTimeoutException();
                    }

                    owner.writtenBytes += remBytes;
                    owner.reportedBytes += remBytes;
                    callback.getClass();

                    if (!owner.intervalReporting) {
                        owner.reportProgress(SpeedTestMode.UPLOAD);

                        for (int listenerIndex = 0; listenerIndex < listeners.size(); ++listenerIndex) {
                            ProgressListener listener = (ProgressListener) listeners.get(listenerIndex);
                            ProgressScale.FACTOR.floatValue();
                            listener.getClass();
                        }
                    }
                }
            } catch (SocketTimeoutException e) {
                owner.intervalReporting = false;
                owner.errorOccurred = true;
                owner.cancelPending();
                owner.shutdown();
                // After a forced stop the timeout goes through dispatchError with its message;
                // otherwise listeners get the socket write error.
                if (!owner.forceStopped) {
                    TransferUtils.dispatchSocketError(listeners, owner.forceStopped, "Error occurred while writing to socket");
                } else {
                    TransferUtils.dispatchError(config, owner.forceStopped, listeners, e.getMessage());
                }

            } catch (IOException e1) {
                // Unlike the timeout path, other I/O errors skip cancelPending before shutdown.
                owner.intervalReporting = false;
                owner.errorOccurred = true;
                owner.shutdown();
                TransferUtils.dispatchError(config, owner.forceStopped, listeners, e1.getMessage());

            } finally {
                // Only file mode opens a file; the cache file is deleted only if closing succeeds.
                if (randomFile != null) {
                    try {
                        randomFile.close();
                        random.deleteCacheFile();
                    } catch (IOException ignored) {
                        // closing the temporary file is best effort
                    }
                }

            }
        }
    }
}

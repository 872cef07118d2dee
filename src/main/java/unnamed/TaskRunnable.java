/*
 * Runnable with five untyped slots whose meaning depends on kind, which the constructor used sets.
 * Kind 0 runs an FTP download on a SpeedTaskRunner: it counts bytes, takes reports, notifies
 * listeners on completion and disconnects the client at the end. Kind 1 runs a Callable for a
 * TaskCompletionSource, doing a one-time load of a CounterHolder first and checking the
 * cancellation token around the work. Any throwable that escapes a branch is rethrown unchecked
 * through sneakyThrow.
 */
package unnamed;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.MlKitException;

import fr.bmartel.speedtest.model.FtpMode;
import fr.bmartel.speedtest.model.SpeedTestMode;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunnable implements Runnable {
    /**
     * 0 selects the FTP download and 1 the task run; each constructor fixes it.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0 :
                    URL url = (URL) this.first;
                    SpeedTaskRunner sTFTPDownloadTask = (SpeedTaskRunner) this.fifth;
                    SpeedSocketConfig ftpServer = sTFTPDownloadTask.config;
                    TimeData tCPSpeedTestTask = sTFTPDownloadTask.timeData;
                    ArrayList listeners = sTFTPDownloadTask.listeners;
                    FtpConnection mFTPClient = new FtpConnection();
                    try {
                        String hostName = url.getHost();
                        // URL.getPort returns -1 when the URL names no port, so the FTP default 21
                        // is used. A URL with port 2121 keeps 2121.
                        int port = -1 != url.getPort() ? url.getPort() : 21;
                        mFTPClient.connect(port, hostName);
                        String userName = (String) this.second;
                        String password = (String) this.third;
                        mFTPClient.login(userName, password);
                        // Passive mode sets connection mode 2 and any other mode sets 0. Both
                        // branches clear the cached passive host and port.
                        if (ftpServer.ftpMode == FtpMode.PASSIVE) {
                            mFTPClient.dataConnectionMode = 2;
                            mFTPClient.passiveHost = null;
                            mFTPClient.passivePort = -1;
                        } else {
                            mFTPClient.dataConnectionMode = 0;
                            mFTPClient.passiveHost = null;
                            mFTPClient.passivePort = -1;
                        }
                        // switch to binary transfers when the server accepts it
                        if (ReplyCodes.isPositiveCompletion(mFTPClient.sendCommand("TYPE", "I"))) {
                            mFTPClient.fileType = 2;
                        }
                        // Counters and timestamps are reset before the size query, so progress and
                        // timing cover only this transfer.
                        sTFTPDownloadTask.downloadedBytes = 0;
                        sTFTPDownloadTask.tempPacketSize = 0;
                        sTFTPDownloadTask.startTime = System.nanoTime();
                        sTFTPDownloadTask.computeStartTime = System.nanoTime();
                        sTFTPDownloadTask.endTime = 0L;
                        tCPSpeedTestTask.getClass();
                        // The size is read before the stream is opened because the read loop stops
                        // once downloadedBytes reaches it.
                        sTFTPDownloadTask.fileSize = new BigDecimal(SpeedTaskRunner.getFileSize(sTFTPDownloadTask, mFTPClient, url.getPath()));
                        tCPSpeedTestTask.getClass();
                        sTFTPDownloadTask.inputStream = mFTPClient.retrieveFileStream(url.getPath());
                        // A null stream means retrieval failed. The error message carries the uri
                        // from the fourth slot and the client's reply code, and no completion is
                        // sent.
                        if (sTFTPDownloadTask.inputStream == null) {
                            sTFTPDownloadTask.reportInterval = false;
                            SpeedErrors.dispatch(ftpServer, sTFTPDownloadTask.forceClose, listeners, "cant create stream from uri " + (String) this.fourth + " with reply code : " + mFTPClient.replyCode);
                        } else {
                            // Reads up to 65535 bytes at a time, and each chunk adds to both the
                            // running total and tempPacketSize.
                            byte[] data = new byte[65535];
                            int inByte;
                            while ((inByte = sTFTPDownloadTask.inputStream.read(data)) != -1) {
                                sTFTPDownloadTask.downloadedBytes += inByte;
                                sTFTPDownloadTask.tempPacketSize += inByte;
                                tCPSpeedTestTask.getClass();
                                // An interim report is taken on a chunk only while reportInterval
                                // is false.
                                if (!sTFTPDownloadTask.reportInterval) {
                                    sTFTPDownloadTask.getReport(SpeedTestMode.DOWNLOAD);
                                    for (int listenerIt = 0; listenerIt < listeners.size(); ++listenerIt) {
                                        SpeedListener listener = (SpeedListener) listeners.get(listenerIt);
                                        listener.getClass();
                                    }
                                }
                                // The loop ends at end of stream or as soon as the total equals
                                // the file size. longValueExact throws ArithmeticException if that
                                // size has a fraction or exceeds a long.
                                if (sTFTPDownloadTask.downloadedBytes != sTFTPDownloadTask.fileSize.longValueExact()) {
                                    continue;
                                }
                                break;
                            }
                            // After the loop the stream is closed, endTime is stamped and one
                            // final report goes to every listener's onCompletion.
                            sTFTPDownloadTask.inputStream.close();
                            sTFTPDownloadTask.endTime = System.nanoTime();
                            sTFTPDownloadTask.reportInterval = false;
                            TimeData refreshTimeIteration = sTFTPDownloadTask.getReport(SpeedTestMode.DOWNLOAD);
                            for (int listenerIt = 0; listenerIt < listeners.size(); ++listenerIt) {
                                SpeedListener listener = (SpeedListener) listeners.get(listenerIt);
                                listener.onCompletion(refreshTimeIteration);
                            }
                        }
                        tCPSpeedTestTask.getClass();
                        sTFTPDownloadTask.finish();
                    } catch (IOException e2) {
                        sTFTPDownloadTask.reportInterval = false;
                        String errMsg = e2.getMessage();
                        sTFTPDownloadTask.dispatchError(errMsg);
                    } finally {
                        // Runs on success and failure alike, clearing running and disconnecting
                        // the client.
                        sTFTPDownloadTask.running = false;
                        SpeedTaskRunner.disconnect(sTFTPDownloadTask, mFTPClient);
                    }
                    return;
                default :
                    // Every kind other than 0 lands here; the second constructor sets kind 1.
                    CounterHolder counterHolder = (CounterHolder) this.first;
                    CancellationToken taskCancellationToken = (CancellationToken) this.second;
                    CancellationTokenSource taskCancellationTokenSource = (CancellationTokenSource) this.third;
                    Callable callable = (Callable) this.fourth;
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.fifth;
                    AtomicBoolean initialized = (AtomicBoolean) counterHolder.initialized;
                    // Cancellation is checked before the load, before the call, after the call and
                    // on failure. Each time, a requested cancel cancels the source instead of
                    // completing the task.
                    if (taskCancellationToken.isCancellationRequested()) {
                        taskCancellationTokenSource.cancel();
                    } else {
                        try {
                            Object result;
                            try {
                                // load once before the first task runs
                                if (!initialized.get()) {
                                    // The flag is set only after load returns, so a load that
                                    // throws leaves it false and the next run tries again.
                                    counterHolder.load();
                                    initialized.set(true);
                                }
                                if (taskCancellationToken.isCancellationRequested()) {
                                    taskCancellationTokenSource.cancel();
                                    return;
                                }
                                result = callable.call();
                            } catch (RuntimeException e1) {
                                throw new MlKitException("Internal error has occurred when executing ML Kit tasks",
                                        13, e1);
                            }
                            if (taskCancellationToken.isCancellationRequested()) {
                                taskCancellationTokenSource.cancel();
                            } else {
                                taskCompletionSource.setResult(result);
                            }
                        } catch (Exception e1) {
                            if (taskCancellationToken.isCancellationRequested()) {
                                taskCancellationTokenSource.cancel();
                            } else {
                                taskCompletionSource.setException(e1);
                            }
                        }
                    }
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Kind 0 constructor. The task goes in the fifth slot, and the uri string in the fourth is
     * used only in the stream error message.
     */
    public TaskRunnable(SpeedTaskRunner sTFTPDownloadTask, URL url, String userName, String password, String uri) {
        this.kind = 0;
        this.fifth = sTFTPDownloadTask;
        this.first = url;
        this.second = userName;
        this.third = password;
        this.fourth = uri;
    }

    /**
     * Kind 1 constructor; the slots follow the parameter order.
     */
    public TaskRunnable(CounterHolder c, CancellationToken taskCancellationToken, CancellationTokenSource taskCancellationTokenSource, Callable callable, TaskCompletionSource taskCompletionSource) {
        this.kind = 1;
        this.first = c;
        this.second = taskCancellationToken;
        this.third = taskCancellationTokenSource;
        this.fourth = callable;
        this.fifth = taskCompletionSource;
    }

    /**
     * Casting to the inferred type variable lets a checked throwable leave run without a throws
     * clause. The method never returns; its RuntimeException return type only lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

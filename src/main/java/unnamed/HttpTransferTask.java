/*
 * Reads the response on the owner's socket and drives the owner's shared state: progress flag,
 * timings, socket closing and task finishing. When isUpload is true it follows the download path:
 * it checks the status, times readDownload and reports a DOWNLOAD result. Otherwise it parses the
 * response of an upload and reports an UPLOAD result. Both paths follow 301, 302 and 307 redirects
 * by starting a new request on the owner. Every listener in the owner's list gets onCompletion or
 * onError, and the owner's inProgress flag is cleared on each outcome.
 */
package unnamed;

import fr.bmartel.protocol.http.states.HttpStates;
import fr.bmartel.speedtest.model.SpeedTestError;
import fr.bmartel.speedtest.model.SpeedTestMode;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

// Reads the HTTP response of a download or upload request and notifies the listeners
public final class HttpTransferTask
implements Runnable {
    /**
     * Shared engine whose socket, listeners, timings and flags this task reads and changes.
     */
    public final SpeedTestEngine owner;
    public final boolean isUpload;
    /**
     * Passed unchanged to startUploadRequest when an upload response redirects.
     */
    public final int redirectCount;

    public HttpTransferTask(SpeedTestEngine speedTestEngine, boolean upload, int redirects) {
        owner = speedTestEngine;
        isUpload = upload;
        redirectCount = redirects;
    }

    @Override
    public void run() {
        Object httpResponseReader;
        HttpStates httpStates;
        DismissDialogAction result;
        ArrayList listeners = owner.listeners;
        // Reported for any status that is neither a success nor a redirect that can be followed.
        SpeedTestError error = SpeedTestError.INVALID_HTTP_RESPONSE;
        if (isUpload) {
            String mode = owner.scheme;
            final String address = owner.host;
            final DismissDialogAction modeInASdk = owner.report;
            // Counters are zeroed before reading so the report covers only this transfer.
            owner.transferredBytes = 0;
            owner.transferredPackets = 0;

            try {
                // lets the InterruptedException handler below compile
                if (false) {
                    throw (InterruptedException) null;
                }
                httpResponseReader = new HttpResponseReader(0);
                httpStates = ((HttpResponseReader)httpResponseReader).decodeFrame(owner.socket.getInputStream());
                SpeedTestNotifier.notifyFrameError(owner.interrupted, listeners, httpStates);
                ((HttpResponseReader)httpResponseReader).parseHeader(owner.socket.getInputStream());
                // Success needs status 200 and the reason "ok" in any letter case; "200 OK" passes
                // and "200 Success" does not.
                if ( ((HttpResponseReader)httpResponseReader).statusCode==200 && ((String)((HttpResponseReader)httpResponseReader).reasonPhrase).equalsIgnoreCase("ok") ) {

                    SpeedTestNotifier.notifyResponseError(owner.interrupted, listeners, (HttpResponseReader)httpResponseReader);
                    // The Content-Length value becomes the expected size used when the report is
                    // built.
                    owner.downloadSize = new BigDecimal(((HttpResponseReader)httpResponseReader).getContentLength());
                    modeInASdk.getClass();
                    // Both start stamps are taken just before readDownload, and endTime stays 0
                    // while reading, so the measured interval covers only the body transfer.
                    owner.startTime = System.nanoTime();
                    owner.transferStartTime = System.nanoTime();
                    owner.endTime = 0L;
                    owner.readDownload();
                    owner.endTime = System.nanoTime();
                    // The socket is closed and the task finished before the report is built and
                    // sent to each listener.
                    owner.closeSocket();
                    owner.inProgress = false;
                    owner.finishTask();
                    result = owner.buildReport(SpeedTestMode.DOWNLOAD);
                    for(int i=0; i<listeners.size(); i++)
                        ((SpeedTestListener)listeners.get(i)).onCompletion(result);
                } else {
                    int code = ((HttpResponseReader)httpResponseReader).statusCode;
                    // Only 301, 302 and 307 carrying a location header are followed; any other
                    // status reports an error.
                    if ( (code==301 || code==302 || code==307) &&
                            ((HashMap)((HttpResponseReader)httpResponseReader).headers).containsKey("location") ) {

                        String location = (String)((HashMap)((HttpResponseReader)httpResponseReader).headers).get("location");
                        if ( location.charAt(0) == '/' ) {
                            owner.inProgress = false;
                            owner.stopTask();
                            owner.startDownloadRequest(mode+"://"+address+location);
                        } else {
                            owner.inProgress = false;
                            owner.stopTask();
                            owner.startDownloadRequest(location);
                        }
                    } else {
                        owner.inProgress = false;
                        for(int i=0; i<listeners.size(); i++)
                            ((SpeedTestListener)listeners.get(i)).onError(error, "Error status code " + ((HttpResponseReader)httpResponseReader).statusCode);
                        owner.stopTask();
                    }
                }
            } catch (SocketTimeoutException socketTimeoutException) {
                owner.inProgress = false;
                SpeedTestNotifier.notifySocketTimeout(listeners, owner.interrupted, socketTimeoutException.getMessage());
                owner.endTime = System.nanoTime();
                owner.closeSocket();
                owner.finishTask();
            } catch (IOException | InterruptedException exception) {
                owner.inProgress = false;
                owner.catchError(exception.getMessage());
            }
            // Reset after every outcome of the download path, whether the response was handled or
            // an exception was caught.
            owner.forceCloseSocket = false;
            return;
        }
        // Upload response handling
        String locationr = owner.host;
        try {
            // lets the InterruptedException handler below compile
            if (false) {
                throw (InterruptedException) null;
            }
            httpResponseReader = new HttpResponseReader(0);
            httpStates = ((HttpResponseReader)httpResponseReader).parseResponse(owner.socket.getInputStream());

            // A frame that fails to parse closes the socket; listeners hear of it only when the
            // close was neither forced nor caused by an interrupt.
            if(httpStates != HttpStates.HTTP_FRAME_OK){
                owner.closeSocket();

                if(!owner.forceCloseSocket && !owner.interrupted) {
                    for(int i=0; i<listeners.size(); i++)
                        ((SpeedTestListener)listeners.get(i)).onError(SpeedTestError.SOCKET_ERROR, "mSocket error");
                }
                owner.finishTask();
                owner.forceCloseSocket = false;
                return;
            }

            if(((HttpResponseReader)httpResponseReader).statusCode == 200 &&
                    ((String)((HttpResponseReader)httpResponseReader).reasonPhrase).equalsIgnoreCase("ok")){
                // The end time is stamped before stopping the task so the upload report measures
                // up to the response.
                owner.endTime =  System.nanoTime();
                owner.inProgress = false;
                owner.stopTask();
                result = owner.buildReport(SpeedTestMode.UPLOAD);
                for(int i=0; i<listeners.size(); i++)
                    ((SpeedTestListener)listeners.get(i)).onCompletion(result);
                return;
            }
            else{
                int code = ((HttpResponseReader)httpResponseReader).statusCode;
                if ( (code==301 || code==302 || code==307) &&
                        ((HashMap)((HttpResponseReader)httpResponseReader).headers).containsKey("location") ) {

                    String location = (String)((HashMap)((HttpResponseReader)httpResponseReader).headers).get("location");

                    if (location.charAt(0) == '/') {
                        owner.inProgress = false;
                        owner.stopTask();
                        owner.startUploadRequest(redirectCount, "http://" + locationr + location);
                    } else if (location.startsWith("https")) {
                        owner.inProgress = false;
                        for(int i=0; i<listeners.size(); i++)
                            ((SpeedTestListener)listeners.get(i)).onError(SpeedTestError.UNSUPPORTED_PROTOCOL, "unsupported protocol : https");
                        owner.stopTask();
                    } else {
                        owner.inProgress = false;
                        owner.stopTask();
                        owner.startUploadRequest(redirectCount, location);
                    }
                    return;
                }
                owner.inProgress = false;
                for(int i=0; i<listeners.size(); i++)
                    ((SpeedTestListener)listeners.get(i)).onError(error, "Error status code " + ((HttpResponseReader)httpResponseReader).statusCode);
                owner.stopTask();
                return;
            }
        } catch (IOException | InterruptedException exception) {
            owner.inProgress = false;
            // Errors are not reported when the socket was closed on purpose.
            if(!owner.forceCloseSocket) {
                owner.catchError(exception.getMessage());
            }
        }
        // Reached only after the frame-error reset or a caught exception; the success, redirect
        // and status-error branches return before this line.
        owner.forceCloseSocket = false;
    }
}

/*
 * Runs one of two heartbeat jobs, chosen by taskType, while holding the controller's lock. Type 0
 * collects stored heartbeat records and queues a storage task on the storage executor. It then
 * returns the records as a JSON payload (version "2", each entry an agent with its dates),
 * gzip-compressed and then Base64-encoded into a string. Any other type queues an update that
 * records the formatted current date against the current user-agent header value, and returns
 * null.
 */
package unnamed;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatPayloadTask implements Callable {
	public final int taskType;
	public final HeartbeatInfoSource heartbeatController;

	public HeartbeatPayloadTask(HeartbeatInfoSource heartbeatController, int taskType) {
		this.taskType = taskType;
		this.heartbeatController = heartbeatController;
	}

	@Override
	public final Object call() throws IOException, JSONException {
		switch (taskType) {
			case 0:
				HeartbeatInfoSource component = this.heartbeatController;
				synchronized (component) {
					HeartbeatStorage storage = (HeartbeatStorage) component.storageProvider.get();
					ArrayList records = storage.collectHeartbeats();
					synchronized (storage) {
						// The storage task is queued under the storage's own lock, after the
						// records have already been read.
						storage.executor.submit(new StorageTask(storage, 28));
					}
					JSONArray heartbeats = new JSONArray();
					for (int i = 0; i < records.size(); i++) {
						HeartbeatRecord record = (HeartbeatRecord) records.get(i);
						JSONObject entry = new JSONObject();
						entry.put("agent", record.userAgent);
						entry.put("dates", new JSONArray(record.dates));
						heartbeats.put(entry);
					}
					JSONObject payload = new JSONObject();
					payload.put("heartbeats", heartbeats);
					payload.put("version", "2");
					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					// Bytes flow from the JSON text through gzip, then Base64, into the byte
					// buffer. Closing gzip before Base64 pushes the gzip trailer through the
					// encoder, and closing Base64 flushes its last bytes before the buffer is
					// read.
					OutputStream base64Stream = new Base64OutputStream(byteArrayOutputStream, 11);
					try {
						OutputStream gZIPOutputStream = new GZIPOutputStream(base64Stream);
						try {
							gZIPOutputStream.write(payload.toString().getBytes("UTF-8"));
						} catch (Throwable th) {
							try {
								gZIPOutputStream.close();
							} catch (Throwable th2) {
								th.addSuppressed(th2);
							}
							throw th;
						}
						gZIPOutputStream.close();
					} catch (Throwable th3) {
						try {
							base64Stream.close();
						} catch (Throwable th4) {
							th3.addSuppressed(th4);
						}
						throw th3;
					}
					base64Stream.close();
					// The buffer holds only Base64 text, so reading it back as UTF-8 changes
					// nothing.
					return byteArrayOutputStream.toString("UTF-8");
				}
			default:
				HeartbeatInfoSource source = this.heartbeatController;
				synchronized (source) {
					HeartbeatStorage storage = (HeartbeatStorage) source.storageProvider.get();
					long currentTimeMillis = System.currentTimeMillis();
					String headerValue = ((ScopeHeader) source.userAgentProvider.get()).getHeaderValue();
					synchronized (storage) {
						String date = storage.formatDate(currentTimeMillis);
						// A null header value throws NullPointerException before anything is
						// queued.
						Objects.requireNonNull(headerValue);
						NamedValue namedValue = new NamedValue(headerValue);
						storage.executor.submit(new StorageUpdateTask(storage, date, headerValue, namedValue, 2));
					}
				}
				return null;
		}
	}
}

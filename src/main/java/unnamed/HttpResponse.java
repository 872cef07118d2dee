/*
 * Wraps an HTTP result: a status code, a header map and an optional UTF-8 reader over the body
 * stream. Callers can test isSuccessful, read single headers or the whole body as text, then
 * close. Closing shuts the reader and then runs the supplied ConnectionCloser. readBody drains the
 * reader, so a second call returns an empty string.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;

import kotlin.text.Charsets;

public final class HttpResponse implements Closeable {

  public final ConnectionCloser onClose;

  public final int statusCode;
  public final Map<String, List<String>> headers;
  public final BufferedReader reader;

  public HttpResponse(
      ConnectionContext connectionContext,
      int statusCode,
      Map<String, List<String>> headers,
      InputStream inputStream,
      ConnectionCloser onClose
  ) {
    this.statusCode = statusCode;
    this.headers = headers;
    this.onClose = onClose;
    // A null stream leaves the reader null. readBody then returns null and close skips the reader.
    // The buffer holds 8192 chars.
    reader = inputStream != null ? new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8 * 1024) : null;
  }

  public final boolean isSuccessful() {
    // Only exactly 200 counts as success, so 201 or 204 return false.
    return statusCode == 200;
  }

  public final String getHeader(String header) {
    List<String> matches = headers.get(header);
    // Returns the first value stored under the exact key given; a missing key or an empty list
    // gives null.
    return matches == null ? null : (String) CollectionUtils.firstOrNull(matches);
  }

  public final String readBody() throws IOException {
    if (reader == null) {
      return null;
    }
    StringWriter writer = new StringWriter();
    char[] buffer = new char[8192];
    // read returns -1 at end of stream, which ends the loop. A read of 0 chars just loops again.
    for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
      writer.write(buffer, 0, read);
    }
    return writer.toString();
  }

  @Override
  public final void close() throws IOException {
    if (reader != null) {
      reader.close();
    }
    // This runs after the reader is closed. If reader.close throws, the callback is skipped.
    onClose.invoke();
  }
}

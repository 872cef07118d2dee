/*
 * Holds the nextRequestWaitMillis value from a JSON response and parses it from a reader; equals,
 * hashCode and toString depend only on that value.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse {

    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    /**
     * Scans the top-level object, skipping other keys, and returns on the first
     * nextRequestWaitMillis without reading the rest. The value may be a JSON number or a numeric
     * string, so {"a":1,"nextRequestWaitMillis":"500"} yields 500. A missing key gives
     * IOException.
     */
    public static LogResponse parse(BufferedReader bufferedReader) throws IOException {
        JsonReader jsonReader = new JsonReader(bufferedReader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
                    if (jsonReader.peek() == JsonToken.STRING) {
                        LogResponse logResponse = new LogResponse(Long.parseLong(jsonReader.nextString()));
                        return logResponse;
                    }
                    LogResponse logResponse2 = new LogResponse(jsonReader.nextLong());
                    return logResponse2;
                }
                jsonReader.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            // Closing the JsonReader also closes the BufferedReader passed in, on every path.
            jsonReader.close();
        }
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LogResponse) {
            if (this.nextRequestWaitMillis == ((LogResponse) obj).nextRequestWaitMillis) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        long j = this.nextRequestWaitMillis;
        // Folds the high and low 32 bits together, as Long.hashCode does, then mixes in 1000003.
        return ((int) (j ^ (j >>> 32))) ^ 1000003;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("LogResponse{nextRequestWaitMillis=");
        return DataClassHelpers.appendLongAndClose(this.nextRequestWaitMillis, "}", sb);
    }
}

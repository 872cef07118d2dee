/*
 * Stores crash-reporting session data as files. recordEvent writes an encoded event into a session
 * directory, with an increasing counter in the file name, and then trims that directory to the
 * limit from settingsProvider. The static helpers read and write whole files in UTF-8. The listing
 * methods return report files in a fixed order and session ids in descending name order.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class SessionFileManager {

    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    public static final int MAX_COMPLETE_SESSIONS_COUNT;
    public static final SortComparator FILE_NAME_COMPARATOR;
    public static final SessionFileFilter FILE_FILTER;
    public static final EventSerializer EVENT_ENCODER;
    public final CrashFileStore fileStore;
    public final com.google.firebase.crashlytics.internal.settings.a settingsProvider;
    public final Subscriber sessionListener;
    /**
     * Shared by all calls on this instance, starting at 0; getAndIncrement gives each event its
     * own number even across threads.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);

    static {
        MAX_COMPLETE_SESSIONS_COUNT = 15;
        EVENT_ENCODER = new EventSerializer();
        FILE_NAME_COMPARATOR = new SortComparator(4);
        FILE_FILTER = new SessionFileFilter(2);
    }

    public SessionFileManager(
            CrashFileStore fileStore,
            com.google.firebase.crashlytics.internal.settings.a settingsProvider,
            Subscriber sessionListener) {
        this.fileStore = fileStore;
        this.settingsProvider = settingsProvider;
        this.sessionListener = sessionListener;
    }

    /**
     * The results of delete are ignored, so a file that cannot be deleted stays and no error is
     * raised.
     */
    public static void deleteFiles(List files) {
        for (File file : (List<File>) files) {
            file.delete();
        }
    }

    public final void recordEvent(CrashEvent event, String sessionId, boolean withSuffix) {
        CrashFileStore fileStore = this.fileStore;
        // The limit is read from the settings anew for each event.
        int maxEvents = this.settingsProvider.b().a.b;
        String serialized = EventSerializer.ENCODER.encode(event);
        Object[] args = new Object[1];
        args[0] = this.eventCounter.getAndIncrement();
        // The counter is padded to ten digits, so 42 becomes 0000000042 and names sort in number
        // order as strings; Locale.US keeps the digits ASCII.
        String counter = String.format(Locale.US, "%010d", args);
        String suffix = withSuffix ? "_" : "";
        String fileName = StringFormatter.concat("event", counter, suffix);
        try {
            // The file is written before trimming, so the new event is itself counted when the
            // limit is applied.
            SessionFileManager.writeFile(fileStore.resolveFile(sessionId, fileName), serialized);
        }
        catch (IOException e) {
            // A failed write is only logged, and trimming still runs.
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
        }
        File sessionDir = new File((File) fileStore.openSessionsDir, sessionId);
        sessionDir.mkdirs();
        List events = CrashFileStore.toList(sessionDir.listFiles(new SessionFileFilter(3)));
        Collections.sort(events, new SortComparator(5));
        // Drop the oldest event files beyond the configured limit.
        int remaining = events.size();
        for (File eventFile : (List<File>) events) {
            if (remaining <= maxEvents) {
                break;
            }
            CrashFileStore.deleteRecursively(eventFile);
            --remaining;
        }
    }

    /**
     * Collects all bytes in 8 KB chunks and decodes once at the end, so a UTF-8 character split
     * across two chunks still decodes correctly. read returns -1 at the end of the file, which
     * ends the loop.
     */
    public static String readFileAsString(File file) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (FileInputStream input = new FileInputStream(file)) {
            while (true) {
                int read = input.read(buffer);
                if (read <= 0) {
                    return new String(output.toByteArray(), SessionFileManager.UTF8_CHARSET);
                }
                output.write(buffer, 0, read);
            }
        }
    }

    public final ArrayList listAllFiles() {
        ArrayList files = new ArrayList();
        CrashFileStore fileStore = this.fileStore;
        // Priority and native reports are sorted together. Regular reports are sorted separately
        // and appended after them, so they always come last whatever their names.
        files.addAll(CrashFileStore.toList(((File) fileStore.priorityReportsDir).listFiles()));
        files.addAll(CrashFileStore.toList(((File) fileStore.nativeReportsDir).listFiles()));
        Collections.sort(files, SessionFileManager.FILE_NAME_COMPARATOR);
        List reports = CrashFileStore.toList(((File) fileStore.reportsDir).listFiles());
        Collections.sort(reports, SessionFileManager.FILE_NAME_COMPARATOR);
        files.addAll(reports);
        return files;
    }

    public final NavigableSet listSessionIds() {
        // Session directory names in descending string order.
        return new TreeSet(CrashFileStore.toList(((File) this.fileStore.openSessionsDir).list())).descendingSet();
    }

    /**
     * Replaces any existing content, since FileOutputStream opens without append.
     * Try-with-resources closes the writer even if writing fails.
     */
    public static void writeFile(File file, String content) throws IOException {
        try (OutputStreamWriter writer = new OutputStreamWriter(
                new FileOutputStream(file),
                SessionFileManager.UTF8_CHARSET)) {
            writer.write(content);
        }
    }
}

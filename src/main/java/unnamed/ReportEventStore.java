/*
 * Keeps report files on disk and trims per-session event files. Text is read and written as UTF-8.
 * Report listings merge three directories ordered by file name, and session ids are listed in
 * descending name order. persistEvent writes each event to its own numbered file in a session
 * directory. It then deletes files from the front of the sorted listing until no more than the
 * configured maximum remain. The atomic eventCounter is shared by all persistEvent calls on one
 * instance, so each gets a distinct number even across threads.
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
import unnamed.crashlytics.ApiRequestTask;

public final class ReportEventStore {
   public static final Charset UTF8 = Charset.forName("UTF-8");
   public static final int MAX_COMPLETE_SESSIONS = 15;
   public static final SessionComparator SESSION_COMPARATOR = new SessionComparator();
   public static final FileComparator FILE_NAME_COMPARATOR = new FileComparator(1);
   public static final FileNameFilter SESSION_FILTER = new FileNameFilter(2);
   public final AtomicInteger eventCounter = new AtomicInteger(0);
   public final ApiRequestTask fileStore;
   public final SettingsProvider settings;
   public final LogFileManager logFileManager;

   public ReportEventStore(ApiRequestTask fileStore, SettingsProvider settings, LogFileManager logFileManager) {
      this.fileStore = fileStore;
      this.settings = settings;
      this.logFileManager = logFileManager;
   }

   /**
    * Each File.delete result is ignored, so a file that cannot be deleted is skipped silently.
    */
   public static void deleteFiles(List files) {
      for(File file : (List<File>)files) {
         file.delete();
      }
   }

   /**
    * The file is read in 8 KiB chunks into a byte buffer, and the loop ends when read returns -1
    * at end of file. Decoding happens once at the end, so a multi-byte UTF-8 character split
    * across two chunks still decodes correctly.
    */
   public static String readFile(File file) throws IOException {
      byte[] buffer = new byte[8192];
      ByteArrayOutputStream output = new ByteArrayOutputStream();

      try (FileInputStream input = new FileInputStream(file)) {
         while(true) {
            int read = input.read(buffer);
            if (read <= 0) {
               return new String(output.toByteArray(), UTF8);
            }

            output.write(buffer, 0, read);
         }
      }
   }

   /**
    * FileOutputStream truncates any existing file. Try-with-resources closes the writer even if
    * the write throws.
    */
   public static void writeFile(File file, String content) throws IOException {
      try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), UTF8)) {
         writer.write(content);
      }
   }

   /**
    * The priority and native directories are merged and sorted together. The regular reports are
    * sorted separately and appended after them, so every priority or native file comes before any
    * regular report, whatever the names.
    */
   public final ArrayList listAllFiles() {
      ArrayList files = new ArrayList();
      ApiRequestTask fileStore = this.fileStore;
      files.addAll(ApiRequestTask.safeList(((File)fileStore.priorityReportsDir).listFiles()));
      files.addAll(ApiRequestTask.safeList(((File)fileStore.nativeReportsDir).listFiles()));
      FileComparator comparator = FILE_NAME_COMPARATOR;
      Collections.sort(files, comparator);
      List reports = ApiRequestTask.safeList(((File)fileStore.reportsDir).listFiles());
      Collections.sort(reports, comparator);
      files.addAll(reports);
      return files;
   }

   public final NavigableSet listSessionIds() {
      // The TreeSet orders ids by natural string order and removes duplicates. descendingSet
      // returns a view in reverse order.
      return new TreeSet(ApiRequestTask.safeList(((File)this.fileStore.sessionsDir).list())).descendingSet();
   }

   /**
    * Each name is "event", the counter formatted as ten zero-padded digits, and an optional "_".
    * Example: counter 42 gives "0000000042". The padding makes name order match numeric order.
    * Locale.US keeps the digits ASCII. A failed write is only logged, and trimming still runs
    * afterwards.
    */
   public final void persistEvent(EventBase event, String sessionId, boolean withSuffix) {
      ApiRequestTask fileStore = this.fileStore;
      int maxEvents = this.settings.getSettings().session.maxEventCount;
      String json = SessionComparator.ENCODER.encode(event);
      int eventIndex = this.eventCounter.getAndIncrement();
      String fileName = FormUtils.concat("event", String.format(Locale.US, "%010d", Integer.valueOf(eventIndex)), withSuffix ? "_" : "");

      try {
         writeFile(fileStore.getSessionFile(sessionId, fileName), json);
      } catch (IOException e) {
         Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
      }

      FileNameFilter filter = new FileNameFilter(3);
      File sessionDir = new File((File)fileStore.sessionsDir, sessionId);
      sessionDir.mkdirs();
      List eventFiles = ApiRequestTask.safeList(sessionDir.listFiles(filter));
      // Example: 18 matching files with maxEvents 15 means the first 3 in comparator order are
      // deleted.
      Collections.sort(eventFiles, new FileComparator(2));
      int remaining = eventFiles.size();

      // Drop the oldest event files until only the allowed number remain.
      for(File eventFile : (List<File>)eventFiles) {
         if (remaining <= maxEvents) {
            break;
         }

         ApiRequestTask.deleteFile(eventFile);
         --remaining;
      }
   }
}

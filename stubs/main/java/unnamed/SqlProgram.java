/*
 * Stand-in: androidx.sqlite FrameworkSQLiteProgram (bind calls over the platform SQLiteProgram).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

public class SqlProgram {
    public SQLiteProgram program;

    public void bindNull(int index) {
    }

    public void bindDouble(int index, double value) {
    }

    public void bindLong(int index, long value) {
    }
}

/*
 * Stand-in: androidx.sqlite FrameworkSQLiteStatement (the platform SQLiteStatement it wraps).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public class SqlStatement extends SqlProgram {
    public SQLiteStatement statement;
}

/*
 * Stand-in: androidx.sqlite SupportSQLiteDatabase as ByteCodec's WorkManager migration callback uses it (also the ResultEvent of ResultCallback).
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public abstract class SqlDatabase {
    public static final String[] UPDATE_MODIFIERS = {"", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE "};

    public abstract void execSql(String sql);

    public abstract SqlStatement compileStatement(String sql);
}

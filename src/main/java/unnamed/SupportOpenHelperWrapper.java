package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Lazily creates one DatabaseOpenHelper under a lock and hands out its writable database. The
 * helper file goes in the no-backup files directory only when a name is given and
 * useNoBackupDirectory is set; otherwise the name is passed on as is, including null. The
 * write-ahead logging flag is stored so that a helper created later gets the value set before it
 * existed.
 */
public final class SupportOpenHelperWrapper implements OpenHelper {
    public final Context context;
    public final String databaseName;
    public final DatabaseCallback callback;
    public final boolean useNoBackupDirectory;
    /**
     * Guards creation of the helper and the write-ahead logging flag, so concurrent callers get
     * the same helper.
     */
    public final Object lock;
    public DatabaseOpenHelper database;
    public boolean writeAheadLoggingEnabled;

    public SupportOpenHelperWrapper(Context context, String name, DatabaseCallback callback, boolean useNoBackupDirectory) {
        this.context = context;
        this.databaseName = name;
        this.callback = callback;
        this.useNoBackupDirectory = useNoBackupDirectory;
        this.lock = new Object();
    }

    @Override
    public Database getWritableDatabase() {
        // Creates the helper on first use.
        return getOrCreateHelper().getWritableSupportDatabase();
    }

    public final DatabaseOpenHelper getOrCreateHelper() {
        DatabaseOpenHelper databaseOpenHelper;
        synchronized (this.lock) {
            if (this.database == null) {
                Database[] databaseRef = new Database[1];
                // A null name cannot be turned into a file path, so it skips the no-backup
                // directory.
                if (this.databaseName == null || !this.useNoBackupDirectory) {
                    this.database = new DatabaseOpenHelper(this.context, this.databaseName, databaseRef, this.callback);
                } else {
                    this.database = new DatabaseOpenHelper(this.context, new File(this.context.getNoBackupFilesDir(), this.databaseName).getAbsolutePath(), databaseRef, this.callback);
                }
                // Applies a flag set before the helper existed.
                this.database.setWriteAheadLoggingEnabled(this.writeAheadLoggingEnabled);
            }
            databaseOpenHelper = this.database;
        }
        return databaseOpenHelper;
    }

    @Override
    public void close() {
        // Closing before any use still creates a helper first and then closes it.
        getOrCreateHelper().close();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        synchronized (this.lock) {
            // Before the helper exists, only the stored flag changes; creation applies it later.
            SQLiteOpenHelper helper = this.database;
            if (helper != null) {
                helper.setWriteAheadLoggingEnabled(enabled);
            }
            this.writeAheadLoggingEnabled = enabled;
        }
    }
}

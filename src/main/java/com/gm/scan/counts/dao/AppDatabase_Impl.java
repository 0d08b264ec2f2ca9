/*
 * Implements the Room database for a single `file` table. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops, opens and validates the schema at version 1, then hands it to the
 * configured SQLite helper factory. On open, the delegate stores the database and starts the
 * invalidation tracker, which watches only `file`. clearAllTables empties that table and then
 * compacts the file, and FileDao lazily builds one FileDao_Impl shared by all callers.
 */
package com.gm.scan.counts.dao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO; volatile so the unlocked fast path in FileDao() sees a fully built object.
     */
    public volatile FileDao _fileDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: there are no shadow tables and no views, so invalidation covers
        // only `file`.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "file");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();//此处创建那个db类
        try {
            // The DELETE runs inside a transaction, so it either removes every row or, if it
            // throws, none.
            super.beginTransaction();//创建开始事务
            _db.execSQL("DELETE FROM `file`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so the transaction always closes. If
            // setTransactionSuccessful was not reached, the DELETE is rolled back.
            super.endTransaction();
            // A full WAL checkpoint first copies logged changes into the main file, so the VACUUM
            // that follows can reclaim the freed pages. The returned cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so compaction is skipped while an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) fixes the schema version at 1. The first hash passed after the delegate
        // equals the one createAllTables writes into room_master_table, and Room compares the two
        // when opening.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS makes a repeated run harmless. The column list must match
                // onValidateSchema exactly, or opening fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isFolder` INTEGER NOT NULL, `title` TEXT NOT NULL, `fileDaoBean` TEXT NOT NULL, `creat_time` INTEGER, `update_time` INTEGER, `images` TEXT NOT NULL, `type` INTEGER NOT NULL, `level` INTEGER NOT NULL, `cardType` TEXT NOT NULL, `isChoose` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps exactly one row holding the identity hash.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6cab8e879e20970e0cd3cfeecca83fb7')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Dropping the table deletes all stored rows; registered callbacks are then told a
                // destructive migration happened.
                _db.execSQL("DROP TABLE IF EXISTS `file`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the tracker and callbacks run, so both can use it.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The map holds 11 entries, one per column. Only id has primary-key position 1;
                // creat_time and update_time are the only nullable columns.
                final HashMap<String, TableInfo.Column> _columnsFile = new HashMap<String, TableInfo.Column>(11);
                _columnsFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsFile.put("isFolder", new TableInfo.Column("isFolder", "INTEGER", true, 0, null, 1));
                _columnsFile.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsFile.put("fileDaoBean", new TableInfo.Column("fileDaoBean", "TEXT", true, 0, null, 1));
                _columnsFile.put("creat_time", new TableInfo.Column("creat_time", "INTEGER", false, 0, null, 1));
                _columnsFile.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0, null, 1));
                _columnsFile.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
                _columnsFile.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsFile.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, 1));
                _columnsFile.put("cardType", new TableInfo.Column("cardType", "TEXT", true, 0, null, 1));
                _columnsFile.put("isChoose", new TableInfo.Column("isChoose", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFile = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFile = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFile = new TableInfo("file", _columnsFile, _foreignKeysFile, _indicesFile);
                final TableInfo _existingFile = TableInfo.read(_db, "file");
                // TableInfo equality compares columns, foreign keys and indices, so any added,
                // missing or retyped column fails validation. The message lists both the expected
                // and the found definitions.
                if (!_infoFile.equals(_existingFile)) {
                    return new RoomOpenHelper.ValidationResult(false, "file(com.gm.scan.counts.dao.FileDaoBean).\n"
                            + " Expected:\n" + _infoFile + "\n"
                            + " Found:\n" + _existingFile);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "6cab8e879e20970e0cd3cfeecca83fb7", "1e854f945772a3b96715722430a22514");
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name);//名字
        _sqliteConfigBuilder.callback(_openCallback);//我们创建裤db的参数
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        // The factory comes from the configuration, so whoever built that configuration chooses
        // the SQLite backend. The helper gets the configured name and the callback above.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);//创建裤db
        return _helper;
    }

    @Override
    public FileDao FileDao() {
        // After the first creation this returns without locking. The check inside the lock stops
        // two threads from each building a FileDao_Impl.
        if (_fileDao != null) {
            return _fileDao;
        } else {
            synchronized(this) {
                if(_fileDao == null) {
                    _fileDao = new FileDao_Impl(this);
                }
                return _fileDao;
            }
        }
    }
}

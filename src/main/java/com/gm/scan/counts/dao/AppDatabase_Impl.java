package com.gm.scan.counts.dao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import coroutine.context.uce74uc6b4uce74uce74z_2;
import coroutine.context.uce74uce94uc6b4zuce74uc6b4_2;
import uc6b4uce74uce94uce94zuc6b4uc6b4uce74.zzzuce94.ud2b8ud2b8uce94uc6b4ud2b8uce94uce94.uc6b4uce74uce94uce94zuc6b4uc6b4uce74_2;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile FileDao _fileDao;

    @Override
    public uce74uce94uc6b4zuce74uc6b4_2 createInvalidationTracker() {
        // There are no shadow tables and no views, so only the "file" table is tracked for
        // changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new uce74uce94uc6b4zuce74uc6b4_2(this, _shadowTablesMap, _viewTables, "file");
    }

    @Override
    public void clearAllTables() {
        // This must not run on the main thread because it deletes every row and then vacuums.
        super.assertNotMainThread();
        final uc6b4uce74uce94uce94zuc6b4uc6b4uce74.uc6b4uce94uc6b4uce74z.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74.uce74ud2b8uce74uce74zud2b8uce74z _db = super.getOpenHelper().카트카카z트카z();//此处创建那个db类
        try {
            super.beginTransaction();//创建开始事务
            // Only the file table is cleared; room_master_table is left as is, so the stored
            // identity hash survives.
            _db.execSQL("DELETE FROM `file`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even when the delete throws, so the transaction is always closed
            // before the checkpoint.
            super.endTransaction();
            // The checkpoint flushes the write-ahead log so the vacuum below can reclaim the space
            // of the deleted rows.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public uc6b4uce74uce94uce94zuc6b4uc6b4uce74.uc6b4uce94uc6b4uce74z.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74.ud2b8uce74uce94zuce74 createOpenHelper(uc6b4uce74uce94uce94zuc6b4uc6b4uce74.zzzuce94.ud2b8uce74uce94zuce74 configuration) {
        // The 1 here is the schema version of this database.
        final uce74uc6b4uce74uce74z_2 _openCallback = new uce74uc6b4uce74uce74z_2(configuration, new uce74uc6b4uce74uce74z_2.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74(1) {
            @Override
            public void createAllTables(uc6b4uce74uce94uce94zuc6b4uc6b4uce74.uc6b4uce94uc6b4uce74z.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74.uce74ud2b8uce74uce74zud2b8uce74z _db) {
                // This column list must match the column map in onValidateSchema. Changing either
                // one alone makes validation fail when the database is opened.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isFolder` INTEGER NOT NULL, `title` TEXT NOT NULL, `fileDaoBeans` TEXT NOT NULL, `creatTime` INTEGER, `updateTime` INTEGER, `images` TEXT NOT NULL, `type` INTEGER NOT NULL, `level` INTEGER NOT NULL, `cardType` TEXT NOT NULL, `isChoose` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash must equal the first hash passed at the end of this callback. The fixed
                // row id 42 together with OR REPLACE keeps exactly one row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6cab8e879e20970e0cd3cfeecca83fb7')");
            }

            @Override
            public void dropAllTables(uc6b4uce74uce94uce94zuc6b4uc6b4uce74.uc6b4uce94uc6b4uce74z.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74.uce74ud2b8uce74uce74zud2b8uce74z _db) {
                // All of the app's data is lost here; callbacks are told afterwards through
                // onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `file`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(uc6b4uce74uce94uce94zuc6b4uc6b4uce74.uc6b4uce94uc6b4uce74z.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74.uce74ud2b8uce74uce74zud2b8uce74z _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(uc6b4uce74uce94uce94zuc6b4uc6b4uce74.uc6b4uce94uc6b4uce74z.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74.uce74ud2b8uce74uce74zud2b8uce74z _db) {
                // The database is stored before the invalidation tracker is set up and before user
                // callbacks run, because both of those may use it.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(uc6b4uce74uce94uce94zuc6b4uc6b4uce74.uc6b4uce94uc6b4uce74z.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74.uce74ud2b8uce74uce74zud2b8uce74z _db) {
                uc6b4uce74uce94uce94zuc6b4uc6b4uce74.zzzuce94.ud2b8ud2b8uce94uc6b4ud2b8uce94uce94.ud2b8uce74uce94zuce74.카트카z카카트운카(_db);
            }

            @Override
            public uce74uc6b4uce74uce74z_2.uce74ud2b8uce74uce74zud2b8uce74z onValidateSchema(uc6b4uce74uce94uce94zuc6b4uc6b4uce74.uc6b4uce94uc6b4uce74z.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74.uce74ud2b8uce74uce74zud2b8uce74z _db) {
                // The map holds 11 entries, one per column. Only id has primary-key position 1;
                // creatTime and updateTime are the only nullable columns.
                final HashMap<String, uc6b4uce74uce94uce94zuc6b4uc6b4uce74_2.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74> _columnsFile = new HashMap<String, uc6b4uce74uce94uce94zuc6b4uc6b4uce74_2.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74>(11);
                _columnsFile.put("id", new uc6b4uce74uce94uce94zuc6b4uc6b4uce74_2.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74("id", "INTEGER", true, 1, null, 1));
                _columnsFile.put("isFolder", new uc6b4uce74uce94uce94zuc6b4uc6b4uce74_2.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74("isFolder", "INTEGER", true, 0, null, 1));
                _columnsFile.put("title", new uc6b4uce74uce94uce94zuc6b4uc6b4uce74_2.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74("title", "TEXT", true, 0, null, 1));
                _columnsFile.put("fileDaoBeans", new uc6b4uce74uce94uce94zuc6b4uc6b4uce74_2.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74("fileDaoBeans", "TEXT", true, 0, null, 1));
                _columnsFile.put("creatTime", new uc6b4uce74uce94uce94zuc6b4uc6b4uce74_2.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74("creatTime", "INTEGER", false, 0, null, 1));
                _columnsFile.put("updateTime", new uc6b4uce74uce94uce94zuc6b4uc6b4uce74_2.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74("updateTime", "INTEGER", false, 0, null, 1));
                _columnsFile.put("images", new uc6b4uce74uce94uce94zuc6b4uc6b4uce74_2.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74("images", "TEXT", true, 0, null, 1));
                _columnsFile.put("type", new uc6b4uce74uce94uce94zuc6b4uc6b4uce74_2.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74("type", "INTEGER", true, 0, null, 1));
                _columnsFile.put("level", new uc6b4uce74uce94uce94zuc6b4uc6b4uce74_2.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74("level", "INTEGER", true, 0, null, 1));
                _columnsFile.put("cardType", new uc6b4uce74uce94uce94zuc6b4uc6b4uce74_2.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74("cardType", "TEXT", true, 0, null, 1));
                _columnsFile.put("isChoose", new uc6b4uce74uce94uce94zuc6b4uc6b4uce74_2.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74("isChoose", "INTEGER", true, 0, null, 1));
                final HashSet<uc6b4uce74uce94uce94zuc6b4uc6b4uce74_2.uce74ud2b8uce74uce74zud2b8uce74z> _foreignKeysFile = new HashSet<uc6b4uce74uce94uce94zuc6b4uc6b4uce74_2.uce74ud2b8uce74uce74zud2b8uce74z>(0);
                final HashSet<uc6b4uce74uce94uce94zuc6b4uc6b4uce74_2.zuc6b4ud2b8uce94uce74zuce74uce94z> _indicesFile = new HashSet<uc6b4uce74uce94uce94zuc6b4uc6b4uce74_2.zuc6b4ud2b8uce94uce74zuce74uce94z>(0);
                final uc6b4uce74uce94uce94zuc6b4uc6b4uce74_2 _infoFile = new uc6b4uce74uce94uce94zuc6b4uc6b4uce74_2("file", _columnsFile, _foreignKeysFile, _indicesFile);
                final uc6b4uce74uce94uce94zuc6b4uc6b4uce74_2 _existingFile = uc6b4uce74uce94uce94zuc6b4uc6b4uce74_2.카트카z카카트운카(_db, "file");
                // Any difference in columns, types, nullability or keys against the table on disk
                // produces a failing result that carries both descriptions.
                if (!_infoFile.equals(_existingFile)) {
                    // The message names the entity class so a mismatch can be traced back to its
                    // definition.
                    return new uce74uc6b4uce74uce74z_2.uce74ud2b8uce74uce74zud2b8uce74z(false, "file(com.gm.scan.counts.dao.FileDaoBean).\n"
                            + " Expected:\n" + _infoFile + "\n"
                            + " Found:\n" + _existingFile);
                }
                return new uce74uc6b4uce74uce74z_2.uce74ud2b8uce74uce74zud2b8uce74z(true, null);
            }

            @Override
            public void onPostMigrate(uc6b4uce74uce94uce94zuc6b4uc6b4uce74.uc6b4uce94uc6b4uce74z.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74.uce74ud2b8uce74uce74zud2b8uce74z _db) {
            }
        }, "6cab8e879e20970e0cd3cfeecca83fb7", "1e854f945772a3b96715722430a22514");
        final uc6b4uce74uce94uce94zuc6b4uc6b4uce74.uc6b4uce94uc6b4uce74z.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74.ud2b8uce74uce94zuce74.uce74ud2b8uce74uce74zud2b8uce74z.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74 _sqliteConfigBuilder = uc6b4uce74uce94uce94zuc6b4uc6b4uce74.uc6b4uce94uc6b4uce74z.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74.ud2b8uce74uce94zuce74.uce74ud2b8uce74uce74zud2b8uce74z.카트카z카카트운카(configuration.카트카카z트카z);
        _sqliteConfigBuilder.트카캔z카(configuration.트카캔z카);//名字
        _sqliteConfigBuilder.카트카카z트카z(_openCallback);//我们创建裤db的参数
        final uc6b4uce74uce94uce94zuc6b4uc6b4uce74.uc6b4uce94uc6b4uce74z.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74.ud2b8uce74uce94zuce74.uce74ud2b8uce74uce74zud2b8uce74z _sqliteConfig = _sqliteConfigBuilder.카트카z카카트운카();
        final uc6b4uce74uce94uce94zuc6b4uc6b4uce74.uc6b4uce94uc6b4uce74z.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74.ud2b8uce74uce94zuce74 _helper = configuration.카트카z카카트운카.카트카z카카트운카(_sqliteConfig);//创建裤db
        return _helper;
    }

    @Override
    public FileDao FileDao() {
        // The DAO is created lazily, once per database instance. The unlocked read relies on
        // _fileDao being volatile, and the second check under the lock stops two threads each
        // building their own.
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

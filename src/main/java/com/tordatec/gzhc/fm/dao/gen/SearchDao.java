// Written in the shape greenDAO 3.2.2's generator gives the DAO of entity Search (the generated
// dao.gen sources are not in the first commit).
package com.tordatec.gzhc.fm.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import com.tordatec.gzhc.fm.dao.bean.Search;

/** DAO for table "SEARCH". */
public class SearchDao extends AbstractDao<Search, Long> {

    /**
     * Table name; createTable, dropTable and this constant each spell it, so a rename must change
     * all three.
     */
    public static final String TABLENAME = "SEARCH";

    /** Properties of entity Search, for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * The first argument is the ordinal: the cursor column read at offset plus ordinal and the
         * statement index bound at ordinal plus 1; id is the key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
    }

    public SearchDao(DaoConfig config) {
        super(config);
    }

    public SearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists an existing SEARCH table is kept unchanged, even if its columns differ.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 3: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Search entity) {
        stmt.clearBindings();
        // A null id or name is left unbound, so it reads as NULL after clearBindings; for the id
        // this makes SQLite choose the key on insert.
        bindLong(stmt, 1, entity.getId());
        bindString(stmt, 2, entity.getName());
        // type and createTime are primitives and are always bound, matching their NOT NULL
        // columns.
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Search entity) {
        // Wraps the Android statement so both overloads bind through the one method above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    private static void bindLong(DatabaseStatement stmt, int index, Long value) {
        if (value != null) stmt.bindLong(index, value);
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) stmt.bindString(index, value);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset shifts every column index when this entity's columns do not start the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Search readEntity(Cursor cursor, int offset) {
        // A fresh Search from the empty constructor, filled by the overload below, so both reads
        // share one column mapping.
        Search entity = new Search();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Search entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No null check on type and createTime, because their columns are NOT NULL.
        entity.setType(cursor.getInt(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Search entity, long rowId) {
        // The row id SQLite assigned becomes the entity's id, so hasKey turns true after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Search entity) {
        // Null for a null entity or for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Search entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

// Written in the shape greenDAO 3.2.2's generator gives the DAO of entity User (the generated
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

import com.tordatec.gzhc.fm.dao.bean.User;

/** DAO for table "USER". */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * Table name; createTable and dropTable spell it out again, so a rename must change all three.
     */
    public static final String TABLENAME = "USER";

    /** Properties of entity User, for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Thirty-eight properties, ordinals 0 to 37. Each ordinal is the cursor column read at
         * offset plus ordinal and the statement index bound at ordinal plus 1. A new column needs
         * that number in the property, createTable, bindValues and readEntity.
         */
        public final static Property _Id = new Property(0, Long.class, "_Id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Random_str = new Property(2, String.class, "random_str", false, "RANDOM_STR");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
        public final static Property Jwt_key = new Property(4, String.class, "jwt_key", false, "JWT_KEY");
        public final static Property Access_token = new Property(5, String.class, "access_token", false, "ACCESS_TOKEN");
        public final static Property Username = new Property(6, String.class, "username", false, "USERNAME");
        public final static Property Headimg = new Property(7, String.class, "headimg", false, "HEADIMG");
        public final static Property Merchant = new Property(8, int.class, "merchant", false, "MERCHANT");
        public final static Property Ibac = new Property(9, int.class, "ibac", false, "IBAC");
        public final static Property Avatar = new Property(10, String.class, "avatar", false, "AVATAR");
        /**
         * point is kept as TEXT and read back as a String; nothing here parses it as a number.
         */
        public final static Property Point = new Property(11, String.class, "point", false, "POINT");
        public final static Property Mac = new Property(12, int.class, "mac", false, "MAC");
        public final static Property Aaac = new Property(13, int.class, "aaac", false, "AAAC");
        public final static Property Phone = new Property(14, String.class, "phone", false, "PHONE");
        public final static Property Nickname = new Property(15, String.class, "nickname", false, "NICKNAME");
        public final static Property Name = new Property(16, String.class, "name", false, "NAME");
        public final static Property Ib = new Property(17, int.class, "ib", false, "IB");
        public final static Property Certified = new Property(18, int.class, "certified", false, "CERTIFIED");
        /**
         * Not the key: this String field id lives in column ID, while _Id above is the Long
         * primary key on _id; the two are read and written separately.
         */
        public final static Property Id = new Property(19, String.class, "id", false, "ID");
        public final static Property Agent_area = new Property(20, int.class, "agent_area", false, "AGENT_AREA");
        /**
         * cash and cash_total, like point, are Strings stored as TEXT, so their values are kept
         * exactly as set, with no number conversion.
         */
        public final static Property Cash = new Property(21, String.class, "cash", false, "CASH");
        public final static Property Invite_url = new Property(22, String.class, "invite_url", false, "INVITE_URL");
        public final static Property Tp_status = new Property(23, int.class, "tp_status", false, "TP_STATUS");
        public final static Property Activity = new Property(24, int.class, "activity", false, "ACTIVITY");
        public final static Property Cash_total = new Property(25, String.class, "cash_total", false, "CASH_TOTAL");
        public final static Property Activity_rebate = new Property(26, int.class, "activity_rebate", false, "ACTIVITY_REBATE");
        public final static Property Activity_cash_ticket = new Property(27, int.class, "activity_cash_ticket", false, "ACTIVITY_CASH_TICKET");
        public final static Property Tim_tls_sig = new Property(28, String.class, "tim_tls_sig", false, "TIM_TLS_SIG");
        public final static Property Fans = new Property(29, int.class, "fans", false, "FANS");
        public final static Property Merchant_count = new Property(30, int.class, "merchant_count", false, "MERCHANT_COUNT");
        /**
         * The only boolean property; it is stored as INTEGER 1 or 0, as bindValues and readEntity
         * show.
         */
        public final static Property Employee = new Property(31, boolean.class, "employee", false, "EMPLOYEE");
        public final static Property Merchant_id = new Property(32, String.class, "merchant_id", false, "MERCHANT_ID");
        public final static Property Merchant_img = new Property(33, String.class, "merchant_img", false, "MERCHANT_IMG");
        public final static Property Sex = new Property(34, int.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(35, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Join_days = new Property(36, int.class, "join_days", false, "JOIN_DAYS");
        /**
         * partner, at ordinal 37, is the last property; a new one would take ordinal 38 and
         * statement index 39.
         */
        public final static Property Partner = new Property(37, int.class, "partner", false, "PARTNER");
    }

    /**
     * Builds the DAO without a session; DaoSession uses the session constructor below.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession passes its cloned config and itself here.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists an existing USER table is kept as it is, even if its columns differ
        // from this list.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive int and boolean properties become NOT NULL INTEGER columns and Strings become
        // nullable TEXT; AUTOINCREMENT on _id keeps SQLite from reusing deleted keys.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _Id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"RANDOM_STR\" TEXT," + // 2: random_str
                "\"TOKEN\" TEXT," + // 3: token
                "\"JWT_KEY\" TEXT," + // 4: jwt_key
                "\"ACCESS_TOKEN\" TEXT," + // 5: access_token
                "\"USERNAME\" TEXT," + // 6: username
                "\"HEADIMG\" TEXT," + // 7: headimg
                "\"MERCHANT\" INTEGER NOT NULL ," + // 8: merchant
                "\"IBAC\" INTEGER NOT NULL ," + // 9: ibac
                "\"AVATAR\" TEXT," + // 10: avatar
                "\"POINT\" TEXT," + // 11: point
                "\"MAC\" INTEGER NOT NULL ," + // 12: mac
                "\"AAAC\" INTEGER NOT NULL ," + // 13: aaac
                "\"PHONE\" TEXT," + // 14: phone
                "\"NICKNAME\" TEXT," + // 15: nickname
                "\"NAME\" TEXT," + // 16: name
                "\"IB\" INTEGER NOT NULL ," + // 17: ib
                "\"CERTIFIED\" INTEGER NOT NULL ," + // 18: certified
                "\"ID\" TEXT," + // 19: id
                "\"AGENT_AREA\" INTEGER NOT NULL ," + // 20: agent_area
                "\"CASH\" TEXT," + // 21: cash
                "\"INVITE_URL\" TEXT," + // 22: invite_url
                "\"TP_STATUS\" INTEGER NOT NULL ," + // 23: tp_status
                "\"ACTIVITY\" INTEGER NOT NULL ," + // 24: activity
                "\"CASH_TOTAL\" TEXT," + // 25: cash_total
                "\"ACTIVITY_REBATE\" INTEGER NOT NULL ," + // 26: activity_rebate
                "\"ACTIVITY_CASH_TICKET\" INTEGER NOT NULL ," + // 27: activity_cash_ticket
                "\"TIM_TLS_SIG\" TEXT," + // 28: tim_tls_sig
                "\"FANS\" INTEGER NOT NULL ," + // 29: fans
                "\"MERCHANT_COUNT\" INTEGER NOT NULL ," + // 30: merchant_count
                "\"EMPLOYEE\" INTEGER NOT NULL ," + // 31: employee
                "\"MERCHANT_ID\" TEXT," + // 32: merchant_id
                "\"MERCHANT_IMG\" TEXT," + // 33: merchant_img
                "\"SEX\" INTEGER NOT NULL ," + // 34: sex
                "\"BIRTHDAY\" TEXT," + // 35: birthday
                "\"JOIN_DAYS\" INTEGER NOT NULL ," + // 36: join_days
                "\"PARTNER\" INTEGER NOT NULL );"); // 37: partner
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS lets dropAllTables run on a database where this table was never created.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clears first so that values skipped below read as NULL, not as a value left from an
        // earlier bind.
        stmt.clearBindings();
        // A null _Id leaves index 1 unbound, so on insert SQLite assigns the next key, which
        // updateKeyAfterInsert writes back.
        bindLong(stmt, 1, entity.get_Id());
        bindString(stmt, 2, entity.getUserId());
        // Nullable Strings go through bindString, which skips null; for example, a user with no
        // token leaves index 4 NULL.
        bindString(stmt, 3, entity.getRandom_str());
        bindString(stmt, 4, entity.getToken());
        bindString(stmt, 5, entity.getJwt_key());
        bindString(stmt, 6, entity.getAccess_token());
        bindString(stmt, 7, entity.getUsername());
        bindString(stmt, 8, entity.getHeadimg());
        // int properties are bound directly; they cannot be null, which matches their NOT NULL
        // columns.
        stmt.bindLong(9, entity.getMerchant());
        stmt.bindLong(10, entity.getIbac());
        bindString(stmt, 11, entity.getAvatar());
        bindString(stmt, 12, entity.getPoint());
        stmt.bindLong(13, entity.getMac());
        stmt.bindLong(14, entity.getAaac());
        bindString(stmt, 15, entity.getPhone());
        bindString(stmt, 16, entity.getNickname());
        bindString(stmt, 17, entity.getName());
        stmt.bindLong(18, entity.getIb());
        stmt.bindLong(19, entity.getCertified());
        bindString(stmt, 20, entity.getId());
        stmt.bindLong(21, entity.getAgent_area());
        bindString(stmt, 22, entity.getCash());
        bindString(stmt, 23, entity.getInvite_url());
        stmt.bindLong(24, entity.getTp_status());
        stmt.bindLong(25, entity.getActivity());
        bindString(stmt, 26, entity.getCash_total());
        stmt.bindLong(27, entity.getActivity_rebate());
        stmt.bindLong(28, entity.getActivity_cash_ticket());
        bindString(stmt, 29, entity.getTim_tls_sig());
        stmt.bindLong(30, entity.getFans());
        stmt.bindLong(31, entity.getMerchant_count());
        // true is stored as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(32, entity.getEmployee() ? 1L : 0L);
        bindString(stmt, 33, entity.getMerchant_id());
        bindString(stmt, 34, entity.getMerchant_img());
        stmt.bindLong(35, entity.getSex());
        bindString(stmt, 36, entity.getBirthday());
        stmt.bindLong(37, entity.getJoin_days());
        // The last index, 38, holds partner at ordinal 37, because binding counts from 1 and
        // ordinals count from 0.
        stmt.bindLong(38, entity.getPartner());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Wraps Android's SQLiteStatement so both overloads share the one binding list above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Shared null-skipping helpers: a null value is left unbound, which after clearBindings means
     * NULL.
     */
    private static void bindLong(DatabaseStatement stmt, int index, Long value) {
        if (value != null) stmt.bindLong(index, value);
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) stmt.bindString(index, value);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 after offset; offset shifts every index when the user's columns do
        // not start the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Builds an empty User and fills it with the overload below, so both reads share one
        // column mapping.
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // The key and the Strings check isNull first and become null; int columns are read with
        // getInt directly, since they are NOT NULL.
        entity.set_Id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRandom_str(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJwt_key(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAccess_token(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUsername(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHeadimg(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMerchant(cursor.getInt(offset + 8));
        entity.setIbac(cursor.getInt(offset + 9));
        entity.setAvatar(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPoint(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMac(cursor.getInt(offset + 12));
        entity.setAaac(cursor.getInt(offset + 13));
        entity.setPhone(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNickname(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIb(cursor.getInt(offset + 17));
        entity.setCertified(cursor.getInt(offset + 18));
        // Column 19 is the String id, not the key read at column 0.
        entity.setId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setAgent_area(cursor.getInt(offset + 20));
        entity.setCash(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setInvite_url(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTp_status(cursor.getInt(offset + 23));
        entity.setActivity(cursor.getInt(offset + 24));
        entity.setCash_total(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setActivity_rebate(cursor.getInt(offset + 26));
        entity.setActivity_cash_ticket(cursor.getInt(offset + 27));
        entity.setTim_tls_sig(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setFans(cursor.getInt(offset + 29));
        entity.setMerchant_count(cursor.getInt(offset + 30));
        // Read as a short and compared with 0, so a stored 1 gives true and a stored 0 gives
        // false.
        entity.setEmployee(cursor.getShort(offset + 31) != 0);
        entity.setMerchant_id(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setMerchant_img(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setSex(cursor.getInt(offset + 34));
        entity.setBirthday(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setJoin_days(cursor.getInt(offset + 36));
        // Every index here equals the property's ordinal in Properties, as with partner at 37.
        entity.setPartner(cursor.getInt(offset + 37));
    }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Stores the row id SQLite assigned into _Id, so the inserted object now has its key and
        // hasKey turns true.
        entity.set_Id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // Returns null for a null entity and for an entity that has not been inserted.
        return entity != null ? entity.get_Id() : null;
    }

    @Override
    public boolean hasKey(User entity) {
        // True only once _Id is set, by the caller or by insert; the String id field plays no
        // part.
        return entity.get_Id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

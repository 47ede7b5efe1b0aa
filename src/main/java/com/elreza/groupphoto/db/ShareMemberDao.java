/*
 * Maps ShareMember entities to rows of the SHARE_MEMBER SQLite table for greenDAO's AbstractDao,
 * in the same way as MemberShareRelDao but with seven columns. The Properties ordinals set the
 * single column order that createTable declares, bindValues binds at ordinal plus one and readKey
 * and readEntity read at offset plus ordinal, so these must change together. Status is the only
 * primitive, NOT NULL field; every other field may be null.
 */
package com.elreza.groupphoto.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.elreza.groupphoto.bean.ShareMember;

/**
 * DAO for table "SHARE_MEMBER".
 */
public class ShareMemberDao extends AbstractDao<ShareMember, Long> {

    public static final String TABLENAME = "SHARE_MEMBER";

    /**
     * Properties of entity ShareMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * For example Phone has ordinal 4: column PHONE, bound at parameter 5, read from cursor
         * column offset+4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MemberUuid = new Property(1, String.class, "memberUuid", false, "MEMBER_UUID");
        public final static Property ShareMemberUuid = new Property(2, String.class, "shareMemberUuid", false, "SHARE_MEMBER_UUID");
        public final static Property Note = new Property(3, String.class, "note", false, "NOTE");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
    }

    /**
     * Other spellings the callers use for the properties above, bound to the same Property objects.
     * They are kept out of Properties itself because DaoConfig collects every public static Property
     * declared there and rejects an ordinal seen twice.
     */
    public interface PropertyAliases {
        Property memberUuid = Properties.MemberUuid;
        Property shareMemberUuid = Properties.ShareMemberUuid;
    }


    public ShareMemberDao(DaoConfig config) {
        super(config);
    }
    
    public ShareMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An existing table is left alone when ifNotExists is true; otherwise the statement fails
        // on it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is filled by AUTOINCREMENT when inserted unbound, and STATUS is the only column that
        // rejects NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SHARE_MEMBER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MEMBER_UUID\" TEXT," + // 1: memberUuid
                "\"SHARE_MEMBER_UUID\" TEXT," + // 2: shareMemberUuid
                "\"NOTE\" TEXT," + // 3: note
                "\"PHONE\" TEXT," + // 4: phone
                "\"TIME\" TEXT," + // 5: time
                "\"STATUS\" INTEGER NOT NULL );"); // 6: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARE_MEMBER\"";
        db.execSQL(sql);
    }

    /**
     * Binds the seven fields at indices 1 to 7 in Properties order for an insert.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ShareMember entity) {
        // Resets every parameter to NULL first, so a skipped null field is written as NULL and not
        // as a value bound earlier on this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id leaves _id to SQLite, and updateKeyAfterInsert writes the generated value
        // back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String memberUuid = entity.getMemberUuid();
        if (memberUuid != null) {
            stmt.bindString(2, memberUuid);
        }

        String shareMemberUuid = entity.getShareMemberUuid();
        if (shareMemberUuid != null) {
            stmt.bindString(3, shareMemberUuid);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(4, note);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
        // Status is bound without a check, so the NOT NULL STATUS column always gets a value.
        stmt.bindLong(7, entity.getStatus());
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw SQLiteStatement; both must bind
     * identically.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShareMember entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String memberUuid = entity.getMemberUuid();
        if (memberUuid != null) {
            stmt.bindString(2, memberUuid);
        }

        String shareMemberUuid = entity.getShareMemberUuid();
        if (shareMemberUuid != null) {
            stmt.bindString(3, shareMemberUuid);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(4, note);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
        stmt.bindLong(7, entity.getStatus());
    }

    /**
     * offset is the cursor index of this entity's first column; a NULL _id gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Constructor arguments follow Properties order; isNull turns SQL NULL into Java null for each
     * nullable column, while status is read directly from its NOT NULL column.
     */
    @Override
    public ShareMember readEntity(Cursor cursor, int offset) {
        ShareMember entity = new ShareMember( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // memberUuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shareMemberUuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // note
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phone
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // time
            cursor.getInt(offset + 6) // status
        );
        return entity;
    }
     
    /**
     * Refreshes an existing instance in place from the row, field by field, with the same column
     * mapping.
     */
    @Override
    public void readEntity(Cursor cursor, ShareMember entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMemberUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShareMemberUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNote(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
     }
    
    /**
     * Copies the new row id into the entity after an insert, which makes hasKey return true.
     */
    @Override
    protected final Long updateKeyAfterInsert(ShareMember entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity and an entity not yet inserted both give null.
     */
    @Override
    public Long getKey(ShareMember entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity, unlike getKey.
     */
    @Override
    public boolean hasKey(ShareMember entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao update ShareMember rows.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

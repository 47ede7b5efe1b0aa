/*
 * Maps MemberShareRel entities to rows of the MEMBER_SHARE_REL SQLite table for greenDAO's
 * AbstractDao, which calls these overrides when it inserts, updates, loads and keys entities. The
 * Properties ordinals fix one column order that every method shares: createTable declares the
 * columns in that order, bindValues binds field n at parameter n+1, and readKey and readEntity
 * read field n at cursor column offset+n. A change to any column therefore has to be made in the
 * schema, both bindValues overloads, both readEntity overloads and the Properties list together.
 */
package com.elreza.groupphoto.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.elreza.groupphoto.bean.MemberShareRel;

/**
 * DAO for table "MEMBER_SHARE_REL".
 */
public class MemberShareRelDao extends AbstractDao<MemberShareRel, Long> {

    public static final String TABLENAME = "MEMBER_SHARE_REL";

    /**
     * Properties of entity MemberShareRel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name;
         * for example Time has ordinal 8, so it is column TIME, bound at parameter 9 and read from
         * cursor column offset+8. Id is the only property flagged as key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MemberUuid = new Property(1, String.class, "memberUuid", false, "MEMBER_UUID");
        public final static Property ShareMemberPhone = new Property(2, String.class, "shareMemberPhone", false, "SHARE_MEMBER_PHONE");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Note = new Property(5, String.class, "note", false, "NOTE");
        public final static Property ShowPic = new Property(6, String.class, "showPic", false, "SHOW_PIC");
        public final static Property LocalShowPic = new Property(7, String.class, "localShowPic", false, "LOCAL_SHOW_PIC");
        public final static Property Time = new Property(8, String.class, "time", false, "TIME");
        /**
         * Status, CreatedTime and ModifiedTime use primitive types to match their NOT NULL
         * columns, while every other field is a nullable object.
         */
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property CreatedTime = new Property(10, long.class, "createdTime", false, "CREATED_TIME");
        public final static Property ModifiedTime = new Property(11, long.class, "modifiedTime", false, "MODIFIED_TIME");
    }

    /**
     * Other spellings the callers use for the properties above, bound to the same Property objects.
     * They are kept out of Properties itself because DaoConfig collects every public static Property
     * declared there and rejects an ordinal seen twice.
     */
    public interface PropertyAliases {
        Property memberUuid = Properties.MemberUuid;
        Property shareMemberPhone = Properties.ShareMemberPhone;
    }


    public MemberShareRelDao(DaoConfig config) {
        super(config);
    }
    
    public MemberShareRelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is instead of the statement
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing _id values of deleted rows; the three NOT NULL
        // columns reject a missing value, which bindValues avoids by always binding them.
        db.execSQL("CREATE TABLE " + constraint + "\"MEMBER_SHARE_REL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MEMBER_UUID\" TEXT," + // 1: memberUuid
                "\"SHARE_MEMBER_PHONE\" TEXT," + // 2: shareMemberPhone
                "\"PHONE\" TEXT," + // 3: phone
                "\"NAME\" TEXT," + // 4: name
                "\"NOTE\" TEXT," + // 5: note
                "\"SHOW_PIC\" TEXT," + // 6: showPic
                "\"LOCAL_SHOW_PIC\" TEXT," + // 7: localShowPic
                "\"TIME\" TEXT," + // 8: time
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"CREATED_TIME\" INTEGER NOT NULL ," + // 10: createdTime
                "\"MODIFIED_TIME\" INTEGER NOT NULL );"); // 11: modifiedTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMBER_SHARE_REL\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert statement from the entity, with parameter indices 1 to 12 running in
     * Properties order, one past each ordinal.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MemberShareRel entity) {
        // Clearing first resets every parameter to NULL, so a null field skipped below is stored
        // as NULL rather than keeping a value bound earlier on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so the row gets its _id from AUTOINCREMENT and
        // updateKeyAfterInsert copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String memberUuid = entity.getMemberUuid();
        if (memberUuid != null) {
            stmt.bindString(2, memberUuid);
        }

        String shareMemberPhone = entity.getShareMemberPhone();
        if (shareMemberPhone != null) {
            stmt.bindString(3, shareMemberPhone);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(6, note);
        }

        String showPic = entity.getShowPic();
        if (showPic != null) {
            stmt.bindString(7, showPic);
        }

        String localShowPic = entity.getLocalShowPic();
        if (localShowPic != null) {
            stmt.bindString(8, localShowPic);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(9, time);
        }
        // The primitive fields are bound without a check, so these NOT NULL columns always receive
        // a value.
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getCreatedTime());
        stmt.bindLong(12, entity.getModifiedTime());
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; the two
     * must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MemberShareRel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String memberUuid = entity.getMemberUuid();
        if (memberUuid != null) {
            stmt.bindString(2, memberUuid);
        }

        String shareMemberPhone = entity.getShareMemberPhone();
        if (shareMemberPhone != null) {
            stmt.bindString(3, shareMemberPhone);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(6, note);
        }

        String showPic = entity.getShowPic();
        if (showPic != null) {
            stmt.bindString(7, showPic);
        }

        String localShowPic = entity.getLocalShowPic();
        if (localShowPic != null) {
            stmt.bindString(8, localShowPic);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(9, time);
        }
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getCreatedTime());
        stmt.bindLong(12, entity.getModifiedTime());
    }

    /**
     * offset is the cursor index of this entity's first column, nonzero when its columns follow
     * others in a joined row; a NULL _id yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity whose constructor arguments follow Properties order; each nullable
     * column is checked with isNull so SQL NULL becomes Java null.
     */
    @Override
    public MemberShareRel readEntity(Cursor cursor, int offset) {
        // Status and the two times are read without a null check, relying on their NOT NULL
        // columns.
        MemberShareRel entity = new MemberShareRel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // memberUuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shareMemberPhone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // note
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // showPic
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // localShowPic
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // time
            cursor.getInt(offset + 9), // status
            cursor.getLong(offset + 10), // createdTime
            cursor.getLong(offset + 11) // modifiedTime
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row so an instance can be refreshed in
     * place, using the same column mapping as the constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, MemberShareRel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMemberUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShareMemberPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNote(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShowPic(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocalShowPic(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setCreatedTime(cursor.getLong(offset + 10));
        entity.setModifiedTime(cursor.getLong(offset + 11));
     }
    
    /**
     * After an insert, stores the new row id in the entity so getKey and hasKey see it; with
     * INTEGER PRIMARY KEY the rowid and _id are the same value.
     */
    @Override
    protected final Long updateKeyAfterInsert(MemberShareRel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(MemberShareRel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; true once an id is set, by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(MemberShareRel entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao run updates on entities of this type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

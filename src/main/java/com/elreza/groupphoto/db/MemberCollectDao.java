/*
 * Maps MemberCollect objects to the five-column MEMBER_COLLECT table for greenDAO's AbstractDao.
 * It follows the same layout rule as the other DAOs. Ordinal N is column N in createTable, bind
 * position N+1 in both bindValues overloads, and cursor column offset+N in readEntity and readKey.
 * The base class calls bindValues on insert and update, and after an insert it calls
 * updateKeyAfterInsert to put the generated _id on the entity.
 */
package com.elreza.groupphoto.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.elreza.groupphoto.bean.MemberCollect;

/**
 * DAO for table "MEMBER_COLLECT".
 */
public class MemberCollectDao extends AbstractDao<MemberCollect, Long> {

    public static final String TABLENAME = "MEMBER_COLLECT";

    /**
     * Properties of entity MemberCollect.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * The ordinals 0 to 4 fix the column positions. Only Id is a primary key, and it maps to
         * "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MemberUuid = new Property(1, String.class, "memberUuid", false, "MEMBER_UUID");
        public final static Property GroupPhotoUuid = new Property(2, String.class, "groupPhotoUuid", false, "GROUP_PHOTO_UUID");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property CreatedTime = new Property(4, long.class, "createdTime", false, "CREATED_TIME");
    }

    /**
     * Other spellings the callers use for the properties above, bound to the same Property objects.
     * They are kept out of Properties itself because DaoConfig collects every public static Property
     * declared there and rejects an ordinal seen twice.
     */
    public interface PropertyAliases {
        /**
         * These aliases share instances with Properties.Id, MemberUuid and GroupPhotoUuid, so
         * either spelling selects the same column in a query.
         */
        Property id = Properties.Id;
        Property memberUuid = Properties.MemberUuid;
        Property groupPhotoUuid = Properties.GroupPhotoUuid;
    }


    public MemberCollectDao(DaoConfig config) {
        super(config);
    }
    
    public MemberCollectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false and the table already exists, SQLite reports an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // STATUS and CREATED_TIME are NOT NULL to match their primitive fields, which bindValues
        // always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"MEMBER_COLLECT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MEMBER_UUID\" TEXT," + // 1: memberUuid
                "\"GROUP_PHOTO_UUID\" TEXT," + // 2: groupPhotoUuid
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"CREATED_TIME\" INTEGER NOT NULL );"); // 4: createdTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMBER_COLLECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MemberCollect entity) {
        // Clearing first makes the null strings skipped below become NULL, rather than keeping the
        // previous entity's value on this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // An unset id leaves position 1 NULL, so the AUTOINCREMENT column supplies a new
            // rowid.
            stmt.bindLong(1, id);
        }

        String memberUuid = entity.getMemberUuid();
        if (memberUuid != null) {
            stmt.bindString(2, memberUuid);
        }

        String groupPhotoUuid = entity.getGroupPhotoUuid();
        if (groupPhotoUuid != null) {
            stmt.bindString(3, groupPhotoUuid);
        }
        // Status and createdTime are primitives, so they are bound without a null check and
        // default to 0 if never set.
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getCreatedTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MemberCollect entity) {
        // This is the same binding as the DatabaseStatement overload, for the platform statement
        // type, and the two must keep identical positions.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String memberUuid = entity.getMemberUuid();
        if (memberUuid != null) {
            stmt.bindString(2, memberUuid);
        }

        String groupPhotoUuid = entity.getGroupPhotoUuid();
        if (groupPhotoUuid != null) {
            stmt.bindString(3, groupPhotoUuid);
        }
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getCreatedTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MemberCollect readEntity(Cursor cursor, int offset) {
        // Starting at offset lets this entity's five columns sit anywhere in a wider row. For
        // example, with offset 2, status is read from column 5 and createdTime from column 6.
        MemberCollect entity = new MemberCollect( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // memberUuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupPhotoUuid
            cursor.getInt(offset + 3), // status
            cursor.getLong(offset + 4) // createdTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MemberCollect entity, int offset) {
        // Refreshes the given object in place, with the same null handling as the constructing
        // overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMemberUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupPhotoUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setCreatedTime(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MemberCollect entity, long rowId) {
        // The rowId returned by the insert is the _id value, because _id is INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MemberCollect entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MemberCollect entity) {
        // A null entity throws NullPointerException here, whereas getKey returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

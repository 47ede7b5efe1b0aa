/*
 * Maps GroupPhotoCollect objects to a six-column table keyed by an autoincrement _id. Every other
 * column is nullable text, so each field is bound only when set and read back as null when the
 * column is NULL. The Property ordinals, createTable's column order, the 1-based bind indexes and
 * the cursor offsets share one order, and greenDAO's generic code drives all of them through the
 * overrides here. Properties also exposes one alias through PropertyAliases, so query code may
 * name the group photo column in either spelling.
 */
package com.elreza.groupphoto.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.elreza.groupphoto.bean.GroupPhotoCollect;

/**
 * DAO for table "GROUP_PHOTO_COLLECT".
 */
public class GroupPhotoCollectDao extends AbstractDao<GroupPhotoCollect, Long> {

    public static final String TABLENAME = "GROUP_PHOTO_COLLECT";

    /**
     * Properties of entity GroupPhotoCollect.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * Ordinals double as cursor offsets from the row start: Time at 5 is read at offset + 5
         * and bound at index 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupPhotoUuid = new Property(1, String.class, "groupPhotoUuid", false, "GROUP_PHOTO_UUID");
        public final static Property MemberUuid = new Property(2, String.class, "memberUuid", false, "MEMBER_UUID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property ShowPic = new Property(4, String.class, "showPic", false, "SHOW_PIC");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
    }

    /**
     * Other spellings the callers use for the properties above, bound to the same Property objects.
     * They are kept out of Properties itself because DaoConfig collects every public static Property
     * declared there and rejects an ordinal seen twice.
     */
    public interface PropertyAliases {
        /**
         * Properties inherits this field, so Properties.groupPhotoUuid and
         * Properties.GroupPhotoUuid are the same object and a condition on either compares
         * GROUP_PHOTO_UUID; Java tells the two names apart only by case.
         */
        Property groupPhotoUuid = Properties.GroupPhotoUuid;
    }


    public GroupPhotoCollectDao(DaoConfig config) {
        super(config);
    }
    
    public GroupPhotoCollectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes the call do nothing on an existing table; false makes it fail
        // there with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_PHOTO_COLLECT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_PHOTO_UUID\" TEXT," + // 1: groupPhotoUuid
                "\"MEMBER_UUID\" TEXT," + // 2: memberUuid
                "\"NAME\" TEXT," + // 3: name
                "\"SHOW_PIC\" TEXT," + // 4: showPic
                "\"TIME\" TEXT);"); // 5: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table with all its rows; ifExists false raises an SQL error if the table is
        // missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_PHOTO_COLLECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupPhotoCollect entity) {
        // Cleared first because greenDAO reuses statements; without it a null field would keep the
        // value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so an insert gets the next AUTOINCREMENT value; a set id is
        // written as given, and a plain insert with an id already in the table fails on the
        // primary key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupPhotoUuid = entity.getGroupPhotoUuid();
        if (groupPhotoUuid != null) {
            stmt.bindString(2, groupPhotoUuid);
        }

        String memberUuid = entity.getMemberUuid();
        if (memberUuid != null) {
            stmt.bindString(3, memberUuid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String showPic = entity.getShowPic();
        if (showPic != null) {
            stmt.bindString(5, showPic);
        }

        // time is stored as text, not as a number, so ordering by TIME compares strings, where for
        // example "9" sorts after "10".
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupPhotoCollect entity) {
        // Mirrors the overload above for a raw Android SQLiteStatement; any change to one must go
        // into the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupPhotoUuid = entity.getGroupPhotoUuid();
        if (groupPhotoUuid != null) {
            stmt.bindString(2, groupPhotoUuid);
        }

        String memberUuid = entity.getMemberUuid();
        if (memberUuid != null) {
            stmt.bindString(3, memberUuid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String showPic = entity.getShowPic();
        if (showPic != null) {
            stmt.bindString(5, showPic);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at this table's first column within the cursor, which is past 0 when
        // joined columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupPhotoCollect readEntity(Cursor cursor, int offset) {
        // Every column is read with a null check, because none of them is declared NOT NULL.
        GroupPhotoCollect entity = new GroupPhotoCollect( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupPhotoUuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // memberUuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // showPic
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupPhotoCollect entity, int offset) {
        // Refreshes an existing object in place from the same offsets as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupPhotoUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMemberUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShowPic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GroupPhotoCollect entity, long rowId) {
        // SQLite uses _id as the row id, so rowId is the new key; setting it lets later update and
        // delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupPhotoCollect entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupPhotoCollect entity) {
        // Needs a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

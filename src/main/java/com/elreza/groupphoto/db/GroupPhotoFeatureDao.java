/*
 * Maps GroupPhotoFeature objects to rows of the GROUP_PHOTO_FEATURE SQLite table through
 * greenDAO's AbstractDao, and the base class calls the methods here. Each Property gives a field
 * an ordinal. createTable lays out the columns in ordinal order. On insert and update, bindValues
 * writes field N to bind position N+1. readEntity reads field N from cursor column offset+N. After
 * an insert, the base class passes the new row id to updateKeyAfterInsert, which stores it on the
 * entity. Ordinals, table column order, bind positions and cursor offsets must stay in step,
 * because changing one without the others shifts every later value into the wrong column.
 */
package com.elreza.groupphoto.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.elreza.groupphoto.bean.GroupPhotoFeature;

/**
 * DAO for table "GROUP_PHOTO_FEATURE".
 */
public class GroupPhotoFeatureDao extends AbstractDao<GroupPhotoFeature, Long> {

    /**
     * The same table name is also spelled out literally in createTable and dropTable, so renaming
     * the table means changing all three places.
     */
    public static final String TABLENAME = "GROUP_PHOTO_FEATURE";

    /**
     * Properties of entity GroupPhotoFeature.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * Id is the only property flagged as primary key (the fourth argument, true) and the only
         * one mapped to the lowercase column "_id". Its ordinal 0 is also the cursor offset that
         * readKey reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property GroupPhotoUuid = new Property(2, String.class, "groupPhotoUuid", false, "GROUP_PHOTO_UUID");
        public final static Property MemberUuid = new Property(3, String.class, "memberUuid", false, "MEMBER_UUID");
        public final static Property RegisterUuid = new Property(4, String.class, "registerUuid", false, "REGISTER_UUID");
        public final static Property FeatureCode = new Property(5, String.class, "featureCode", false, "FEATURE_CODE");
        public final static Property ShowPic = new Property(6, String.class, "showPic", false, "SHOW_PIC");
        public final static Property NetShowPic = new Property(7, String.class, "netShowPic", false, "NET_SHOW_PIC");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        /**
         * Sex, Status and CreatedTime use primitive types, so they never hold null and their
         * columns are declared NOT NULL in createTable.
         */
        public final static Property Sex = new Property(9, int.class, "sex", false, "SEX");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property CreatedTime = new Property(11, long.class, "createdTime", false, "CREATED_TIME");
    }

    /**
     * Other spellings the callers use for the properties above, bound to the same Property objects.
     * They are kept out of Properties itself because DaoConfig collects every public static Property
     * declared there and rejects an ordinal seen twice.
     */
    public interface PropertyAliases {
        /**
         * Each alias is the same Property instance as its capitalised counterpart, so a query
         * built with Properties.uuid or Properties.Uuid targets the same UUID column.
         */
        Property uuid = Properties.Uuid;
        Property groupPhotoUuid = Properties.GroupPhotoUuid;
        Property registerUuid = Properties.RegisterUuid;
    }


    public GroupPhotoFeatureDao(DaoConfig config) {
        super(config);
    }
    
    public GroupPhotoFeatureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, running this against an existing table does nothing. When it
        // is false, SQLite reports an error because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, an insert with a NULL id receives a
        // new rowid, and SQLite will not reuse the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_PHOTO_FEATURE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"GROUP_PHOTO_UUID\" TEXT," + // 2: groupPhotoUuid
                "\"MEMBER_UUID\" TEXT," + // 3: memberUuid
                "\"REGISTER_UUID\" TEXT," + // 4: registerUuid
                "\"FEATURE_CODE\" TEXT," + // 5: featureCode
                "\"SHOW_PIC\" TEXT," + // 6: showPic
                "\"NET_SHOW_PIC\" TEXT," + // 7: netShowPic
                "\"NAME\" TEXT," + // 8: name
                "\"SEX\" INTEGER NOT NULL ," + // 9: sex
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"CREATED_TIME\" INTEGER NOT NULL );"); // 11: createdTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false and the table is absent, SQLite reports an error instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_PHOTO_FEATURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupPhotoFeature entity) {
        // The statement is reused for one entity after another, and null fields below are skipped
        // rather than bound. Clearing first makes a skipped position become NULL instead of
        // keeping the value left by the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 unbound, so an insert stores NULL and SQLite assigns the
        // next rowid. A non-null id is written as it is.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        String groupPhotoUuid = entity.getGroupPhotoUuid();
        if (groupPhotoUuid != null) {
            stmt.bindString(3, groupPhotoUuid);
        }

        String memberUuid = entity.getMemberUuid();
        if (memberUuid != null) {
            stmt.bindString(4, memberUuid);
        }

        String registerUuid = entity.getRegisterUuid();
        if (registerUuid != null) {
            stmt.bindString(5, registerUuid);
        }

        String featureCode = entity.getFeatureCode();
        if (featureCode != null) {
            stmt.bindString(6, featureCode);
        }

        String showPic = entity.getShowPic();
        if (showPic != null) {
            stmt.bindString(7, showPic);
        }

        String netShowPic = entity.getNetShowPic();
        if (netShowPic != null) {
            stmt.bindString(8, netShowPic);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
        // Primitive fields are bound unconditionally, so an entity that never set them stores 0 in
        // these NOT NULL columns.
        stmt.bindLong(10, entity.getSex());
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getCreatedTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupPhotoFeature entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        String groupPhotoUuid = entity.getGroupPhotoUuid();
        if (groupPhotoUuid != null) {
            stmt.bindString(3, groupPhotoUuid);
        }

        String memberUuid = entity.getMemberUuid();
        if (memberUuid != null) {
            stmt.bindString(4, memberUuid);
        }

        String registerUuid = entity.getRegisterUuid();
        if (registerUuid != null) {
            stmt.bindString(5, registerUuid);
        }

        String featureCode = entity.getFeatureCode();
        if (featureCode != null) {
            stmt.bindString(6, featureCode);
        }

        String showPic = entity.getShowPic();
        if (showPic != null) {
            stmt.bindString(7, showPic);
        }

        String netShowPic = entity.getNetShowPic();
        if (netShowPic != null) {
            stmt.bindString(8, netShowPic);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
        stmt.bindLong(10, entity.getSex());
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getCreatedTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null rather than 0 when the _id column at offset is NULL, so a missing key
        // cannot be mistaken for row 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupPhotoFeature readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor row. With offset 0, name
        // is read from column 8; with offset 4, it is read from column 12. Object columns are
        // null-checked so that NULL stays null, while primitive columns are read directly because
        // the schema forbids NULL in them.
        GroupPhotoFeature entity = new GroupPhotoFeature( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupPhotoUuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // memberUuid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // registerUuid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // featureCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // showPic
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // netShowPic
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name
            cursor.getInt(offset + 9), // sex
            cursor.getInt(offset + 10), // status
            cursor.getLong(offset + 11) // createdTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupPhotoFeature entity, int offset) {
        // Overwrites every field of an existing object from the same column layout, so the caller
        // keeps its object reference while the object's state matches the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupPhotoUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMemberUuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRegisterUuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFeatureCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShowPic(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNetShowPic(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSex(cursor.getInt(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setCreatedTime(cursor.getLong(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GroupPhotoFeature entity, long rowId) {
        // Since _id is INTEGER PRIMARY KEY, it aliases the SQLite rowid, so rowId is the new row's
        // _id. Writing it back lets a later update or delete of the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupPhotoFeature entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupPhotoFeature entity) {
        // Unlike getKey, this dereferences the entity directly, so a null argument throws
        // NullPointerException. A new object whose id was never set reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true to tell the base class that entities of this type may be updated through
        // this DAO.
        return true;
    }
    
}

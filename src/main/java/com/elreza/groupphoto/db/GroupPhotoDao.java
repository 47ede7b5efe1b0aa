/*
 * Maps GroupPhoto objects to a seventeen-column table keyed by an autoincrement _id and serves
 * greenDAO's generic insert, update, load and query paths through the overrides below. Columns
 * backed by primitives (status, createdTime, isUploaded, uploadByself and pType) are NOT NULL,
 * always bound and read without a null check. The rest are bound only when set and read back as
 * null from NULL. Property ordinals, createTable's column order, the 1-based bind indexes and the
 * cursor offsets all follow one order. PropertyAliases adds alternate names for several
 * properties, some pointing two names at one column.
 */
package com.elreza.groupphoto.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.elreza.groupphoto.bean.GroupPhoto;

/**
 * DAO for table "GROUP_PHOTO".
 * <p>
 * Maps the 17 fields that GroupPhoto's all-field constructor takes. rotate, name, showPic, commentCount,
 * collection, collectionCount and tempImageId are not stored: they are filled for display and upload only.
 */
public class GroupPhotoDao extends AbstractDao<GroupPhoto, Long> {

    public static final String TABLENAME = "GROUP_PHOTO";

    /**
     * Properties of entity GroupPhoto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * Ordinals are the column positions from the row offset and one less than the bind index:
         * LocalImageId at 16 is read at offset + 16 and bound at index 17.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property MemberUuid = new Property(2, String.class, "memberUuid", false, "MEMBER_UUID");
        public final static Property LocalPhotoUrl = new Property(3, String.class, "localPhotoUrl", false, "LOCAL_PHOTO_URL");
        public final static Property NetPhotoUrl = new Property(4, String.class, "netPhotoUrl", false, "NET_PHOTO_URL");
        public final static Property CommitterUuid = new Property(5, String.class, "committerUuid", false, "COMMITTER_UUID");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        /**
         * Declared with primitive long, so CREATED_TIME is NOT NULL, unlike SERVER_ID below, which
         * is backed by a nullable Long.
         */
        public final static Property CreatedTime = new Property(7, long.class, "createdTime", false, "CREATED_TIME");
        public final static Property IsUploaded = new Property(8, int.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property PhotoTime = new Property(9, String.class, "photoTime", false, "PHOTO_TIME");
        public final static Property PhotoPlace = new Property(10, String.class, "photoPlace", false, "PHOTO_PLACE");
        /**
         * serverId is a nullable Long, so an unset value stays NULL in the table rather than 0.
         */
        public final static Property ServerId = new Property(11, Long.class, "serverId", false, "SERVER_ID");
        public final static Property UploadByself = new Property(12, int.class, "uploadByself", false, "UPLOAD_BYSELF");
        public final static Property PType = new Property(13, int.class, "pType", false, "P_TYPE");
        public final static Property LocalVideoUrl = new Property(14, String.class, "localVideoUrl", false, "LOCAL_VIDEO_URL");
        public final static Property NetVideoUrl = new Property(15, String.class, "netVideoUrl", false, "NET_VIDEO_URL");
        public final static Property LocalImageId = new Property(16, String.class, "localImageId", false, "LOCAL_IMAGE_ID");
    }

    /**
     * Other spellings the callers use for the properties above, bound to the same Property objects.
     * They are kept out of Properties itself because DaoConfig collects every public static Property
     * declared there and rejects an ordinal seen twice.
     */
    public interface PropertyAliases {
        /**
         * Lower-case aliases reach the same Property objects, so Properties.id and Properties.Id
         * build identical conditions on _id.
         */
        Property id = Properties.Id;
        Property uuid = Properties.Uuid;
        Property memberUuid = Properties.MemberUuid;
        Property status = Properties.Status;
        /**
         * CreateTime and PhotoType name CREATED_TIME and P_TYPE under other spellings; a query
         * with either works exactly as with CreatedTime or PType.
         */
        Property CreateTime = Properties.CreatedTime;
        Property PhotoType = Properties.PType;
        /**
         * UploadState and IsSync both resolve to IsUploaded, so a condition such as IsSync equal
         * to 1 compares IS_UPLOADED; neither has a column of its own.
         */
        Property UploadState = Properties.IsUploaded;
        Property IsSync = Properties.IsUploaded;
        /**
         * IsDelete resolves to Status, so conditions on it compare the STATUS column.
         */
        Property IsDelete = Properties.Status;
    }


    public GroupPhotoDao(DaoConfig config) {
        super(config);
    }
    
    public GroupPhotoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true skips creation on an existing table; false raises an SQL error there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_PHOTO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"MEMBER_UUID\" TEXT," + // 2: memberUuid
                "\"LOCAL_PHOTO_URL\" TEXT," + // 3: localPhotoUrl
                "\"NET_PHOTO_URL\" TEXT," + // 4: netPhotoUrl
                "\"COMMITTER_UUID\" TEXT," + // 5: committerUuid
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"CREATED_TIME\" INTEGER NOT NULL ," + // 7: createdTime
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 8: isUploaded
                "\"PHOTO_TIME\" TEXT," + // 9: photoTime
                "\"PHOTO_PLACE\" TEXT," + // 10: photoPlace
                "\"SERVER_ID\" INTEGER," + // 11: serverId
                "\"UPLOAD_BYSELF\" INTEGER NOT NULL ," + // 12: uploadByself
                "\"P_TYPE\" INTEGER NOT NULL ," + // 13: pType
                "\"LOCAL_VIDEO_URL\" TEXT," + // 14: localVideoUrl
                "\"NET_VIDEO_URL\" TEXT," + // 15: netVideoUrl
                "\"LOCAL_IMAGE_ID\" TEXT);"); // 16: localImageId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table with every row; ifExists false raises an SQL error if the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_PHOTO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupPhoto entity) {
        // greenDAO reuses statements, so bindings are cleared first; otherwise a null field would
        // carry over the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, so an insert gets a fresh AUTOINCREMENT id; a set id is
        // written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        String memberUuid = entity.getMemberUuid();
        if (memberUuid != null) {
            stmt.bindString(3, memberUuid);
        }

        String localPhotoUrl = entity.getLocalPhotoUrl();
        if (localPhotoUrl != null) {
            stmt.bindString(4, localPhotoUrl);
        }

        String netPhotoUrl = entity.getNetPhotoUrl();
        if (netPhotoUrl != null) {
            stmt.bindString(5, netPhotoUrl);
        }

        String committerUuid = entity.getCommitterUuid();
        if (committerUuid != null) {
            stmt.bindString(6, committerUuid);
        }
        // Indexes 7 to 9 come from primitive fields and are bound on every call, matching their
        // NOT NULL columns.
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getCreatedTime());
        stmt.bindLong(9, entity.getIsUploaded());

        String photoTime = entity.getPhotoTime();
        if (photoTime != null) {
            stmt.bindString(10, photoTime);
        }

        String photoPlace = entity.getPhotoPlace();
        if (photoPlace != null) {
            stmt.bindString(11, photoPlace);
        }

        // A null serverId is left unbound and stored as NULL, not 0.
        Long serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindLong(12, serverId);
        }
        // Indexes 13 and 14 are bound unconditionally for the same reason as 7 to 9.
        stmt.bindLong(13, entity.getUploadByself());
        stmt.bindLong(14, entity.getPType());

        String localVideoUrl = entity.getLocalVideoUrl();
        if (localVideoUrl != null) {
            stmt.bindString(15, localVideoUrl);
        }

        String netVideoUrl = entity.getNetVideoUrl();
        if (netVideoUrl != null) {
            stmt.bindString(16, netVideoUrl);
        }

        // localImageId at index 17 is the last binding, matching the seventeenth Property; a new
        // column must extend this list, the Properties and createTable together.
        String localImageId = entity.getLocalImageId();
        if (localImageId != null) {
            stmt.bindString(17, localImageId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupPhoto entity) {
        // Same binding as the DatabaseStatement overload above, for a raw Android SQLiteStatement;
        // the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        String memberUuid = entity.getMemberUuid();
        if (memberUuid != null) {
            stmt.bindString(3, memberUuid);
        }

        String localPhotoUrl = entity.getLocalPhotoUrl();
        if (localPhotoUrl != null) {
            stmt.bindString(4, localPhotoUrl);
        }

        String netPhotoUrl = entity.getNetPhotoUrl();
        if (netPhotoUrl != null) {
            stmt.bindString(5, netPhotoUrl);
        }

        String committerUuid = entity.getCommitterUuid();
        if (committerUuid != null) {
            stmt.bindString(6, committerUuid);
        }
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getCreatedTime());
        stmt.bindLong(9, entity.getIsUploaded());

        String photoTime = entity.getPhotoTime();
        if (photoTime != null) {
            stmt.bindString(10, photoTime);
        }

        String photoPlace = entity.getPhotoPlace();
        if (photoPlace != null) {
            stmt.bindString(11, photoPlace);
        }

        Long serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindLong(12, serverId);
        }
        stmt.bindLong(13, entity.getUploadByself());
        stmt.bindLong(14, entity.getPType());

        String localVideoUrl = entity.getLocalVideoUrl();
        if (localVideoUrl != null) {
            stmt.bindString(15, localVideoUrl);
        }

        String netVideoUrl = entity.getNetVideoUrl();
        if (netVideoUrl != null) {
            stmt.bindString(16, netVideoUrl);
        }

        String localImageId = entity.getLocalImageId();
        if (localImageId != null) {
            stmt.bindString(17, localImageId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor: 0 for a plain query, larger
        // when another table's columns come first in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupPhoto readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which is the column order; primitive
        // columns are read directly with getInt or getLong, since those columns cannot be NULL.
        GroupPhoto entity = new GroupPhoto( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // memberUuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // localPhotoUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // netPhotoUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // committerUuid
            cursor.getInt(offset + 6), // status
            cursor.getLong(offset + 7), // createdTime
            cursor.getInt(offset + 8), // isUploaded
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // photoTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // photoPlace
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // serverId
            cursor.getInt(offset + 12), // uploadByself
            cursor.getInt(offset + 13), // pType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // localVideoUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // netVideoUrl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // localImageId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupPhoto entity, int offset) {
        // Overwrites every stored field of an existing object from the row; fields that have no
        // column are left as they were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMemberUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalPhotoUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNetPhotoUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCommitterUuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setCreatedTime(cursor.getLong(offset + 7));
        entity.setIsUploaded(cursor.getInt(offset + 8));
        entity.setPhotoTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhotoPlace(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // serverId keeps its null check because SERVER_ID has no NOT NULL constraint.
        entity.setServerId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUploadByself(cursor.getInt(offset + 12));
        entity.setPType(cursor.getInt(offset + 13));
        entity.setLocalVideoUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNetVideoUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLocalImageId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GroupPhoto entity, long rowId) {
        // rowId equals the new _id because an INTEGER PRIMARY KEY column is SQLite's row id;
        // storing it lets later update, delete and refresh calls address this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupPhoto entity) {
        if(entity != null) {
            // A null entity gives a null key rather than an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupPhoto entity) {
        // Requires a non-null entity, unlike getKey; true only once id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Every stored field has a setter, so greenDAO may write the new key and refreshed values
        // into existing objects.
        return true;
    }
    
}

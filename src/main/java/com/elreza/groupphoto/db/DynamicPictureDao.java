/*
 * Maps DynamicPicture objects to rows of a six-column table keyed by an autoincrement _id, for
 * greenDAO's generic insert, update, load and query code to call. The Property ordinals, the
 * column order in createTable, the 1-based bind indexes and the cursor offsets all follow one
 * order: id, uuid, photoUrl, localPhotoUrl, status, createdTime. A column added or moved must
 * therefore change all four together. A new entity with a null id is inserted with _id unbound,
 * and updateKeyAfterInsert writes the assigned row id back.
 */
package com.elreza.groupphoto.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.elreza.groupphoto.bean.DynamicPicture;

/**
 * DAO for table "DYNAMIC_PICTURE".
 */
public class DynamicPictureDao extends AbstractDao<DynamicPicture, Long> {

    public static final String TABLENAME = "DYNAMIC_PICTURE";

    /**
     * Properties of entity DynamicPicture.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is flagged as primary key and stored in _id; each ordinal is the column's
         * position from the row offset, so Status at 4 is read at offset + 4 and bound at index 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property PhotoUrl = new Property(2, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property LocalPhotoUrl = new Property(3, String.class, "localPhotoUrl", false, "LOCAL_PHOTO_URL");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property CreatedTime = new Property(5, Long.class, "createdTime", false, "CREATED_TIME");
    }


    public DynamicPictureDao(DaoConfig config) {
        super(config);
    }
    
    public DynamicPictureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false, creating an existing table raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DYNAMIC_PICTURE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"PHOTO_URL\" TEXT," + // 2: photoUrl
                "\"LOCAL_PHOTO_URL\" TEXT," + // 3: localPhotoUrl
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"CREATED_TIME\" INTEGER);"); // 5: createdTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DYNAMIC_PICTURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DynamicPicture entity) {
        // Statements are reused across entities, so old bindings are cleared first; otherwise a
        // null field here would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound, that is NULL, which on insert lets AUTOINCREMENT pick an
        // id larger than any used before in this table.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(3, photoUrl);
        }

        String localPhotoUrl = entity.getLocalPhotoUrl();
        if (localPhotoUrl != null) {
            stmt.bindString(4, localPhotoUrl);
        }
        stmt.bindLong(5, entity.getStatus());

        // createdTime is a nullable Long here, so a missing time is stored as NULL rather than 0.
        Long createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindLong(6, createdTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DynamicPicture entity) {
        // Same binding as the overload above, for a raw Android SQLiteStatement; the two must bind
        // the same indexes in the same order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(3, photoUrl);
        }

        String localPhotoUrl = entity.getLocalPhotoUrl();
        if (localPhotoUrl != null) {
            stmt.bindString(4, localPhotoUrl);
        }
        stmt.bindLong(5, entity.getStatus());

        Long createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindLong(6, createdTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor, 0 for a plain query and
        // larger when columns of other tables come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DynamicPicture readEntity(Cursor cursor, int offset) {
        // Builds a new object through the all-field constructor in column order; status is read
        // without a null check because its column is NOT NULL.
        DynamicPicture entity = new DynamicPicture( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // photoUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // localPhotoUrl
            cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // createdTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DynamicPicture entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhotoUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalPhotoUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setCreatedTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DynamicPicture entity, long rowId) {
        // rowId is the value SQLite gave _id, since an INTEGER PRIMARY KEY column is the row id;
        // storing it makes a later update or delete of this object reach that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DynamicPicture entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DynamicPicture entity) {
        // Unlike getKey, this needs a non-null entity; a null id marks an object with no row key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

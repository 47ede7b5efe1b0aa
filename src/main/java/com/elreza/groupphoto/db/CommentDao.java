package com.elreza.groupphoto.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.elreza.groupphoto.bean.Comment;

/**
 * DAO for table "COMMENT".
 */
public class CommentDao extends AbstractDao<Comment, Long> {

    public static final String TABLENAME = "COMMENT";

    /**
     * Properties of entity Comment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property GroupPhotoUuid = new Property(2, String.class, "groupPhotoUuid", false, "GROUP_PHOTO_UUID");
        public final static Property MemberUuid = new Property(3, String.class, "memberUuid", false, "MEMBER_UUID");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property CreatedTime = new Property(6, String.class, "createdTime", false, "CREATED_TIME");
        public final static Property ShowPic = new Property(7, String.class, "showPic", false, "SHOW_PIC");
    }

    /**
     * Other spellings the callers use for the properties above, bound to the same Property objects.
     * They are kept out of Properties itself because DaoConfig collects every public static Property
     * declared there and rejects an ordinal seen twice.
     */
    public interface PropertyAliases {
        Property id = Properties.Id;
        Property groupPhotoUuid = Properties.GroupPhotoUuid;
    }


    public CommentDao(DaoConfig config) {
        super(config);
    }
    
    public CommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"GROUP_PHOTO_UUID\" TEXT," + // 2: groupPhotoUuid
                "\"MEMBER_UUID\" TEXT," + // 3: memberUuid
                "\"CONTENT\" TEXT," + // 4: content
                "\"NAME\" TEXT," + // 5: name
                "\"CREATED_TIME\" TEXT," + // 6: createdTime
                "\"SHOW_PIC\" TEXT);"); // 7: showPic
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Comment entity) {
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

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(7, createdTime);
        }

        String showPic = entity.getShowPic();
        if (showPic != null) {
            stmt.bindString(8, showPic);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Comment entity) {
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

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(7, createdTime);
        }

        String showPic = entity.getShowPic();
        if (showPic != null) {
            stmt.bindString(8, showPic);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Comment readEntity(Cursor cursor, int offset) {
        Comment entity = new Comment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupPhotoUuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // memberUuid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createdTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // showPic
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Comment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupPhotoUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMemberUuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreatedTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShowPic(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Comment entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Comment entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Comment entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps Member objects to the 22-column MEMBER table for greenDAO's AbstractDao. Each Property
 * ordinal N fixes the column's place in three ways. It is the Nth column in createTable. It is
 * bind position N+1 in the two bindValues overloads that the base class uses for insert and
 * update. It is cursor column offset+N in readKey and both readEntity overloads. Text and integer
 * fields are interleaved. Every String is null-checked and left unbound when null, while every
 * primitive is bound and read directly and is backed by a NOT NULL column. After an insert,
 * updateKeyAfterInsert copies the generated _id onto the entity, so later updates and deletes of
 * that object reach its row.
 */
package com.elreza.groupphoto.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.elreza.groupphoto.bean.Member;

/**
 * DAO for table "MEMBER".
 */
public class MemberDao extends AbstractDao<Member, Long> {

    /**
     * The name is repeated literally in createTable and dropTable, so all three places must change
     * together.
     */
    public static final String TABLENAME = "MEMBER";

    /**
     * Properties of entity Member.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * Id, ordinal 0, is the only primary-key property and maps to "_id". The other ordinals
         * run without gaps up to 21, and readEntity relies on that when it adds them to the cursor
         * offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property FeatureCode = new Property(2, String.class, "featureCode", false, "FEATURE_CODE");
        public final static Property ComparisonPic = new Property(3, String.class, "comparisonPic", false, "COMPARISON_PIC");
        public final static Property ShowPic = new Property(4, String.class, "showPic", false, "SHOW_PIC");
        public final static Property LocalShowPic = new Property(5, String.class, "localShowPic", false, "LOCAL_SHOW_PIC");
        public final static Property Signature = new Property(6, String.class, "signature", false, "SIGNATURE");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property FirstLetter = new Property(8, String.class, "firstLetter", false, "FIRST_LETTER");
        /**
         * Sex, Age, Star, Relationship, IsLogin, Status and CreatedTime are primitive, so their
         * columns are NOT NULL and a Member cannot hold null in them.
         */
        public final static Property Sex = new Property(9, int.class, "sex", false, "SEX");
        public final static Property Area = new Property(10, String.class, "area", false, "AREA");
        public final static Property Age = new Property(11, int.class, "age", false, "AGE");
        public final static Property Star = new Property(12, int.class, "star", false, "STAR");
        public final static Property Job = new Property(13, String.class, "job", false, "JOB");
        public final static Property Phone = new Property(14, String.class, "phone", false, "PHONE");
        public final static Property Birthday = new Property(15, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Relationship = new Property(16, int.class, "relationship", false, "RELATIONSHIP");
        public final static Property Company = new Property(17, String.class, "company", false, "COMPANY");
        public final static Property IsLogin = new Property(18, int.class, "isLogin", false, "IS_LOGIN");
        public final static Property ParentUuid = new Property(19, String.class, "parentUuid", false, "PARENT_UUID");
        public final static Property Status = new Property(20, int.class, "status", false, "STATUS");
        public final static Property CreatedTime = new Property(21, long.class, "createdTime", false, "CREATED_TIME");
    }

    /**
     * Other spellings the callers use for the properties above, bound to the same Property objects.
     * They are kept out of Properties itself because DaoConfig collects every public static Property
     * declared there and rejects an ordinal seen twice.
     */
    public interface PropertyAliases {
        /**
         * These share instances with Properties.Uuid, ParentUuid and Status, so queries written
         * with either spelling hit the same columns.
         */
        Property uuid = Properties.Uuid;
        Property parentUuid = Properties.ParentUuid;
        Property status = Properties.Status;
    }


    public MemberDao(DaoConfig config) {
        super(config);
    }
    
    public MemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false and MEMBER already exists, SQLite reports an error rather than
        // leaving the table alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the ordinals above. Inserting a column in the middle
        // would shift every later bind position and cursor index.
        db.execSQL("CREATE TABLE " + constraint + "\"MEMBER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"FEATURE_CODE\" TEXT," + // 2: featureCode
                "\"COMPARISON_PIC\" TEXT," + // 3: comparisonPic
                "\"SHOW_PIC\" TEXT," + // 4: showPic
                "\"LOCAL_SHOW_PIC\" TEXT," + // 5: localShowPic
                "\"SIGNATURE\" TEXT," + // 6: signature
                "\"NAME\" TEXT," + // 7: name
                "\"FIRST_LETTER\" TEXT," + // 8: firstLetter
                "\"SEX\" INTEGER NOT NULL ," + // 9: sex
                "\"AREA\" TEXT," + // 10: area
                "\"AGE\" INTEGER NOT NULL ," + // 11: age
                "\"STAR\" INTEGER NOT NULL ," + // 12: star
                "\"JOB\" TEXT," + // 13: job
                "\"PHONE\" TEXT," + // 14: phone
                "\"BIRTHDAY\" TEXT," + // 15: birthday
                "\"RELATIONSHIP\" INTEGER NOT NULL ," + // 16: relationship
                "\"COMPANY\" TEXT," + // 17: company
                "\"IS_LOGIN\" INTEGER NOT NULL ," + // 18: isLogin
                "\"PARENT_UUID\" TEXT," + // 19: parentUuid
                "\"STATUS\" INTEGER NOT NULL ," + // 20: status
                "\"CREATED_TIME\" INTEGER NOT NULL );"); // 21: createdTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false and the table is absent, SQLite reports an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Member entity) {
        // The statement is reused. Without clearing, a String field that is null for this entity
        // would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 NULL, so SQLite assigns a fresh AUTOINCREMENT rowid. A
        // non-null id is stored as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        String featureCode = entity.getFeatureCode();
        if (featureCode != null) {
            stmt.bindString(3, featureCode);
        }

        String comparisonPic = entity.getComparisonPic();
        if (comparisonPic != null) {
            stmt.bindString(4, comparisonPic);
        }

        String showPic = entity.getShowPic();
        if (showPic != null) {
            stmt.bindString(5, showPic);
        }

        String localShowPic = entity.getLocalShowPic();
        if (localShowPic != null) {
            stmt.bindString(6, localShowPic);
        }

        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(7, signature);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }

        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(9, firstLetter);
        }
        // Primitive fields are interleaved with strings, and the position is still ordinal plus
        // one. Sex has ordinal 9, so it goes to position 10.
        stmt.bindLong(10, entity.getSex());

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(11, area);
        }
        // Age and star are bound unconditionally, so an unset value stores 0.
        stmt.bindLong(12, entity.getAge());
        stmt.bindLong(13, entity.getStar());

        String job = entity.getJob();
        if (job != null) {
            stmt.bindString(14, job);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(15, phone);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(16, birthday);
        }
        // Relationship has ordinal 16 and binds at 17. The next string, company, therefore moves
        // to 18.
        stmt.bindLong(17, entity.getRelationship());

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(18, company);
        }
        stmt.bindLong(19, entity.getIsLogin());

        // ParentUuid has ordinal 19 and binds at position 20. A null value is stored as NULL
        // because of the clearBindings call above.
        String parentUuid = entity.getParentUuid();
        if (parentUuid != null) {
            stmt.bindString(20, parentUuid);
        }
        stmt.bindLong(21, entity.getStatus());
        // CreatedTime has the last ordinal, 21, so it binds at the last position, 22.
        stmt.bindLong(22, entity.getCreatedTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Member entity) {
        // This mirrors the DatabaseStatement overload for the platform SQLiteStatement. Any change
        // to one overload must be made identically in the other, because the base class may bind
        // through either.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        String featureCode = entity.getFeatureCode();
        if (featureCode != null) {
            stmt.bindString(3, featureCode);
        }

        String comparisonPic = entity.getComparisonPic();
        if (comparisonPic != null) {
            stmt.bindString(4, comparisonPic);
        }

        String showPic = entity.getShowPic();
        if (showPic != null) {
            stmt.bindString(5, showPic);
        }

        String localShowPic = entity.getLocalShowPic();
        if (localShowPic != null) {
            stmt.bindString(6, localShowPic);
        }

        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(7, signature);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }

        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(9, firstLetter);
        }
        stmt.bindLong(10, entity.getSex());

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(11, area);
        }
        stmt.bindLong(12, entity.getAge());
        stmt.bindLong(13, entity.getStar());

        String job = entity.getJob();
        if (job != null) {
            stmt.bindString(14, job);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(15, phone);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(16, birthday);
        }
        stmt.bindLong(17, entity.getRelationship());

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(18, company);
        }
        stmt.bindLong(19, entity.getIsLogin());

        String parentUuid = entity.getParentUuid();
        if (parentUuid != null) {
            stmt.bindString(20, parentUuid);
        }
        stmt.bindLong(21, entity.getStatus());
        stmt.bindLong(22, entity.getCreatedTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset and turns NULL into null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Member readEntity(Cursor cursor, int offset) {
        // Column index is offset plus ordinal. With offset 0, parentUuid comes from column 19;
        // with offset 3, it comes from column 22. Strings are null-checked so that NULL stays
        // null, while primitive columns are read directly because the schema keeps them NOT NULL.
        Member entity = new Member( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // featureCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // comparisonPic
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // showPic
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // localShowPic
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // signature
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // firstLetter
            cursor.getInt(offset + 9), // sex
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // area
            cursor.getInt(offset + 11), // age
            cursor.getInt(offset + 12), // star
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // job
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // phone
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // birthday
            cursor.getInt(offset + 16), // relationship
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // company
            cursor.getInt(offset + 18), // isLogin
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // parentUuid
            cursor.getInt(offset + 20), // status
            cursor.getLong(offset + 21) // createdTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Member entity, int offset) {
        // Fills an existing Member in place with the same index arithmetic, so references the
        // caller already holds see the row's current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFeatureCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setComparisonPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShowPic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocalShowPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSignature(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFirstLetter(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSex(cursor.getInt(offset + 9));
        entity.setArea(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAge(cursor.getInt(offset + 11));
        entity.setStar(cursor.getInt(offset + 12));
        entity.setJob(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPhone(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBirthday(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRelationship(cursor.getInt(offset + 16));
        entity.setCompany(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIsLogin(cursor.getInt(offset + 18));
        entity.setParentUuid(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setStatus(cursor.getInt(offset + 20));
        entity.setCreatedTime(cursor.getLong(offset + 21));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Member entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the rowId from the insert equals the new _id.
        // Storing it makes hasKey true for this object from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Member entity) {
        // Tolerates a null entity by returning a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Member entity) {
        // Dereferences the entity without a check, so passing null throws NullPointerException. A
        // Member that has never been inserted and has no id set returns false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true to tell the base class that Member rows may be updated through this DAO.
        return true;
    }
    
}

/*
 * Maps UserInfoDb objects to rows of the USER_INFO_DB table for greenDAO, keyed by the text column
 * ID rather than the SQLite row id. Properties fixes each field's ordinal, and that ordinal serves
 * three roles: the column position in createTable, the cursor offset used by readKey and
 * readEntity, and one less than the parameter index in bindValues. All of these must change
 * together. Both bindValues overloads write the same 18 parameters, and the two readEntity forms
 * read them back into either a new object or an existing one.
 */
package com.dorvatra.acting_practice_100.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorvatra.acting_practice_100.been.sql_been.UserInfoDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_INFO_DB".
*/
public class UserInfoDbDao extends AbstractDao<UserInfoDb, String> {

    /**
     * Must agree with the table name in createTable and dropTable, which spell it out in their SQL
     * instead of using this constant.
     */
    public static final String TABLENAME = "USER_INFO_DB";

    /**
     * Properties of entity UserInfoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks ID as the primary key; being a String, it must be set
         * by the caller before insert, since updateKeyAfterInsert does not derive it from the row
         * id.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * Ordinals 1 to 8 are nullable String fields on TEXT columns; a null value is stored as
         * NULL and read back as null.
         */
        public final static Property Reason = new Property(1, String.class, "reason", false, "REASON");
        public final static Property RegistType = new Property(2, String.class, "registType", false, "REGIST_TYPE");
        public final static Property Account = new Property(3, String.class, "account", false, "ACCOUNT");
        public final static Property MasterUserId = new Property(4, String.class, "masterUserId", false, "MASTER_USER_ID");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property BindQQNickName = new Property(6, String.class, "bindQQNickName", false, "BIND_QQNICK_NAME");
        public final static Property BindWxNickName = new Property(7, String.class, "bindWxNickName", false, "BIND_WX_NICK_NAME");
        public final static Property HeadImg = new Property(8, String.class, "headImg", false, "HEAD_IMG");
        /**
         * Ordinals 9 to 14 are primitive ints stored in NOT NULL columns and always bound; all
         * other fields are nullable object types.
         */
        public final static Property Role = new Property(9, int.class, "role", false, "ROLE");
        public final static Property ManagerRole = new Property(10, int.class, "managerRole", false, "MANAGER_ROLE");
        public final static Property BussinessRole = new Property(11, int.class, "bussinessRole", false, "BUSSINESS_ROLE");
        public final static Property AppType = new Property(12, int.class, "appType", false, "APP_TYPE");
        public final static Property PayPwd = new Property(13, int.class, "payPwd", false, "PAY_PWD");
        public final static Property Status = new Property(14, int.class, "status", false, "STATUS");
        /**
         * These three Long fields map to nullable INTEGER columns, so a null survives both the
         * write and the read.
         */
        public final static Property RoleExpireDate = new Property(15, Long.class, "roleExpireDate", false, "ROLE_EXPIRE_DATE");
        public final static Property BusinessExpireDate = new Property(16, Long.class, "businessExpireDate", false, "BUSINESS_EXPIRE_DATE");
        public final static Property CloseDate = new Property(17, Long.class, "closeDate", false, "CLOSE_DATE");
    }


    public UserInfoDbDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session form lets the base class reach the owning DaoSession; the config-only form
     * builds the DAO without one.
     */
    public UserInfoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already there; with false it fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_DB\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"REASON\" TEXT ," + // 1: reason
                "\"REGIST_TYPE\" TEXT ," + // 2: registType
                "\"ACCOUNT\" TEXT ," + // 3: account
                "\"MASTER_USER_ID\" TEXT ," + // 4: masterUserId
                "\"NICK_NAME\" TEXT ," + // 5: nickName
                "\"BIND_QQNICK_NAME\" TEXT ," + // 6: bindQQNickName
                "\"BIND_WX_NICK_NAME\" TEXT ," + // 7: bindWxNickName
                "\"HEAD_IMG\" TEXT ," + // 8: headImg
                "\"ROLE\" INTEGER NOT NULL ," + // 9: role
                "\"MANAGER_ROLE\" INTEGER NOT NULL ," + // 10: managerRole
                "\"BUSSINESS_ROLE\" INTEGER NOT NULL ," + // 11: bussinessRole
                "\"APP_TYPE\" INTEGER NOT NULL ," + // 12: appType
                "\"PAY_PWD\" INTEGER NOT NULL ," + // 13: payPwd
                "\"STATUS\" INTEGER NOT NULL ," + // 14: status
                "\"ROLE_EXPIRE_DATE\" INTEGER ," + // 15: roleExpireDate
                "\"BUSINESS_EXPIRE_DATE\" INTEGER ," + // 16: businessExpireDate
                "\"CLOSE_DATE\" INTEGER );"); // 17: closeDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true gives DROP TABLE IF EXISTS on USER_INFO_DB, which is a no-op if the table
        // is missing; false makes a missing table an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoDb entity) {
        // The statement is reused across entities and a null field skips its bind, so without this
        // clear that slot would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // Parameter indexes are 1-based, so each field goes to its ordinal plus one: id at ordinal
        // 0 binds to 1, closeDate at ordinal 17 binds to 18.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(2, reason);
        }
 
        String registType = entity.getRegistType();
        if (registType != null) {
            stmt.bindString(3, registType);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }
 
        String masterUserId = entity.getMasterUserId();
        if (masterUserId != null) {
            stmt.bindString(5, masterUserId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String bindQQNickName = entity.getBindQQNickName();
        if (bindQQNickName != null) {
            stmt.bindString(7, bindQQNickName);
        }
 
        String bindWxNickName = entity.getBindWxNickName();
        if (bindWxNickName != null) {
            stmt.bindString(8, bindWxNickName);
        }
 
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(9, headImg);
        }
        // The int fields need no null check; bindLong widens each value, matching the NOT NULL
        // INTEGER columns.
        stmt.bindLong(10, entity.getRole());
        stmt.bindLong(11, entity.getManagerRole());
        stmt.bindLong(12, entity.getBussinessRole());
        stmt.bindLong(13, entity.getAppType());
        stmt.bindLong(14, entity.getPayPwd());
        stmt.bindLong(15, entity.getStatus());
 
        // An unset value here leaves slot 16, 17 or 18 as NULL thanks to the clear at the top.
        Long roleExpireDate = entity.getRoleExpireDate();
        if (roleExpireDate != null) {
            stmt.bindLong(16, roleExpireDate);
        }
 
        Long businessExpireDate = entity.getBusinessExpireDate();
        if (businessExpireDate != null) {
            stmt.bindLong(17, businessExpireDate);
        }
 
        Long closeDate = entity.getCloseDate();
        if (closeDate != null) {
            stmt.bindLong(18, closeDate);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload above but on a raw Android SQLiteStatement;
     * both must keep identical indexes and null rules, or rows written through one path would
     * differ from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoDb entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(2, reason);
        }
 
        String registType = entity.getRegistType();
        if (registType != null) {
            stmt.bindString(3, registType);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }
 
        String masterUserId = entity.getMasterUserId();
        if (masterUserId != null) {
            stmt.bindString(5, masterUserId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String bindQQNickName = entity.getBindQQNickName();
        if (bindQQNickName != null) {
            stmt.bindString(7, bindQQNickName);
        }
 
        String bindWxNickName = entity.getBindWxNickName();
        if (bindWxNickName != null) {
            stmt.bindString(8, bindWxNickName);
        }
 
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(9, headImg);
        }
        stmt.bindLong(10, entity.getRole());
        stmt.bindLong(11, entity.getManagerRole());
        stmt.bindLong(12, entity.getBussinessRole());
        stmt.bindLong(13, entity.getAppType());
        stmt.bindLong(14, entity.getPayPwd());
        stmt.bindLong(15, entity.getStatus());
 
        Long roleExpireDate = entity.getRoleExpireDate();
        if (roleExpireDate != null) {
            stmt.bindLong(16, roleExpireDate);
        }
 
        Long businessExpireDate = entity.getBusinessExpireDate();
        if (businessExpireDate != null) {
            stmt.bindLong(17, businessExpireDate);
        }
 
        Long closeDate = entity.getCloseDate();
        if (closeDate != null) {
            stmt.bindLong(18, closeDate);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start; with offset 0 it reads
        // column 0, the ID, and a NULL there returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfoDb readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order, each read from column offset plus ordinal; with offset
        // 5, as when these columns follow five others in a joined row, id comes from column 5 and
        // closeDate from column 22.
        UserInfoDb entity = new UserInfoDb( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // reason
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // registType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // account
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // masterUserId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bindQQNickName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bindWxNickName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // headImg
            cursor.getInt(offset + 9), // role
            cursor.getInt(offset + 10), // managerRole
            cursor.getInt(offset + 11), // bussinessRole
            cursor.getInt(offset + 12), // appType
            cursor.getInt(offset + 13), // payPwd
            cursor.getInt(offset + 14), // status
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // roleExpireDate
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // businessExpireDate
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17) // closeDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfoDb entity, int offset) {
        // Refreshes an existing object in place with the same column reads as the constructor
        // form, so an instance already handed out picks up the row's current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setReason(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRegistType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMasterUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBindQQNickName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBindWxNickName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHeadImg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // These int columns are read without an isNull check because their NOT NULL constraint
        // keeps NULL out of them.
        entity.setRole(cursor.getInt(offset + 9));
        entity.setManagerRole(cursor.getInt(offset + 10));
        entity.setBussinessRole(cursor.getInt(offset + 11));
        entity.setAppType(cursor.getInt(offset + 12));
        entity.setPayPwd(cursor.getInt(offset + 13));
        entity.setStatus(cursor.getInt(offset + 14));
        entity.setRoleExpireDate(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setBusinessExpireDate(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setCloseDate(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(UserInfoDb entity, long rowId) {
        // rowId is ignored: the key is the text ID the entity already carried into the insert, so
        // that same string is returned.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UserInfoDb entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserInfoDb entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh on these entities, which the setters used by
        // the in-place readEntity support.
        return true;
    }
    
}

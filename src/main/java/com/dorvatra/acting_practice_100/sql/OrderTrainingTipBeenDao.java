/*
 * Maps OrderTrainingTipBeen objects to a three-column table: a TEXT primary key id and two NOT
 * NULL integers, status and isTip. bindValues writes an entity into statement positions 1 to 3 for
 * inserts and updates, while readKey and both readEntity methods read cursor columns offset+0 to
 * offset+2 back into objects. The column order in Properties, createTable, the bind methods and
 * the read methods must stay the same, or values land in the wrong columns. The key is the
 * entity's own id string, never the SQLite row id.
 */
package com.dorvatra.acting_practice_100.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorvatra.acting_practice_100.been.sql_been.OrderTrainingTipBeen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ORDER_TRAINING_TIP_BEEN".
*/
public class OrderTrainingTipBeenDao extends AbstractDao<OrderTrainingTipBeen, String> {

    public static final String TABLENAME = "ORDER_TRAINING_TIP_BEEN";

    /**
     * Properties of entity OrderTrainingTipBeen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal passed to each Property equals its cursor offset and is one less than its
         * bind position: Id is 0 and bound at 1, Status 1 at 2, IsTip 2 at 3.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Status = new Property(1, int.class, "status", false, "STATUS");
        public final static Property IsTip = new Property(2, int.class, "isTip", false, "IS_TIP");
    }


    public OrderTrainingTipBeenDao(DaoConfig config) {
        super(config);
    }
    
    public OrderTrainingTipBeenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS
        // "ORDER_TRAINING_TIP_BEEN"; with false, creating an existing table throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_TRAINING_TIP_BEEN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"STATUS\" INTEGER NOT NULL ," + // 1: status
                "\"IS_TIP\" INTEGER NOT NULL );"); // 2: isTip
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_TRAINING_TIP_BEEN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderTrainingTipBeen entity) {
        // Clearing first means a null id leaves position 1 as NULL rather than a value left from a
        // previous entity; because ID is NOT NULL, writing such an entity fails.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getStatus());
        stmt.bindLong(3, entity.getIsTip());
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's own SQLiteStatement type; the
     * two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderTrainingTipBeen entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getStatus());
        stmt.bindLong(3, entity.getIsTip());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key is the first of
        // them; a NULL id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderTrainingTipBeen readEntity(Cursor cursor, int offset) {
        // status and isTip are read with getInt, which is safe because both columns are NOT NULL.
        OrderTrainingTipBeen entity = new OrderTrainingTipBeen( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // status
            cursor.getInt(offset + 2) // isTip
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderTrainingTipBeen entity, int offset) {
        // Fills an existing object instead of creating one, as greenDAO does when refreshing an
        // entity from its row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStatus(cursor.getInt(offset + 1));
        entity.setIsTip(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(OrderTrainingTipBeen entity, long rowId) {
        // rowId is ignored, because the key was already set by the caller as the id string.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OrderTrainingTipBeen entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OrderTrainingTipBeen entity) {
        // Unlike getKey, this dereferences entity, so it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh on these entities.
        return true;
    }
    
}

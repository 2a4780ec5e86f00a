/*
 * Holds one process-wide DbManagerSingle that wraps the DaoManager session in CommonDaoUtils
 * helpers for UserInfoDb and OrderTrainingTipBeen rows. Both helpers are built once in init and
 * stay null if no session or DAO is available at that moment. close drops the singleton, so the
 * next getInstance builds fresh helpers.
 */
package com.dorvatra.acting_practice_100.sql

import com.dorvatra.acting_practice_100.been.sql_been.OrderTrainingTipBeen
import com.dorvatra.acting_practice_100.been.sql_been.UserInfoDb

class DbManagerSingle private constructor() {
    private val daoManager: DaoManager?
    private var userInfoDaoUtils: CommonDaoUtils<UserInfoDb>? = null
    private var trainingTipUtils: CommonDaoUtils<OrderTrainingTipBeen>? = null

    companion object {
        var instanceManager: DbManagerSingle? = null

        //属性写法(DbManagerSingle.instance)
        @get:JvmName("instanceValue")
        val instance: DbManagerSingle?
            get() = getInstance()

        /**
         * The lock is taken only while no instance exists. The inner check makes a thread that
         * waited on the lock reuse the instance another thread just created.
         */
        fun getInstance(): DbManagerSingle? {
            if (instanceManager == null) {
                synchronized(DbManagerSingle::class) {
                    if (instanceManager == null) {
                        instanceManager = DbManagerSingle()
                    }
                }
            }
            return instanceManager
        }
    }

    init {
        daoManager = DaoManager.getInstance()
        if (daoManager != null) {
            val userInfoDbDao = daoManager.daoSession?.userInfoDbDao
            if (userInfoDbDao != null) {
                userInfoDaoUtils = CommonDaoUtils(UserInfoDb::class.java, userInfoDbDao)
            }
        }
        daoManager?.daoSession?.orderTrainingTipBeenDao?.let {
            trainingTipUtils = CommonDaoUtils(OrderTrainingTipBeen::class.java, it)
        }
    }

    //属性写法(userInfoData)
    @get:JvmName("userInfoDataValue")
    val userInfoData: CommonDaoUtils<UserInfoDb>?
        get() = userInfoDaoUtils

    //属性写法(orderTrainingTip)
    @get:JvmName("orderTrainingTipValue")
    val orderTrainingTip: CommonDaoUtils<OrderTrainingTipBeen>?
        get() = trainingTipUtils

    /**
     * Unlike the nullable userInfoData property, this throws NullPointerException when init could
     * not create the helper. The JvmName on the property getter avoids a JVM signature clash with
     * this method.
     */
    fun getUserInfoData(): CommonDaoUtils<UserInfoDb> {
        return userInfoDaoUtils!!
    }

    fun getOrderTrainingTip(): CommonDaoUtils<OrderTrainingTipBeen> {
        return trainingTipUtils!!
    }
    fun close() {
        DaoManager.getInstance().closeConnection()
        //连接关闭后旧的Dao不可再用,下次获取时重新创建
        instanceManager = null
    }
}

package com.dorvatra.acting_practice_100.sql

import com.dorvatra.acting_practice_100.been.sql_been.OrderTrainingTipBeen
import com.dorvatra.acting_practice_100.been.sql_been.UserInfoDb

class DbManagerSingle private constructor() {
    private val daoManager: DaoManager?
    private var userInfoDaoUtils: CommonDaoUtils<UserInfoDb>? = null
    private var trainingTipUtils: CommonDaoUtils<OrderTrainingTipBeen>? = null

    companion object {
        var instanceManager: DbManagerSingle? = null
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

    fun getUserInfoData(): CommonDaoUtils<UserInfoDb> {
        return userInfoDaoUtils!!
    }

    fun getOrderTrainingTip(): CommonDaoUtils<OrderTrainingTipBeen> {
        return trainingTipUtils!!
    }
    fun close() {
        DaoManager.getInstance().closeConnection()
    }
}

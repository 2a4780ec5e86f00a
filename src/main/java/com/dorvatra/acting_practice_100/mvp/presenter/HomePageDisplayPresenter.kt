/*
 * Relays the home page display settings between HomePageDisplayModel and the view. getShowConfig
 * asks the model for the current configuration, which comes back through the handler to
 * setHomePageDisplayConfigV. Each of the four setters passes a status string straight to the
 * model. Messages from the model reach the view through showToast, and all relays are skipped
 * while no view is attached.
 */
package com.dorvatra.acting_practice_100.mvp.presenter

import android.content.Context

import client.xiudian_overseas.base.mvp.presenter.BasePresenter

import com.dorvatra.acting_practice_100.been.json.HomePageDisplayBeen
import com.dorvatra.acting_practice_100.mvp.handler.HomePageDisplayHandler
import com.dorvatra.acting_practice_100.mvp.model.HomePageDisplayModel
import com.dorvatra.acting_practice_100.mvp.view.HomePageDisplayView

class HomePageDisplayPresenter :
        BasePresenter<HomePageDisplayView>()
{

    private val homePageDisplayModel=
            createModel(HomePageDisplayModel())

    private val homePageDisplayHandler=object :HomePageDisplayHandler
    {
        override fun setHomePageDisplayConfigH(config: HomePageDisplayBeen)
        {
            view?.setHomePageDisplayConfigV(config)
        }

        override fun showToast(msg: String)
        {
            view?.showToast(msg)
        }

    }

    /**
     * Declared after both fields, so the model and the handler already exist when they are linked.
     */
    init
    {
        homePageDisplayModel.setModelHandler(homePageDisplayHandler)
    }

    fun getShowConfig(context: Context)
    {
        homePageDisplayModel.getShowConfig(context)
    }

    /**
     * The status string is passed on unchanged; this presenter does not check its value.
     */
    fun setShowConcatPhone(context: Context,status:String)
    {
        homePageDisplayModel.setShowConcatPhone(context, status)
    }

    fun setShowConcatQQ(context: Context,status:String)
    {
        homePageDisplayModel.setShowConcatQQ(context, status)
    }

    fun setShowPublish(context: Context,status:String)
    {
        homePageDisplayModel.setShowPublish(context, status)
    }

    fun setShowRec(context: Context,status:String)
    {
        homePageDisplayModel.setShowRec(context, status)
    }

}

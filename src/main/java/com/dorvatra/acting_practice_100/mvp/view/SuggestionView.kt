package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView

/**
 * @ProjectName: 演练场100
 * @Description: 意见反馈界面
 */

interface SuggestionView : IBaseView

package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView

/**
 * @ProjectName: 演练场100
 * @Description: 找代练界面
 */

interface ThugsFragmentView : IBaseView

/*
 * Declares an empty contract that only inherits whatever IBaseView declares.
 */
package com.dorvatra.acting_practice_100.mvp.view

import client.xiudian_overseas.base.mvp.view.IBaseView

interface HomeView : IBaseView{

}

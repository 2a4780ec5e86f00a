/*
 * Lists game entries for search results using the game list row layout. convert sets nothing, so
 * each row shows its views exactly as the layout defines them.
 */
package com.dorvatra.acting_practice_100.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.acting_practice_100.R
import com.dorvatra.acting_practice_100.been.json.game_list.GameListDataPageListBeen

/**
 * 搜索适配器
 */
class SearchAdapter : BaseQuickAdapter<GameListDataPageListBeen, BaseViewHolder>(R.layout.item_game_list) {

    override fun convert(holder: BaseViewHolder, item: GameListDataPageListBeen) {

    }
}

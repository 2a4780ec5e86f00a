package com.dorvatra.acting_practice_100.been.json.game_regional_service

/**
 * description：发布游戏账号
 */
class PublishAccountDetailBeen {
      /**
       * Stored as an Int with default 0, unlike the -1 defaults of the selection fields below.
       */
      var hasFcm:Int = 0
     //商品id
     var id: String = ""
     //上几级页面带来的游戏id
      var gameTypeId: String = ""

    //区服名称
    var areaName:String = ""
     //标题
     var title: String = ""
     //选择的区信息
     var areaId  = -1
     //选择的服信息
     var orderTypeId =-1
     //上几级页面带来的游戏类型
     var type =-1
     /**
      * Starts at -1 like areaId, orderTypeId and type, so an untouched field stays apart from any
      * real choice.
      */
     var orderType =-1



     //单价
     var price: String = ""

     //小时
     var hour: String = ""

     //游戏账号
     var account: String = ""

     //游戏密码
     var pwd: String = ""

     //游戏角色
     var roleName: String = ""

     //指定接单名称
     var appointName: String = ""

     //验证手机
     var validPhone: String = ""

     //联系手机
     var concatPhone: String = ""

     //联系QQ
     var concatQQ: String = ""

     //效率保证金
     var efficDeposit: String = ""

     //安全保证金
     var safeDepostt: String = ""

     //0：全部用户1：初级接单员2：高级接单员
     var workerLevel: String = "0"

     //其他要求
     var require: String = ""

     //是否指定1:默认  2：指定用户
     var publishType: Int =1

     //指定接单id
     var appointUserIds: String = ""

     //1:非优选 2：优选
     var isGoodSelect = -1

}

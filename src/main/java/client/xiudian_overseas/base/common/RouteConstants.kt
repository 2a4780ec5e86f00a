/*
 * ARouter path strings in the /group/name form. Each must equal the path a target activity
 * registers, or navigation to it finds no route.
 */
package client.xiudian_overseas.base.common

object RouteConstants {


    /**
     * 主界面
     */
    const val mainActivity = "/home/MainActivity"

    /**
     * 登录界面
     */
    const val loginActivity = "/user/LoginActivity"

    /**
     * 电池维护
     */
    const val batteryFixActivity = "/merchant/BatteryFixActivity"

    /**
     * 设备调价
     */
    const val modifyChargeActivity = "/merchant/ModifyChargingActivity"

    /**
     * 指定设备数量弹出框
     */
    const val specifyDevicePopUp = "/merchant/SpecifyDevicePopUpActivity"

    /**
     * 国际区域选择界面
     */
    const val areaCodeSelectActivity = "/user/AreaCodeSelectActivity"

    /**
     * 添加商户
     */
    const val addMerchantActivity = "/distribution/AddMerchantActivity"

    /**
     * 分销商城
     */
    const val shopDistribution = "/distribution/ShopDistribution"


    const val ShopOrderActivity = "/shop/ShopOrderActivity"

    /**
     * 添加客户
     */
    const val addAgentActivity = "/subMerchant/AddAgentActivity"


    const val lineSetMealActivity="/distribution/LineSetMealActivity"

    const val equipmentListActivity="/distribution/EquipmentListActivity"

   /**
    * Lives in the map group, so ARouter loads it with that group's routes rather than the user,
    * merchant or distribution ones.
    */
   const val searchAddressActivity = "/map/MapListPoiActivity"

   /**
    * A second route in the distribution group, pointing to ShopDistributionNewActivity rather than
    * the path in shopDistribution.
    */
   const val shopDistribution2 = "/distribution/ShopDistributionNewActivity"




    }

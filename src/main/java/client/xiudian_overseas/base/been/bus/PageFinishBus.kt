package client.xiudian_overseas.base.been.bus

/**
 * 应用结束
 */
class PageFinishBus{





}

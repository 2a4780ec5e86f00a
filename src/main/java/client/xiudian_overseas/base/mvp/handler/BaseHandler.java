package client.xiudian_overseas.base.mvp.handler;

/**
 * MVP 中 Model 回调 Presenter 的基础接口。
 * 用 Java 默认方法：子接口的实现按需覆写，参数可空与否各处写法不同，Java 的平台类型都能接受。
 */
public interface BaseHandler {

    /**
     * 提示信息
     */
    default void showToast(String msg) {
    }

    /**
     * 通用的单一结果回调
     */
    default void singleHandler(String msg, boolean flag) {
    }
}

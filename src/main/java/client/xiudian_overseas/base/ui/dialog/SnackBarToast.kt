package client.xiudian_overseas.base.ui.dialog

/**
 * 页面提示能力的标记接口（BaseActivity、BaseFragment 实现）
 */
interface SnackBarToast

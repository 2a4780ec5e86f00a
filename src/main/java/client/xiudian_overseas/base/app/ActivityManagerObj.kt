/*
 * A process-wide singleton with the same add, remove, peek and clean operations as
 * ActivityManager, over its own three containers that are separate from that class's. Here
 * cleanStackActivity delegates to cleanListActivity, so it and exitApp finish and clear only the
 * list and leave the main stack as it is.
 */
package client.xiudian_overseas.base.app

import android.app.Activity
import android.os.Process
import java.util.Stack
import kotlin.system.exitProcess

/**
 * 页面堆栈管理类
 */
object ActivityManagerObj {
    /**
     * Activity栈
     */
    private val stackActivity = Stack<Activity>()
    private val stackChildActivity = Stack<Activity>()
    private val stackListActivity = ArrayList<Activity>()

    /**
     * 添加Activity到堆栈
     */
    fun addActivity(activity: Activity) {
        stackActivity.push(activity)
    }

    fun addListActivity(activity: Activity) {
        stackListActivity.add(activity)
    }

    fun addChildActivity(activity: Activity) {
        stackChildActivity.push(activity)
    }

    fun popActivity(): Activity {
        return stackActivity.pop()
    }

    fun reMoveActivity(activity: Activity) {
        stackActivity.remove(activity)
    }

    fun removoeListActivity(activity: Activity) {
        stackListActivity.remove(activity)
    }


    fun reMoveChildActivity(activity: Activity) {
        if (stackChildActivity.size == 0) {
            return
        }
        stackChildActivity.remove(activity)
    }

    /**
     * 获取栈首Activity（堆栈中最后一个压入的）
     */
    fun peekActivity(): Activity {
        return stackActivity.peek()
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    fun currentActivity(): Activity {
        // Reads the newest entry like peekActivity, but throws NoSuchElementException rather than
        // EmptyStackException when the stack is empty.
        return stackActivity.lastElement()
    }


    fun cleanStackActivity() {

        cleanListActivity()

    }

    fun cleanListActivity() {
        for (activity in stackListActivity) {
            activity.finish()
        }
        stackListActivity.clear()

    }

    /**
     * Finishes all but the newest entry and keeps just that one. An empty stack skips the loop and
     * stays empty.
     */
    fun cleanCurrentStackActivity() {
        for (activity in stackActivity) {
            if (currentActivity() != activity) {
                activity.finish()
            }
        }
        stackActivity.retainAll(stackActivity.takeLast(1))
    }

    fun cleanChildStackActivity() {
        for (activity in stackChildActivity) {
            activity.finish()
        }
        stackChildActivity.clear()
    }

    /**
     * 退出栈中所有Activity
     */
    fun exitApp() {
        // Process.killProcess ends this app's own process, and exitProcess(0) follows so the call
        // does not return if the kill has not yet taken effect.
        cleanStackActivity()
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }
}

/*
 * Builds the fast-play settings menu and answers the chosen entry with confirm dialogs that write
 * preferences. show passes the three entry labels and this object to BaseSettingActivity, which
 * later calls handle with the picked text. Entries are matched by their exact label string, so a
 * label changed in one place must also change in the other. Each dialog reads the current value
 * only to word its message; its right confirm button and left cancel button each write one fixed
 * state. The last entry opens the blacklist popup instead of a dialog.
 */
package com.example.hikerview.ui.setting.office

import android.app.Activity
import com.example.hikerview.ui.video.util.VideoCacheHolder
import com.example.hikerview.ui.view.VideoCacheWhiteListPopup
import com.example.hikerview.utils.DisplayUtil
import com.example.hikerview.utils.PreferenceMgr
import com.example.hikerview.utils.ToastMgr
import com.lxj.xpopup.XPopup

object PlayerFastPlayOfficer : ISettingOfficer {

    fun show(context: Activity) {
        val list: MutableList<String> = arrayListOf(
            "极速播放开关","自动加黑名单策略", "黑名单列表管理"
        )
        BaseSettingActivity.show(context, "极速播放模式2.0", list, this)
    }

    override fun handle(context: Activity, text: String, callback: (String) -> Unit) {
        when(text){
            "极速播放开关" -> {
                // Read only to show the current state; the default of false means fast play counts
                // as off until it is first set.
                val useProxy = PreferenceMgr.getBoolean(context, "useProxy", false)
                XPopup.Builder(context)
                    .borderRadius(DisplayUtil.dpToPx(context, 16))
                    .asConfirm("极速播放模式", "极速播放就是边下载边播放，退出播放器自动删除已下载缓存，达到加速播放提升流畅度的效果，注意开启后软件将会增加内存和存储空间消耗。当前"+(if (useProxy) "已开启" else "未开启")+"极速播放模式",
                        "关闭", "开启", {
                            PreferenceMgr.put(context, "useProxy", true)
                            // Called after the write in both branches, so the new value is already
                            // stored when it runs.
                            VideoCacheHolder.initConfig()
                            ToastMgr.shortBottomCenter(context, "已开启极速播放模式")
                        }, {
                            PreferenceMgr.put(context, "useProxy", false)
                            VideoCacheHolder.initConfig()
                            ToastMgr.shortBottomCenter(context, "已关闭极速播放模式")
                        }, false)
                    .show()
            }
            "自动加黑名单策略" -> {
                // A missing key reads as true, which means automatic blacklisting.
                val autoBlacklist = PreferenceMgr.getBoolean(context, "upb", true)
                XPopup.Builder(context)
                    .borderRadius(DisplayUtil.dpToPx(context, 16))
                    .asConfirm("黑名单策略", "默认在极速播放时遇到播放失败就会自动加黑名单，尽量避免能播放的视频因为极速播放模式而不能播放，不过你也可以选择关闭这个策略改为手动加黑名单，防止误拉黑。当前使用"+if (autoBlacklist) "自动管理" else "手动管理",
                        "手动管理", "自动管理", {
                            // Removing the key instead of writing true restores automatic mode
                            // through the default used in the read above.
                            PreferenceMgr.remove(context, "upb")
                            ToastMgr.shortBottomCenter(context, "已使用自动管理策略")
                        }, {
                            PreferenceMgr.put(context, "upb", false)
                            ToastMgr.shortBottomCenter(context, "已使用手动管理策略")
                        }, false)
                    .show()
            }
            "缓存清理策略" -> {
                val autoClean = PreferenceMgr.getBoolean(context, "proxyAutoClean", false)
                XPopup.Builder(context)
                    .borderRadius(DisplayUtil.dpToPx(context, 16))
                    .asConfirm("缓存清理策略", "自动清理就是在退出播放器页面自动清除缓存，可以保证软件不过多占用内存空间，而手动清理则可以保证下次播放时快速续播，设置为手动清理极速播放的缓存也不会超过2G，超出的会自动删除，也可以在软件更多设置里面手动清除缓存。当前为"+if (autoClean) "自动清理" else "手动清理",
                        "手动清理", "自动清理", {
                            PreferenceMgr.put(context, "proxyAutoClean", true)
                            ToastMgr.shortBottomCenter(context, "已设置为自动清理")
                        }, {
                            PreferenceMgr.put(context, "proxyAutoClean", false)
                            ToastMgr.shortBottomCenter(context, "已设置为手动清理")
                        }, false)
                    .show()
            }
            "黑名单列表管理" -> {
                // The soft keyboard is not opened automatically when the popup appears.
                XPopup.Builder(context)
                    .borderRadius(DisplayUtil.dpToPx(context, 16))
                    .autoOpenSoftInput(false)
                    .asCustom(VideoCacheWhiteListPopup(context))
                    .show()
            }
        }
    }
}

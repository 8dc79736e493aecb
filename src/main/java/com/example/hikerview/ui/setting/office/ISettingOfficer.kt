/*
 * One call per click, carrying the activity, the clicked entry's text and a callback that takes a
 * string.
 */
package com.example.hikerview.ui.setting.office

import android.app.Activity

/**
 * Handles a click on one entry of a setting screen.
 */
interface ISettingOfficer {
    fun handle(context: Activity, text: String, callback: (String) -> Unit)
}

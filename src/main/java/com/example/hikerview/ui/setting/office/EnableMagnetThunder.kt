/*
 * Stores true under the magnetThunder preference key using the application context, when invoked.
 */
package com.example.hikerview.ui.setting.office

import com.example.hikerview.ui.Application
import com.example.hikerview.utils.PreferenceMgr

object EnableMagnetThunder : () -> Unit {
    override fun invoke() {
        PreferenceMgr.put(Application.getContext(), "magnetThunder", true)
    }
}

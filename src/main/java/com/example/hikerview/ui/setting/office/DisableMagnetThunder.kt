/*
 * Clears the stored magnetThunder preference so later reads get their default value.
 */
package com.example.hikerview.ui.setting.office

import com.example.hikerview.ui.Application
import com.example.hikerview.utils.PreferenceMgr

object DisableMagnetThunder : () -> Unit {
    override fun invoke() {
        PreferenceMgr.remove(Application.getContext(), "magnetThunder")
    }
}

/*
 * A plain View with only the code constructor; XML inflation would need the two-argument one.
 */
package com.example.hikerview.ui.view.global;

import android.content.Context;
import android.view.View;

public class CompleteToolBar extends View {
    public CompleteToolBar(Context context) {
        super(context);
    }
}

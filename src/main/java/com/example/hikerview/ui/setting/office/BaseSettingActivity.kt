/*
 * show stores the officer in a companion field and starts this activity with the title and entries
 * as extras. onCreate lists the entries and hands each clicked text to that officer. The officer
 * can't travel in the intent, so it sits in static state shared by every instance, and the last
 * show call wins. An activity recreated after its process restarts finds the field null, and
 * clicks do nothing.
 */
package com.example.hikerview.ui.setting.office

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.hikerview.ui.home.view.LongOperationAdapter

/**
 * A setting screen: its entries in a list, a click handed to the officer.
 */
class BaseSettingActivity : AppCompatActivity() {
    companion object {
        private var officer: ISettingOfficer? = null

        fun show(context: Activity, title: String, list: MutableList<String>, officer: ISettingOfficer) {
            this.officer = officer
            context.startActivity(Intent(context, BaseSettingActivity::class.java)
                .putExtra("title", title).putStringArrayListExtra("list", ArrayList(list)))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        val list: List<String> = intent.getStringArrayListExtra("list") ?: arrayListOf()
        val adapter = LongOperationAdapter(this, list)
        // Read once into a local, so this screen keeps the officer it started with even if a later
        // show replaces the field.
        val handler = officer
        adapter.setOnItemClickListener(object : LongOperationAdapter.OnItemClickListener {
            override fun onClick(view: View, position: Int) {
                handler?.handle(this@BaseSettingActivity, list[position]) {}
            }

            override fun onLongClick(view: View, position: Int) {}
        })
        setContentView(RecyclerView(this).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        })
    }
}

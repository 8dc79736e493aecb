/*
 * Nine rule types, each with a code stored on rules and a Chinese title shown to users. The
 * companion maps either way by a linear search over entries.
 */
package com.example.hikerview.ui.rules.enums

/**
 * Rule types by code and title; an unknown or empty code counts as ALL.
 */
enum class RuleType(val code: String, val title: String, val icon: String) {
    ALL("all", "全部", ""),
    VIDEO("video", "影视", ""),
    AUDIO("audio", "音频", ""),
    NOVEL("novel", "小说", ""),
    COMIC("comic", "漫画", ""),
    NEWS("news", "资讯", ""),
    IMAGE("image", "图片", ""),
    TOOL("tool", "工具", ""),
    OTHER("other", "其它", "");

    companion object {
        /**
         * For example, getTitle("music") gives 全部, and getCode of that gives all.
         */
        fun getTitle(code: String?): String = (entries.find { it.code == code } ?: ALL).title

        fun getCode(title: String?): String = (entries.find { it.title == title } ?: ALL).code
    }
}

/*
 * One mutable static field: the home channel name that MainActivity starts with.
 */
package com.example.hikerview.ui.setting.model;

public class SettingConfig {
    public static String homeName = "我的主页";
}

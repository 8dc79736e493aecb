/*
 * One static helper that runs text through a chained ICU transliterator, Han to Latin and then
 * Latin to ASCII, building a new instance on each call.
 */
package com.example.hikerview.ui.home;

import android.icu.text.Transliterator;

public class PinyinUtil {
    /**
     * Chinese characters become their pinyin without tone marks; other text stays.
     */
    public static String getPinYinBySDK(String text) {
        return Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(text);
    }
}

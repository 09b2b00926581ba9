package com.xiao.teacher.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音: "张三" gives "zhangsan"; other characters are kept as they are.
 */
public class CharacterParser {

    private static CharacterParser characterParser;
    private final Transliterator transliterator;

    public CharacterParser() {
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
    }

    public static synchronized CharacterParser getInstance() {
        if (characterParser == null) {
            characterParser = new CharacterParser();
        }
        return characterParser;
    }

    /**
     * 转成拼音 (lower case, no spaces between syllables; a character read two ways is read as the
     * whole name suggests, so "重庆" gives "chongqing")
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        return transliterator.transliterate(chs).replace(" ", "");
    }
}

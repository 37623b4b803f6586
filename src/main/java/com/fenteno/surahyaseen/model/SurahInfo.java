package com.fenteno.surahyaseen.model;

/**
 * One row of the home list: a surah's name, verse count, type and number.
 */
public final class SurahInfo {
    private String name;
    private String verse;
    private String type;
    private int code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVerse() {
        return verse;
    }

    public void setVerse(String verse) {
        this.verse = verse;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

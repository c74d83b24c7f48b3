/*
 * Keys of each game entry map in ImageUtils.globGameList; DETAIL_GAME holds the key "typeGame".
 */
package com.selnora.noda.educmatching.utils;

public class Constants {
    public static final String VOCA = "voca";
    public static final String TITRE_GAME = "titreGame";
    public static final String DETAIL_GAME = "typeGame";
    public static final String IMG_GAME = "imgGame";
}

package com.garviza.wmquestions.core.theme;

/**
 * Un tema de colores: su nombre y de dónde se leen los colores (un asset o un archivo).
 */
public class QThemeInfo {
    public String name;
    public String assetName;
    public String pathToFile;
}

/*
 * Three difficulty levels; fromString ignores case and returns null instead of throwing for
 * unknown names.
 */
package com.solvedor.realnpc.combat;

import java.util.Locale;

public enum Difficulty {
    EASY, MEDIUM, HARD;

    public static Difficulty fromString(String name) {
        try {
            return Difficulty.valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

/*
 * Constant difficulty levels, numbered one to three from easy to hard.
 */
package com.garvonor.typingnew;

public class Difficulty {
    public static final int EASY = 1;
    public static final int MEDIUM = 2;
    public static final int HARD = 3;
}

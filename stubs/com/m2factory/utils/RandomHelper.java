/*
 * Replacement for the random helper of the com.m2factory helper library, which no registry
 * serves.
 */
package com.m2factory.utils;

import java.util.Random;

public class RandomHelper {

	private static final Random random = new Random();

	/**
	 * A random int, never negative.
	 */
	public static int randomInt() {
		return random.nextInt(Integer.MAX_VALUE);
	}
}

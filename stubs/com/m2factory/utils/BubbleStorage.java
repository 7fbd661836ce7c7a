/*
 * Replacement for the bubble-set helper of the com.m2factory helper library, which no registry
 * serves.
 */
package com.m2factory.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class BubbleStorage {

	/**
	 * The level's bubble images: all names in an order fixed by the level id.
	 */
	public static ArrayList<String> select(List<String> names, int levelId) {
		ArrayList<String> selected = new ArrayList<String>(names);
		Collections.shuffle(selected, new Random(levelId));
		return selected;
	}

	/**
	 * n different names picked at random.
	 */
	public static ArrayList<String> pickRandom(List<String> names, int n) {
		ArrayList<String> picked = new ArrayList<String>(names);
		Collections.shuffle(picked);
		return new ArrayList<String>(picked.subList(0, n));
	}
}

/*
 * Returns a uniform random int from _min to _max, both included: 10 and 15 give nextInt(6) + 10.
 */
package com.draberia.ganhegirando;

import java.util.Random;

public class SketchwareUtil {
	
	public static int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
}

/*
 * Returns a random int from 0 to howMany - 1; howMany must be positive.
 */
package lib.lannovik.util;

import java.util.Random;

public class RandomUtil {
	public static int nextInt(int howMany) {
		Random rand = new Random();
		return rand.nextInt(howMany);
	}
}

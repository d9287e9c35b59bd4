/*
 * randomBelow returns a value from 0 to maxValue minus 1; maxValue must be positive.
 */
package lib.page.core.ver2;

import java.util.Random;

public class RandomUtil {

	public static int randomBelow(int maxValue) {
		Random r = new Random();
		return r.nextInt(maxValue);
	}

}

/*
 * Builds ItemController instances only through create(), which calls the private constructor; the
 * constructor keeps the passed context and then runs init.
 */
package lib.lannovik.learning;

import android.content.Context;

/**
 * Instances come only from create(), each holding the given context.
 */
public final class ItemControllerImpl extends ItemController {

	private Context context;

	private ItemControllerImpl(Context context) {
		this.context = context;
		init();
	}

	public static ItemControllerImpl create(Context context) {
		return new ItemControllerImpl(context);
	}

	private void init() {
	}
}

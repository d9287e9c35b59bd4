/*
 * Creates ItemController instances bound to a Context. The constructor is private, so the static
 * create method is the only way to build one.
 */
package lib.lannovik.quiz;

import android.content.Context;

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

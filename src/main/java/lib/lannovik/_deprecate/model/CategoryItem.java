/*
 * Holds the two learn-state numbers read from an old JSON record; fromJson gives 0 for any missing
 * key.
 */
package lib.lannovik._deprecate.model;

import org.json.JSONObject;

/**
 * The old current-category item, as the old preference store kept it in JSON. Only the learn state
 * is read, by the user store's upgrade.
 */
@Deprecated
public class CategoryItem {

	public int status;
	public int learnType;

	public static CategoryItem fromJson(JSONObject json) {
		CategoryItem item = new CategoryItem();
		item.status = json.optInt("status");
		item.learnType = json.optInt("learn_type");
		return item;
	}
}

/*
 * Holds one content item read from a JSON object and passes it between Android components as a
 * Parcelable. fromJson picks a key prefix and hands off to the private constructor, which reads
 * the fields and decodes three text fields; writeToParcel and the Parcel constructor copy the same
 * eight fields in the same order.
 */
package lib.lannovik._deprecate.model;

import android.os.Parcel;
import android.os.Parcelable;

import lib.page.core.util.AdLogger;
import lib.lannovik.util.ValueDecoder;

import org.json.JSONObject;

/**
 * 컨텐츠의 아이템 객체
 */
@Deprecated
public class Item implements Parcelable {

	public int itemId;
	public int itemType = 1;
	public String key;
	public String display;
	public String contentData;
	public int frequency;
	public int deleteFlag;
	public String mainImage;
	
	public Item() {
	}
	
	/**
	 * Missing keys become 0 or an empty string, so itemType ends as 0, not the field default 1,
	 * when no item_type key exists.
	 */
	private Item(JSONObject data, String prefix)
	{
		this.itemId = data.optInt(prefix + "id");
		this.itemType = data.optInt(prefix + "item_type");
		this.key = data.optString(prefix + "key");
		this.display = data.optString(prefix + "display");
		this.contentData = data.optString(prefix + "content_data");
		
		// 디코딩
		ValueDecoder v = new ValueDecoder();
		try {
			// Empty strings skip decoding. key and display become text in the platform default
			// charset, contentData in UTF-8; if a decode throws, fields already decoded keep their
			// new value and the rest stay as read.
			if(key != null && key.length() > 0) key = new String(v.decode(key.toString()));
			if(display != null && display.length() > 0) display = new String(v.decode(display.toString()));
			if(contentData != null && contentData.length() > 0) contentData = new String(v.decode(contentData.toString()), "UTF-8");
		} catch (Exception e) {
			AdLogger.log("EOFEOJFOEJFEF ERROR => " + e.getLocalizedMessage());
		}
		
		this.frequency = data.optInt(prefix + "frequency");
		this.deleteFlag = data.optInt(prefix + "delete_flag");
		this.mainImage = data.optString(prefix + "main_image");
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(itemId);
		dest.writeInt(itemType);
		dest.writeString(key);
		dest.writeString(display);
		dest.writeString(contentData);
		dest.writeInt(frequency);
		dest.writeInt(deleteFlag);
		dest.writeString(mainImage);
	}
	
	/**
	 * Reads must follow the exact order of writeToParcel, or fields of the same type get swapped
	 * silently.
	 */
	protected Item(Parcel in) {
		itemId = in.readInt();
		itemType = in.readInt();
		key = in.readString();
		display = in.readString();
		contentData = in.readString();
		frequency = in.readInt();
		deleteFlag = in.readInt();
		mainImage = in.readString();
    }

	public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
    
    public static Item fromJson(JSONObject json)
    {
    	String prefix = "";
    	// When the items_ prefixed id key exists, every key is read with that prefix (items_key,
    	// items_display, ...); otherwise bare names such as id and key are used.
    	if(json.has("items_id")) prefix = "items_";
    	Item newItem = new Item(json, prefix);
    	return newItem;
    }
}

/*
 * Makes toString of every subclass return its JSON form through FyberAdApp's Gson.
 */
package app.model;

import com.evroria.friendly.brown.FyberAdApp;

public class BaseModel {

	@Override
	public String toString() {
		return FyberAdApp.getGson().toJson(this);
	}
}

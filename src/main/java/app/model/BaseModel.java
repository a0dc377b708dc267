package app.model;

import hp.ActivityHolder;

public class BaseModel {

	@Override
	public String toString() {
		return ActivityHolder.GSON.toJson(this);
	}
}

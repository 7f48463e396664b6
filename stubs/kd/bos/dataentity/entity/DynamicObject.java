// Stand-in for the host platform: a data object, its property values by name.
package kd.bos.dataentity.entity;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.entity.MainEntityType;

public class DynamicObject {
	private final MainEntityType type;
	private final Map<String, Object> values = new HashMap<>();

	public DynamicObject(MainEntityType type) {
		this.type = type;
	}

	public MainEntityType getDynamicObjectType() {
		return type;
	}

	public void set(String name, Object value) {
		values.put(name, value);
	}

	public boolean containsProperty(String name) {
		return values.containsKey(name);
	}

	/** A dotted name reads through the referenced object; a name this object does not hold throws. */
	public Object get(String name) {
		int dot = name.indexOf('.');
		if (dot > 0) {
			DynamicObject reference = getDynamicObject(name.substring(0, dot));
			return reference == null ? null : reference.get(name.substring(dot + 1));
		}
		if (!values.containsKey(name)) {
			throw new IllegalArgumentException(name + " is not a property of " + type.getName());
		}
		return values.get(name);
	}

	public DynamicObject getDynamicObject(String name) {
		return (DynamicObject) get(name);
	}

	public String getString(String name) {
		return (String) get(name);
	}

	public long getLong(String name) {
		Number value = (Number) get(name);
		return value == null ? 0 : value.longValue();
	}

	public Date getDate(String name) {
		return (Date) get(name);
	}
}

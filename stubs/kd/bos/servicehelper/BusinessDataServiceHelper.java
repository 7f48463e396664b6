// Stand-in for the host platform: its stored data, in memory, by entity name and id.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
	private static final Map<String, Map<Object, DynamicObject>> STORE = new HashMap<>();

	/** The stored objects of the entity that pass every filter, in the order stored. */
	public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
		List<DynamicObject> found = new ArrayList<>();
		for (DynamicObject object : STORE.getOrDefault(entityName, Collections.emptyMap()).values()) {
			boolean passes = true;
			for (QFilter filter : filters) {
				passes = passes && filter.test(object);
			}
			if (passes) {
				found.add(object);
			}
		}
		return found.toArray(new DynamicObject[0]);
	}

	/** Stores each object under its entity and id, replacing one stored before. */
	public static void save(DynamicObject... objects) {
		for (DynamicObject object : objects) {
			STORE.computeIfAbsent(object.getDynamicObjectType().getName(), name -> new LinkedHashMap<>())
					.put(object.get("id"), object);
		}
	}
}

// Stand-in for the host platform: entity types and their operations, kept per entity name.
package kd.bos.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityMetadataCache {
	private static final Map<String, MainEntityType> TYPES = new HashMap<>();
	private static final Map<String, List<Map<String, Object>>> OPERATES = new HashMap<>();

	public static MainEntityType getDataEntityType(String name) {
		return TYPES.computeIfAbsent(name, MainEntityType::new);
	}

	/** Each operation is a map of "type" (its key) and "name" (language to name). */
	public static List<Map<String, Object>> getDataEntityOperate(String name) {
		return OPERATES.computeIfAbsent(name, key -> new ArrayList<>());
	}
}

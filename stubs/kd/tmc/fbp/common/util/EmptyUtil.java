// Stand-in for the host platform's treasury base module: emptiness of values.
package kd.tmc.fbp.common.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class EmptyUtil {
	/** Null, or an empty string, collection, map or array. */
	public static boolean isEmpty(Object value) {
		if (value instanceof String) {
			return ((String) value).isEmpty();
		}
		if (value instanceof Collection) {
			return ((Collection<?>) value).isEmpty();
		}
		if (value instanceof Map) {
			return ((Map<?, ?>) value).isEmpty();
		}
		return value == null || value.getClass().isArray() && Array.getLength(value) == 0;
	}

	public static boolean isNoEmpty(Object value) {
		return !isEmpty(value);
	}
}

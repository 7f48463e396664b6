// Stand-in for the host platform: a query filter, its conditions joined with and.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
	private final List<Object[]> conditions = new ArrayList<>();

	public QFilter(String property, String compare, Object value) {
		and(property, compare, value);
	}

	public QFilter and(String property, String compare, Object value) {
		conditions.add(new Object[] {property, compare, value});
		return this;
	}

	public QFilter[] toArray() {
		return new QFilter[] {this};
	}

	public boolean test(DynamicObject object) {
		for (Object[] condition : conditions) {
			if (!matches(object.get((String) condition[0]), (String) condition[1], condition[2])) {
				return false;
			}
		}
		return true;
	}

	/** As a database compares: by text, so '1' equals "1" and 100 equals 100L; null matches nothing. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static boolean matches(Object stored, String compare, Object value) {
		if (stored == null) {
			return false;
		}
		switch (compare) {
		case "=":
			return String.valueOf(stored).equals(String.valueOf(value));
		case "like":
			return String.valueOf(stored).matches(Arrays.stream(String.valueOf(value).split("%", -1))
					.map(Pattern::quote).collect(Collectors.joining(".*")));
		case "in":
			for (Object one : (Collection<?>) value) {
				if (matches(stored, "=", one)) {
					return true;
				}
			}
			return false;
		case "<=":
			return ((Comparable) stored).compareTo(value) <= 0;
		case ">=":
			return ((Comparable) stored).compareTo(value) >= 0;
		default:
			throw new IllegalArgumentException("Unknown compare " + compare);
		}
	}
}

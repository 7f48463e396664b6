// Stand-in for the host platform: turns a FilterCondition's rows, joined with and, into a QFilter.
package kd.bos.entity.filter;

import java.util.Map;

import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;

public class FilterBuilder {
	private final FilterCondition condition;
	private QFilter filter;

	public FilterBuilder(MainEntityType type, FilterCondition condition, boolean variableIgnore) {
		this.condition = condition;
	}

	public void buildFilter(boolean variableIgnore) {
		for (Map<String, Object> row : condition.filterRow) {
			String field = (String) row.get("fieldName");
			String compare = (String) row.get("compareType");
			filter = filter == null ? new QFilter(field, compare, row.get("value")) : filter.and(field, compare, row.get("value"));
		}
	}

	/** Null when the condition has no rows. */
	public QFilter getQFilter() {
		return filter;
	}
}

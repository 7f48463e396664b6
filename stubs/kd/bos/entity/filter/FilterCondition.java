// Stand-in for the host platform: a stored filter, read from JSON such as {"filterRow":[{"fieldName":"billstatus","compareType":"=","value":"C"}]}.
package kd.bos.entity.filter;

import java.util.List;
import java.util.Map;

public class FilterCondition {
	List<Map<String, Object>> filterRow;
}

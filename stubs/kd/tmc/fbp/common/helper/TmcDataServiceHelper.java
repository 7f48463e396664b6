// Stand-in for the host platform's treasury base module: whether stored data exists.
package kd.tmc.fbp.common.helper;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class TmcDataServiceHelper {
	public static boolean exists(String entityName, QFilter[] filters) {
		return BusinessDataServiceHelper.load(entityName, "id", filters).length > 0;
	}
}

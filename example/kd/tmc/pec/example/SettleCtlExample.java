// Example that plays the host platform: stores a small data set and calls both services.
package kd.tmc.pec.example;

import java.sql.Date;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.pec.mservice.settlectlconfig.SettleCtlConfigService;
import kd.tmc.pec.mservice.settlectlrule.SettleCtlRuleService;

public class SettleCtlExample {

	/** Stores the data set anew and returns the bills. */
	public static DynamicObject[] store() {
		// Both period sets below use period type 1, so the config test's query with period type 2
		// finds neither of them.
		DynamicObject periodType = save("bd_periodtype", "id", 1L);
		// The three periods cover January to March back to back, so a bill's business date falls
		// in exactly one: 2026-01-15 in 101 and 2026-03-10 in 103.
		DynamicObject january = save("bd_period", "id", 101L, "begindate", Date.valueOf("2026-01-01"), "enddate", Date.valueOf("2026-01-31"));
		save("bd_period", "id", 102L, "begindate", Date.valueOf("2026-02-01"), "enddate", Date.valueOf("2026-02-28"));
		DynamicObject march = save("bd_period", "id", 103L, "begindate", Date.valueOf("2026-03-01"), "enddate", Date.valueOf("2026-03-31"));
		DynamicObject settledOrg = save("bos_org", "id", 1L);
		DynamicObject openOrg = save("bos_org", "id", 2L);
		// Organization 1 is enabled for AP, starting in January with March as its current period;
		// by the rule test, its January bill is refused while its March bill is not.
		save("pec_settlectlconfig", "id", 11L, "org", settledOrg, "periodtype", periodType, "apstatus", "1", "apstartperiod", january, "apcurrentperiod", march);
		// Status "0" is SettleEnableStatusEnum.NOT_ENABLED and there is no start period, so the
		// config answer gives startPeriodId 0 and this organization's bill is never refused.
		save("pec_settlectlconfig", "id", 12L, "org", openOrg, "periodtype", periodType, "apstatus", "0", "apcurrentperiod", january);
		// Ties the bill entity below to application AP, the appNum used in main.
		DynamicObject app = save("bos_devportal_bizapp", "id", 21L, "number", "AP");
		DynamicObject billEntity = save("bos_entityobject", "id", 22L, "number", "ap_finapbill", "bizappid", app);
		// orgfield and bizdatefield take the form property/label, checkop lists operations
		// separated by commas, and filter_tag is FilterCondition JSON that limits the rule to
		// bills with billstatus C.
		save("pec_settlectlrule", "id", 31L, "bizbill", billEntity, "checkop", "submit,audit", "enable", "1", "orgfield", "org/Organization",
				"bizdatefield", "bizdate/Business date", "filter_tag", "{\"filterRow\":[{\"fieldName\":\"billstatus\",\"compareType\":\"=\",\"value\":\"C\"}]}");
		// Registers audit as an operation of the bill entity, with a zh_CN name that the rule test
		// expects in brackets in the refusal message.
		Map<String, Object> audit = new HashMap<>();
		audit.put("type", "audit");
		audit.put("name", new LinkedHashMap<>(Collections.singletonMap("zh_CN", "审核")));
		EntityMetadataCache.getDataEntityOperate("ap_finapbill").add(audit);
		// Bill 1001 is dated before organization 1's current period, 1002 falls inside it, and
		// 1003 belongs to the organization that is not enabled.
		return new DynamicObject[] {
				save("ap_finapbill", "id", 1001L, "org", settledOrg, "bizdate", Date.valueOf("2026-01-15"), "billstatus", "C"),
				save("ap_finapbill", "id", 1002L, "org", settledOrg, "bizdate", Date.valueOf("2026-03-10"), "billstatus", "C"),
				save("ap_finapbill", "id", 1003L, "org", openOrg, "bizdate", Date.valueOf("2026-01-15"), "billstatus", "C")};
	}

	/**
	 * namesAndValues alternates property name and value, and it must include id because the store
	 * keys objects by it; saving the same entity and id again replaces the earlier object, so
	 * store can run before every test.
	 */
	private static DynamicObject save(String entityName, Object... namesAndValues) {
		DynamicObject object = new DynamicObject(EntityMetadataCache.getDataEntityType(entityName));
		for (int i = 0; i < namesAndValues.length; i += 2) {
			object.set((String) namesAndValues[i], namesAndValues[i + 1]);
		}
		BusinessDataServiceHelper.save(object);
		return object;
	}

	public static void main(String[] args) {
		DynamicObject[] bills = store();
		Map<String, Object> arg = new HashMap<>();
		arg.put("appNum", "AP");
		arg.put("orgIds", Arrays.asList(1L, 2L));
		// Prints the JSON list of both organizations' periods for application AP.
		System.out.println(new SettleCtlConfigService().getCurrentPeriod(arg));
		// Prints the map from refused bill id to message, which holds only bill 1001 for audit.
		System.out.println(new SettleCtlRuleService().validatePeriodIsSettle(bills, "audit"));
	}
}

/*
 * Checks validatePeriodIsSettle on the example's three bills. The service answers a map from bill
 * id to refusal message and throws KDBizException on a bad field configuration. The rule loaded in
 * setup is the stored object itself, so setting its fields changes what the service reads later in
 * the same test.
 */
package kd.tmc.pec.mservice.settlectlrule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.pec.example.SettleCtlExample;

public class SettleCtlRuleServiceTest {
	private DynamicObject[] bills;
	private DynamicObject rule;

	@Before
	public void store() {
		bills = SettleCtlExample.store();
		rule = BusinessDataServiceHelper.load("pec_settlectlrule", "id", new QFilter("id", "=", 31L).toArray())[0];
	}

	@Test
	public void answersOnlyTheBillInASettledPeriod() {
		// Only 1001 is refused, because January is before March, organization 1's current period.
		assertEquals(Collections.singletonMap(1001L, "当前单据属于已结账期间，不允许操作[审核]"),
				new SettleCtlRuleService().validatePeriodIsSettle(bills, "audit"));
	}

	@Test
	public void billsOutsideTheRuleAreNotAnswered() {
		// delete is not among the rule's checked operations.
		assertTrue(new SettleCtlRuleService().validatePeriodIsSettle(bills, "delete").isEmpty());
		// The filter now needs status A, which no bill has.
		rule.set("filter_tag", "{\"filterRow\":[{\"fieldName\":\"billstatus\",\"compareType\":\"=\",\"value\":\"A\"}]}");
		assertTrue(new SettleCtlRuleService().validatePeriodIsSettle(bills, "audit").isEmpty());
		// Bill 1002 now passes the filter, yet its period is the current one and so still open.
		bills[1].set("billstatus", "A");
		assertTrue(new SettleCtlRuleService().validatePeriodIsSettle(bills, "audit").isEmpty());
	}

	@Test
	public void badFieldConfigurationIsRefused() {
		// The bills have no payorg property.
		rule.set("orgfield", "payorg/Payment organization");
		assertMessage("字段配置在业务单据中不存在");
		// A missing value gives a format error instead.
		rule.set("orgfield", null);
		assertMessage("配置格式异常");
	}

	private void assertMessage(String part) {
		KDBizException e = assertThrows(KDBizException.class, () -> new SettleCtlRuleService().validatePeriodIsSettle(bills, "audit"));
		assertTrue(e.getMessage(), e.getMessage().contains(part));
	}
}

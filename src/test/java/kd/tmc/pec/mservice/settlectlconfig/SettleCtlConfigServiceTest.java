/*
 * Checks the current-period query against the example data. Before each test the data set is
 * stored anew and the argument map is set to application AP and organizations 1 and 2, which a
 * test may change before its call.
 */
package kd.tmc.pec.mservice.settlectlconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import kd.bos.exception.KDBizException;
import kd.tmc.pec.example.SettleCtlExample;

public class SettleCtlConfigServiceTest {
	private final Map<String, Object> arg = new HashMap<>();

	@Before
	public void store() {
		SettleCtlExample.store();
		arg.put("appNum", "AP");
		arg.put("orgIds", Arrays.asList(1L, 2L));
	}

	@Test
	public void answersStartAndCurrentPeriodOfEachOrganization() {
		// Organization 1 is enabled, so its periods are 101 and 103; organization 2 has no start
		// period, which gives 0.
		assertEquals("[{\"orgId\":1,\"bookTypeId\":0,\"currentPeriodId\":103,\"startPeriodId\":101,\"periodTypeId\":1,\"isEndInit\":\"1\"},"
				+ "{\"orgId\":2,\"bookTypeId\":0,\"currentPeriodId\":101,\"startPeriodId\":0,\"periodTypeId\":1,\"isEndInit\":\"0\"}]",
				new SettleCtlConfigService().getCurrentPeriod(arg));
	}

	@Test
	public void periodTypeWithoutSetsGivesEmptyList() {
		// Both stored period sets use type 1, so a filter on type 2 matches neither.
		arg.put("periodTypeId", 2L);
		assertEquals("[]", new SettleCtlConfigService().getCurrentPeriod(arg));
	}

	@Test
	public void emptyAppNumIsRefused() {
		arg.put("appNum", "");
		KDBizException e = assertThrows(KDBizException.class, () -> new SettleCtlConfigService().getCurrentPeriod(arg));
		assertTrue(e.getMessage().contains("期间查询入参存在问题"));
	}
}

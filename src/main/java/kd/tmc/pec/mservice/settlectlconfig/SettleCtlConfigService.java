/*
 * Looks up, for one application and a list of organizations, each organization's current and start
 * settlement period and returns them as a JSON list of AccountBookRes. The input map is checked
 * first, then ClosePeriodHelper.getCurrentPeriod supplies one period-setting row per organization.
 * Property names on each row are built from the lowercased application number. Any exception
 * raised inside, including the input check's own, is caught and rethrown as one KDBizException
 * carrying the trace id and the stack trace.
 */
package kd.tmc.pec.mservice.settlectlconfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.trace.util.TraceIdUtil;
import kd.bos.util.ExceptionUtils;
import kd.bos.util.JSONUtils;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.pec.helper.ClosePeriodHelper;
import kd.tmc.pec.vo.AccountBookRes;

public class SettleCtlConfigService {

	private static Log logger = LogFactory.getLog(SettleCtlConfigService.class);
	/**
	 * Initial capacity for the result list; the list still grows past it.
	 */
	private static int LIST_INITSIZE = 16;
	
	/**
	 * Expects "appNum" as a String, "orgIds" as a List and an optional "periodTypeId" as a Long; a
	 * wrongly typed value fails its cast and ends up in the catch block below.
	 */
	public String getCurrentPeriod(Map<String, Object> arg){
		try {
			// Throwing here does not reach the caller directly: the catch below wraps it again
			// with the trace id.
			if(arg==null || EmptyUtil.isEmpty(arg.get("appNum")) || EmptyUtil.isEmpty(arg.get("orgIds"))){
				throw new KDBizException(ResManager.loadKDString("期间查询入参存在问题，请检查。", "SettleCtlRuleService_0", "tmc-pec-mservice"));
			}
			
			List<AccountBookRes> results = new ArrayList<AccountBookRes>(LIST_INITSIZE);
			String appNum = (String)arg.get("appNum");
			List orgIds = (List)arg.get("orgIds");
			Long bookTypeId = 0L;
			// When no period type is given, 0 is what gets passed to the helper.
			Long periodTypeId = 0L;
			if(arg.containsKey("orgIds")){
				bookTypeId = (Long)arg.get("bookTypeId");
			}
			if(arg.containsKey("periodTypeId")){
				periodTypeId = (Long)arg.get("periodTypeId");
			}
			
			
			DynamicObject[] currentPeriodSet = ClosePeriodHelper.getCurrentPeriod(orgIds, periodTypeId);
			// With no period rows the caller gets a serialized empty list rather than an error.
			if(EmptyUtil.isEmpty(currentPeriodSet)){
				return JSONUtils.toString(Collections.EMPTY_LIST);
			}
			
			for(int i=0; i< currentPeriodSet.length; i++){
				DynamicObject periodSet = currentPeriodSet[i];
				// For appNum "CAS" these give the property names "casstartperiod" and
				// "cascurrentperiod".
				String appStartPeriodStr = appNum.toLowerCase() + "startperiod";
				String appCurrentPeriodStr = appNum.toLowerCase() + "currentperiod";
				if(!EmptyUtil.isEmpty(periodSet)){
					AccountBookRes bookRes = new AccountBookRes();
					
					bookRes.setOrgId(periodSet.getDynamicObject("org").getLong("id"));
					// Zero marks an id as not set; the book type id is always reported as 0.
					bookRes.setBookTypeId(0L);
					bookRes.setCurrentPeriodId(0L);
					bookRes.setStartPeriodId(0L);
					bookRes.setPeriodTypeId(periodSet.getDynamicObject("periodtype").getLong("id"));
					// "1" is kept only when the row has a start period for this app; otherwise it
					// is set to "0" below.
					bookRes.setIsEndInit("1");
					
					// containsProperty guards against rows whose type lacks the app-specific
					// field, so getDynamicObject is only reached for a field the row has.
					if(periodSet.containsProperty(appCurrentPeriodStr) && EmptyUtil.isNoEmpty(periodSet.getDynamicObject(appCurrentPeriodStr))){
						bookRes.setCurrentPeriodId(periodSet.getDynamicObject(appCurrentPeriodStr).getLong("id"));
					}
					
					if(periodSet.containsProperty(appStartPeriodStr) && EmptyUtil.isNoEmpty(periodSet.getDynamicObject(appStartPeriodStr))){
						bookRes.setStartPeriodId(periodSet.getDynamicObject(appStartPeriodStr).getLong("id")); 
					}else{
						bookRes.setIsEndInit("0");
					}
					
					results.add(bookRes);
				}
				
			}
			
			return JSONUtils.toString(results);
		} catch (Exception e) {
			throw new KDBizException(String.format(ResManager.loadKDString("期间查询微服务异常[%1$s]: %2$s", "SettleCtlRuleService_1", "tmc-pec-mservice"),
					TraceIdUtil.getCurrentTraceIdString(), ExceptionUtils.getExceptionStackTraceMessage(e)));
		}
	}

}

/*
 * Decides, for a batch of business bills about to run an operation, which of them fall in a
 * settlement period that is already closed. For each bill it loads an enabled settlement control
 * rule for the bill's entity whose check operations contain the operation key. If the rule carries
 * a filter, the bill must match it. The organization and business date are read through field keys
 * configured on the rule. The business date's period is then compared with the organization's
 * current period. Blocked bills are returned as bill id mapped to a message naming the operation.
 * The two private helpers build the rule's filter and look up the operation's display name.
 */
package kd.tmc.pec.mservice.settlectlrule;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.filter.FilterBuilder;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.pec.common.enums.SettleEnableStatusEnum;
import kd.tmc.pec.helper.ClosePeriodHelper;

public class SettleCtlRuleService {
	private static Log logger = LogFactory.getLog(SettleCtlRuleService.class);
	
	
	/**
	 * An empty returned map means no bill is blocked. Bills with no matching rule, bills that fail
	 * the rule's filter and bills whose application has settlement not enabled never get an entry.
	 */
	public Map<Long, String> validatePeriodIsSettle(DynamicObject[] bizBills, String operateKey){
		//期间结账判断
		Map<Long, String> results = new HashMap<Long, String>(16);
		
		for(DynamicObject info : bizBills){
			// The entity name is matched against the rule's bill number. The check operation is a
			// substring "like" match, so operateKey "audit" also matches a rule whose checkop
			// contains "unaudit".
			String entityName = info.getDynamicObjectType().getName();
			// 查询结账控制规则配置
			QFilter filter = new QFilter("bizbill.number", "=", entityName)
				.and("checkop", "like", "%" + operateKey + "%")
				.and("enable", "=", '1');
			DynamicObject[] settlectlRules = BusinessDataServiceHelper.load("pec_settlectlrule",
					"id,bizbill,orgfield,bizdatefield,filter_tag",  filter.toArray());
			
			if(EmptyUtil.isEmpty(settlectlRules)){
				logger.info("SettleCtlRuleService not find settlectlrule");
			}else{
				// When several rules match, only the first one loaded is applied.
				DynamicObject settlectlRule = settlectlRules[0];
	            String ctrlentity = settlectlRule.getDynamicObject("bizbill").getString("number");
	            // A null filter means the rule controls every bill of that entity.
	            QFilter ctrlEntityFilter = getCtrlEntityFilter(settlectlRule);
	            // 当前数据是否被规则管控
	            if(ctrlEntityFilter != null && !TmcDataServiceHelper.exists(ctrlentity, ctrlEntityFilter.and("id", "=", info.getLong("id")).toArray())) {
	            	logger.info("SettleCtlRuleService  settlectlrule filter not match :{}",SerializationUtils.toJsonString(ctrlEntityFilter));
	            	continue;
	            }
	            // 结账组织和业务日期
	            String orgField = (String) settlectlRule.get("orgfield");
	            String bizdateField = (String) settlectlRule.get("bizdatefield");
	            
	            String orgFieldProp; 
	            String bizdateFieldProp ;
	            try {
	            	// The fields are configured as "key/name", for example "org/Organization"
	            	// yields "org". A null setting fails here and is reported as a configuration
	            	// format error.
	            	orgFieldProp = orgField.split("/")[0];
		            bizdateFieldProp = bizdateField.split("/")[0];
				} catch (Exception e) {
					logger.error("SettleCtlRuleService field format error");
					throw new KDBizException(ResManager.loadKDString("[结账控制]的[结账组织字段(标识/名称)]或者[业务日期字段(标识/名称)]配置格式异常,请检查配置", "SettleCtlRuleService_2", "tmc-pec-mservice"));
				}
	            
	            DynamicObject orgInfo; 
	            Date bizDateInfo;
	            
	            try {
	            	// A key that the bill's type does not have makes these getters throw, which is
	            	// reported as a field that is missing from the bill.
	            	orgInfo = info.getDynamicObject(orgFieldProp);
		            bizDateInfo = info.getDate( bizdateFieldProp);
				} catch (Exception e) {
					logger.error("SettleCtlRuleService field not find in bizbill error");
					throw new KDBizException(ResManager.loadKDString("[结账控制]字段配置在业务单据中不存在,请检查配置", "SettleCtlRuleService_3", "tmc-pec-mservice"));
				}
   
	            //获取业务日期所在期间
	            DynamicObject period = ClosePeriodHelper.judgePeriod(bizDateInfo);
	            //获取该组织的当前期间
	            String bizappnum = settlectlRule.getDynamicObject("bizbill").getString("bizappid.number");
	            
	            // Period type 0 is passed, the same default the configuration service uses when
	            // none is given.
	            DynamicObject[] currentPeriodSet = ClosePeriodHelper.getCurrentPeriod(Collections.singletonList(orgInfo.getLong("id")), 0L);
	            String appStatusStr = bizappnum.toLowerCase() + "status";
	            String appStartPeriodStr = bizappnum.toLowerCase() + "startperiod";
	            String appCurrentPeriodStr = bizappnum.toLowerCase()+"currentperiod";
	            //结账已启用时取当前期间，否则不做控制
	            DynamicObject currentPeriod = null;
	            // Only the first period row is read. When the status equals NOT_ENABLED,
	            // currentPeriod stays null and the bill is not controlled.
	            if(EmptyUtil.isNoEmpty(currentPeriodSet) && !currentPeriodSet[0].getString(appStatusStr).equals(SettleEnableStatusEnum.NOT_ENABLED.getValue())) {
	            	currentPeriod = currentPeriodSet[0].getDynamicObject(appCurrentPeriodStr);
	            }
	            
	            //业务日期所在期间早于当前期间即为已结账
	            if(currentPeriod != null && period.getDate("enddate").before(currentPeriod.getDate("begindate"))) {
	            	results.put(info.getLong("id"), String.format(ResManager.loadKDString("当前单据属于已结账期间，不允许操作[%s]","SettleCtlRuleService_01", "tmc-pec-mservice"),getOpName(operateKey,info.getDynamicObjectType().getName())));
		        }
			}
		}
		return results;
	}
	
	/**
     * 获取当前规则的单据过滤条件
     * @param settlectlRule
     */
    private QFilter getCtrlEntityFilter(DynamicObject settlectlRule) {
        // An empty filter_tag means no filter. Otherwise the JSON condition is deserialized and
        // built into a QFilter against the metadata of the rule's bill entity.
        String filter_tag = settlectlRule.getString("filter_tag");
        if(EmptyUtil.isEmpty(filter_tag)){
            return null;
        }
        FilterCondition filter = SerializationUtils.fromJsonString(filter_tag, FilterCondition.class);
        String ctrlentity = settlectlRule.getDynamicObject("bizbill").getString("number");
        MainEntityType dataType = EntityMetadataCache.getDataEntityType(ctrlentity);
        FilterBuilder fb = new FilterBuilder(dataType, filter, true);
        fb.buildFilter(true);
        return fb.getQFilter();
    }
    
    /**
     * 获取操作标识的中文名称
     * @param operateKey
     * @param entityName
     */
    private String getOpName(String operateKey, String entityName) {
        // Returns the zh_CN name of the first operation whose type equals operateKey. It returns
        // an empty string when nothing matches or when reading the metadata fails, in which case
        // the failure is only logged.
        String opName = "";
        try {
            List<Map<String, Object>> operateList = EntityMetadataCache.getDataEntityOperate(entityName);
            for(Map<String, Object> operate : operateList) {
                if(EmptyUtil.isNoEmpty(operateKey) &&  operateKey.equals(operate.get("type"))) {
                    return ((LinkedHashMap<String, String>)operate.get("name")).get("zh_CN");
                }
            }
        } catch (Exception e) {
            logger.error("获取操作标识失败", e);
        }
        return opName;
    }

}

package kd.tmc.pec.helper;

import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * Reads the organizations' period sets and the periods of the period-end settlement.
 */
public class ClosePeriodHelper {

	/**
	 * The period sets of the organizations: org, periodtype and, per application number xx,
	 * xxstatus, xxstartperiod and xxcurrentperiod. A period type of 0 sets no type restriction.
	 */
	public static DynamicObject[] getCurrentPeriod(List orgIds, Long periodTypeId){
		QFilter filter = new QFilter("org.id", "in", orgIds);
		// This comparison unboxes the Long, so a null period type throws NullPointerException.
		// Pass 0, not null, to set no restriction.
		if(periodTypeId != 0L){
			filter.and("periodtype.id", "=", periodTypeId);
		}
		return BusinessDataServiceHelper.load("pec_settlectlconfig", "*", filter.toArray());
	}

	/**
	 * The period whose begin and end dates hold the date, or null.
	 */
	public static DynamicObject judgePeriod(Date date){
		QFilter filter = new QFilter("begindate", "<=", date).and("enddate", ">=", date);
		DynamicObject[] periods = BusinessDataServiceHelper.load("bd_period", "id,begindate,enddate", filter.toArray());
		// If periods overlap, the first one loaded is taken. A date in no period gives null.
		return periods.length == 0 ? null : periods[0];
	}
}

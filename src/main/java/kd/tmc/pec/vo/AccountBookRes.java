/*
 * Holds one organization's entry in the current-period answer: its start and current period ids,
 * period type and status string, filled only through setters and written out as JSON from the
 * fields, as the config test expects.
 */
package kd.tmc.pec.vo;

/**
 * One organization's periods in the answer of the current-period query; written as JSON by field.
 */
public class AccountBookRes {
	private Long orgId;
	private Long bookTypeId;
	private Long currentPeriodId;
	private Long startPeriodId;
	private Long periodTypeId;
	private String isEndInit;

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public void setBookTypeId(Long bookTypeId) {
		this.bookTypeId = bookTypeId;
	}

	public void setCurrentPeriodId(Long currentPeriodId) {
		this.currentPeriodId = currentPeriodId;
	}

	public void setStartPeriodId(Long startPeriodId) {
		this.startPeriodId = startPeriodId;
	}

	public void setPeriodTypeId(Long periodTypeId) {
		this.periodTypeId = periodTypeId;
	}

	public void setIsEndInit(String isEndInit) {
		this.isEndInit = isEndInit;
	}
}

package kd.tmc.pec.common.enums;

/**
 * The xxstatus of an application in a period set.
 */
public enum SettleEnableStatusEnum {
	/**
	 * Org 2's set in the example stores this "0". Org 1 stores "1".
	 */
	NOT_ENABLED("0");

	private final String value;

	SettleEnableStatusEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}

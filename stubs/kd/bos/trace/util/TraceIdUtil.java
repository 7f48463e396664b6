// Stand-in for the host platform: one trace id for the current thread's calls.
package kd.bos.trace.util;

import java.util.UUID;

public class TraceIdUtil {
	private static final ThreadLocal<String> TRACE_ID = ThreadLocal.withInitial(() -> UUID.randomUUID().toString());

	public static String getCurrentTraceIdString() {
		return TRACE_ID.get();
	}
}

/* Stand-in for the billing library's request (a billing service): its response codes. */
package net.robotmedia.billing;

public class BillingRequest {
	public enum ResponseCode {
		/**
		 * Only two of the library's response codes.
		 */
		RESULT_OK, RESULT_USER_CANCELED
	}
}

/* Stand-in for the billing library's transaction (a billing service): its purchase states. */
package net.robotmedia.billing.model;

public class Transaction {
	public enum PurchaseState {
		PURCHASED, CANCELLED, REFUNDED
	}
}

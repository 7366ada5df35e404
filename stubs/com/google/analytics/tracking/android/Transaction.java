/* Stand-in for Google Analytics' e-commerce transaction (an analytics service). */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its Builder plus items added after build(); unset tax and shipping print as 0, an unset
 * affiliation as null.
 */
public class Transaction {
	private final Builder builder;
	private final List<Item> items = new ArrayList<Item>();

	private Transaction(Builder builder) {
		this.builder = builder;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	@Override
	public String toString() {
		return builder.id + " total " + builder.totalMicros + " affiliation " + builder.affiliation + " tax "
				+ builder.taxMicros + " shipping " + builder.shippingMicros + " items " + items;
	}

	public static class Builder {
		final String id;
		final long totalMicros;
		String affiliation;
		long taxMicros;
		long shippingMicros;

		public Builder(String id, long totalMicros) {
			this.id = id;
			this.totalMicros = totalMicros;
		}

		public Builder setAffiliation(String affiliation) {
			this.affiliation = affiliation;
			return this;
		}

		public Builder setTotalTaxInMicros(long micros) {
			taxMicros = micros;
			return this;
		}

		public Builder setShippingCostInMicros(long micros) {
			shippingMicros = micros;
			return this;
		}

		public Transaction build() {
			return new Transaction(this);
		}
	}
}

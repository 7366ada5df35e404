/* Stand-in for Google Analytics' e-commerce item (an analytics service). */
package com.google.analytics.tracking.android;

/**
 * Holds its Builder and prints its fields as one line for the log.
 */
public class Item {
	private final Builder builder;

	private Item(Builder builder) {
		this.builder = builder;
	}

	@Override
	public String toString() {
		return builder.sku + " " + builder.name + " " + builder.priceMicros + " x" + builder.quantity + " "
				+ builder.category;
	}

	public static class Builder {
		final String sku;
		final String name;
		final long priceMicros;
		final long quantity;
		String category;

		public Builder(String sku, String name, long priceMicros, long quantity) {
			this.sku = sku;
			this.name = name;
			this.priceMicros = priceMicros;
			this.quantity = quantity;
		}

		public Builder setProductCategory(String category) {
			this.category = category;
			return this;
		}

		public Item build() {
			return new Item(this);
		}
	}
}

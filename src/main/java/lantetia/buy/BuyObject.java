/*
 * The contract for a purchasable item: a SKU, a display name and a decimal price string.
 */
package lantetia.buy;

public interface BuyObject {
	/**
	 * unique
	 */
	public String getSku();
	public String getName();
	
	public String getPrice();
}

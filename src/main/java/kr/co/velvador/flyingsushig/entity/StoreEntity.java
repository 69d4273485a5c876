package kr.co.velvador.flyingsushig.entity;

/** One app of the maker's store list: package name (p_name), image address and store address. */
public class StoreEntity {
	/**
	 * This holds the package name, not a display title.
	 */
	private String name;
	private String imgUrl;
	private String storeUrl;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getImgUrl() { return imgUrl; }
	public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
	public String getStoreUrl() { return storeUrl; }
	public void setStoreUrl(String storeUrl) { this.storeUrl = storeUrl; }
}

package subzero.nereo.bean;

/**
 * @category 我发布的商演 bean
 */
public class MyBusinessBean {
	/**
	 * All values are public Strings, taken as the server sends them.
	 */
	public String title;// 商演标题
	public String photo;// 商演类型(聚会, 年会 ...)
	public String id;// 商演id
	public String describe;// 商演描述
	public String release_time;// 发布时间

	/**
	 * Arguments are assigned in parameter order. All five are String, so a swap still compiles.
	 */
	public MyBusinessBean(String title, String photo, String id, String describe, String release_time) {
		super();
		this.title = title;
		this.photo = photo;
		this.id = id;
		this.describe = describe;
		this.release_time = release_time;
	}

	public String getTitle() {
		return title;
	}

	public String getPhoto() {
		return photo;
	}

	public String getId() {
		return id;
	}

	public String getDescribe() {
		return describe;
	}

	public String getRelease_time() {
		return release_time;
	}

}

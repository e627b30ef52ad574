package subzero.nereo.bean;

/**
 * @category 商演列表 bean
 */
public class BusinessShowBean {
	/**
	 * Filled by Gson from one element of the Url.Commerce array, so the field names are the
	 * server's keys. All values are Strings.
	 */
	public String id;// 商演id
	public String title;// 商演标题
	public String alltime;// 演出时间
	public String city;// 演出地点
	public String photo;// 商演类型(聚会, 年会 ...)

	public BusinessShowBean() {
		super();
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getAlltime() {
		return alltime;
	}

	public String getCity() {
		return city;
	}

	public String getPhoto() {
		return photo;
	}

}

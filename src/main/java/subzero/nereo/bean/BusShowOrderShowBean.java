package subzero.nereo.bean;

/**
 * @category 商演订单 bean
 */
public class BusShowOrderShowBean {
	/**
	 * Filled by Gson from one element of an order list (offerCommerce, newCommerce,
	 * oversCommerce), so the field names are the server's keys. state is set by the list that
	 * shows it ("1" 邀请中, "2" 进行中, "3" 已完成).
	 */
	public String id;// 商演id
	public String title;// 商演标题
	public String describe;// 商演描述
	public String time;// 时间
	public String photo;// 商演类型(聚会, 年会 ...)
	public String state;// 订单状态

	public BusShowOrderShowBean() {
		super();
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescribe() {
		return describe;
	}

	public String getTime() {
		return time;
	}

	public String getPhoto() {
		return photo;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

}

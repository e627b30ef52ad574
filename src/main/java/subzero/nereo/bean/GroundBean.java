package subzero.nereo.bean;

/**
 * @category 场地列表 bean
 */
public class GroundBean {
	/**
	 * All values, including money, are public Strings with no parsing or checks.
	 */
	public String acaddress;// 场地地址
	public String money;// 价格
	public String photo;// 第一张场地图片 (相对 Url.PATH)
	public String title;// 场地名称
	public String id;// 场地id
	public String release_time;// 发布时间

	/**
	 * Arguments are assigned in parameter order. All six are String, so a swap still compiles.
	 */
	public GroundBean(String acaddress, String money, String photo, String title, String id, String release_time) {
		super();
		this.acaddress = acaddress;
		this.money = money;
		this.photo = photo;
		this.title = title;
		this.id = id;
		this.release_time = release_time;
	}

	public String getAcaddress() {
		return acaddress;
	}

	public String getMoney() {
		return money;
	}

	public String getPhoto() {
		return photo;
	}

	public String getTitle() {
		return title;
	}

	public String getId() {
		return id;
	}

	public String getRelease_time() {
		return release_time;
	}

}

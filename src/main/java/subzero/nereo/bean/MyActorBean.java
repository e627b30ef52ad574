package subzero.nereo.bean;

/**
 * @category 我发布的演员 bean
 */
public class MyActorBean {
	/**
	 * All values are public Strings, taken as the server sends them.
	 */
	public String id;// 演员发布id
	public String uid;// 用户id
	public String release_time;// 发布时间
	public String username;// 演员名字
	public String label;// 标签, 逗号分隔
	public String sex;// 性别, "1" 男
	public String icon;// 头像

	/**
	 * Arguments are assigned in parameter order. All seven are String, so a swap still compiles.
	 */
	public MyActorBean(String id, String uid, String release_time, String username, String label, String sex,
			String icon) {
		super();
		this.id = id;
		this.uid = uid;
		this.release_time = release_time;
		this.username = username;
		this.label = label;
		this.sex = sex;
		this.icon = icon;
	}

	public String getId() {
		return id;
	}

	public String getRelease_time() {
		return release_time;
	}

	public String getUsername() {
		return username;
	}

	public String getLabel() {
		return label;
	}

	public String getSex() {
		return sex;
	}

	public String getIcon() {
		return icon;
	}

}

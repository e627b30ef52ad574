package subzero.nereo.bean;

/**
 * @category 演员列表 bean
 */
public class ActorBean {
	/**
	 * All values are public Strings, taken as the server sends them.
	 */
	public String time;// 发布时间 (release_time)
	public String name;// 演员名字 (username)
	public String id;// 演员发布id
	public String icon;// 头像
	public String sex;// 性别, "1" 男
	public String label;// 标签, 逗号分隔
	public String uid;// 用户id

	/**
	 * Arguments are assigned in parameter order. All seven are String, so a swap still compiles.
	 */
	public ActorBean(String time, String name, String id, String icon, String sex, String label, String uid) {
		super();
		this.time = time;
		this.name = name;
		this.id = id;
		this.icon = icon;
		this.sex = sex;
		this.label = label;
		this.uid = uid;
	}

	public String getTime() {
		return time;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getIcon() {
		return icon;
	}

	public String getSex() {
		return sex;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order. Null fields print as "null".
		return "ActorBean [time=" + time + ", name=" + name + ", id=" + id + ", icon=" + icon + ", sex=" + sex
				+ ", label=" + label + ", uid=" + uid + "]";
	}

}

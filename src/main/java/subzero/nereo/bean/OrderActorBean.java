package subzero.nereo.bean;

/**
 * @category 演员订单 bean
 */
public class OrderActorBean {
	/**
	 * All values are public Strings. state is set by the list that shows it ("1" 邀请中,
	 * "2" 进行中, "3" 已完成); bid is sent only for invitations.
	 */
	public String time;// 时间
	public String name;// 演员名字 (username)
	public String id;// 订单id
	public String icon;// 头像
	public String sex;// 性别
	public String label;// 标签, 逗号分隔
	public String uid;// 用户id
	public String state;// 订单状态
	public String bid;// 演员发布id

	/**
	 * Arguments are assigned in parameter order. All nine are String, so a swap still compiles.
	 */
	public OrderActorBean(String time, String name, String id, String icon, String sex, String label, String uid,
			String state, String bid) {
		super();
		this.time = time;
		this.name = name;
		this.id = id;
		this.icon = icon;
		this.sex = sex;
		this.label = label;
		this.uid = uid;
		this.state = state;
		this.bid = bid;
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

	public String getState() {
		return state;
	}

	public String getBid() {
		return bid;
	}

}

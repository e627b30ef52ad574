/*
 * Holds eleven public String fields that describe a shooting request. They can be filled all at
 * once through the eleven-argument constructor or one at a time through the setters. Since the
 * fields are public, callers can also read and write them directly, without the getters and
 * setters. No method checks, converts or parses any value.
 */
package subzero.nereo.bean;

/**
 * @category 企业聊天拍摄需求 bean
 */
public class BusinessBean {
	public String address;// 拍摄地点
	public String details;// 备注
	public String frist;// 选择时间
	public String sencond;// 开机时间
	public String sencondTime;// 收机时间
	/**
	 * Unlike its neighbours, startTime has no note on its meaning.
	 */
	public String startTime;
	public String techang1; //小时
	public String techang2; //天
	public String techang3; //台
	public String thrid;//  报酬
	public String tv_money;//公司支付金额
	

	/**
	 * Leaves every field null until a setter or a direct field write fills it.
	 */
	public BusinessBean() {
		super();
	}

	/**
	 * Parameters follow field declaration order, and all of them are String, so two swapped
	 * arguments still compile; check call sites whenever this order changes.
	 */
	public BusinessBean(String address, String details, String frist, String sencond, String sencondTime,
			String startTime, String techang1, String techang2, String techang3, String thrid, String tv_money) {
		super();
		this.address = address;
		this.details = details;
		this.frist = frist;
		this.sencond = sencond;
		this.sencondTime = sencondTime;
		this.startTime = startTime;
		this.techang1 = techang1;
		this.techang2 = techang2;
		this.techang3 = techang3;
		this.thrid = thrid;
		this.tv_money = tv_money;
	}

	public String getAddress() {
		return address;
	}

	public String getDetails() {
		return details;
	}

	public String getFrist() {
		return frist;
	}

	public String getSencond() {
		return sencond;
	}

	public String getSencondTime() {
		return sencondTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getTechang1() {
		return techang1;
	}

	public String getTechang2() {
		return techang2;
	}

	public String getTechang3() {
		return techang3;
	}

	public String getThrid() {
		return thrid;
	}

	public String getTv_money() {
		return tv_money;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public void setFrist(String frist) {
		this.frist = frist;
	}

	public void setSencond(String sencond) {
		this.sencond = sencond;
	}

	public void setSencondTime(String sencondTime) {
		this.sencondTime = sencondTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setTechang1(String techang1) {
		this.techang1 = techang1;
	}

	public void setTechang2(String techang2) {
		this.techang2 = techang2;
	}

	public void setTechang3(String techang3) {
		this.techang3 = techang3;
	}

	public void setThrid(String thrid) {
		this.thrid = thrid;
	}

	public void setTv_money(String tv_money) {
		this.tv_money = tv_money;
	}

	/**
	 * Prints no field values, so a logged instance shows only this fixed label.
	 */
	@Override
	public String toString() {
		return "BusinessBean []";
	}

}

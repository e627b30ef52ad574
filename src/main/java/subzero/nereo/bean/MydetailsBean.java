/*
 * Holds fourteen public String fields for a user's profile, payout accounts and identity
 * documents. The no-arg constructor leaves them all null, and setters or direct field writes fill
 * them in. Getters read them back unchanged, and toString prints every field.
 */
package subzero.nereo.bean;

public class MydetailsBean {
	public String headphoto;//头像
	public String name;//名字
	public String gender;//性别
	public String biaoqian;//标签
	public String media;//类型
	public String bankcard;//银行
	public String bankid;//账号
	public String kaihu;//开户行
	public String kaihuname;//开户名
	public String zhifubaoid;//支付宝
	public String sfname;//真实姓名
	public String sfnumber;//身份证号
	public String sfzphoto;//身份证正面
	public String sffphoto;//身份证反面
	/**
	 * Each getter and setter passes the value through unchanged, with no validation or formatting.
	 */
	public String getHeadphoto() {
		return headphoto;
	}
	public void setHeadphoto(String headphoto) {
		this.headphoto = headphoto;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getBiaoqian() {
		return biaoqian;
	}
	public void setBiaoqian(String biaoqian) {
		this.biaoqian = biaoqian;
	}
	public String getMedia() {
		return media;
	}
	public void setMedia(String media) {
		this.media = media;
	}
	public String getBankcard() {
		return bankcard;
	}
	public void setBankcard(String bankcard) {
		this.bankcard = bankcard;
	}
	public String getBankid() {
		return bankid;
	}
	public void setBankid(String bankid) {
		this.bankid = bankid;
	}
	public String getKaihu() {
		return kaihu;
	}
	public void setKaihu(String kaihu) {
		this.kaihu = kaihu;
	}
	public String getKaihuname() {
		return kaihuname;
	}
	public void setKaihuname(String kaihuname) {
		this.kaihuname = kaihuname;
	}
	public String getZhifubaoid() {
		return zhifubaoid;
	}
	public void setZhifubaoid(String zhifubaoid) {
		this.zhifubaoid = zhifubaoid;
	}
	public String getSfname() {
		return sfname;
	}
	public void setSfname(String sfname) {
		this.sfname = sfname;
	}
	public String getSfnumber() {
		return sfnumber;
	}
	public void setSfnumber(String sfnumber) {
		this.sfnumber = sfnumber;
	}
	public String getSfzphoto() {
		return sfzphoto;
	}
	public void setSfzphoto(String sfzphoto) {
		this.sfzphoto = sfzphoto;
	}
	public String getSffphoto() {
		return sffphoto;
	}
	public void setSffphoto(String sffphoto) {
		this.sffphoto = sffphoto;
	}
	/**
	 * Builds a string of all fourteen fields, the bank, account and identity number fields
	 * included; any field that is null shows as null.
	 */
	@Override
	public String toString() {
		return "MydetailsBean [headphoto=" + headphoto + ", name=" + name + ", gender=" + gender + ", biaoqian="
				+ biaoqian + ", media=" + media + ", bankcard=" + bankcard + ", bankid=" + bankid + ", kaihu=" + kaihu
				+ ", kaihuname=" + kaihuname + ", zhifubaoid=" + zhifubaoid + ", sfname=" + sfname + ", sfnumber="
				+ sfnumber + ", sfzphoto=" + sfzphoto + ", sffphoto=" + sffphoto + "]";
	}
	
	/**
	 * The only constructor, so every field is null until it is set.
	 */
	public MydetailsBean() {
		super();
	}
	
}

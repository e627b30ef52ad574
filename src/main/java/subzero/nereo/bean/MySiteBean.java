/*
 * Holds seven public String fields for a shoot that is in progress or waiting for a review. The
 * only constructor takes all seven, so no no-arg constructor exists. Getters, setters or direct
 * field access read and change the values afterwards, and toString lists all of them.
 */
package subzero.nereo.bean;

/**
 * @category 我的聊天拍摄中 待评价 bean
 */
public class MySiteBean {
	public String title;//拍摄需求
	public String photo;//拍摄人头像
	public String id;//拍摄人id
	public String acaddress;//拍摄地点
	public String release_time;//发布时间
	public String money;//报酬
	public String abort_time;//结束时间
	
	/**
	 * Concatenates the fields in declaration order; a null field prints as the text null.
	 */
	@Override
	public String toString() {
		return "MySiteBean [title=" + title + ", photo=" + photo + ", id=" + id + ", acaddress=" + acaddress
				+ ", release_time=" + release_time + ", money=" + money + ", abort_time=" + abort_time + "]";
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAcaddress() {
		return acaddress;
	}
	public void setAcaddress(String acaddress) {
		this.acaddress = acaddress;
	}
	public String getRelease_time() {
		return release_time;
	}
	public void setRelease_time(String release_time) {
		this.release_time = release_time;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getAbort_time() {
		return abort_time;
	}
	public void setAbort_time(String abort_time) {
		this.abort_time = abort_time;
	}
	/**
	 * Stores each argument as given, with no null check or trimming, so any field may start out
	 * null.
	 */
	public MySiteBean(String title, String photo, String id, String acaddress, String release_time, String money,
			String abort_time) {
		super();
		this.title = title;
		this.photo = photo;
		this.id = id;
		this.acaddress = acaddress;
		this.release_time = release_time;
		this.money = money;
		this.abort_time = abort_time;
	}

}

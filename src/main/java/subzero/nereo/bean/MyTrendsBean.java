package subzero.nereo.bean;

import java.util.List;

/**
 * @category 演员动态 bean
 */
public class MyTrendsBean {
	/**
	 * All values are public. photo holds full image URLs (Url.PATH already prefixed by the
	 * caller).
	 */
	public String id;// 动态id
	public String introduces;// 动态描述
	public String release_time;// 发布时间
	public String video;// 视频地址
	public List<String> photo;// 图片地址

	/**
	 * Arguments are assigned in parameter order. The four Strings can be swapped and still
	 * compile.
	 */
	public MyTrendsBean(String id, String introduces, String release_time, String video, List<String> photo) {
		super();
		this.id = id;
		this.introduces = introduces;
		this.release_time = release_time;
		this.video = video;
		this.photo = photo;
	}

	public String getIntroduces() {
		return introduces;
	}

	public String getRelease_time() {
		return release_time;
	}

	public String getVideo() {
		return video;
	}

	public List<String> getPhoto() {
		return photo;
	}

}

/*
 * Plain holder for one article entry: its aid number, title and litpic image address, as filled by
 * NetAddress.
 */
package cn.lorvaria.mountaincarassist.data;

public class NewsRaiders {
	private int aid;
	private String title;
	private String litpic;

	public int getAid() {
		return aid;
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLitpic() {
		return litpic;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}
}

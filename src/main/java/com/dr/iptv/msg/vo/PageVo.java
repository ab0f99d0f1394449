package com.dr.iptv.msg.vo;

import java.util.List;

/**
 * Page with its element groups.
 */
public class PageVo {
	private String pageId;
	private String bgImage;
	private String notice;
	private String video;
	private List<ElementVo> layrecs;
	private List<ElementVo> pagerecs;
	private List<ElementVo> dynrecs;
	private List<ElementVo> extrecs;

	public String getBgImage() {
		return bgImage;
	}

	public List<ElementVo> getDynrecs() {
		return dynrecs;
	}

	public List<ElementVo> getExtrecs() {
		return extrecs;
	}

	public List<ElementVo> getLayrecs() {
		return layrecs;
	}

	public String getNotice() {
		return notice;
	}

	public String getPageId() {
		return pageId;
	}

	public List<ElementVo> getPagerecs() {
		return pagerecs;
	}

	public String getVideo() {
		return video;
	}
}

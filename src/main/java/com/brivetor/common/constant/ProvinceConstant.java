/*
 * Three-digit province code constants, plus a table that translates the platform's own region
 * codes into those province codes. Callers look up a platform code in provinceMap and compare the
 * result with the constants. Both the constants and the map are static, and the map stays mutable.
 */
package com.brivetor.common.constant;

import java.util.HashMap;
import java.util.Map;

public class ProvinceConstant {

	/**
	 * province_default "100" and province_virtual "999" lie outside the 110 to 820 span of the
	 * named province codes.
	 */
	public static final String province_default = "100";//内部区号
	public static final String province_virtual = "999";

	/**
	 * Each named province code ends in 0, and within a block the codes step by ten, for example
	 * 110, 120, 130.
	 */
	public static final String province_BeiJingShi = "110";
	public static final String province_TianJinShi = "120";
	public static final String province_HeBeiSheng = "130";
	public static final String province_ShanXiSheng = "140";
	public static final String province_NeiMenGuZiZhiQu = "150";
	public static final String province_LiaoNingSheng = "210";
	public static final String province_JiLinSheng = "220";
	public static final String province_HeiLongJiangSheng = "230";
	public static final String province_JiangSuSheng = "320";
	public static final String province_ZheJiangSheng = "330";
	public static final String province_AnHuiSheng = "340";
	public static final String province_FuJianSheng = "350";
	public static final String province_JiangXiSheng = "360";
	public static final String province_ShanDongSheng = "370";
	public static final String province_HeNanSheng = "410";
	public static final String province_HuBeiSheng = "420";
	public static final String province_HuNanSheng = "430";
	public static final String province_GuangDongSheng = "440";
	public static final String province_GuangXiZhuangZuZiZhiQu = "450";
	public static final String province_HaiNanSheng = "460";

    public static final String province_ChongQingShi = "500";
    public static final String province_SiChuanSheng = "510";
    public static final String province_GuiZhouSheng = "520";
    public static final String province_YunNanSheng = "530";
    public static final String province_XiZangZiZhiQu = "540";
	public static final String province_ShenXiSheng = "610";
	public static final String province_GanSuSheng = "620";
	public static final String province_QingHaiSheng = "630";
	public static final String province_NingXiaHuiZuZiZhiQu = "640";
	public static final String province_XinJiangWeiWuErZiZhiQu = "650";

    public static final String province_ShangHaiShi = "310";
    public static final String province_XiangGangTeBieXingZhengQu = "810";
    public static final String province_AoMenTeBieXingZhengQu = "820";
	public static final String province_TaiWanSheng = "710";

	/**
	 * Keys are platform region codes and values are the province codes above; for example, "212"
	 * maps to "320", province_JiangSuSheng. Only 22 keys are present, so get returns null for any
	 * other key. No key yields 450, 460, 500 to 540, 640, 650, 310, 710, 810 or 820, so those
	 * provinces never come out of this table.
	 */
	public static final Map<String, String> provinceMap = new HashMap<String, String>() {
		{
			//地区平台码映射
			put("205", "110");//北京
			// Keys don't follow value order: "201" gives Tianjin "120" while "205" gives Beijing
			// "110", so lookups must go through get rather than arithmetic.
			put("201", "120");//天津
			put("206", "130");//河北
			put("207", "140");//山西
			put("208", "150");//内蒙古
			put("209", "210");//辽宁
			put("210", "220");//吉林
			put("211", "230");//黑龙江
			put("212", "320");//江苏
			put("202", "330");//浙江
			put("213", "340");//安徽
			put("214", "350");//福建
			put("215", "360");//江西
			put("216", "370");//山东
			put("204", "410");//河南
			put("217", "420");//湖北
			put("231", "430");//湖南
			put("218", "440");//广东
			put("226", "610");//陕西
			put("227", "620");//甘肃
			put("228", "630");//青海

			// "999" maps to itself, the only key equal to its value.
			put("999", province_virtual);
		}
	};
}

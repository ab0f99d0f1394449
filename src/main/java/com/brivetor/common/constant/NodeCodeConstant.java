/*
 * Six-digit node codes, one per named deployment, held as public String constants. The two digits
 * after the first pair repeat the opening digits of the matching ProvinceConstant code; for
 * example, Hubei "034201" carries "42" as in province_HuBeiSheng "420".
 */
package com.brivetor.common.constant;

public class NodeCodeConstant {

    /**
     * Constants named Country end in "00", and those named Province end in "01".
     */
    public static final String NodeCode_OTT_Country = "001000";
    public static final String NodeCode_JiangSu_CT_General_Country = "013200";
    public static final String NodeCode_TianJing_CU_General_Country = "021200";

    /**
     * Both Tianjin codes carry "12", matching province_TianJinShi "120", and differ only in their
     * leading and trailing digits.
     */
    public static final String NodeCode_TianJing_CA_Education_Province = "231201";
    public static final String NodeCode_Shanxi_CA__General_Province = "031401";
    public static final String NodeCode_HuNan_CA_General_Province = "034301";
    public static final String NodeCode_XinJiang_CA_Music_Province = "136501";
    public static final String NodeCode_JiangXi_CA__General_Province = "033601";
    public static final String NodeCode_Shaanxi_CA__General_Province = "036101";
    public static final String NodeCode_GuiZhou_CT__General_Province = "015201";

    public static final String NodeCode_Hubei_CA_General_Province = "034201";
    public static final String NodeCode_ShanDong_CA_Feneral_Province = "033701";
    public static final String NodeCode_GuangXi_CA_General_Province = "034501";
    public static final String NodeCode_GuangDong_CA_Music_Province = "134401";
    public static final String NodeCode_YunNan_Lxyy_Province = "045301";

}

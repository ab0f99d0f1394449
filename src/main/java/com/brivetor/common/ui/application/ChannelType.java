/*
 * Defines the known distribution channels, each pairing a channel name with a two-digit item code,
 * so other code can branch on the channel a build was produced for. The static isX predicates
 * compare one input string against both fields of a single constant, so a caller may pass either
 * the channel name or the item code. Item codes are not unique: "00" is shared by feilipu and
 * gdca_ott, "34" by huanshi and huangpay, and "36" by mifeng and bee, so a code-only match can
 * satisfy two predicates at once.
 */
package com.brivetor.common.ui.application;

/**
 * 获取包名的生产渠道,用于不同地方的不同处理
 */
public enum ChannelType {
    /**
     * Constant names and channel strings mostly match, but lxyy_jiangxica carries "lxyy_jiangxi",
     * so lookups by channel text must read the channel field rather than the constant name;
     * UNKNOWN has an empty item code.
     */
    klys("klys", "01")
    ,lxyy_cu("lxyy_cu", "02")
    ,lxyy_hbca("lxyy_hbca", "08")
    ,lxyy_gzct("lxyy_gzct", "11")
    ,lxyy_sxca("lxyy_sxca", "12")
    ,lxyy_snca("lxyy_snca", "13")
    ,lxyy_jiangxica("lxyy_jiangxi", "17")
    ,lxyy_yunnanyidong("lxyy_yunnanyidong", "18")
    ,dangbei("dangbei", "07")
    ,feilipu("feilipu", "00")
    ,gdca_ott("gdca_ott","00")
    ,shafa("shafa","27")
    ,xiaomi("xiaomi","25")
    ,kangjia("kangjia","28")
    ,prisazo("prisazo","29")
    ,fengxing("fengxing","30")
    ,alitv("alitv","26")
    ,huanshi("huanshi","34")
    ,jiangshu("jiangshu","35")
    ,mifeng("mifeng","36")
    ,jimi("jimi","37")
    ,kukai("kukai","31")
    ,bestv("bestv","33")
    ,huangpay("huangpay","34")
    ,bee("bee","36")
    ,UNKNOWN("UNKNOWN","");



    /**
     * 渠道
     */
    public String channel;
    /**
     * itemId
     */
    public  String item;

    ChannelType(String channel, String item) {
        this.channel = channel;
        this.item = item;
    }


    /**
     * Returns true when the argument equals either "fengxing" or "30"; a null argument yields
     * false because String.equals(null) is false.
     */
    public static boolean isFengxing(String channel_item){
        if (fengxing.channel.equals(channel_item) ||fengxing.item.equals(channel_item)){
            return true;
        }
        return false;
    }

    /**
     * Matches "huangpay" or "34"; since huanshi also uses "34", passing "34" returns true here
     * even when the caller meant huanshi.
     */
    public static boolean isHuangpay(String channel_item){
        if (huangpay.channel.equals(channel_item) ||huangpay.item.equals(channel_item)){
            return true;
        }
        return false;
    }

    /**
     * Matches "bee" or "36"; "36" is also mifeng's item code, so isBee("36") and isMifeng("36")
     * are both true.
     */
    public static boolean isBee(String channel_item){
        if (bee.channel.equals(channel_item) ||bee.item.equals(channel_item)){
            return true;
        }
        return false;
    }

    public static boolean isBestv(String channel_item){
        if (bestv.channel.equals(channel_item) ||bestv.item.equals(channel_item)){
            return true;
        }
        return false;
    }

    public static boolean isDangbei(String channel_item){
        if (dangbei.channel.equals(channel_item) ||dangbei.item.equals(channel_item)){
            return true;
        }
        return false;
    }
    public static boolean isPrisazo(String channel_item){
        if (prisazo.channel.equals(channel_item) ||prisazo.item.equals(channel_item)){
            return true;
        }
        return false;
    }
    /**
     * Matches "feilipu" or "00"; gdca_ott shares "00", so the code alone cannot tell these two
     * apart.
     */
    public static boolean isFeilipu(String channel_item){
        if (feilipu.channel.equals(channel_item) ||feilipu.item.equals(channel_item)){
            return true;
        }
        return false;
    }
    /**
     * Matches "gdca_ott" or "00", the same item code as feilipu.
     */
    public static boolean isGdcaOtt(String channel_item){
        if (gdca_ott.channel.equals(channel_item) ||gdca_ott.item.equals(channel_item)){
            return true;
        }
        return false;
    }
    public static boolean isJiangshu(String channel_item){
        if (jiangshu.channel.equals(channel_item) ||jiangshu.item.equals(channel_item)){
            return true;
        }
        return false;
    }
    public static boolean isJimi(String channel_item){
        if (jimi.channel.equals(channel_item) ||jimi.item.equals(channel_item)){
            return true;
        }
        return false;
    }
    public static boolean isKangjia(String channel_item){
        if (kangjia.channel.equals(channel_item) ||kangjia.item.equals(channel_item)){
            return true;
        }
        return false;
    }
    public static boolean isKukai(String channel_item){
        if (kukai.channel.equals(channel_item) ||kukai.item.equals(channel_item)){
            return true;
        }
        return false;
    }
    /**
     * Matches "mifeng" or "36", the item code that bee also uses.
     */
    public static boolean isMifeng(String channel_item){
        if (mifeng.channel.equals(channel_item) ||mifeng.item.equals(channel_item)){
            return true;
        }
        return false;
    }
    public static boolean isShafa(String channel_item){
        if (shafa.channel.equals(channel_item) ||shafa.item.equals(channel_item)){
            return true;
        }
        return false;
    }
    public static boolean isXiaomi(String channel_item){
        if (xiaomi.channel.equals(channel_item) ||xiaomi.item.equals(channel_item)){
            return true;
        }
        return false;
    }

}

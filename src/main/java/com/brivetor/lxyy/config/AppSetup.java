package com.brivetor.lxyy.config;

import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.process.constant.ConstantValue;

/**
 * Project constants of this build: the project code sent with requests, the OTT node code that
 * UserConfig.isOttApp checks, and the app name that ActionConstant builds activity actions from.
 */
public class AppSetup {

    static {
        ConstantValue.project = "lxyy";
        ConstantValue.nodeCode = "001000";
        ConstantCommon.app = "lxyy";
        ConstantCommon.pageHome = "nmg3.6_music";
    }
}

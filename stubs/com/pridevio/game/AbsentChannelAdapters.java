/*
 * Stand-ins for the channel adapters that QYMainActivity.CreateSDKInstance names but this source does
 * not hold (their channel SDKs are not here either). Each runs as SDK_None: init, login and logout
 * succeed, and there is no payment.
 */
package com.pridevio.game;

class SDK_LongZhuNative extends SDK_None {}

class SDK_LongZhuYYB extends SDK_None {}

class SDK_FengQu extends SDK_None {}

class SDK_HuanYu extends SDK_None {}

class SDK_MengXuan extends SDK_None {}

class SDK_ShenQi extends SDK_None {}

class SDK_ShouQu extends SDK_None {}

class SDK_ShuGuo extends SDK_None {}

class SDK_TanWan extends SDK_None {}

class SDK_MiGuYou extends SDK_None {}

class SDK_Kr extends SDK_None {}

class SDK_XianQing extends SDK_None {}

class SDK_ChuangYue extends SDK_None {}

class SDK_NewFengQu extends SDK_None {}

class SDK_KongMing extends SDK_None {}

class SDK_LG_HaiWai extends SDK_None {}

class SDK_ShengShi_New extends SDK_None {}

class SDK_BaLe extends SDK_None {}

class SDK_HuAi extends SDK_None {}

class SDK_YiLe extends SDK_None {}

class SDK_YoWo extends SDK_None {}

class SDK_ShengShi_GreenSage extends SDK_None {}

class SDK_LingXiang extends SDK_None {}

class SDK_ChaoMeng extends SDK_None {}

class SDK_ShengShi_SGame extends SDK_None {}

class SDK_YuanYue extends SDK_None {}

class SDK_krone extends SDK_None {}

class SDK_DuoKeMeng extends SDK_None {}

class SDK_AoFei extends SDK_None {}

package com.mirotra.client.weixin;

/**
 *@function:微信分享
 */
public class WeixinHandler extends com.umeng.socialize.weixin.c.a_2{

}

// Stands in for one of Umeng share's WeChat share contents.
package com.umeng.socialize.weixin.media;

public class WeiXinShareContent extends com.umeng.socialize.media.BaseMedia {
}

// Stands in for one of Umeng share's share contents.
package com.umeng.socialize.media;

public class SmsShareContent extends BaseMedia {
}

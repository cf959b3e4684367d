// Stands in for one of Umeng share's sign-in handlers.
package com.umeng.socialize.sso;

public class m extends ab {
}

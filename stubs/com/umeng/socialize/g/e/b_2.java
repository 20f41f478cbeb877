// Stand-in for an obfuscated Weibo response type of the Umeng share SDK (com.umeng.socialize.g.e.b_2),
// named by the app's IWeiboHandler$Response; an empty holder.
package com.umeng.socialize.g.e;

public class b_2 {
}

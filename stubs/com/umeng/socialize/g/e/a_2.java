// Stand-in for an obfuscated Weibo request type of the Umeng share SDK (com.umeng.socialize.g.e.a_2),
// named by the app's IWeiboHandler$Request; an empty holder.
package com.umeng.socialize.g.e;

public class a_2 {
}

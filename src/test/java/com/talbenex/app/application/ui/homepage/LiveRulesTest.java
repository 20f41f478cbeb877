/*
 * Posts JSON straight to the backend's live-show endpoints, with no screen involved, and checks
 * the rules they enforce. The post helper sends a UTF-8 body and parses the whole reply as a JSON
 * object. The tests check three things. Likes count once per user and are refused without a user.
 * Only upcoming shows can be booked, and only once per user. Comments page newest first up to a
 * time line and are refused when empty.
 */
package com.talbenex.app.application.ui.homepage;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.constant.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.net.HttpURLConnection;
import java.net.URL;

/** The live shows' rules the backend keeps: likes and bookings per user, comments by time line. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveRulesTest {

    @Before
    public void backend() {
        AppDriver.boot();
    }

    /**
     * Error codes are read from the reply body's code field. The backend must answer them with a
     * success HTTP status, because HttpURLConnection throws from getInputStream on an error
     * status.
     */
    private static JsonObject post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes("UTF-8"));
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), "UTF-8")).getAsJsonObject();
    }

    @Test
    public void likesAreCountedOncePerUserAndNeedAUser() throws Exception {
        post(ApiUrls.LIVE_UPVOTE, "{\"busId\":\"e1\",\"userId\":\"r1\"}");
        post(ApiUrls.LIVE_UPVOTE, "{\"busId\":\"e1\",\"userId\":\"r1\"}");
        // r1 liking twice counts once, and r2 adds one. That makes the starting total 302, with
        // 302 + 1 + 1 = 304.
        assertEquals(304, post(ApiUrls.LIVE_UPVOTE, "{\"busId\":\"e1\",\"userId\":\"r2\"}").getAsJsonObject("data").get("total").getAsInt());
        // r1 taking back its like drops the total to 303.
        assertEquals(303, post(ApiUrls.LIVE_DOWNVOTE, "{\"busId\":\"e1\",\"userId\":\"r1\"}").getAsJsonObject("data").get("total").getAsInt());
        // A like with no userId is refused with 401.
        assertEquals(401, post(ApiUrls.LIVE_UPVOTE, "{\"busId\":\"e1\"}").get("code").getAsInt());
        // An unknown busId is refused with 404.
        assertEquals(404, post(ApiUrls.LIVE_UPVOTE, "{\"busId\":\"nope\",\"userId\":\"r1\"}").get("code").getAsInt());
    }

    @Test
    public void onlyABookedShowCanBeBookedAndOnlyOncePerUser() throws Exception {
        post(ApiUrls.ORDER_SUBMIT, "{\"busId\":\"b2\",\"userId\":\"r3\"}");
        JsonObject twice = post(ApiUrls.ORDER_SUBMIT, "{\"busId\":\"b2\",\"userId\":\"r3\"}").getAsJsonObject("data");
        // r3 booking b2 twice adds only one. total comes back as a string, and status 1 marks the
        // user as booked.
        assertEquals("13", twice.get("total").getAsString());
        assertEquals(1, twice.get("status").getAsInt());
        // The count endpoint takes the show as id rather than busId. r4 never booked, so its
        // status is 0.
        assertEquals(0, post(ApiUrls.ORDER_COUNT, "{\"id\":\"b2\",\"userId\":\"r4\"}").getAsJsonObject("data").get("status").getAsInt());
        // l1 has already started and e1 has ended, so booking either is refused with these
        // messages.
        assertEquals("直播已开始", post(ApiUrls.ORDER_SUBMIT, "{\"busId\":\"l1\",\"userId\":\"r3\"}").get("msg").getAsString());
        assertEquals("直播已结束", post(ApiUrls.ORDER_SUBMIT, "{\"busId\":\"e1\",\"userId\":\"r3\"}").get("msg").getAsString());
    }

    @Test
    public void commentsPageNewestFirstUpToTheTimeLineAndMustHaveText() throws Exception {
        // With two per page there are 2 pages, so 3 or 4 comments lie at or before the time line.
        // Page 2 starts with the third newest.
        JsonObject page = post(ApiUrls.LIVE_COMMENT_LIST, "{\"liveId\":\"l1\",\"pageNum\":2,\"pageSize\":2,\"sortFlag\":\"desc\",\"timeLine\":1765000600000}");
        assertEquals(2, page.get("pages").getAsInt());
        assertEquals("主播讲得很清楚", page.getAsJsonArray("data").get(0).getAsJsonObject().get("commentContent").getAsString());
        // An earlier time line leaves only 2 comments. This request sets no sortFlag.
        JsonArray early = post(ApiUrls.LIVE_COMMENT_LIST, "{\"liveId\":\"l1\",\"pageNum\":1,\"pageSize\":10,\"timeLine\":1765000300000}").getAsJsonArray("data");
        assertEquals(2, early.size());
        // Content made only of spaces counts as empty and gets 400.
        assertEquals(400, post(ApiUrls.ADD_LIVE_COMMENT, "{\"liveId\":\"l1\",\"commentPerson\":\"7\",\"commentContent\":\"  \"}").get("code").getAsInt());
    }
}

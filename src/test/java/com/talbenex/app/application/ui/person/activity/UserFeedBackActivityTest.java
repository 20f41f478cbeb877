/*
 * Checks the feedback form as account u1001. An empty submission shows a prompt and leaves the
 * screen open, while a filled one shows thanks and finishes. It then posts whitespace-only content
 * straight to the feedback endpoint and expects the backend's own empty-content refusal, so blank
 * text is also refused by the server.
 */
package com.talbenex.app.application.ui.person.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.i.account.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UserFeedBackActivityTest {

    @Before
    public void boot() {
        AppDriver.boot();
        AppPreferences.setToken("t-u1001");
        AppPreferences.setUserId("u1001");
        AppPreferences.setAccount("13800000001");
    }

    @Test
    public void emptyFormIsRefusedAndFilledOneIsStored() throws Exception {
        Activity a = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), UserFeedBackActivity.class));
        AppDriver.click(a.findViewById(android.R.id.content), R.id.btn_user_feedback);
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());

        ((EditText) a.findViewById(R.id.et_user_feedback)).setText("希望能按城市筛选品牌");
        AppDriver.click(a.findViewById(android.R.id.content), R.id.btn_user_feedback);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The body holds a single space, so the server has to treat whitespace as empty to return
        // that message.
        String stored = UpdateInfoActivityTest.post(ApiUrls.FEEDBACK_URL, "{\"content\":\" \"}");
        assertTrue(stored, stored.contains("反馈内容不能为空"));
    }
}

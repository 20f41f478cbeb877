/*
 * Checks the merchant application form. Submitting with nothing typed is refused with the
 * company-name message. Once company, brand, contact name and mobile are filled, the submission
 * shows a success toast and closes the screen. Only boot runs first, so no sign-in state is
 * written.
 */
package com.talbenex.app.application.ui.person.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MerchantEntryActivityTest {

    @Before
    public void boot() {
        AppDriver.boot();
    }

    @Test
    public void aFilledApplicationIsSent() throws Exception {
        Activity a = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MerchantEntryActivity.class));
        // With every field empty the message shown is the one for the company name, the field the
        // test fills first.
        AppDriver.click(a.findViewById(android.R.id.content), R.id.tv_confirm);
        assertEquals("公司名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_company_name)).setText("示例餐饮有限公司");
        ((EditText) a.findViewById(R.id.et_brand)).setText("示例面馆");
        ((EditText) a.findViewById(R.id.et_contact_name)).setText("赵女士");
        ((EditText) a.findViewById(R.id.et_contact_mobile)).setText("13900001111");
        AppDriver.click(a.findViewById(android.R.id.content), R.id.tv_confirm);
        assertEquals("提交成功，我们会尽快与您联系", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}

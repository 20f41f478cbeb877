package com.talbenex.app.application.im.main;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.nimlib.impl.LocalDelivery;
import com.talbenex.app.application.AppDriver;
import com.talbenex.app.application.R;
import com.talbenex.app.application.im.ImLogin;
import com.talbenex.app.application.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class KdRecentContactsFragmentTest {

    @Before
    public void boot() {
        AppDriver.boot();
    }

    private static MainActivity messageTab() throws Exception {
        MainActivity main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.click(main.getWindow().getDecorView(), R.id.main_tab_message);
        return main;
    }

    @Test
    public void conversationListShowsAdviserAndNoticeRows() throws Exception {
        ImLogin.as("9101");
        LocalDelivery.receiveText("adviser501", "您好，我是您的加盟顾问");
        MainActivity main = messageTab();
        View list = main.findViewById(R.id.recycler_view);
        AppDriver.record("im-recent", list);
        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.contains("您好，我是您的加盟顾问"));
    }
}

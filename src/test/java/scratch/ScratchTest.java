package scratch;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.controller.feature.ChatMessageManager;
import com.belsatra.weixiao21325.model.jentity.MessageChatEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void t() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        final int[] got = {0};
        LocalBroadcastManager.getInstance(MainApplication.getContext()).registerReceiver(new android.content.BroadcastReceiver() {
            public void onReceive(android.content.Context c, Intent i) { got[0]++; System.out.println("DBG got " + i.getExtras()); }
        }, new android.content.IntentFilter("ACTION_CHAT_CHANGED"));
        MessageChatEntity chat = new MessageChatEntity();
        chat.friend = 101; chat.sid = "1";
        ChatMessageManager.getInstance().saveMessage(chat);
        Thread t = new Thread(() -> {
            try {
                ChatMessageManager.getInstance().deleteMessage(chat);
                System.out.println("DBG thread done");
            } catch (Throwable e) { e.printStackTrace(); }
        });
        t.start(); t.join();
        try { TestSupport.idleUntil(() -> got[0] > 0); } catch (AssertionError e) {}
        System.out.println("DBG got " + got[0]);
    }
}

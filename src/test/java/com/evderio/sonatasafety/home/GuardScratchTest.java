package com.evderio.sonatasafety.home;

import static org.robolectric.Shadows.shadowOf;
import android.content.Context;
import android.os.Looper;
import com.evderio.sonatasafety.R;
import com.fortysevendeg.swipelistview.SwipeListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuardScratchTest {
    @Test
    public void t() throws Exception {
        ShadowLog.stream = System.out;
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE).edit()
                .putString("onlycaretaker", "true").putString("userMobile", "9845054321").commit();
        MyConnectActivity a = Robolectric.buildActivity(MyConnectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SwipeListView l = a.findViewById(R.id.vS_mca_myconnectList);
        System.out.println("XX count=" + l.getAdapter().getCount() + " children=" + l.getChildCount() + " h=" + l.getHeight() + " root=" + a.getWindow().getDecorView().getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        System.out.println("XX popup=" + shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}

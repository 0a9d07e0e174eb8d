/*
 * The FragmentActivity counterpart of the exitable activity: it joins MyApp's activity list on
 * create, and back needs two presses within two seconds to call myApp.exit().
 */
package com.renvofen.aunthome.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

public class BaseExitableFramentActivity extends BaseFragmentActivity {

    private long backTouchTime = 0;

    public Dialog mExceptionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApp.addActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 重写onKeyDown，当读取到back时候，弹出一个提示框
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // From the initial 0, the first press always toasts. A second press 1500 ms later
            // exits, while 2500 ms later it toasts again; the key is consumed either way.
            if (System.currentTimeMillis() - backTouchTime > 2 * 1000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                backTouchTime = System.currentTimeMillis();
            } else {
                myApp.exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

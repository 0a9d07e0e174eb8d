/*
 * Fragment base giving helpers built on the host activity: navigation, a lazily created loading
 * dialog, alerts posted to the main thread, a toast, and forceToLogin, which clears the saved
 * login account and opens the entrance screen. myApp is set in onCreate, so helpers that read it
 * need onCreate to have run first.
 */
package com.renvofen.aunthome.ui.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.renvofen.aunthome.MyApp;
import com.renvofen.aunthome.support.utils.StringUtil;
import com.renvofen.aunthome.ui.ctrl.CustomProgressDialog;
import com.renvofen.aunthome.ui.user.EntranceActivity_;
import com.renvofen.aunthome.ui.utils.DialogUtil;

public class BaseFragment extends Fragment {

    /**
     * 全局对象
     */
    public MyApp myApp;

    /**
     * load data progressdialog
     */
    public CustomProgressDialog progressDialog;

    private Handler handler;

    public Dialog mExceptionDialog;

    public BaseFragment() {
        // A main-looper handler, so alert and hideLoadding work when called from worker threads.
        handler = new Handler(Looper.getMainLooper());
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApp = MyApp.getInstance();
    }

    public void gotoActivity(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }

    public void gotoActivity(Class<?> cls, Bundle paras) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(paras);
        startActivity(intent);
    }

    public void alert(final String title, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // getActivity() is read when the posted runnable runs, not when alert is called.
                DialogUtil.showAlert(BaseFragment.this.getActivity(), title, message);
            }
        });
    }

    public void toast(String suucess) {
        // Needs an attached fragment, since getActivity() supplies the context.
        Toast.makeText(getActivity().getApplicationContext(), suucess, Toast.LENGTH_LONG).show();
    }

    public void showLoadding() {
        // Does nothing while the fragment is detached, since the dialog is built on the host
        // activity.
        if (getActivity() != null) {
            if (progressDialog == null) {
                progressDialog = new CustomProgressDialog(getActivity());
            }
            progressDialog.show();
        }
    }

    public void hideLoadding() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void forceToLogin() {
        String account = myApp.getLoginAccount(getActivity());
        // Acts only when a login account is saved: it shows a toast, clears the account, then
        // opens the entrance screen. With no account saved it does nothing, so repeated calls do
        // not stack entrance screens.
        if (!StringUtil.isNullOrEmpty(account)) {
            toast("\u60a8\u7684\u8d26\u53f7\u5df2\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01");

            ((MyApp) getActivity().getApplication()).setLoginAccount(null, getActivity());

            gotoActivity(EntranceActivity_.class);
        }
    }
}

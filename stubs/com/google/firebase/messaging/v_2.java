// Stand-in for the generated callback class: the notification permission's answer and the review flow's end, handed to WebviewActivity.
package com.google.firebase.messaging;

import androidx.activity.result.c_2;

import com.belvabex.ucdemirwebview.WebviewActivity;

import x4.g_2;

public class v_2 implements c_2, x4.c_2 {
    @Override
    public void onActivityResult(Object result) {
        WebviewActivity.e((Boolean) result);
    }

    @Override
    public void onComplete(g_2 task) {
        WebviewActivity.f(task);
    }
}

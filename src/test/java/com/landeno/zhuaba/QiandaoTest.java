package com.landeno.zhuaba;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.landeno.zhuaba.controller.CommonInvokerActivity;
import com.landeno.zhuaba.controller.QiandaoActivity;
import com.landeno.zhuaba.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class QiandaoTest extends JobTest {

    /** Opens sign-in from its link and waits for the week of rewards. */
    private static QiandaoActivity openSignin() {
        Robolectric.buildActivity(CommonInvokerActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(CommonInvokerActivity.SCHEME_SIGNIN))).setup();
        QiandaoActivity qiandao = open(QiandaoActivity.class);
        RecyclerView days = qiandao.findViewById(R.id.rv_qiandao);
        waitFor(() -> days.getAdapter().getItemCount() == 7 && days.getChildCount() > 1);
        return qiandao;
    }

    private static View cell(QiandaoActivity qiandao, int day) {
        return ((RecyclerView) qiandao.findViewById(R.id.rv_qiandao)).findViewHolderForAdapterPosition(day - 1).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void signInOncePerDay() {
        signIn(1001);
        QiandaoActivity qiandao = openSignin();
        TextView button = qiandao.findViewById(R.id.signin_button);
        assertEquals("签到", button.getText().toString());
        assertEquals("+10", text(cell(qiandao, 1), R.id.signin_days_context));
        assertEquals(View.VISIBLE, cell(qiandao, 1).findViewById(R.id.tv_qiandao_tip).getVisibility());
        assertEquals(View.INVISIBLE, cell(qiandao, 2).findViewById(R.id.tv_qiandao_tip).getVisibility());

        button.performClick();
        waitForToast("签到成功，获得10币");
        assertEquals(110, StandInServer.coins(1001));
        assertEquals("已签到", button.getText().toString());
        assertFalse(button.isClickable());
        assertEquals("已累计签到 1 次", text(cell(qiandao, 1), R.id.tv_qiandao_tip));

        // the same day it opens done; the next day the second day's reward is today's
        qiandao = openSignin();
        assertEquals("已签到", text(qiandao.getWindow().getDecorView(), R.id.signin_button));
        assertFalse(qiandao.findViewById(R.id.signin_button).isClickable());
        StandInServer.nextDay();
        qiandao = openSignin();
        button = qiandao.findViewById(R.id.signin_button);
        assertTrue(button.isClickable());
        assertEquals(View.VISIBLE, cell(qiandao, 2).findViewById(R.id.tv_qiandao_tip).getVisibility());
        button.performClick();
        waitFor(() -> StandInServer.coins(1001) == 120);
    }
}

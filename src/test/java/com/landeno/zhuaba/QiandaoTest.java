/*
 * Tests the daily sign-in screen opened from its link: seven days of rewards, the marker on
 * today's cell, and a button that turns to done once used. openSignin waits until all seven items
 * exist and rows are laid out, so cell() can reach a day's view by its number.
 * StandInServer.nextDay moves the server's day, so reopening offers the next day's reward.
 */
package com.landeno.zhuaba;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.landeno.zhuaba.controller.CommonInvokerActivity;
import com.landeno.zhuaba.controller.QiandaoActivity;
import com.landeno.zhuaba.server.StandInServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class QiandaoTest extends AppTestBase {

    /** Opens sign-in from its link and waits for the week of rewards. */
    private static QiandaoActivity openSignin() {
        QiandaoActivity qiandao = openLink(CommonInvokerActivity.SCHEME_SIGNIN, QiandaoActivity.class);
        RecyclerView days = qiandao.findViewById(R.id.rv_qiandao);
        // The item count comes from the server's data and the child count from layout; both are
        // needed before cell() reads a row.
        waitFor(() -> days.getAdapter().getItemCount() == 7 && days.getChildCount() > 1);
        return qiandao;
    }

    private static View cell(QiandaoActivity qiandao, int day) {
        // Days are counted from 1 and rows from 0, so day 1 is row 0.
        return row(qiandao.findViewById(R.id.rv_qiandao), day - 1);
    }

    @Test
    public void signInOncePerDay() {
        signIn(1001);
        QiandaoActivity qiandao = openSignin();
        TextView button = qiandao.findViewById(R.id.signin_button);
        assertEquals("签到", button.getText().toString());
        assertEquals("+10", text(cell(qiandao, 1), R.id.signin_days_context));
        // The tip shows only on the cell of the day to sign next; other cells keep it INVISIBLE.
        assertEquals(View.VISIBLE, cell(qiandao, 1).findViewById(R.id.tv_qiandao_tip).getVisibility());
        assertEquals(View.INVISIBLE, cell(qiandao, 2).findViewById(R.id.tv_qiandao_tip).getVisibility());

        button.performClick();
        waitForToast("签到成功，获得10币");
        // The first day's +10 takes the balance from 100 to 110; the next day's sign-in brings it
        // to 120.
        assertEquals(110, StandInServer.coins(1001));
        assertEquals("已签到", button.getText().toString());
        // Once signed, the button stops taking clicks, so reopening on the same day shows it done
        // and unclickable.
        assertFalse(button.isClickable());
        assertEquals("已累计签到 1 次", text(cell(qiandao, 1), R.id.tv_qiandao_tip));

        // the same day it opens done; the next day the second day's reward is today's
        qiandao = openSignin();
        assertEquals("已签到", text(qiandao, R.id.signin_button));
        assertFalse(qiandao.findViewById(R.id.signin_button).isClickable());
        StandInServer.nextDay();
        qiandao = openSignin();
        button = qiandao.findViewById(R.id.signin_button);
        assertTrue(button.isClickable());
        assertEquals(View.VISIBLE, cell(qiandao, 2).findViewById(R.id.tv_qiandao_tip).getVisibility());
        button.performClick();
        waitFor(() -> StandInServer.coins(1001) == 120);
    }

    @Test
    public void aTapWithoutTheDaysDoesNothing() {
        // With signin.status failing the week never loads, so the test waits for the call; a tap
        // then sends no signin.in request.
        signIn(1001);
        StandInServer.fail("signin.status");
        QiandaoActivity qiandao = openLink(CommonInvokerActivity.SCHEME_SIGNIN, QiandaoActivity.class);
        waitFor(() -> StandInServer.calls().contains("signin.status"));
        tap(qiandao.findViewById(R.id.signin_button));
        assertFalse(StandInServer.calls().contains("signin.in"));
    }
}

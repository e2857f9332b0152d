/*
 * Checks a shop's job flow on a shop screen opened through the Shop helpers, reading the Host
 * server's tables directly: listing a shop's jobs, opening one, and handing in a resume. The
 * server is reset before each test and shantou() runs after each one, so the resume counts
 * asserted here start from what reset leaves. The guest test also covers jobs that carry their own
 * page and the list of every shop's jobs reached through include.
 */
package com.zq.android_framework.fragment.company;

import static com.zq.android_framework.fragment.company.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.android_framework.activity.usercenter.LoginWoShareActivity;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.goodshantou.Host;

/** A shop's jobs, a job's detail and handing in a resume. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CompanyJobFragmentTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	@After
	public void shantouAgain() throws Exception {
		shantou();
	}

	// C20
	@Test
	public void aSignedInUserHandsInAResumeForAJob() {
		// The resume row checked below records userid "2" for this sign-in.
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		CompanyActivity shop = open("1", CompanyActivityEnum.CompanyMenu, null);
		tap(shop, "招聘信息");
		assertTrue(shows(shop, "洗车美容学徒"));
		tap(shop, "服务顾问");
		assertTrue(shows(shop, "接待客户，安排车辆服务。"));
		// The first hand-in must add exactly one resumes row, for job "2", the job opened just
		// above.
		tap(shop, R.id.layout_btn_addjob);
		assertEquals("简历投递成功", toast());
		List<Map<String, Object>> resumes = Host.server().table("resumes");
		assertEquals(1, resumes.size());
		assertEquals("2", resumes.get(0).get("userid"));
		assertEquals("2", resumes.get(0).get("jobid"));
		// A second hand-in of the same job is refused with a toast and must leave the table at one
		// row.
		tap(shop, R.id.layout_btn_addjob);
		assertEquals("您已投递过该职位", toast());
		assertEquals(1, resumes.size());
	}

	// C20: leaving the job before the resume is answered hands it in and shows nothing
	@Test
	public void leavingBeforeTheResumeIsAnsweredHandsItIn() {
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		CompanyActivity shop = open("1", CompanyActivityEnum.CompanyMenu, null);
		tap(shop, "招聘信息");
		tap(shop, "服务顾问");
		// The click is made on the view itself and the screen is left before Host.idle(), so the
		// resume request is answered only after the screen is gone, and the row must still be
		// written.
		shop.findViewById(R.id.layout_btn_addjob).performClick();
		Views.leave(shop);
		Host.idle();
		assertEquals(1, Host.server().table("resumes").size());
	}

	// C20: a guest is sent to sign in; a job with its own page opens it; Etui lists every shop's jobs
	@Test
	public void aGuestSignsInFirstAndAJobPageOpensOnTheWeb() throws Exception {
		// No one is signed in here, so handing in must start LoginWoShareActivity and write no
		// resume.
		CompanyActivity shop = open("1", CompanyActivityEnum.CompanyJob, null);
		tap(shop, "服务顾问");
		tap(shop, R.id.layout_btn_addjob);
		assertEquals(LoginWoShareActivity.class.getName(), next(shop).getComponent().getClassName());
		assertTrue(Host.server().table("resumes").isEmpty());

		// Gives the third jobs row its own page URL before the job list is included; tapping that
		// job must open WebViewActivity with the same URL in the stloadurl2014 extra.
		Host.server().table("jobs").get(2).put("joburl", "http://jobs.portal.example/3");
		Activity jobs = include(CompanyActivityEnum.CompanyJob);
		assertTrue(shows(jobs, "售后工程师"));
		tap(jobs, "洗车美容学徒");
		Intent page = next(jobs);
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://jobs.portal.example/3", page.getStringExtra("stloadurl2014"));
	}
}

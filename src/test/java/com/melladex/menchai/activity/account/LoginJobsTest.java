/*
 * Drives the account screens under Robolectric against the ShopServer test server: each test types
 * into fields by view id, clicks buttons, follows each started screen with next, and waits for
 * server-driven results before checking toasts, finished screens and the user row that UserDBUtils
 * reads back. The enterCode helper replays the SMS code the server recorded for a phone until the
 * screen moves on to RegisterPWDActivity. The registered helper creates an account through UserApi
 * without any screens. Each test uses its own phone numbers, and checks that appear on screen at
 * once are asserted straight after the click, while those that need a server reply are waited for.
 */
package com.melladex.menchai.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.melladex.menchai.AppTest;
import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.TabsActivity;
import com.melladex.menchai.api.UserApi;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Register (phone, SMS code, password), log in, find the password, bind a third-party account. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends AppTest {

	/**
	 * Casts the found view to EditText, so an id that names another kind of view fails the test
	 * with an exception.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Gives only the newest toast, so each assertion sees the message from the step just before
	 * it.
	 */
	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Types the code the server sent to phone last and presses next until the screen has it and goes on. */
	private static RegisterPWDActivity enterCode(Activity a, String phone, int field) {
		waitFor(() -> {
			// The code field id is passed in because RegisterActivity reads the code from et_phone
			// while FindPWDActivity uses et_yanzhengma.
			type(a, field, ShopServer.smsCodeFor(phone));
			a.findViewById(R.id.btn_xiayibu).performClick();
			// Typing and clicking are repeated inside the wait, so a click made before the code
			// was recorded is simply tried again. Peeking leaves the intent queued for the next
			// call below.
			Intent started = shadowOf(a).peekNextStartedActivity();
			return started != null && started.getComponent().getClassName().equals(RegisterPWDActivity.class.getName());
		});
		return next(a, RegisterPWDActivity.class);
	}

	/** A user registered through UserApi and the server, as RegisterActivity and RegisterPWDActivity do. */
	private static void registered(String phone, String password) {
		// Keeps the what value of every message UserApi posts; the handler is bound to the main
		// looper, so replies are added there.
		List<Integer> replies = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				replies.add(msg.what);
			}
		};
		Context context = RuntimeEnvironment.getApplication();
		UserApi.getRandom(handler, context, phone, "1", URLS.URL_GETRANDOM);
		// register is sent only after reply 6543 has arrived, which keeps the code request ahead
		// of the registration.
		waitFor(() -> replies.contains(6543));
		UserApi.register(handler, context, phone, password, URLS.URL_REGISTERUSER);
		waitFor(() -> replies.contains(3023));
	}

	private static UserBean storedUser(Activity a) {
		// Returns null when no user is stored, as the first test checks right after registration.
		return new UserDBUtils(a).getDbUserData();
	}

	@Test
	public void registerThenLogInFromTheAccountTab() {
		TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
		// With no stored user, tab index 3 leads to LoginActivity.
		tabs.getTabWidget().getChildTabViewAt(3).performClick();
		LoginActivity login = next(tabs, LoginActivity.class);

		login.findViewById(R.id.tv_register).performClick();
		RegisterPhoneActivity phone = next(login, RegisterPhoneActivity.class);
		type(phone, R.id.et_phone, "13800000001");
		phone.findViewById(R.id.btn_xiayibu).performClick();
		RegisterActivity code = next(phone, RegisterActivity.class);
		RegisterPWDActivity pwd = enterCode(code, "13800000001", R.id.et_phone);
		type(pwd, R.id.et_phone, "abc123");
		type(pwd, R.id.et_pwd, "abc123");
		pwd.findViewById(R.id.btn_xiayibu).performClick();
		waitFor(pwd::isFinishing);
		assertEquals("注册成功", toast());
		// A successful registration also finishes the phone and code screens that led to it.
		assertTrue(phone.isFinishing() && code.isFinishing());
		// Registering alone stores no user locally; only the login below does.
		assertNull(storedUser(tabs));

		LoginActivity again = next(pwd, LoginActivity.class);
		type(again, R.id.et_phone, "13800000001");
		type(again, R.id.et_pwd, "abc124");
		again.findViewById(R.id.btn_login).performClick();
		// The wrong password abc124 must leave the login screen open for a second try.
		waitFor(() -> "密码错误".equals(toast()));
		assertFalse(again.isFinishing());
		type(again, R.id.et_pwd, "abc123");
		again.findViewById(R.id.btn_login).performClick();
		waitFor(again::isFinishing);
		assertEquals("登录成功", toast());
		assertTrue(storedUser(tabs).getLogin_state());

		// the login screen that the registration started from is still there: back to the tabs
		login.onBackPressed();
		// After login, the same tab 3 shows AcountActivity instead, and the wait lasts until its
		// view tree holds the text 用户0001.
		waitFor(() -> tabs.getTabHost().getCurrentTab() == 0);
		tabs.getTabWidget().getChildTabViewAt(3).performClick();
		assertTrue(tabs.getCurrentActivity() instanceof AcountActivity);
		waitFor(() -> texts(tabs.getCurrentActivity().getWindow().getDecorView()).contains("用户0001"));
	}

	@Test
	public void findThePasswordThenBindWeChat() {
		// Starts from a known account with password abc123 so that the reset below can be told
		// apart from it.
		registered("13800000004", "abc123");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_findpwd).performClick();
		FindPWDActivity find = next(login, FindPWDActivity.class);
		type(find, R.id.et_phone, "13800000004");
		find.findViewById(R.id.get_random).performClick();
		RegisterPWDActivity pwd = enterCode(find, "13800000004", R.id.et_yanzhengma);
		// The same RegisterPWDActivity is reached from FindPWDActivity, and its view tree then
		// holds this heading.
		assertTrue(texts(pwd.getWindow().getDecorView()).contains("请设置新的登录密码"));
		type(pwd, R.id.et_phone, "654321");
		type(pwd, R.id.et_pwd, "654321");
		pwd.findViewById(R.id.btn_xiayibu).performClick();
		waitFor(pwd::isFinishing);
		assertEquals("密码修改成功", toast());

		LoginActivity again = next(pwd, LoginActivity.class);
		again.findViewById(R.id.tv_weixin).performClick();
		BoundActivity bound = next(again, BoundActivity.class);
		// The tv_weixin button hands type "3" to BoundActivity.
		assertEquals("3", bound.getIntent().getStringExtra("type"));
		type(bound, R.id.et_phone, "13800000004");
		type(bound, R.id.et_pwd, "abc123");
		bound.findViewById(R.id.btn_login).performClick();
		// The old password abc123 is refused now, which shows that the reset took effect.
		waitFor(() -> "密码错误".equals(toast()));
		type(bound, R.id.et_pwd, "654321");
		bound.findViewById(R.id.btn_login).performClick();
		waitFor(bound::isFinishing);
		// A successful bind also finishes the login screen, and the stored user is the bound
		// phone.
		assertTrue(again.isFinishing());
		assertEquals("13800000004", storedUser(bound).getPhone());
		assertTrue(storedUser(bound).getLogin_state());
	}

	@Test
	public void emptyFieldsWrongCodesAndARegisteredPhoneAreRefused() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The login checks run in order: phone first, then password, then the server lookup, which
		// is the only one waited for.
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请填写正确的手机号", toast());
		type(login, R.id.et_phone, "13800000009");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("密码不能为空", toast());
		type(login, R.id.et_pwd, "abc123");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> "该手机号尚未注册".equals(toast()));

		login.findViewById(R.id.tv_register).performClick();
		RegisterPhoneActivity phone = next(login, RegisterPhoneActivity.class);
		phone.findViewById(R.id.btn_xiayibu).performClick();
		assertEquals("请填写正确的手机号", toast());
		type(phone, R.id.et_phone, "13800000000");
		phone.findViewById(R.id.btn_xiayibu).performClick();
		// RegisterActivity still opens for 13800000000, and the refusal arrives later as a toast.
		RegisterActivity taken = next(phone, RegisterActivity.class);
		waitFor(() -> "该手机号已注册".equals(toast()));

		// The same phone screen is reused for a new number.
		type(phone, R.id.et_phone, "13800000002");
		phone.findViewById(R.id.btn_xiayibu).performClick();
		RegisterActivity code = next(phone, RegisterActivity.class);
		// Waits until the server holds a code, so that the wrong code 000000 is checked against a
		// real one.
		waitFor(() -> ShopServer.smsCodeFor("13800000002") != null);
		code.findViewById(R.id.btn_xiayibu).performClick();
		assertEquals("请填写验证码", toast());
		type(code, R.id.et_phone, "000000");
		code.findViewById(R.id.btn_xiayibu).performClick();
		assertEquals("请输入正确的验证码", toast());
		RegisterPWDActivity pwd = enterCode(code, "13800000002", R.id.et_phone);
		pwd.findViewById(R.id.btn_xiayibu).performClick();
		assertEquals("密码不能为空", toast());
		type(pwd, R.id.et_phone, "abc12");
		type(pwd, R.id.et_pwd, "abc12");
		pwd.findViewById(R.id.btn_xiayibu).performClick();
		// Unlike the empty and mismatch checks, this minimum-length refusal is waited for.
		waitFor(() -> "密码至少6位".equals(toast()));
		type(pwd, R.id.et_phone, "abc123");
		type(pwd, R.id.et_pwd, "abc321");
		pwd.findViewById(R.id.btn_xiayibu).performClick();
		assertEquals("两次密码不一致", toast());
		type(pwd, R.id.et_pwd, "abc123");
		pwd.findViewById(R.id.btn_xiayibu).performClick();
		waitFor(pwd::isFinishing);

		// 13800000003 was never registered, while 13800000002 was registered above, so only the
		// second gets as far as the code checks.
		FindPWDActivity find = Robolectric.buildActivity(FindPWDActivity.class).setup().get();
		find.findViewById(R.id.get_random).performClick();
		assertEquals("请填写手机号", toast());
		type(find, R.id.et_phone, "13800000003");
		find.findViewById(R.id.get_random).performClick();
		waitFor(() -> "该手机号尚未注册".equals(toast()));
		type(find, R.id.et_phone, "13800000002");
		find.findViewById(R.id.btn_xiayibu).performClick();
		assertEquals("请填写验证码", toast());
		// A five-digit code is refused with the wrong-code message.
		type(find, R.id.et_yanzhengma, "12345");
		find.findViewById(R.id.btn_xiayibu).performClick();
		assertEquals("请输入正确的验证码", toast());
	}
}

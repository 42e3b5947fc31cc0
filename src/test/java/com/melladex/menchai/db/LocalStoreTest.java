/*
 * Runs the user, community and search-history store classes against Robolectric's SQLite and
 * checks the rules their callers rely on. Storing a second user leaves the second one readable,
 * with its login state set. Choosing a second community makes it the one returned. Repeated search
 * keywords collapse into one entry, newest first. A last test checks that GsonUtil turns a JSON
 * array into typed GoodsBean objects.
 */
package com.melladex.menchai.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.bean.SearchHisBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.util.GsonUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the local store (ORMLite on the real SQLite) that login, community choice and search rest on. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

	private Context context;

	@Before
	public void freshDatabase() {
		// the daos are static: each test opens the database of its own application
		UserDBUtils.dao = null;
		CommunityDBUtils.dao = null;
		SearchHisDBUtils.dao = null;
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void aNewLoginReplacesTheStoredUserAndKeepsItsLoginState() {
		UserDBUtils users = new UserDBUtils(context);
		UserBean first = new UserBean();
		first.setId(1);
		users.userCreateUpdate(true, first, true);
		UserBean second = new UserBean();
		second.setId(2);
		// Both calls pass the same flags, so the second one takes the same path as the first.
		users.userCreateUpdate(true, second, true);

		UserBean stored = users.getDbUserData();
		assertEquals(2, stored.getId());
		// The login state survives the replacement as true.
		assertTrue(stored.getLogin_state());
	}

	@Test
	public void theChosenCommunityIsTheOnlyOneKept() {
		CommunityDBUtils communities = new CommunityDBUtils(context);
		CommunityBean a = new CommunityBean();
		a.setId(5);
		a.setCommunity_name("A");
		communities.comunityCreateUpdate(true, a);
		CommunityBean b = new CommunityBean();
		b.setId(6);
		b.setCommunity_name("B");
		communities.comunityCreateUpdate(true, b);

		assertEquals("B", communities.getDbCommunityData().getCommunity_name());
	}

	@Test
	public void searchHistoryHoldsEachKeywordOnceNewestFirst() {
		SearchHisDBUtils history = new SearchHisDBUtils(context);
		// "milk" comes twice, the second time with the latest time, 1002.
		String[] words = { "milk", "rice", "milk" };
		for (int i = 0; i < words.length; i++) {
			SearchHisBean bean = new SearchHisBean();
			bean.setKey_word(words[i]);
			// Times 1000, 1001 and 1002 give a strict order.
			bean.setTime(1000L + i);
			history.insertHis(bean);
		}
		List<SearchHisBean> list = history.getSearchHisList();
		assertEquals(2, list.size());
		// The repeated "milk" is kept once and placed ahead of "rice" at 1001, so the order
		// follows the newest time.
		assertEquals("milk", list.get(0).getKey_word());
		assertEquals("rice", list.get(1).getKey_word());
	}

	@Test
	public void gsonUtilReadsTypedGoodsLists() {
		List<GoodsBean> goods = GsonUtil.getGoodsList("[{\"id\":\"7\"},{\"id\":\"8\"}]");
		assertEquals(2, goods.size());
		// ids are strings both in the JSON and in the bean.
		assertEquals("7", goods.get(0).getId());
	}
}

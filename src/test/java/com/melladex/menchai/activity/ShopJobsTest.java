/*
 * Drives the shop screens through Robolectric against the server the URLS constants point to,
 * checking what each real screen shows, which screen it starts and what it sends. Most tests first
 * call login, which registers a phone, logs it in and stores its community, and some seed cart
 * lines with addToCart before a screen is built. Both helpers go through call, which shares the
 * single-slot got array with handler: call clears the slot, runs one request and waits until the
 * handler has copied the reply in, so requests run one after another and never overlap. The view
 * helpers at the end turn adapters, popups and pager pages into strings compared with expected
 * lists. Each test that logs in uses a phone number no other test here uses.
 */
package com.melladex.menchai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melladex.menchai.AppTest;
import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.account.LoginActivity;
import com.melladex.menchai.activity.address.CommunityListActivity;
import com.melladex.menchai.activity.address.OpenCityListActivity;
import com.melladex.menchai.activity.home.HomeRecommentCateFourActivity;
import com.melladex.menchai.activity.home.HomeRecommentCateThreeActivity;
import com.melladex.menchai.activity.home.HomeRecommentCateTwoActivity;
import com.melladex.menchai.activity.home.NoticeDetailsActivity;
import com.melladex.menchai.activity.home.PropertyActivity;
import com.melladex.menchai.activity.home.RecommendActivity;
import com.melladex.menchai.activity.locker.GoodsStoreActivity;
import com.melladex.menchai.activity.order.AddOrderActivity;
import com.melladex.menchai.activity.service.ConvenienceActivity;
import com.melladex.menchai.activity.shopping.GoodsCommentListActivity;
import com.melladex.menchai.activity.shopping.GoodsDetailsActivity;
import com.melladex.menchai.activity.shopping.GoodsListActivity;
import com.melladex.menchai.api.AddressApi;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.api.UserApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.bean.GoodsComment;
import com.melladex.menchai.bean.GoodsListResp;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Home, classify and goods lists, search, goods details and the cart,
 * through the real screens against the stand-in shop server; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest extends AppTest {

	// ---------------------------------------------------------------- home

	@Test
	public void homeShowsTheCommunitysShopAndOpensTheRecommendations() {
		// The login comes before the tabs are built because home reads the stored community, which
		// is why tv_dizhi shows 曲江花园 below.
		login("13900160401");
		HomeActivity home = (HomeActivity) tabs(0).getCurrentActivity();
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gv_showimg_img);
		// The seven category cells and the banner pager's adapter arrive after the screen is
		// built, so both are waited for together before anything is read.
		waitFor(() -> grid.getCount() == 7 && ((ViewPager) home.findViewById(R.id.vp)).getAdapter() != null);
		assertEquals("曲江花园", text(home, R.id.tv_dizhi));
		waitFor(() -> ((AdapterView<?>) home.findViewById(R.id.listView)).getCount() == 2);
		// the category cells: pictures alone, both rows whole in the height the page gives them
		waitFor(() -> ((ViewGroup) grid).getChildCount() == 7);
		// texts gives an empty string here because none of the seven cells shows any text.
		assertEquals("", texts(grid));
		// Cell 6 is the last of the seven, so its bottom being within the grid's height means the
		// second row is not cut off.
		assertTrue(((ViewGroup) grid).getChildAt(6).getBottom() <= grid.getHeight());
		// the chosen goods: a goods opens its details, a notice its page
		AdapterView<?> chosen = (AdapterView<?>) home.findViewById(R.id.carefully_chosen_goods_grid);
		waitFor(() -> chosen.getAdapter() != null && chosen.getCount() == 4);
		// One adapter holds four entries of two kinds: position 0 is goods 101, which opens
		// GoodsDetailsActivity, and position 2 is notice 1, which opens NoticeDetailsActivity.
		chosen.performItemClick(null, 0, 0);
		assertEquals("101", next(home, GoodsDetailsActivity.class).getIntent().getStringExtra("id"));
		chosen.performItemClick(null, 2, 2);
		assertEquals("1", next(home, NoticeDetailsActivity.class).getIntent().getStringExtra("id"));

		// another community, chosen from the title: its recommend tiles come with it
		home.findViewById(R.id.ll_title_left).performClick();
		// Picking a row here changes home itself, so the later wait reads tv_dizhi on home and not
		// on this screen.
		CommunityListActivity communities = next(home, CommunityListActivity.class);
		AdapterView<?> rows = (AdapterView<?>) communities.findViewById(R.id.list_view);
		// The rows may arrive after the adapter is set, so the wait needs 高新家园 to be present;
		// itemNamed is then called again to get its position for the tap.
		waitFor(() -> rows.getAdapter() != null && itemNamed(rows, "高新家园") >= 0);
		rows.performItemClick(null, itemNamed(rows, "高新家园"), 0);
		waitFor(() -> "高新家园".equals(text(home, R.id.tv_dizhi))
				&& home.findViewById(R.id.recomment_lay).getVisibility() == View.VISIBLE);
		assertNotNull(((ImageView) home.findViewById(R.id.iv_img1)).getDrawable());

		home.findViewById(R.id.iv_home_tuijian).performClick();
		RecommendActivity day = next(home, RecommendActivity.class);
		// The decor view's texts are searched, so the heading and the goods line may come from any
		// view in the screen.
		waitFor(() -> texts(day.getWindow().getDecorView()).contains("今日推荐：当季鲜果"));
		assertTrue(texts(day.getWindow().getDecorView()).contains("JJ级 果大肉厚 当季鲜果"));
		((AdapterView<?>) day.findViewById(R.id.lv_myposts)).performItemClick(null, 1, 1);
		assertEquals("101", next(day, GoodsDetailsActivity.class).getIntent().getStringExtra("id"));

		home.findViewById(R.id.iv_img1).performClick();
		// The tile's start does not happen at once, so the wait checks the start queue before next
		// reads it.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		HomeRecommentCateTwoActivity fruit = next(home, HomeRecommentCateTwoActivity.class);
		assertEquals("新鲜水果", text(fruit, R.id.fresh_two_data_top_txt1));
		assertEquals("国产水果", text(fruit, R.id.fresh_two_data_right_tv));
		fruit.findViewById(R.id.fresh_two_data_right_sub_lay).performClick();
		// Moves the main looper on by 400 ms so that work the tap posted with a delay of up to
		// that long runs before next looks for the started list.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		GoodsListActivity goods = next(fruit, GoodsListActivity.class);
		assertEquals("国产水果", text(goods, R.id.tv_title));
		// The list's title is the sub-category's name from the tap, and its goods are only the two
		// of that sub-category.
		waitFor(() -> titles(goods).equals("[洛川红富士苹果, 砀山酥梨]"));
	}

	// ---------------------------------------------------------------- classify and goods lists

	@Test
	public void classifyOpensAGoodsListWhosePopupsFilterAndSortIt() {
		login("13900160501");
		ClassifyActivity classify = (ClassifyActivity) tabs(1).getCurrentActivity();
		AdapterView<?> second = (AdapterView<?>) classify.findViewById(R.id.lv_suggest_list);
		AdapterView<?> third = (AdapterView<?>) classify.findViewById(R.id.gv_showimg_img);
		// Before any tap, the third-level grid already shows the children of the first
		// second-level category, 进口水果.
		waitFor(() -> names(third).equals("[车厘子, 奇异果]"));
		assertEquals("[进口水果, 国产水果, 米面粮油, 调味品, 饼干糕点, 坚果炒货, 清洁用品, 厨房用品]", names(second));
		// Position 2 is 米面粮油, so the third-level grid changes to its children, and position 0 of
		// those, 大米, opens a list with one goods.
		second.performItemClick(null, 2, 2);
		waitFor(() -> names(third).equals("[大米, 食用油]"));
		third.performItemClick(null, 0, 0);
		GoodsListActivity list = next(classify, GoodsListActivity.class);
		waitFor(() -> titles(list).equals("[五常大米 5kg]"));

		// the category popup: "全部" of the root, then a third-level category of another branch
		list.findViewById(R.id.ll_fenlei).performClick();
		// The popup is found as the latest one the application showed, not through the list
		// screen.
		View categories = latestPopup().getContentView();
		AdapterView<?> left = (AdapterView<?>) categories.findViewById(R.id.lv_goods_two);
		waitFor(() -> names(left).equals("[全部, 米面粮油, 调味品]"));
		// 全部 at position 0 stands for the whole root category, so the list grows from the one rice
		// to all three goods of the root.
		left.performItemClick(null, 0, 0);
		waitFor(() -> titles(list).equals("[五常大米 5kg, 压榨花生油 5L, 山西老陈醋 500ml]"));

		// the sort popup: cheapest first
		list.findViewById(R.id.ll_paixu).performClick();
		// The sort popup is a new window, so its content is read from latestPopup again rather
		// than from the category popup.
		AdapterView<?> orders = (AdapterView<?>) latestPopup().getContentView().findViewById(R.id.lv_order_three);
		assertEquals("[综合, 捡便宜, 经常买, 临市面]", names(orders));
		// Position 1 is 捡便宜, which orders by price from low to high, moving the 500ml vinegar
		// ahead of the rice and the oil.
		orders.performItemClick(null, 1, 1);
		waitFor(() -> titles(list).equals("[山西老陈醋 500ml, 五常大米 5kg, 压榨花生油 5L]"));

		list.findViewById(R.id.ll_fenlei).performClick();
		// Each opening of the category popup gives a new window, so left2 and right2 come from the
		// one just opened and not from categories above.
		AdapterView<?> left2 = (AdapterView<?>) latestPopup().getContentView().findViewById(R.id.lv_goods_two);
		AdapterView<?> right2 = (AdapterView<?>) latestPopup().getContentView().findViewById(R.id.lv_goods_three);
		waitFor(() -> left2.getCount() == 3);
		// Position 2 is 调味品; its third level appears in the right list with 全部 first, so position
		// 1 there is 醋 and only the vinegar is left.
		left2.performItemClick(null, 2, 2);
		waitFor(() -> names(right2).equals("[全部, 醋, 酱油]"));
		right2.performItemClick(null, 1, 1);
		waitFor(() -> titles(list).equals("[山西老陈醋 500ml]"));
	}

	// ---------------------------------------------------------------- search

	@Test
	public void searchFindsGoodsByKeywordAndKeepsTheHistory() {
		login("13900160601");
		HomeActivity home = (HomeActivity) tabs(0).getCurrentActivity();
		home.findViewById(R.id.iv_title_right).performClick();
		SearchActivity search = next(home, SearchActivity.class);
		AdapterView<?> words = (AdapterView<?>) search.findViewById(R.id.gv_hot_word);
		// Five hot words must be present before any tap, since position 3 is tapped later.
		waitFor(() -> words.getCount() == 5);

		// an empty keyword is refused: nothing opens
		search.findViewById(R.id.iv_sousuo).performClick();
		// Nothing was typed, so the search icon starts no screen and the start queue stays empty.
		assertNull(shadowOf(search).peekNextStartedActivity());

		((EditText) search.findViewById(R.id.et_sousuo)).setText("苹果");
		search.findViewById(R.id.iv_sousuo).performClick();
		GoodsListActivity found = next(search, GoodsListActivity.class);
		waitFor(() -> titles(found).equals("[洛川红富士苹果]"));

		// a hot word searches by its id
		words.performItemClick(null, 3, 3);
		GoodsListActivity nuts = next(search, GoodsListActivity.class);
		waitFor(() -> titles(nuts).equals("[每日坚果 30包]"));

		((EditText) search.findViewById(R.id.et_sousuo)).setText("大米");
		search.findViewById(R.id.iv_sousuo).performClick();
		// The result is not checked; this search only puts 大米 into the history ahead of 苹果.
		next(search, GoodsListActivity.class);
		// lay_his fills the words grid with the history, newest first, so position 1 is the older
		// 苹果 and repeats its search.
		search.findViewById(R.id.lay_his).performClick();
		assertEquals("[大米, 苹果]", names(words));
		words.performItemClick(null, 1, 1);
		GoodsListActivity again = next(search, GoodsListActivity.class);
		waitFor(() -> titles(again).equals("[洛川红富士苹果]"));
	}

	// ---------------------------------------------------------------- goods details

	@Test
	public void goodsDetailsShowTheGoodsCollectShareCommentAndBuyIt() {
		login("13900160701");
		HomeActivity home = (HomeActivity) tabs(0).getCurrentActivity();
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gv_showimg_img);
		waitFor(() -> grid.getCount() == 7);
		// Category cell 1 opens the GoodsListActivity whose grid holds the apple goods.
		grid.performItemClick(null, 1, 1);
		GoodsListActivity list = next(home, GoodsListActivity.class);
		// cellOf builds the cell from the adapter, so the tap goes to that cell's own click
		// listener and not to the grid's item click.
		cellOf(list, R.id.grid_view, "洛川红富士苹果").performClick();
		GoodsDetailsActivity details = next(list, GoodsDetailsActivity.class);
		waitFor(() -> "洛川红富士苹果".equals(text(details, R.id.tv_goodsname)));
		assertEquals("￥19.90", text(details, R.id.tv_price));
		// The comment count of 2 matches the two comments the comment list of this goods shows
		// later.
		assertEquals("评论(已有评论2条)", text(details, R.id.tv_discusscount));
		assertEquals("陕西洛川", text(details, R.id.tv_chandi));

		// collect, then uncollect: the icon follows the server's answer to GOODS_IS_COLLECT
		View collect = details.findViewById(R.id.iv_goods_collect);
		collect.performClick();
		// drawableOf gives the resource id the shown drawable was made from, so the icon is
		// compared by resource and not by picture.
		waitFor(() -> drawableOf(collect) == R.drawable.goods_collect_press);
		collect.performClick();
		waitFor(() -> drawableOf(collect) == R.drawable.goods_collect);

		details.findViewById(R.id.iv_goodsshare).performClick();
		PopupWindow share = latestPopup();
		share.getContentView().findViewById(R.id.weixin).performClick();
		// the share stand-in reports success, which the popup shows as its (empty) toast
		assertEquals("", ShadowToast.getTextOfLatestToast());
		// The share popup is dismissed once the share has been handled.
		assertFalse(share.isShowing());

		details.findViewById(R.id.ll_discuss).performClick();
		GoodsCommentListActivity comments = next(details, GoodsCommentListActivity.class);
		waitFor(() -> texts(comments.getWindow().getDecorView()).contains("脆甜，还会再买。"));

		// the cart button opens the standards; a value is picked and the quantity kept at 1
		details.findViewById(R.id.iv_goods_cart).performClick();
		PopupWindow standards = latestPopup();
		waitFor(() -> standardCount(standards) == 1);
		// Picks value 1 of the only standard, i.e. the second value offered.
		pickStandard(standards.getContentView(), 0, 1);
		standards.getContentView().findViewById(R.id.ok).performClick();
		waitFor(() -> !standards.isShowing());
		// The popup closing and this toast both follow the server's reply to the add, which is why
		// the closing is waited for first.
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());

		// buy now hands the one goods with its standard to the order screen
		details.findViewById(R.id.iv_gooods_buy).performClick();
		PopupWindow buy = latestPopup();
		waitFor(() -> standardCount(buy) == 1);
		// Value 0 of the standard is 规格:5斤装, which is what the order screen receives for goods
		// 103.
		pickStandard(buy.getContentView(), 0, 0);
		buy.getContentView().findViewById(R.id.ok).performClick();
		// The order screen is not built; only the Intent started for it is read.
		Intent order = shadowOf(details).getNextStartedActivity();
		assertEquals(AddOrderActivity.class.getName(), order.getComponent().getClassName());
		GoodsBean bought = ((GoodsListResp) order.getSerializableExtra("list")).getData().get(0);
		// type is "0" for buy now; a checkout from the cart gives "1", as the cart test shows.
		assertEquals("0 103 规格:5斤装 1", order.getStringExtra("type") + " " + bought.getId() + " "
				+ bought.getGood_standards() + " " + bought.getNum());
	}

	// ---------------------------------------------------------------- cart

	@Test
	public void cartChangesQuantitiesSelectsDeletesAndChecksOut() {
		login("13900160801");
		// Cart lines are added through the API so that the cart tab starts with exactly these two
		// rows.
		addToCart("103", "规格:10斤装", 1);
		addToCart("108", "口味:原味", 2);
		ShoppingCartActivity cart = (ShoppingCartActivity) tabs(2).getCurrentActivity();
		ListView rows = (ListView) cart.findViewById(R.id.lv_goods);
		waitFor(() -> rows.getChildCount() == 2);
		// nothing chosen yet: only the delivery fee
		assertEquals("合计：￥5.0", text(cart, R.id.tv_zongjia));

		click(cart.findViewById(R.id.tv_check_all));
		// With both lines chosen the goods come to 33.7 and the delivery fee is free; unchoosing
		// row 1 leaves 19.9 for the apples plus a 5.0 fee, 24.9, so the biscuit line costs 13.8
		// and the fee only applies below some total between 19.9 and 33.7.
		assertEquals("合计：￥33.7 配送费:免费", text(cart, R.id.tv_zongjia) + " " + text(cart, R.id.tv_peisongfei));
		click(rows.getChildAt(1));
		assertEquals("合计：￥24.9 配送费:￥5.0", text(cart, R.id.tv_zongjia) + " " + text(cart, R.id.tv_peisongfei));

		// edit: one more of the apples, then delete the biscuits
		click(cart.findViewById(R.id.tv_edite));
		// In edit mode each row shows its nv view, and the add button is only tapped once that is
		// shown.
		waitFor(() -> rows.getChildAt(0).findViewById(R.id.nv).isShown());
		rows.getChildAt(0).findViewById(R.id.iv_add).performClick();
		// The count goes from x1 to x2 only after the server has taken the change, so it is waited
		// for.
		waitFor(() -> "x2".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_good_number)).getText().toString()));
		click(rows.getChildAt(1));
		// In edit mode btn_goumai deletes the chosen lines, which here is only row 1, the
		// biscuits.
		click(cart.findViewById(R.id.btn_goumai));
		waitFor(() -> rows.getChildCount() == 1);

		click(cart.findViewById(R.id.tv_edite));
		click(cart.findViewById(R.id.tv_check_all));
		// After the edit mode is left and all is chosen, only the apples remain: 2 × 19.9 = 39.8.
		assertEquals("合计：￥39.8", text(cart, R.id.tv_zongjia));
		cart.findViewById(R.id.btn_goumai).performClick();
		Intent order = shadowOf(cart).getNextStartedActivity();
		assertEquals(AddOrderActivity.class.getName(), order.getComponent().getClassName());
		GoodsBean line = ((GoodsListResp) order.getSerializableExtra("list")).getData().get(0);
		// The cart hands the line's good_id, where buy now hands the goods' id, and type "1" marks
		// a checkout from the cart.
		assertEquals("1 103 规格:10斤装 2", order.getStringExtra("type") + " " + line.getGood_id() + " "
				+ line.getGood_standards() + " " + line.getNum());
	}

	// ---------------------------------------------------------------- the rules the jobs rest on

	@Test
	public void homeAsksForACommunityThenRoutesItsFixedEntriesAndTilesBySize() {
		// No login has happened and no location is available, so home has no community to show.
		HomeActivity fresh = tab(HomeActivity.class);
		// nothing kept and no location: a first start sends the user to choose a city
		assertEquals("定位失败,请选择所在小区", ShadowToast.getTextOfLatestToast());
		assertEquals(OpenCityListActivity.class.getName(), started(fresh));

		login("13900160402");
		HomeActivity home = tab(HomeActivity.class);
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gv_showimg_img);
		waitFor(() -> grid.getCount() == 7);
		// Positions 0, 5 and 6 each open a fixed screen whatever the server sends; position 1
		// opens a goods list, as the details test shows.
		grid.performItemClick(null, 0, 0);
		assertEquals(GoodsStoreActivity.class.getName(), started(home));
		grid.performItemClick(null, 5, 5);
		assertEquals(ConvenienceActivity.class.getName(), started(home));
		grid.performItemClick(null, 6, 6);
		assertEquals(PropertyActivity.class.getName(), started(home));

		// the tiles come with the page of the stored community, and again with a chosen one (8004,
		// as CommunityListActivity sends it)
		waitFor(() -> home.findViewById(R.id.recomment_lay).getVisibility() == View.VISIBLE);
		// Message 8004 carrying the stored community is what the community list sends to home, so
		// the tiles are loaded again for it.
		HomeActivity.homeHandler_.obtainMessage(8004, new CommunityDBUtils(home).getDbCommunityData()).sendToTarget();
		waitFor(() -> home.findViewById(R.id.recomment_lay).getVisibility() == View.VISIBLE);
		// Each tile opens its own screen: iv_img1 opens the two-level screen in the first test,
		// iv_img2 the three-level and iv_img7 the four-level one.
		home.findViewById(R.id.iv_img2).performClick();
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(HomeRecommentCateThreeActivity.class.getName(), started(home));
		home.findViewById(R.id.iv_img7).performClick();
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(HomeRecommentCateFourActivity.class.getName(), started(home));
	}

	@Test
	public void theCartPricesAndSellsOnlyChosenLinesOnSaleAndSelfPickupIsFree() {
		login("13900160802");
		// Neither goods has a standard, so the standard is sent as an empty string.
		addToCart("107", "", 1);
		addToCart("106", "", 20);
		// buying one of the 20 left leaves the cart's 20 without stock: that line is shown, not sold
		String order = "{\"userId\":\"" + new UserDBUtils(RuntimeEnvironment.getApplication()).getDbUserData().getId()
				+ "\",\"goods\":[{\"goodId\":\"106\",\"goodNumber\":1}],\"receiverName\":\"王\","
				+ "\"receiverPhone\":\"13900160802\",\"receiverAddr\":\"1号楼\",\"communityId\":\"1\"}";
		call(got, () -> GoodsApi.orderAdd(handler, RuntimeEnvironment.getApplication(), order, URLS.ORDER_SUBMIT));
		// The order id is kept so the finally block can cancel this order even when an assertion
		// fails.
		String orderId = (String) got[0].obj;
		try {
			ShoppingCartActivity cart = tab(ShoppingCartActivity.class);
			ListView rows = (ListView) cart.findViewById(R.id.lv_goods);
			waitFor(() -> rows.getChildCount() == 2);
			// Row 1 is the goods 106 line of 20, shown with the 过期商品 mark because the stock left
			// is now below 20.
			assertTrue(texts(rows.getChildAt(1)).contains("过期商品"));

			click(cart.findViewById(R.id.tv_check_all));
			// Only the goods 107 line is priced: 8.5 plus the 5.0 delivery fee is 13.5; the line
			// without stock adds nothing.
			assertEquals("合计：￥13.5 配送费:￥5.0", text(cart, R.id.tv_zongjia) + " " + text(cart, R.id.tv_peisongfei));

			click(cart.findViewById(R.id.iv_post_order_type));
			// iv_chuanyue in the delivery popup picks self-pickup, which takes the fee to free and
			// the total down to the goods' 8.5.
			click(latestPopup().getContentView().findViewById(R.id.iv_chuanyue));
			assertEquals("自提点提货 合计：￥8.5 配送费:免费", text(cart, R.id.iv_post_order_type) + " "
					+ text(cart, R.id.tv_zongjia) + " " + text(cart, R.id.tv_peisongfei));
			click(cart.findViewById(R.id.btn_goumai));
			Intent checkout = shadowOf(cart).getNextStartedActivity();
			List<GoodsBean> bought = ((GoodsListResp) checkout.getSerializableExtra("list")).getData();
			// Checkout hands one line, goods 107, and the peisong extra carries 3 after the
			// self-pickup choice.
			assertEquals("1 107 3", bought.size() + " " + bought.get(0).getGood_id() + " " + checkout.getSerializableExtra("peisong"));

			// a line taken down to 0 stays in the cart; deleting needs a chosen line (the reload unchose them)
			click(cart.findViewById(R.id.tv_edite));
			click(rows.getChildAt(0).findViewById(R.id.iv_del));
			waitFor(() -> "x0".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_good_number)).getText().toString()));
			click(cart.findViewById(R.id.btn_goumai));
			assertEquals("请勾选您要删除的商品", ShadowToast.getTextOfLatestToast());
			// chosen, the 0 line and the line without stock are neither priced nor bought
			click(cart.findViewById(R.id.tv_edite));
			click(cart.findViewById(R.id.tv_check_all));
			// Neither the 0 line nor the line without stock is priced, and with no priced line not
			// even the delivery fee is added.
			assertEquals("合计：￥0.0", text(cart, R.id.tv_zongjia));
			click(cart.findViewById(R.id.btn_goumai));
			assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());
		} finally {
			// Cancels the order placed through the API at the start of this test.
			call(got, () -> GoodsApi.orderConsle(handler, RuntimeEnvironment.getApplication(), orderId, URLS.ORDER_DELETE));
		}
	}

	@Test
	public void theStandardsPopupWantsEveryStandardAQuantityAndStockBeforeTheCart() {
		login("13900160702");
		// The list is built directly with rootId 4, as a category tap would start it.
		GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class,
				new Intent().putExtra("rootId", "4")).setup().get();
		click(cellOf(list, R.id.grid_view, "薰衣草洗衣液 2kg").findViewById(R.id.iv_gouwuche));
		PopupWindow popup = latestPopup();
		View content = popup.getContentView();
		// The goods' standards load behind a dialog, so the count of 0 is only read once that
		// dialog has closed.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, standardCount(popup));
		// no standards: the quantity alone counts; 0 is refused, more than the stock the server refuses
		click(content.findViewById(R.id.iv_del));
		// The quantity decrease followed by a confirm is refused on the screen, before anything is
		// sent.
		click(content.findViewById(R.id.ok));
		assertEquals("请选择数量", ShadowToast.getTextOfLatestToast());
		((EditText) content.findViewById(R.id.tv_num)).setText("71");
		click(content.findViewById(R.id.ok));
		// 71 is one more than the 70 in stock, so the server refuses and the popup stays open for
		// another try.
		waitFor(() -> "库存不足，仅剩70件".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(popup.isShowing());
		((EditText) content.findViewById(R.id.tv_num)).setText("2");
		click(content.findViewById(R.id.ok));
		// 2 is within the stock, so the add succeeds and the popup closes.
		waitFor(() -> !popup.isShowing());

		// with a standard: nothing is sent until a value is picked
		click(cellOf(list, R.id.grid_view, "三层抽纸 6包").findViewById(R.id.iv_gouwuche));
		PopupWindow paper = latestPopup();
		waitFor(() -> standardCount(paper) == 1);
		// The one standard has no value picked yet, so the confirm only shows a toast and sends
		// nothing.
		click(paper.getContentView().findViewById(R.id.ok));
		assertEquals("请选择[规格]种类", ShadowToast.getTextOfLatestToast());
		pickStandard(paper.getContentView(), 0, 1);
		click(paper.getContentView().findViewById(R.id.ok));
		waitFor(() -> !paper.isShowing());
		// the same goods and standard again is the same cart line
		addToCart("111", "规格:12包", 1);
		ShoppingCartActivity cart = tab(ShoppingCartActivity.class);
		ListView rows = (ListView) cart.findViewById(R.id.lv_goods);
		waitFor(() -> rows.getChildCount() == 2);
		// Row 0 is the detergent added with quantity 2, and row 1 is the paper towels at 1 + 1.
		assertEquals("x2 x2", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_good_number)).getText() + " "
				+ ((TextView) rows.getChildAt(1).findViewById(R.id.tv_good_number)).getText());
		assertEquals("规格:12包", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_goods_standard)).getText().toString());
	}

	@Test
	public void loggedOutTheDetailsActionsAskForALogin() {
		// No login has happened, so the four actions below have no stored user.
		GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class,
				new Intent().putExtra("id", "103")).setup().get();
		waitFor(() -> "洛川红富士苹果".equals(text(details, R.id.tv_goodsname)));
		// iv_gouwuche is checked on the details screen too, next to the collect, cart and buy
		// buttons.
		for (int id : new int[] { R.id.iv_goods_collect, R.id.iv_goods_cart, R.id.iv_gooods_buy, R.id.iv_gouwuche }) {
			click(details.findViewById(id));
			next(details, LoginActivity.class);
			// A null latest popup means none of the four taps ever showed a standards popup.
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		}
	}

	@Test
	public void theCommentTabsFilterByStars() {
		GoodsCommentListActivity comments = Robolectric.buildActivity(GoodsCommentListActivity.class,
				new Intent().putExtra("id", "103").putExtra("num", "2")).setup().get();
		// Page 0 holds both comments of goods 103, pages 1 to 3 each hold the comments of one star
		// filter, and page 2 holds none.
		String[] expected = { "[有两个磕碰了。, 脆甜，还会再买。]", "[脆甜，还会再买。]", "[]", "[有两个磕碰了。]" };
		ViewPager pager = (ViewPager) comments.findViewById(R.id.pvr_user_pager);
		for (int i = 0; i < 4; i++) {
			final int page = i;
			// commentsOn returns null while a page is still loading, so the wait retries until the
			// page matches.
			waitFor(() -> expected[page].equals(commentsOn(pager, page)));
		}
	}

	@Test
	public void aGoodsListSearchNeedsAKeywordAndAnEmptyCategoryShowsNoGoods() {
		login("13900160502");
		GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class,
				new Intent().putExtra("rootId", "4").putExtra("pId", "4202")).setup().get();
		waitFor(() -> list.findViewById(R.id.list_no_data_lay).getVisibility() == View.VISIBLE);
		assertEquals("[]", titles(list));

		click(list.findViewById(R.id.im_title_right));
		// An empty keyword is refused on the screen with a toast and starts no search.
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		// a typed keyword searches the chosen category only
		((EditText) list.findViewById(R.id.et_sousuo)).setText("保鲜膜");
		click(list.findViewById(R.id.im_title_right));
		waitFor(() -> list.findViewById(R.id.list_no_data_lay).getVisibility() == View.VISIBLE);
		list.findViewById(R.id.ll_fenlei).performClick();
		AdapterView<?> left = (AdapterView<?>) latestPopup().getContentView().findViewById(R.id.lv_goods_two);
		waitFor(() -> left.getCount() == 3);
		// Picking 全部 keeps the typed keyword, so searching the whole root finds the one goods that
		// 4202 did not have.
		left.performItemClick(null, 0, 0);
		waitFor(() -> titles(list).equals("[食品级保鲜膜]"));
	}

	// ---------------------------------------------------------------- setup through the server

	/** A resident registered (first time) and logged in through UserApi, living in 曲江花园. */
	private void login(String phone) {
		Context context = RuntimeEnvironment.getApplication();
		// getRandom, register and login must run in this order; each call waits for its reply
		// before the next request starts.
		call(got, () -> UserApi.getRandom(handler, context, phone, "1", URLS.URL_GETRANDOM));
		call(got, () -> UserApi.register(handler, context, phone, "secret1", URLS.URL_REGISTERUSER));
		call(got, () -> UserApi.login(handler, context, "1", phone, "secret1", "", "", "", URLS.URL_LOGIN));
		// 2012 is the message login answers with when it succeeds.
		assertEquals(2012, got[0].what);
		// Area 610113 is asked for its communities, and the first one is stored as the home
		// community.
		call(got, () -> AddressApi.getComByAreaId(handler, context, "610113", URLS.GETCOM_BYAREAID));
		// what CommunityListActivity hands to HomeActivity (8004), which stores it
		CommunityBean community = ((List<CommunityBean>) got[0].obj).get(0);
		assertEquals("曲江花园", community.getCommunity_name());
		// Stores the community the same way home does on receiving 8004.
		new CommunityDBUtils(context).comunityCreateUpdate(true, community);
		assertNotNull(new UserDBUtils(context).getDbUserData());
	}

	/** What the standards popup's confirm sends for the logged-in user (CART_ADD_GOODS). */
	private void addToCart(String goodId, String standard, int number) {
		Context context = RuntimeEnvironment.getApplication();
		// The cart line is sent as JSON built by hand, with the stored user's id and the number as
		// strings.
		String cart = "{\"standard\":\"" + standard + "\",\"userId\":\"" + new UserDBUtils(context).getDbUserData().getId()
				+ "\",\"price\":\"0\",\"number\":\"" + number + "\",\"goodId\":\"" + goodId + "\"}";
		call(got, () -> GoodsApi.cartAddGoods(handler, context, cart, URLS.CART_ADD_GOODS));
		// 7119 is the message cartAddGoods answers with once the line is added.
		assertEquals(7119, got[0].what);
	}

	/**
	 * A single slot that call clears and the handler fills, so it holds the reply to the last
	 * request only.
	 */
	private final Message[] got = new Message[1];
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The message is copied because the Looper recycles the one it dispatched once
			// handleMessage returns.
			got[0] = Message.obtain(msg);
		}
	};

	private static void call(Message[] got, Runnable request) {
		// Clearing first lets the wait tell the new reply from the previous one.
		got[0] = null;
		request.run();
		waitFor(() -> got[0] != null);
	}

	// ---------------------------------------------------------------- views

	/** The main screen, with the tab at index tapped (home is open from the start). */
	static TabsActivity tabs(int index) {
		TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
		// Home is the tab open at start, so index 0 needs no tap.
		if (index > 0) {
			tabs.getTabWidget().getChildTabViewAt(index).performClick();
		}
		return tabs;
	}

	/** A screen of TabsActivity's tabs alone, started as its tab starts it (an Intent of its class). */
	static <T extends Activity> T tab(Class<T> screen) {
		// Built alone with an explicit Intent naming its class, as the tab would start it, but
		// without TabsActivity around it.
		return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	/** A tap, and what it posts to the screen's handler. */
	static void click(View view) {
		// Fails when the view has no click listener, and then runs what the tap posted to the main
		// looper.
		assertTrue(view.performClick());
		ShadowLooper.idleMainLooper();
	}

	/** The screen the given one started last (not started here). */
	static String started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Gives null when the screen started nothing.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int drawableOf(View image) {
		// Takes any View but reads it as an ImageView, and fails with a ClassCastException for any
		// other kind.
		return shadowOf(((android.widget.ImageView) image).getDrawable()).getCreatedFromResId();
	}

	static PopupWindow latestPopup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(popup);
		// A popup the application showed that is already closed fails the check, so the popup read
		// is always the one open now.
		assertTrue(popup.isShowing());
		return popup;
	}

	/** The goods titles a goods list shows. */
	static String titles(GoodsListActivity list) {
		AdapterView<?> grid = (AdapterView<?>) list.findViewById(R.id.grid_view);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			out.add(((GoodsBean) grid.getAdapter().getItem(i)).getGood_title());
		}
		// A hidden grid reads as "[]" whatever its adapter holds, which is how an empty category
		// shows.
		return grid.getVisibility() == View.VISIBLE ? out.toString() : "[]";
	}

	/** The names a list of categories, sort orders or keywords shows. */
	static String names(AdapterView<?> list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter with no recycled view, and its joined texts
			// are trimmed to one name.
			out.add(texts(list.getAdapter().getView(i, null, (ViewGroup) list)).trim());
		}
		return out.toString();
	}

	static int itemNamed(AdapterView<?> list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Only CommunityBean items are matched by name; other items are skipped, and -1 is
			// returned when none matches.
			if (item instanceof CommunityBean && name.equals(((CommunityBean) item).getCommunity_name())) {
				return i;
			}
		}
		return -1;
	}

	/** The comments a page of the comment tabs shows ("[]" for its no-comments view), null while loading. */
	static String commentsOn(ViewPager pager, int page) {
		android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentActivity) pager.getContext())
				.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + page);
		if (f == null || f.getView() == null) {
			return null;
		}
		View list = f.getView().findViewById(R.id.lv_myposts);
		if (list.getVisibility() != View.VISIBLE) {
			// When neither the list nor the no-data view is visible, the page is still loading and
			// null is returned.
			return f.getView().findViewById(R.id.list_no_data_lay).getVisibility() == View.VISIBLE ? "[]" : null;
		}
		AdapterView<?> rows = (AdapterView<?>) list;
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			Object item = rows.getAdapter().getItem(i);
			if (item instanceof GoodsComment) {
				out.add(((GoodsComment) item).getContent());
			}
		}
		// A visible list with no comments yet also gives null, so a waiting caller keeps trying.
		return out.isEmpty() ? null : out.toString();
	}

	static int standardCount(PopupWindow popup) {
		return ((AdapterView<?>) popup.getContentView().findViewById(R.id.lv_goods_standards)).getCount();
	}

	/** The cell of an adapter view showing the given text, once the list has it. */
	static View cellOf(Activity activity, int listId, String textShown) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		View[] found = new View[1];
		// Each try builds the cells again from the start, since the adapter may fill or change
		// between tries.
		waitFor(() -> {
			found[0] = null;
			for (int i = 0; i < list.getAdapter().getCount() && found[0] == null; i++) {
				View cell = list.getAdapter().getView(i, null, (ViewGroup) list);
				if (texts(cell).contains(textShown)) {
					found[0] = cell;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Picks value `value` of standard `row` in the standards popup, as a tap on it does. */
	static void pickStandard(View popup, int row, int value) {
		AdapterView<?> rows = (AdapterView<?>) popup.findViewById(R.id.lv_goods_standards);
		View rowView = rows.getAdapter().getView(row, null, (ViewGroup) rows);
		AdapterView<?> values = (AdapterView<?>) rowView.findViewById(R.id.horizontalListView);
		// A real value view is passed so that the click listener receives the view it would get
		// from a tap.
		values.performItemClick(values.getAdapter().getView(value, null, (ViewGroup) values), value, value);
	}
}

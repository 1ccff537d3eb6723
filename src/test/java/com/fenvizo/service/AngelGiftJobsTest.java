/*
 * Robolectric tests that drive the angel's gifting, donating, message, referral and QR-card
 * screens against a local HTTP server, then check both the UI and the server's own records. Each
 * test logs in through userTab, opens a screen from the 我的 tab, types into fields and taps
 * buttons. It then polls with waitUntil until an asynchronous reply shows up. Static helpers
 * handle the common waits: rows appearing, the waiting dialog closing, a refused submit leaving no
 * request, and reading a QR bitmap or a Glide-loaded avatar back out of an ImageView. The api
 * helper posts straight to the server so a test can see the other user's side of a transfer.
 */
package com.fenvizo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.fenvizo.service.activitys.CaptureActivity;
import com.fenvizo.service.activitys.MainActivity;
import com.fenvizo.service.activitys.MyMessageListActivity;
import com.fenvizo.service.activitys.TuiJianActivity;
import com.fenvizo.service.activitys.TuiJianListActivity;
import com.fenvizo.service.activitys.UserCodeInfoActivity;
import com.fenvizo.service.activitys.ZengSongActivity;
import com.fenvizo.service.activitys.ZengSongListActivity;
import com.fenvizo.service.activitys.ZhiJuanActivity;
import com.fenvizo.service.activitys.ZhijuanListActivity;
import com.fenvizo.service.model.Message;
import com.fenvizo.service.model.Money;
import com.fenvizo.service.model.User;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** J29 gift peas, J30 gift records, J31 donate peas, J32 messages, J34 referrals (angel 10001), J35 QR card and avatar (partner 10004). */
public class AngelGiftJobsTest extends ServerTest {


	/**
	 * Polls until the TextView with the given id shows exactly the expected string, using the
	 * expected text as the wait's label.
	 */
	static void waitText(final Activity a, final int id, final String expected) throws Exception {
		waitUntil(expected, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(a, id).equals(expected);
			}
		});
	}

	/**
	 * Finds the lv_comment list under root and waits until it has rows and the window no longer
	 * needs layout, so getChildAt returns drawn rows rather than null.
	 */
	static ListView listOf(final Activity a, View root) throws Exception {
		final ListView list = (ListView) root.findViewById(R.id.lv_comment);
		waitUntil("rows", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getCount() > 0 && !a.getWindow().getDecorView().isLayoutRequested();
			}
		});
		return list;
	}

	/** No waiting dialog opened, so no request left. */
	static void assertNothingSent(String toast) {
		// The check's own toast must be the latest one, which shows the button reached validation.
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Each request opens a waiting dialog, so a missing or hidden latest dialog means nothing
		// was sent.
		assertTrue(dialog == null || !dialog.isShowing());
		shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click only after this
	}

	/** Picks a row of the date pop-up and waits for the titled reload. */
	static void dateFilter(Activity a, int row, String title) throws Exception {
		// Opens the date pop-up from the title bar's right button and taps the chosen row.
		click(a, R.id.llyt_commont_rigth);
		popup().findViewById(row).performClick();
		assertEquals(title, text(a, R.id.tv_title));
		// The reload opens the waiting dialog, so the rows are in once that dialog is hidden
		// again.
		waitUntil("the filtered rows", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		});
	}

	/** Reads the QR code shown in the image view as a camera frame (luminance plane) would carry it. */
	static String scan(ImageView view) {
		// Assumes the activity set a BitmapDrawable; the pixels are copied out row by row into px,
		// with stride w.
		Bitmap qr = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int w = qr.getWidth(), h = qr.getHeight();
		int[] px = new int[w * h];
		qr.getPixels(px, 0, w, 0, 0, w, h);
		// Sized like an NV21 frame: w*h luma bytes followed by w*h/2 chroma bytes, which stay
		// zero. A 100x100 code gives 15000 bytes, of which the first 10000 are luma.
		byte[] yuv = new byte[w * h * 3 / 2];
		for (int i = 0; i < px.length; i++) {
			// Grey level as a weighted sum whose weights add to 1000, so white (255,255,255) gives
			// 255 (byte -1) and black gives 0. The decoder sees dark modules as low luma.
			yuv[i] = (byte) ((Color.red(px[i]) * 299 + Color.green(px[i]) * 587 + Color.blue(px[i]) * 114) / 1000);
		}
		// Decoded by the same routine the scanner screen uses on camera frames, so this also tests
		// that path.
		return CaptureActivity.decode(yuv, w, h);
	}

	/**
	 * The width of the picture Glide loaded into the view (seeded avatars are 16 wide), or 0 while none. It comes
	 * cross-faded, or straight from the memory cache, each time wrapped in Glide's squaring drawable.
	 */
	static int shownWidth(ImageView view) {
		Drawable d = view.getDrawable();
		if (d instanceof TransitionDrawable) {
			// Layer 1 of a cross-fade is the incoming picture; layer 0 is the placeholder being
			// faded out.
			d = ((TransitionDrawable) d).getDrawable(1);
		}
		// getCurrent unwraps state-list style drawables to the one actually drawn; a null drawable
		// falls through to 0.
		d = d == null ? null : d.getCurrent();
		return d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap().getWidth() : 0;
	}

	/** A direct call to the stand-in, for the other user's side. */
	JsonObject api(String path, String params) throws Exception {
		// Every endpoint lives under /App/ on the test server; the request becomes a POST because
		// output is enabled and a body is written.
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/App/" + path).openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(params.getBytes("UTF-8"));
		out.close();
		// Reads the whole reply as one JSON object; a non-object reply throws here.
		return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
	}

	@Test
	public void giftPeasWithCodeAndPayPassword() throws Exception {
		// Logs in as angel 13800000001, whose seeded balance is 5000.00.
		MainActivity main = userTab(R.id.tv_choose_login_type_angle, "13800000001");
		click(main, R.id.llyt_my_my_zhuangzeng);
		final ZengSongActivity gift = next(main, ZengSongActivity.class);
		assertEquals("5000.00个", text(gift, R.id.tv_zengsong_dou_num));
		assertEquals("138****0001", text(gift, R.id.tv_zengsong_phone));
		click(gift, R.id.iv_zengsong_scan);
		ShadowActivity.IntentForResult scanner = shadowOf(gift).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
		// Delivers the scanner's result by hand; the scanned user id is copied into the recipient
		// field.
		shadowOf(gift).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("result", "10011"));
		assertEquals("10011", text(gift, R.id.et_zengsong_user_name));
		type(gift, R.id.et_zengsong_num, "25.5");
		type(gift, R.id.et_zengsong_pay_pwd, "654321");
		// The literal field name is typed as the code; since no code has been requested yet, the
		// check must still reject it.
		type(gift, R.id.et_zengsong_code, "mStrCode"); // no code was sent yet
		click(gift, R.id.btn_zengsong_sure);
		assertNothingSent("验证码错误");
		// Tapping the code button requests an SMS code; the button then shows a countdown ending
		// in "s".
		click(gift, R.id.tv_zengsong_code);
		waitUntil("the code", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(gift, R.id.tv_zengsong_code).endsWith("s");
			}
		});
		// Retyped because the failed check may have cleared these fields.
		type(gift, R.id.et_zengsong_pay_pwd, "654321");
		type(gift, R.id.et_zengsong_code, "abc");
		click(gift, R.id.btn_zengsong_sure);
		assertNothingSent("验证码错误");
		// Reads the code the activity stored from the server's reply, so the right code is typed
		// without knowing its value.
		type(gift, R.id.et_zengsong_code, (String) ReflectionHelpers.getField(gift, "mStrCode"));
		click(gift, R.id.btn_zengsong_sure);
		waitUntil("the gift", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return gift.isFinishing();
			}
		});
		assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
		// 5000.00 minus 25.5 gives 4974.50 in the local user object.
		assertEquals("4974.50", User.getCurrentUser().getDou());
		// The recipient's balance is read from the server, not the UI; after receiving 25.50 it
		// must be 125.50.
		assertEquals("125.50", api("user.ashx?action=userInfo", "userId=10011").get("dou").getAsString());
		// The newest entry in the sender's list, with riqi=1, must be this gift, to user 10011 and
		// rounded to two decimals.
		JsonObject sent = api("order.ashx?action=zengsongList", "userId=10001&riqi=1&page=1").getAsJsonArray("list")
				.get(0).getAsJsonObject();
		assertEquals("10011 25.50", sent.get("userId2").getAsString() + " " + sent.get("dou").getAsString());
		// The recipient's list names the sender by nickname, which shows the server stored both
		// sides.
		JsonObject got = api("order.ashx?action=huozengList", "userId=10011&page=1").getAsJsonArray("list").get(0)
				.getAsJsonObject();
		assertEquals("天使小明 25.50", got.get("zengsongren").getAsString() + " " + got.get("dou").getAsString());
	}

	@Test
	public void giftRecordsByDate() throws Exception {
		MainActivity main = userTab(R.id.tv_choose_login_type_angle, "13800000001");
		click(main, R.id.llyt_my_my_zhuangzeng);
		ZengSongActivity gift = next(main, ZengSongActivity.class);
		click(gift, R.id.llyt_commont_rigth);
		ZengSongListActivity records = next(gift, ZengSongListActivity.class);
		// Waits for the first page before reading the title and the count.
		ListView list = listOf(records, records.getWindow().getDecorView());
		assertEquals("转赠记录(全部)", text(records, R.id.tv_title));
		// One page holds 10 rows under the "all" filter.
		assertEquals(10, list.getCount());
		View row = list.getChildAt(0);
		assertEquals("ID:10011", ((TextView) row.findViewById(R.id.tv_zengsong_item_id)).getText().toString());
		assertEquals("账号天使甲", ((TextView) row.findViewById(R.id.tv_zengsong_item_acount)).getText().toString());
		assertEquals("10.00天使豆", ((TextView) row.findViewById(R.id.tv_zengsong_item_dou)).getText().toString());
		// The one-month filter leaves 7 rows, and the last of them went to user 10017.
		dateFilter(records, R.id.tv_choose_date_two, "转赠记录(一月内)");
		assertEquals(7, list.getCount());
		assertEquals("10017", ((Money) list.getAdapter().getItem(6)).getUserId2());
	}

	@Test
	public void donatePeasThenSeeDonations() throws Exception {
		MainActivity main = userTab(R.id.tv_choose_login_type_angle, "13800000001");
		click(main, R.id.llyt_my_zhijuan);
		// The 我的 tab entry is disabled, so the donate screen is built directly instead.
		assertEquals("此功能尚未开通", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		ZhiJuanActivity donate = Robolectric.buildActivity(ZhiJuanActivity.class).setup().get();
		assertEquals("5000.00个", text(donate, R.id.tv_juanzeng_dou_num));
		// 6000 exceeds the 5000.00 balance, so the amount check refuses it before any request.
		type(donate, R.id.et_juanzeng_num, "6000");
		type(donate, R.id.et_juanzeng_pay_pwd, "654321");
		click(donate, R.id.btn_zhijuan_sure);
		assertNothingSent("数量超额,请重新输入");
		type(donate, R.id.et_juanzeng_num, "12.5");
		click(donate, R.id.btn_zhijuan_sure);
		// 5000.00 minus 12.5 gives 4987.50; waiting on the balance text also waits for the reply.
		waitText(donate, R.id.tv_juanzeng_dou_num, "4987.50个");
		assertEquals("直捐成功", ShadowToast.getTextOfLatestToast());
		// Both inputs are cleared after success; concatenating them checks both in one assert.
		assertEquals("", text(donate, R.id.et_juanzeng_num) + text(donate, R.id.et_juanzeng_pay_pwd));
		click(donate, R.id.llyt_commont_rigth);
		ZhijuanListActivity records = next(donate, ZhijuanListActivity.class);
		ListView list = listOf(records, records.getWindow().getDecorView());
		assertEquals(10, list.getCount());
		// The new donation is listed first, ahead of the seeded 10.00 entry.
		assertEquals("12.50元", ((TextView) list.getChildAt(0).findViewById(R.id.tv_my_zhijuan_item_num)).getText()
				.toString());
		assertEquals("10.00元", ((TextView) list.getChildAt(1).findViewById(R.id.tv_my_zhijuan_item_num)).getText()
				.toString());
		nextPageFailsOnce(list, 13);
	}

	@Test
	public void messagesInFourTabs() throws Exception {
		MainActivity main = userTab(R.id.tv_choose_login_type_angle, "13800000001");
		click(main, R.id.llyt_my_message);
		ActivityController<MyMessageListActivity> screen = launch(main, MyMessageListActivity.class);
		MyMessageListActivity messages = screen.get();
		String[] starts = { "您在", "您申请回购", "感谢您的反馈", "您向" };
		for (int i = 0; i < 4; i++) {
			// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which
			// is how tab i's fragment is found.
			Fragment tab = messages.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.v_msg + ":" + i);
			ListView list = listOf(messages, tab.getView());
			String content = ((Message) list.getAdapter().getItem(0)).getContent();
			// Each tab holds one message type, told apart by how its first message begins; the
			// content is the failure message.
			assertTrue(content, content.startsWith(starts[i]));
		}
		click(messages, R.id.rlyt_item_four);
		// Tapping the fourth tab header moves the pager to position 3 and colours that header with
		// colorPrimary.
		assertEquals(3, ((ViewPager) messages.findViewById(R.id.v_msg)).getCurrentItem());
		assertEquals(messages.getResources().getColor(R.color.colorPrimary),
				((TextView) messages.findViewById(R.id.tv_item_four)).getCurrentTextColor());
		remakeViewAndPull(pageFragment(messages.getSupportFragmentManager(), 3));

		// Recreated (as on a rotation), each tab keeps its type.
		screen.recreate();
		messages = screen.get();
		for (int i = 0; i < 4; i++) {
			ListView list = listOf(messages, pageFragment(messages.getSupportFragmentManager(), i).getView());
			String content = ((Message) list.getAdapter().getItem(0)).getContent();
			assertTrue(content, content.startsWith(starts[i]));
		}
	}

	@Test
	public void referralCodeAndRecords() throws Exception {
		MainActivity main = userTab(R.id.tv_choose_login_type_angle, "13800000001");
		click(main, R.id.llyt_my_my_tuijian);
		TuiJianActivity tuijian = next(main, TuiJianActivity.class);
		// The title bar's right text names the records screen.
		assertEquals("推荐记录", text(tuijian, R.id.tv_rigth));
		assertEquals("10001", text(tuijian, R.id.tv_tuijian_code));
		// The QR image must decode to the same referral code shown as text.
		assertEquals("10001", scan((ImageView) tuijian.findViewById(R.id.iv_tuijian_qr)));
		click(tuijian, R.id.llyt_commont_rigth);
		TuiJianListActivity records = next(tuijian, TuiJianListActivity.class);
		final ListView list = listOf(records, records.getWindow().getDecorView());
		// Rows are Money objects; the first referral under "all" is 天使甲.
		assertEquals("天使甲", ((Money) list.getAdapter().getItem(0)).getNick_name());
		dateFilter(records, R.id.tv_choose_date_two, "推荐记录(一月内)");
		// Selecting the last row scrolls to the end, which loads the next page.
		list.setSelection(list.getCount() - 1);
		waitUntil("the next page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getCount() > 10;
			}
		});
		// The one-month filter yields 12 referrals: the first page plus two more.
		assertEquals(12, list.getCount());
		// The 12th row may be off-screen, so it is built through the adapter instead of read from
		// the list's children.
		View last = list.getAdapter().getView(11, null, list);
		assertEquals("合伙人东", ((TextView) last.findViewById(R.id.tv_tuijian_item_name)).getText().toString());
		assertEquals("合伙人", ((TextView) last.findViewById(R.id.tv_tuijian_item_type)).getText().toString());
	}

	@Test
	public void qrCardAndNewAvatar() throws Exception {
		// Logs in as partner 13800000004 through the partner login type.
		MainActivity main = userTab(R.id.tv_choose_login_type_slivehhr, "13800000004");
		click(main, R.id.rlyt_user_info_user_head);
		UserCodeInfoActivity card = next(main, UserCodeInfoActivity.class);
		assertEquals("partner04", text(card, R.id.tv_user_code_name));
		assertEquals("ID:10004", text(card, R.id.tv_user_code_id));
		assertEquals("10004", scan((ImageView) card.findViewById(R.id.iv_user_code_qr)));

		click(card, R.id.iv_user_code_head);
		// The pop-up's first child holds the choices; child 2 is the album entry, checked by its
		// text before tapping.
		TextView album = (TextView) ((ViewGroup) ((ViewGroup) popup()).getChildAt(0)).getChildAt(2);
		assertEquals("从相册选择", album.getText().toString());
		album.performClick();
		ShadowActivity.IntentForResult picker = shadowOf(card).getNextStartedActivityForResult();
		// The album choice asks the system for content through ACTION_GET_CONTENT.
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8x8 image, so its width tells it apart from the 16-wide seeded avatars.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// Robolectric's content resolver serves these PNG bytes for the returned URI.
		shadowOf(card.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(card).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
		// The avatar must change on both screens: on this card and on the 我的 tab behind it.
		final ImageView head = (ImageView) main.findViewById(R.id.iv_my_head);
		final ImageView cardHead = (ImageView) card.findViewById(R.id.iv_user_code_head);
		waitUntil("the new avatar on the card and the 我的 tab", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Glide waits for a view's size, which a frame gives: let the fake clock run.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				return shownWidth(head) == 8 && shownWidth(cardHead) == 8;
			}
		});
		// The server stores the upload under /upload/u, and the current user now carries that
		// path.
		assertTrue(User.getCurrentUser().getAvatar().startsWith("/upload/u"));
	}
}

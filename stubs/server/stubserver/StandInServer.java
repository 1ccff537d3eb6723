/*
 * Stand-in for the app's backend (API.md sections 7 and 9): the JSON API under /App/*.ashx, the agreement pages,
 * the JD pay page (a billing stand-in: it always answers unpaid) and the /upload/ files; also Baidu's
 * coordinate-conversion service at /geoconv/v1/ (from=5 to=6: longitude/latitude to Mercator metres; ak is ignored),
 * and the update service of the Pgyer stand-in at /update/latest (the newest build; publish() puts out a newer one).
 * Its state comes from seed.json beside this class (dates as day offsets "@-1" or "@-1 10:00:00") and lives in memory
 * only, so every start is fresh. Seed orders, withdrawals and gifts are replayed through the same code as submit,
 * tixian and zengsong (without balance changes), so their heart records and messages exist too.
 * The SMS codes of message.ashx come back in msg, as the app expects; regist, user_password_forget,
 * user_password_edit2, user_mobile_edit (new and old number) and zengsong must post the last code sent for their mark.
 * Standalone: javac -cp <gson-2.8.9.jar> -d /tmp/standin stubs/server/stubserver/*.java
 *             java -cp /tmp/standin:stubs/server:<gson-2.8.9.jar> stubserver.StandInServer 8080
 *
 * Seeded accounts (login password 123456 for every seeded account; pay password 654321 unless noted):
 *   group 1 天使       mobile 13800000001  id 10001  user_name angel01  (referrer 10003; refers 10011-10026)
 *   group 1 天使       mobile 13800000008  id 10008  user_name angel02  no zhengjianhaoma, no pay password yet
 *   group 2 商家       mobile 13800000002  id 10002  user_name shop01   (6% series, 上海市, referrer 10003)
 *   group 3 合伙人     mobile 13800000003  id 10003  user_name partner03 (referrer of shop01 and 11 more shops)
 *   group 4 银牌合伙人 mobile 13800000004  id 10004  user_name partner04
 *   group 5 金牌合伙人 mobile 13800000005  id 10005  user_name partner05
 *   group 6 市级合伙人 mobile 13800000006  id 10006  user_name partner06 (referrer of the 北京市 shops)
 *   group 7 省级合伙人 mobile 13800000007  id 10007  user_name partner07
 * More: angels 10011-10026 (referred by 10001), partners 10041-10047, shops 10051-10062 (上海市) and 10071-10082
 * (北京市); 12 shops are blacklisted. Bank cards 1-2 belong to 10001, card 3 to 10002.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StandInServer {

	/** Sphere radius of the Mercator projection, in metres. */
	private static final double EARTH_RADIUS = 6378137;
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final String[] USER_KEYS = ("group_id mobile user_name nick_name pwd pwd2 referrer avatar zhengjianhaoma"
			+ " zhengjianleixng sex email birthday sheng shi industry dou daijiaorangli daijiaoshuixinshidou bili xzuobiao"
			+ " yzuobiao address safe_question safe_answer yingyeshijian yingyeshijian2 zhuceshijian black").split(" ");
	private static final String[] STATUS = {"", "申请中", "已打款", "已退回"};

	private final HttpServer http;
	private final Path uploads;
	private final Map<String, List<Map<String, String>>> db = new HashMap<>();
	private final Map<String, Integer> lastIds = new HashMap<>();
	private final Map<String, String> config = new HashMap<>(), pages = new HashMap<>(), build = new HashMap<>();
	private final Random random = new Random();
	private int fileCount;

	/** A business failure: HTTP 200 with {"status":"0","msg":...}. */
	private static class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg);
		}
	}

	/** The posted parameters (query, urlencoded or multipart) and the "picture" file, if any. */
	private static class Req {
		final Map<String, String> q = new HashMap<>();
		String fileName;
		byte[] file;

		String v(String k) {
			String s = q.get(k);
			return s == null ? "" : s;
		}
	}

	private StandInServer(int port) throws IOException {
		uploads = Files.createTempDirectory("standin-uploads").toRealPath();
		load();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static StandInServer start(int port) {
		try {
			return new StandInServer(port);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
		try (Stream<Path> s = Files.walk(uploads)) {
			s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		} catch (IOException ignored) {
		}
	}

	/** Puts out a newer build: the update service answers it from now on. */
	public synchronized void publish(int versionCode, String releaseNote, String downloadURL) {
		build.put("versionCode", String.valueOf(versionCode));
		build.put("releaseNote", releaseNote);
		build.put("downloadURL", downloadURL);
	}

	public static void main(String[] args) {
		System.out.println("Stand-in server at " + start(Integer.parseInt(args[0])).url());
	}

	// ---- seed -------------------------------------------------------------------------------------------------

	private void load() throws IOException {
		JsonObject seed;
		try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
			seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		seed.getAsJsonObject("config").entrySet().forEach(e -> config.put(e.getKey(), e.getValue().getAsString()));
		seed.getAsJsonObject("pages").entrySet().forEach(e -> pages.put(e.getKey(), e.getValue().getAsString()));
		seed.getAsJsonObject("build").entrySet().forEach(e -> build.put(e.getKey(), e.getValue().getAsString()));
		for (JsonElement u : seed.getAsJsonArray("users")) {
			Map<String, String> f = new LinkedHashMap<>();
			u.getAsJsonObject().entrySet().forEach(e -> f.put(e.getKey(), resolve(e.getValue().getAsString())));
			newUser(f);
		}
		for (Map.Entry<String, JsonElement> t : seed.getAsJsonObject("tables").entrySet()) {
			JsonArray cols = t.getValue().getAsJsonObject().getAsJsonArray("cols");
			for (JsonElement row : t.getValue().getAsJsonObject().getAsJsonArray("rows")) {
				Map<String, String> r = new LinkedHashMap<>();
				for (int i = 0; i < cols.size(); i++) {
					r.put(cols.get(i).getAsString(), resolve(row.getAsJsonArray().get(i).getAsString()));
				}
				seedRow(t.getKey(), r);
			}
		}
		for (List<Map<String, String>> table : db.values()) {
			for (Map<String, String> row : table) {
				for (String v : row.values()) {
					if (v.startsWith("/upload/") && !Files.exists(uploads.resolve(v.substring(8)))) {
						Files.createDirectories(uploads.resolve(v.substring(8)).getParent());
						Files.write(uploads.resolve(v.substring(8)), png(v.hashCode()));
					}
				}
			}
		}
	}

	private void seedRow(String table, Map<String, String> r) {
		switch (table) {
		case "orders":
			order(byId("users", r.get("maijiaId")), r.get("xinshiid"), d(r.get("order_amount")), r.get("xiadanshijian"),
					r.get("payment_status"), r.get("pingzheng"));
			break;
		case "withdrawals":
			withdrawal(r.get("userId"), r.get("bankId"), d(r.get("amount")), r.get("status"), r.get("time"));
			break;
		case "gifts":
			gift(byId("users", r.get("userId")), byId("users", r.get("userId2")), d(r.get("dou")), r.get("time"));
			break;
		case "cards":
			r.put("yinhangpic", bankPic(r.get("kaihuhang")));
			add(table, r);
			break;
		default:
			add(table, r);
		}
	}

	/** "@-3" is the date 3 days ago, "@-3 10:15:00" a time on that day; other values stay as they are. */
	private static String resolve(String v) {
		Matcher m = Pattern.compile("@(-?\\d+)(.*)").matcher(v);
		return m.matches() ? day(Integer.parseInt(m.group(1))) + m.group(2) : v;
	}

	/** A 16x16 PNG of one colour, for the seeded picture paths. */
	private static byte[] png(int rgb) {
		ByteArrayOutputStream raw = new ByteArrayOutputStream(), z = new ByteArrayOutputStream(),
				out = new ByteArrayOutputStream();
		for (int i = 0; i < 16 * 49; i++) {
			raw.write(i % 49 == 0 ? 0 : rgb >> (8 * (2 - (i % 49 - 1) % 3)));
		}
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			raw.writeTo(d);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put(new byte[] {8, 2, 0, 0, 0}).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		CRC32 crc = new CRC32();
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		crc.update(t);
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
		out.write(t, 0, 4);
		out.write(data, 0, data.length);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
	}

	// ---- HTTP -------------------------------------------------------------------------------------------------

	private synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Req r = new Req();
			form(ex.getRequestURI().getRawQuery(), r.q);
			if (path.startsWith("/upload/")) {
				Path f = uploads.resolve(path.substring(8)).normalize();
				if (!f.startsWith(uploads) || !Files.isRegularFile(f)) {
					send(ex, 404, "text/plain", "Not Found");
				} else {
					String n = f.toString().toLowerCase(Locale.ROOT);
					send(ex, 200, n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif" : "image/jpeg",
							Files.readAllBytes(f));
				}
			} else if (path.equals("/user/zhucexieyi.aspx") && pages.containsKey(r.v("id"))) {
				send(ex, 200, "text/html; charset=utf-8", html(pages.get(r.v("id")), ""));
			} else if (path.equals("/api/payment/jingdong/PayStartForm1.aspx")) {
				send(ex, 200, "text/html; charset=utf-8", jdPage(r.v("orderId")));
			} else if (path.equals("/update/latest")) {
				send(ex, 200, "application/json; charset=utf-8", GSON.toJson(build));
			} else if (path.equals("/geoconv/v1/")) {
				// The from and to parameters are never read, so every request gets this one
				// conversion in this stub, unlike Baidu's service, which converts according to
				// them.
				List<Map<String, Double>> points = new ArrayList<>();
				for (String lngLat : r.v("coords").split(";")) {
					String[] pair = lngLat.split(",");
					// A pair without a comma (an empty coords too) throws here, and the request
					// ends as HTTP 500 with plain text in this stub, whereas Baidu's service
					// answers bad input with JSON carrying a non-zero status.
					double lng = d(pair[0]), lat = d(pair[1]);
					Map<String, Double> p = new LinkedHashMap<>();
					// x and y come from the spherical Mercator formula applied to the degrees as
					// given; Baidu's own conversion to its Mercator metres is not this formula, so
					// its numbers for the same point differ from these.
					p.put("x", EARTH_RADIUS * Math.toRadians(lng));
					p.put("y", EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)));
					points.add(p);
				}
				Map<String, Object> out = new LinkedHashMap<>();
				out.put("status", 0);
				out.put("result", points);
				send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out));
			} else if (path.matches("/App/(user|order|message|news)\\.ashx")) {
				body(ex, r);
				Map<String, Object> out;
				try {
					out = api(path.substring(5, path.length() - 5), r.v("action"), r);
				} catch (Fail f) {
					out = new LinkedHashMap<>();
					out.put("status", "0");
					out.put("msg", f.getMessage());
				}
				send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out));
			} else {
				send(ex, 404, "text/plain", "Not Found");
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", "Server Error");
		}
	}

	private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
		send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length);
		ex.getResponseBody().write(data);
		ex.close();
	}

	private static void form(String s, Map<String, String> q) throws UnsupportedEncodingException {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
					i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	private static void body(HttpExchange ex, Req r) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		buf.write('\r');
		buf.write('\n'); // so that every multipart delimiter reads "\r\n--boundary"
		byte[] b = new byte[8192];
		InputStream in = ex.getRequestBody();
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		byte[] body = buf.toByteArray();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
		if (type == null || !type.startsWith("multipart/") || !bm.find()) {
			form(new String(body, 2, body.length - 2, StandardCharsets.UTF_8), r.q);
			return;
		}
		byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length + 2, next = indexOf(body, delim, start), head = indexOf(body, crlf2, start);
			if (next < 0 || head < 0 || head > next) {
				break;
			}
			String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
			String name = attr(headers, "name"), fileName = attr(headers, "filename");
			byte[] data = Arrays.copyOfRange(body, head + 4, next);
			if (fileName == null) {
				r.q.put(name, new String(data, StandardCharsets.UTF_8));
			} else if ("picture".equals(name) && data.length > 0) {
				r.fileName = fileName;
				r.file = data;
			}
			pos = next;
		}
	}

	private static String attr(String headers, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** Saves an uploaded picture and returns its /upload/ path. */
	private String save(Req r) throws IOException {
		String ext = r.fileName.replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1");
		String path = "/upload/u" + (++fileCount) + (ext.isEmpty() ? ".jpg" : ext);
		Files.write(uploads.resolve(path.substring(8)), r.file);
		return path;
	}

	private static String html(String body, String script) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "</head><body>" + body + script + "</body></html>";
	}

	/** The JD pay page: lists the orders and their rebate, then reports through the JS bridge. */
	private String jdPage(String ids) {
		List<Map<String, String>> orders = Stream.of(ids.split(",")).map(id -> byId("orders", id.trim()))
				.filter(o -> o != null).collect(Collectors.toList());
		String list = orders.stream().map(o -> "<li>" + o.get("order_no") + " 让利 " + o.get("rangli") + " 元</li>")
				.collect(Collectors.joining());
		String body = "<h3>京东支付</h3><p>订单: " + ids + "</p><ul>" + list + "</ul><p>合计: "
				+ f2(sum(orders.stream(), "rangli")) + " 元</p>";
		return html(body + "<p>未支付</p>", "<script>window.onload=function(){"
				+ "if(window.javaScript){window.javaScript.jd(\"1\");}};</script>");
	}

	// ---- API --------------------------------------------------------------------------------------------------

	private Map<String, Object> api(String file, String action, Req r) throws IOException {
		Map<String, String> u;
		List<Map<String, String>> list;
		double amount;
		switch (file + "?" + action) {
		case "user?login": {
			String name = r.v("username");
			u = rows("users").filter(x -> x.get("group_id").equals(r.v("usertype")) && (x.get("mobile").equals(name)
					|| x.get("id").equals(name) || x.get("user_name").equals(name))).findFirst().orElse(null);
			if (u == null || !u.get("pwd").equals(r.v("userpwd"))) {
				throw new Fail("账号或密码错误");
			}
			return okUser(u);
		}
		case "user?regist": {
			String ref = r.v("referrer").equals("0") ? "" : r.v("referrer");
			if (account(r.v("type"), r.v("mobile")) != null) {
				throw new Fail("该手机号已注册");
			}
			if (rows("users").anyMatch(x -> x.get("user_name").equals(r.v("userName")))) {
				throw new Fail("该账号已存在");
			}
			if (!ref.isEmpty() && byId("users", ref) == null) {
				throw new Fail("推荐人不存在");
			}
			smsCode("register", r.v("mobile"), r.v("code"));
			newUser(m("group_id", r.v("type"), "user_name", r.v("userName"), "nick_name", r.v("userName"), "mobile",
					r.v("mobile"), "pwd", r.v("password"), "zhuceshijian", day(0), "referrer", ref));
			return ok();
		}
		case "user?user_password_forget":
			u = account(r.v("type"), r.v("mobile"));
			if (u == null) {
				throw new Fail("该账号不存在");
			}
			smsCode("modifyPwd", r.v("mobile"), r.v("code"));
			u.put("pwd", r.v("newpwd"));
			return ok();
		case "user?user_password_edit":
		case "user?user_password_edit2": {
			String key = action.endsWith("2") ? "pwd2" : "pwd";
			u = user(r.v("userId"));
			if (!u.get(key).equals(r.v("oldpassword"))) {
				throw new Fail(key.equals("pwd") ? "原密码错误" : "原支付密码错误");
			}
			if (key.equals("pwd2")) {
				smsCode("modifyPwd2", u.get("mobile"), r.v("code"));
			}
			u.put(key, r.v("password"));
			return ok();
		}
		case "user?user_mobile_edit": {
			Map<String, String> me = user(r.v("userId")), other = account(me.get("group_id"), r.v("mobile"));
			if (other != null && other != me) {
				throw new Fail("该手机号已被绑定");
			}
			smsCode("modifyMobile", me.get("mobile"), r.v("oldCode"));
			smsCode("modifyMobile2", r.v("mobile"), r.v("code"));
			me.put("mobile", r.v("mobile"));
			return ok();
		}
		case "user?user_info_edit":
			u = user(r.v("userId"));
			for (String k : "sex email birthday sheng shi industry zhengjianleixng zhengjianhaoma".split(" ")) {
				if (r.q.containsKey(k)) {
					u.put(k, r.v(k));
				}
			}
			if (!r.v("password2").isEmpty()) {
				u.put("pwd2", r.v("password2"));
			}
			if (r.file != null) {
				u.put("avatar", save(r));
			}
			return okUser(u);
		case "user?user_touxiang":
			u = user(r.v("userId"));
			if (r.file == null) {
				throw new Fail("请上传头像");
			}
			u.put("avatar", save(r));
			return ok("touxiang", u.get("avatar"));
		case "user?userInfo":
			return okUser(user(r.v("userId")));
		case "user?myorder": {
			String id = user(r.v("userId")).get("id");
			return page(r, where("orders", o -> o.get("xinshiid").equals(id) && o.get("bili").equals(r.v("bili"))),
					"xiadanshijian", o -> {
						Map<String, String> shop = byId("users", o.get("maijiaId"));
						return m("avatar", shop.get("avatar"), "modelName", shop.get("nick_name"), "order_amount",
								o.get("order_amount"), "order_no", o.get("order_no"), "time", o.get("xiadanshijian"));
					});
		}
		case "user?hehuorenList":
			list = where("users", x -> r.v("group_id").isEmpty() ? x.get("group_id").matches("[3-7]")
					: x.get("group_id").equals(r.v("group_id")));
			return page(r, list, "zhuceshijian", x -> pick(x, "id", "avatar", "nick_name", "user_name", "group_id"),
					"zongshu", String.valueOf(list.size()));
		case "user?my_turnover":
			list = partnerShops(r);
			return page(r, list, "zhuceshijian", x -> pick(x, "id", "avatar", "nick_name", "address"), "zongshu",
					String.valueOf(list.size()));
		case "user?bus_turnover": {
			list = partnerShops(r).stream().map(x -> {
				Map<String, String> s = pick(x, "id", "avatar", "nick_name", "address", "zhuceshijian");
				s.put("yingyee", f2(sum(rows("orders").filter(o -> o.get("maijiaId").equals(x.get("id"))
						&& within(o.get("xiadanshijian"), r.v("riqi"))), "order_amount")));
				return s;
			}).collect(Collectors.toList());
			return page(r, list, "zhuceshijian", x -> x, "zonge", f2(sum(list.stream(), "yingyee")));
		}
		case "user?turnover": {
			String id = user(r.v("userId")).get("id"), st = r.v("payment_status");
			list = where("orders", o -> o.get("maijiaId").equals(id) && within(o.get("xiadanshijian"), r.v("riqi")));
			Map<String, Object> out = page(r, list.stream().filter(o -> st.isEmpty() || o.get("payment_status").equals(st))
					.collect(Collectors.toList()), "xiadanshijian", o -> pick(o, "id", "order_no", "xiadanshijian",
					"order_amount", "rangli", "pingzheng", "payment_status"), "yingyee", f2(sum(list.stream(), "order_amount")));
			out.put("daijiaorangli", f2(sum(list.stream().filter(o -> o.get("payment_status").equals("1")), "rangli")));
			out.put("yijiaorangli", f2(sum(list.stream().filter(o -> o.get("payment_status").equals("2")), "rangli")));
			return out;
		}
		case "user?myheartList": {
			String id = user(r.v("userId")).get("id");
			List<Map<String, String>> all = where("hearts", h -> h.get("userId").equals(id));
			if (r.q.containsKey("bili")) {
				list = all.stream().filter(h -> h.get("bili").equals(r.v("bili"))).collect(Collectors.toList());
				return page(r, list, "jilushijian", h -> pick(h, "leixing", "jilushijian", "isadd", "xin"), "zongshu",
						f2(signed(list.stream())));
			}
			return page(r, all.stream().filter(h -> r.v("isadd").isEmpty() || h.get("isadd").equals(r.v("isadd")))
					.collect(Collectors.toList()), "jilushijian", h -> pick(h, "leixing", "jilushijian", "isadd", "xin"),
					"zongshu", f2(signed(all.stream())));
		}
		case "user?recommend": {
			String id = user(r.v("userId")).get("id");
			return page(r, where("users", x -> x.get("referrer").equals(id) && within(x.get("zhuceshijian"), r.v("riqi"))),
					"zhuceshijian", x -> pick(x, "id", "avatar", "group_id", "zhuceshijian", "nick_name"));
		}
		case "user?shaixuanshangjia": {
			double lat = d(r.v("Lat")), lng = d(r.v("Lng"));
			boolean located = lat != 0 || lng != 0;
			String city = r.v("shi"), type = r.v("type"), key = r.v("keywords");
			list = rows("users").filter(x -> x.get("group_id").equals("2")
					&& (city.isEmpty() || city.equals(name("cities", x.get("shi"), "name")))
					&& (type.isEmpty() || type.equals(name("industries", x.get("industry"), "title")))
					&& (key.isEmpty() || x.get("nick_name").contains(key) || x.get("address").contains(key))).map(x -> {
						Map<String, String> s = pick(x, "id", "avatar", "nick_name", "user_name", "address", "xzuobiao",
								"yzuobiao");
						s.put("juli", located ? String.format(Locale.US, "%.3f", km(lat, lng, d(x.get("yzuobiao")),
								d(x.get("xzuobiao")))) : "");
						return s;
					}).sorted(Comparator.comparingDouble(s -> d(located ? s.get("juli") : s.get("id"))))
					.collect(Collectors.toList());
			return page(r, list, null, s -> s);
		}
		case "user?BlackList":
			list = where("users", x -> x.get("group_id").equals("2") && x.get("black").equals("1"));
			return page(r, list, "zhuceshijian", x -> {
				Map<String, String> s = pick(x, "id", "avatar", "user_name", "nick_name", "address");
				String p = name("provinces", x.get("sheng"), "name"), c = name("cities", x.get("shi"), "name");
				s.put("shengshi", p.equals(c) ? c : p + c);
				return s;
			}, "zongshu", String.valueOf(list.size()));
		case "order?addBank":
			add("cards", m("userId", user(r.v("userId")).get("id"), "kaihuhang", r.v("kaihuhang"), "kaihuming",
					r.v("kaihuming"), "kahao", r.v("kahao"), "kaihudizhi", r.v("kaihudizhi"), "yinhangpic",
					bankPic(r.v("kaihuhang"))));
			return ok();
		case "order?delBank":
			if (!t("cards").remove(byId("cards", r.v("bankId")))) {
				throw new Fail("银行卡不存在");
			}
			return ok();
		case "order?BankList": {
			String id = user(r.v("userId")).get("id");
			return ok("list", rows("cards").filter(c -> c.get("userId").equals(id))
					.map(c -> pick(c, "id", "kaihuhang", "kaihuming", "kahao", "kaihudizhi", "yinhangpic"))
					.collect(Collectors.toList()));
		}
		case "order?BankAll":
			return ok("list", t("banks"));
		case "order?submit": {
			Map<String, String> shop = user(r.v("maijiaId")), angel = byId("users", r.v("xinshiid"));
			if (!shop.get("group_id").equals("2")) {
				throw new Fail("只有商家可以报单");
			}
			if (angel == null || !angel.get("group_id").equals("1")) {
				throw new Fail("该天使不存在");
			}
			amount = d(r.v("xiaofeijine"));
			if (!(amount > 0)) {
				throw new Fail("消费金额有误");
			}
			order(shop, angel.get("id"), amount, now(), "1", "0");
			return ok();
		}
		case "order?jirijilu": {
			String date = r.v("riqi");
			Map<String, Object> out = ok();
			for (String n : "123".split("")) {
				out.put("yingyee" + n, f2(sum(rows("orders").filter(o -> o.get("bili").equals(n)
						&& o.get("xiadanshijian").startsWith(date)), "order_amount")));
				out.put("xin" + n, f2(sum(rows("hearts").filter(h -> h.get("bili").equals(n) && h.get("isadd").equals("1")
						&& h.get("jilushijian").startsWith(date)), "xin")));
				out.put("dou" + n, f2(sum(rows("peas").filter(p -> p.get("moshi").equals(n)
						&& p.get("add_time").startsWith(date)), "shuliang")));
			}
			return out;
		}
		case "order?fafangjilu": {
			String id = user(r.v("userId")).get("id");
			list = where("peas", p -> p.get("userId").equals(id) && p.get("moshi").equals(r.v("moshi"))
					&& p.get("status").equals(r.v("status")));
			return page(r, list, "add_time", p -> pick(p, "add_time", "shuliang"), "zongshu",
					f2(sum(list.stream(), "shuliang")));
		}
		case "order?huozengList": {
			String id = user(r.v("userId")).get("id");
			list = where("gifts", g -> g.get("userId2").equals(id));
			return page(r, list, "time", g -> m("time", g.get("time"), "zengsongren",
					name("users", g.get("userId"), "nick_name"), "dou", g.get("dou")), "zongshu", f2(sum(list.stream(), "dou")));
		}
		case "order?zengsongList": {
			String id = user(r.v("userId")).get("id");
			if (!r.q.containsKey("riqi")) {
				return page(r, where("donations", x -> x.get("userId").equals(id)), "time", x -> pick(x, "time", "dou"));
			}
			return page(r, where("gifts", g -> g.get("userId").equals(id) && within(g.get("time"), r.v("riqi"))), "time",
					g -> {
						Map<String, String> to = byId("users", g.get("userId2"));
						return m("avatar", to.get("avatar"), "userId2", to.get("id"), "nick_name", to.get("nick_name"),
								"dou", g.get("dou"), "time", g.get("time"));
					});
		}
		case "order?tixian": {
			u = user(r.v("userId"));
			payPassword(u, r.v("pwd"));
			Map<String, String> card = byId("cards", r.v("bankId"));
			if (card == null || !card.get("userId").equals(u.get("id"))) {
				throw new Fail("银行卡不存在");
			}
			amount = d(r.v("shuliang"));
			if (!(amount >= 100 && amount <= 50000)) {
				throw new Fail("回购数量须在100到50000之间");
			}
			take(u, amount);
			withdrawal(u.get("id"), card.get("id"), amount, "1", now());
			return ok();
		}
		case "order?tixianList": {
			String id = user(r.v("userId")).get("id");
			return page(r, where("withdrawals", w -> w.get("userId").equals(id) && w.get("status").equals(r.v("status"))
					&& within(w.get("time"), r.v("riqi"))), "time",
					w -> pick(w, "time", "status", "amount", "shouxufei", "shui", "shijijine"));
		}
		case "order?shangchuanpingzheng": {
			u = user(r.v("userId"));
			payPassword(u, r.v("pwd"));
			list = new ArrayList<>();
			for (String id : r.v("orderId").split(",")) {
				Map<String, String> o = byId("orders", id.trim());
				if (o == null || !o.get("maijiaId").equals(u.get("id")) || !o.get("payment_status").equals("1")
						|| !o.get("pingzheng").equals("0")) {
					throw new Fail("订单状态有误");
				}
				list.add(o);
			}
			if (r.file == null) {
				throw new Fail("请上传凭证");
			}
			String pic = save(r);
			for (Map<String, String> o : list) {
				o.putAll(m("pingzheng", "1", "pingzhengpic", pic, "danhao", r.v("danhao")));
			}
			return ok();
		}
		case "order?shouyexinxi": {
			String yesterday = day(-1);
			Predicate<Map<String, String>> plus = h -> h.get("isadd").equals("1");
			double added = sum(rows("hearts").filter(plus), "xin"), taken = sum(rows("hearts").filter(plus.negate()), "xin");
			Map<String, Object> out = ok("aixinzongshu", f2(added), "shengyuaixin", f2(added - taken),
					"zuoriduihuanaixin", f2(sum(rows("hearts").filter(h -> !plus.test(h)
							&& h.get("jilushijian").startsWith(yesterday)), "xin")),
					"juanzengzonge", f2(sum(rows("donations"), "dou")),
					"zuorijuanzengzonge", f2(sum(rows("donations").filter(x -> x.get("time").startsWith(yesterday)), "dou")),
					"yingyeezong", f2(sum(rows("orders"), "order_amount")),
					"zhucexinshi", String.valueOf(rows("users").filter(x -> x.get("group_id").equals("1")).count()),
					"zhuceshangjia", String.valueOf(rows("users").filter(x -> x.get("group_id").equals("2")).count()),
					"gonggao", rows("news").sorted(newestFirst("time")).map(x -> x.get("title")).findFirst().orElse(""));
			for (String n : "123".split("")) {
				out.put("yingyee" + n, f2(sum(rows("orders").filter(o -> o.get("bili").equals(n)), "order_amount")));
				out.put("jiage" + n, config.get("jiage" + n));
			}
			return out;
		}
		case "order?huoqusheng":
			return ok("list", t("provinces"));
		case "order?huoqushi":
			return ok("list", rows("cities").filter(c -> c.get("sheng").equals(r.v("sheng")))
					.map(c -> pick(c, "id", "name")).collect(Collectors.toList()));
		case "order?huoqushi2":
			return ok("list", rows("cities").map(c -> pick(c, "id", "name")).collect(Collectors.toList()));
		case "order?huoquhangye":
			return ok("list", t("industries"));
		case "order?zuorijili": {
			String id = user(r.v("userId")).get("id"), yesterday = day(-1);
			list = where("peas", p -> p.get("userId").equals(id) && p.get("add_time").startsWith(yesterday));
			Map<String, Object> out = ok("dou", f2(sum(list.stream(), "shuliang")));
			for (String n : "123".split("")) {
				out.put("dou" + n, f2(sum(list.stream().filter(p -> p.get("moshi").equals(n)), "shuliang")));
			}
			return out;
		}
		case "order?zengsong": {
			u = user(r.v("userId"));
			payPassword(u, r.v("pwd"));
			Map<String, String> to = byId("users", r.v("userId2"));
			if (to == null) {
				throw new Fail("赠送对象不存在");
			}
			if (to == u) {
				throw new Fail("不能赠送给自己");
			}
			smsCode("zengsongduanxin", u.get("mobile"), r.v("code"));
			amount = d(r.v("shuliang"));
			take(u, amount);
			to.put("dou", f2(d(to.get("dou")) + amount));
			gift(u, to, amount, now());
			return ok();
		}
		case "order?zhijuan":
			u = user(r.v("userId"));
			payPassword(u, r.v("pwd"));
			amount = d(r.v("shuliang"));
			take(u, amount);
			add("donations", m("userId", u.get("id"), "dou", f2(amount), "time", now()));
			return ok();
		case "news?gonggao":
			return page(r, t("news"), "time", x -> pick(x, "title", "content", "time"));
		case "news?geren": {
			u = rows("users").filter(x -> x.get("user_name").equals(r.v("userName"))).findFirst()
					.orElseThrow(() -> new Fail("用户不存在"));
			String id = u.get("id");
			return page(r, where("messages", x -> x.get("userId").equals(id) && x.get("type").equals(r.v("type"))),
					"fasongshijian", x -> pick(x, "content", "fasongshijian"));
		}
		default:
			if (file.equals("message")) {
				return code(action, r.v("mobile"), r.v("type"));
			}
			throw new Fail("未知操作");
		}
	}

	/** M1: makes a 6-digit SMS code, logs it and returns it in msg. */
	private Map<String, Object> code(String mark, String mobile, String type) {
		if (!Arrays.asList("register", "modifyPwd", "modifyPwd2", "modifyMobile", "modifyMobile2", "zengsongduanxin")
				.contains(mark)) {
			throw new Fail("未知操作");
		}
		if (mark.equals("register") && account(type.isEmpty() ? "1" : type, mobile) != null) {
			throw new Fail("该手机号已注册");
		}
		if (mark.equals("modifyPwd") && rows("users").noneMatch(x -> x.get("mobile").equals(mobile))) {
			throw new Fail("该手机号未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		add("codes", m("mobile", mobile, "mark", mark, "code", code, "time", now()));
		System.out.println("[stand-in] SMS code " + code + " to " + mobile + " (" + mark + ")");
		Map<String, Object> out = ok();
		out.put("msg", code);
		return out;
	}

	/** The posted code must be the last one that M1 sent to this mobile for this mark. */
	private void smsCode(String mark, String mobile, String code) {
		List<Map<String, String>> sent = where("codes", x -> x.get("mark").equals(mark) && x.get("mobile").equals(mobile));
		if (sent.isEmpty() || !sent.get(sent.size() - 1).get("code").equals(code)) {
			throw new Fail("验证码错误");
		}
	}

	// ---- writes shared by the actions and the seed --------------------------------------------------------------

	private Map<String, String> newUser(Map<String, String> fields) {
		Map<String, String> u = new LinkedHashMap<>();
		for (String k : USER_KEYS) {
			u.put(k, k.equals("dou") || k.startsWith("daijiao") ? "0.00" : "");
		}
		u.putAll(fields);
		return add("users", u);
	}

	private void order(Map<String, String> shop, String angelId, double amount, String time, String status, String pz) {
		String series = shop.get("bili");
		Map<String, String> o = add("orders", m("maijiaId", shop.get("id"), "xinshiid", angelId, "order_amount",
				f2(amount), "bili", series, "rangli", f2(amount * d(config.get("rate" + series))), "xiadanshijian", time,
				"payment_status", status, "pingzheng", pz, "pingzhengpic", "", "danhao", ""));
		o.put("order_no", time.substring(0, 10).replace("-", "") + String.format("%06d", Integer.parseInt(o.get("id"))));
		add("hearts", m("userId", angelId, "bili", series, "leixing", "1", "isadd", "1", "xin", f2(amount),
				"jilushijian", time));
		add("hearts", m("userId", shop.get("id"), "bili", series, "leixing", "2", "isadd", "1", "xin", f2(amount),
				"jilushijian", time));
		add("messages", m("userId", angelId, "type", "1", "content", "您在" + shop.get("nick_name") + "消费" + f2(amount)
				+ "元,获得爱心" + f2(amount), "fasongshijian", time));
	}

	private void withdrawal(String userId, String bankId, double amount, String status, String time) {
		double fee = Math.round(amount * d(config.get("fee")) * 100) / 100.0;
		double tax = Math.round(amount * d(config.get("tax")) * 100) / 100.0;
		add("withdrawals", m("userId", userId, "bankId", bankId, "amount", f2(amount), "shouxufei", f2(fee), "shui",
				f2(tax), "shijijine", f2(amount - fee - tax), "status", status, "time", time));
		add("messages", m("userId", userId, "type", "2", "content", "您申请回购" + f2(amount) + "天使豆," + STATUS[Integer
				.parseInt(status)], "fasongshijian", time));
	}

	private void gift(Map<String, String> from, Map<String, String> to, double amount, String time) {
		add("gifts", m("userId", from.get("id"), "userId2", to.get("id"), "dou", f2(amount), "time", time));
		add("messages", m("userId", from.get("id"), "type", "4", "content", "您向" + to.get("nick_name") + "(ID:"
				+ to.get("id") + ")转赠" + f2(amount) + "天使豆", "fasongshijian", time));
		add("messages", m("userId", to.get("id"), "type", "4", "content", from.get("nick_name") + "(ID:"
				+ from.get("id") + ")向您转赠" + f2(amount) + "天使豆", "fasongshijian", time));
	}

	private void take(Map<String, String> u, double amount) {
		if (!(amount > 0 && amount <= d(u.get("dou")))) {
			throw new Fail("天使豆数量不足");
		}
		u.put("dou", f2(d(u.get("dou")) - amount));
	}

	// ---- reads ------------------------------------------------------------------------------------------------

	private List<Map<String, String>> t(String table) {
		return db.computeIfAbsent(table, k -> new ArrayList<>());
	}

	private Stream<Map<String, String>> rows(String table) {
		return t(table).stream();
	}

	private List<Map<String, String>> where(String table, Predicate<Map<String, String>> p) {
		return rows(table).filter(p).collect(Collectors.toList());
	}

	private Map<String, String> byId(String table, String id) {
		return rows(table).filter(x -> x.get("id").equals(id)).findFirst().orElse(null);
	}

	private String name(String table, String id, String key) {
		Map<String, String> x = byId(table, id);
		return x == null ? "" : x.get(key);
	}

	private Map<String, String> add(String table, Map<String, String> row) {
		int id = row.containsKey("id") ? Integer.parseInt(row.get("id")) : lastIds.getOrDefault(table, 0) + 1;
		lastIds.merge(table, id, Math::max);
		row.put("id", String.valueOf(id));
		t(table).add(row);
		return row;
	}

	/** A user-scoped call names an existing user, else "用户不存在". */
	private Map<String, String> user(String id) {
		Map<String, String> u = byId("users", id);
		if (u == null) {
			throw new Fail("用户不存在");
		}
		return u;
	}

	private Map<String, String> account(String group, String mobile) {
		return rows("users").filter(x -> x.get("group_id").equals(group) && x.get("mobile").equals(mobile)).findFirst()
				.orElse(null);
	}

	private void payPassword(Map<String, String> u, String pwd) {
		if (u.get("pwd2").isEmpty() || !u.get("pwd2").equals(pwd)) {
			throw new Fail("支付密码错误");
		}
	}

	private String bankPic(String bankName) {
		return rows("banks").filter(b -> b.get("name").equals(bankName)).map(b -> b.get("yinhangpic")).findFirst()
				.orElse("");
	}

	private List<Map<String, String>> partnerShops(Req r) {
		String id = user(r.v("userId")).get("id");
		return where("users", x -> x.get("group_id").equals("2") && x.get("referrer").equals(id)
				&& (r.v("bili").isEmpty() || x.get("bili").equals(r.v("bili"))) && within(x.get("zhuceshijian"), r.v("riqi")));
	}

	/** The full user record, with the derived counters and without the passwords. */
	private Map<String, Object> okUser(Map<String, String> u) {
		Map<String, Object> out = ok();
		out.putAll(u);
		out.keySet().removeAll(Arrays.asList("pwd", "pwd2", "referrer", "black"));
		out.put("wodeaixin", f2(signed(rows("hearts").filter(h -> h.get("userId").equals(u.get("id"))))));
		out.put("huozengxinshidou", f2(sum(rows("gifts").filter(g -> g.get("userId2").equals(u.get("id"))), "dou")));
		out.put("wodeshangjia", String.valueOf(rows("users").filter(x -> x.get("group_id").equals("2")
				&& x.get("referrer").equals(u.get("id"))).count()));
		return out;
	}

	private static Map<String, Object> ok(Object... kv) {
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("status", "1");
		out.put("msg", "");
		for (int i = 0; i < kv.length; i += 2) {
			out.put((String) kv[i], kv[i + 1]);
		}
		return out;
	}

	/** One page of 10 rows (newest first by timeKey, unless null) with pageCount and the extra top-level fields. */
	private static Map<String, Object> page(Req r, List<Map<String, String>> list, String timeKey,
			Function<Map<String, String>, Map<String, String>> view, Object... extra) {
		list = new ArrayList<>(list);
		if (timeKey != null) {
			list.sort(newestFirst(timeKey));
		}
		int page = r.v("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.v("page"))) : 1;
		int from = Math.min(list.size(), (page - 1) * 10);
		Map<String, Object> out = ok(extra);
		out.put("pageCount", (list.size() + 9) / 10);
		out.put("list", list.subList(from, Math.min(list.size(), from + 10)).stream().map(view)
				.collect(Collectors.toList()));
		return out;
	}

	private static Comparator<Map<String, String>> newestFirst(String timeKey) {
		return Comparator.<Map<String, String>, String>comparing(x -> x.get(timeKey))
				.thenComparingInt(x -> Integer.parseInt(x.get("id"))).reversed();
	}

	private static Map<String, String> m(String... kv) {
		Map<String, String> row = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			row.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		}
		return row;
	}

	private static Map<String, String> pick(Map<String, String> row, String... keys) {
		Map<String, String> out = new LinkedHashMap<>();
		for (String k : keys) {
			out.put(k, row.get(k) == null ? "" : row.get(k));
		}
		return out;
	}

	private static double sum(Stream<Map<String, String>> rows, String key) {
		return rows.mapToDouble(x -> d(x.get(key))).sum();
	}

	private static double signed(Stream<Map<String, String>> hearts) {
		return hearts.mapToDouble(h -> h.get("isadd").equals("1") ? d(h.get("xin")) : -d(h.get("xin"))).sum();
	}

	/** A number, or NaN for text that is none (so every range check fails on it). */
	private static double d(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return s == null || s.trim().isEmpty() ? 0 : Double.NaN;
		}
	}

	private static String f2(double v) {
		return String.format(Locale.US, "%.2f", v + 0.0);
	}

	private static String day(int offset) {
		return LocalDate.now().plusDays(offset).toString();
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	/** riqi 2 = the last 30 days, 3 = the last 90 days, anything else = all. */
	private static boolean within(String time, String riqi) {
		int days = riqi.equals("2") ? 30 : riqi.equals("3") ? 90 : -1;
		return days < 0 || time.substring(0, 10).compareTo(day(-days)) >= 0;
	}

	private static double km(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 12742 * Math.asin(Math.sqrt(a));
	}
}

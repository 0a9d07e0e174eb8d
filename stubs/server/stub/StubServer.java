// Stand-in for the app's HTTP backend (HomeAssistService on service.example / api.backend.example:6080),
// for the files its config points at (APK, images, web pages) and for the Baidu weather API (api.map.baidu.com:80).
// State is kept in memory, loaded from stubs/server/data.txt (read relative to the project folder).
// Run: java -cp <classes> stub.StubServer [port=6080] [weatherPort=80]
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.*;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer implements HttpHandler {
	static final String DATA = "stubs/server/data.txt";
	static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
	private final List<HttpServer> servers = new ArrayList<>();
	private final Map<String, List<Map<String, String>>> db = new HashMap<>();
	private final Map<String, String> tokens = new HashMap<>();

	public static StubServer start(int port) throws IOException {
		return start(port, 0);
	}

	/** Backend on port; the weather API too on weatherPort when it is above 0. Both bind 127.0.0.1. */
	public static StubServer start(int port, int weatherPort) throws IOException {
		StubServer s = new StubServer();
		s.reset();
		try {
			for (int p : new int[]{port, weatherPort}) {
				if (p <= 0) continue;
				HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), p), 0);
				// Every server gets this one handler, so the weather port also answers the backend
				// and file paths, and the backend port answers the weather path; the real hosts
				// each serve only their own.
				h.createContext("/", s);
				h.start();
				s.servers.add(h);
			}
		} catch (IOException e) {
			s.stop();
			throw e;
		}
		return s;
	}

	public void stop() {
		for (HttpServer h : servers) h.stop(0);
		servers.clear();
	}

	public static void main(String[] a) throws IOException {
		start(a.length > 0 ? Integer.parseInt(a[0]) : 6080, a.length > 1 ? Integer.parseInt(a[1]) : 80);
		System.out.println("stub server running");
	}

	/** Reloads the data file (dates from day/mday are taken relative to today) and drops all sessions. */
	public synchronized void reset() throws IOException {
		db.clear();
		tokens.clear();
		LocalDate today = LocalDate.now();
		for (String line : Files.readAllLines(Paths.get(DATA), UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) continue;
			String[] f = line.split(";");
			Map<String, String> r = new LinkedHashMap<>();
			for (int k = 1; k < f.length; k++) {
				int e = f[k].indexOf('=');
				r.put(f[k].substring(0, e).trim(), f[k].substring(e + 1).trim());
			}
			if (r.containsKey("day")) r.put("date", today.plusDays(i(r, "day")).toString());
			if (r.containsKey("mday")) r.put("date", today.withDayOfMonth(Math.min(i(r, "mday"), today.getDayOfMonth())).toString());
			records(f[0].trim()).add(r);
		}
	}

	/** The live records of a type: aunt, order, rate, msg, item, detail, hours, leave, referral, gps, accesslog, config, ... */
	public synchronized List<Map<String, String>> records(String type) {
		return db.computeIfAbsent(type, k -> new ArrayList<>());
	}

	/** The last record of type whose key equals value (key null: the last record). */
	public synchronized Map<String, String> find(String type, String key, String value) {
		Map<String, String> found = null;
		for (Map<String, String> r : records(type))
			if (key == null || Objects.equals(value, r.get(key))) found = r;
		return found;
	}

	/** A new session token for the aunt with this phone; her older tokens stop working. */
	public synchronized String newSession(String phone) {
		tokens.values().removeIf(phone::equals);
		String t = UUID.randomUUID().toString().replace("-", "");
		tokens.put(t, phone);
		return t;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		ex.getRequestBody().readAllBytes();
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) for (String p : raw.split("&")) {
			if (p.isEmpty()) continue;
			int e = p.indexOf('=');
			q.put(dec(e < 0 ? p : p.substring(0, e)), e < 0 ? "" : dec(p.substring(e + 1)));
		}
		String path = ex.getRequestURI().getPath(), type = "application/json;charset=UTF-8";
		int status = 200;
		byte[] body;
		synchronized (this) {
			if (path.startsWith("/HomeAssistService/")) {
				Object r;
				try {
					r = api(path.substring(19) + "?" + q.get("action"), q);
				} catch (RuntimeException e) {
					r = env(1, "参数错误：" + e.getMessage(), null);
				}
				body = json(r).getBytes(UTF_8);
			} else if (path.equals("/telematics/v3/weather")) {
				// Only the location parameter is read. The Baidu weather API also needs an ak key
				// and reads the output format, while here any key or none works and the answer is
				// always JSON.
				body = json(weather(q.get("location"))).getBytes(UTF_8);
			} else if (path.startsWith("/HomeAssistWeb/") && path.endsWith(".png")) {
				type = "image/png";
				// Every .png path, whatever its name, gets the same generated 64 by 64 picture
				// rather than a stored image.
				body = png();
			} else if (path.equals("/HomeAssistWeb" + config().get("androidAuntAppPath"))) {
				type = "application/vnd.android.package-archive";
				// The download is androidAuntAppSize zero bytes, so its length matches the config
				// but it is not an installable APK.
				body = new byte[i(config(), "androidAuntAppSize")];
			} else if (path.startsWith("/HomeAssistWeb/") && path.endsWith(".html")) {
				type = "text/html;charset=UTF-8";
				// Any .html path gets a page showing only the path itself, not the page's content.
				body = ("<html><head><meta charset=\"utf-8\"></head><body><h3>" + path + "</h3></body></html>").getBytes(UTF_8);
			} else {
				status = 404;
				body = new byte[0];
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private Object api(String route, Map<String, String> q) {
		if (route.equals("systemConfigAction.do?getAppStartupDataAunt"))
			return ok(obj("appConfig", appConfig(), "phoneList", records("phone"), "appImgList", records("appImg")));
		if (route.equals("sessionAction.do?loginAuntByPassword")) return login(q);
		Map<String, String> aunt = find("aunt", "phone", tokens.get(q.get("sessionToken")));
		if (aunt == null) return env(201, "登录已失效，请重新登录", null);
		LocalDate today = LocalDate.now();
		switch (route) {
			case "orderForAuntAction.do?getAuntOrderIndexModel": {
				List<Object> list = new ArrayList<>();
				int toDo = 0;
				for (Map<String, String> o : orders(aunt, today, today)) {
					list.add(orderModel(o, true));
					if (!s(o, "state").equals("done")) toDo++;
				}
				return ok(obj("todayOrderList", list, "orderCntToDo", toDo));
			}
			case "orderForAuntAction.do?forwardAuntProcessState": {
				Map<String, String> o = order(aunt, q.get("orderId"));
				if (o == null) return env(1, "订单不存在", null);
				if (!s(o, "state").equals(q.get("auntProcessState"))) return env(1, "订单状态已变化，请刷新后再试", null);
				if (s(o, "state").equals("undone")) o.put("state", "doing");
				else if (s(o, "state").equals("doing")) o.put("state", "done");
				else return env(1, "订单已完成", null);
				o.put(s(o, "state").equals("doing") ? "startTime" : "endTime", LocalDateTime.now().toString());
				return ok(null);
			}
			case "orderForAuntAction.do?auntIknowOrder":
				for (String id : q.getOrDefault("orderIds", "").split(",")) {
					Map<String, String> o = order(aunt, id);
					if (o != null) o.put("known", "1");
				}
				return ok(null);
			case "orderForAuntAction.do?searchAuntNeedKnowOrder": {
				List<Object> list = new ArrayList<>();
				for (Map<String, String> o : orders(aunt, today, null))
					if (!s(o, "known").equals("1") && !s(o, "state").equals("done")) list.add(orderDetail(o));
				return ok(list);
			}
			case "orderForAuntAction.do?getOrderDetailForAunt": {
				Map<String, String> o = order(aunt, q.get("orderId"));
				return o == null ? env(1, "订单不存在", null) : ok(orderDetail(o));
			}
			case "orderForAuntAction.do?searchAuntNear3DayOrder": {
				Map<String, Object> d = new LinkedHashMap<>();
				for (int k = 0; k < 3; k++)
					d.put("day" + (k + 1) + "OrderList", orderList(orders(aunt, today.plusDays(k), today.plusDays(k))));
				return ok(d);
			}
			case "orderForAuntAction.do?searchAuntBeyond3DayOrder":
				return ok(orderList(orders(aunt, today.plusDays(3), null)));
			case "orderForAuntAction.do?searchAuntCurMonthOrder":
				return ok(orderList(monthDone(aunt)));
			case "userMessageAction.do?searchAuntScrollMessage": {
				List<Object> list = new ArrayList<>();
				for (Map<String, String> m : messages(aunt, "SCROLL")) list.add(obj("addTime", time(m), "content", s(m, "content")));
				return ok(list);
			}
			case "userMessageAction.do?getUnreadMsgCntObj": {
				int doing = 0;
				for (Map<String, String> o : orders(aunt, today, today)) if (s(o, "state").equals("doing")) doing++;
				return ok(obj("importantCnt", unread(aunt, "IMPORTANT"), "newOrderCnt", unread(aunt, "NEW_ORDER"),
						"cancelOrderCnt", unread(aunt, "CANCEL_ORDER"), "doOrderCnt", doing, "badRateCnt", rates(aunt, "bad").size()));
			}
			case "userMessageAction.do?searchAndSetUnreadMessage": {
				List<Object> list = new ArrayList<>();
				for (Map<String, String> m : messages(aunt, q.get("msgType"))) {
					list.add(obj("messageContent", s(m, "content"), "content", s(m, "content"), "addTime", time(m)));
					m.put("read", "1");
				}
				return ok(list);
			}
			case "orderRateAction.do?searchAuntCurMonthRate": {
				List<Object> good = rates(aunt, "good"), bad = rates(aunt, "bad");
				return ok(obj("monthStr", YearMonth.now().toString(), "goodRateCnt", good.size(), "badRateCnt", bad.size(),
						"goodRateList", good, "badRateList", bad));
			}
			case "userAuntAction.do?getAuntSelfInfo":
				return ok(obj("imgUrl", s(aunt, "imgUrl"), "realName", s(aunt, "realName"), "phone", s(aunt, "phone"),
						"goodRatePercent", i(aunt, "goodRatePercent"), "score", Double.valueOf(aunt.get("score"))));
			case "auntMoneyAction.do?getAuntIncome":
				return ok(income(aunt));
			case "auntMoneyAction.do?getAuntIncomeDetail": {
				Map<String, String> item = null;
				for (Map<String, String> it : mine("item", aunt)) if (s(it, "code").equals(q.get("itemCode"))) item = it;
				return ok(item == null ? new ArrayList<>() : details(aunt, item));
			}
			case "recommendAction.do?recommend": {
				String phone = q.getOrDefault("phone", "");
				if (!phone.matches("1[12356789]\\d{9}")) return env(1, "手机号码格式不正确", null);
				if (find("referral", "phone", phone) != null) return env(1, "该手机号已被推荐过", null);
				if (find("order", "clientPhone", phone) != null) return env(1, "该手机号已是平台客户", null);
				records("referral").add(rec("aunt", aunt.get("phone"), "phone", phone, "type", q.get("type"),
						"idCard", q.get("idCard"), "date", today.toString()));
				return ok(null);
			}
			case "userAuntHoursAction.do?searchAuntHoursForSet": {
				List<Object> months = new ArrayList<>();
				List<Object> days = null;
				for (int d = 0, month = 0; d < 14; d++) {
					LocalDate day = today.plusDays(d);
					if (day.getMonthValue() != month) {
						month = day.getMonthValue();
						months.add(obj("year", day.getYear(), "month", month, "dayList", days = new ArrayList<>()));
					}
					int st = dayState(aunt, day.toString());
					days.add(obj("dayNum", day.getDayOfMonth(), "dateStr", day.toString(), "state", st, "forceSet", st == 1 && d <= 1));
				}
				return ok(obj("monthList", months));
			}
			case "userAuntHoursAction.do?getDayHoursForSet": {
				List<Object> h = new ArrayList<>();
				for (int v : hours(aunt, LocalDate.parse(q.get("dateStr")).toString())) h.add(v);
				return ok(h);
			}
			case "userAuntHoursAction.do?setHoursByAunt": {
				String date = LocalDate.parse(q.get("dateStr")).toString(), list = q.getOrDefault("hoursList", "");
				if (!list.matches("[012](\\^[012]){14}")) return env(1, "时段数据不正确", null);
				records("hours").removeIf(h -> s(h, "aunt").equals(aunt.get("phone")) && s(h, "date").equals(date));
				records("hours").add(rec("aunt", aunt.get("phone"), "date", date, "list", list));
				return ok(null);
			}
			case "userAccessLogAction.do?addAccessLog":
				records("accesslog").add(rec("aunt", aunt.get("phone"), "phoneType", q.get("phoneType"), "appVersion", q.get("appVersion"),
						"phoneAttributes", q.get("phoneAttributes"), "carrier", q.get("carrier"), "time", LocalDateTime.now().toString()));
				return ok(null);
			case "userGpsAction.do?recordGps":
				records("gps").add(rec("aunt", aunt.get("phone"), "longitude", "" + Double.parseDouble(q.get("longitude")),
						"latitude", "" + Double.parseDouble(q.get("latitude")), "time", LocalDateTime.now().toString()));
				return ok(null);
			default:
				return env(1, "未知接口", null);
		}
	}

	private Object login(Map<String, String> q) {
		Map<String, String> a = find("aunt", "phone", q.get("cellPhoneNumber")), c = config();
		if (a == null) return env(1, "该手机号未注册", null);
		if (!s(a, "password").equals(q.get("password"))) return env(1, "密码错误", null);
		for (String k : new String[]{"clientId", "appVersion", "phoneAttributes", "androidDeviceToken"}) a.put(k, q.getOrDefault(k, ""));
		boolean first = a.put("loggedIn", "1") == null;
		return ok(obj("session", obj("token", newSession(a.get("phone"))), "realName", s(a, "realName"), "nextAction", first ? "goShare" : "",
				"shareAuntFirstLoginTitle", first ? s(c, "shareAuntFirstLoginTitle") : "",
				"shareAuntFirstLoginContent", first ? s(c, "shareAuntFirstLoginContent") : "",
				"shareAuntFirstLoginUrl", first ? s(c, "shareAuntFirstLoginUrl") : ""));
	}

	private Map<String, String> config() {
		return find("config", null, null);
	}

	private Map<String, Object> appConfig() {
		Map<String, Object> m = new LinkedHashMap<>(config());
		m.put("androidAuntAppSize", i(config(), "androidAuntAppSize"));
		return m;
	}

	// ---- orders

	private List<Map<String, String>> mine(String type, Map<String, String> aunt) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> r : records(type)) if (s(r, "aunt").equals(aunt.get("phone"))) l.add(r);
		return l;
	}

	/** The aunt's orders booked from..to (to null: open), by booking time. */
	private List<Map<String, String>> orders(Map<String, String> aunt, LocalDate from, LocalDate to) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> o : mine("order", aunt)) {
			LocalDate d = LocalDate.parse(o.get("date"));
			if (!d.isBefore(from) && (to == null || !d.isAfter(to))) l.add(o);
		}
		l.sort(Comparator.comparing(StubServer::time));
		return l;
	}

	private List<Map<String, String>> monthDone(Map<String, String> aunt) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> o : orders(aunt, YearMonth.now().atDay(1), LocalDate.now()))
			if (s(o, "state").equals("done")) l.add(o);
		return l;
	}

	private Map<String, String> order(Map<String, String> aunt, String id) {
		for (Map<String, String> o : mine("order", aunt)) if (s(o, "id").equals(id)) return o;
		return null;
	}

	private List<Object> orderList(List<Map<String, String>> orders) {
		List<Object> l = new ArrayList<>();
		for (Map<String, String> o : orders) l.add(orderModel(o, false));
		return l;
	}

	private Map<String, Object> orderModel(Map<String, String> o, boolean today) {
		String st = s(o, "state"), disp = "Normal";
		LocalDateTime start = LocalDateTime.parse(o.get("date") + "T" + String.format("%02d:%02d", i(o, "hour"), i(o, "min")));
		long left = 0;
		if (today) {
			disp = st.equals("undone") ? "StartService" : st.equals("doing") ? "EndService" : "Completed";
			left = Duration.between(LocalDateTime.now(), st.equals("doing") ? start.plusHours(i(o, "hours")) : start).getSeconds();
		}
		return obj("orderId", Long.valueOf(o.get("id")), "code", s(o, "code"),
				"stateName", st.equals("undone") ? "待服务" : st.equals("doing") ? "服务中" : "已完成",
				"displayOrderType", disp, "auntProcessState", st, "addressStr", s(o, "address"), "bookTimeStr", time(o),
				"weekDayStr", WEEK[start.getDayOfWeek().getValue() - 1], "needCleanserFlag", i(o, "cleanser"),
				"needBrushGlassFlag", i(o, "glass"), "orderType", s(o, "orderType"), "houseSquare", s(o, "houseSquare"),
				"userSelectFlag", i(o, "userSelect"), "leftSeconds", left, "auntTotPrice", i(o, "price"));
	}

	private Map<String, Object> orderDetail(Map<String, String> o) {
		int h = i(o, "hour"), min = i(o, "min"), n = i(o, "hours");
		return obj("orderId", i(o, "id"), "code", s(o, "code"), "orderPeriod", s(o, "orderPeriod"), "orderType", s(o, "orderType"),
				"addressStr", s(o, "address"), "bookTimeStr", time(o), "houseSquare", s(o, "houseSquare"),
				"workHoursStr", String.format("%02d:%02d-%02d:%02d 共%d小时", h, min, h + n, min, n),
				"auntCount", Math.max(1, i(o, "auntCount")), "auntIncomeMoney", s(o, "state").equals("done") ? i(o, "price") : 0,
				"needBrushGlassFlag", i(o, "glass"), "needCleanserFlag", i(o, "cleanser"),
				"latitude", Double.valueOf(o.get("lat")), "longitude", Double.valueOf(o.get("lng")), "comments", s(o, "comments"),
				"clientName", s(o, "client"), "clientPhone", s(o, "clientPhone"));
	}

	// ---- messages, rates, income, hours

	private List<Map<String, String>> messages(Map<String, String> aunt, String type) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> m : mine("msg", aunt)) if (s(m, "type").equals(type)) l.add(m);
		l.sort(Comparator.comparing(StubServer::time).reversed());
		return l;
	}

	private int unread(Map<String, String> aunt, String type) {
		int n = 0;
		for (Map<String, String> m : messages(aunt, type)) if (!s(m, "read").equals("1")) n++;
		return n;
	}

	/** This month's rates of the kind (good/bad) on the aunt's orders. */
	private List<Object> rates(Map<String, String> aunt, String kind) {
		List<Object> l = new ArrayList<>();
		String month = YearMonth.now().toString();
		for (Map<String, String> r : records("rate")) {
			Map<String, String> o = order(aunt, r.get("order"));
			if (o != null && o.get("date").startsWith(month) && s(r, "kind").equals(kind))
				l.add(obj("score", i(r, "score"), "goodTitles", s(r, "goodTitles"), "badTitles", s(r, "badTitles"), "comments", s(r, "comments")));
		}
		return l;
	}

	private Map<String, Object> income(Map<String, String> aunt) {
		String today = LocalDate.now().toString();
		List<Object> todayList = new ArrayList<>(), month = new ArrayList<>(), cash = new ArrayList<>();
		int todaySum = 0, monthSum = 0, cashSum = 0;
		for (Map<String, String> o : monthDone(aunt))
			if (o.get("date").equals(today)) {
				todayList.add(obj("orderCode", s(o, "code"), "bookTime", time(o), "money", i(o, "price")));
				todaySum += i(o, "price");
			}
		for (Map<String, String> it : mine("item", aunt)) {
			int sum = 0;
			for (Object d : details(aunt, it)) sum += (Integer) ((Map<?, ?>) d).get("money");
			Map<String, Object> m = obj("itemCode", s(it, "code"), "itemName", s(it, "name"), "money", sum);
			if (s(it, "group").equals("cash")) {
				cash.add(m);
				cashSum += sum;
			} else {
				month.add(m);
				monthSum += sum;
			}
		}
		return obj("todayStr", today, "todayIncome", todaySum, "todayIncomeList", todayList, "monthIncome", monthSum,
				"monthIncomeItemList", month, "cashPledge", cashSum, "cashPledgeItemList", cash, "propertyDamage", 0);
	}

	/** Entries of an income item: item ORDER is this month's finished orders, others the detail records (month group: this month). */
	private List<Object> details(Map<String, String> aunt, Map<String, String> item) {
		List<Object> l = new ArrayList<>();
		if (s(item, "code").equals("ORDER")) {
			for (Map<String, String> o : monthDone(aunt))
				l.add(obj("dt", time(o), "comments", "订单" + s(o, "code") + "服务收入", "money", i(o, "price")));
			return l;
		}
		String month = YearMonth.now().toString();
		for (Map<String, String> d : mine("detail", aunt))
			if (s(d, "item").equals(item.get("code")) && (s(item, "group").equals("cash") || d.get("date").startsWith(month)))
				l.add(obj("dt", time(d), "comments", s(d, "comments"), "money", i(d, "money")));
		return l;
	}

	/** Hours 7..21 of a day: 0 free, 1 busy, 2 locked as stored, 3 booked by an order, 4 not set. */
	private int[] hours(Map<String, String> aunt, String date) {
		int[] r = new int[15];
		Map<String, String> h = stored(aunt, date);
		String[] st = h == null ? null : h.get("list").split("\\^");
		for (int k = 0; k < 15; k++) r[k] = st == null ? 4 : Integer.parseInt(st[k]);
		for (Map<String, String> o : mine("order", aunt))
			if (o.get("date").equals(date))
				for (int k = i(o, "hour"); k < i(o, "hour") + i(o, "hours"); k++) if (k >= 7 && k <= 21) r[k - 7] = 3;
		return r;
	}

	private Map<String, String> stored(Map<String, String> aunt, String date) {
		Map<String, String> h = null;
		for (Map<String, String> x : mine("hours", aunt)) if (x.get("date").equals(date)) h = x;
		return h;
	}

	/** 1 not set, 2 has free hours, 3 busy, 4 personal leave. */
	private int dayState(Map<String, String> aunt, String date) {
		for (Map<String, String> l : mine("leave", aunt)) if (l.get("date").equals(date)) return 4;
		if (stored(aunt, date) == null) return 1;
		for (int v : hours(aunt, date)) if (v == 0) return 2;
		return 3;
	}

	// ---- weather (Baidu telematics v3 format)

	private Object weather(String city) {
		// Days carry only date, weather, wind and temperature, and results have no pm25 or index
		// list; Baidu's v3 answer also has those and each day's picture URLs.
		LocalDate today = LocalDate.now();
		List<Object> days = new ArrayList<>();
		for (Map<String, String> w : records("weather")) {
			if (!s(w, "city").equals(city)) continue;
			LocalDate d = LocalDate.parse(w.get("date"));
			String date = WEEK[d.getDayOfWeek().getValue() - 1];
			if (d.equals(today)) date += String.format(" %02d月%02d日 (实时：%s℃)", d.getMonthValue(), d.getDayOfMonth(), s(w, "now"));
			days.add(obj("date", date, "weather", s(w, "weather"), "wind", s(w, "wind"), "temperature", s(w, "temperature")));
		}
		if (days.isEmpty()) return obj("error", -3, "status", "No result available", "date", today.toString());
		return obj("error", 0, "status", "success", "date", today.toString(),
				"results", List.of(obj("currentCity", city, "weather_data", days)));
	}

	// ---- helpers

	private static byte[] png() throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++)
			for (int y = 0; y < 64; y++) img.setRGB(x, y, (x - 32) * (x - 32) + (y - 20) * (y - 20) < 144 || y > 40 && Math.abs(x - 32) < 24 - (64 - y) / 3 ? 0xF08080 : 0xFFF0E0);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static String time(Map<String, String> r) {
		return r.get("date") + String.format(" %02d:%02d", i(r, "hour"), i(r, "min"));
	}

	private static String s(Map<String, String> r, String k) {
		return r.getOrDefault(k, "");
	}

	private static int i(Map<String, String> r, String k) {
		String v = r.get(k);
		return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
	}

	private static String dec(String s) {
		return URLDecoder.decode(s, UTF_8);
	}

	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
		return m;
	}

	private static Map<String, String> rec(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int k = 0; k < kv.length; k += 2) m.put(kv[k], kv[k + 1] == null ? "" : kv[k + 1]);
		return m;
	}

	private static Map<String, Object> ok(Object data) {
		return env(0, "成功", data);
	}

	private static Map<String, Object> env(int code, String message, Object data) {
		return obj("returnCode", code, "returnMessage", message, "data", data);
	}

	/** JSON text; non-ASCII is escaped (\\uXXXX) so any reader charset decodes it. */
	static String json(Object v) {
		StringBuilder b = new StringBuilder();
		json(b, v);
		return b.toString();
	}

	private static void json(StringBuilder b, Object v) {
		if (v == null || v instanceof Number || v instanceof Boolean) {
			b.append(v);
		} else if (v instanceof Map) {
			String sep = "{";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				b.append(sep);
				json(b, e.getKey());
				b.append(':');
				json(b, e.getValue());
				sep = ",";
			}
			b.append(sep.equals("{") ? "{}" : "}");
		} else if (v instanceof List) {
			String sep = "[";
			for (Object o : (List<?>) v) {
				b.append(sep);
				json(b, o);
				sep = ",";
			}
			b.append(sep.equals("[") ? "[]" : "]");
		} else {
			b.append('"');
			for (char c : v.toString().toCharArray()) {
				if (c == '"' || c == '\\') b.append('\\').append(c);
				else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			}
			b.append('"');
		}
	}
}

/*
 * Stand-in for the school's PHP web service (and the store page the update check reads), for the app's
 * tests. It answers every URL the app requests, on 127.0.0.1:443 (https only, as the app uses) for any host,
 * from stubs/school-server/data.json; what the app sends is kept in memory, GET /__reset reloads the file.
 * GET /__fail/NAME has the call NAME answer as a broken PHP script does (an HTML error page) until the reset.
 * It reads requests itself instead of using com.sun.net.httpserver, which refuses or cuts the URLs the
 * JDK client sends raw (HomeFragment's token URL has literal quotes, FeedbackAdapter's a space).
 *
 * Key stores (made once, 20 years), password changeit:
 *   keytool -genkeypair -alias school -keyalg RSA -keysize 2048 -validity 7300 -dname CN=portal.example
 *     -ext SAN=dns:portal.example,dns:school.portal.example,dns:portal.schoolerp.example,dns:school.campusportal.example,dns:app.campus.example,dns:school-portal.example,dns:school.example,dns:records.example,dns:docs.portal.example,dns:app.example,dns:fees.example,dns:api.example,dns:play.google.com
 *     -storetype PKCS12 -keystore server.p12 -storepass changeit -keypass changeit
 *   keytool -exportcert -alias school -keystore server.p12 -storepass changeit -file school.crt
 *   keytool -importcert -noprompt -alias school -file school.crt -storetype PKCS12 -keystore truststore.p12 -storepass changeit
 */
package schoolserver;

import com.google.gson.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

public class SchoolServer {
    static final String DIR = "stubs/school-server/";
    static JsonObject D;
    static LocalDate today;
    static final Set<String> LINKS = new HashSet<>(), FAILING = new HashSet<>();
    static final Map<String, Api> API = new HashMap<>();

    interface Api { JsonObject on(String[] a); }
    record Reply(int code, String type, byte[] body) {}
    static class NotFound extends RuntimeException {}

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        load();
        routes();
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR + "server.p12")) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        listen(tls.getServerSocketFactory().createServerSocket(443, 50, lo));
        System.out.println("School server: listening on https://127.0.0.1:443");
    }

    // ---- HTTP: one thread per connection, one request per connection ----
    static void listen(ServerSocket ss) {
        // Each connection carries one request and is then closed, as the reply's Connection: close
        // header says, whereas an HTTP/1.1 server keeps connections open by default for further
        // requests.
        new Thread(() -> { for (;;) try { Socket c = ss.accept(); new Thread(() -> serve(c)).start(); } catch (IOException e) { } }).start();
    }

    static void serve(Socket c) {
        try (c) {
            c.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(c.getInputStream());
            String req = line(in), h;
            long len = 0;
            while (!(h = line(in)).isEmpty())
                if (h.regionMatches(true, 0, "content-length:", 0, 15)) len = Long.parseLong(h.substring(15).trim());
            // Only Content-Length framing is understood, so a body sent with chunked
            // Transfer-Encoding, which HTTP/1.1 servers must accept, is not consumed. A body that
            // is read is thrown away, so handlers see only the path and query.
            in.skipNBytes(len);
            Reply r = handle(req.substring(req.indexOf(' ') + 1, req.lastIndexOf(' ')));
            OutputStream o = c.getOutputStream();
            o.write(("HTTP/1.1 " + r.code + (r.code == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + r.type
                    + "\r\nContent-Length: " + r.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            o.write(r.body);
            o.flush();
        } catch (Exception e) { }
    }

    static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int x;
        while ((x = in.read()) >= 0 && x != '\n') if (x != '\r') b.write(x);
        if (x < 0 && b.size() == 0) throw new EOFException();
        return b.toString(StandardCharsets.UTF_8);
    }

    static synchronized Reply handle(String target) throws IOException {
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q), query = q < 0 ? "" : target.substring(q + 1);
        // Everything the app changes lives only in D in memory: logins, leaves, queries, chats,
        // votes, ad clicks, tokens and passwords. None of it is written back to data.json, so this
        // reload or a restart drops it all.
        if (path.equals("/__reset")) { load(); FAILING.clear(); return json(ok()); }
        if (path.startsWith("/__fail/")) { FAILING.add(path.substring(8)); return json(ok()); }
        for (String pre : new String[] {"/WebServicesNative/public/index.php/", "/WSNative/v1/service.php/"}) {
            if (!path.startsWith(pre)) continue;
            String[] seg = path.substring(pre.length()).replaceFirst("^/+", "").split("/", -1);
            Api api = API.get(seg[0]);
            if (api == null) return notFound();
            if (FAILING.contains(seg[0])) return html("<b>Fatal error</b>: Uncaught PDOException: SQLSTATE[HY000] [2002] Connection refused in " + pre);
            String[] a = Arrays.stream(seg, 1, seg.length).map(SchoolServer::dec).toArray(String[]::new);
            try { return json(api.on(a)); }
            catch (RuntimeException e) { return json(obj("error", "Undefined offset: 0")); }
        }
        Map<String, String> p = new HashMap<>();
        for (String kv : query.split("&")) if (kv.contains("=")) p.put(dec(kv.substring(0, kv.indexOf('='))), dec(kv.substring(kv.indexOf('=') + 1)));
        try {
            // Answers with only a heading and one softwareVersion span holding data.json's
            // storeVersion, a small part of what the real store page returns.
            if (path.equals("/store/apps/details") && "com.prirenix.schoolapp".equals(p.get("id")))
                return html("<h1>School app</h1><div>Current Version <span itemprop=\"softwareVersion\">" + s(D, "storeVersion") + "</span></div>");
            if (path.equals("/UI/indexParentLoginFee.php")) return feePage(p.get("company_id"));
            if (path.equals("/UI/PaymentGateway/AppPaymentGateway.php")) return gatewayPage(p.get("q").split("@_@"));
            path = dec(path);
            if (path.startsWith("/UI/") && known(path)) return file(path);
        } catch (RuntimeException e) { }
        return notFound();
    }

    static String dec(String x) {
        try { return URLDecoder.decode(x.replace("+", "%2B"), StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return x; }
    }

    static Reply json(JsonObject o) { return new Reply(200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8)); }
    static Reply html(String body) { return new Reply(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8)); }
    static Reply notFound() { return new Reply(404, "text/html; charset=utf-8", "<html><body>404 Not Found</body></html>".getBytes(StandardCharsets.UTF_8)); }

    // ---- data ----
    static synchronized void load() throws IOException {
        today = LocalDate.now();
        Matcher m = Pattern.compile("\\{([dmy])([+-]?\\d+)\\}").matcher(Files.readString(Path.of(DIR + "data.json")));
        StringBuilder t = new StringBuilder();
        while (m.find()) {
            int n = Integer.parseInt(m.group(2));
            // Date markers in data.json are rewritten against today at every load. {d-3} becomes
            // the date three days back, {m1} next month as yyyy-MM and {y-1} last year's number,
            // so the records move with the calendar instead of staying fixed.
            m.appendReplacement(t, m.group(1).equals("d") ? today.plusDays(n).toString()
                    : m.group(1).equals("m") ? YearMonth.from(today).plusMonths(n).toString() : String.valueOf(today.getYear() + n));
        }
        D = JsonParser.parseString(m.appendTail(t).toString()).getAsJsonObject();
        JsonArray att = new JsonArray();
        D.add("attendance", att);
        rows("students").forEach(st -> {
            D.getAsJsonObject("studentDefaults").entrySet().forEach(e -> { if (!st.has(e.getKey())) st.add(e.getKey(), e.getValue()); });
            String pat = s(st, "ATTENDANCE");
            int k = 0;
            // Attendance is made up here, not recorded. Each student with an ATTENDANCE pattern
            // gets one row per day from the first of last month through today. Sundays are H and
            // do not advance k, so the pattern PPA gives P, P, A, P and so on across the other
            // days.
            for (LocalDate x = today.minusMonths(1).withDayOfMonth(1); !pat.isEmpty() && !x.isAfter(today); x = x.plusDays(1))
                att.add(obj("STUDENT_ID", s(st, "STUDENT_ID"), "ATTENDANCE_DATE", x.toString(),
                        "Status", x.getDayOfWeek() == DayOfWeek.SUNDAY ? "H" : String.valueOf(pat.charAt(k++ % pat.length()))));
        });
        LINKS.clear();
        Matcher l = Pattern.compile("/UI/[^\"]+").matcher(D.toString());
        while (l.find()) LINKS.add(l.group());
    }

    static JsonArray all(String c) { return D.getAsJsonArray(c); }
    static Stream<JsonObject> rows(String c) { return StreamSupport.stream(all(c).spliterator(), false).map(JsonElement::getAsJsonObject); }
    static Stream<JsonObject> where(String c, String... kv) {
        return rows(c).filter(o -> { for (int i = 0; i < kv.length; i += 2) if (!s(o, kv[i]).equals(kv[i + 1])) return false; return true; });
    }
    static JsonObject one(String c, String... kv) { return where(c, kv).findFirst().orElseThrow(NotFound::new); }
    static boolean has(String c, String... kv) { return where(c, kv).findAny().isPresent(); }
    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
    static int n(JsonObject o, String k) { return Integer.parseInt(s(o, k)); }

    static JsonElement j(Object v) {
        return v instanceof JsonElement e ? e : v instanceof Stream<?> st ? arr(st) : v instanceof Collection<?> c ? arr(c.stream()) : new JsonPrimitive(String.valueOf(v));
    }
    static JsonArray arr(Stream<?> st) { JsonArray a = new JsonArray(); st.forEach(x -> a.add(j(x))); return a; }
    static JsonObject obj(Object... kv) { JsonObject o = new JsonObject(); for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1])); return o; }
    static JsonObject ok(Object... kv) { JsonObject o = obj("success", "true"); obj(kv).entrySet().forEach(e -> o.add(e.getKey(), e.getValue())); return o; }
    static JsonObject fail(String msg) { return obj("success", "false", "msg", msg); }
    static JsonObject pick(JsonObject o, String... ks) { JsonObject r = new JsonObject(); for (String k : ks) r.addProperty(k, s(o, k)); return r; }
    static JsonObject merge(JsonObject... os) { JsonObject r = new JsonObject(); for (JsonObject o : os) o.entrySet().forEach(e -> r.add(e.getKey(), e.getValue())); return r; }
    static String[] u(String x) { return x.split("_", -1); }
    static String nextId(String c, String k) { return String.valueOf(rows(c).mapToInt(o -> n(o, k)).max().orElse(0) + 1); }
    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }
    static LocalDate d(String x) { String[] t = x.trim().split("[- ]"); return LocalDate.of(Integer.parseInt(t[0]), Integer.parseInt(t[1]), Integer.parseInt(t[2])); }

    static JsonObject parent(String id) { return one("parents", "PARENT_ID", id); }
    static JsonObject student(String id) { return one("students", "STUDENT_ID", id); }
    static JsonObject school(String id) { return one("companies", "SCHOOL_ID", id); }
    static JsonObject company(String id) { return one("companies", "COMPANY_ID", id); }
    static JsonObject emp(String id) { return one("employees", "EMP_ID", id); }
    static String name(JsonObject st) { return (s(st, "STUDENT_FIRST_NAME") + " " + s(st, "STUDENT_MIDDLE_NAME") + " " + s(st, "STUDENT_LAST_NAME")).replaceAll(" +", " "); }
    static JsonObject names(JsonObject st) { return pick(st, "STUDENT_FIRST_NAME", "STUDENT_MIDDLE_NAME", "STUDENT_LAST_NAME"); }
    static Stream<JsonObject> ofChildren(String c, String parent) {
        parent(parent);
        Set<String> ids = where("students", "PARENT_ID", parent).map(o -> s(o, "STUDENT_ID")).collect(Collectors.toSet());
        return rows(c).filter(o -> ids.contains(s(o, "STUDENT_ID"))).map(o -> merge(o, obj("STUDENT_NAME", name(student(s(o, "STUDENT_ID"))))));
    }
    static Stream<JsonObject> page(Stream<JsonObject> st, String page) { return st.skip(10L * (Integer.parseInt(page) - 1)).limit(10); }

    // ---- computed records ----
    static Stream<JsonObject> attendance(String student, String school) {
        one("students", "STUDENT_ID", student, "SCHOOL_ID", school);
        return where("attendance", "STUDENT_ID", student);
    }
    static long count(List<JsonObject> l, String status) { return l.stream().filter(o -> s(o, "Status").equals(status)).count(); }

    static JsonObject period(JsonObject paper, String p) {
        return obj("PERIOD_NO", p, "TIME", s(D.getAsJsonObject("periodTimes"), p), "SUBJECT_NAME", s(paper, "PAPER_NAME"),
                "ROOM_NO", s(paper, "ROOM_NO"), "EMP_NAME", s(emp(s(paper, "EMP_ID")), "EMP_NAME"));
    }
    static List<JsonObject> periods(String cls, String sec, int day) {
        return where("papers", "CLASS_ID", cls, "SECTION_ID", sec).flatMap(pa -> Arrays.stream(s(pa, "SLOTS").split(" "))
                .filter(x -> x.startsWith(day + "-")).map(x -> period(pa, x.substring(2))))
                .sorted(Comparator.comparing(o -> s(o, "PERIOD_NO"))).toList();
    }

    static JsonObject task(JsonObject t, boolean absolute) {
        String f = s(t, "FILE"), by = s(emp(s(one("papers", "PAPER_ID", s(t, "PAPER_ID")), "EMP_ID")), "EMP_NAME");
        String fname = f.substring(f.lastIndexOf('/') + 1), c = s(t, "CREATED"), last = s(t, "LAST_DATE");
        return switch (s(t, "TYPE")) {
            case "homework" -> obj("HOMEWORK_TITLE", s(t, "NAME"), "HOMEWORK_DESCRIPTION", s(t, "DESCRIPTION"), "LAST_DATE_OF_SUBMISSION", last,
                    "CREATION_DATE", c, "GIVEN_BY", by, "FILE_LINK", absolute && !f.isEmpty() ? "https://school.example" + f : f);
            case "classnote" -> obj("CLASS_NOTES_NAME", s(t, "NAME"), "DESCRIPTION", s(t, "DESCRIPTION"), "CLASSNOTE_CREATION_DATE", c,
                    "CREATION_DATE", c, "GIVEN_BY", by, "CLASS_NOTES_FILE_NAME", fname, "VIEW_CLASSNOTES", f);
            default -> obj("ASSIGNMENT_NAME", s(t, "NAME"), "DESCRIPTION", s(t, "DESCRIPTION"), "LAST_DATE_OF_SUBMISSION", last, "CREATED_BY", by,
                    "MODIFIED_DATE", c, "CREATED_DATE", c, "ASSIGNMENT_FILE_NAME", fname, "VIEW_ASSIGNMENT", f);
        };
    }
    static JsonObject lessonPlan(JsonObject lp) {
        Map<String, List<JsonObject>> t = where("tasks", "LP_ID", s(lp, "LP_ID")).collect(Collectors.groupingBy(x -> s(x, "TYPE")));
        return obj("LP", pick(lp, "topic_name", "created_by", "Created_Date", "Lesson Plan objecties"), "LP_Media", lp.get("LP_Media"),
                "LP_Homework", t.getOrDefault("homework", List.of()).stream().map(x -> task(x, true)),
                "LP_Classnotes", t.getOrDefault("classnote", List.of()).stream().map(x -> task(x, true)),
                "LP_Assignments", t.getOrDefault("assignment", List.of()).stream().map(x -> task(x, true)));
    }

    static int[] fee(JsonObject f) { // monthly fee, months paid, balance due up to this month, due next month
        // Fees come from a count of paid months, not from payment records. cur counts months from
        // April: July gives (7+8)%12 = 3. With MONTHLY_FEE 500 and MONTHS_PAID 3, the balance is
        // (3+1-3)*500 = 500 and next month's due is 500.
        int m = n(f, "MONTHLY_FEE"), paid = n(f, "MONTHS_PAID"), cur = (today.getMonthValue() + 8) % 12;
        return new int[] {m, paid, Math.max(0, cur + 1 - paid) * m, cur < 11 && cur + 1 >= paid ? m : 0};
    }

    static JsonObject issue(JsonObject i) {
        JsonObject b = one("books", "BOOK_ID", s(i, "BOOK_ID")), st = student(s(i, "STUDENT_ID"));
        LocalDate due = d(s(i, "RETURN_DATE")), back = s(i, "RETURNED_DATE").isEmpty() ? null : d(s(i, "RETURNED_DATE"));
        long late = Math.max(0, Duration.between(due.atStartOfDay(), (back == null ? today : back).atStartOfDay()).toDays());
        int rate = n(one("libraryRules", "LIBRARY_ID", s(b, "LIBRARY_ID"), "TYPE", s(b, "TYPE")), "LATE RETURN FINE PER DAY");
        return merge(pick(i, "ISSUE_DATE", "RETURN_DATE", "RETURNED_DATE"), pick(b, "TITLE", "AUTHOR"), names(st), obj(
                "LIBRARY_FINE_RECORD_ID", s(i, "ISSUE_ID"), "FINE_AMOUNT", s(i, "FINE_PAID").equals("1") ? 0 : late * rate,
                "OVERDUE_STATUS", back == null ? (late > 0 ? "Overdue" : "Not Overdue") : (late > 0 ? "Returned late" : "Returned on time")));
    }
    static Stream<JsonObject> issues(String student) { student(student); return where("issues", "STUDENT_ID", student).map(SchoolServer::issue); }

    static JsonArray pollOptions(JsonObject p, String parent) {
        JsonObject votes = p.getAsJsonObject("VOTES");
        String mine = s(votes, parent);
        return arr(p.getAsJsonArray("OPTIONS").asList().stream().map(JsonElement::getAsJsonObject).map(o -> {
            long c = votes.entrySet().stream().filter(e -> e.getValue().getAsString().equals(s(o, "POLL_OPTION_ID"))).count();
            return merge(o, obj("pollPercentage", votes.size() == 0 ? 0 : Math.round(c * 10000.0 / votes.size()) / 100.0,
                    "UserOption", mine.isEmpty() ? "NULL" : mine.equals(s(o, "POLL_OPTION_ID")) ? s(o, "OPTION_TEXT") : ""));
        }));
    }
    static String pollKey(JsonObject p) { return s(p, "POLL_ID") + "_" + s(p, "START_DATE") + "_" + s(p, "END_DATE") + "_" + s(p, "QUESTION"); }

    static int unread(JsonObject p) {
        Set<String> read = p.getAsJsonArray("READ_NOTICES").asList().stream().map(JsonElement::getAsString).collect(Collectors.toSet());
        return (int) where("notices", "COMPANY_ID", s(p, "COMPANY_ID")).filter(o -> !read.contains(s(o, "NOTICE_ID"))).count();
    }

    // ---- the web service: function name -> handler of the URL-decoded path segments after it ----
    static void on(String fn, Api a) { API.put(fn, a); }

    static void routes() {
        // login, profile, password
        on("parentLogin", a -> {
            JsonObject p = rows("parents").filter(o -> s(o, "father_mail_id").equalsIgnoreCase(a[0]) && s(o, "password").equals(a[1])).findFirst().orElse(null);
            if (p == null) return fail("Invalid email or password");
            all("logins").add(obj("LOG_ID", nextId("logins", "LOG_ID"), "USER_ID", s(p, "PARENT_ID"), "ACCESS_TIME", now(), "LOGOUT_TIME", ""));
            return ok("msg", "Login successful", "PARENT_ID", s(p, "PARENT_ID"), "SCHOOL_ID", s(p, "SCHOOL_ID"), "COMPANY_ID", s(p, "COMPANY_ID"),
                    "FATHER_NAME", s(p, "father_name"), "FATHER_MAIL_ID", s(p, "father_mail_id"));
        });
        on("getParentLastLoginDetail", a -> { parent(a[0]); company(a[2]);
            return ok("lastLoginRecords", where("logins", "USER_ID", a[0]).sorted(Comparator.comparing((JsonObject o) -> s(o, "ACCESS_TIME")).reversed())); });
        on("getParentInfo", a -> ok("fatherDetail", Stream.concat(Stream.of(parent(a[0])), where("guardians", "PARENT_ID", a[0])).map(p -> pick(p, "father_name", "father_designation", "father_mobile_no", "father_mail_id",
                "father_aadhar_no", "mother_name", "mother_designation", "mother_mobile_no", "mother_mail_id", "mother_aadhar_no"))));
        on("changePassword", a -> {
            JsonObject p = where("parents", "PARENT_ID", a[0]).findFirst().orElse(null);
            String m = p == null ? "PARENT NOT FOUND" : !s(p, "password").equals(a[1]) ? "YOUR OLD PASSWORD DOES NOT MATCH"
                    : !a[2].equals(a[3]) ? "YOUR NEW PASSWORD and CONFIRM PASSWORD DOES NOT MATCH" : null;
            if (m == null) { p.addProperty("password", a[2]); m = "YOUR PASSWORD HAS BEEN CHANGED SUCCESSFULLY"; }
            return ok("ParentPassswordChanges", obj("PARENT_ID", p == null ? "" : a[0], "CHANGEPASSWORDMESSAGE", m));
        });
        on("forgotPasswordParent", a -> {
            JsonObject p = rows("parents").filter(o -> s(o, "father_mail_id").equalsIgnoreCase(a[0]) && s(o, "SCHOOL_ID").equals(a[1])).findFirst().orElse(null);
            if (p == null) return obj("STATUS", "NOTFOUND");
            // No mail is sent. The new password, a random base-36 string of at most eight
            // characters from 40 random bits, is only printed on standard output, though the reply
            // says it was sent.
            String pw = Long.toString(new Random().nextLong() & 0xffffffffffL, 36);
            p.addProperty("password", pw);
            System.out.println("MAIL to " + s(p, "father_mail_id") + ": Dear " + s(p, "father_name") + ", your new password is " + pw);
            return obj("USER_ID", s(p, "PARENT_ID"), "NAME", s(p, "father_name"), "STATUS", "A new password has been sent to " + s(p, "father_mail_id"));
        });
        on("updateParentTokenNo", a -> { company(a[1]); parent(a[0]).addProperty("TOKEN_NO", a[2]); return ok("result", "Token updated"); });

        // dashboard
        on("getCompanyName", a -> ok("parentCompanyRecords", List.of(pick(company(a[0]), "COMPANY_ID", "COMPANY_NAME"))));
        on("getParentModuleNewAndroid", a -> { company(a[1]); return ok("parentModuleRecords", all("modules")); });
        on("getAllStudents", a -> { parent(a[0]); return ok("students", where("students", "PARENT_ID", a[0])); });
        on("getNoticeCount", a -> ok("data", List.of(obj("NOTICE_COUNT", unread(parent(a[0]))))));
        on("getAdvertisement", a -> { company(a[1]); parent(a[2]);
            return ok("advertisementArray", where("ads", "COMPANY_ID", a[1]).filter(o -> !o.getAsJsonArray("STOPPED_BY").contains(new JsonPrimitive(a[2])))
                    .map(o -> pick(o, "AD_ADVERTISEMENT_ID", "STATUS", "AD_ADVERTISEMENT_IMG", "AD_ADVERTISEMENT_URL"))); });
        on("updateAdParent", a -> { parent(a[2]); company(a[3]);
            where("ads", "COMPANY_ID", a[3]).forEach(o -> o.getAsJsonArray("STOPPED_BY").add(a[2]));
            return ok("result", "You will not see this advertisement again"); });
        on("updateAdvertisement", a -> { JsonObject ad = one("ads", "AD_ADVERTISEMENT_ID", a[0]);
            ad.addProperty("CLICKS", n(ad, "CLICKS") + Integer.parseInt(a[1]));
            return ok("result", "Thank you for your interest"); });
        on("getPCompanyAllSession", a -> { school(a[0]); return ok("pCompanyAllSessionRecords", where("sessions", "SCHOOL_ID", a[0])); });

        // attendance and leave
        on("getMonthAttendanceInfo", a -> {
            String[] t = u(a[2]);
            String ym = a[0] + "-" + String.format("%02d", Integer.parseInt(a[1]));
            List<JsonObject> yr = attendance(t[0], t[1]).filter(o -> !s(o, "Status").equals("H")).toList();
            List<JsonObject> mo = attendance(t[0], t[1]).filter(o -> s(o, "ATTENDANCE_DATE").startsWith(ym)).toList();
            long p = count(yr, "P");
            return ok("studentsMonthAttendanceRecords", List.of(obj("ANNUAL_TOTAL", yr.size(), "ANNUAL_PRESENT", p,
                    "ANNUAL_PERCENT", yr.isEmpty() ? 0 : Math.round(p * 10000.0 / yr.size()) / 100.0, "ABSENT", count(mo, "A"), "LEAVE", count(mo, "L"),
                    "PRESENT", count(mo, "P"), "TOTAL_COUNT", mo.size() - count(mo, "H"), "HOLIDAY_COUNT", count(mo, "H"))));
        });
        on("getMonthAttendanceInListInfo", a -> {
            String[] t = u(a[2]);
            String ym = a[0] + "-" + String.format("%02d", Integer.parseInt(a[1]));
            Map<String, String[]> look = Map.of("P", new String[] {"Present", "#4caf50"}, "A", new String[] {"Absent", "#f44336"},
                    "L", new String[] {"Leave", "#ff9800"}, "H", new String[] {"Holiday", "#2196f3"});
            return ok("studentsMonthListAttendanceRecords", obj(t[0], attendance(t[0], t[1]).filter(o -> s(o, "ATTENDANCE_DATE").startsWith(ym))
                    .map(o -> obj("color", look.get(s(o, "Status"))[1], "textColor", "#ffffff", "title", look.get(s(o, "Status"))[0],
                            "Status", s(o, "Status"), "ATTENDANCE_DATE", s(o, "ATTENDANCE_DATE")))));
        });
        on("getTodayAttendanceInfo", a -> { String[] t = u(a[0]);
            return ok("studentsTodayAttendanceRecords", attendance(t[0], t[1]).filter(o -> s(o, "ATTENDANCE_DATE").equals(today.toString()))
                    .map(o -> obj("STUDENT_ID", t[0], "STATUS", s(o, "Status")))); });
        on("InsertStudentApplyLeave", a -> { // session_student_from_to_half_reason..._school_company_today_3
            String[] t = u(String.join("/", a));
            int k = t.length;
            one("students", "STUDENT_ID", t[1], "SCHOOL_ID", t[k - 4]);
            LocalDate from, to;
            try { from = d(t[2]); to = d(t[3]); } catch (RuntimeException e) { return fail("Please select the leave dates"); }
            if (to.isBefore(from)) return fail("The leave must end after it starts");
            all("leaves").add(obj("STUDENT_ID", t[1], "LEAVE_APPLIED_DATE", today, "FROM_DATE", from, "TO_DATE", to, "HALF", t[4],
                    "REASON", String.join("_", Arrays.copyOfRange(t, 5, k - 4)), "LEAVE_STATUS", "Pending", "REJECTION_REMARK", ""));
            return ok("msg", "Leave applied successfully");
        });
        on("getStudentApplyLeaveDetails", a -> { student(a[0]);
            LocalDate from = d(a[1]), to = d(a[2]);
            return ok("result", where("leaves", "STUDENT_ID", a[0]).filter(o -> !d(s(o, "FROM_DATE")).isAfter(to) && !d(s(o, "TO_DATE")).isBefore(from))
                    .map(o -> obj("LEAVE_APPLIED_DATE", s(o, "LEAVE_APPLIED_DATE"), "LEAVE_DATES", s(o, "FROM_DATE").equals(s(o, "TO_DATE")) ? s(o, "FROM_DATE")
                            : s(o, "FROM_DATE") + " to " + s(o, "TO_DATE"), "LEAVE_STATUS", s(o, "LEAVE_STATUS"), "REJECTION_REMARK", s(o, "REJECTION_REMARK")))); });

        // events
        on("getHolidayPTMEventID", a -> { student(a[5]);
            LocalDate m1 = d(a[4] + "-1"), m2 = m1.plusMonths(1).minusDays(1);
            return ok("studentsAllActivityRecords", rows("events").filter(o -> s(o, "SCHOOL_ID").equals(a[0]) && (s(o, "CLASS_ID").isEmpty() || s(o, "CLASS_ID").equals(a[1])))
                    .filter(o -> !d(s(o, "ACTIVITIES_START_DATE")).isAfter(m2) && !d(s(o, "ACTIVITIES_END_DATE")).isBefore(m1))
                    .map(o -> Stream.iterate(Collections.max(List.of(m1, d(s(o, "ACTIVITIES_START_DATE")))), x -> !x.isAfter(m2) && !x.isAfter(d(s(o, "ACTIVITIES_END_DATE"))), x -> x.plusDays(1)))); });
        on("getHolidayPTMEventIDForView", a -> { student(a[5]); parent(a[6]);
            LocalDate day = d(a[4]);
            return ok("finalActivityArray", rows("events").filter(o -> s(o, "SCHOOL_ID").equals(a[0]) && (s(o, "CLASS_ID").isEmpty() || s(o, "CLASS_ID").equals(a[1])))
                    .filter(o -> !d(s(o, "ACTIVITIES_START_DATE")).isAfter(day) && !d(s(o, "ACTIVITIES_END_DATE")).isBefore(day))
                    .map(o -> pick(o, "ACTIVITIES_NAME", "ACTIVITIES_TYPE", "ACTIVITIES_START_DATE", "ACTIVITIES_END_DATE", "MEETING_START_TIME", "MEETING_END_TIME"))); });

        // school: contacts, teachers, timetable, gallery, documents, news, notices
        on("getImportantNumberBySchoolId", a -> { school(a[0]); return ok("impNoRecords", where("contacts", "SCHOOL_ID", a[0])); });
        on("getAllTeacherInfo", a -> { String[] t = u(a[0]); one("sessions", "SESSION_ID", t[2]);
            List<JsonObject> l = where("papers", "CLASS_ID", t[0], "SECTION_ID", t[1]).map(p -> merge(pick(emp(s(p, "EMP_ID")), "EMP_NAME", "EMAIL_ID"),
                    obj("ASSIGNED_TO", s(p, "EMP_ID"), "TIMETABLE_CLASS_NAME", s(p, "PAPER_NAME")))).toList();
            if (l.isEmpty()) throw new NotFound();
            return ok("studentTeacherRecords", l); });
        on("getTodaysTimetableInfo", a -> { String[] t = u(a[0]); one("students", "STUDENT_ID", t[1], "SCHOOL_ID", t[5]);
            return ok("studentTodayTimetable", List.of(obj("date", today, "day", today.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH),
                    "timetable", periods(t[2], t[3], today.getDayOfWeek().getValue()).stream().map(p -> String.join("_", s(p, "TIME"), s(p, "PERIOD_NO"),
                            s(p, "SUBJECT_NAME"), s(p, "ROOM_NO"), s(p, "EMP_NAME")))))); });
        on("getCompleteTimetableInfo", a -> { String[] t = u(a[0]); student(t[0]);
            JsonObject week = new JsonObject();
            for (int day = 1; day <= 7; day++) week.add(String.valueOf(day), j(periods(t[1], t[2], day)));
            return ok("studentTodayTimetable", List.of(obj("studentId", t[0], "data", List.of(week)))); });
        on("getAllAlbum", a -> { school(a[0]);
            return ok("galleryalbum", where("albums", "SCHOOL_ID", a[0]).map(o -> merge(pick(o, "ALBUM_ID", "ALBUM_NAME", "ENTRY_DATE"),
                    pick(o.getAsJsonArray("IMAGES").get(0).getAsJsonObject(), "IMAGES_ID")))); });
        on("getAlbumImages", a -> ok("galleryimages", one("albums", "ALBUM_ID", a[0]).get("IMAGES")));
        on("getParentDocumentInfo", a -> { String[] t = u(a[0]); company(t[0]); parent(t[1]);
            return ok("studentsDocumentRecords", where("documents", "COMPANY_ID", t[0]).filter(o -> s(o, "PARENT_ID").isEmpty() || s(o, "PARENT_ID").equals(t[1]))
                    .filter(o -> s(o, "CREATED_TIMESTAMP").substring(0, 10).compareTo(t[3]) <= 0)); });
        on("getEventCertInfoByParentId", a -> ok("studentsEventCertRecords", ofChildren("eventCertificates", a[0])));
        on("getCertificateInfo", a -> ok("studentsCertRecords", ofChildren("certificates", a[0])));
        on("getNewsInfo", a -> { company(a[2]);
            Comparator<JsonObject> by = Comparator.comparing(o -> s(o, "NEWS_DATE"));
            return ok("parentNewsRecords", where("news", "COMPANY_ID", a[2]).filter(o -> s(o, "NEWS_DATE").startsWith(a[0]))
                    .sorted(a[1].equalsIgnoreCase("ASC") ? by : by.reversed())); });
        on("getNewsDetailInfo", a -> ok("newsDetailArray", List.of(pick(one("news", "NEWS_ID", a[0]), "NEWS_TITLE", "NEWS_DESCRIPTION", "NEWS_DATE"))));
        on("getParentNoticeInfo", a -> { String[] t = u(a[0]); company(t[0]); parent(t[1]);
            return ok("studentsNoticeRecords", where("notices", "COMPANY_ID", t[0]).sorted(Comparator.comparing((JsonObject o) -> s(o, "NOTICE_DATE")).reversed())); });
        on("doReadNotice", a -> { JsonObject p = parent(a[0]);
            JsonArray read = p.getAsJsonArray("READ_NOTICES");
            where("notices", "COMPANY_ID", s(p, "COMPANY_ID")).map(o -> new JsonPrimitive(s(o, "NOTICE_ID")))
                    .filter(id -> (a[1].equals("0") || a[1].equals(id.getAsString())) && !read.contains(id)).forEach(read::add);
            return ok("data", List.of(obj("NOTICE_COUNT", unread(p)))); });

        // fees
        on("getPendingUpcomingFeeDetails", a -> { company(a[0]); one("students", "STUDENT_ID", a[3], "SCHOOL_ID", a[1]);
            return ok("studentsFeeRecords", where("fees", "STUDENT_ID", a[3], "SESSION_ID", a[2])
                    .map(f -> obj("OLD_NEW_FLAG", s(f, "OLD_NEW_FLAG"), "balance_fee", fee(f)[2], "Upcoming_pending", fee(f)[3]))); });
        on("getPGDetailBySchId", a -> { school(a[0]); return ok("paymentGateway", where("gateways", "SCHOOL_ID", a[0])); });
        on("getFeeDetails", a -> { one("students", "STUDENT_ID", a[2], "SCHOOL_ID", a[0]);
            JsonObject f = one("fees", "STUDENT_ID", a[2], "SESSION_ID", a[1]), months = new JsonObject();
            int[] v = fee(f);
            int cur = (today.getMonthValue() + 8) % 12;
            for (int i = 0; i < 12; i++) months.add(Month.of((i + 3) % 12 + 1).name(), j(List.of(v[0] + "_" + (i < v[1] ? v[0] : 0) + "_" + (i < v[1] ? 0 : v[0])
                    + "_" + (i < v[1] ? "Paid" : i <= cur ? "Due" : "Upcoming"))));
            return ok("studentsFeeDetails", List.of(months, 12 * v[0], obj("PAID", List.of(v[0] * v[1]), "BALANCE", List.of(v[0] * (12 - v[1]))))); });

        // library
        on("getAllLibraryDetails", a -> { String[] t = u(a[0]); one("students", "STUDENT_ID", t[1], "SCHOOL_ID", t[0]);
            return ok("libraryRecords", where("libraryRules", "SCHOOL_ID", t[0]).map(o -> pick(o, "LIBRARY_ID", "LIBRARY NAME", "TYPE", "NO OF BOOKS", "NO OF DAYS", "LATE RETURN FINE PER DAY"))); });
        on("getTotalAvialableBookInfo", a -> { JsonObject st = student(a[0]);
            Set<String> out = rows("issues").filter(o -> s(o, "RETURNED_DATE").isEmpty()).map(o -> s(o, "BOOK_ID")).collect(Collectors.toSet());
            Set<String> libs = where("libraryRules", "SCHOOL_ID", s(st, "SCHOOL_ID")).map(o -> s(o, "LIBRARY_ID")).collect(Collectors.toSet());
            return ok("studentsBookRecords", List.of(obj("BOOK_COUNT", rows("books").filter(b -> libs.contains(s(b, "LIBRARY_ID")) && !out.contains(s(b, "BOOK_ID"))).count()))); });
        on("getTotalFineInfo", a -> ok("studentsFineRecords", List.of(obj("FINE_AMOUNT", issues(a[0]).mapToLong(o -> n(o, "FINE_AMOUNT")).sum()))));
        on("getFineToPayInfo", a -> ok("studentsIndFineRecords", issues(a[0]).filter(o -> n(o, "FINE_AMOUNT") > 0)));
        on("getIssuedReturnedBookInfo", a -> { String[] t = u(a[2]); one("students", "STUDENT_ID", t[0], "SCHOOL_ID", t[1]);
            return ok("studentsIssueReturnedRecords", issues(t[0]).filter(o -> a[0].equals("1") ? s(o, "RETURNED_DATE").isEmpty()
                    : !s(o, "RETURNED_DATE").isEmpty() && (s(o, "ISSUE_DATE").startsWith(a[1]) || s(o, "RETURNED_DATE").startsWith(a[1])))); });

        // hostel, transport
        on("getStudentHostelInfo", a -> { String[] t = u(a[3]); company(a[0]); one("students", "STUDENT_ID", t[0], "SCHOOL_ID", a[1]);
            return ok("studentsHostelRecords", where("hostelAllotments", "STUDENT_ID", t[0], "SESSION_ID", t[1]).map(al -> {
                JsonObject r = one("rooms", "ROOM_ID", s(al, "ROOM_ID"));
                return merge(one("hostels", "HOSTEL_ID", s(r, "HOSTEL_ID")), r, pick(al, "STATUS")); })); });
        on("getStudentHostelRoommates", a -> { one("rooms", "ROOM_ID", a[0]); student(a[2]);
            return ok("studentsHostelRoomMateRecords", where("hostelAllotments", "ROOM_ID", a[0], "SESSION_ID", a[1], "STATUS", "1")
                    .filter(o -> !s(o, "STUDENT_ID").equals(a[2])).map(o -> student(s(o, "STUDENT_ID")))
                    .map(st -> merge(obj("STUDENT_NAME", name(st)), pick(st, "CLASS_NAME", "SECTION_NAME", "DISTRICT_NAME", "STATE_NAME")))); });
        on("getStudentTransportInfo", a -> { company(a[0]); one("students", "STUDENT_ID", a[2], "SCHOOL_ID", a[1]);
            return ok("studentsTransportRecords", where("transport", "STUDENT_ID", a[2]).map(o -> pick(merge(one("routes", "ROUTE_ID", s(o, "ROUTE_ID")), o),
                    "ROUTE_NAME", "VEHICLE_NO", "DRIVER_NAME", "DRIVER_MOBILE", "STOP_NAME", "PICKUP_TIME", "DROP_TIME"))); });

        // polls
        on("getAllPollsInfo", a -> { String[] t = u(a[0]); parent(t[0]); company(t[3]);
            JsonObject polls = new JsonObject();
            where("polls", "COMPANY_ID", t[3]).filter(p -> s(p, "START_DATE").startsWith(t[2])).forEach(p -> polls.add(pollKey(p), pollOptions(p, t[0])));
            return ok("parentPollRecords", polls); });
        on("getAlreadyVoted", a -> { String[] t = u(a[0]); parent(t[2]);
            JsonObject p = one("polls", "POLL_ID", t[0], "COMPANY_ID", t[4]), votes = p.getAsJsonObject("VOTES");
            if (p.getAsJsonArray("OPTIONS").asList().stream().noneMatch(o -> s(o.getAsJsonObject(), "POLL_OPTION_ID").equals(t[1]))) throw new NotFound();
            if (votes.has(t[2])) return ok("msg", "Poll already voted");
            votes.addProperty(t[2], t[1]);
            JsonObject r = obj(pollKey(p), pollOptions(p, t[2])); // the poll's key first: the app reads the first key
            r.addProperty("success", "true");
            return r; });

        // queries (PQS)
        on("GetAllFCCategoryForParent", a -> { school(a[0]);
            return ok("arrFCCatParent", where("fcCategories", "SCHOOL_ID", a[0]).map(o -> pick(o, "CATEGORY_ID", "CATEGORY", "CATEGORY_SPECIFIC_FOR"))); });
        on("GetFCCategoryWiseSchCoordinator", a -> { JsonObject c = one("fcCategories", "CATEGORY_ID", a[0]), st = student(a[1]);
            return ok("coordinator", s(c, "CATEGORY_SPECIFIC_FOR").equals("Subject")
                    ? where("papers", "CLASS_ID", s(st, "CLASS_ID"), "SECTION_ID", s(st, "SECTION_ID"))
                        .map(p -> obj("SUB_ID", s(p, "PAPER_ID"), "SUB_NAME", s(p, "PAPER_NAME"), "EMP_NAME", s(emp(s(p, "EMP_ID")), "EMP_NAME")))
                    : c.getAsJsonArray("COORDINATORS").asList().stream().map(e -> obj("SUB_ID", "", "SUB_NAME", "", "EMP_NAME", s(emp(e.getAsString()), "EMP_NAME")))); });
        on("GetAllFCForParent", a -> { parent(a[0]);
            return ok("arrFeedbackComplaint", where("queries", "PARENT_ID", a[0]).sorted(Comparator.comparing((JsonObject o) -> s(o, "CREATION_DATE")).reversed())
                    .map(o -> pick(o, "FC_ID", "FC_SUBJECT", "CREATION_DATE", "FC_DESCRIPTION"))); });
        on("GetFCDetailsById", a -> { JsonObject q = one("queries", "FC_ID", a[0]);
            JsonObject p = where("papers", "PAPER_ID", s(q, "SUB_ID")).findFirst().orElse(null);
            JsonArray coord = one("fcCategories", "CATEGORY_ID", s(q, "CATEGORY_ID")).getAsJsonArray("COORDINATORS");
            String by = p != null ? s(p, "EMP_ID") : coord.isEmpty() ? "" : coord.get(0).getAsString();
            return ok("arrFCDetailsById", List.of(merge(pick(q, "FC_TYPE", "FC_SUBJECT", "FC_DESCRIPTION", "SEVERITY", "STATUS"), obj("CHILD_NAME", name(student(s(q, "STUDENT_ID"))))),
                    obj("SUB_NAME", p == null ? "" : s(p, "PAPER_NAME"), "EMP_NAME", by.isEmpty() ? "" : s(emp(by), "EMP_NAME"), "REPLIES", q.get("REPLIES")))); });
        on("InsertFCParent", a -> { parent(a[0]); student(a[3]); one("fcCategories", "CATEGORY_ID", a[4]); school(a[9]);
            all("queries").add(obj("FC_ID", nextId("queries", "FC_ID"), "PARENT_ID", a[0], "STUDENT_ID", a[3], "CATEGORY_ID", a[4], "SUB_ID", a[5].equals("null") ? "" : a[5],
                    "FC_TYPE", a[6], "FC_SUBJECT", a[7].replace('_', ' '), "FC_DESCRIPTION", a[8].replace('_', ' '), "SEVERITY", a[10], "STATUS", "0",
                    "CREATION_DATE", today, "REPLIES", new JsonArray()));
            return ok("msg", "Query added"); });
        on("UpdateFCParentReply", a -> { JsonObject q = one("queries", "FC_ID", a[0], "PARENT_ID", a[3]);
            q.addProperty("STATUS", a[1]);
            q.getAsJsonArray("REPLIES").add(obj("REPLY_BY", a[2].replace('_', ' '), "REPLY", a[4].replace('_', ' '), "REPLY_DATE", today));
            return ok("msg", "Reply saved"); });
        on("DeleteFCById", a -> { if (!all("queries").remove(one("queries", "FC_ID", a[0]))) throw new NotFound(); return ok("msg", "Query deleted"); });

        // remarks, exams, chat
        on("getRemarkByStudentId", a -> { student(a[0]); return ok("studentRemarkArray", where("remarks", "STUDENT_ID", a[0])); });
        on("getExamByStudentId", a -> { String[] t = u(a[0]); student(t[0]);
            return ok("result", where("exams", "CLASS_ID", t[1], "SECTION_ID", t[2], "SESSION_ID", t[3]).map(e -> merge(pick(e, "CLASS_ID", "EXAM_CHILD_ID",
                    "EXAM_MASTER_ID", "EXAM_NAME", "SECTION_ID", "SESSION_ID"), obj("STUDENT_ID", t[0], "VIEW", e.getAsJsonArray("MARKS").asList().stream()
                    .anyMatch(m -> s(m.getAsJsonObject(), "STUDENT_ID").equals(t[0])) ? "1" : "", "VIEW_PDF", s(e, "VIEW_PDF"))))); });
        on("getExamResultByExamId", a -> { String[] t = u(a[0]); student(t[2]);
            JsonObject e = one("exams", "EXAM_MASTER_ID", t[0], "EXAM_CHILD_ID", t[1]);
            return obj("result", e.getAsJsonArray("MARKS").asList().stream().map(JsonElement::getAsJsonObject).filter(m -> s(m, "STUDENT_ID").equals(t[2]))
                    .map(m -> merge(pick(e, "EXAM_NAME"), m))); });
        on("getParentChat", a -> { String[] t = u(a[0]); one("students", "STUDENT_ID", t[1], "PARENT_ID", t[0]);
            return ok("chat", where("chats", "PARENT_ID", t[0], "STUDENT_ID", t[1]).map(o -> pick(o, "SENDER", "MESSAGE", "SENT_DATE"))); });
        on("sendParentChat", a -> { String[] t = u(a[0]); one("students", "STUDENT_ID", t[1], "PARENT_ID", t[0]);
            String msg = String.join("/", Arrays.copyOfRange(a, 1, a.length)).trim();
            if (msg.isEmpty()) return fail("Message is empty");
            all("chats").add(obj("PARENT_ID", t[0], "STUDENT_ID", t[1], "SENDER", s(parent(t[0]), "father_name"), "MESSAGE", msg, "SENT_DATE", now().substring(0, 16)));
            return ok("msg", "Message sent"); });

        // tasks, homework, lesson plans
        on("GetAllSubjectLessonPlan", a -> { JsonObject st = student(a[0]);
            return ok("subject", where("papers", "CLASS_ID", a[1], "SECTION_ID", a[2]).filter(p -> s(st, "SESSION_ID").equals(a[3])).map(p -> merge(
                    pick(p, "PAPER_ID", "PAPER_NAME", "TOTAL_CLASS", "CLASS_COMPLETED"), obj("HOMEWORK_COUNT", where("tasks", "PAPER_ID", s(p, "PAPER_ID"), "TYPE", "homework").count(),
                    "CLASSNOTE_COUNT", where("tasks", "PAPER_ID", s(p, "PAPER_ID"), "TYPE", "classnote").count(),
                    "ASSIGNMENT_COUNT", where("tasks", "PAPER_ID", s(p, "PAPER_ID"), "TYPE", "assignment").count())))); });
        on("getAllHomeWorkClassNoteAssignmentByPaperId", a -> { // student_session_section_class_paper_type_page
            String[] t = u(a[0]); one("papers", "PAPER_ID", t[4]);
            if (!ofStudent(t)) return ok("result", Stream.empty());
            return ok("result", page(t[5].equals("lessonplan") ? where("lessonPlans", "PAPER_ID", t[4]).map(SchoolServer::lessonPlan)
                    : where("tasks", "PAPER_ID", t[4], "TYPE", t[5]).map(x -> task(x, false)), t[6])); });
        on("getAllLessonPlantopicByPaperId", a -> { String[] t = u(a[0]); one("papers", "PAPER_ID", t[4]);
            return ok("subject", where("lessonPlans", "PAPER_ID", t[4]).filter(lp -> ofStudent(t)).flatMap(lp -> lp.getAsJsonArray("LP_Media").asList().stream().map(JsonElement::getAsJsonObject)
                    .map(m -> merge(obj("TOPIC_NAME", s(lp, "topic_name"), "TOPIC_DESCRIPTION", s(lp, "TOPIC_DESCRIPTION")), m,
                            obj("VIEW_DOCUMENT", s(m, "MEDIA_TYPE").equals("document") ? s(m, "MEDIA_LINK") : ""))))); });
        on("getAllHWCNAssignmentByStudentId", a -> { JsonObject st = student(a[0]);
            Set<String> papers = where("papers", "CLASS_ID", s(st, "CLASS_ID"), "SECTION_ID", s(st, "SECTION_ID")).map(p -> s(p, "PAPER_ID")).collect(Collectors.toSet());
            return ok("result", page(where("tasks", "TYPE", a[1]).filter(x -> papers.contains(s(x, "PAPER_ID"))).map(x -> obj("NAME", s(x, "NAME"),
                    "SUBJECT_NAME", s(one("papers", "PAPER_ID", s(x, "PAPER_ID")), "PAPER_NAME"), "DESCRIPTION", s(x, "DESCRIPTION"),
                    "LAST_DATE_OF_SUBMISSION", s(x, "LAST_DATE"), "CREATED_DATE", s(x, "CREATED"), "FILE_LINK", s(x, "FILE"))), a[2])); });
    }

    /** student_session_section_class_... names the student's own session, section and class */
    static boolean ofStudent(String[] t) {
        JsonObject st = student(t[0]);
        return s(st, "SESSION_ID").equals(t[1]) && s(st, "SECTION_ID").equals(t[2]) && s(st, "CLASS_ID").equals(t[3]);
    }

    // ---- pages and files ----
    static Reply feePage(String companyId) {
        JsonObject c = company(companyId);
        StringBuilder b = new StringBuilder("<h1>" + s(c, "COMPANY_NAME") + ": fees</h1><table><tr><th>Student</th><th>Class</th><th>Monthly fee</th><th>Paid</th><th>Due now</th><th>Due next month</th></tr>");
        where("students", "SCHOOL_ID", s(c, "SCHOOL_ID")).forEach(st -> where("fees", "STUDENT_ID", s(st, "STUDENT_ID")).forEach(f -> { int[] v = fee(f);
            b.append("<tr><td>").append(name(st)).append("</td><td>").append(s(st, "CLASS_NAME")).append("-").append(s(st, "SECTION_NAME")).append("</td><td>")
             .append(v[0]).append("</td><td>").append(v[0] * v[1]).append("</td><td>").append(v[2]).append("</td><td>").append(v[3]).append("</td></tr>"); }));
        return html(b.append("</table>").toString());
    }

    static Reply gatewayPage(String[] q) { // amount, student, school, flag, gateway, mail, mobile, session, parent
        JsonObject st = one("students", "STUDENT_ID", q[1], "SCHOOL_ID", q[2]), g = one("gateways", "PAYMENT_GATEWAY_ID", q[4], "SCHOOL_ID", q[2]);
        // The page only shows figures and takes no payment. An amount of 1000 with
        // ONLINE_PERCENTAGE 2.5 gives round(2500)/100.0 = 25.0 as the charge and 1025.0 as the
        // total.
        double amount = Double.parseDouble(q[0]), charge = Math.round(amount * Double.parseDouble(s(g, "ONLINE_PERCENTAGE"))) / 100.0;
        return html("<h1>" + s(g, "GATEWAY_NAME") + "</h1><p>Fee payment for " + name(st) + " (" + s(st, "CLASS_NAME") + "-" + s(st, "SECTION_NAME") + ")</p>"
                + "<p>Amount: Rs. " + amount + "</p><p>Online charge (" + s(g, "ONLINE_PERCENTAGE") + "%): Rs. " + charge + "</p><p>Total to pay: Rs. "
                + (amount + charge) + "</p><p>Receipt to " + q[5] + ", mobile " + q[6] + "</p>");
    }

    static boolean known(String p) {
        String f = p.substring(p.lastIndexOf('/') + 1), id = f.replaceFirst("\\.[^.]*$", "");
        String[] q = p.split("/");
        if (p.startsWith("/UI/UserImages/parent-photo/")) return id.matches("[FM]_.*") && has("parents", "PARENT_ID", id.substring(2));
        if (p.startsWith("/UI/UserImages/student-photo/")) return has("students", "STUDENT_ID", id);
        if (p.startsWith("/UI/UserImages/employee-photo/")) return f.equals("default.jpg") || has("employees", "EMP_ID", id);
        if (p.startsWith("/UI/Images/BuildingImages/")) return has("companies", "SCHOOL_ID", id);
        if (p.startsWith("/UI/Document/newsImages/")) return where("news", "NEWS_ID", id).anyMatch(o -> f.equals(id + "." + s(o, "NEWS_IMAGE_EXT")));
        if (p.startsWith("/UI/Document/PhotoGallery/")) return f.equals("default.png") || q.length == 6 && where("albums", "SCHOOL_ID", s(company(q[4]), "SCHOOL_ID"))
                .anyMatch(al -> al.getAsJsonArray("IMAGES").asList().stream().anyMatch(i -> f.equals(s(i.getAsJsonObject(), "IMAGES_ID") + ".jpg")));
        if (p.startsWith("/UI/Document/DocumentFile/")) return rows("documents").anyMatch(o -> o.getAsJsonArray("FILES").asList().stream()
                .anyMatch(x -> s(x.getAsJsonObject(), "DOCUMENTFILE").equals(f)));
        if (p.startsWith("/UI/Document/EventCertificate/")) return rows("eventCertificates").anyMatch(o -> f.equals(s(o, "EVENT_CERTIFICATE_ID") + "." + s(o, "CERTIFICATE_EXT")));
        if (p.startsWith("/UI/Document/NoticeFile/")) return !f.isEmpty() && has("notices", "NOTICE_FILE", f);
        if (p.startsWith("/UI/Document/AdvetisementImages/")) return !f.isEmpty() && has("ads", "AD_ADVERTISEMENT_IMG", f);
        return LINKS.contains(p);
    }

    static Reply file(String p) throws IOException {
        String ext = p.substring(p.lastIndexOf('.') + 1).toLowerCase();
        // Each known picture path gets a generated 64 by 64 checkerboard of 16-pixel squares
        // instead of a stored image. The squares alternate white with a colour from the path's
        // hash, and the OR keeps every channel at 0x30 or above.
        if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png")) { // a small picture, its colour from the path
            BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int c = p.hashCode() | 0x303030;
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) im.setRGB(x, y, (x / 16 + y / 16) % 2 == 0 ? c & 0xffffff : 0xffffff);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ImageIO.write(im, ext.equals("png") ? "png" : "jpg", b);
            return new Reply(200, ext.equals("png") ? "image/png" : "image/jpeg", b.toByteArray());
        }
        // Other files come back as one or three lines of placeholder text, with a PDF header and
        // end marker for .pdf, not a real document.
        String body = ext.equals("pdf") ? "%PDF-1.4\n% placeholder for " + p + "\n%%EOF\n" : "Placeholder for " + p + "\n";
        return new Reply(200, ext.equals("pdf") ? "application/pdf" : "application/octet-stream", body.getBytes(StandardCharsets.UTF_8));
    }
}

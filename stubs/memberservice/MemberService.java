// Stand-in for the member web service that the app calls at "https://" + ipaddress + "/<name>.php".
// The real service can't be had here: this one runs on the JDK's HTTPS server on 127.0.0.1 at the
// port that src/main/assets/MyStringsFile.properties names, with the self-signed key in service.p12
// beside it (the test JVM trusts it through javax.net.ssl.trustStore in pom.xml), keeps its data in memory, seeded from
// members.json beside it, and answers form-encoded POSTs in JSON as the app reads them. SMS and push
// messages can't be sent from here: each one is recorded and printed on one line.
package memberservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class MemberService {

    /** A member of the network; the four lookups hold ids. */
    public static class Member {
        public String uid, fname, lname, mobile, email, password, business, website, description,
                category, memberCategory, place, chapter, token;
    }

    public static class Appointment {
        public Member sender, receiver;
        public String senderReason, date, time, status = "0", receiverReason = "";
    }

    /** A text message or push notification that would have left the service. */
    public static class Message {
        public final String to, tag, title, body;

        Message(String to, String tag, String title, String body) {
            this.to = to;
            this.tag = tag;
            this.title = title;
            this.body = body;
        }
    }

    public final List<Member> members = new ArrayList<>();
    public final List<Appointment> appointments = new ArrayList<>();
    public final List<Message> sms = Collections.synchronizedList(new ArrayList<Message>());
    public final List<Message> pushes = Collections.synchronizedList(new ArrayList<Message>());
    private final Map<String, Map<String, String>> lookups = new HashMap<>();
    private final HttpsServer server;

    /** Starts the service on the port that the app's own setting names. */
    public static MemberService start() throws IOException, JSONException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/MyStringsFile.properties")) {
            properties.load(in);
        }
        String address = properties.getProperty("ipaddress");
        return new MemberService(Integer.parseInt(address.substring(address.indexOf(':') + 1)));
    }

    public MemberService(int port) throws IOException, JSONException {
        seed();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        char[] password = "memberservice".toCharArray();
        try (InputStream in = new FileInputStream("stubs/memberservice/service.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void seed() throws IOException, JSONException {
        JSONObject data;
        try (InputStream in = MemberService.class.getResourceAsStream("members.json")) {
            data = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        for (String table : new String[]{"categories", "memberCategories", "places", "chapters"}) {
            Map<String, String> names = new LinkedHashMap<>();
            JSONArray rows = data.getJSONArray(table);
            for (int i = 0; i < rows.length(); i++) {
                names.put(rows.getJSONObject(i).getString("id"), rows.getJSONObject(i).getString("name"));
            }
            lookups.put(table, names);
        }
        JSONArray rows = data.getJSONArray("members");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            Member m = new Member();
            m.uid = row.getString("uid");
            m.fname = row.getString("fname");
            m.lname = row.getString("lname");
            m.mobile = row.getString("mobile");
            m.email = row.getString("email");
            m.password = row.getString("password");
            m.business = row.getString("business");
            m.website = row.getString("website");
            m.description = row.getString("description");
            m.category = row.getString("category");
            m.memberCategory = row.getString("memberCategory");
            m.place = row.getString("place");
            m.chapter = row.getString("chapter");
            members.add(m);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(body));
        JSONObject reply;
        try {
            synchronized (this) {
                reply = answer(exchange.getRequestURI().getPath(), params);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private JSONObject answer(String path, Map<String, String> p) throws JSONException {
        switch (path) {
            case "/login.php": {
                Member m = byEmail(p.get("chrEmail"));
                if (m == null) {
                    return result("notexist");
                }
                keepToken(m, p.get("chrToken"));
                return result(m.password.isEmpty() ? "true" : "exist")
                        .put("chrUID", m.uid).put("chrFname", m.fname).put("chrLname", m.lname);
            }
            case "/sendMsg.php": {
                Member m = byEmail(p.get("chrEmail"));
                if (m == null) {
                    return result("false");
                }
                record(sms, "SMS", new Message(m.mobile, "", "", str(p.get("chrMsg"))));
                return result("true");
            }
            case "/LoginAuthentication.php": {
                Member m = byEmail(p.get("chrEmail"));
                if (m == null) {
                    return result("notexist");
                }
                keepToken(m, p.get("token"));
                if (m.password.isEmpty() || !m.password.equals(p.get("chrPassword"))) {
                    return result("invalid password");
                }
                return profile(result("true"), m);
            }
            case "/UpdatePassward.php": {
                Member m = byId(p.get("chrUID"));
                if (m == null) {
                    return result("notexist");
                }
                m.password = str(p.get("chrPwd"));
                return profile(result("true"), m);
            }
            case "/registration.php": {
                if (byEmail(p.get("chrEmail")) != null) {
                    return new JSONObject().put("result", 0);
                }
                Member m = new Member();
                m.uid = String.valueOf(members.size() + 1);
                m.fname = str(p.get("chrFname"));
                m.lname = str(p.get("chrLname"));
                m.mobile = str(p.get("chrMblno"));
                m.email = str(p.get("chrEmail")).trim();
                m.password = str(p.get("chrPwd"));
                m.business = m.website = m.description = m.category = m.memberCategory = m.place = m.chapter = "";
                members.add(m);
                return new JSONObject().put("result", 1);
            }
            case "/DelegatesList.php":
                return list("result", memberList(p.get("chrUID")));
            case "/BindDelegatesGrp.php": {
                String table = filterTable(p.get("chrType"));
                if (table == null) {
                    return new JSONObject().put("Success", 0);
                }
                return list("BindDelegatesGrp", lookupList(table, "Data", "Value"));
            }
            case "/CategoryWiseDelegatesList.php": {
                List<Member> found = new ArrayList<>();
                for (Member m : members) {
                    if (!m.uid.equals(p.get("chrUId")) && matches(m, p.get("chrSearchFor"), p.get("chrSearchFrom"))) {
                        found.add(m);
                    }
                }
                return list("CategoryWiseDelegatesList", items(found));
            }
            case "/SearchNameWiseDelegates.php": {
                String text = str(p.get("chrFname")).trim().toLowerCase(), last = str(p.get("chrLname")).trim().toLowerCase();
                String from = p.get("SearchFrom"), category = str(p.get("SearchCategory")).trim();
                boolean narrow = filterTable(from) != null && !category.isEmpty();
                List<Member> found = new ArrayList<>();
                for (Member m : members) {
                    if ((m.fname + " " + m.lname).toLowerCase().contains(text) && m.lname.toLowerCase().contains(last)
                            && (!narrow || matches(m, from, category))) {
                        found.add(m);
                    }
                }
                return list("SearchNameWiseDelegatesList", items(found));
            }
            case "/SendAppointment.php":
                return result("1".equals(p.get("actionflag")) ? answerAppointment(p) : sendAppointment(p));
            case "/sendNotification.php": {
                Member m = byEmail(p.get("chrEmail"));
                if (m == null || m.token == null) {
                    return new JSONObject().put("Success", "false");
                }
                String tag = str(p.get("chrTag")).isEmpty() ? "Appointment" : p.get("chrTag");
                String text = p.containsKey("chrMsg") ? p.get("chrMsg") : str(p.get("chrOtp"));
                record(pushes, "push", new Message(m.email, tag, str(p.get("chrTitle")), text));
                return new JSONObject().put("Success", "true");
            }
            case "/SendingAppointmentList.php":
                return list("SendingAppointmentList", appointmentList(p.get("chrLogInId"), true, false, null));
            case "/ReceivingAppointmentList.php":
                return list("ReceiverAppointmentList", appointmentList(p.get("chrLogInId"), false, true, null));
            case "/getConfirmedAppointmentList.php":
                return list("getConfirmedAppointmentList", appointmentList(p.get("chrLogInId"), true, true, "1"));
            case "/getCategoryList.php":
                return list("result", lookupList("categories", "Category", "CategoryValue"));
            case "/getMemberList.php":
                return list("result", lookupList("memberCategories", "Data", "Value"));
            case "/getChapterNameList.php":
                return list("result", lookupList("chapters", "Chapter", "ChapterValue"));
            case "/getPlaceList.php":
                return list("result", lookupList("places", "Place", "PlaceValue"));
            case "/UpdateProfile.php": {
                Member m = byId(p.get("intUID"));
                if (m == null) {
                    return result("notexist");
                }
                m.fname = str(p.get("chrFname"));
                m.lname = str(p.get("chrLname"));
                m.business = str(p.get("chrBus_name"));
                m.memberCategory = str(p.get("intMember_Id"));
                m.category = str(p.get("intCat_Id"));
                m.place = str(p.get("intPlace_Id"));
                m.chapter = str(p.get("chrChapter_name"));
                m.website = str(p.get("chrBus_WebSite"));
                m.description = str(p.get("chrBus_Desc"));
                return result("true");
            }
            default:
                return null;
        }
    }

    private String sendAppointment(Map<String, String> p) {
        Member sender = byId(p.get("chrSenderId")), receiver = byId(p.get("chrRecieverId"));
        if (sender == null || receiver == null || sender == receiver) {
            return "notmatch";
        }
        Appointment a = new Appointment();
        a.sender = sender;
        a.receiver = receiver;
        a.senderReason = str(p.get("chrSenderReason"));
        a.date = str(p.get("chrAptDt"));
        a.time = str(p.get("chrAptTime"));
        appointments.add(a);
        return "true";
    }

    private String answerAppointment(Map<String, String> p) {
        String status = p.get("chrReceiverStatus");
        if (!"1".equals(status) && !"2".equals(status)) {
            return "notmatch";
        }
        Appointment found = null;
        for (Appointment a : appointments) {
            if (a.sender.uid.equals(p.get("chrSenderId")) && a.receiver.uid.equals(p.get("chrRecieverId"))
                    && a.date.equals(p.get("chrAptDt")) && a.time.equals(p.get("chrAptTime"))
                    && (found == null || a.status.equals("0") || !found.status.equals("0"))) {
                found = a;
            }
        }
        if (found == null) {
            return "notmatch";
        }
        found.status = status;
        found.receiverReason = str(p.get("chrReceiverReason"));
        return "true";
    }

    private void record(List<Message> log, String kind, Message message) {
        log.add(message);
        System.out.println("[member service] " + kind + " to " + message.to
                + (message.tag.isEmpty() ? "" : " tag " + message.tag + " title " + message.title) + ": " + message.body);
    }

    private static String str(String value) {
        return value == null ? "" : value;
    }

    private static JSONObject result(String value) throws JSONException {
        return new JSONObject().put("result", value);
    }

    private static JSONObject list(String key, JSONArray rows) throws JSONException {
        return new JSONObject().put("Success", 1).put(key, rows);
    }

    private Member byEmail(String email) {
        for (Member m : members) {
            if (email != null && m.email.equalsIgnoreCase(email.trim())) {
                return m;
            }
        }
        return null;
    }

    private Member byId(String uid) {
        for (Member m : members) {
            if (m.uid.equals(uid)) {
                return m;
            }
        }
        return null;
    }

    private static void keepToken(Member m, String token) {
        if (token != null && !token.isEmpty()) {
            m.token = token;
        }
    }

    private String name(String table, String id) {
        String name = lookups.get(table).get(id);
        return name == null ? "" : name;
    }

    /** The lookup table that a filter type names, or null. */
    private static String filterTable(String type) {
        if ("Category".equalsIgnoreCase(type)) {
            return "categories";
        } else if ("Member".equalsIgnoreCase(type)) {
            return "memberCategories";
        } else if ("Place".equalsIgnoreCase(type)) {
            return "places";
        }
        return null;
    }

    private boolean matches(Member m, String type, String value) {
        String table = filterTable(type);
        String id = table == null ? null
                : table.equals("categories") ? m.category : table.equals("memberCategories") ? m.memberCategory : m.place;
        return table != null && name(table, id).equalsIgnoreCase(str(value).trim());
    }

    private JSONObject profile(JSONObject json, Member m) throws JSONException {
        return json.put("chrUID", m.uid).put("chrFname", m.fname).put("chrLname", m.lname)
                .put("chrMblno", m.mobile).put("chrEmail", m.email).put("chrBus_name", m.business)
                .put("intMember_Id", name("memberCategories", m.memberCategory))
                .put("intCat_Id", name("categories", m.category))
                .put("chrPlace", name("places", m.place))
                .put("chrChapter_name", name("chapters", m.chapter))
                .put("chrBus_WebSite", m.website).put("chrBus_Desc", m.description);
    }

    private JSONArray items(List<Member> found) throws JSONException {
        JSONArray rows = new JSONArray();
        for (Member m : found) {
            rows.put(profile(new JSONObject(), m));
        }
        return rows;
    }

    private JSONArray memberList(String exceptUid) throws JSONException {
        List<Member> found = new ArrayList<>();
        for (Member m : members) {
            if (!m.uid.equals(exceptUid)) {
                found.add(m);
            }
        }
        return items(found);
    }

    private JSONArray lookupList(String table, String nameKey, String idKey) throws JSONException {
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, String> e : lookups.get(table).entrySet()) {
            rows.put(new JSONObject().put(nameKey, e.getValue()).put(idKey, e.getKey()));
        }
        return rows;
    }

    /** The caller's appointments, newest first: those sent and/or received, of one status or all. */
    private JSONArray appointmentList(String uid, boolean sent, boolean received, String status) throws JSONException {
        JSONArray rows = new JSONArray();
        for (int i = appointments.size() - 1; i >= 0; i--) {
            Appointment a = appointments.get(i);
            boolean mine = (sent && a.sender.uid.equals(uid)) || (received && a.receiver.uid.equals(uid));
            if (mine && (status == null || status.equals(a.status))) {
                rows.put(new JSONObject()
                        .put("senderId", a.sender.uid).put("senderFname", a.sender.fname).put("senderLname", a.sender.lname)
                        .put("senderMbl", a.sender.mobile).put("senderEmail", a.sender.email)
                        .put("senderBusName", a.sender.business)
                        .put("RecieverId", a.receiver.uid).put("RecieverFname", a.receiver.fname)
                        .put("RecieverLname", a.receiver.lname).put("RecieverMbl", a.receiver.mobile)
                        .put("RecieverEmail", a.receiver.email).put("RecieverBusName", a.receiver.business)
                        .put("RecieverReason", a.receiverReason).put("SenderReason", a.senderReason)
                        .put("SenderDate", a.date).put("SenderTime", a.time).put("AptStatus", a.status));
            }
        }
        return rows;
    }
}

package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.CryptoHelper;
import in.nic.kerala.election.libs.natives.LinkToNative;

/**
 * Stand-in for the election backend, which cannot be had here: a small HTTP server on loopback
 * that does the backend's work in memory from the seed file stubs/backend-seed.json and the
 * settings in stubs/backend.properties. Every request is a POST with one form field "token", the
 * request JSON encrypted with the app's cipher. The *.php services the app names reply with
 * encrypted JSON; the numbered services reply with plain JSON.
 * OTPs are printed on the console; tests read them with otpFor(mobile).
 */
public class BackendServer {
    public final HttpServer http;
    public final JSONObject seed;
    public final CryptoHelper crypto = new CryptoHelper();
    public final SecureRandom random = new SecureRandom();
    /** mobile -> session key of the signed-in user; mobile -> {otp, session key} awaiting the OTP. */
    public final Map<String, String> sessions = new HashMap<>();
    public final Map<String, String[]> pendingOtps = new HashMap<>();
    public final Map<String, String> pushTokens = new HashMap<>();
    /** Chat messages: the client's JSON plus "recipient" and "delivered". */
    public final List<JSONObject> messages = new ArrayList<>();
    public final List<JSONObject> complaints = new ArrayList<>();
    public final List<JSONObject> alerts = new ArrayList<>();
    /** ps_no -> poll-day state of the station. */
    public final Map<String, JSONObject> pollDay = new HashMap<>();

    public BackendServer(int port) throws Exception {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on the port (0: a free one). */
    public static BackendServer start(int port) throws Exception {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    /** Runs the stand-in on the port of the base URL in the settings until it is stopped. */
    public static void main(String[] args) throws Exception {
        BackendServer server = start(URI.create(LinkToNative.linkTo(0)).getPort());
        System.out.println("Backend stand-in listening at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String otpFor(String mobile) {
        String[] pending = pendingOtps.get(mobile);
        return pending == null ? null : pending[0];
    }

    public void handle(HttpExchange exchange) throws java.io.IOException {
        String service = exchange.getRequestURI().getPath().substring(1);
        String reply;
        try {
            JSONObject request = new JSONObject(crypto.decrypt(readToken(exchange)));
            synchronized (this) {
                JSONObject answer = answer(service, request);
                reply = answer == null ? null : answer.toString();
            }
        } catch (Exception e) {
            reply = "{\"Status\":\"false\",\"Description\":" + JSONObject.quote("Bad request: " + e) + "}";
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String body = ENCRYPTED.contains(service) ? crypto.encrypt(reply) : reply;
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static String readToken(HttpExchange exchange) throws java.io.IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        for (String field : body.toString(StandardCharsets.UTF_8.name()).split("&")) {
            if (field.startsWith("token=")) {
                return URLDecoder.decode(field.substring(6), StandardCharsets.UTF_8.name());
            }
        }
        return "";
    }

    /** The services the app calls through ApiRequest: their replies are encrypted. */
    public static final List<String> ENCRYPTED = List.of("new_checkMobile.php", "verifyOTP.php", "getAppVersion.php",
            "getPsList.php", "actionSOS.php", "getCommunicationPlan.php", "getPollDayMonitor.php", "updatePollDayMonitor.php");

    /** The reply to one request, or null for an unknown service. */
    public JSONObject answer(String service, JSONObject request) throws Exception {
        if (service.equals("new_checkMobile.php")) return checkMobile(request);
        if (service.equals("verifyOTP.php")) return verifyOtp(request);
        JSONObject body = request.optJSONObject("document") != null ? request.getJSONObject("document") : request;
        String mobile = body.optString("mobile");
        boolean valid = sessions.containsKey(mobile) && sessions.get(mobile).equals(body.optString("session_key"));
        if (ENCRYPTED.contains(service)) {
            return valid ? phpService(service, mobile, body) : failure("false", "Invalid Session");
        }
        return valid ? numberedService(service, mobile, body) : failure("invalidate", "Invalid Session");
    }

    public JSONObject checkMobile(JSONObject request) throws Exception {
        if (!LinkToNative.linkTo(3).equals(request.optString("auth_key"))) {
            return failure("false", "Unauthorised request");
        }
        String mobile = request.optString("mobile").trim();
        if (user(mobile) == null) {
            return failure("false", "This mobile number is not registered");
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        String key = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        pendingOtps.put(mobile, new String[]{otp, key});
        System.out.println("OTP for " + mobile + ": " + otp);
        return ok("An OTP has been sent to your mobile number")
                .put("Session Key", key)
                .put("otp_message", "Enter the OTP sent to the mobile number ending in " + mobile.substring(mobile.length() - 4));
    }

    public JSONObject verifyOtp(JSONObject request) throws Exception {
        String mobile = request.optString("mobile").trim();
        String[] pending = pendingOtps.get(mobile);
        if (pending == null || !pending[0].equals(request.optString("otp").trim())
                || !pending[1].equals(request.optString("session_key"))) {
            return failure("false", "Invalid OTP");
        }
        pendingOtps.remove(mobile);
        sessions.put(mobile, pending[1]);
        JSONObject details = new JSONObject(user(mobile).toString()).put("session_key", pending[1]);
        JSONObject reply = ok("Signed in").put("Details", new JSONArray().put(details));
        if (details.has("allotted_ps")) {
            reply.put("Allotted PS", stations(details.getJSONArray("allotted_ps"), ""));
        }
        return reply;
    }

    /** The *.php services of the poll-day screens (encrypted replies). */
    public JSONObject phpService(String service, String mobile, JSONObject body) throws Exception {
        JSONObject user = user(mobile);
        switch (service) {
            case "getAppVersion.php":
                return ok("").put("Description", seed.getJSONArray("app_versions"));
            case "getPsList.php": {
                JSONArray allotted = user.has("allotted_ps") ? user.getJSONArray("allotted_ps")
                        : new JSONArray().put(user.optString("ps_no"));
                return ok("Polling stations").put("Details", stations(allotted, body.optString("lac_no")))
                        .put("Sos_Category", seed.getJSONArray("sos_categories"));
            }
            case "actionSOS.php": {
                String category = "";
                for (Object c : items(seed.getJSONArray("sos_categories"))) {
                    if (((JSONObject) c).getString("category_id").equals(body.optString("complaint_id"))) {
                        category = ((JSONObject) c).getString("category_name");
                    }
                }
                alerts.add(new JSONObject(body.toString()).put("category_name", category).put("time", now()));
                return ok("SOS alert (" + category + ") from PS " + body.optString("ps_no") + " has been sent to the control room");
            }
            case "getCommunicationPlan.php":
                return ok("Communication plan").put("Details", new JSONArray().put(plan(body.optString("ps_no"))));
            case "getPollDayMonitor.php":
                return ok("Poll day status").put("Details", new JSONArray().put(pollState(body.optString("ps_no"))));
            case "updatePollDayMonitor.php":
                return updatePollDay(body);
            default:
                return null;
        }
    }

    /** The numbered services (plain JSON replies); the caller checked the session. */
    public JSONObject numberedService(String service, String mobile, JSONObject body) throws Exception {
        JSONObject user = user(mobile);
        switch (service) {
            case "updatePushToken.php":
                pushTokens.put(mobile, body.optString("fcm_id"));
                return ok("Token saved");
            case "getContacts.php": {
                JSONArray contacts = new JSONArray();
                for (JSONObject other : users()) {
                    if (!other.getString("mobile").equals(mobile)) contacts.put(contact(other));
                }
                return ok("Contacts").put("Details", contacts);
            }
            case "sendMessage.php":
                deliver(body, body.optString("to_user_mobile"));
                return ok("Message received").put("message_id", body.optString("message_id"));
            case "getMessages.php": {
                JSONArray waiting = new JSONArray();
                for (JSONObject message : messages) {
                    if (message.getString("recipient").equals(mobile) && !message.getBoolean("delivered")) {
                        JSONObject copy = new JSONObject(message.toString());
                        copy.remove("recipient");
                        copy.remove("delivered");
                        waiting.put(copy);
                    }
                }
                return ok("Messages").put("Details", waiting);
            }
            case "messageReceipt.php":
                for (JSONObject message : messages) {
                    if (message.getString("recipient").equals(mobile) && message.getString("message_id").equals(body.optString("message_id"))) {
                        message.put("delivered", true).put("delivered_time", body.optString("delivered_time"));
                    }
                }
                return ok("Receipt recorded");
            case "getFaq.php":
                return ok("FAQ").put("Details", seed.getJSONArray("faq"));
            case "getDownloads.php":
                return ok("Downloads").put("Details", seed.getJSONArray("downloads"));
            case "getComplaintCategories.php":
                return ok("Categories").put("Details", seed.getJSONArray("complaint_categories"));
            case "saveComplaint.php":
                return saveComplaint(user, body);
            case "getMyComplaints.php":
            case "getComplaints.php": {
                boolean own = "YES".equals(body.optString("self"));
                JSONArray list = new JSONArray();
                for (JSONObject complaint : complaints) {
                    if (complaint.getString(own ? "from_user" : "to_user").equals(mobile)
                            && (own || complaint.getString("status").startsWith(body.optString("type").substring(0, 1)))) {
                        list.put(complaint);
                    }
                }
                return list.length() == 0 ? failure("false", "No complaints found") : ok("").put("Description", list);
            }
            case "updateComplaint.php":
                for (JSONObject complaint : complaints) {
                    if (complaint.getString("id").equals(body.optString("complaint_id"))) {
                        complaint.put("status", "CLOSE".equals(body.optString("complaint_status")) ? "CLOSED" : "OPEN");
                        complaint.getJSONArray("flow").put(step(body.optString("complaint_status"), body.optString("user_remark"), user));
                        return ok("Complaint " + complaint.getString("id") + " updated");
                    }
                }
                return failure("false", "No such complaint");
            case "getComplaintSummary.php": {
                int total = 0, pending = 0;
                for (JSONObject complaint : complaints) {
                    if (complaint.getString("to_user").equals(mobile)) {
                        total++;
                        if (complaint.getString("status").startsWith("O")) pending++;
                    }
                }
                return ok("Summary").put("Details", new JSONObject().put("total", String.valueOf(total))
                        .put("pending", String.valueOf(pending)).put("resolved", String.valueOf(total - pending)));
            }
            case "getBroadcastGroups.php": {
                JSONArray groups = new JSONArray();
                for (Object group : items(seed.getJSONArray("broadcast_groups"))) {
                    if (items(((JSONObject) group).getJSONArray("senders")).contains(role(user))) {
                        groups.put(new JSONObject().put("code", ((JSONObject) group).getString("code"))
                                .put("description", ((JSONObject) group).getString("description")));
                    }
                }
                return groups.length() == 0 ? failure("false", "No broadcast groups for your role") : ok("Groups").put("Details", groups);
            }
            case "sendBroadcast.php":
                return broadcast(user, body);
            case "getHpcList.php":
                return ok("HPC").put("Details", seed.getJSONArray("hpcs"));
            case "getLacPsList.php": {
                JSONArray list = new JSONArray();
                if ("2".equals(body.optString("list_type"))) {
                    for (Object lac : items(seed.getJSONArray("lacs"))) {
                        if (((JSONObject) lac).getString("hpc").equals(body.optString("hpc_code"))) {
                            list.put(new JSONObject().put("code", ((JSONObject) lac).getString("code")).put("value", ((JSONObject) lac).getString("value")));
                        }
                    }
                } else {
                    for (Object station : items(seed.getJSONArray("stations"))) {
                        if (((JSONObject) station).getString("lac").equals(body.optString("lac_code"))) {
                            list.put(new JSONObject().put("code", ((JSONObject) station).getString("ps_no"))
                                    .put("value", ((JSONObject) station).getString("ps_no") + " - " + ((JSONObject) station).getString("ps_name")));
                        }
                    }
                }
                return ok("List").put("Details", list);
            }
            case "getDesignations.php":
                return ok("Designations").put("Details", seed.getJSONArray("designations"));
            case "searchContacts.php": {
                JSONArray found = new JSONArray();
                for (JSONObject other : users()) {
                    if (other.optString("hpc_no").contains(body.optString("hpc_code"))
                            && role(other).equals(body.optString("designation"))
                            && other.optString("lac_no").contains(body.optString("lac_code"))
                            && (body.optString("ps_code").isEmpty() || stationsOf(other).contains(body.optString("ps_code")))) {
                        found.put(contact(other));
                    }
                }
                return found.length() == 0 ? failure("false", "No contacts found") : ok("Contacts").put("Details", found);
            }
            case "refreshSession.php": {
                String key = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                sessions.put(mobile, key);
                return ok("Session renewed").put("session_key", key);
            }
            case "getPlanDetails.php": {
                JSONObject plan = plan(body.optString("ps_no"));
                JSONArray contacts = new JSONArray();
                for (String role : new String[]{"so", "pro", "po1", "blo", "mo", "hw", "vo", "ci", "si", "lb_ro", "lb_aro"}) {
                    String number = plan.optString(role + "_contact");
                    if (!number.isEmpty() && !number.equals("null")) {
                        contacts.put(new JSONObject().put("name", plan.getString(role + "_name")).put("designation", role.toUpperCase())
                                .put("mobile", number).put("phone", number).put("details", "PS " + body.optString("ps_no")).put("photo", ""));
                    }
                }
                return ok("Communication plan").put("Details", contacts);
            }
            default:
                return null;
        }
    }

    /** The role a user acts in (the first of several). */
    public static String role(JSONObject user) throws Exception {
        return user.getString("user_type").split(",")[0];
    }

    /** Keeps a message for its recipient once; the same message id again is not stored twice. */
    public void deliver(JSONObject message, String recipient) throws Exception {
        for (JSONObject stored : messages) {
            if (stored.getString("message_id").equals(message.optString("message_id")) && stored.getString("recipient").equals(recipient)) {
                return;
            }
        }
        JSONObject copy = new JSONObject(message.toString());
        copy.remove("session_key");
        copy.remove("mobile");
        if (!copy.has("sent_datetime")) copy.put("sent_datetime", String.valueOf(System.currentTimeMillis()));
        messages.add(copy.put("recipient", recipient).put("delivered", false));
    }

    /** Delivers a broadcast as a message to every member of the group but the sender. */
    public JSONObject broadcast(JSONObject sender, JSONObject body) throws Exception {
        JSONObject group = null;
        for (Object g : items(seed.getJSONArray("broadcast_groups"))) {
            if (((JSONObject) g).getString("code").equals(body.optString("role_id"))) group = (JSONObject) g;
        }
        if (group == null) return failure("false", "No such group");
        JSONObject message = new JSONObject().put("message_id", "B-" + Long.toHexString(random.nextLong()))
                .put("message", body.optString("message")).put("message_type", "BROADCAST")
                .put("from_user_mobile", sender.getString("mobile")).put("from_user_name", sender.getString("user_name"))
                .put("from_user_designation", sender.getString("user_desig")).put("to_user_designation", group.getString("code"))
                .put("to_user_name", group.getString("description")).put("is_reply", "N");
        int count = 0;
        for (JSONObject member : users()) {
            if (items(group.getJSONArray("members")).contains(role(member)) && !member.getString("mobile").equals(sender.getString("mobile"))) {
                deliver(message, member.getString("mobile"));
                count++;
            }
        }
        return ok("Message sent to " + count + " members of " + group.getString("description"));
    }

    public JSONObject saveComplaint(JSONObject user, JSONObject body) throws Exception {
        String category = null;
        for (Object c : items(seed.getJSONArray("complaint_categories"))) {
            if (((JSONObject) c).getString("id").equals(body.optString("category_id"))) category = ((JSONObject) c).getString("category");
        }
        if (category == null || body.optString("complaint").trim().isEmpty()) return failure("false", "Complaint type and text are required");
        JSONObject officer = user(seed.getString("complaint_officer"));
        String id = String.valueOf(101 + complaints.size());
        complaints.add(new JSONObject().put("id", id).put("status", "OPEN").put("complaint", body.optString("complaint"))
                .put("complaint_time", now()).put("category", category)
                .put("from_name", body.optString("from_name")).put("from_designation", body.optString("from_designation"))
                .put("from_user", body.optString("from_user")).put("to_name", officer.getString("user_name"))
                .put("to_designation", officer.getString("user_desig")).put("to_user", officer.getString("mobile"))
                .put("flow", new JSONArray().put(step("OPEN", "Complaint registered", user))));
        return ok("Your complaint has been registered. Complaint ID: " + id);
    }

    /** One step of a complaint's history. */
    public static JSONObject step(String status, String remark, JSONObject by) throws Exception {
        return new JSONObject().put("complaint_status", status).put("user_remark", remark)
                .put("from_name", by.getString("user_name")).put("from_designation", by.getString("user_desig"))
                .put("updated_time", now());
    }

    // ---- poll day ----

    public static final String[] YES_NO_KEYS = {"", "departed1", "position2", "moke3", "mokecleared4", "pollstarted4"};
    public static final String[] HOURLY_KEYS = {"hourly5_8am", "hourly6_9am", "hourly7_10am", "hourly8_11am",
            "hourly9_12pm", "hourly10_1pm", "hourly11_2pm", "hourly12_3pm", "hourly13_4pm", "hourly14_5pm", "hourly15_6pm"};

    public JSONObject pollState(String psNo) throws Exception {
        JSONObject state = pollDay.get(psNo);
        if (state == null) {
            state = new JSONObject();
            List<String> keys = new ArrayList<>();
            for (int i = 1; i < YES_NO_KEYS.length; i++) {
                for (String suffix : new String[]{"", "_time", "_falsetime", "_reason"}) keys.add(YES_NO_KEYS[i] + suffix);
            }
            List<String> hourly = new ArrayList<>(List.of(HOURLY_KEYS));
            hourly.add("hourly17_onclose");
            for (String h : hourly) {
                for (String suffix : new String[]{"_up_time", "_male", "_female", "_trans", ""}) keys.add(h + suffix);
            }
            keys.addAll(List.of("queue16_time", "queue16_tokens", "queue16", "closed18", "closed18_time", "closed18_falsetime",
                    "closed18_closetime", "closed18_reason", "webcast20", "webcast20done_time", "webcast20backup_falsetime",
                    "webcast20backup", "webcast20done", "webcast20backup_reason", "reached19", "reached19_time",
                    "reached19_falsetime", "reached19_reason"));
            for (String key : keys) state.put(key, JSONObject.NULL);
            state.put("stage_no", "1");
            pollDay.put(psNo, state);
        }
        return state;
    }

    /** Records the report for one stage and moves the station's next stage past it. */
    public JSONObject updatePollDay(JSONObject body) throws Exception {
        JSONObject state = pollState(body.optString("ps_no"));
        int stage = Integer.parseInt(body.optString("stage_no"));
        boolean yes = !"f".equals(body.optString("status"));
        String now = now();
        if (stage <= 5 || stage == 19 || stage == 20 || stage == 21) {
            String key = stage <= 5 ? YES_NO_KEYS[stage] : stage == 19 ? "closed18" : stage == 20 ? "webcast20" : "reached19";
            String timeKey = stage == 20 ? "webcast20done_time" : key + "_time";
            String falseKey = stage == 20 ? "webcast20backup_falsetime" : key + "_falsetime";
            String reasonKey = stage == 20 ? "webcast20backup_reason" : key + "_reason";
            state.put(key, body.optString("status"));
            if (stage == 20) state.put(yes ? "webcast20done" : "webcast20backup", body.optString("status"));
            if (yes) {
                state.put(timeKey, now);
                if (stage == 19) state.put("closed18_closetime", body.optString("closed18_closetime"));
            } else {
                state.put(falseKey, now).put(reasonKey, body.optString("reason"));
            }
        } else if (stage == 17) {
            state.put("queue16_time", now).put("queue16_tokens", body.optString("queue16_tokens")).put("queue16", "t");
        } else if (stage >= 6 && stage <= 18) {
            String key = stage == 18 ? "hourly17_onclose" : HOURLY_KEYS[stage - 6];
            state.put(key + "_up_time", now).put(key + "_male", body.optString("male_vote"))
                    .put(key + "_female", body.optString("female_vote")).put(key + "_trans", body.optString("transgender_vote"))
                    .put(key, "t");
        } else {
            return failure("false", "Unknown stage " + stage);
        }
        state.put("latitude", body.optString("latitude")).put("longitude", body.optString("longitude"));
        if (yes) {
            state.put("stage_no", String.valueOf(Math.min(22, Math.max(Integer.parseInt(state.getString("stage_no")), stage + 1))));
        }
        return ok("Stage " + stage + " updated").put("Details", new JSONArray().put(state));
    }

    // ---- communication plans and contacts ----

    /** The officers of a polling station, as getCommunicationPlan.php lists them. */
    public JSONObject plan(String psNo) throws Exception {
        JSONObject station = station(psNo);
        JSONObject plan = new JSONObject().put("lb_type", station == null ? "g" : station.getString("lb_type"));
        JSONObject officers = seed.getJSONObject("officers");
        for (String key : keys(officers)) {
            JSONArray officer = officers.getJSONArray(key);
            plan.put((key.equals("dysp") ? "dvsp" : key) + "_name", officer.get(0)).put(key + "_contact", officer.get(1));
        }
        for (String role : new String[]{"so", "blo", "pro", "po1"}) {
            plan.put(role + "_name", "").put(role + "_contact", "");
            for (JSONObject user : users()) {
                if (user.getString("user_type").equalsIgnoreCase(role) && stationsOf(user).contains(psNo)) {
                    plan.put(role + "_name", user.getString("user_name")).put(role + "_contact", user.getString("mobile"));
                }
            }
        }
        return plan;
    }

    public static List<String> stationsOf(JSONObject user) throws Exception {
        List<String> list = new ArrayList<>();
        JSONArray allotted = user.optJSONArray("allotted_ps");
        if (allotted != null) for (Object ps : items(allotted)) list.add(ps.toString());
        if (user.has("ps_no")) list.add(user.getString("ps_no"));
        return list;
    }

    /** A user as a contact entry of the contact lists. */
    public static JSONObject contact(JSONObject user) throws Exception {
        return new JSONObject().put("name", user.getString("user_name")).put("designation", user.getString("user_desig"))
                .put("mobile", user.getString("mobile")).put("phone", user.getString("mobile"))
                .put("details", user.optString("hpc_name") + " " + user.optString("lac_name")).put("photo", "");
    }

    // ---- seed lookups ----

    public List<JSONObject> users() throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (Object user : items(seed.getJSONArray("users"))) list.add((JSONObject) user);
        return list;
    }

    public JSONObject user(String mobile) throws Exception {
        for (JSONObject user : users()) {
            if (user.getString("mobile").equals(mobile)) return user;
        }
        return null;
    }

    public JSONObject station(String psNo) throws Exception {
        for (Object station : items(seed.getJSONArray("stations"))) {
            if (((JSONObject) station).getString("ps_no").equals(psNo)) return (JSONObject) station;
        }
        return null;
    }

    /** The listed stations (of one LAC when given) with their next poll-day stage. */
    public JSONArray stations(JSONArray psNos, String lac) throws Exception {
        JSONArray list = new JSONArray();
        for (Object psNo : items(psNos)) {
            JSONObject station = station(psNo.toString());
            if (station != null && (lac.isEmpty() || station.getString("lac").equals(lac))) {
                list.put(new JSONObject().put("ps_no", station.getString("ps_no")).put("ps_name", station.getString("ps_name"))
                        .put("stage_no", pollState(station.getString("ps_no")).getString("stage_no")));
            }
        }
        return list;
    }

    public static List<Object> items(JSONArray array) throws Exception {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.get(i));
        return list;
    }

    public static List<String> keys(JSONObject object) {
        List<String> list = new ArrayList<>();
        object.keys().forEachRemaining(list::add);
        return list;
    }

    public static JSONObject ok(String description) throws Exception {
        return new JSONObject().put("Status", "true").put("Description", description);
    }

    public static JSONObject failure(String status, String description) throws Exception {
        return new JSONObject().put("Status", status).put("Description", description);
    }

    public static String now() {
        return new SimpleDateFormat("dd-MM-yyyy hh:mm a").format(new Date());
    }
}

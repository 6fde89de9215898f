/*
 * Stand-in for the app's REST server, which is not part of this project (see README, stubs/).
 * Answers the endpoints the app calls (common/URLs) over the JDK's HTTP server, with users,
 * shifts, schedules, expected shifts, swap requests and messages kept in memory and changed by
 * the calls. Every call but sign-in needs a token that sign-in gave.
 * Run by itself: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *                    -Dexec.mainClass=stubserver.NurseServer -Dexec.args=8080
 */
package stubserver;

import cn.obrarex.nurseapp.bean.NurseDayScheduleDetailModel;
import cn.obrarex.nurseapp.bean.NursingScheduleModel;
import cn.obrarex.nurseapp.bean.NursingShiftsModel;
import cn.obrarex.nurseapp.bean.NursingShiftsNCSModel;
import cn.obrarex.nurseapp.bean.SetScheduleWeekModel;
import cn.obrarex.nurseapp.common.MessageConstance;
import cn.obrarex.nurseapp.common.NursingCycleScheduleConstance;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * start builds the server on the loopback address after the private constructor seeds four users,
 * one of them a head nurse, and five shifts with their nurse limits. The root context passes each
 * exchange to the synchronized handle, which merges the query with a form-encoded body, finds the
 * user through the token map that sign-in fills, and dispatches on the path; a thrown exception
 * becomes a 500 with its text. A swap request goes through answer, first to its target nurse and
 * then to a head nurse, with messages posted to those involved. Replies are Gson JSON sent through
 * ok, and done wraps success and msg.
 */
public class NurseServer {
    private static final int HEAD = NursingCycleScheduleConstance.CATEGORY_LEADER;
    private static final int NURSE = NursingCycleScheduleConstance.CATEGORY_CREW;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<NursingShiftsModel> shifts = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** date → nurse id → shift id */
    private final Map<String, Map<String, String>> schedule = new HashMap<>();
    private final Map<String, Map<String, String>> applications = new HashMap<>();
    private final List<Change> changes = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();

    static class User {
        String id;
        String userName;
        transient String password;
        String name;
        String telephone;
        String emailAddress;
        Integer userType;
    }

    /** A swap request: status is one of NursingCycleScheduleConstance.SCHEDULE_CHANGE_*. */
    static class Change {
        String id;
        String date;
        String applicant;
        String target;
        int status;
    }

    static class Message {
        String id;
        String changeId;
        String target;
        Integer messageType;
        String messageContent;
        String originateName;
        String originateIcon;
        String createTime;
        String changeResult;
    }

    private NurseServer(int port) throws IOException {
        user("1", "head", "李红", "13800000001", HEAD);
        user("2", "wangfang", "王芳", "13800000002", NURSE);
        user("3", "zhangli", "张丽", "13800000003", NURSE);
        user("4", "zhaomin", "赵敏", "13800000004", NURSE);
        shift("1", "白班", "08:00-16:00", 2);
        shift("2", "晚班", "16:00-24:00", 1);
        shift("3", "配药班", "08:00-12:00", 1);
        shift("4", "电脑班", "09:00-17:00", 1);
        shift("5", "休息", "", 0);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, String.valueOf(e));
            }
        });
        server.start();
    }

    /** Starts on the loopback address; port 0 takes a free one. */
    public static NurseServer start(int port) throws IOException {
        return new NurseServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        NurseServer nurseServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + nurseServer.url() + "  users: head, wangfang, zhangli, zhaomin; password 123456");
    }

    private void user(String id, String userName, String name, String telephone, int userType) {
        User u = new User();
        u.id = id;
        u.userName = userName;
        u.password = "123456";
        u.name = name;
        u.telephone = telephone;
        u.emailAddress = userName + "@nurse.example";
        u.userType = userType;
        users.put(id, u);
    }

    private void shift(String id, String name, String time, int limit) {
        NursingShiftsModel s = new NursingShiftsModel();
        s.setNursingShiftsId(id);
        s.setShiftsName(name);
        s.setShiftTime(time);
        s.setNursesCountLimit(limit);
        shifts.add(s);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> p = params(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            p.putAll(params(body));
        }
        if (path.equals("user/login")) {
            for (User u : users.values()) {
                if (u.userName.equals(p.get("userName")) && u.password.equals(p.get("password"))) {
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, u.id);
                    exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + UUID.randomUUID() + "; Path=/");
                    ok(exchange, Map.of("token", token));
                    return;
                }
            }
            send(exchange, 401, "用户名或密码错误");
            return;
        }
        User user = users.get(tokens.get(p.get("access_token")));
        if (user == null) {
            send(exchange, 401, "未登录或登录已过期");
            return;
        }
        String date = p.get("date");
        switch (path) {
            case "user/getByToken":
                ok(exchange, user);
                return;
            case "user/users":
                ok(exchange, users.values());
                return;
            case "nursingCycleSchedule/getAllNurseByGroupId":
                ok(exchange, nurses());
                return;
            case "user/completeInfo":
                for (User edit : gson.fromJson(body, User[].class)) {
                    if (user.id.equals(edit.id)) {
                        user.name = edit.name;
                        user.telephone = edit.telephone;
                        user.emailAddress = edit.emailAddress;
                    }
                }
                done(exchange, "修改成功");
                return;
            case "user/updateUser":
                if (p.get("password") == null || p.get("password").isEmpty()) {
                    send(exchange, 400, "密码不能为空");
                    return;
                }
                user.password = p.get("password");
                done(exchange, "密码已修改");
                return;
            case "nursingShiftses":
                ok(exchange, shifts);
                return;
            case "nursingShifts":
                for (NursingShiftsModel edit : gson.fromJson(body, NursingShiftsModel[].class)) {
                    NursingShiftsModel s = shift(edit.getNursingShiftsId());
                    if (s != null) {
                        s.setNursesCountLimit(edit.getNursesCountLimit());
                    }
                }
                done(exchange, "班次人数已保存");
                return;
            case "nursingCycleSchedule/dayView":
                ok(exchange, day(user, date));
                return;
            case "nursingCycleSchedule/weekView":
            case "nursingCycleSchedule/monthView": {
                LocalDate from = LocalDate.parse(date);
                int count = 7;
                if (path.endsWith("monthView")) {
                    from = from.withDayOfMonth(1);
                    count = from.lengthOfMonth();
                }
                List<NurseDayScheduleDetailModel> list = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    list.add(day(user, from.plusDays(i).toString()));
                }
                ok(exchange, list);
                return;
            }
            case "nursingCycleSchedule/applicationSchedule":
                if (shift(p.get("nursingShiftsId")) == null) {
                    send(exchange, 400, "没有这个班次");
                    return;
                }
                applications.computeIfAbsent(date, d -> new HashMap<>()).put(user.id, p.get("nursingShiftsId"));
                done(exchange, "期望班次已提交");
                return;
            case "nursingCycleSchedule/cancelApplicationSchedule":
                applications.getOrDefault(date, new HashMap<>()).remove(user.id);
                done(exchange, "期望班次已取消");
                return;
            case "nursingCycleSchedule/nurseListInScheduleChange":
                ok(exchange, nurseShifts(date, user.id, null));
                return;
            case "nursingCycleSchedule/applyScheduleChange": {
                User target = users.get(p.get("targetId"));
                if (target == null || target == user) {
                    send(exchange, 400, "请选择调班的护士");
                    return;
                }
                Change change = new Change();
                change.id = "c" + (changes.size() + 1);
                change.date = date;
                change.applicant = user.id;
                change.target = target.id;
                change.status = NursingCycleScheduleConstance.SCHEDULE_CHANGE_APPLY;
                changes.add(change);
                message(target.id, MessageConstance.MESSAGE_TYPE_APPROVAL, change, user.name + "申请与您调换" + date + "的班次："
                        + shiftName(user.id, date) + " ↔ " + shiftName(target.id, date));
                done(exchange, "调班申请已提交");
                return;
            }
            case "messages": {
                List<Message> mine = new ArrayList<>();
                for (Message m : messages) {
                    if (m.target.equals(user.id)) {
                        mine.add(m);
                    }
                }
                ok(exchange, mine);
                return;
            }
            case "nursingCycleSchedule/scheduleChangeAgree":
            case "nursingCycleSchedule/scheduleChangeRefuse":
                answer(exchange, user, change(p.get("changeId")), path.endsWith("Agree"), users.get(p.get("userId")));
                return;
            case "nursingCycleSchedule/specifyNurseList": {
                Change change = change(p.get("changeId"));
                if (change == null) {
                    send(exchange, 404, "没有这个调班申请");
                    return;
                }
                ok(exchange, nurseShifts(change.date, change.applicant, change.target));
                return;
            }
            case "nursingCycleSchedule/getSchedulTableView": {
                List<SetScheduleWeekModel> week = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    LocalDate d = LocalDate.parse(date).plusDays(i);
                    SetScheduleWeekModel model = new SetScheduleWeekModel();
                    model.setDay(d.toString());
                    model.setWeekday(d.getDayOfWeek().getValue());
                    model.setIsSchedule("1");
                    ArrayList<NursingShiftsNCSModel> list = new ArrayList<>();
                    for (NursingShiftsModel s : shifts) {
                        list.add(ncs(s, d.toString()));
                    }
                    model.setmNursingShiftsNCSModelList(list);
                    week.add(model);
                }
                ok(exchange, week);
                return;
            }
            case "nursingCycleSchedule/getSchedulTableViewByDay":
                ok(exchange, dayShifts(date, schedule, null));
                return;
            case "nursingCycleSchedule/getApplicationNurse":
                ok(exchange, dayShifts(date, applications, p.get("nursingShiftsId")));
                return;
            case "nursingCycleSchedule/saveAllnursingSchedule": {
                Map<String, String> day = schedule.computeIfAbsent(date, d -> new HashMap<>());
                for (NursingShiftsNCSModel s : gson.fromJson(body, NursingShiftsNCSModel[].class)) {
                    day.values().removeIf(s.getNursingShiftsId()::equals);
                    for (NursingScheduleModel model : s.getNsModelList()) {
                        day.put(model.getNurseUserId(), s.getNursingShiftsId());
                    }
                }
                done(exchange, "排班已保存");
                return;
            }
            default:
                send(exchange, 404, "没有这个接口：" + path);
        }
    }

    /**
     * 同意 / 拒绝 of a swap request. The target nurse answers first; on her agreement the head
     * nurses get an approval message, and a head nurse's agreement swaps the applicant's shift of
     * that day with the nurse she chose. Each answer closes the answerer's message and tells the
     * applicant by a system message when the request ends.
     */
    private void answer(HttpExchange exchange, User user, Change change, boolean agree, User chosen) throws IOException {
        boolean target = change != null && change.status == NursingCycleScheduleConstance.SCHEDULE_CHANGE_APPLY
                && change.target.equals(user.id);
        boolean master = change != null && change.status == NursingCycleScheduleConstance.SCHEDULE_CHANGE_GOAL_AGREE
                && user.userType != NURSE;
        if (master && chosen == null) {
            chosen = users.get(change.target);
        }
        if (!target && !master || master && chosen.id.equals(change.applicant)) {
            send(exchange, 400, "该调班申请不能由您审批");
            return;
        }
        for (Message m : messages) {
            if (m.target.equals(user.id) && change.id.equals(m.changeId) && m.changeResult == null) {
                m.changeResult = agree ? "已审批-同意" : "已审批-拒绝";
            }
        }
        User applicant = users.get(change.applicant);
        if (!agree) {
            change.status = target ? NursingCycleScheduleConstance.SCHEDULE_CHANGE_GOAL_REFUSE
                    : NursingCycleScheduleConstance.SCHEDULE_CHANGE_MASTER_REFUSE;
            message(applicant.id, MessageConstance.MESSAGE_TYPE_COMMON, null, "您" + change.date + "的调班申请被" + user.name + "拒绝");
            done(exchange, "已拒绝");
            return;
        }
        if (target) {
            change.status = NursingCycleScheduleConstance.SCHEDULE_CHANGE_GOAL_AGREE;
            for (User head : users.values()) {
                if (head.userType != NURSE) {
                    message(head.id, MessageConstance.MESSAGE_TYPE_APPROVAL, change, applicant.name + "与" + user.name
                            + "申请调换" + change.date + "的班次，" + user.name + "已同意");
                }
            }
        } else {
            Map<String, String> day = schedule.computeIfAbsent(change.date, d -> new HashMap<>());
            String mine = day.remove(applicant.id);
            String theirs = day.remove(chosen.id);
            if (theirs != null) {
                day.put(applicant.id, theirs);
            }
            if (mine != null) {
                day.put(chosen.id, mine);
            }
            change.target = chosen.id;
            change.status = NursingCycleScheduleConstance.SCHEDULE_CHANGE_MASTER_AGREE;
            message(applicant.id, MessageConstance.MESSAGE_TYPE_COMMON, null, "您" + change.date + "的调班申请已通过，与"
                    + chosen.name + "调换班次");
            message(chosen.id, MessageConstance.MESSAGE_TYPE_COMMON, null, "您" + change.date + "的班次已与"
                    + applicant.name + "调换");
        }
        done(exchange, "已同意");
    }

    private void message(String target, Integer type, Change change, String content) {
        Message m = new Message();
        m.id = "m" + (messages.size() + 1);
        m.target = target;
        m.messageType = type;
        m.messageContent = content;
        if (change != null) {
            m.changeId = change.id;
            m.originateName = users.get(change.applicant).name;
        }
        m.createTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        messages.add(m);
    }

    private List<User> nurses() {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.userType == NURSE) {
                list.add(u);
            }
        }
        return list;
    }

    private NursingShiftsModel shift(String id) {
        for (NursingShiftsModel s : shifts) {
            if (s.getNursingShiftsId().equals(id)) {
                return s;
            }
        }
        return null;
    }

    private Change change(String id) {
        for (Change c : changes) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private String shiftName(String nurseId, String date) {
        NursingShiftsModel s = shift(schedule.getOrDefault(date, Map.of()).get(nurseId));
        return s == null ? "未排班" : s.getShiftsName();
    }

    /** The nurse's day: her shift, her expected shift and her latest swap request's progress. */
    private NurseDayScheduleDetailModel day(User u, String date) {
        NurseDayScheduleDetailModel d = new NurseDayScheduleDetailModel();
        d.setDate(date);
        d.setNurseId(u.id);
        d.setNurseName(u.name);
        NursingShiftsModel current = shift(schedule.getOrDefault(date, Map.of()).get(u.id));
        if (current != null) {
            d.setCurrentShiftId(current.getNursingShiftsId());
            d.setCurrentShiftName(current.getShiftsName());
            d.setCurrentShiftTime(current.getShiftTime());
        }
        NursingShiftsModel except = shift(applications.getOrDefault(date, Map.of()).get(u.id));
        if (except != null) {
            d.setExceptShiftId(except.getNursingShiftsId());
            d.setExceptShiftName(except.getShiftsName());
            d.setExceptShiftTime(except.getShiftTime());
        }
        for (Change c : changes) {
            if (c.applicant.equals(u.id) && c.date.equals(date)) {
                d.setScheduleChangeProcess(c.status <= NursingCycleScheduleConstance.SCHEDULE_CHANGE_GOAL_AGREE
                        ? c.status : NursingCycleScheduleConstance.SCHEDULE_CHANGE_FLOW_COMPLETE);
            }
        }
        return d;
    }

    /** A shift of the day with its limit and how many nurses asked for it and have it. */
    private NursingShiftsNCSModel ncs(NursingShiftsModel s, String date) {
        NursingShiftsNCSModel m = new NursingShiftsNCSModel();
        m.setNursingShiftsId(s.getNursingShiftsId());
        m.setShiftsName(s.getShiftsName());
        m.setShiftTime(s.getShiftTime());
        m.setNursesCountLimit(s.getNursesCountLimit());
        m.setApplicationNurse(count(applications, date, s));
        m.setAlreadyNurse(count(schedule, date, s));
        m.setNsModelList(new ArrayList<>());
        return m;
    }

    private int count(Map<String, Map<String, String>> source, String date, NursingShiftsModel s) {
        int n = 0;
        for (String shiftId : source.getOrDefault(date, Map.of()).values()) {
            n += shiftId.equals(s.getNursingShiftsId()) ? 1 : 0;
        }
        return n;
    }

    /** The day's shifts (one when shiftId is given), each with the nurses source gives it. */
    private List<NursingShiftsNCSModel> dayShifts(String date, Map<String, Map<String, String>> source, String shiftId) {
        List<NursingShiftsNCSModel> list = new ArrayList<>();
        for (NursingShiftsModel s : shifts) {
            if (shiftId != null && !shiftId.equals(s.getNursingShiftsId())) {
                continue;
            }
            NursingShiftsNCSModel m = ncs(s, date);
            for (Map.Entry<String, String> e : source.getOrDefault(date, Map.of()).entrySet()) {
                if (e.getValue().equals(s.getNursingShiftsId())) {
                    NursingScheduleModel model = new NursingScheduleModel();
                    model.setNurseUserId(e.getKey());
                    model.setNurseName(users.get(e.getKey()).name);
                    model.setNursingShiftsId(s.getNursingShiftsId());
                    model.setNursingShiftName(s.getShiftsName());
                    m.getNsModelList().add(model);
                }
            }
            list.add(m);
        }
        return list;
    }

    /** The nurses but one, each with her shift of the day; checkedId's is marked checked. */
    private List<Map<String, Object>> nurseShifts(String date, String except, String checkedId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : nurses()) {
            if (u.id.equals(except)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nurseId", u.id);
            m.put("nurseName", u.name);
            m.put("checked", u.id.equals(checkedId));
            NursingShiftsModel s = shift(schedule.getOrDefault(date, Map.of()).get(u.id));
            if (s != null) {
                m.put("shiftId", s.getNursingShiftsId());
                m.put("shiftName", s.getShiftsName());
                m.put("shiftStartEnd", s.getShiftTime());
            }
            list.add(m);
        }
        return list;
    }

    private static Map<String, String> params(String query) {
        Map<String, String> map = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private void ok(HttpExchange exchange, Object value) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        send(exchange, 200, gson.toJson(value));
    }

    private void done(HttpExchange exchange, String msg) throws IOException {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("success", true);
        res.put("msg", msg);
        ok(exchange, res);
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }
}

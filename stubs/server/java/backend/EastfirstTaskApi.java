/*
 * Stand-in for the older flow's task centre (the second program, com.cyralin.eastfirst), under
 * /eastfirst/task/ and /eastfirst/sign/: the task rows of a user (sections and tasks of the data
 * file, each done or not), a task done, the sign-in week of a user by today's date (GMT+8) with
 * the day's sign-in, which it takes once a day, the lucky-bag week as the sign service gives it,
 * and the money tree, whose coins ripen by the hour since they were last collected. Coins earned
 * go to the user center account's coin records (EastfirstApi), so the wallet shows them; the
 * marquee tells the latest sign-ins. The tasks with their rules for the task guides (task/list);
 * the coins earned all told and yesterday (bonus/summary). Made-up data in
 * /backend/eastfirst/tasks.json. EastfirstApi registers it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

import static backend.Catalog.str;
import static backend.EastfirstApi.credit;
import static backend.EastfirstApi.today;

final class EastfirstTaskApi {
    private static final String[] WEEK_DAYS = {"週一", "週二", "週三", "週四", "週五", "週六", "週日"};
    private final EastfirstApi center;
    private final JsonObject tasks = EastfirstApi.read("tasks").getAsJsonObject();
    /** accid -> the days it signed in. */
    private final Map<String, TreeSet<LocalDate>> signs = new HashMap<>();
    /** accid -> the tasks it did. */
    private final Map<String, Set<Integer>> done = new HashMap<>();
    /** accid -> when it last collected its money tree (millis). */
    private final Map<String, Long> treeCollected = new HashMap<>();
    /** The latest sign-ins, newest first, for the marquee. */
    private final List<String> latest = new ArrayList<>();

    private EastfirstTaskApi(EastfirstApi center) {
        this.center = center;
    }

    static void register(Map<String, Function<Req, Object>> api, EastfirstApi center) {
        EastfirstTaskApi t = new EastfirstTaskApi(center);
        api.put("/eastfirst/task/center", t::taskCenter);
        api.put("/eastfirst/task/guide", r -> {
            JsonObject out = new JsonObject();
            out.add("data", t.tasks.get("guide"));
            return out;
        });
        api.put("/eastfirst/task/complete", t::complete);
        api.put("/eastfirst/task/sign/info", r -> t.signInfo(r.get("accid")));
        api.put("/eastfirst/task/sign", t::sign);
        api.put("/eastfirst/sign/info", r -> t.signEntity(r.get("cuid")));
        api.put("/eastfirst/task/tree", r -> t.tree(r.get("accid")));
        api.put("/eastfirst/task/tree/collect", t::collectTree);
        api.put("/eastfirst/bonus/summary", r -> t.bonusSummary(r.get("accid")));
        api.put("/eastfirst/task/list", r -> t.taskList());
    }

    private JsonObject account(Req r) {
        return center.accounts.get(r.get("accid"));
    }

    private static JsonObject result(int code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        return out;
    }

    // ---- the task rows ----

    /** Each section's label row, then its tasks, done or not for the user; the marquee; the withdrawal bar. */
    private Object taskCenter(Req r) {
        JsonObject account = account(r);
        Set<Integer> userDone = done.getOrDefault(r.get("accid"), Set.of());
        JsonArray rows = new JsonArray();
        for (JsonElement e : tasks.getAsJsonArray("sections")) {
            JsonObject section = e.getAsJsonObject();
            int type = section.get("id").getAsInt();
            JsonObject label = new JsonObject();
            label.addProperty("id", type);
            label.addProperty("taskListType", type);
            label.addProperty("name", str(section, "name"));
            rows.add(label);
            for (JsonElement t : section.getAsJsonArray("tasks")) {
                JsonObject task = t.getAsJsonObject().deepCopy();
                task.addProperty("taskListType", type);
                task.addProperty("finish", userDone.contains(task.get("id").getAsInt()) ? 1 : 0);
                rows.add(task);
            }
        }
        JsonObject out = new JsonObject();
        out.add("data", rows);
        JsonArray comments = new JsonArray();
        latest.forEach(comments::add);
        out.add("comments", comments);
        JsonObject withdrawals = tasks.getAsJsonObject("withdrawals");
        out.addProperty("withdrawals_threshold", str(withdrawals, "threshold"));
        out.addProperty("withdrawals_hint", str(withdrawals, "hint"));
        out.addProperty("balance", account == null ? "0" : str(center.sums(account), "balance"));
        return out;
    }

    /** The tasks as the task guides read them: each with its rules (what to do, the coins), and the guides' style. */
    private Object taskList() {
        JsonArray each = new JsonArray();
        for (JsonElement e : tasks.getAsJsonArray("sections")) {
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("tasks")) {
                JsonObject task = t.getAsJsonObject();
                JsonObject info = new JsonObject();
                info.addProperty("id", task.get("id").getAsString());
                info.addProperty("name", str(task, "name"));
                info.addProperty("max_times", "1");
                info.addProperty("finish_nums", "0");
                info.addProperty("bonus", task.get("bonus").getAsString());
                JsonObject detail = new JsonObject();
                detail.addProperty("lv1_title", "怎麼做");
                detail.addProperty("lv1_content", str(task, "dsc"));
                detail.addProperty("lv2_title", "獎勵");
                detail.addProperty("lv2_content", task.get("bonus").getAsInt() + " 金幣");
                info.add("mission_detail", detail);
                each.add(info);
            }
        }
        JsonObject data = new JsonObject();
        data.add("each_info", each);
        data.add("global_info", tasks.get("guideStyle"));
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    private JsonObject task(int id) {
        for (JsonElement e : tasks.getAsJsonArray("sections")) {
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("tasks")) {
                if (t.getAsJsonObject().get("id").getAsInt() == id) {
                    return t.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The user did task "task": its coins, once. */
    private Object complete(Req r) {
        JsonObject account = account(r);
        JsonObject task = task(r.num("task", 0));
        if (account == null || task == null) {
            return result(0, "沒有這個任務");
        }
        if (!done.computeIfAbsent(r.get("accid"), a -> new HashSet<>()).add(task.get("id").getAsInt())) {
            return result(0, "任務已完成");
        }
        credit(account, str(task, "name"), task.get("bonus").getAsInt());
        return result(1, "+" + task.get("bonus").getAsInt());
    }

    // ---- sign-in ----

    private int bonusOf(LocalDate day) {
        return tasks.getAsJsonArray("signBonus").get(day.getDayOfWeek().getValue() - 1).getAsInt();
    }

    private boolean luckyBagOn(LocalDate day) {
        for (JsonElement e : tasks.getAsJsonArray("luckyBagDays")) {
            if (e.getAsInt() == day.getDayOfWeek().getValue()) {
                return true;
            }
        }
        return false;
    }

    /** The days signed in a row up to today (or yesterday, while today is not signed). */
    private static int streak(Set<LocalDate> signed) {
        LocalDate day = signed.contains(today()) ? today() : today().minusDays(1);
        int n = 0;
        while (signed.contains(day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    private Object signInfo(String accid) {
        Set<LocalDate> signed = signs.getOrDefault(accid, new TreeSet<>());
        LocalDate monday = today().with(DayOfWeek.MONDAY);
        JsonArray week = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate day = monday.plusDays(i);
            JsonObject d = new JsonObject();
            d.addProperty("day", WEEK_DAYS[i]);
            d.addProperty("bonus", String.valueOf(bonusOf(day)));
            d.addProperty("signed", signed.contains(day) ? 1 : 0);
            d.addProperty("today", day.equals(today()) ? 1 : 0);
            d.addProperty("luckly_bag", luckyBagOn(day) ? 1 : 0);
            week.add(d);
        }
        JsonObject out = new JsonObject();
        out.add("this_week", week);
        out.addProperty("today_signed", signed.contains(today()) ? "1" : "0");
        out.addProperty("last_sign_day", streak(signed));
        out.addProperty("tomorrow_bonus", String.valueOf(bonusOf(today().plusDays(1))));
        out.addProperty("sign_rule", str(tasks, "signRule"));
        return out;
    }

    /** Today's sign-in of the user, its day's coins; refused for a guest and for a second one today. */
    private Object sign(Req r) {
        JsonObject account = account(r);
        if (account == null) {
            return result(0, "請先登入");
        }
        if (!signs.computeIfAbsent(r.get("accid"), a -> new TreeSet<>()).add(today())) {
            return result(0, "今天已經簽到了");
        }
        int coins = bonusOf(today());
        credit(account, "簽到", coins);
        latest.add(0, str(account, "nickName") + " 簽到獲得 " + coins + " 金幣");
        latest.subList(Math.min(latest.size(), 5), latest.size()).clear();
        return result(1, "簽到成功 +" + coins + " 金幣");
    }

    /** The sign service's view: today, the round, and this week's lucky bags (one taken with each day's sign-in). */
    private Object signEntity(String accid) {
        Set<LocalDate> signed = signs.getOrDefault(accid, new TreeSet<>());
        LocalDate monday = today().with(DayOfWeek.MONDAY);
        JsonArray week = new JsonArray();
        JsonArray bonus = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate day = monday.plusDays(i);
            JsonObject d = new JsonObject();
            d.addProperty("date", day.toString());
            d.addProperty("taked", signed.contains(day) ? 1 : 0);
            d.addProperty("is_before", day.isBefore(today()) ? 1 : 0);
            week.add(d);
            bonus.add(String.valueOf(bonusOf(day)));
        }
        JsonObject present = new JsonObject();
        present.addProperty("status", true);
        present.add("week", week);
        present.addProperty("today", today().toString());
        present.addProperty("today_taked", signed.contains(today()) ? 1 : 0);
        JsonObject out = new JsonObject();
        out.addProperty("today", today().toString());
        out.addProperty("today_signed", signed.contains(today()));
        out.addProperty("today_get_bonus", signed.contains(today()) ? bonusOf(today()) : 0);
        out.addProperty("round_num", 7);
        out.addProperty("last_sign_day", streak(signed));
        out.add("weekpresent", present);
        out.add("weekpresent_bonus", bonus);
        return out;
    }

    // ---- the coins earned ----

    /** The notice of all the coins the user earned, and the coins it earned yesterday (GMT+8). */
    private Object bonusSummary(String accid) {
        JsonObject account = center.accounts.get(accid);
        int all = 0;
        int yesterday = 0;
        if (account != null) {
            for (JsonElement e : account.getAsJsonArray("coins")) {
                int coins = e.getAsJsonObject().get("coins").getAsInt();
                all += coins;
                yesterday += EastfirstApi.day(e.getAsJsonObject().get("time").getAsLong()).equals(today().minusDays(1).toString()) ? coins : 0;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("notice", "累計已收穫 " + all + " 金幣");
        out.addProperty("increase", yesterday);
        return out;
    }

    // ---- the money tree ----

    /** The tree's ripe coins: so many an hour since the last collection, up to its most. */
    private JsonObject tree(String accid) {
        JsonObject setting = tasks.getAsJsonObject("tree");
        int perHour = setting.get("coinsPerHour").getAsInt();
        long hours = (System.currentTimeMillis() - treeCollected.getOrDefault(accid, 0L)) / 3_600_000L;
        JsonObject out = new JsonObject();
        out.addProperty("coins", center.accounts.containsKey(accid) ? (int) Math.min(setting.get("max").getAsInt(), hours * perHour) : 0);
        out.addProperty("next", 60);
        return out;
    }

    private Object collectTree(Req r) {
        JsonObject account = account(r);
        JsonObject tree = tree(r.get("accid"));
        int coins = tree.get("coins").getAsInt();
        if (account == null || coins == 0) {
            return result(0, "還沒有成熟的金幣");
        }
        treeCollected.put(r.get("accid"), System.currentTimeMillis());
        credit(account, "搖錢樹", coins);
        tree.addProperty("code", 1);
        return tree;
    }
}

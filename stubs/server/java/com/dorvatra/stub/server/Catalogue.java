package com.dorvatra.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 后端替身的目录数据：只有服务端才有的游戏、热门、系统/运营商/大区、段位、搜索、代练/陪练类型、
 * 游戏配置、安全配置、协议页面与分享文案，启动时从 stand_in_catalogue.json 读入，接口按请求参数从中取答。
 */
class Catalogue {

    static final String DATA_FILE = "stand_in_catalogue.json";

    private final StandInServer server;
    final JSONObject data;

    Catalogue(StandInServer server) throws Exception {
        this.server = server;
        InputStream in = Catalogue.class.getClassLoader().getResourceAsStream(DATA_FILE);
        if (in == null) throw new IllegalStateException(DATA_FILE + " not on the classpath");
        try (InputStream s = in) {
            data = JSON.parseObject(new String(StandInServer.readAll(s), StandardCharsets.UTF_8), Feature.OrderedField);
        }
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/config/getSecConfigs", c -> data.getJSONObject("secConfig"));
        routes.put("/index/getHtml", this::html);
        routes.put("/share/getShareInfo", this::shareInfo);
        routes.put("/game/gameGameTypes", this::gameTypes);
        routes.put("/game/gameGameTypeConfig", c -> obj("typeConfig", gameConfig(game(c.str("id")))));
        routes.put("/game/gameGameOsIsp", this::osIsp);
        routes.put("/game/gameGameAreaConfig", this::areas);
        routes.put("/game/gameWarpAreaConfig", this::warpAreas);
        routes.put("/game/getLevelConfig", c -> obj("levels", levelTree(game(c.str("gameTypeId")))));
        routes.put("/game/getSearchConfig", this::searchConfig);
        routes.put("/game/gameDaiLianConfig", this::orderTypes);
        routes.put("/game/cacuPrice", this::price);
    }

    // ---------------- 查找 ----------------

    JSONArray games() {
        return data.getJSONArray("games");
    }

    /** 按 id 找游戏；找不到 → 拒绝 */
    JSONObject game(String id) {
        JSONObject g = findGame(id);
        if (g == null) throw new StandInServer.Refusal("0", "游戏不存在");
        return g;
    }

    JSONObject findGame(String id) {
        for (int i = 0; i < games().size(); i++) {
            JSONObject g = games().getJSONObject(i);
            if (g.getString("id").equals(id)) return g;
        }
        return null;
    }

    JSONObject gameByTypeVal(String typeVal) {
        for (int i = 0; i < games().size(); i++) {
            JSONObject g = games().getJSONObject(i);
            if (g.getString("typeVal").equals(typeVal)) return g;
        }
        return null;
    }

    JSONArray levelTree(JSONObject game) {
        return data.getJSONObject("levelTrees").getJSONArray(game.getString("levelTree"));
    }

    /** 段位树的叶子（具体段位），按树中顺序即由低到高 */
    List<JSONObject> leafLevels(JSONObject game) {
        List<JSONObject> out = new ArrayList<>();
        collectLeaves(levelTree(game), out);
        return out;
    }

    private static void collectLeaves(JSONArray nodes, List<JSONObject> out) {
        for (int i = 0; i < nodes.size(); i++) {
            JSONObject n = nodes.getJSONObject(i);
            JSONArray child = n.getJSONArray("child");
            if (child == null || child.isEmpty()) out.add(n);
            else collectLeaves(child, out);
        }
    }

    String levelName(JSONObject game, String levelId) {
        for (JSONObject l : leafLevels(game)) {
            if (l.getString("id").equals(levelId)) return l.getString("name");
        }
        return "";
    }

    private int levelIndex(JSONObject game, String levelId) {
        List<JSONObject> leaves = leafLevels(game);
        for (int i = 0; i < leaves.size(); i++) {
            if (leaves.get(i).getString("id").equals(levelId)) return i;
        }
        return -1;
    }

    /** 订单类型（代练 dailianList 为 1、陪练 peilianList 为 2）里 value 对应的一项 */
    JSONObject orderType(JSONObject game, int value) {
        for (String list : new String[]{"dailianList", "peilianList"}) {
            JSONArray a = game.getJSONArray(list);
            for (int i = 0; i < a.size(); i++) {
                if (a.getJSONObject(i).getIntValue("value") == value) return a.getJSONObject(i);
            }
        }
        return null;
    }

    /** 大区 id → {area, isp, os}，找不到为 null */
    JSONObject[] area(String areaId) {
        for (int i = 0; i < games().size(); i++) {
            for (Object o : games().getJSONObject(i).getJSONArray("os")) {
                JSONObject os = (JSONObject) o;
                for (Object p : os.getJSONArray("isps")) {
                    JSONObject isp = (JSONObject) p;
                    for (Object q : isp.getJSONArray("areas")) {
                        JSONObject a = (JSONObject) q;
                        if (a.getString("id").equals(areaId)) return new JSONObject[]{a, isp, os};
                    }
                }
            }
        }
        return null;
    }

    /** 区服名「系统-运营商-大区」 */
    String areaName(String areaId) {
        JSONObject[] a = area(areaId);
        if (a == null) return "";
        return a[2].getString("title") + "-" + a[1].getString("title") + "-" + a[0].getString("title");
    }

    // ---------------- 接口 ----------------

    private Object html(StandInServer.Call c) {
        JSONArray pages = data.getJSONArray("pages");
        for (int i = 0; i < pages.size(); i++) {
            if (pages.getJSONObject(i).getString("id").equals(c.str("id"))) return pages.getJSONObject(i);
        }
        throw new StandInServer.Refusal("0", "页面不存在");
    }

    /** 分享信息：按 type（1 个人主页、2 订单）取标题与文案，链接在替身自己的地址上 */
    private Object shareInfo(StandInServer.Call c) {
        JSONObject info = data.getJSONObject("shareInfo").getJSONObject(c.str("type"));
        if (info == null) throw new StandInServer.Refusal("0", "分享类型不存在");
        JSONObject out = new JSONObject(true);
        out.putAll(info);
        out.put("linkUrl", server.baseUrl() + "/share?type=" + c.str("type"));
        return out;
    }

    private Object gameTypes(StandInServer.Call c) {
        int type = c.integer("type", 1);
        if (type == 4) {
            // 某个用户在各游戏的打手等级
            String userId = c.str("userId");
            if (userId.isEmpty()) userId = c.me().id;
            if (server.userById(userId) == null) throw new StandInServer.Refusal("0", "用户不存在");
            JSONArray list = new JSONArray();
            for (int i = 0; i < games().size(); i++) {
                JSONObject g = games().getJSONObject(i);
                int level = server.orders.boosterLevel(userId, g.getString("id"));
                JSONObject o = new JSONObject(true);
                o.put("typeVal", g.getIntValue("typeVal"));
                o.put("level", level);
                o.put("name", g.getString("name"));
                o.put("levelName", workerLevelName(level));
                list.add(o);
            }
            return obj("gameTypes", list);
        }
        JSONArray hot = new JSONArray();
        List<JSONObject> sorted = new ArrayList<>();
        for (int i = 0; i < games().size(); i++) {
            if (games().getJSONObject(i).getIntValue("isHot") == 1) sorted.add(games().getJSONObject(i));
        }
        sorted.sort((a, b) -> b.getIntValue("hotNumber") - a.getIntValue("hotNumber"));
        for (JSONObject g : sorted) {
            JSONObject o = new JSONObject(true);
            o.put("id", g.getIntValue("id"));
            o.put("typeVal", g.getIntValue("typeVal"));
            o.put("img", g.getString("img"));
            o.put("name", g.getString("name"));
            if (type == 1) {
                o.put("hotNumber", g.getIntValue("hotNumber"));
                o.put("searchKeys", g.getJSONArray("searchKeys"));
            }
            hot.add(o);
        }
        if (type == 1) return obj("hotGameTypes", hot);
        // 全部游戏：手游 / 端游 / Steam 三组
        JSONArray groups = new JSONArray();
        for (String category : new String[]{"wapGame", "pcGame", "steam"}) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < games().size(); i++) {
                JSONObject g = games().getJSONObject(i);
                if (!category.equals(g.getString("category"))) continue;
                JSONObject o = new JSONObject(true);
                o.put("img", g.getString("img"));
                o.put("name", g.getString("name"));
                o.put("id", g.getIntValue("id"));
                o.put("typeVal", g.getIntValue("typeVal"));
                list.add(o);
            }
            groups.add(obj(category, list));
        }
        JSONObject out = obj("gameTypes", groups);
        out.put("hotGameTypes", hot);
        return out;
    }

    /** GameConfigBeen：游戏配置（字段名与 Gson 读取的属性名一致） */
    JSONObject gameConfig(JSONObject g) {
        JSONObject o = new JSONObject(true);
        o.put("id", g.getString("id"));
        o.put("name", g.getString("name"));
        o.put("img", g.getString("img"));
        o.put("tagType", g.getIntValue("tagType"));
        o.put("status", 1);
        o.put("number", g.getIntValue("id"));
        o.put("typeVal", g.getIntValue("typeVal"));
        o.put("createDate", data.getLongValue("createDate"));
        o.put("isHot", g.getIntValue("isHot"));
        o.put("hotNumber", g.getIntValue("hotNumber"));
        for (String k : new String[]{"openPei", "isFcm", "fcmPerc", "isAppointHero", "appointHeroPerc", "isHacking", "lowPricePerc"}) {
            o.put(k, g.getIntValue(k));
        }
        o.put("delFlag", 0);
        o.put("dailianDesc", g.getString("dailianDesc"));
        o.put("peilianDesc", g.getString("peilianDesc"));
        o.put("defaultSafeDeposit", g.getDoubleValue("defaultSafeDeposit"));
        o.put("defaultEfficDeposit", g.getDoubleValue("defaultEfficDeposit"));
        return o;
    }

    private Object osIsp(StandInServer.Call c) {
        JSONObject g = game(c.str("gameTypeId"));
        JSONArray osTypes = new JSONArray();
        JSONArray isps = new JSONArray();
        for (Object o : g.getJSONArray("os")) {
            JSONObject os = (JSONObject) o;
            JSONObject x = new JSONObject(true);
            x.put("id", os.getIntValue("id"));
            x.put("osType", os.getIntValue("osType"));
            x.put("title", os.getString("title"));
            x.put("gameTypeId", g.getIntValue("id"));
            osTypes.add(x);
            for (Object p : os.getJSONArray("isps")) {
                JSONObject isp = (JSONObject) p;
                JSONObject y = new JSONObject(true);
                y.put("id", isp.getIntValue("id"));
                y.put("ispType", isp.getIntValue("ispType"));
                y.put("title", isp.getString("title"));
                y.put("osId", os.getIntValue("id"));
                isps.add(y);
            }
        }
        JSONObject out = obj("osTypes", osTypes);
        out.put("isps", isps);
        return out;
    }

    private Object areas(StandInServer.Call c) {
        String ispId = c.str("ispId");
        JSONArray areas = new JSONArray();
        for (int i = 0; i < games().size(); i++) {
            for (Object o : games().getJSONObject(i).getJSONArray("os")) {
                for (Object p : ((JSONObject) o).getJSONArray("isps")) {
                    JSONObject isp = (JSONObject) p;
                    if (!isp.getString("id").equals(ispId)) continue;
                    for (Object q : isp.getJSONArray("areas")) {
                        JSONObject a = (JSONObject) q;
                        JSONObject x = new JSONObject(true);
                        x.put("id", a.getIntValue("id"));
                        x.put("title", a.getString("title"));
                        x.put("ispId", isp.getIntValue("id"));
                        areas.add(x);
                    }
                }
            }
        }
        return obj("areas", areas);
    }

    private Object warpAreas(StandInServer.Call c) {
        JSONObject g = game(c.str("gameTypeId"));
        JSONArray names = new JSONArray();
        for (Object o : g.getJSONArray("os")) {
            JSONObject os = (JSONObject) o;
            for (Object p : os.getJSONArray("isps")) {
                JSONObject isp = (JSONObject) p;
                JSONObject x = new JSONObject(true);
                x.put("name", os.getString("title") + isp.getString("title"));
                x.put("ispId", isp.getIntValue("id"));
                names.add(x);
            }
        }
        return obj("areaNames", names);
    }

    private Object searchConfig(StandInServer.Call c) {
        JSONObject g = game(c.str("gameTypeId"));
        // 各列表的第一项是弹框默认选中的「不限」（不筛选）
        JSONArray levels = new JSONArray();
        levels.add(nameValue("不限", -1));
        for (JSONObject l : leafLevels(g)) levels.add(nameValue(l.getString("name"), l.getIntValue("id")));
        JSONArray hacking = new JSONArray();
        hacking.add(nameValue("不限", -1));
        JSONArray workerLevels = data.getJSONArray("workerLevels");
        for (int i = 0; i < workerLevels.size(); i++) {
            JSONObject w = workerLevels.getJSONObject(i);
            if (w.getIntValue("value") > 0) hacking.add(nameValue(w.getString("name"), w.getIntValue("value")));
        }
        String tagType = c.str("tagType");
        JSONArray types = new JSONArray();
        types.add(nameValue("不限", -1));
        if (!tagType.equals("2")) addNameValues(types, g.getJSONArray("dailianList"));
        if (!tagType.equals("1")) addNameValues(types, g.getJSONArray("peilianList"));
        JSONObject out = obj("levels", levels);
        out.put("hackingList", hacking);
        out.put("orderTypes", types);
        return out;
    }

    private static void addNameValues(JSONArray into, JSONArray from) {
        for (int i = 0; i < from.size(); i++) {
            into.add(nameValue(from.getJSONObject(i).getString("name"), from.getJSONObject(i).getIntValue("value")));
        }
    }

    private Object orderTypes(StandInServer.Call c) {
        JSONObject g = game(c.str("gameTypeId"));
        JSONObject out = new JSONObject(true);
        for (String list : new String[]{"dailianList", "peilianList"}) {
            JSONArray a = new JSONArray();
            for (Object o : g.getJSONArray(list)) {
                JSONObject t = (JSONObject) o;
                JSONObject x = new JSONObject(true);
                x.put("name", t.getString("name"));
                x.put("value", t.getIntValue("value"));
                x.put("selfPublish", t.getIntValue("selfPublish"));
                a.add(x);
            }
            out.put(list, a);
        }
        return out;
    }

    /** 优选价：按订单类型的计价单位（段位级数 / 分数 / 战力 / 场次）乘单价，指定英雄加价 */
    private Object price(StandInServer.Call c) {
        JSONObject g = game(c.str("gameTypeId"));
        JSONObject t = orderType(g, c.integer("orderType", -1));
        if (t == null) throw new StandInServer.Refusal("0", "请选择订单类型");
        String unit = t.getString("unit");
        double units;
        String what;
        switch (unit) {
            case "level": {
                int from = levelIndex(g, c.str("startLevelId"));
                int to = levelIndex(g, c.str("targetLevelId"));
                if (from < 0 || to < 0 || to <= from) throw new StandInServer.Refusal("0", "目标段位须大于当前段位");
                units = to - from;
                what = levelName(g, c.str("startLevelId")) + "→" + levelName(g, c.str("targetLevelId"));
                break;
            }
            case "score": {
                int from = c.integer("startScore", 0);
                int to = c.integer("targetScore", 0);
                if (to <= from) throw new StandInServer.Refusal("0", "目标分数须大于当前分数");
                units = (to - from) / 100.0;
                what = from + "分→" + to + "分";
                break;
            }
            case "zl": {
                int from = c.integer("startZl", 0);
                int to = c.integer("targetZl", 0);
                if (to <= from) throw new StandInServer.Refusal("0", "目标战力须大于当前战力");
                units = (to - from) / 100.0;
                what = "战力" + from + "→" + to;
                break;
            }
            case "play": {
                int count = c.integer("playCount", 0);
                if (count <= 0) throw new StandInServer.Refusal("0", "请选择陪练场次");
                units = count;
                what = count + "场";
                break;
            }
            default:
                throw new StandInServer.Refusal("0", "该订单类型请自行填写价格");
        }
        double price = units * t.getDoubleValue("unitPrice");
        if (!c.str("appointHero").isEmpty() && g.getIntValue("isAppointHero") == 1) {
            price = price * (100 + g.getIntValue("appointHeroPerc")) / 100.0;
        }
        int hour = (int) Math.max(1, Math.ceil(units * t.getDoubleValue("unitHour")));
        JSONObject out = new JSONObject(true);
        out.put("price", BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).doubleValue());
        out.put("hour", hour);
        out.put("title", g.getString("name") + " " + t.getString("name") + " " + what);
        return out;
    }

    // ---------------- 小工具 ----------------

    String workerLevelName(int level) {
        JSONArray w = data.getJSONArray("workerLevels");
        for (int i = 0; i < w.size(); i++) {
            if (w.getJSONObject(i).getIntValue("value") == level) return w.getJSONObject(i).getString("name");
        }
        return "";
    }

    /** 按已结算的接单数给出打手等级（workerLevels 的 minSettled 门槛） */
    int workerLevelFor(int settled) {
        JSONArray w = data.getJSONArray("workerLevels");
        int level = 0;
        for (int i = 0; i < w.size(); i++) {
            JSONObject x = w.getJSONObject(i);
            if (x.getIntValue("value") > 0 && settled >= x.getIntValue("minSettled")) level = Math.max(level, x.getIntValue("value"));
        }
        return level;
    }

    static JSONObject obj(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }

    private static JSONObject nameValue(String name, int value) {
        JSONObject o = new JSONObject(true);
        o.put("name", name);
        o.put("value", value);
        return o;
    }
}

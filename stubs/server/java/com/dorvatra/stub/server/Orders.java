/*
 * Holds orders, double-play configs and applications in insertion-ordered maps, with order ids
 * counting from 20001 and one shared counter for processes, configs and applications. register
 * maps request paths to handlers that read a Call, refuse with Refusal and build fastjson replies.
 * step changes an order's status by stepType and logs each step as a Process. take and the
 * settling steps move money between the taker's balance and held deposit and the publisher's
 * balance. role sorts a user as publisher, taker (appointed users count on status 51) or outsider,
 * and most handlers check it first.
 */
package com.dorvatra.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 后端替身的订单一块：发布与修改、大厅列表与详情、接单、按 stepType 推进状态、流程记录与截图、双排。
 * <p>
 * 状态：1 未接手，2 代练中，3 待验收，4 异常订单，5 撤销中，6 已撤销，7 已仲裁，8 已结算，
 * 9 待介入，10 介入中，50 锁定订单，51 指定单。当前身份 currentRole：1 接单者，2 发单者，3 非参与者。
 */
public class Orders {

    /** 一个订单（测试可直接读取这些字段） */
    public static class Order {
        public long id;
        public String publishUserId;
        public String recUserId = "";
        public String gameTypeId;
        public String title = "";
        public String require = "";
        public String account = "";
        public String pwd = "";
        public String roleName = "";
        public String validPhone = "";
        public String concatPhone = "";
        public String concatQQ = "";
        public int areaId;
        public int orderTypeId;
        /** 1 代练 / 2 陪练 */
        public int orderType;
        public double price;
        public double efficDeposit;
        public double safeDeposit;
        public int hour;
        public int workerLevel;
        public int hasFcm;
        /** 1 公开 / 2 指定 */
        public int publishType;
        public int goodSelect;
        public String appointUserIds = "";
        public JSONObject attrObj = new JSONObject();
        public int status;
        public long publishDate;
        public long recDate;
        public long endDate;
        public long examineApplyDate;
        public long settleDate;
        public long cancelApplyDate;
        public String cancelUserId = "";
        public String cusInUserId = "";
        public String agreeCancelMsg = "";
        public double recUserGetAccount;
        public double pubUserGetAccount;
        public int statusBeforeCancel;
        public int statusBeforeLock;
        public int cancelExamineCount;
        /** 接单者为本单冻结的保证金 */
        public double heldDeposit;
        public final List<Process> processes = new ArrayList<>();

        public double deposit() {
            return efficDeposit + safeDeposit;
        }
    }

    /** 订单流程的一步（带截图的即技术流程截图） */
    public static class Process {
        public long id;
        public String userId;
        public int step;
        public String tagTitle;
        public String desc;
        public long date;
        public List<String> imgKeys = new ArrayList<>();
    }

    /** 一个订单的双排配置 */
    public static class DoublePlay {
        public long id;
        public long orderId;
        public String userId;
        public String levelId;
        public String levelName;
        public String goodAt;
        public boolean open;
    }

    /** 双排申请：从 fromOrderId 向 toOrderId 发起；status 0 等待、1 同意、-1 拒绝、-2 撤销、-3 关闭 */
    public static class Apply {
        public long id;
        public long fromOrderId;
        public long toOrderId;
        public String status = "0";
        public long date;
    }

    private static final Map<Integer, String> STEP_TITLES = new HashMap<>();

    static {
        String[] t = {"0:发布订单", "1:接手订单", "2:上传首图", "3:上传过程图", "4:上传完单图", "5:申请验收", "6:取消验收",
                "7:申请撤销", "8:取消撤销", "9:提交异常", "10:取消异常", "11:确认验收", "12:锁定账号", "13:解除锁定",
                "14:同意撤销", "15:申请客服介入", "16:取消客服介入", "19:追加金额", "20:追加时长", "21:修改账号密码", "22:修改订单"};
        for (String s : t) STEP_TITLES.put(Integer.parseInt(s.split(":")[0]), s.split(":")[1]);
    }

    private final StandInServer server;
    final Map<Long, Order> byId = new LinkedHashMap<>();
    final Map<Long, DoublePlay> doublePlays = new LinkedHashMap<>();
    final Map<Long, Apply> applies = new LinkedHashMap<>();
    private long nextOrderId = 20001;
    private long nextId = 1;

    Orders(StandInServer server) {
        this.server = server;
    }

    void register(Map<String, StandInServer.Handler> r) {
        r.put("/game/saveGameAccount", this::save);
        r.put("/game/publishAccountDetail", this::publishDetail);
        r.put("/game/getAccounts", this::hall);
        r.put("/game/accountDetail", this::accountDetail);
        r.put("/game/accountList", this::myOrders);
        r.put("/game/orderDetail", c -> detail(order(c.id("id")), c.me()));
        r.put("/game/delAccount", c -> {
            Order o = order(c.id("id"));
            if (role(o, c.me()) != 2) throw new StandInServer.Refusal("0", "只有发单者可以删除订单");
            if (o.status != 1 && o.status != 51) throw new StandInServer.Refusal("0", "订单已被接手，不能删除");
            byId.remove(o.id);
            return null;
        });
        r.put("/game/recAccountCheck", c -> {
            checkTakeable(order(c.id("id")), c.me());
            return null;
        });
        r.put("/game/recAccount", this::take);
        r.put("/game/doAccount", this::step);
        r.put("/game/checkCusInTime", c -> {
            Order o = order(c.id("id"));
            if (role(o, c.me()) == 3) throw new StandInServer.Refusal("0", "非订单参与者");
            return Catalogue.obj("timesUp", timesUp(o));
        });
        r.put("/game/processDetail", this::processDetail);
        r.put("/game/delProcess", this::delProcess);
        r.put("/game/getAppointDetail", c -> {
            Order o = order(c.id("id"));
            JSONArray list = new JSONArray();
            for (String uid : appointed(o)) {
                Users.User u = server.users.byId.get(uid);
                if (u == null) continue;
                JSONObject x = new JSONObject(true);
                x.put("headImg", server.users.headImg(u));
                x.put("nickName", u.nickName);
                x.put("levelName", server.catalogue.workerLevelName(boosterLevel(u.id, o.gameTypeId)));
                x.put("userId", u.id);
                x.put("id", u.id);
                list.add(x);
            }
            return Catalogue.obj("userList", list);
        });
        r.put("/game/saveDoublePlay", this::saveDoublePlay);
        r.put("/game/doublePlayConfig", c -> {
            DoublePlay d = doublePlayOf(order(c.id("accountId")).id);
            return d == null || !d.open ? null : doublePlayBeen(d);
        });
        r.put("/game/isOpenDoublePlay", c -> {
            DoublePlay d = doublePlayOf(order(c.id("accountId")).id);
            return Catalogue.obj("openDoublePlay", d != null && d.open);
        });
        r.put("/game/closeDoublePlay", c -> {
            Order o = order(c.id("accountId"));
            if (role(o, c.me()) != 1) throw new StandInServer.Refusal("0", "只有接单者可以关闭双排");
            DoublePlay d = doublePlayOf(o.id);
            if (d == null || !d.open) throw new StandInServer.Refusal("0", "双排未开启");
            d.open = false;
            for (Apply a : applies.values()) {
                if ((a.fromOrderId == o.id || a.toOrderId == o.id) && (a.status.equals("0") || a.status.equals("1"))) a.status = "-3";
            }
            return null;
        });
        r.put("/game/getDoublePlays", this::doublePlayCandidates);
        r.put("/game/applyDoublePlay", this::applyDoublePlay);
        r.put("/game/getDoublePlayApplys", this::doublePlayApplies);
        r.put("/game/cancelApply", c -> {
            Apply a = apply(c.str("applyId"));
            if (role(order(a.fromOrderId), c.me()) != 1) throw new StandInServer.Refusal("0", "只能撤销自己发起的申请");
            if (!a.status.equals("0")) throw new StandInServer.Refusal("0", "申请已处理");
            a.status = "-2";
            return null;
        });
        r.put("/game/agreeRefuseApply", c -> {
            Apply a = apply(c.str("applyId"));
            if (role(order(a.toOrderId), c.me()) != 1) throw new StandInServer.Refusal("0", "只能处理发给自己的申请");
            if (!a.status.equals("0")) throw new StandInServer.Refusal("0", "申请已处理");
            String s = c.str("status");
            if (!s.equals("1") && !s.equals("-1")) throw new StandInServer.Refusal("0", "参数错误：status");
            a.status = s;
            return null;
        });
    }

    // ---------------- 查找与小工具 ----------------

    Order order(long id) {
        Order o = byId.get(id);
        if (o == null) throw new StandInServer.Refusal("0", "订单不存在");
        return o;
    }

    private List<String> appointed(Order o) {
        List<String> out = new ArrayList<>();
        for (String s : o.appointUserIds.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    /** 1 接单者（含指定单里被指定的人），2 发单者，3 非参与者 */
    int role(Order o, Users.User u) {
        if (u == null) return 3;
        if (u.id.equals(o.publishUserId)) return 2;
        if (u.id.equals(o.recUserId)) return 1;
        if (o.status == 51 && appointed(o).contains(u.id)) return 1;
        return 3;
    }

    private static double round2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private String nick(String userId) {
        Users.User u = server.users.byId.get(userId);
        return u == null ? "" : u.nickName;
    }

    private JSONObject game(Order o) {
        JSONObject g = server.catalogue.findGame(o.gameTypeId);
        return g == null ? new JSONObject() : g;
    }

    private Process log(Order o, String userId, int step, String desc, List<String> imgs) {
        Process p = new Process();
        p.id = nextId++;
        p.userId = userId;
        p.step = step;
        p.tagTitle = STEP_TITLES.get(step);
        p.desc = desc;
        p.date = server.now();
        p.imgKeys.addAll(imgs);
        o.processes.add(p);
        return p;
    }

    private boolean hasImg(Order o, int step) {
        for (Process p : o.processes) if (p.step == step && !p.imgKeys.isEmpty()) return true;
        return false;
    }

    /** 打手等级：该用户在该游戏已结算的接单数对应的等级 */
    int boosterLevel(String userId, String gameTypeId) {
        int settled = 0;
        for (Order o : byId.values()) {
            if (o.status == 8 && userId.equals(o.recUserId) && o.gameTypeId.equals(gameTypeId)) settled++;
        }
        return server.catalogue.workerLevelFor(settled);
    }

    /** 个人统计 MeInfoRecBeen：rec 为接单记录，否则为发单记录 */
    JSONObject stats(String userId, boolean rec) {
        int count = 0, cancel = 0, cus = 0, settled = 0, going = 0, hours = 0;
        for (Order o : byId.values()) {
            if (!userId.equals(rec ? o.recUserId : o.publishUserId)) continue;
            count++;
            if (o.status == 6) cancel++;
            if (o.status == 7) cus++;
            if (o.status == 8) settled++;
            if (o.status != 1 && o.status != 51 && o.status != 6 && o.status != 7 && o.status != 8) going++;
            hours += o.hour;
        }
        JSONObject s = new JSONObject(true);
        s.put("cancelCount", String.valueOf(cancel));
        s.put("effic", String.valueOf(settled));
        s.put("hour", String.valueOf(hours));
        s.put("publishCount", String.valueOf(rec ? going : count));
        s.put("recCount", String.valueOf(count));
        s.put("cusCancelCount", String.valueOf(cus));
        return s;
    }

    /** 该用户接的（rec）或发的订单，可按游戏筛，新的在前 */
    List<Order> ofUser(String userId, boolean rec, String gameTypeId) {
        List<Order> out = new ArrayList<>();
        for (Order o : byId.values()) {
            if (!userId.equals(rec ? o.recUserId : o.publishUserId)) continue;
            if (!gameTypeId.isEmpty() && !gameTypeId.equals("-1") && !gameTypeId.equals("0") && !gameTypeId.equals(o.gameTypeId)) continue;
            out.add(0, o);
        }
        return out;
    }

    /** 大厅/收藏/浏览记录列表项 GameListDataPageListBeen */
    JSONObject listItem(Order o) {
        JSONObject x = new JSONObject(true);
        x.put("id", o.id);
        x.put("title", o.title);
        x.put("workerLevel", o.workerLevel);
        x.put("hour", o.hour);
        x.put("price", o.price);
        x.put("deposit", round2(o.deposit()));
        x.put("areaName", server.catalogue.areaName(String.valueOf(o.areaId)));
        x.put("nickName", nick(o.publishUserId));
        x.put("goodSelect", o.goodSelect);
        x.put("gameTypeId", Integer.parseInt(o.gameTypeId));
        return x;
    }

    private String orderInfo(Order o) {
        JSONObject g = game(o);
        JSONObject t = g.isEmpty() ? null : server.catalogue.orderType(g, o.orderTypeId);
        StringBuilder sb = new StringBuilder(g.getString("name") == null ? "" : g.getString("name"));
        sb.append(" ").append(t != null ? t.getString("name") : (o.orderType == 2 ? "陪练" : "代练"));
        String from = o.attrObj.getString("startLevelId");
        String to = o.attrObj.getString("targetLevelId");
        if (!g.isEmpty() && from != null && !from.isEmpty() && to != null && !to.isEmpty()) {
            sb.append(" ").append(server.catalogue.levelName(g, from)).append("→").append(server.catalogue.levelName(g, to));
        }
        return sb.toString();
    }

    private String tipMsg(Order o) {
        switch (o.status) {
            case 1: return "等待接单";
            case 51: return "等待指定打手接单";
            case 2: return "代练中";
            case 3: return "等待发单者验收";
            case 4: return "订单异常，等待处理";
            case 5: return "撤销中：" + o.agreeCancelMsg;
            case 6: return "订单已撤销";
            case 7: return "订单已仲裁";
            case 8: return "订单已结算";
            case 9: return "等待客服介入";
            case 10: return "客服介入中";
            case 50: return "订单已锁定";
            default: return "";
        }
    }

    private boolean timesUp(Order o) {
        return o.status == 5 && server.now() - o.cancelApplyDate >= server.catalogue.data.getLongValue("cusInTime") * 3600_000L;
    }

    /** 0 不可接（NotRecStr 说明原因），1 可接，2 查看订单 */
    private Object[] button(Order o, Users.User u) {
        int role = role(o, u);
        if (role == 2 || (role == 1 && u.id.equals(o.recUserId))) return new Object[]{2, ""};
        if (o.status == 1 || (o.status == 51 && role == 1)) {
            if (u != null && blockedBy(o, u)) return new Object[]{0, "您已被发单者拉黑"};
            return new Object[]{1, ""};
        }
        if (o.status == 51) return new Object[]{0, "指定单仅限指定打手接单"};
        return new Object[]{0, "订单已被接手"};
    }

    private boolean blockedBy(Order o, Users.User u) {
        Users.User p = server.users.byId.get(o.publishUserId);
        return p != null && p.blacks.containsKey(u.id);
    }

    // ---------------- 发布 ----------------

    private Object save(StandInServer.Call c) {
        Users.User me = c.me();
        JSONObject in = c.params;
        Order o;
        boolean modify = !c.str("id").isEmpty();
        if (modify) {
            o = order(c.id("id"));
            if (role(o, me) != 2) throw new StandInServer.Refusal("0", "只有发单者可以修改订单");
            if (o.status != 1 && o.status != 51) throw new StandInServer.Refusal("0", "订单已被接手，不能修改");
        } else {
            o = new Order();
        }
        JSONObject g = server.catalogue.game(c.str("gameTypeId"));
        String title = c.required("title", "请输入订单标题");
        JSONObject[] area = server.catalogue.area(c.str("areaId"));
        if (area == null) throw new StandInServer.Refusal("0", "请选择游戏区服");
        int orderTypeId = c.integer("orderTypeId", -1);
        int orderType = c.integer("orderType", -1);
        if (orderTypeId != -1) {
            if (server.catalogue.orderType(g, orderTypeId) == null) throw new StandInServer.Refusal("0", "请选择订单类型");
            boolean pei = false;
            for (Object t : g.getJSONArray("peilianList")) pei |= ((JSONObject) t).getIntValue("value") == orderTypeId;
            orderType = pei ? 2 : 1;
        }
        if (orderType != 1 && orderType != 2) throw new StandInServer.Refusal("0", "请选择订单类型");
        double price = c.money("price");
        if (price <= 0) throw new StandInServer.Refusal("0", "请输入代练价格");
        int hour = c.integer("hour", 0);
        if (hour <= 0) throw new StandInServer.Refusal("0", "请输入代练时间");
        if (orderType == 1) {
            c.required("account", "请输入游戏账号");
            c.required("pwd", "请输入游戏密码");
        }
        int publishType = c.integer("publishType", 1);
        String appoint = c.str("appointUserIds");
        if (publishType == 2) {
            if (appoint.isEmpty()) throw new StandInServer.Refusal("0", "请选择私有");
            for (String uid : appoint.split(",")) {
                if (!uid.trim().isEmpty()) server.users.other(uid.trim());
            }
        } else {
            publishType = 1;
            appoint = "";
        }
        o.gameTypeId = g.getString("id");
        o.title = title;
        o.areaId = c.integer("areaId", -1);
        o.orderTypeId = orderTypeId;
        o.orderType = orderType;
        o.price = round2(price);
        o.hour = hour;
        o.account = c.str("account");
        o.pwd = c.str("pwd");
        o.roleName = c.str("roleName");
        o.validPhone = c.str("validPhone");
        o.concatPhone = c.str("concatPhone");
        o.concatQQ = c.str("concatQQ");
        o.efficDeposit = round2(c.money("efficDeposit"));
        o.safeDeposit = round2(c.money("safeDepostt"));
        o.workerLevel = c.integer("workerLevel", 0);
        o.require = c.str("require");
        o.hasFcm = c.integer("hasFcm", 0);
        o.publishType = publishType;
        o.appointUserIds = appoint;
        o.goodSelect = in.containsKey("goodSelect") ? c.integer("goodSelect", 0) : Math.max(0, c.integer("isGoodSelect", 0));
        JSONObject attr = in.getJSONObject("attrObj");
        o.attrObj = attr == null ? new JSONObject() : attr;
        o.status = publishType == 2 ? 51 : 1;
        if (modify) {
            log(o, me.id, 22, "", new ArrayList<String>());
        } else {
            o.id = nextOrderId++;
            o.publishUserId = me.id;
            o.publishDate = server.now();
            byId.put(o.id, o);
            log(o, me.id, 0, o.title, new ArrayList<String>());
        }
        return null;
    }

    private Object publishDetail(StandInServer.Call c) {
        Order o = order(c.id("id"));
        if (role(o, c.me()) != 2) throw new StandInServer.Refusal("0", "只有发单者可以编辑订单");
        List<String> names = new ArrayList<>();
        for (String uid : appointed(o)) names.add(nick(uid));
        JSONObject x = new JSONObject(true);
        x.put("hasFcm", o.hasFcm);
        x.put("id", String.valueOf(o.id));
        x.put("gameTypeId", o.gameTypeId);
        x.put("areaName", server.catalogue.areaName(String.valueOf(o.areaId)));
        x.put("title", o.title);
        x.put("areaId", o.areaId);
        x.put("orderTypeId", o.orderTypeId);
        x.put("type", o.attrObj.getIntValue("type") == 0 ? o.orderType : o.attrObj.getIntValue("type"));
        x.put("orderType", o.orderType);
        x.put("price", money(o.price));
        x.put("hour", String.valueOf(o.hour));
        x.put("account", o.account);
        x.put("pwd", o.pwd);
        x.put("roleName", o.roleName);
        x.put("appointName", String.join(",", names));
        x.put("validPhone", o.validPhone);
        x.put("concatPhone", o.concatPhone);
        x.put("concatQQ", o.concatQQ);
        x.put("efficDeposit", money(o.efficDeposit));
        x.put("safeDepostt", money(o.safeDeposit));
        x.put("workerLevel", String.valueOf(o.workerLevel));
        x.put("require", o.require);
        x.put("publishType", o.publishType);
        x.put("appointUserIds", o.appointUserIds);
        // Kotlin 的 isGoodSelect（Int）在 fastjson 里叫 goodSelect，Gson 里叫 isGoodSelect，两个都给
        x.put("isGoodSelect", o.goodSelect);
        x.put("goodSelect", o.goodSelect);
        return x;
    }

    // ---------------- 大厅与详情 ----------------

    private static boolean unset(String v) {
        return v.isEmpty() || v.equals("-1") || v.equals("null");
    }

    private int leafIndex(JSONObject g, String levelId) {
        List<JSONObject> leaves = server.catalogue.leafLevels(g);
        for (int i = 0; i < leaves.size(); i++) if (leaves.get(i).getString("id").equals(levelId)) return i;
        return -1;
    }

    private Object hall(StandInServer.Call c) {
        Users.User me = c.user;
        String gameId = c.str("gameTypeId");
        String tagType = c.str("tagType");
        List<Order> list = new ArrayList<>();
        for (Order o : byId.values()) {
            if (tagType.equals("3")) {
                if (!(o.status == 51 && me != null && role(o, me) == 1)) continue;
            } else {
                if (o.status != 1) continue;
                if (tagType.equals("1") && o.orderType != 1) continue;
                if (tagType.equals("2") && o.orderType != 2) continue;
            }
            if (!unset(gameId) && !gameId.equals("0") && !gameId.equals(o.gameTypeId)) continue;
            if (!unset(c.str("areaId")) && !c.str("areaId").equals(String.valueOf(o.areaId))) continue;
            if (!unset(c.str("ispId"))) {
                JSONObject[] a = server.catalogue.area(String.valueOf(o.areaId));
                if (a == null || !a[1].getString("id").equals(c.str("ispId"))) continue;
            }
            JSONObject g = game(o);
            if (!unset(c.str("startLevel"))) {
                int want = leafIndex(g, c.str("startLevel"));
                int has = leafIndex(g, o.attrObj.getString("startLevelId") == null ? "" : o.attrObj.getString("startLevelId"));
                if (want < 0 || has < want) continue;
            }
            if (!unset(c.str("targetLevel"))) {
                int want = leafIndex(g, c.str("targetLevel"));
                int has = leafIndex(g, o.attrObj.getString("targetLevelId") == null ? "" : o.attrObj.getString("targetLevelId"));
                if (want < 0 || has < 0 || has > want) continue;
            }
            if (!unset(c.str("lowPrice")) && o.price < c.money("lowPrice")) continue;
            if (!unset(c.str("highPrice")) && o.price > c.money("highPrice")) continue;
            if (!unset(c.str("orderType")) && !c.str("orderType").equals(String.valueOf(o.orderTypeId))) continue;
            if (!unset(c.str("hacking")) && !Arrays.asList(c.str("hacking").split(",")).contains(String.valueOf(o.workerLevel))) continue;
            String key = c.str("searchKey");
            if (!key.isEmpty() && !o.title.contains(key) && !String.valueOf(o.id).equals(key)
                    && !String.valueOf(g.getString("name")).contains(key)) continue;
            list.add(o);
        }
        Comparator<Order> newest = (a, b) -> Long.compare(b.publishDate, a.publishDate) != 0
                ? Long.compare(b.publishDate, a.publishDate) : Long.compare(b.id, a.id);
        switch (c.str("sortType")) {
            case "2": list.sort(Comparator.comparingDouble((Order o) -> -o.price).thenComparing(newest)); break;
            case "3": list.sort(Comparator.comparingDouble((Order o) -> o.price).thenComparing(newest)); break;
            case "4": list.sort(Comparator.comparingDouble((Order o) -> -o.deposit()).thenComparing(newest)); break;
            case "5": list.sort(Comparator.comparingDouble(Order::deposit).thenComparing(newest)); break;
            default: list.sort(newest);
        }
        List<Object> items = new ArrayList<>();
        for (Order o : list) items.add(listItem(o));
        return StandInServer.page(items, c);
    }

    private Object accountDetail(StandInServer.Call c) {
        Order o = order(c.id("id"));
        Users.User me = c.user;
        Users.User p = server.users.byId.get(o.publishUserId);
        Object[] button = button(o, me);
        int settled = 0;
        long examineMillis = 0;
        for (Order x : byId.values()) {
            if (x.publishUserId.equals(o.publishUserId) && x.status == 8) {
                settled++;
                examineMillis += Math.max(0, x.settleDate - x.examineApplyDate);
            }
        }
        JSONObject info = new JSONObject(true);
        info.put("id", String.valueOf(o.id));
        info.put("buttonStatus", button[0]);
        info.put("collect", me != null && me.collects.containsKey(o.id) ? 1 : 0);
        info.put("accountNum", String.valueOf(o.id));
        info.put("efficDeposit", o.efficDeposit);
        info.put("gameTypeId", Integer.parseInt(o.gameTypeId));
        info.put("headImg", server.users.headImg(p));
        info.put("nickName", p == null ? "" : p.nickName);
        info.put("price", o.price);
        info.put("publishDate", o.publishDate);
        info.put("publishUserId", o.publishUserId);
        info.put("safeDeposit", o.safeDeposit);
        info.put("require", o.require);
        info.put("hackingLevel", server.catalogue.workerLevelName(o.workerLevel));
        info.put("NotRecStr", button[1]);
        info.put("info", orderInfo(o));
        info.put("title", o.title);
        info.put("hour", String.valueOf(o.hour));
        info.put("areaName", server.catalogue.areaName(String.valueOf(o.areaId)));
        info.put("examineCount", String.valueOf(settled));
        info.put("examineHour", String.valueOf(settled == 0 ? 0 : Math.round(examineMillis / 3600_000.0 / settled)));
        return Catalogue.obj("info", info);
    }

    private Object detail(Order o, Users.User me) {
        int role = role(o, me);
        boolean party = role != 3;
        Users.User p = server.users.byId.get(o.publishUserId);
        Users.User r = server.users.byId.get(o.recUserId);
        JSONObject acc = (JSONObject) accountDetailInfo(o, me);
        List<String> names = new ArrayList<>();
        for (String uid : appointed(o)) names.add(nick(uid));
        JSONObject x = new JSONObject(true);
        x.put("id", String.valueOf(o.id));
        x.put("accountNum", String.valueOf(o.id));
        x.put("recUserId", o.recUserId);
        x.put("recUserConcatQQ", r == null ? "" : r.concatQQ);
        x.put("recUserConcatPhone", r == null ? "" : (r.concatPhone.isEmpty() ? r.phone : r.concatPhone));
        x.put("recUserCancelCount", r == null ? "0" : stats(r.id, true).getString("cancelCount"));
        x.put("recUserHeadImg", server.users.headImg(r));
        x.put("recUserNickName", r == null ? "" : r.nickName);
        x.put("gameTypeId", Integer.parseInt(o.gameTypeId));
        x.put("headImg", server.users.headImg(p));
        x.put("appointName", String.join(",", names));
        x.put("areaName", server.catalogue.areaName(String.valueOf(o.areaId)));
        x.put("validPhone", party ? o.validPhone : "");
        x.put("hasFollowPubUser", me != null && me.follows.contains(o.publishUserId));
        x.put("hasFollowRecUser", me != null && !o.recUserId.isEmpty() && me.follows.contains(o.recUserId));
        x.put("buttonStatus", acc.get("buttonStatus"));
        x.put("canDoublePlay", canDoublePlay(o));
        x.put("safeDeposit", (int) Math.round(o.safeDeposit));
        x.put("efficDeposit", (int) Math.round(o.efficDeposit));
        x.put("info", orderInfo(o));
        x.put("currentRole", role);
        x.put("concatQQ", o.concatQQ);
        x.put("concatPhone", o.concatPhone);
        x.put("nickName", p == null ? "" : p.nickName);
        x.put("tipMsg", tipMsg(o));
        x.put("title", o.title);
        x.put("hour", String.valueOf(o.hour));
        x.put("require", o.require);
        x.put("cancelUserId", o.cancelUserId);
        x.put("price", money(o.price));
        x.put("hackingLevel", server.catalogue.workerLevelName(o.workerLevel));
        x.put("type", o.orderType);
        x.put("examineHour", acc.get("examineHour"));
        x.put("status", o.status);
        x.put("examineCount", acc.get("examineCount"));
        x.put("hasFirstImg", hasImg(o, 2));
        x.put("hasProcessImg", hasImg(o, 3));
        x.put("hasFinishImg", hasImg(o, 4));
        x.put("pwd", party ? o.pwd : "");
        x.put("account", party ? o.account : "");
        x.put("recUserCount", r == null ? 0 : Integer.parseInt(stats(r.id, true).getString("recCount")));
        x.put("roleName", o.roleName);
        x.put("NotRecStr", acc.get("NotRecStr"));
        x.put("publishDate", o.publishDate);
        x.put("recDate", o.recDate);
        x.put("endDate", o.endDate);
        x.put("cusInUserId", o.cusInUserId);
        x.put("cusInTime", server.catalogue.data.getString("cusInTime"));
        x.put("cusDealTime", server.catalogue.data.getString("cusDealTime"));
        x.put("agreeCancelMsg", o.agreeCancelMsg);
        x.put("publishUserId", o.publishUserId);
        return x;
    }

    private Object accountDetailInfo(Order o, Users.User me) {
        StandInServer.Call fake = new StandInServer.Call(server, "", Catalogue.obj("id", String.valueOf(o.id)), "", me);
        return ((JSONObject) accountDetail(fake)).getJSONObject("info");
    }

    private boolean canDoublePlay(Order o) {
        return game(o).getBooleanValue("canDoublePlay") && o.status == 2;
    }

    /** 我的订单：type 1 我发布的，2 我接手的（含指定给我的）；status -1 为全部，发单者的 1 含指定单 51 */
    private Object myOrders(StandInServer.Call c) {
        Users.User me = c.me();
        boolean issuer = c.str("type").equals("1");
        String status = c.str("status");
        List<Object> items = new ArrayList<>();
        List<Order> all = new ArrayList<>(byId.values());
        java.util.Collections.reverse(all);
        for (Order o : all) {
            int role = role(o, me);
            if (issuer ? role != 2 : role != 1) continue;
            if (!unset(status)) {
                boolean match = status.equals(String.valueOf(o.status)) || (issuer && status.equals("1") && o.status == 51);
                if (!match) continue;
            }
            Users.User r = server.users.byId.get(o.recUserId);
            JSONObject x = new JSONObject(true);
            // 列表项只显示对方：发单者的列表里 nickName 是接单者（「接单者:」），接单者的列表里是发单者
            x.put("nickName", issuer ? (r == null ? "" : r.nickName) : nick(o.publishUserId));
            x.put("recUserNickName", r == null ? "" : r.nickName);
            x.put("tipMsg", tipMsg(o));
            x.put("title", o.title);
            x.put("hour", String.valueOf(o.hour));
            x.put("areaName", server.catalogue.areaName(String.valueOf(o.areaId)));
            x.put("price", money(o.price));
            x.put("deposit", money(o.deposit()));
            x.put("roleName", o.roleName);
            x.put("id", String.valueOf(o.id));
            x.put("typeVal", game(o).getIntValue("typeVal"));
            x.put("gameTypeId", Integer.parseInt(o.gameTypeId));
            x.put("goodSelect", o.goodSelect);
            x.put("workerLevel", o.workerLevel);
            x.put("status", o.status);
            x.put("currentRole", role);
            x.put("recDate", o.recDate);
            x.put("canDoublePlay", canDoublePlay(o));
            items.add(x);
        }
        return StandInServer.page(items, c);
    }

    // ---------------- 接单 ----------------

    /** 接单前检查：不能接 → code 0（支付密码未设置 businessCode -2，余额不足 -1） */
    private void checkTakeable(Order o, Users.User me) {
        if (me.id.equals(o.publishUserId)) throw new StandInServer.Refusal("0", "不能接自己发布的订单");
        if (o.status == 51 && role(o, me) != 1) throw new StandInServer.Refusal("0", "指定单仅限指定打手接单");
        if (o.status != 1 && o.status != 51) throw new StandInServer.Refusal("0", "订单已被接手");
        if (blockedBy(o, me)) throw new StandInServer.Refusal("0", "您已被发单者拉黑");
        if (me.payPwd.isEmpty()) throw new StandInServer.Refusal("0", "支付密码未设置", Catalogue.obj("businessCode", -2));
        if (me.balance < o.deposit()) throw new StandInServer.Refusal("0", "您的账户余额不足", Catalogue.obj("businessCode", -1));
    }

    private Object take(StandInServer.Call c) {
        Users.User me = c.me();
        Order o = order(c.id("id"));
        checkTakeable(o, me);
        server.users.checkPayPwd(me, c.str("payPwd"));
        double deposit = round2(o.deposit());
        me.balance = round2(me.balance - deposit);
        me.heldDeposit = round2(me.heldDeposit + deposit);
        o.heldDeposit = deposit;
        o.recUserId = me.id;
        o.status = 2;
        o.recDate = server.now();
        o.endDate = o.recDate + o.hour * 3600_000L;
        log(o, me.id, 1, "", new ArrayList<String>());
        JSONObject x = new JSONObject(true);
        x.put("id", String.valueOf(o.id));
        x.put("canDoublePlay", canDoublePlay(o));
        return x;
    }

    // ---------------- 订单操作 doAccount ----------------

    private static void need(boolean ok, String msg) {
        if (!ok) throw new StandInServer.Refusal("0", msg);
    }

    private static boolean in(int v, int... set) {
        for (int s : set) if (s == v) return true;
        return false;
    }

    private List<String> images(StandInServer.Call c) {
        List<String> keys = new ArrayList<>();
        for (String k : c.str("img").split(",")) {
            if (k.trim().isEmpty()) continue;
            need(server.files.exists(k.trim()), "图片不存在：" + k.trim());
            keys.add(k.trim());
        }
        return keys;
    }

    /** 把冻结的保证金还给接单者（扣掉赔给发单者的部分） */
    private void releaseDeposit(Order o, double toPublisher) {
        Users.User r = server.users.byId.get(o.recUserId);
        Users.User p = server.users.byId.get(o.publishUserId);
        r.heldDeposit = round2(r.heldDeposit - o.heldDeposit);
        r.balance = round2(r.balance + o.heldDeposit - toPublisher);
        if (p != null) p.balance = round2(p.balance + toPublisher);
        o.heldDeposit = 0;
    }

    private Object step(StandInServer.Call c) {
        Users.User me = c.me();
        Order o = order(c.id("id"));
        int step = c.integer("stepType", -1);
        int role = role(o, me);
        need(role != 3, "非订单参与者");
        need(!o.recUserId.isEmpty(), "订单未被接手");
        boolean finished = in(o.status, 6, 7, 8);
        String desc = c.str("description");
        List<String> imgs = new ArrayList<>();
        switch (step) {
            case 2:
            case 3:
            case 4:
                need(!finished, "订单已结束");
                imgs = images(c);
                need(!imgs.isEmpty(), "至少上传一张图片");
                break;
            case 5:
                need(role == 1 && o.status == 2, "当前状态不能申请验收");
                need(hasImg(o, 2) && hasImg(o, 4), "请先上传首图和完单图");
                o.status = 3;
                o.examineApplyDate = server.now();
                break;
            case 6:
                need(o.status == 3, "当前状态不能取消验收");
                need(o.cancelExamineCount < server.catalogue.data.getIntValue("maxCancelAcceptance"), "取消验收次数已达上限");
                o.cancelExamineCount++;
                o.status = 2;
                break;
            case 7: {
                need(in(o.status, 2, 3, 4, 50), "当前状态不能申请撤销");
                server.users.checkPayPwd(me, c.str("payPwd"));
                double rec = c.money("recUserGetAccount");
                double pub = c.money("pubUserGetAccount");
                need(rec >= 0 && rec <= o.price, "支付代练费用不能超过" + money(o.price) + "元");
                need(pub >= 0 && pub <= o.heldDeposit, "赔偿的保证金不能超过" + money(o.heldDeposit) + "元");
                imgs = images(c);
                need(!imgs.isEmpty(), "至少需要提交一张图片");
                String tag = c.required("descriptionTag", "请选择申请撤销原因");
                desc = tag + (desc.isEmpty() ? "" : "：" + desc);
                o.recUserGetAccount = round2(rec);
                o.pubUserGetAccount = round2(pub);
                o.statusBeforeCancel = o.status;
                o.status = 5;
                o.cancelUserId = me.id;
                o.cancelApplyDate = server.now();
                o.agreeCancelMsg = (role == 1 ? "接单者" : "发单者") + "申请撤销（" + tag + "），同意后发单者支付代练费" + money(rec)
                        + "元，接单者赔偿保证金" + money(pub) + "元";
                break;
            }
            case 8:
                need(in(o.status, 5, 9, 10) && me.id.equals(o.cancelUserId), "只有申请人可以取消撤销");
                o.status = o.statusBeforeCancel;
                o.cancelUserId = "";
                o.cusInUserId = "";
                o.agreeCancelMsg = "";
                break;
            case 9:
                need(role == 1 && o.status == 2, "当前状态不能提交异常");
                imgs = images(c);
                need(!imgs.isEmpty(), "至少需要提交一张图片");
                String tag = c.required("descriptionTag", "请选择异常原因");
                desc = tag + (desc.isEmpty() ? "" : "：" + desc);
                o.status = 4;
                break;
            case 10:
                need(o.status == 4, "当前状态不能取消异常");
                need(!desc.isEmpty(), "请输入取消异常原因");
                o.status = 2;
                break;
            case 11: {
                need(role == 2 && o.status == 3, "当前状态不能确认验收");
                Users.User r = server.users.byId.get(o.recUserId);
                r.balance = round2(r.balance + o.price);
                releaseDeposit(o, 0);
                o.status = 8;
                o.settleDate = server.now();
                break;
            }
            case 12:
                need(role == 2 && in(o.status, 2, 3, 4, 5, 9, 10), "当前状态不能锁定账号");
                o.statusBeforeLock = o.status;
                o.status = 50;
                break;
            case 13:
                need(role == 2 && o.status == 50, "订单未锁定");
                o.status = o.statusBeforeLock;
                break;
            case 14: {
                need(in(o.status, 5, 9, 10) && !me.id.equals(o.cancelUserId), "当前状态不能同意撤销");
                Users.User r = server.users.byId.get(o.recUserId);
                r.balance = round2(r.balance + o.recUserGetAccount);
                releaseDeposit(o, o.pubUserGetAccount);
                o.status = 6;
                o.cusInUserId = "";
                o.settleDate = server.now();
                break;
            }
            case 15:
                need(o.status == 5, "当前状态不能申请客服介入");
                need(timesUp(o), "撤销申请" + server.catalogue.data.getString("cusInTime") + "小时后才能申请客服介入");
                o.cusInUserId = me.id;
                o.status = 9;
                break;
            case 16:
                need(o.status == 9 && me.id.equals(o.cusInUserId), "只有申请人可以取消介入");
                o.cusInUserId = "";
                o.status = 5;
                break;
            case 19: {
                need(role == 2 && in(o.status, 2, 3), "当前状态不能追加金额");
                server.users.checkPayPwd(me, c.str("payPwd"));
                double add = c.money("addAccount");
                need(add > 0, "请输入增加金额");
                o.price = round2(o.price + add);
                desc = "追加" + money(add) + "元";
                break;
            }
            case 20: {
                need(role == 2 && !finished, "当前状态不能追加时长");
                int add = c.integer("addHour", 0);
                need(add > 0, "请输入增加的时间");
                o.hour += add;
                o.endDate += add * 3600_000L;
                desc = "追加" + add + "小时";
                break;
            }
            case 21:
                need(role == 2 && !finished, "当前状态不能修改账号密码");
                o.pwd = c.required("pwd", "请输入您的新密码");
                desc = "";
                break;
            default:
                throw new StandInServer.Refusal("0", "不支持的操作：" + step);
        }
        log(o, me.id, step, desc, imgs);
        return null;
    }

    // ---------------- 流程 ----------------

    private JSONObject processBeen(Order o, Process p, Users.User me) {
        JSONObject x = new JSONObject(true);
        x.put("id", String.valueOf(p.id));
        x.put("desc", p.desc);
        x.put("tagTitle", p.tagTitle);
        x.put("date", p.date);
        x.put("canDel", me.id.equals(p.userId) && in(p.step, 2, 3, 4) && !in(o.status, 6, 7, 8));
        JSONArray imgs = new JSONArray();
        for (String k : p.imgKeys) imgs.add(server.files.url(k));
        x.put("imgList", imgs);
        x.put("step", p.step);
        return x;
    }

    /** type 1：截图（filterType -1 全部 / 1 我上传的 / 2 对方上传的）；type 2：全部流程 */
    private Object processDetail(StandInServer.Call c) {
        Users.User me = c.me();
        Order o = order(c.id("id"));
        int role = role(o, me);
        if (role == 3) throw new StandInServer.Refusal("0", "非订单参与者");
        boolean shots = c.str("type").equals("1");
        String filter = c.str("filterType");
        JSONArray list = new JSONArray();
        for (int i = o.processes.size() - 1; i >= 0; i--) {
            Process p = o.processes.get(i);
            if (shots) {
                if (p.imgKeys.isEmpty()) continue;
                if (filter.equals("1") && !p.userId.equals(me.id)) continue;
                if (filter.equals("2") && p.userId.equals(me.id)) continue;
            }
            list.add(processBeen(o, p, me));
        }
        JSONObject out = Catalogue.obj("processList", list);
        out.put("currentRole", role);
        return out;
    }

    private Object delProcess(StandInServer.Call c) {
        Users.User me = c.me();
        long id = c.id("id");
        for (Order o : byId.values()) {
            for (Iterator<Process> it = o.processes.iterator(); it.hasNext(); ) {
                Process p = it.next();
                if (p.id != id) continue;
                need(processBeen(o, p, me).getBooleanValue("canDel"), "不能删除此流程");
                it.remove();
                return null;
            }
        }
        throw new StandInServer.Refusal("0", "流程不存在");
    }

    // ---------------- 双排 ----------------

    private DoublePlay doublePlayOf(long orderId) {
        for (DoublePlay d : doublePlays.values()) if (d.orderId == orderId) return d;
        return null;
    }

    private Apply apply(String id) {
        try {
            Apply a = applies.get(Long.parseLong(id));
            if (a != null) return a;
        } catch (NumberFormatException ignored) {
        }
        throw new StandInServer.Refusal("0", "申请不存在");
    }

    private String goodAtNames(String codes) {
        JSONObject names = server.catalogue.data.getJSONObject("goodAtPositions");
        List<String> out = new ArrayList<>();
        for (String s : codes.split(",")) if (names.containsKey(s.trim())) out.add(names.getString(s.trim()));
        return String.join("、", out);
    }

    private JSONObject doublePlayBeen(DoublePlay d) {
        JSONObject x = new JSONObject(true);
        x.put("levelName", d.levelName);
        x.put("delFlag", d.open ? "0" : "1");
        x.put("id", String.valueOf(d.id));
        x.put("userId", d.userId);
        x.put("accountId", String.valueOf(d.orderId));
        x.put("wzLevel", d.levelId);
        x.put("wzGoodAt", goodAtNames(d.goodAt));
        x.put("wzGoodAtExplain", "");
        x.put("gameTypeVal", game(order(d.orderId)).getString("typeVal"));
        return x;
    }

    private Object saveDoublePlay(StandInServer.Call c) {
        Users.User me = c.me();
        Order o = order(c.id("accountId"));
        need(role(o, me) == 1 && o.status == 2, "只有代练中的接单者可以配置双排");
        need(game(o).getBooleanValue("canDoublePlay"), "该游戏不支持双排");
        String levelName = server.catalogue.levelName(game(o), c.str("levelId"));
        need(!levelName.isEmpty(), "请选择段位");
        String goodAt = c.required("goodAt", "请选择擅长位置");
        need(!goodAtNames(goodAt).isEmpty(), "请选择擅长位置");
        DoublePlay d = doublePlayOf(o.id);
        if (d == null) {
            d = new DoublePlay();
            d.id = nextId++;
            d.orderId = o.id;
            doublePlays.put(d.id, d);
        }
        d.userId = me.id;
        d.levelId = c.str("levelId");
        d.levelName = levelName;
        d.goodAt = goodAt;
        d.open = true;
        return null;
    }

    /** 双排列表项 RequestDoublePlaysPageListBeen：对方订单 other 的信息 */
    private JSONObject doublePlayItem(Order other, Apply a, int pageType) {
        DoublePlay d = doublePlayOf(other.id);
        Users.User u = server.users.byId.get(other.recUserId);
        boolean agreed = a != null && a.status.equals("1");
        JSONObject x = new JSONObject(true);
        x.put("startDate", a == null ? other.recDate : a.date);
        x.put("itemType", 1);
        x.put("pageType", pageType);
        x.put("accountId", String.valueOf(other.id));
        x.put("goodAt", d == null ? "" : goodAtNames(d.goodAt));
        x.put("applyId", a == null ? "" : String.valueOf(a.id));
        x.put("levelName", d == null ? "" : d.levelName);
        x.put("id", String.valueOf(other.id));
        x.put("title", other.title);
        x.put("time", String.valueOf(other.hour));
        x.put("gameNameAreaName", game(other).getString("name") + " " + server.catalogue.areaName(String.valueOf(other.areaId)));
        x.put("status", a == null ? "" : a.status);
        x.put("concatQQ", agreed && u != null ? u.concatQQ : "");
        x.put("concatPhone", agreed && u != null ? (u.concatPhone.isEmpty() ? u.phone : u.concatPhone) : "");
        return x;
    }

    /** 可以请求双排的其他订单：同游戏、代练中、开启了双排、不是我接的 */
    private Object doublePlayCandidates(StandInServer.Call c) {
        Users.User me = c.me();
        Order mine = order(c.id("accountId"));
        need(role(mine, me) == 1, "只有接单者可以找双排");
        List<Object> items = new ArrayList<>();
        for (DoublePlay d : doublePlays.values()) {
            Order other = byId.get(d.orderId);
            if (!d.open || other == null || other.id == mine.id || other.status != 2) continue;
            if (me.id.equals(other.recUserId) || !other.gameTypeId.equals(mine.gameTypeId)) continue;
            Apply last = null;
            for (Apply a : applies.values()) if (a.fromOrderId == mine.id && a.toOrderId == other.id) last = a;
            items.add(doublePlayItem(other, last, 1));
        }
        return StandInServer.page(items, c);
    }

    private Object applyDoublePlay(StandInServer.Call c) {
        Users.User me = c.me();
        Order mine = order(c.id("accountId"));
        Order other = order(c.id("id"));
        need(role(mine, me) == 1 && mine.status == 2, "只有代练中的接单者可以请求双排");
        need(other.id != mine.id && !me.id.equals(other.recUserId), "不能向自己的订单请求双排");
        DoublePlay d = doublePlayOf(other.id);
        need(d != null && d.open && other.status == 2, "对方未开启双排");
        for (Apply a : applies.values()) {
            if (a.fromOrderId == mine.id && a.toOrderId == other.id && (a.status.equals("0") || a.status.equals("1"))) {
                throw new StandInServer.Refusal("0", "已请求双排，等待对方同意");
            }
        }
        Apply a = new Apply();
        a.id = nextId++;
        a.fromOrderId = mine.id;
        a.toOrderId = other.id;
        a.date = server.now();
        applies.put(a.id, a);
        return null;
    }

    /** tagType 1：本单发出的申请；2：别人发给本单的申请 */
    private Object doublePlayApplies(StandInServer.Call c) {
        Users.User me = c.me();
        Order mine = order(c.id("accountId"));
        need(role(mine, me) == 1, "只有接单者可以查看双排申请");
        boolean sent = !c.str("tagType").equals("2");
        List<Object> items = new ArrayList<>();
        List<Apply> all = new ArrayList<>(applies.values());
        java.util.Collections.reverse(all);
        for (Apply a : all) {
            if ((sent ? a.fromOrderId : a.toOrderId) != mine.id) continue;
            Order other = byId.get(sent ? a.toOrderId : a.fromOrderId);
            if (other == null) continue;
            items.add(doublePlayItem(other, a, sent ? 1 : 2));
        }
        return StandInServer.page(items, c);
    }
}

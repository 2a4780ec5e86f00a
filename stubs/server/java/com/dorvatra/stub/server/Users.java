package com.dorvatra.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 后端替身的用户一块：验证码、登录与令牌、个人资料与设置、收藏、浏览记录、关注、黑名单和投诉举报。
 */
public class Users {

    /** 一个用户（测试可直接读取这些字段） */
    public static class User {
        public String id;
        public String phone = "";
        public String pwd = "";
        public String payPwd = "";
        public String nickName = "";
        public String headImgKey = "";
        public String concatPhone = "";
        public String concatQQ = "";
        public int showConcatPhone = 1;
        public int showConcatQQ = 1;
        public int showPublish = 1;
        public int showRec = 1;
        public String realName = "";
        public String sfzNumber = "";
        public long realNameDate;
        /** 绑定的微信身份（替身里就是登录/绑定时应用交来的微信 code）与昵称 */
        public String wxId = "";
        public String wxNickName = "";
        /** 个人中心展示的游戏（typeVal），-1 为未设置 */
        public int defaultShowTypeVal = -1;
        /** 可用余额与接单冻结的保证金 */
        public double balance;
        public double heldDeposit;
        public long createDate;
        public boolean closed;
        /** 我关注的人 */
        public final Set<String> follows = new LinkedHashSet<>();
        /** 收藏的订单 id → 收藏时间 */
        public final Map<Long, Long> collects = new LinkedHashMap<>();
        /** 浏览过的订单 id → 最近浏览时间 */
        public final Map<Long, Long> browsed = new LinkedHashMap<>();
        /** 拉黑的人 userId → 拉黑时间 */
        public final Map<String, Long> blacks = new LinkedHashMap<>();
        /** 对此用户的投诉举报 */
        public final List<Complaint> complaints = new ArrayList<>();
    }

    /** 一条投诉举报：举报人、原因、图片 key（逗号分隔） */
    public static class Complaint {
        public String reporterId;
        public String reason;
        public String img;
    }

    private final StandInServer server;
    final Map<String, User> byId = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** 手机号#类型 → 有效的验证码 */
    private final Map<String, String> codes = new HashMap<>();
    final Map<String, String> lastCode = new HashMap<>();
    /** 最近一次微信登录回 -5 时的微信 code，等 bindPhone 来绑 */
    private String pendingWx = "";
    private final SecureRandom random = new SecureRandom();
    private int nextId = 100001;

    Users(StandInServer server) {
        this.server = server;
    }

    void register(Map<String, StandInServer.Handler> r) {
        r.put("/user/getCode", this::getCode);
        r.put("/user/login", this::login);
        r.put("/user/logout", c -> {
            c.me();
            tokens.remove(c.token);
            return null;
        });
        r.put("/user/bindPhone", this::bindPhone);
        r.put("/user/changePhone", this::changePhone);
        r.put("/user/bindWx", this::bindWx);
        r.put("/user/unBindWx", c -> {
            User u = c.me();
            if (u.wxId.isEmpty()) throw new StandInServer.Refusal("0", "未绑定微信");
            u.wxId = "";
            u.wxNickName = "";
            return null;
        });
        r.put("/user/updatePwd", this::updatePwd);
        r.put("/user/updatePayPwd", this::updatePayPwd);
        r.put("/user/realNameValid", this::realNameValid);
        r.put("/user/realNameDetail", this::realNameDetail);
        r.put("/user/setCenter", this::setCenter);
        r.put("/user/setNickName", c -> {
            c.me().nickName = c.required("nickName", "请输入昵称");
            return null;
        });
        r.put("/user/setHeadImg", c -> {
            User u = c.me();
            String key = c.required("headImgKey", "请上传头像");
            if (!server.files.exists(key)) throw new StandInServer.Refusal("0", "图片不存在");
            u.headImgKey = key;
            return server.files.url(key);
        });
        r.put("/user/setConcatPhone", c -> {
            String phone = c.required("phone", "请输入联系电话");
            if (!phoneOk(phone)) throw new StandInServer.Refusal("0", "请输入正确的手机号");
            c.me().concatPhone = phone;
            return null;
        });
        r.put("/user/setConcatQQ", c -> {
            String qq = c.required("QQ", "请输入QQ号");
            if (!qq.matches("[1-9]\\d{4,14}")) throw new StandInServer.Refusal("0", "请输入正确的QQ号");
            c.me().concatQQ = qq;
            return null;
        });
        r.put("/user/getConcats", c -> {
            User u = c.me();
            JSONObject o = new JSONObject(true);
            o.put("concatQQ", u.concatQQ);
            o.put("concatPhone", u.concatPhone);
            return o;
        });
        r.put("/user/getShowConfig", c -> {
            User u = c.me();
            JSONObject o = new JSONObject(true);
            o.put("showConcatPhone", u.showConcatPhone);
            o.put("showPublish", u.showPublish);
            o.put("showRec", u.showRec);
            o.put("showConcatQQ", u.showConcatQQ);
            return o;
        });
        r.put("/user/setShowConcatPhone", c -> {
            c.me().showConcatPhone = flag(c);
            return null;
        });
        r.put("/user/setShowConcatQQ", c -> {
            c.me().showConcatQQ = flag(c);
            return null;
        });
        r.put("/user/setShowPublish", c -> {
            c.me().showPublish = flag(c);
            return null;
        });
        r.put("/user/setShowRec", c -> {
            c.me().showRec = flag(c);
            return null;
        });
        r.put("/user/setDefaultShow", c -> {
            User u = c.me();
            JSONObject g = server.catalogue.gameByTypeVal(c.str("typeVal"));
            if (g == null) throw new StandInServer.Refusal("0", "请选择展示游戏");
            u.defaultShowTypeVal = g.getIntValue("typeVal");
            return null;
        });
        r.put("/user/getAccount", c -> Catalogue.obj("account", c.me().balance));
        r.put("/user/userCenter", this::userCenter);
        r.put("/user/userIndex", this::userIndex);
        r.put("/user/attention", this::attention);
        r.put("/user/getMyAttentions", this::myAttentions);
        r.put("/user/getAttentions", this::attentionsForGame);
        r.put("/user/addBrowseHis", c -> {
            User u = c.me();
            long id = c.id("accountId");
            server.orders.order(id);
            u.browsed.remove(id);
            u.browsed.put(id, server.now());
            return null;
        });
        r.put("/user/getBrowseHis", this::browseHistory);
        r.put("/userCollect/collectList", c -> {
            User u = c.me();
            List<Object> items = new ArrayList<>();
            List<Long> ids = new ArrayList<>(u.collects.keySet());
            java.util.Collections.reverse(ids);
            for (Long id : ids) {
                Orders.Order o = server.orders.byId.get(id);
                if (o != null) items.add(server.orders.listItem(o));
            }
            return StandInServer.page(items, c);
        });
        r.put("/userCollect/addCollect", c -> {
            User u = c.me();
            long id = c.id("accountId");
            server.orders.order(id);
            if (u.collects.containsKey(id)) throw new StandInServer.Refusal("0", "已收藏");
            u.collects.put(id, server.now());
            return null;
        });
        r.put("/userCollect/cancelCollect", c -> {
            if (c.me().collects.remove(c.id("accountId")) == null) throw new StandInServer.Refusal("0", "未收藏");
            return null;
        });
        r.put("/userCollect/clearCollect", c -> {
            c.me().collects.clear();
            return null;
        });
        r.put("/userBlackList/getBlackList", c -> {
            User u = c.me();
            List<Object> items = new ArrayList<>();
            for (Map.Entry<String, Long> e : u.blacks.entrySet()) {
                User b = byId.get(e.getKey());
                JSONObject o = new JSONObject(true);
                o.put("headImg", headImg(b));
                o.put("nickName", b.nickName);
                o.put("id", u.id + "-" + b.id);
                o.put("createDate", e.getValue());
                o.put("userId", u.id);
                o.put("blackUserId", b.id);
                items.add(0, o);
            }
            return StandInServer.page(items, c);
        });
        r.put("/userBlackList/addBlack", c -> {
            User u = c.me();
            User b = other(c.str("blackUserId"));
            if (b == u) throw new StandInServer.Refusal("0", "不能拉黑自己");
            if (u.blacks.containsKey(b.id)) throw new StandInServer.Refusal("0", "已拉黑");
            u.blacks.put(b.id, server.now());
            return null;
        });
        r.put("/userComplaint/addComplaint", c -> {
            Complaint complaint = new Complaint();
            complaint.reporterId = c.me().id;
            complaint.reason = c.required("reason", "请选择举报原因");
            complaint.img = c.str("img");
            other(c.str("userId")).complaints.add(complaint);
            return null;
        });
        r.put("/userBlackList/delBlack", c -> {
            if (c.me().blacks.remove(c.str("blackUserId")) == null) throw new StandInServer.Refusal("0", "未拉黑该用户");
            return null;
        });
    }

    // ---------------- 查找 ----------------

    User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        String id = tokens.get(token);
        return id == null ? null : byId.get(id);
    }

    User byPhone(String phone) {
        for (User u : byId.values()) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    private User byWx(String wxId) {
        for (User u : byId.values()) {
            if (!u.wxId.isEmpty() && u.wxId.equals(wxId)) return u;
        }
        return null;
    }

    User other(String userId) {
        User u = byId.get(userId);
        if (u == null) throw new StandInServer.Refusal("0", "用户不存在");
        return u;
    }

    String headImg(User u) {
        return u == null || u.headImgKey.isEmpty() ? "" : server.files.url(u.headImgKey);
    }

    private boolean phoneOk(String phone) {
        String regex = server.catalogue.data.getJSONObject("secConfig").getString("phoneRegix");
        return Pattern.matches(regex, phone);
    }

    private static int flag(StandInServer.Call c) {
        int s = c.integer("status", -1);
        if (s != 0 && s != 1) throw new StandInServer.Refusal("0", "参数错误：status");
        return s;
    }

    // ---------------- 验证码与登录 ----------------

    private Object getCode(StandInServer.Call c) {
        String phone = c.required("phone", "请输入手机号码");
        String type = c.required("type", "参数错误：type");
        if (!phoneOk(phone)) throw new StandInServer.Refusal("0", "请输入正确手机号");
        User owner = byPhone(phone);
        switch (type) {
            case "1":
            case "2":
                break;
            case "4":
                if (owner != null) throw new StandInServer.Refusal("0", "该手机号已注册");
                break;
            case "5":
            case "7":
            case "8":
                if (owner == null) throw new StandInServer.Refusal("0", "该手机号未注册");
                break;
            case "6":
                if (owner != null) throw new StandInServer.Refusal("0", "该手机号已被绑定");
                break;
            default:
                throw new StandInServer.Refusal("0", "参数错误：type");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "#" + type, code);
        lastCode.put(phone, code);
        System.out.println("[stand-in] SMS code for " + phone + " (type " + type + "): " + code);
        return null;
    }

    /** 核对并用掉验证码（types 中任一类型发出的码都可以） */
    private void checkCode(String phone, String code, String... types) {
        if (code.isEmpty()) throw new StandInServer.Refusal("0", "请输入验证码");
        for (String t : types) {
            if (code.equals(codes.get(phone + "#" + t))) {
                codes.remove(phone + "#" + t);
                return;
            }
        }
        throw new StandInServer.Refusal("0", "验证码错误");
    }

    private User newUser(String phone) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.phone = phone;
        u.nickName = "用户" + (phone.length() >= 4 ? phone.substring(phone.length() - 4) : u.id);
        u.createDate = server.now();
        byId.put(u.id, u);
        return u;
    }

    private Object login(StandInServer.Call c) {
        String type = c.str("loginType");
        User u;
        switch (type) {
            case "1": {
                String phone = c.required("phone", "请输入手机号码");
                checkCode(phone, c.str("code"), "1");
                u = byPhone(phone);
                if (u == null) u = newUser(phone);
                break;
            }
            case "2": {
                String wx = c.required("wxCode", "微信授权失败");
                u = byWx(wx);
                if (u == null) {
                    pendingWx = wx;
                    throw new StandInServer.Refusal("-5", "请绑定手机号");
                }
                break;
            }
            case "3": {
                u = byToken(c.str("token"));
                if (u == null) throw new StandInServer.Refusal("-1", "登录已失效，请重新登录");
                return loginBeen(u, c.str("token"));
            }
            case "4": {
                String phone = c.required("phone", "请输入手机号码");
                String pwd = c.required("pwd", "请输入登录密码");
                u = byPhone(phone);
                if (u == null) throw new StandInServer.Refusal("0", "该手机号未注册");
                if (u.pwd.isEmpty()) throw new StandInServer.Refusal("0", "未设置登录密码，请用验证码登录");
                if (!u.pwd.equals(pwd)) throw new StandInServer.Refusal("0", "密码错误");
                break;
            }
            case "5": {
                u = byPhone(phoneOfToken(c.str("phoneToken")));
                if (u == null) u = newUser(phoneOfToken(c.str("phoneToken")));
                break;
            }
            case "6": {
                // 注册（type 4 的码）或重置密码（type 5 的码）
                String phone = c.required("phone", "请输入手机号码");
                String pwd = c.required("pwd", "请输入登录密码");
                if (pwd.length() < 6) throw new StandInServer.Refusal("0", "密码长度不能小于6位");
                u = byPhone(phone);
                if (u == null) {
                    checkCode(phone, c.str("code"), "4");
                    u = newUser(phone);
                } else {
                    checkCode(phone, c.str("code"), "5");
                }
                u.pwd = pwd;
                break;
            }
            default:
                throw new StandInServer.Refusal("0", "不支持的登录方式");
        }
        if (u.closed) throw new StandInServer.Refusal("0", "账号已被封禁");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return loginBeen(u, token);
    }

    /** 一键登录的运营商令牌：替身没有运营商，令牌本身须是一个手机号 */
    private String phoneOfToken(String phoneToken) {
        if (!phoneOk(phoneToken)) throw new StandInServer.Refusal("0", "一键登录校验失败");
        return phoneToken;
    }

    /** LoginBeen {token, userInfo: UserInfoDb} */
    private JSONObject loginBeen(User u, String token) {
        JSONObject info = new JSONObject(true);
        info.put("id", u.id);
        info.put("reason", "");
        info.put("registType", "1");
        info.put("account", u.phone);
        info.put("masterUserId", "");
        info.put("nickName", u.nickName);
        info.put("bindQQNickName", "");
        info.put("bindWxNickName", u.wxNickName);
        info.put("role", 1);
        info.put("managerRole", 0);
        info.put("bussinessRole", 0);
        info.put("appType", 1);
        info.put("payPwd", u.payPwd.isEmpty() ? 0 : 1);
        info.put("status", u.closed ? 0 : 1);
        info.put("headImg", headImg(u));
        JSONObject o = new JSONObject(true);
        o.put("token", token);
        o.put("userInfo", info);
        return o;
    }

    private Object bindPhone(StandInServer.Call c) {
        String phone = bindTarget(c, "2");
        if (pendingWx.isEmpty()) throw new StandInServer.Refusal("0", "请先用微信登录");
        User u = byPhone(phone);
        if (u == null) u = newUser(phone);
        if (!u.wxId.isEmpty()) throw new StandInServer.Refusal("0", "该手机号已绑定其他微信");
        u.wxId = pendingWx;
        u.wxNickName = wxNickName(pendingWx);
        pendingWx = "";
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return loginBeen(u, token);
    }

    private Object changePhone(StandInServer.Call c) {
        User u = c.me();
        String phone = bindTarget(c, "6");
        User owner = byPhone(phone);
        if (owner != null && owner != u) throw new StandInServer.Refusal("0", "该手机号已被绑定");
        u.phone = phone;
        return null;
    }

    /** bindType 1：手机号 + 验证码；其他：运营商一键令牌 */
    private String bindTarget(StandInServer.Call c, String codeType) {
        if (c.str("bindType").equals("1")) {
            String phone = c.required("phone", "请输入手机号码");
            if (!phoneOk(phone)) throw new StandInServer.Refusal("0", "请输入正确的手机号");
            checkCode(phone, c.str("code"), codeType);
            return phone;
        }
        return phoneOfToken(c.str("phoneToken"));
    }

    private static String wxNickName(String wx) {
        return "微信用户" + (wx.length() > 4 ? wx.substring(wx.length() - 4) : wx);
    }

    private Object bindWx(StandInServer.Call c) {
        User u = c.me();
        String wx = c.required("wxCode", "微信授权失败");
        User owner = byWx(wx);
        if (owner != null && owner != u) throw new StandInServer.Refusal("0", "该微信已绑定其他账号");
        u.wxId = wx;
        u.wxNickName = wxNickName(wx);
        return null;
    }

    private Object updatePwd(StandInServer.Call c) {
        User u = c.me();
        String pwd = c.required("pwd", "请输入登录密码");
        if (pwd.length() < 6) throw new StandInServer.Refusal("0", "密码长度不能小于6位");
        if (!u.pwd.isEmpty() || !c.str("code").isEmpty()) checkCode(u.phone, c.str("code"), "7");
        u.pwd = pwd;
        return null;
    }

    private Object updatePayPwd(StandInServer.Call c) {
        User u = c.me();
        String pwd = c.required("payPwd", "请输入支付密码");
        if (!pwd.matches("\\d{6}")) throw new StandInServer.Refusal("0", "请输入6位数支付密码");
        if (!u.payPwd.isEmpty() || !c.str("code").isEmpty()) checkCode(u.phone, c.str("code"), "8");
        u.payPwd = pwd;
        return null;
    }

    void checkPayPwd(User u, String payPwd) {
        if (u.payPwd.isEmpty()) throw new StandInServer.Refusal("0", "支付密码未设置", Catalogue.obj("businessCode", -2));
        if (!u.payPwd.equals(payPwd)) throw new StandInServer.Refusal("0", "支付密码错误");
    }

    private Object realNameValid(StandInServer.Call c) {
        User u = c.me();
        if (!u.realName.isEmpty()) throw new StandInServer.Refusal("0", "已实名认证");
        String name = c.required("name", "请输入您的真实姓名");
        String sfz = c.required("sfzNumber", "请输入15-18位身份证号码");
        if (!sfz.matches("\\d{15}|\\d{17}[\\dXx]")) throw new StandInServer.Refusal("0", "请输入15-18位身份证号码");
        u.realName = name;
        u.sfzNumber = sfz;
        u.realNameDate = server.now();
        return null;
    }

    private Object realNameDetail(StandInServer.Call c) {
        User u = c.me();
        JSONObject o = new JSONObject(true);
        boolean done = !u.realName.isEmpty();
        o.put("sfz", done ? u.sfzNumber.substring(0, 3) + "***********" + u.sfzNumber.substring(u.sfzNumber.length() - 4) : "");
        o.put("name", done ? u.realName.substring(0, 1) + "**" : "");
        o.put("isRealName", done);
        o.put("validDate", u.realNameDate);
        return o;
    }

    private Object setCenter(StandInServer.Call c) {
        User u = c.me();
        JSONObject o = new JSONObject(true);
        o.put("payPwd", u.payPwd.isEmpty() ? "" : "1");
        o.put("pwd", u.pwd.isEmpty() ? "" : "1");
        o.put("realName", !u.realName.isEmpty());
        o.put("concatQQ", u.concatQQ);
        o.put("id", u.id);
        o.put("bindWxNickName", u.wxNickName);
        o.put("concatPhone", u.concatPhone);
        o.put("phone", u.phone);
        o.put("nickName", u.nickName);
        o.put("bindWxHeadImg", "");
        o.put("headImg", headImg(u));
        return o;
    }

    // ---------------- 个人中心与主页 ----------------

    private int fansCount(User u) {
        int n = 0;
        for (User x : byId.values()) {
            if (x.follows.contains(u.id)) n++;
        }
        return n;
    }

    /** 展示游戏的名称与该游戏的打手等级名 */
    private String[] shownGame(User u) {
        JSONObject g = u.defaultShowTypeVal < 0 ? null : server.catalogue.gameByTypeVal(String.valueOf(u.defaultShowTypeVal));
        if (g == null) return new String[]{"", ""};
        int level = server.orders.boosterLevel(u.id, g.getString("id"));
        return new String[]{g.getString("name"), server.catalogue.workerLevelName(level)};
    }

    private Object userCenter(StandInServer.Call c) {
        User u = c.me();
        String[] shown = shownGame(u);
        JSONObject o = new JSONObject(true);
        o.put("account", u.balance);
        o.put("publishCount", server.orders.stats(u.id, false).getIntValue("publishCount"));
        o.put("attentionCount", u.follows.size());
        o.put("fansCount", fansCount(u));
        o.put("hackingLevel", shown[0].isEmpty() ? 0 : server.orders.boosterLevel(u.id,
                server.catalogue.gameByTypeVal(String.valueOf(u.defaultShowTypeVal)).getString("id")));
        o.put("gameName", shown[0]);
        o.put("levelName", shown[1]);
        o.put("pubObj", server.orders.stats(u.id, false));
        o.put("recObj", server.orders.stats(u.id, true));
        return o;
    }

    private Object userIndex(StandInServer.Call c) {
        User u = other(c.str("userId"));
        User me = c.user;
        boolean self = me == u;
        String[] shown = shownGame(u);
        JSONObject o = new JSONObject(true);
        o.put("showRec", u.showRec);
        o.put("showPublish", u.showPublish);
        o.put("nickName", u.nickName);
        o.put("concatPhone", self || u.showConcatPhone == 1 ? u.concatPhone : "");
        o.put("levelName", shown[1]);
        o.put("gameName", shown[0]);
        o.put("fansCount", String.valueOf(fansCount(u)));
        o.put("concatQQ", self || u.showConcatQQ == 1 ? u.concatQQ : "");
        o.put("id", u.id);
        o.put("headImg", headImg(u));
        o.put("recObj", server.orders.stats(u.id, true));
        o.put("pubObj", server.orders.stats(u.id, false));
        o.put("hasAttention", me != null && me.follows.contains(u.id));
        o.put("hasClosed", u.closed);
        o.put("hasBlack", me != null && me.blacks.containsKey(u.id));
        boolean rec = c.str("type").equals("1");
        JSONArray accounts = new JSONArray();
        if (self || (rec ? u.showRec : u.showPublish) != 0) {
            for (Orders.Order x : server.orders.ofUser(u.id, rec, c.str("gameTypeId"))) {
                if (accounts.size() >= 10) break;
                accounts.add(server.orders.listItem(x));
            }
        }
        o.put("accounts", accounts);
        return o;
    }

    private Object attention(StandInServer.Call c) {
        User u = c.me();
        User other = other(c.str("userId"));
        if (other == u) throw new StandInServer.Refusal("0", "不能关注自己");
        if (c.str("type").equals("1")) {
            if (!u.follows.add(other.id)) throw new StandInServer.Refusal("0", "已关注");
        } else if (!u.follows.remove(other.id)) {
            throw new StandInServer.Refusal("0", "未关注");
        }
        return null;
    }

    private String levelNameOf(User u) {
        return shownGame(u)[1];
    }

    /** type 1 我的关注；type 2 关注我的人 */
    private Object myAttentions(StandInServer.Call c) {
        User u = c.me();
        boolean fans = c.str("type").equals("2");
        List<Object> items = new ArrayList<>();
        List<User> people = new ArrayList<>();
        if (fans) {
            for (User x : byId.values()) if (x.follows.contains(u.id)) people.add(x);
        } else {
            for (String id : u.follows) people.add(byId.get(id));
        }
        for (User x : people) {
            JSONObject o = new JSONObject(true);
            o.put("headImg", headImg(x));
            o.put("nickName", x.nickName);
            o.put("levelName", levelNameOf(x));
            o.put("userId", x.id);
            o.put("hasAttentionHim", u.follows.contains(x.id));
            items.add(o);
        }
        return StandInServer.page(items, c);
    }

    /** 发单时可指定的打手：我关注的人（带该游戏的打手等级） */
    private Object attentionsForGame(StandInServer.Call c) {
        User u = c.me();
        String gameId = c.str("gameTypeId");
        JSONArray list = new JSONArray();
        for (String id : u.follows) {
            User x = byId.get(id);
            JSONObject o = new JSONObject(true);
            o.put("headImg", headImg(x));
            o.put("nickName", x.nickName);
            o.put("levelName", gameId.isEmpty() ? levelNameOf(x)
                    : server.catalogue.workerLevelName(server.orders.boosterLevel(x.id, gameId)));
            o.put("userId", x.id);
            o.put("id", x.id);
            o.put("isChoice", false);
            list.add(o);
        }
        return Catalogue.obj("attentions", list);
    }

    /** type 1：我浏览过的订单（保留 browseKeepDays 天）；type 2：浏览过我发布的订单的人 */
    private Object browseHistory(StandInServer.Call c) {
        User u = c.me();
        long since = server.now() - server.catalogue.data.getLongValue("browseKeepDays") * 24L * 3600_000L;
        List<Object> items = new ArrayList<>();
        if (c.str("type").equals("2")) {
            for (User x : byId.values()) {
                long last = 0;
                for (Map.Entry<Long, Long> e : x.browsed.entrySet()) {
                    Orders.Order o = server.orders.byId.get(e.getKey());
                    if (o != null && o.publishUserId.equals(u.id) && e.getValue() >= since) last = Math.max(last, e.getValue());
                }
                if (last == 0 || x == u) continue;
                JSONObject o = new JSONObject(true);
                o.put("id", x.id);
                o.put("userId", x.id);
                o.put("nickName", x.nickName);
                o.put("headImg", headImg(x));
                o.put("levelName", levelNameOf(x));
                o.put("browseDate", last);
                items.add(o);
            }
            return StandInServer.page(items, c);
        }
        List<Long> ids = new ArrayList<>(u.browsed.keySet());
        java.util.Collections.reverse(ids);
        for (Long id : ids) {
            Orders.Order o = server.orders.byId.get(id);
            if (o != null && u.browsed.get(id) >= since) items.add(server.orders.listItem(o));
        }
        return StandInServer.page(items, c);
    }
}

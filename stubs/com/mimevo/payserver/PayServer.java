// Stand-in for the app's pay server (the real one is not reachable here): a small in-memory HTTP
// service answering every endpoint of UserApi and ShopApi, plus the image store, QR images of bound
// receive codes and a payment endpoint of its own (the payment network's part).
package com.mimevo.payserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class PayServer {
    public static final String SEED_MOBILE = "13800000000";
    public static final String SEED_PWD = "123456";
    public static final String SEED_INVITE = "A1B2C";

    private static final String CDN = "https://image.cdn-host.example/";
    private static final String MOBILE = "^1\\d{10}$";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    private static final List<String> STORE_TEXT = Arrays.asList("store_name", "store_phone", "store_category");
    private static final List<String> STORE_PLACE = Arrays.asList("province", "city", "district", "address");
    private static final List<String> STORE_IMAGES = Arrays.asList("store_logo", "out_img_src", "cashier_desk_img_src", "inner_img_src");

    private interface Api {
        Object call(Map<String, String> p, Account me);
    }

    /** A refusal: code 1 (or -110 for the token) with the message the app toasts. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A success whose message the app shows. */
    private static class Ok {
        final String message;
        final Object data;

        Ok(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    private int ids;

    private class Item {
        final int id = ++ids;
    }

    private class Account extends Item {
        Account owner = this;
        int type, validate, sid, rid;
        String username, mobile, pwd, realname = "", ali, wx, barcode;
        Map<String, Object> cert;
    }

    private class Store extends Item {
        Account owner;
        int state = 2, check, view;
        String qr;
        final Map<String, String> f = new HashMap<>();
    }

    private class Role extends Item {
        Account owner;
        String name;
        int perm;
    }

    private class Discount extends Item {
        Store store;
        String discount, begin, end, maxFee;
        int count, dateType;
        boolean closed;
    }

    private class Bill extends Item {
        Store store;
        int type;
        BigDecimal amount;
        LocalDateTime time;
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private final JsonArray cities = load("cities.json");
    private final JsonArray categories = load("categories.json");
    private final Map<String, Api> open = new HashMap<>();
    private final Map<String, Api> authed = new HashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final List<Store> stores = new ArrayList<>();
    private final List<Role> roles = new ArrayList<>();
    private final List<Discount> discounts = new ArrayList<>();
    private final List<Bill> bills = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Set<String> invites = new HashSet<>(Collections.singleton(SEED_INVITE));
    private final Set<String> uploadTokens = new HashSet<>();
    private final Set<String> resetVerified = new HashSet<>();
    private final Set<String> staffVerified = new HashSet<>();
    private final Map<String, Account> aliTargets = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private HttpServer server;

    public PayServer() {
        basic();
        merchant();
        store();
        staff();
        seed();
    }

    public int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public synchronized String smsCode(String mobile, int codeType) {
        return lastCodes.get(mobile + "/" + codeType);
    }

    public static void main(String[] args) {
        PayServer server = new PayServer();
        server.start(Integer.parseInt(args[0]));
        System.out.println("Pay server replacement at " + server.baseUrl());
    }

    // ---------------------------------------------------------------- seed

    private void seed() {
        Account owner = account(0, null, SEED_MOBILE, SEED_MOBILE, SEED_PWD);
        for (String key : Arrays.asList("seed_logo", "seed_out", "seed_cashier", "seed_inner")) {
            images.put(key, qr(key));
        }
        owner.cert = m("head", "seed_logo", "merchant_name", "示例商户", "province", "广东省", "city", "深圳市",
                "district", "南山区", "address", "科技园路1号", "state", 1);
        seedStore(owner, "一号店", 1, 1);
        seedStore(owner, "二号店", 2, 1);
        seedStore(owner, "三号店", 2, 2);
        role(owner, "店长", 1);
        role(owner, "收银员", 2);
        role(owner, "服务员", 3);
    }

    private void seedStore(Account owner, String name, int state, int check) {
        Store s = new Store();
        s.owner = owner;
        s.state = state;
        s.check = check;
        String[] values = {name, "13800000001", "餐饮/中餐/川菜", "广东省", "深圳市", "南山区", "科技园路" + s.id + "号",
                "seed_logo", "seed_out", "seed_cashier", "seed_inner"};
        List<String> names = new ArrayList<>(STORE_TEXT);
        names.addAll(STORE_PLACE);
        names.addAll(STORE_IMAGES);
        for (int i = 0; i < values.length; i++) {
            s.f.put(names.get(i), values[i]);
        }
        stores.add(s);
    }

    // ---------------------------------------------------------------- endpoints

    private void basic() {
        open.put("index/basic/send_code", (p, me) -> {
            String mobile = mobile(p.get("mobile"));
            int type = num(p, "code_type");
            if (type != 0 && type != 1 && type != 3) throw fail("验证码类型错误");
            if (type == 0 && byName(mobile) != null) throw fail("该手机号已注册");
            if (type == 1 && byName(mobile) == null) throw fail("该手机号未注册");
            sms(mobile, type);
            return new Ok("验证码已发送", null);
        });
        open.put("index/basic/get_city_list", (p, me) -> children(cities, num(p, "upid")));
        open.put("index/basic/get_store_category_list", (p, me) -> children(categories, num(p, "cid")));
        open.put("pay", (p, me) -> payBill(num(p, "store_id"), num(p, "type"), p.get("amount")));
        authed.put("index/basic/get_upload_token", (p, me) -> {
            String token = UUID.randomUUID().toString();
            uploadTokens.add(token);
            return m("uptoken", token);
        });
        authed.put("index/basic/get_ali_login_params", (p, me) -> {
            owner(me);
            String target = UUID.randomUUID().toString().replace("-", "");
            aliTargets.put(target, me);
            return "app_name=scanpay&scope=auth_user&target_id=" + target;
        });
    }

    private void merchant() {
        open.put("index/merchant/new_register", (p, me) -> {
            String mobile = mobile(p.get("mobile"));
            if (byName(mobile) != null) throw fail("该手机号已注册");
            String invite = str(p, "invite_code");
            if (!invite.isEmpty() && !invites.contains(invite)) throw fail("推广码无效");
            String pwd = pwd(p.get("pwd"));
            code(mobile, 0, p.get("verify_code"));
            account(0, null, mobile, mobile, pwd);
            return new Ok("注册成功", null);
        });
        open.put("index/merchant/new_login", (p, me) -> {
            Account a = byName(str(p, "username"));
            if (a == null || !a.pwd.equals(p.get("pwd"))) throw fail("账号或密码错误");
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, a);
            return m("token", token);
        });
        open.put("index/merchant/reset_pwd", (p, me) -> {
            String mobile = mobile(p.get("mobile"));
            Account a = byName(mobile);
            if (a == null) throw fail("该手机号未注册");
            String pwd = pwd(p.get("pwd"));
            code(mobile, 1, p.get("verify_code"));
            a.pwd = pwd;
            return new Ok("密码已重置,请重新登录", null);
        });
        open.put("index/merchant/check_invite_code", (p, me) -> {
            if (!invites.contains(str(p, "invite_code"))) throw fail("推广码无效");
            return null;
        });
        open.put("index/merchant/check_reset_pwd_code", (p, me) -> {
            String mobile = mobile(p.get("mobile"));
            code(mobile, 1, p.get("verify_code"));
            resetVerified.add(mobile);
            return null;
        });
        open.put("index/merchant/reset_pwd_check_username", (p, me) -> {
            Account a = byName(str(p, "username"));
            if (a == null) throw fail("账号不存在");
            if (a.mobile.isEmpty()) throw fail("该账号未绑定手机号");
            // The verify screen opens counting down: the reset code goes to the account's mobile now.
            sms(a.mobile, 1);
            return m("id", a.id, "mobile", a.mobile);
        });
        open.put("index/merchant/new_reset_pwd", (p, me) -> {
            Account a = find(accounts, num(p, "id"));
            String pwd = pwd(p.get("pwd"));
            if (a == null || !resetVerified.remove(a.mobile)) throw fail("请先验证手机号");
            a.pwd = pwd;
            return new Ok("密码已重置", null);
        });
        authed.put("index/merchant/new_logout", (p, me) -> {
            tokens.remove(p.get("token"));
            return new Ok("已退出登录", null);
        });
        authed.put("index/merchant/new_get_login_info", (p, me) -> {
            List<Bill> mine = bills(me, 0);
            BigDecimal income = BigDecimal.ZERO;
            int count = 0;
            for (Bill b : mine) {
                if (b.time.toLocalDate().equals(LocalDate.now())) {
                    income = income.add(b.amount);
                    count++;
                }
            }
            return m("id", me.id, "day_income", income, "day_order_count", count, "store_id", me.sid, "user_type", me.type,
                    "recent_income_list", map(mine.subList(0, Math.min(10, mine.size())), this::bill),
                    "menu_list", menu(me));
        });
        authed.put("index/merchant/get_merchant_bill_list", (p, me) -> {
            LocalDateTime from = time(p.get("begin_time")), to = time(p.get("end_time"));
            List<Bill> list = filter(bills(me, num(p, "sid")),
                    b -> (from == null || !b.time.isBefore(from)) && (to == null || !b.time.isAfter(to)));
            BigDecimal income = BigDecimal.ZERO;
            for (Bill b : list) {
                income = income.add(b.amount);
            }
            return m("income", income, "order_count", list.size(), "list", map(page(list, p), this::bill));
        });
        authed.put("index/merchant/get_bind_info", (p, me) -> m("alipay_name", null, "alipay_username", me.ali,
                "alipay_mobile_username", me.ali == null ? null : me.mobile,
                "wx_username", me.wx, "wx_mobile_username", me.wx == null ? null : me.mobile));
        authed.put("index/merchant/bind_mobile_alipay_username", (p, me) -> {
            owner(me);
            String code = str(p, "code");
            if (aliTargets.get(code) != me) throw fail("支付宝授权无效");
            aliTargets.remove(code);
            me.ali = code;
            return new Ok("绑定成功", null);
        });
        authed.put("index/merchant/bind_mobile_wx_username", (p, me) -> {
            me.wx = need(p, "code", "微信授权无效");
            return new Ok("绑定成功", null);
        });
        authed.put("index/merchant/get_authentication_info", (p, me) -> {
            Map<String, Object> cert = me.owner.cert;
            if (cert == null) return null;
            Map<String, Object> out = new LinkedHashMap<>(cert);
            out.put("head", CDN + cert.get("head"));
            return out;
        });
        authed.put("index/merchant/submit_authentication", (p, me) -> {
            owner(me);
            if (me.cert != null && (int) me.cert.get("state") != 2) {
                throw fail((int) me.cert.get("state") == 0 ? "认证审核中,请等待" : "已认证,请修改信息");
            }
            me.cert = cert(p);
            return new Ok("提交审核成功", null);
        });
        authed.put("index/merchant/update_merchant_info", (p, me) -> {
            owner(me);
            if (me.cert == null || (int) me.cert.get("state") != 1) throw fail("认证未通过,不能修改");
            me.cert = cert(p);
            return new Ok("修改信息成功", null);
        });
        authed.put("index/merchant/bind_pay_barcode", (p, me) -> {
            me.barcode = freeCode(need(p, "qr_code", "请输入收款条码"), me.barcode);
            return new Ok("绑定成功", null);
        });
        authed.put("index/merchant/is_bind_pay_barcode", (p, me) -> me.barcode == null ? "0" : "1");
        authed.put("index/merchant/get_pay_barcode", (p, me) -> {
            if (me.barcode == null) throw fail("未绑定收款条码");
            return qrUrl(me.barcode);
        });
    }

    private void store() {
        authed.put("index/store/get_store_list", (p, me) -> {
            int state = num(p, "state");
            String name = str(p, "store_name");
            List<Store> list = filter(visible(me), s -> (state == 0 || s.state == state) && s.f.get("store_name").contains(name));
            Collections.reverse(list);
            return map(page(list, p), s -> m("id", s.id, "store_name", s.f.get("store_name"),
                    "store_logo", img(s.f.get("store_logo")), "address", address(s), "state", s.state));
        });
        authed.put("index/store/add_store", (p, me) -> {
            owner(me);
            Store s = new Store();
            s.owner = me;
            fill(s, p, true);
            stores.add(s);
            return new Ok("门店已提交审核", null);
        });
        authed.put("index/store/update_store_info", (p, me) -> {
            owner(me);
            Store s = approved(me, num(p, "id"));
            fill(s, p, false);
            s.check = 3;
            return new Ok("修改已提交审核", null);
        });
        authed.put("index/store/resubmit_store_info", (p, me) -> {
            owner(me);
            Store s = store(me, num(p, "id"));
            if (s.check != 2) throw fail("门店未被驳回,不能重新提交");
            fill(s, p, true);
            s.check = 0;
            return new Ok("门店已重新提交审核", null);
        });
        authed.put("index/store/open_store", (p, me) -> {
            owner(me);
            approved(me, num(p, "id")).state = 1;
            return new Ok("门店已开张", null);
        });
        authed.put("index/store/close_store", (p, me) -> {
            owner(me);
            approved(me, num(p, "id")).state = 2;
            return new Ok("门店已关闭", null);
        });
        authed.put("index/store/update_store_view_state", (p, me) -> {
            Store s = approved(me, num(p, "id"));
            int state = num(p, "state");
            if (state != 0 && state != 1) throw fail("参数错误: state");
            s.view = state;
            return null;
        });
        authed.put("index/store/bin_store_receive_qr_code", (p, me) -> {
            Store s = store(me, num(p, "id"));
            s.qr = freeCode(need(p, "qr_code", "请输入条码"), s.qr);
            return new Ok("已绑定", null);
        });
        authed.put("index/store/get_store_receive_qr_code", (p, me) -> {
            Store s = store(me, num(p, "id"));
            if (s.qr == null) throw fail("门店未绑定收款条码");
            return qrUrl(s.qr);
        });
        authed.put("index/store/get_store_detail", (p, me) -> {
            Store s = store(me, num(p, "id"));
            Map<String, Object> d = m("id", s.id);
            for (String k : STORE_TEXT) d.put(k, s.f.get(k));
            for (String k : STORE_PLACE.subList(0, 3)) d.put(k, s.f.get(k));
            d.put("store_address", s.f.get("address"));
            d.put("address", address(s));
            for (String k : STORE_IMAGES) {
                d.put(k, s.f.get(k));
                d.put("head_" + k, img(s.f.get(k)));
            }
            d.put("state", s.state);
            d.put("check_state", s.check);
            d.put("view_state", s.view);
            d.put("receive_qr_code", s.qr);
            d.put("discount_list", map(filter(discounts, x -> x.store == s && state(x) == 1),
                    x -> m("discount", x.discount, "end_date", x.end)));
            return d;
        });
        authed.put("index/store/get_discount_store_list", (p, me) -> map(
                filter(visible(me), s -> s.f.get("store_name").contains(str(p, "store_name"))),
                s -> m("id", s.id, "store_name", s.f.get("store_name"), "address", address(s))));
        authed.put("index/store/add_store_discount", (p, me) -> {
            owner(me);
            String discount = need(p, "discount", "请输入折扣");
            BigDecimal rate = decimal(discount);
            if (rate.compareTo(new BigDecimal("1.1")) < 0 || rate.compareTo(new BigDecimal("9.9")) > 0) {
                throw fail("门店折扣范围1.1-9.9");
            }
            int count = num(p, "discount_count"), dateType = num(p, "date_type");
            if (count < 0) throw fail("参数错误: discount_count");
            if (dateType != 0 && dateType != 1) throw fail("参数错误: date_type");
            if (dateType == 1 && str(p, "end_date").isEmpty()) throw fail("请选择结束时间");
            if (dateType == 1 && day(p.get("end_date")).isBefore(day(p.get("begin_date")))) throw fail("结束时间不能早于开始时间");
            String maxFee = need(p, "max_discount_fee", "请输入最高优惠金额");
            if (decimal(maxFee).signum() < 0) throw fail("最高优惠金额不能为负");
            List<Store> targets = new ArrayList<>();
            for (String id : need(p, "id_str", "请选择门店").split(",")) {
                targets.add(store(me, parse(id.trim(), "id_str")));
            }
            for (Store s : targets) {
                Discount d = new Discount();
                d.store = s;
                d.discount = discount;
                d.count = count;
                d.dateType = dateType;
                d.begin = str(p, "begin_date");
                d.end = str(p, "end_date");
                d.maxFee = maxFee;
                discounts.add(d);
            }
            return new Ok("添加成功", null);
        });
        authed.put("index/store/get_store_discount_list", (p, me) -> {
            Store s = store(me, num(p, "id"));
            List<Object> groups = new ArrayList<>();
            for (int state : new int[]{1, 0, 2}) {
                List<Discount> list = filter(discounts, d -> d.store == s && state(d) == state);
                Collections.reverse(list);
                groups.add(m("list", map(list, this::discount)));
            }
            return groups;
        });
        authed.put("index/store/close_store_discount", (p, me) -> {
            Discount d = discount(me, num(p, "id"));
            if (state(d) == 2) throw fail("折扣已结束");
            d.closed = true;
            return new Ok("折扣已关闭", null);
        });
        authed.put("index/store/get_store_discount_detail", (p, me) -> discount(discount(me, num(p, "id"))));
    }

    private void staff() {
        authed.put("index/store_staff/add_store_role", (p, me) -> {
            owner(me);
            role(me.owner, roleName(me, p, null), permission(p));
            return new Ok("添加成功", null);
        });
        authed.put("index/store_staff/update_store_role", (p, me) -> {
            owner(me);
            Role r = role(me, num(p, "rid"));
            r.name = roleName(me, p, r);
            r.perm = permission(p);
            return new Ok("修改成功", null);
        });
        authed.put("index/store_staff/delete_store_role", (p, me) -> {
            owner(me);
            Role r = role(me, num(p, "rid"));
            roles.remove(r);
            for (Account a : accounts) {
                if (a.rid == r.id) a.rid = 0;
            }
            return new Ok("删除成功", null);
        });
        authed.put("index/store_staff/get_store_role_list", (p, me) -> map(
                filter(roles, r -> r.owner == me.owner && r.name.contains(str(p, "role_name"))),
                r -> m("id", r.id, "role_name", r.name, "role_permission", r.perm)));
        authed.put("index/store_staff/get_store_staff_list", (p, me) -> {
            Set<Integer> sids = new HashSet<>();
            for (String id : str(p, "id_str").split(",")) {
                if (!id.trim().isEmpty()) sids.add(parse(id.trim(), "id_str"));
            }
            int perm = num(p, "role_permission");
            String keyword = str(p, "keyword");
            List<Account> list = filter(staffOf(me), a -> (sids.isEmpty() || sids.contains(a.sid))
                    && (perm == 0 || perm(a) == perm)
                    && (a.username.contains(keyword) || a.realname.contains(keyword) || a.mobile.contains(keyword)));
            Collections.reverse(list);
            return map(page(list, p), a -> m("id", a.id, "username", a.username, "realname", a.realname,
                    "role_name", roleName(a), "role_permission", perm(a)));
        });
        authed.put("index/store_staff/get_store_staff_detail", (p, me) -> {
            Account a = staff(me, num(p, "id"));
            Store s = find(stores, a.sid);
            return m("id", a.id, "username", a.username, "realname", a.realname, "mobile", a.mobile,
                    "is_validate", a.validate, "sid", a.sid, "store_name", s == null ? "" : s.f.get("store_name"),
                    "rid", a.rid, "role_name", roleName(a), "role_permission", perm(a));
        });
        authed.put("index/store_staff/add_store_staff", (p, me) -> {
            String username = need(p, "username", "请输入员工账号");
            if (byName(username) != null) throw fail("该账号已存在");
            String realname = need(p, "realname", "请输入姓名");
            String mobile = mobile(p.get("mobile"));
            int validate = num(p, "is_validate");
            String pwd = pwd(p.get("pwd"));
            int sid = store(me, num(p, "sid")).id, rid = staffRole(me, num(p, "rid"));
            if (validate == 1 && !staffVerified.remove(mobile)) throw fail("手机号未验证");
            Account a = account(1, me.owner, username, mobile, pwd);
            a.realname = realname;
            a.validate = validate == 1 ? 1 : 0;
            a.sid = sid;
            a.rid = rid;
            return new Ok("添加成功", null);
        });
        authed.put("index/store_staff/update_store_staff", (p, me) -> {
            Account a = staff(me, num(p, "id"));
            String realname = need(p, "realname", "请输入姓名");
            String pwd = str(p, "pwd").isEmpty() ? a.pwd : pwd(p.get("pwd"));
            int sid = store(me, num(p, "sid")).id, rid = staffRole(me, num(p, "rid"));
            a.realname = realname;
            a.pwd = pwd;
            a.sid = sid;
            a.rid = rid;
            return new Ok("修改成功", null);
        });
        authed.put("index/store_staff/delete_store_staff", (p, me) -> {
            Account a = staff(me, num(p, "id"));
            accounts.remove(a);
            tokens.values().removeIf(t -> t == a);
            return new Ok("删除成功", null);
        });
        authed.put("index/store_staff/unbind_staff_mobile", (p, me) -> {
            Account a = staff(me, num(p, "id"));
            a.mobile = "";
            a.validate = 0;
            return new Ok("已解除绑定", null);
        });
        authed.put("index/store_staff/check_bind_staff_mobile_code", (p, me) -> {
            String mobile = mobile(p.get("mobile"));
            code(mobile, 3, p.get("verify_code"));
            staffVerified.add(mobile);
            return null;
        });
        authed.put("index/store_staff/update_bind_staff_mobile", (p, me) -> {
            Account a = staff(me, num(p, "id"));
            String mobile = mobile(p.get("mobile"));
            int validate = num(p, "is_validate") == 1 ? 1 : 0;
            if (validate == 1) code(mobile, 3, p.get("verify_code"));
            a.mobile = mobile;
            a.validate = validate;
            return new Ok("修改成功", null);
        });
    }

    // ---------------------------------------------------------------- rules

    private Account account(int type, Account owner, String username, String mobile, String pwd) {
        Account a = new Account();
        if (owner != null) a.owner = owner;
        a.type = type;
        a.username = username;
        a.mobile = mobile;
        a.pwd = pwd;
        accounts.add(a);
        return a;
    }

    /** The account with this username, else the one with this mobile. */
    private Account byName(String name) {
        for (Account a : accounts) {
            if (a.username.equals(name)) return a;
        }
        for (Account a : accounts) {
            if (a.mobile.equals(name)) return a;
        }
        return null;
    }

    private static void owner(Account me) {
        if (me.type != 0) throw fail("没有权限");
    }

    private void sms(String mobile, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "/" + type, code);
        lastCodes.put(mobile + "/" + type, code);
        // No text message goes out: the code is only printed and kept for smsCode to read, where a
        // real send_code delivers it to the phone.
        System.out.println("SMS code for " + mobile + " (code_type " + type + "): " + code);
    }

    private void code(String mobile, int type, String code) {
        if (code == null || !code.equals(codes.get(mobile + "/" + type))) throw fail("验证码错误");
        codes.remove(mobile + "/" + type);
    }

    /** Menu ids: 1 account, 2 customer service, 3 payment code, 4 stores, 5 staff. */
    private List<Integer> menu(Account me) {
        int perm = me.type == 0 ? 1 : perm(me);
        return perm == 1 ? Arrays.asList(1, 2, 3, 4, 5) : perm == 2 ? Arrays.asList(1, 2, 3) : Arrays.asList(1, 2);
    }

    private Map<String, Object> cert(Map<String, String> p) {
        String head = need(p, "head", "请重新选择商户LOGO");
        if (!images.containsKey(head)) throw fail("请重新选择商户LOGO");
        return m("head", head, "merchant_name", need(p, "merchant_name", "请输入商户名"),
                "province", need(p, "province", "请选择所在地区"), "city", need(p, "city", "请选择所在地区"),
                "district", need(p, "district", "请选择所在地区"), "address", need(p, "address", "请输入详细地址"), "state", 0);
    }

    private List<Store> visible(Account me) {
        return filter(stores, s -> s.owner == me.owner && (me.type == 0 || s.id == me.sid));
    }

    private Store store(Account me, int id) {
        Store s = find(visible(me), id);
        if (s == null) throw fail("门店不存在");
        return s;
    }

    private Store approved(Account me, int id) {
        Store s = store(me, id);
        if (s.check != 1) throw fail("当前门店状态审核中,不能进行操作");
        return s;
    }

    private void fill(Store s, Map<String, String> p, boolean place) {
        List<String> names = new ArrayList<>(STORE_TEXT);
        if (place) names.addAll(STORE_PLACE);
        names.addAll(STORE_IMAGES);
        for (String n : names) {
            need(p, n, "门店信息不完整: " + n);
        }
        if (!p.get("store_phone").matches(MOBILE)) throw fail("请输入正确的手机号码");
        for (String n : names) {
            s.f.put(n, p.get(n));
        }
    }

    private static String address(Store s) {
        return s.f.get("province") + s.f.get("city") + s.f.get("district") + s.f.get("address");
    }

    /** A receive code may be bound to one store or account only. */
    private String freeCode(String code, String current) {
        if (!code.equals(current) && bound(code)) throw fail("该条码已被绑定");
        return code;
    }

    private boolean bound(String code) {
        for (Store s : stores) {
            if (code.equals(s.qr)) return true;
        }
        for (Account a : accounts) {
            if (code.equals(a.barcode)) return true;
        }
        return false;
    }

    /** 0 pending, 1 ongoing, 2 ended (closed or past its end date). */
    private static int state(Discount d) {
        if (d.closed) return 2;
        if (d.dateType == 0) return 1;
        LocalDate today = LocalDate.now();
        return today.isBefore(day(d.begin)) ? 0 : today.isAfter(day(d.end)) ? 2 : 1;
    }

    private Discount discount(Account me, int id) {
        List<Store> mine = visible(me);
        Discount d = find(filter(discounts, x -> mine.contains(x.store)), id);
        if (d == null) throw fail("折扣不存在");
        return d;
    }

    private Map<String, Object> discount(Discount d) {
        return m("id", d.id, "store_name", d.store.f.get("store_name"), "discount", d.discount, "state", state(d),
                "discount_count", d.count, "used_discount_count", 0, "begin_date", d.begin, "end_date", d.end,
                "max_discount_fee", d.maxFee);
    }

    private Role role(Account owner, String name, int perm) {
        Role r = new Role();
        r.owner = owner;
        r.name = name;
        r.perm = perm;
        roles.add(r);
        return r;
    }

    private Role role(Account me, int id) {
        Role r = find(filter(roles, x -> x.owner == me.owner), id);
        if (r == null) throw fail("角色不存在");
        return r;
    }

    /** rid 0 keeps a member without a role (as after its role was deleted). */
    private int staffRole(Account me, int rid) {
        return rid == 0 ? 0 : role(me, rid).id;
    }

    private String roleName(Account me, Map<String, String> p, Role self) {
        String name = need(p, "role_name", "请输入角色名称");
        for (Role r : roles) {
            if (r.owner == me.owner && r != self && r.name.equals(name)) throw fail("角色名称已存在");
        }
        return name;
    }

    private static int permission(Map<String, String> p) {
        int perm = num(p, "role_permission");
        if (perm < 1 || perm > 3) throw fail("请选择角色权限");
        return perm;
    }

    private int perm(Account a) {
        Role r = find(roles, a.rid);
        return r == null ? 0 : r.perm;
    }

    private String roleName(Account a) {
        Role r = find(roles, a.rid);
        return r == null ? "" : r.name;
    }

    private List<Account> staffOf(Account me) {
        return filter(accounts, a -> a.type == 1 && a.owner == me.owner && (me.type == 0 || a.sid == me.sid));
    }

    private Account staff(Account me, int id) {
        Account a = find(staffOf(me), id);
        if (a == null) throw fail("员工不存在");
        return a;
    }

    private Map<String, Object> payBill(int storeId, int type, String amount) {
        Store s = find(stores, storeId);
        if (s == null) throw fail("门店不存在");
        if (s.check != 1 || s.state != 1 || s.view == 1) throw fail("门店暂停收款");
        if (type != 0 && type != 1) throw fail("参数错误: type");
        if (amount == null || !amount.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(amount).signum() <= 0) {
            throw fail("金额错误");
        }
        Bill b = new Bill();
        b.store = s;
        b.type = type;
        b.amount = new BigDecimal(amount).setScale(2);
        b.time = LocalDateTime.now().withNano(0);
        bills.add(b);
        return bill(b);
    }

    /** The bills of the stores that this account sees (sid 0 = all of them), newest first. */
    private List<Bill> bills(Account me, int sid) {
        List<Store> mine = sid == 0 ? visible(me) : Collections.singletonList(store(me, sid));
        List<Bill> list = filter(bills, b -> mine.contains(b.store));
        Collections.reverse(list);
        return list;
    }

    private Map<String, Object> bill(Bill b) {
        String time = b.time.format(TIME);
        return m("type", b.type, "update_value", b.amount.toPlainString(), "pay_time", time, "receive_time", time);
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.equals("upload")) {
                Map<String, String> query = form(ex.getRequestURI().getRawQuery());
                byte[] body = read(ex.getRequestBody());
                if (uploadTokens.contains(query.get("token"))) {
                    images.put(query.get("key"), body);
                    send(ex, 200, "application/json", gson.toJson(m("key", query.get("key"))).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 401, "application/json", gson.toJson(m("error", "invalid token")).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("image/") && images.containsKey(path.substring(6))) {
                byte[] image = images.get(path.substring(6));
                String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(image));
                send(ex, 200, type == null ? "application/octet-stream" : type, image);
            } else if (path.startsWith("qr/") && bound(path.substring(3))) {
                send(ex, 200, "image/png", qr(path.substring(3)));
            } else if (open.containsKey(path) || authed.containsKey(path)) {
                Map<String, String> p = form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
                send(ex, 200, "application/json;charset=utf-8", api(path, p).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "application/json;charset=utf-8",
                        gson.toJson(m("code", 1, "message", "接口不存在", "data", null)).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private String api(String path, Map<String, String> p) {
        Object data;
        String message = "成功";
        int code = 0;
        try {
            Account me = null;
            if (authed.containsKey(path)) {
                me = tokens.get(p.get("token"));
                if (me == null) throw new Fail(-110, "登录令牌失效,请重新登录");
            }
            data = (open.containsKey(path) ? open : authed).get(path).call(p, me);
            if (data instanceof Ok) {
                message = ((Ok) data).message;
                data = ((Ok) data).data;
            }
        } catch (Fail f) {
            code = f.code;
            message = f.getMessage();
            data = null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 1;
            message = "服务器错误";
            data = null;
        }
        return gson.toJson(m("code", code, "message", message, "data", data));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> p = new HashMap<>();
        if (text == null || text.isEmpty()) return p;
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length == 2 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return p;
    }

    // ---------------------------------------------------------------- small helpers

    private static Fail fail(String message) {
        return new Fail(1, message);
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static <T> List<T> filter(List<T> list, Predicate<T> keep) {
        return list.stream().filter(keep).collect(Collectors.toList());
    }

    private static <T> List<Object> map(List<T> list, Function<T, Object> f) {
        return list.stream().map(f).collect(Collectors.toList());
    }

    private static <T extends Item> T find(List<T> list, int id) {
        for (T t : list) {
            if (t.id == id) return t;
        }
        return null;
    }

    /** page is 0-based; page_count rows a page. */
    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        int size = num(p, "page_count"), from = num(p, "page") * size;
        if (size <= 0 || from < 0) throw fail("参数错误: page");
        return from >= list.size() ? Collections.emptyList() : list.subList(from, Math.min(list.size(), from + size));
    }

    private static String str(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v;
    }

    private static String need(Map<String, String> p, String name, String message) {
        if (str(p, name).trim().isEmpty()) throw fail(message);
        return p.get(name);
    }

    private static int num(Map<String, String> p, String name) {
        return parse(p.get(name), name);
    }

    private static int parse(String value, String name) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw fail("参数错误: " + name);
        }
    }

    private static BigDecimal decimal(String value) {
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            throw fail("请输入正确的数字");
        }
    }

    private static String mobile(String value) {
        if (value == null || !value.matches(MOBILE)) throw fail("请输入正确的手机号");
        return value;
    }

    private static String pwd(String value) {
        if (value == null || value.length() < 6) throw fail("密码不得少于六位");
        return value;
    }

    private static LocalDateTime time(String value) {
        try {
            return value == null ? null : LocalDateTime.parse(value, TIME);
        } catch (DateTimeParseException e) {
            throw fail("时间格式错误");
        }
    }

    private static LocalDate day(String value) {
        try {
            return LocalDate.parse(value, DAY);
        } catch (DateTimeParseException | NullPointerException e) {
            throw fail("日期格式错误");
        }
    }

    private String img(String key) {
        return key == null || key.isEmpty() ? "" : baseUrl() + "image/" + enc(key);
    }

    private String qrUrl(String code) {
        return baseUrl() + "qr/" + enc(code);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] qr(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonArray load(String name) {
        try (InputStream in = getClass().getResourceAsStream(name)) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The entries of a data file whose upid is this one (0 = top level). */
    private static JsonArray children(JsonArray all, int upid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("upid").getAsInt() == upid) out.add(e);
        }
        return out;
    }
}

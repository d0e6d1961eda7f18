/*
 * The stand-in of the app's merchant server, for tests and tries (not part of the app).
 * UserPaths: the paths UserManager posts to (registration, SMS codes, passwords, phone change,
 * cashiers, goods name, devices, profile checks, agents).
 */
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Success is result "200" except employee/updatePwd, the agent application and the agent phone,
 * which answer "0". Errors carry a Chinese message the app shows as it is.
 */
final class UserPaths {

    private static final String OK = "200";
    private static final String BAD = "400";
    private static final String DEFAULT_SERVICE_TYPE =
        "pay.weixin.micropay|pay.alipay.micropay|pay.weixin.native|pay.alipay.native";

    private UserPaths() {
    }

    static void register(Handlers h) {
        h.add("spay/user/getAuthCode", UserPaths::getAuthCode);
        h.add("spay/user/spayRegis", UserPaths::register);
        h.add("spay/user/checkForgetPwdInput", UserPaths::checkForgetPwdInput);
        h.add("spay/user/getAuthCodeV2", UserPaths::getAuthCodeV2);
        h.add("spay/user/checkPhoneCode", UserPaths::checkPhoneCode);
        h.add("spay/user/setPasswordForPhone", UserPaths::setPasswordForPhone);
        h.add("spay/user/updatePhone", UserPaths::updatePhone);
        h.add("employee/updatePwd", UserPaths::updatePwd);
        h.add("employee/checkin_user", UserPaths::checkinUser);
        h.add("spay/user/queryPageCashier", UserPaths::queryPageCashier);
        h.add("spay/user/saveOrUpdateSpayUser", UserPaths::saveOrUpdateSpayUser);
        h.add("spay/user/deleteSpayUser", UserPaths::deleteSpayUser);
        h.add("spay/findTradeRemark", UserPaths::findTradeRemark);
        h.add("spay/addTradeRemark", UserPaths::addTradeRemark);
        h.add("spay/findEquipmentNumber", UserPaths::findEquipmentNumber);
        h.add("spay/addEquipmentNumber", UserPaths::addEquipmentNumber);
        h.add("spay/findEquipmentNumberList", UserPaths::findEquipmentNumberList);
        h.add("agentApplyContact/AgentApplyContactAction_doAdd", UserPaths::addApply);
        h.add("employee/getAgentPhone", UserPaths::getAgentPhone);
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** "13800138000" -> "138****8000". */
    static String mask(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** A user as the app's UserModel reads it (cashier lists). */
    static Map<String, Object> userModel(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("mchId", u.mchId);
        m.put("userName", u.userName);
        m.put("realname", u.realname);
        m.put("phone", u.phone);
        m.put("deptname", u.deptname);
        m.put("isAdmin", u.isAdmin);
        m.put("isRefundAuth", u.isRefundAuth);
        m.put("isOrderAuth", u.isOrderAuth);
        m.put("enabled", u.enabled);
        m.put("isTotalAuth", u.isTotalAuth);
        m.put("isActivityAuth", u.isActivityAuth);
        m.put("createTime", u.createTime);
        return m;
    }

    // ---- SMS codes, registration, forgotten password ----

    /** telephone, key ("roundCode" registration, "phoneCode" phone change): sends a code to a free number. */
    static Reply getAuthCode(Call c) {
        String phone = c.text("telephone");
        if (!isPhone(phone)) {
            return Reply.text(BAD, "手机号码格式不正确");
        }
        if (c.store.userByPhone(phone) != null) {
            return Reply.text(BAD, "phoneCode".equals(c.text("key")) ? "该手机号码已被使用" : "该手机号码已注册");
        }
        c.store.newCode(phone);
        return Reply.text(OK, "验证码已发送");
    }

    /** telephone, phoneCode, password, repPassword, channelId: a new merchant with its admin. */
    static Reply register(Call c) {
        String phone = c.text("telephone");
        String password = c.text("password");
        if (!isPhone(phone)) {
            return Reply.text(BAD, "手机号码格式不正确");
        }
        if (c.store.userByPhone(phone) != null) {
            return Reply.text(BAD, "该手机号码已注册");
        }
        String wrong = c.store.checkCode(phone, c.text("phoneCode"));
        if (wrong != null) {
            return Reply.text(BAD, wrong);
        }
        if (password.isEmpty()) {
            return Reply.text(BAD, "密码不能为空");
        }
        if (!password.equals(c.text("repPassword"))) {
            return Reply.text(BAD, "两次输入的密码不一致");
        }
        c.store.useCode(phone);

        Store.Merchant m = new Store.Merchant();
        m.mchId = c.store.nextMchId();
        m.mchName = phone;
        m.signKey = Store.randomHex(16);
        m.serviceType = DEFAULT_SERVICE_TYPE;
        m.remark = "1";
        m.channelId = c.text("channelId");
        m.commodityName = "";
        m.equipmentCode = "";
        m.createTime = Store.now();
        c.store.merchants.add(m);

        Store.User u = new Store.User();
        u.id = c.store.nextUserId();
        u.mchId = m.mchId;
        u.userName = phone;
        u.password = password;
        u.realname = "";
        u.phone = phone;
        u.deptname = "";
        u.isAdmin = "1";
        u.remark = m.remark;
        u.refundPwd = "";
        u.isRefundAuth = "1";
        u.isOrderAuth = "1";
        u.enabled = true;
        u.isTotalAuth = 1;
        u.isActivityAuth = 1;
        u.createTime = m.createTime;
        c.store.users.add(u);

        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("mchId", m.mchId);
        msg.put("remark", m.remark);
        msg.put("phone", phone);
        return Reply.json(OK, msg);
    }

    /**
     * telephone = what the user typed: a phone, a user name or a merchant id. A merchant id answers
     * isMch 1 with the admin's masked phone; the user then proves the phone's last four digits.
     */
    static Reply checkForgetPwdInput(Call c) {
        String input = c.text("telephone");
        if (input.isEmpty()) {
            return Reply.text(BAD, "请输入手机号码或商户号");
        }
        Store.User u = c.store.userByPhone(input);
        if (u == null) {
            u = c.store.userByName(input);
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        if (u != null) {
            if (!isPhone(u.phone)) {
                return Reply.text(BAD, "该账号未绑定手机号码");
            }
            msg.put("tel", u.phone);
            msg.put("tel7", mask(u.phone));
            msg.put("isMch", 0);
            msg.put("userName", u.userName);
            return Reply.json(OK, msg);
        }
        Store.Merchant m = c.store.merchant(input);
        Store.User admin = m == null ? null : c.store.admin(m.mchId);
        if (admin == null) {
            return Reply.text(BAD, "该账号不存在");
        }
        msg.put("tel", m.mchId);
        msg.put("tel7", mask(admin.phone));
        msg.put("isMch", 1);
        msg.put("userName", admin.userName);
        return Reply.json(OK, msg);
    }

    /**
     * telephone (a phone, or a merchant id with last4Tel = last four digits of the admin's phone):
     * sends a code to the account's phone and answers that phone.
     */
    static Reply getAuthCodeV2(Call c) {
        String input = c.text("telephone");
        String last4 = c.str("last4Tel");
        String phone;
        if (last4 != null) {
            Store.Merchant m = c.store.merchant(input);
            Store.User admin = m == null ? null : c.store.admin(m.mchId);
            if (admin == null) {
                return Reply.text(BAD, "商户号不存在");
            }
            if (admin.phone == null || !admin.phone.endsWith(last4.trim()) || last4.trim().length() != 4) {
                return Reply.text(BAD, "手机号码后四位不正确");
            }
            phone = admin.phone;
        } else {
            Store.User u = c.store.userByPhone(input);
            if (u == null) {
                u = c.store.userByName(input);
            }
            if (u == null || !isPhone(u.phone)) {
                return Reply.text(BAD, "该手机号码未注册");
            }
            phone = u.phone;
        }
        c.store.newCode(phone);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("telephone", phone);
        return Reply.json(OK, msg);
    }

    /** telephone, phoneCode: the code is right (it stays valid for setPasswordForPhone). */
    static Reply checkPhoneCode(Call c) {
        String wrong = c.store.checkCode(c.text("telephone"), c.text("phoneCode"));
        return wrong == null ? Reply.text(OK, "验证码正确") : Reply.text(BAD, wrong);
    }

    /** password, repPassword, phoneCode, telephone and, for a merchant id, mchId: sets a new password. */
    static Reply setPasswordForPhone(Call c) {
        String phone = c.text("telephone");
        String password = c.text("password");
        if (password.isEmpty()) {
            return Reply.text(BAD, "密码不能为空");
        }
        if (!password.equals(c.text("repPassword"))) {
            return Reply.text(BAD, "两次输入的密码不一致");
        }
        String wrong = c.store.checkCode(phone, c.text("phoneCode"));
        if (wrong != null) {
            return Reply.text(BAD, wrong);
        }
        Store.User u;
        String mchId = c.str("mchId");
        if (mchId != null) {
            u = c.store.admin(mchId.trim());
            if (u == null || !phone.equals(u.phone)) {
                return Reply.text(BAD, "商户号与手机号码不符");
            }
        } else {
            u = c.store.userByPhone(phone);
            if (u == null) {
                return Reply.text(BAD, "该手机号码未注册");
            }
        }
        c.store.useCode(phone);
        u.password = password;
        return Reply.text(OK, "密码设置成功");
    }

    /** phoneCode, telephone (old), newTelephone, password: moves the account to the new phone. */
    static Reply updatePhone(Call c) {
        String old = c.text("telephone");
        String phone = c.text("newTelephone");
        Store.User u = c.store.userByPhone(old);
        if (u == null) {
            return Reply.text(BAD, "原手机号码不存在");
        }
        if (!u.password.equals(c.text("password"))) {
            return Reply.text(BAD, "登录密码错误");
        }
        if (!isPhone(phone)) {
            return Reply.text(BAD, "手机号码格式不正确");
        }
        if (c.store.userByPhone(phone) != null) {
            return Reply.text(BAD, "该手机号码已被使用");
        }
        String wrong = c.store.checkCode(phone, c.text("phoneCode"));
        if (wrong != null) {
            return Reply.text(BAD, wrong);
        }
        c.store.useCode(phone);
        if (old.equals(u.userName)) {
            u.userName = phone;
        }
        u.phone = phone;
        return Reply.text(OK, "手机号码修改成功");
    }

    /**
     * userId, password: sets the user's password and ends the user's sessions, as a logout does.
     * Answers 0 on success, 1 on failure.
     */
    static Reply updatePwd(Call c) {
        Store.User u = c.store.user(c.number("userId", -1));
        String password = c.text("password");
        if (u == null) {
            return Reply.text("1", "用户不存在");
        }
        if (password.isEmpty()) {
            return Reply.text("1", "密码不能为空");
        }
        u.password = password;
        c.store.sessions.values().removeIf(id -> id == u.id);
        return Reply.text("0", "修改密码成功");
    }

    /**
     * userId, dataType: the merchant's profile state as the result code. Type 1: 2 filled in, 3 not.
     * Types 0 and 2: 5 reviewed, 4 not. 11: unknown user.
     */
    static Reply checkinUser(Call c) {
        Store.User u = c.store.user(c.number("userId", -1));
        Store.Merchant m = u == null ? null : c.store.merchant(u.mchId);
        if (m == null) {
            return Reply.text("11", "用户不存在");
        }
        if (c.integer("dataType", 0) == 1) {
            return m.dataComplete ? Reply.text("2", "资料已完善") : Reply.text("3", "资料未完善");
        }
        return m.dataAudited ? Reply.text("5", "资料已审核") : Reply.text("4", "资料未审核");
    }

    // ---- cashiers ----

    /**
     * mchId, page (1-based; 0 is taken as 1), pageSize (default 10), searchContent (part of name,
     * phone or user name): {pageCount, data:[cashier]}.
     */
    static Reply queryPageCashier(Call c) {
        String mchId = c.text("mchId");
        if (c.store.merchant(mchId) == null) {
            return Reply.text(BAD, "商户不存在");
        }
        String search = c.text("searchContent");
        int page = Math.max(1, c.integer("page", 1));
        int size = c.integer("pageSize", 10);
        if (size <= 0) {
            size = 10;
        }
        List<Store.User> found = new ArrayList<>();
        for (Store.User u : c.store.users) {
            if (!u.mchId.equals(mchId) || "1".equals(u.isAdmin)) {
                continue;
            }
            if (search.isEmpty() || contains(u.realname, search) || contains(u.phone, search)
                || contains(u.userName, search)) {
                found.add(u);
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            data.add(userModel(found.get(i)));
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("pageCount", (found.size() + size - 1) / size);
        msg.put("total", found.size());
        msg.put("data", data);
        return Reply.json(OK, msg);
    }

    private static boolean contains(String s, String part) {
        return s != null && s.contains(part);
    }

    /**
     * phone, realname, deptname, isRefundAuth, isOrderAuth, enabled, isTotalAuth, isActivityAuth,
     * mchId, id (present = edit): adds or changes a cashier. A new cashier logs in with the phone
     * and the phone's last six digits as password.
     */
    static Reply saveOrUpdateSpayUser(Call c) {
        String mchId = c.text("mchId");
        String phone = c.text("phone");
        String realname = c.text("realname");
        if (c.store.merchant(mchId) == null) {
            return Reply.text(BAD, "商户不存在");
        }
        if (realname.isEmpty()) {
            return Reply.text(BAD, "收银员姓名不能为空");
        }
        if (!isPhone(phone)) {
            return Reply.text(BAD, "手机号码格式不正确");
        }
        Store.User u = null;
        if (c.str("id") != null) {
            u = c.store.user(c.number("id", -1));
            if (u == null || !u.mchId.equals(mchId) || "1".equals(u.isAdmin)) {
                return Reply.text(BAD, "收银员不存在");
            }
        }
        Store.User other = c.store.userByPhone(phone);
        if (other != null && other != u) {
            return Reply.text(BAD, "该手机号码已被使用");
        }
        if (u == null) {
            u = new Store.User();
            u.id = c.store.nextUserId();
            u.mchId = mchId;
            u.userName = phone;
            u.password = phone.substring(phone.length() - 6);
            u.isAdmin = "0";
            u.remark = c.store.merchant(mchId).remark;
            u.refundPwd = "";
            u.createTime = Store.now();
            c.store.users.add(u);
        } else if (u.phone != null && u.phone.equals(u.userName)) {
            u.userName = phone;
        }
        u.phone = phone;
        u.realname = realname;
        u.deptname = c.text("deptname");
        u.isRefundAuth = c.flag("isRefundAuth") ? "1" : "0";
        u.isOrderAuth = c.flag("isOrderAuth") ? "1" : "0";
        u.enabled = c.flag("enabled");
        u.isTotalAuth = c.flag("isTotalAuth") ? 1 : 0;
        u.isActivityAuth = c.flag("isActivityAuth") ? 1 : 0;
        return Reply.text(OK, "保存成功");
    }

    /** id, mchId: removes a cashier of the merchant. */
    static Reply deleteSpayUser(Call c) {
        Store.User u = c.store.user(c.number("id", -1));
        if (u == null || !u.mchId.equals(c.text("mchId")) || "1".equals(u.isAdmin)) {
            return Reply.text(BAD, "收银员不存在");
        }
        c.store.users.remove(u);
        return Reply.text(OK, "删除成功");
    }

    // ---- goods name and devices ----

    static Reply findTradeRemark(Call c) {
        Store.Merchant m = c.store.merchant(c.text("mchId"));
        if (m == null) {
            return Reply.text(BAD, "商户不存在");
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("commodityName", m.commodityName == null ? "" : m.commodityName);
        return Reply.json(OK, msg);
    }

    static Reply addTradeRemark(Call c) {
        Store.Merchant m = c.store.merchant(c.text("mchId"));
        if (m == null) {
            return Reply.text(BAD, "商户不存在");
        }
        String name = c.text("commodityName");
        if (name.isEmpty()) {
            return Reply.text(BAD, "商品名称不能为空");
        }
        m.commodityName = name;
        return Reply.text(OK, "保存成功");
    }

    static Reply findEquipmentNumber(Call c) {
        Store.Merchant m = c.store.merchant(c.text("mchId"));
        if (m == null) {
            return Reply.text(BAD, "商户不存在");
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("equipmentCode", m.equipmentCode == null ? "" : m.equipmentCode);
        return Reply.json(OK, msg);
    }

    static Reply addEquipmentNumber(Call c) {
        Store.Merchant m = c.store.merchant(c.text("mchId"));
        if (m == null) {
            return Reply.text(BAD, "商户不存在");
        }
        String code = c.text("equipmentCode");
        if (code.isEmpty()) {
            return Reply.text(BAD, "设备号不能为空");
        }
        m.equipmentCode = code;
        if (!m.equipmentList.contains(code)) {
            m.equipmentList.add(code);
        }
        return Reply.text(OK, "保存成功");
    }

    static Reply findEquipmentNumberList(Call c) {
        Store.Merchant m = c.store.merchant(c.text("mchId"));
        if (m == null) {
            return Reply.text(BAD, "商户不存在");
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("data", m.equipmentList);
        return Reply.json(OK, msg);
    }

    // ---- agents ----

    /** agentContactName, agentContactPhone, agentContactAddress, agentContactCompany: 0 stored, 9 refused. */
    static Reply addApply(Call c) {
        Store.Apply a = new Store.Apply();
        a.name = c.text("agentContactName");
        a.phone = c.text("agentContactPhone");
        a.city = c.text("agentContactAddress");
        a.company = c.text("agentContactCompany");
        if (a.name.isEmpty() || a.phone.isEmpty() || a.company.isEmpty()) {
            return Reply.text("9", "申请信息不完整");
        }
        a.createTime = Store.now();
        c.store.applies.add(a);
        return Reply.text("0", "提交成功");
    }

    /** city: result 0 with the agent's phone in the top-level field "city". */
    static Reply getAgentPhone(Call c) {
        String city = c.text("city");
        String phone = null;
        for (Store.Agent a : c.store.agents) {
            if (!a.city.isEmpty() && (city.contains(a.city) || (!city.isEmpty() && a.city.contains(city)))) {
                phone = a.phone;
                break;
            }
        }
        if (phone == null) {
            for (Store.Agent a : c.store.agents) {
                if (a.city.isEmpty()) {
                    phone = a.phone;
                }
            }
        }
        if (phone == null) {
            return Reply.text("1", "该城市暂无代理商");
        }
        return Reply.text("0", "查询成功").with("city", phone);
    }
}

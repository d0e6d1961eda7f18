/*
 * The stand-in of the app's merchant server, for tests and tries (not part of the app).
 * RegisterPaths: online registration (LocalAccountManager.showReg) and the page it points at.
 */
package stubs.server;

/** The registration URL of each bank (Store.registerUrls) and the registration page itself. */
final class RegisterPaths {

    private RegisterPaths() {
    }

    static void register(Handlers h) {
        h.add("spay/user/getRegisterUrl", RegisterPaths::getRegisterUrl);
        h.add("spay/user/registerPage", RegisterPaths::registerPage);
    }

    /** bankCode: result 200 with the bank's registration URL as the message; 400 when it has none. */
    static Reply getRegisterUrl(Call c) {
        String url = c.store.registerUrls.get(c.text("bankCode"));
        if (url == null || url.isEmpty()) {
            return Reply.text("400", "该银行未开通在线注册");
        }
        return Reply.text("200", url);
    }

    /** bankCode (query): the registration page the app opens in its web view. */
    static Reply registerPage(Call c) {
        String bank = c.text("bankCode");
        if (!c.store.registerUrls.containsKey(bank)) {
            return Reply.page("<html><head><meta charset=\"utf-8\"><title>在线注册</title></head>"
                + "<body><p>该银行未开通在线注册</p></body></html>");
        }
        return Reply.page("<html><head><meta charset=\"utf-8\"><title>在线注册</title></head><body>"
            + "<h3>商户在线注册</h3>"
            + "<p>银行编号：" + bank + "</p>"
            + "<p>已入驻商户：" + c.store.merchants.size() + " 家</p>"
            + "<p>注册需要：本人手机号码、短信验证码、登录密码（不少于8位）。</p>"
            + "</body></html>");
    }
}

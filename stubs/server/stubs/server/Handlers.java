/*
 * The stand-in of the app's merchant server, for tests and tries (not part of the app).
 * Handlers: the registry path -> handler that every *Paths file adds its paths to.
 */
package stubs.server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Path (without the leading "/", e.g. "spay/user/spayRegis") to handler. Each area registers its
 * paths in its own file: UserPaths, CustomerPaths, AccountPaths, OrderPaths and so on.
 */
public class Handlers {

    /** Computes the reply of one path from the request and the store. */
    public interface Handler {
        Reply handle(Call call);
    }

    private final Map<String, Handler> map = new LinkedHashMap<>();

    /** Every path the stand-in answers. */
    public static Handlers all() {
        Handlers h = new Handlers();
        UserPaths.register(h);
        AccountPaths.register(h);
        CustomerPaths.register(h);
        UpgradePaths.register(h);
        RegisterPaths.register(h);
        ShopPaths.register(h);
        CouponPaths.register(h);
        ReportPaths.register(h);
        PayPaths.register(h);
        SettingPaths.register(h);
        OrderPaths.register(h);
        RefundPaths.register(h);
        return h;
    }

    public void add(String path, Handler handler) {
        if (map.put(path, handler) != null) {
            throw new IllegalStateException("path registered twice: " + path);
        }
    }

    /** The handler of path, else that of its folder's "*" (e.g. "file/icon/*" for "file/icon/wx_small.png"). */
    public Handler get(String path) {
        return map.containsKey(path) ? map.get(path) : map.get(path.replaceFirst("[^/]*$", "*"));
    }

    public Set<String> paths() {
        return Collections.unmodifiableSet(map.keySet());
    }
}

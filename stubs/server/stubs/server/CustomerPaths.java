/*
 * The stand-in of the app's merchant server, for tests and tries (not part of the app).
 * CustomerPaths: what the paying customer's side does (the app never posts here).
 */
package stubs.server;

/** customer/pay: the customer pays a shown QR code, so an unpaid order becomes paid. */
final class CustomerPaths {

    private CustomerPaths() {
    }

    static void register(Handlers h) {
        h.add("customer/pay", CustomerPaths::pay);
    }

    /** orderNoMch: tradeState 1 -> 2, with notifyTime and a transactionId. Answers the order. */
    static Reply pay(Call c) {
        Store.Order o = c.store.order(c.text("orderNoMch"));
        if (o == null) {
            return Reply.text("400", "订单不存在");
        }
        if (o.tradeState != 1) {
            return Reply.text("400", "订单不是未支付状态");
        }
        o.tradeState = 2;
        o.notifyTime = Store.now();
        if (o.transactionId == null || o.transactionId.isEmpty()) {
            o.transactionId = "4200" + System.currentTimeMillis() + (int) (Math.random() * 1000);
        }
        return Reply.json("200", o);
    }
}

package cn.midelor.enterprise.bussiness.logica.order;

import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.Order;

public class OrderManager {

    private static OrderManager instance;

    public static synchronized OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    /** Yuan text to whole fen text: "12.34" → "1234"; "" when it is no amount. */
    public String getMoney(String yuan) {
        try {
            return new java.math.BigDecimal(yuan.trim()).movePointRight(2)
                .setScale(0, java.math.BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public void wxRedpack(String openId, UINotifyListener<Order> listener) {
    }
}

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

    public void wxRedpack(String openId, UINotifyListener<Order> listener) {
    }
}

/*
 * Pairs an Integer state with a PosBlueSocket; both fields start null.
 */
package cn.midelor.enterprise.bussiness.model;

import cn.melrovex.tech.blue.socket.PosBlueSocket;

public class PosBluetoothResult {
    
    public Integer state;
    
    public PosBlueSocket posBlueSocket;
}

/*
 * Holds app-wide settings in one lazily created shared instance. code, tem, testNet and wifiname
 * live only in this object's fields, starting from their initial values. The decimal-point count
 * and the push flag are instead read and written through YDMmkvUtil under the keys "point" and
 * "person_push".
 */
package com.gm.scan.counts.config;

import com.gm.scan.counts.util.YDMmkvUtil;

//存当前的当前状态
public class JSAC {
    public static volatile JSAC instance;
    public String code = "0";
    public double tem = 26;
    public float testNet = 5.0f;
    public String wifiname;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance. volatile makes the finished object visible to other threads.
     */
    public static JSAC getInstance() {
        if (instance == null) {
            synchronized (JSAC.class) {
                if (instance == null) {
                    instance = new JSAC();
                }
            }
        }
        return instance;
    }

    public String getCode() {
        return code;
    }

    /**
     * 获取保留的小数点位数 0不保留，1保留1位，2保留2位
     */
    public int getDecimalPoint(){
        return YDMmkvUtil.getInt("point",0);
    }

    /**
     * 设置保留的小数点位数 0不保留，1保留1位，2保留2位
     */
    public void setDecimalPoint(int n){

        YDMmkvUtil.setInt("point",n);
    }

    public double getTem() {
        return tem;
    }

    public float getTestNet() {
        return testNet;
    }

    public String getWifiname() {
        // A null name is reported as "未知", so callers never receive null here.
        return wifiname == null ? "未知" : wifiname;
    }

    public boolean getPush(){
        return YDMmkvUtil.getBooleanNew("person_push");
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTem(double tem) {
        this.tem = tem;
    }

    public void setTestNet(float testNet) {
        this.testNet = testNet;
    }

    public void setWifiName(String wifiName) {
        this.wifiname = wifiName;
    }

    public void setPush(boolean isOpen){
        YDMmkvUtil.set("person_push",isOpen);
    }

}

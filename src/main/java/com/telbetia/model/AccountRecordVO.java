package com.telbetia.model;

/**
 * One line of an engineer's account: income (type 0-2) or a withdrawal, fee or refund (3-6).
 * mode 0 is money in; txType 0 Alipay, 1 bank card; authStatus is the withdrawal's review state.
 */
public class AccountRecordVO {
    private String account;
    private String addTime;
    private String applyTime;
    private int authStatus;
    private String bankName;
    private String info;
    private int mode;
    private double money;
    private int txType;
    private int type;

    public String getAccount() {
        return account;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public String getBankName() {
        return bankName;
    }

    public String getInfo() {
        return info;
    }

    public int getMode() {
        return mode;
    }

    public double getMoney() {
        return money;
    }

    public int getTxType() {
        return txType;
    }

    public int getType() {
        return type;
    }
}

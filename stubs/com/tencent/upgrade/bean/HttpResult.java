// Stand-in: the upgrade SDK's server answer under its obfuscated name; only DispatchHelper's unreached library branches use it.
package com.tencent.upgrade.bean;

public class HttpResult {
    public int code;
    public Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}

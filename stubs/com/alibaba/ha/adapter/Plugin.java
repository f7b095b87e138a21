// Stand-in for the Aliyun HA plugin list (remote service cannot be reached here).
package com.alibaba.ha.adapter;

public enum Plugin {
    tlog,
    crashreporter
}

// Stand-in for the Aliyun TLog log levels (remote logging cannot be reached here).
package com.alibaba.ha.adapter.service.tlog;

public enum TLogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}

package com.lanlatro.epark.http.mode;

/**
 * 搜索关键字
 */
public class SearchKeysEntity {
}

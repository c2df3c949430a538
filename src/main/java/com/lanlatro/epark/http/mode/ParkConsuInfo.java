/*
 * One home-page news item with its title, article body, header image address and release time,
 * kept Serializable.
 */
package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * 首页资讯
 */
public class ParkConsuInfo implements Serializable {
    public String Title;
    public String ArticleContent;
    public String TopImgUrl;
    /** 发布时间，毫秒；0 表示没有 */
    public long ReleaseDate;
}

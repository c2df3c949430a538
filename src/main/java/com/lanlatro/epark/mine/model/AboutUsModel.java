package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.publics.helper.mvp.model.ConfigPageModel;

/**
 * 关于我们的页面（手册、关于App、公众号）都是服务器配置的页面。
 */
public class AboutUsModel extends ConfigPageModel {
}

package com.jaldarix.plusim.bean;

/**
 * 功能：赏金任务规则
 */
public class TaskRuleInfo {

    //    廊币工作规则   第一行为标题，下面的为内容
    //    商户会员管理   第一行为标题，下面的为内容
    //    会员卡绑定规则 第一行为标题，下面的为内容
    //    盟购活动		 第一行为标题，下面的为内容
    //    隐私与安全		 第一行为标题，下面的为内容
    //  格式：标题\r\n内容
    private String content;

}

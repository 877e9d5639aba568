package com.jaldarix.plusim.bean;

/**
 * 功能：赏金任务
 */
public class RewardTaskDetail {
}

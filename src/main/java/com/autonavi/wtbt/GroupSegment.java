package com.autonavi.wtbt;

/**
 * Plain data holder; m_bArrivePass is an int even though it is named like a flag.
 */
public class GroupSegment		//分组信息结构体
{
	public int		m_nStartSegId;				//分组起点linkid
	public int		m_nSegCount;				//分组的link数
	public int		m_nDistance;				//分组距离
	public int		m_nToll;					//分组过路费
	public int		m_bArrivePass;				//是否过分组
	public String	m_GroupName; 				//分组名
}

/*
 * Data-only record; m_Speed is a short, so it tops out at 32767.
 */
package com.autonavi.wtbt;

public class RoadStatus
{
	public short	m_Speed;
	public int		m_Status;					//顺行、浮动、逆行的形状点路阻状态
	public int		m_PassTime;					//寻路结果给出的形状点通过时间
	public int		m_DelayTime;				//此处路阻对应的延误时间
}

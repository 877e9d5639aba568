/*
 * Data-only record of four public ints; nothing checks their values.
 */
package com.autonavi.wtbt;

public class LocationCode			//交通预测信息结构体
{
	public int			m_Code;
	public int			m_Time;
	public int			m_State;
	public int			m_Length;
};

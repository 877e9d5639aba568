/*
 * Data-only record with public fields; coordinates are doubles, distance an int.
 */
package com.autonavi.wtbt;

public class RestAreaInfo
{
	public double	m_dLatitude;				//休息区的坐标纬度
	public double	m_dLongitude;				//休息区的坐标经度
	public int		m_iRemainDist;				//距离出发地的距离或距离目的地的距离
	public String	m_StrName;					//休息区名称
}

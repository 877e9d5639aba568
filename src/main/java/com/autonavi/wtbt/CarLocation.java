package com.autonavi.wtbt;

/**
 * Plain data holder for the car marker, with fields read and written directly.
 */
public class CarLocation
{
	public double	m_Latitude;					//车标纬度
	public double	m_Longitude;				//车标经度
	public int		m_MatchStatus;				//匹配状态，1表示匹配到了rLink上，0表示没有匹配到rLink上
	public int		m_CarDir;					//车标方向
	public int		m_Speed;					//车标速度
}

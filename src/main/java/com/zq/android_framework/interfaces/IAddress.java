package com.zq.android_framework.interfaces;

/**
 * Turns region codes into names. GetWholeAddress is looked up by a district code.
 */
public interface IAddress {
    /// <summary>
    /// 根据省代码获取省名
    /// </summary>
    /// <param name="code">省代码</param>
    String GetProvince(String code);

    /// <summary>
    /// 根据市代码获取市名
    /// </summary>
    /// <param name="code">市代码</param>
    String GetCity(String code);

    /// <summary>
    /// 根据区代码获取区名
    /// </summary>
    /// <param name="code">区代码</param>
    String GetDistrict(String code);

    // <summary>
    // 根据区代码获取详细地址
    // </summary>
    // <param name="code">区代码</param>
    String GetWholeAddress(String code);
    
}

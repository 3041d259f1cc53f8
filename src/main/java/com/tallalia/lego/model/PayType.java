/*
 * Two payment channel constants, WEIXIN and ALIPAY.
 */
package com.tallalia.lego.model;

public enum PayType {
    WEIXIN, ALIPAY
}

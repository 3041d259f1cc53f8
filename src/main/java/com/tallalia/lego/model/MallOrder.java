/*
 * Read-only mall order holding ids, times, payment, delivery and address data plus a list of
 * OrderInfo lines. getShowStatus folds the paid flag and status into one display code, -1 for
 * unpaid and otherwise the status, and every label, color and background helper branches on that
 * code, so changing it changes all of them together. The helpers map the code to status text, two
 * action button labels, and the color and drawable resources for them.
 */
package com.tallalia.lego.model;

import com.tallalia.lego.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 *   @describe 商城订单
 */

public final class MallOrder {


    private final String id;
    private final String orderId;
    private final String createTime;
    private final Boolean paid = Boolean.FALSE;
    private final String payTypeStr;
    private final String payEndTime;
    private final String customerWechat;
    private final String payTime;
    private final Double payPrice = 0.0d;
    private final Integer status = 0;
    /**
     * Not final and not set by the constructor, so getOrderInfoList may return null.
     */
    private List<OrderInfo> orderInfoList;
    /**
     * Fields from here through shippingType each start from the previous field's initial value, so
     * all start at 0 (0.0 for payPostage); they are separate fields, not aliases.
     */
    private final Integer orderStatus = status;
    private final Integer totalNum = orderStatus;
    private final Integer refundStatus = totalNum;
    private final Double payPostage = payPrice;
    private final String deliveryName;
    private final String deliveryType;
    private final String deliveryId;
    private final String takeTime;
    private final Integer type = refundStatus;
    private final Integer shippingType = type;
    private final String realName;
    private final String userPhone;
    private final String userAddress;

    public MallOrder() {
        id = "";
        orderId = "";
        createTime = "";
        payTypeStr = "";
        payEndTime = "";
        customerWechat = "";
        payTime = "";
        deliveryName = "";
        deliveryType = "";
        deliveryId = "";
        takeTime = "";
        realName = "";
        userPhone = "";
        userAddress = "";
    }

    /**
     * Three ways: unpaid (-1) gives white text, status 1 gives color_DE3F26, and any other code
     * gives color_333333.
     */
    public final int getAction2TxtColor() {
        int showStatus = getShowStatus();
        return showStatus != -1 ? showStatus != 1 ? R.color.color_333333 : R.color.color_DE3F26 : R.color.white;
    }

    /**
     * Unlike getAction2TxtColor, status 1 is grouped with unpaid here: both give white, the rest
     * color_333333.
     */
    public final int getAction2TxtColor2() {
        int showStatus = this.getShowStatus();
        return showStatus != -1 && showStatus != 1 ? R.color.color_333333 : R.color.white;
    }

    /**
     * Pairs with getAction2TxtColor: unpaid uses login_btn_bg, status 1 uses shape_de3_line_30r,
     * and any other code uses shape_ccc_line_30r.
     */
    public final int getAction2bgRes() {

        int showStatus = getShowStatus();
        return showStatus != -1 ? showStatus != 1 ? R.drawable.shape_ccc_line_30r : R.drawable.shape_de3_line_30r : R.drawable.login_btn_bg;
    }


    /**
     * Pairs with getAction2TxtColor2: unpaid and status 1 both use login_btn_bg, everything else
     * shape_ccc_line_30r.
     */
    public final int getAction2bgRes2() {
        int showStatus = this.getShowStatus();
        int bgRes;
        if (showStatus != -1 && showStatus != 1) {
            bgRes = R.drawable.shape_ccc_line_30r;
        } else {
            bgRes = R.drawable.login_btn_bg;
        }

        return bgRes;
    }

    /**
     * First button label: unpaid gives 取消订单, status 1 gives 查看物流, and every other code, including
     * 0 and unknown ones, gives 联系客服.
     */
    public final String getActionStr1() {

        int showStatus = getShowStatus();
        return showStatus != -1 ? showStatus != 1 ? "联系客服" : "查看物流" : "取消订单";
    }

    /**
     * Second button label on the same split: unpaid gives 立即付款, status 1 gives 确认收货, any other
     * code gives 删除订单.
     */
    public final String getActionStr2() {
        int showStatus = getShowStatus();
        return showStatus != -1 ? showStatus != 1 ? "删除订单" : "确认收货" : "立即付款";
    }

    public final String getCreateTime() {
        return createTime;
    }

    public final String getCustomerWechat() {
        return customerWechat;
    }

    public final String getDeliveryId() {
        return deliveryId;
    }

    public final String getDeliveryName() {
        return deliveryName;
    }

    public final String getDeliveryType() {
        return deliveryType;
    }

    public final String getId() {
        return id;
    }

    public final String getOrderId() {
        return orderId;
    }

    public final List<OrderInfo> getOrderInfoList() {
        return orderInfoList;
    }

    public final Integer getOrderStatus() {
        return orderStatus;
    }

    public final Boolean getPaid() {
        return paid;
    }

    public final String getPayEndTime() {
        return payEndTime;
    }

    public final Double getPayPostage() {
        return payPostage;
    }

    public final Double getPayPrice() {
        return payPrice;
    }

    public final String getPayTime() {
        return payTime;
    }

    public final String getPayTypeStr() {
        return payTypeStr;
    }

    public final String getRealName() {
        return realName;
    }

    public final Integer getRefundStatus() {
        return refundStatus;
    }

    public final Integer getShippingType() {
        return shippingType;
    }

    // 未付款时为 -1，否则为订单状态
    public final int getShowStatus() {
        int showStatus;
        // Intrinsics.areEqual is null-safe, so a null paid counts as unpaid and yields -1 rather
        // than throwing.
        if (!Intrinsics.areEqual(paid, Boolean.TRUE)) {
            showStatus = -1;
        } else {
            Integer status = this.status;
            // A paid order whose status is null is shown as code 0, the same as status 0.
            if (status != null) {
                showStatus = status;
            } else {
                showStatus = 0;
            }
        }

        return showStatus;
    }

    public final Integer getStatus() {
        return status;
    }


    /**
     * Unpaid orders get color_DE3F26; codes 0, 1 and 2 get color_333333; any other code, such as 3
     * or 4, gets color_999999.
     */
    public final int getStatusColor() {
        int showStatus = this.getShowStatus();
        int color;
        if (showStatus != -1) {
            if (showStatus != 0 && showStatus != 1 && showStatus != 2) {
                color = com.tallalia.lego.R.color.color_999999;
            } else {
                color = com.tallalia.lego.R.color.color_333333;
            }
        } else {
            color = com.tallalia.lego.R.color.color_DE3F26;
        }

        return color;
    }

    /**
     * Maps codes -1 to 4 to labels and anything else to an empty string; e.g. a paid order with
     * status 3 gives 完成.
     */
    public final String getStatusStr() {
        int showStatus = this.getShowStatus();
        String statusStr;
        if (showStatus != -1) {
            if (showStatus != 0) {
                if (showStatus != 1) {
                    if (showStatus != 2) {
                        if (showStatus != 3) {
                            if (showStatus != 4) {
                                statusStr = "";
                            } else {
                                statusStr = "已取消";
                            }
                        } else {
                            statusStr = "完成";
                        }
                    } else {
                        statusStr = "待评价";
                    }
                } else {
                    statusStr = "等待收货";
                }
            } else {
                statusStr = "等待发货";
            }
        } else {
            statusStr = "待付款";
        }

        return statusStr;
    }

    /**
     * Same mapping as getStatusStr except the unpaid label, 等待付款 instead of 待付款; keep the two in
     * step when adding a code.
     */
    public final String getStatusStr2() {
        int showStatus = this.getShowStatus();
        String statusStr;
        if (showStatus != -1) {
            if (showStatus != 0) {
                if (showStatus != 1) {
                    if (showStatus != 2) {
                        if (showStatus != 3) {
                            if (showStatus != 4) {
                                statusStr = "";
                            } else {
                                statusStr = "已取消";
                            }
                        } else {
                            statusStr = "完成";
                        }
                    } else {
                        statusStr = "待评价";
                    }
                } else {
                    statusStr = "等待收货";
                }
            } else {
                statusStr = "等待发货";
            }
        } else {
            statusStr = "等待付款";
        }

        return statusStr;
    }

    public final String getTakeTime() {
        return takeTime;
    }

    public final Integer getTotalNum() {
        return totalNum;
    }

    public final Integer getType() {
        return type;
    }

    public final String getUserAddress() {
        return userAddress;
    }

    public final String getUserPhone() {
        return userPhone;
    }


}

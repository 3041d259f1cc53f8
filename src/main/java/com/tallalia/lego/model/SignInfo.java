/*
 * Plain holder for sign-in statistics: five Integer counters, each with a getter and setter and no
 * logic between them. Every counter starts at 0, so unset counts read as zero rather than null,
 * though a setter can still store null.
 */
package com.tallalia.lego.model;

/**
 * 签到信息数据模型
 **/
public final class SignInfo{
    /**
     * No comment names this counter; like the rest it defaults to 0.
     */
    private Integer invite = 0;
    // 邀请好友数
    private Integer inviteNumber = 0;
    // 签到天数
    private Integer signNumber = 0;
    private Integer task = 0;
    // 任务数
    private Integer taskNumber = 0;

    public final Integer getInvite() {
        return invite;
    }

    public final Integer getInviteNumber() {
        return inviteNumber;
    }

    public final Integer getSignNumber() {
        return signNumber;
    }

    public final Integer getTask() {
        return task;
    }

    public final Integer getTaskNumber() {
        return taskNumber;
    }

    public final void setInvite(Integer invite) {
        this.invite = invite;
    }

    public final void setInviteNumber(Integer inviteNumber) {
        this.inviteNumber = inviteNumber;
    }

    public final void setSignNumber(Integer signNumber) {
        this.signNumber = signNumber;
    }

    public final void setTask(Integer task) {
        this.task = task;
    }

    public final void setTaskNumber(Integer taskNumber) {
        this.taskNumber = taskNumber;
    }
}

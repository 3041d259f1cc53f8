/*
 * Holds task and invitation counts as non-null integers, each required at construction.
 */
package com.tallalia.lego.model

data class TaskModel(
    val invite: Int,
    val inviteNumber: Int,
    val signNumber: Int,
    val task: Int,
    val taskNumber: Int
    )

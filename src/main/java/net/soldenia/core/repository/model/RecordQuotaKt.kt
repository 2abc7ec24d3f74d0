/*
 * Maximum recording duration in minutes: 4 * 60 = 240.
 */
@file:JvmName("RecordQuotaKt")

package net.soldenia.core.repository.model

const val MAX_RECORDING_DURATION_MINUTES = 4 * 60

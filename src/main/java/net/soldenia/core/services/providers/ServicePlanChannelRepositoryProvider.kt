/*
 * Lambda returning ChannelRepository, called by loadServicePlan on each load.
 */
package net.soldenia.core.services.providers

import net.soldenia.core.repository.ChannelRepository

internal val servicePlanChannelRepositoryProvider = { ChannelRepository }

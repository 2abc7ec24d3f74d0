package app.ui.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/*
 * Main dispatcher that also supports delayed execution.
 */
@OptIn(InternalCoroutinesApi::class)
internal abstract class HandlerDispatcherBase: MainCoroutineDispatcher(), Delay

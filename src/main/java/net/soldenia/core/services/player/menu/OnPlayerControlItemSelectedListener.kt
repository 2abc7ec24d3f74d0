package net.soldenia.core.services.player.menu

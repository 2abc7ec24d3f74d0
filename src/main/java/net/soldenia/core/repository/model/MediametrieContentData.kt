package net.soldenia.core.repository.model

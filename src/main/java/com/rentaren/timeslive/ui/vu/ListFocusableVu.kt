package com.rentaren.timeslive.ui.vu

/**
 * Abstracts Vu operations that support focusing a list on a specific item.
 */
interface ListFocusableVu {
  /**
   * The key selects which article the list should focus on.
   */
  fun focusOnArticle(articleKey: Long)
}

package com.rentaren.timeslive.data.model

/**
 * Lets a possibly null value travel through Rx, which refuses null items.
 */
data class NullableWrapper<T>(val wrapped: T?)

/*
 * Numeric error codes for a missing user, an existing user and an invalid password.
 */
package com.rentaren.timeslive.utils

object ErrorUtils {
    const val CODE_USER_NOT_EXIST = 10
    const val CODE_USER_EXISTS = 11
    const val CODE_PASSWORD_INVALID = 220
}

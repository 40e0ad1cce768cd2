/*
 * A single-field value holder for an email address, with data class equality.
 */
package com.rentaren.timeslive.data.model

data class RegisterData(val email: String)

/*
 * Each entry pairs a name with the number found in ApiResponse.code. Only SUCCESS's 200 makes
 * isSuccess true; every other code, negative ones included, counts as a failure.
 */
package com.zendeto.chat.common.http.entity

/** Codes of the backend's envelope, and of the failures met before an answer arrives. */
enum class HttpError(val code: Int) {
    SUCCESS(200),
    NETWORK_ERROR(-1),
    PARSE_ERROR(-2),

    /** The id card's details are wrong; the message says how. */
    VIEW_ERROR(3001),

    /** The id card's sex differs from the profile's; confirming resubmits. */
    SEX_ERROR(3002),

    /** The sex differs and cannot be changed. */
    SEX_ERROR_2(3003),

    /** The card holder is under 18. */
    SEX_ERROR_3(3004),

    /** The face check found no real person. */
    NOT_HUMAN(3101),
}

/*
 * Defines named string error codes, most of them in lowercase snake form. JvmName lets Java
 * callers reach them as static fields of ApiExceptionKt instead of the default ApiExceptionKtKt.
 * Because each one is const, its value is inlined into the code that uses it, so changing a value
 * needs its callers to be rebuilt.
 */
@file:JvmName("ApiExceptionKt")

package net.soldenia.core.repository

// code values

const val ERROR_CODE_COMPATIBILITY = "compatibility_issue"
const val ERROR_CODE_NOT_IMPLEMENTED = "not_implemented"
const val ERROR_CODE_SUSPENDED_ACCOUNT = "suspended_account"
const val ERROR_CODE_CLOSED_ACCOUNT = "closed_account"
const val ERROR_CODE_INVALID_CREDENTIALS = "invalid_credentials"
const val ERROR_CODE_PAYMENT_REFUSED = "payment_refused"
const val ERROR_CODE_INVALID_REQUEST = "invalid_request"
const val ERROR_CODE_PROFILE_NOT_FOUND = "profile_not_found"
const val ERROR_CODE_EXPIRED_CONTENT = "expired_content"
const val ERROR_CODE_DUPLICATE_RECORD = "duplicate_record"
const val ERROR_CODE_RECORD_TOO_LONG = "record_too_long"
const val ERROR_CODE_RECORD_TOO_SHORT = "record_too_short"
const val ERROR_CODE_MISSING_MANDATORY_CHECK = "missing_mandatory_check"
/**
 * invalid_purchase_code is distinct from the bad_purchase_code value below, so the two never
 * compare equal.
 */
const val ERROR_CODE_INVALID_PURCHASE = "invalid_purchase_code"
const val ERROR_CODE_GEO_BLOCKED = "geo_blocked"
const val ERROR_CODE_VPN_BLOCKED = "vpn_blocked"
const val ERROR_CODE_PRICE_CHANGED = "price_changed"
const val ERROR_CODE_TOO_MANY_STREAMS = "too_many_streams"
/**
 * This has the same value as ERROR_CODE_TOO_MANY_STREAMS, so either name matches the same code.
 * The two too_many_devices names below pair up the same way.
 */
const val ERROR_CODE_TWO_MANY_STREAMS = "too_many_streams"
const val ERROR_CODE_TOO_MANY_DEVICES = "too_many_devices"
const val ERROR_CODE_TWO_MANY_DEVICES = "too_many_devices"
const val ERROR_CODE_NOT_FOUND = "not_found"
const val ERROR_ALREADY_SUBSCRIBED = "already_subscribed"
const val ERROR_CODE_BAD_PURCHASE = "bad_purchase_code"
/**
 * This equals ERROR_CODE_BAD_PURCHASE. Likewise, the two undefined_purchase_code names and the two
 * bad_parental_code names each share one value.
 */
const val ERROR_BAD_PURCHASE_CODE = "bad_purchase_code"
const val ERROR_CODE_UNDEFINED_PURCHASE_CODE = "undefined_purchase_code"
const val ERROR_CODE_UNDEFINED_PURCHASE = "undefined_purchase_code"
const val ERROR_CODE_EXPIRED_PURCHASE = "expired_purchase"
const val ERROR_CODE_EXPIRED_OFFER = "expired_offer"
const val ERROR_CODE_BAD_PARENTAL = "bad_parental_code"
const val ERROR_BAD_PARENTAL_CODE = "bad_parental_code"
const val ERROR_CODE_UNDEFINED_PARENTAL = "undefined_parental_code"
const val ERROR_CODE_PURCHASE = "purchase_error"
const val ERROR_CODE_RATE_LIMIT = "code_rate_limit"
/**
 * Unlike most codes here, this value is the constant's own name in upper case. The same holds for
 * ERROR_NO_NETWORK, ERROR_NO_NETWORK_IPV6, ERROR_INCOMPATIBLE and ERROR_INACTIVITY below.
 */
const val ERROR_CODE_INCOMPLETE_RECORD = "ERROR_CODE_INCOMPLETE_RECORD"
const val ERROR_CODE_BAD_SESSION_INFO = "bad_session_info"

// constant values

const val ERROR_OVER_QUOTA = "over_quota"
/**
 * The value ends in _v2, so only that exact string equals it; missing_terms_validation alone would
 * not match.
 */
const val ERROR_MISSING_TERMS = "missing_terms_validation_v2"
const val ERROR_NO_TV_OPTION = "no_tv_option"
const val ERROR_NEED_PARENTAL_CODE = "need_parental_code"
const val ERROR_MANY_PROFILE = "too_many_profiles"
const val ERROR_NO_NETWORK = "ERROR_NO_NETWORK"
const val ERROR_NO_NETWORK_IPV6 = "ERROR_NO_NETWORK_IPV6"
const val ERROR_INCOMPATIBLE = "ERROR_INCOMPATIBLE"
const val ERROR_INACTIVITY = "ERROR_INACTIVITY"
const val ERROR_NPVR_DENIED = "npvr_denied"
const val ERROR_TNT_LOW_SIGNAL = "tnt_low_signal"
const val ERROR_TNT_LOW_SIGNAL_FALLBACK = "tnt_low_signal_fallback"
const val ERROR_EXPIRED_TOKEN = "expired_token"
const val ERROR_INVALID_TOKEN = "invalid_token"
const val ERROR_LOGIN_IMPOSSIBLE = "login_impossible"
const val ERROR_CSA_PARENTAL_LOCK = "csa_parental_lock"
const val ERROR_DIFFUSION_ENDED = "diffusion_ended"
const val ERROR_REFRESH_RIGHTS_TOKEN = "refresh_rights_token"
const val ERROR_INVALID_OFFER_TYPE = "invalid_offer_type"
const val ERROR_INVALID_OFFER = "invalid_offer"
const val ERROR_CONFIG_IS_NULL = "config_is_null"
const val ERROR_BAD_ORIGIN_NETWORK = "bad_origin_network"
/**
 * This has the same value as ERROR_BAD_ORIGIN_NETWORK, so either name can be used.
 */
const val BAD_ORIGIN_NETWORK = "bad_origin_network"
const val ERROR_WEB_SUBSCRIPTION_ONLY = "web_subscription_only"
const val ERROR_START_IN_PAST = "start_in_past"
const val ERROR_UNAUTHORIZED_TV_PLAN = "unauthorized_tv_plan"
/**
 * These two lack the ERROR_ prefix but are defined the same way as the codes above.
 */
const val UNEXPECTED_IP = "unexpected_ip"
const val UNKNOWN_SERIAL = "unknown_serial"
const val ERROR_NEED_SUBSCRIPTION = "need_subscription"
const val ERROR_NO_RIGHTS = "no_rights"
const val ERROR_SUBSCRIPTION_NOT_FOUND = "subscription_not_found"
const val ERROR_UNSUBSCRIBE_ONGOING = "unsubscribe_ongoing"

package com.belsatra.weixiao21325.controller.network;

/**
 * Declares no fields or methods, so its instances carry no state.
 */
class EmptyHolder {
}

package com.belsatra.weixiao21325.controller.feature;

/**
 * Base of the controllers that talk to the server: the same envelope helpers as BaseRequestHelper.
 */
public class BaseController extends BaseRequestHelper {
}

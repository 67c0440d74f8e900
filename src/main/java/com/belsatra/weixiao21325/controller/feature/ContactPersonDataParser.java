package com.belsatra.weixiao21325.controller.feature;

/**
 * Reads contact-person, monitor and subordinate-school replies for their listeners; no screen in
 * the app requests these lists.
 */
public class ContactPersonDataParser extends BaseController {
}

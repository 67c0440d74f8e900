package com.belsatra.weixiao21325.model.jentity;

/**
 * The content of a scanned QR code as the server reads it.
 */
public class ParseQRcodeEntity {
}

package com.belsatra.weixiao21325.model.jentity;

/**
 * The user's QR code as the server sends it.
 */
public class QRCodeEntity {
}

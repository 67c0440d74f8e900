package com.belsatra.weixiao21325.model.jentity;

/**
 * The user's QR code as the server sends it: its content and the address of its picture.
 */
public class QRCodeEntity {
    /**
     * The encoded content, as opposed to url, the picture to load.
     */
    public String qrcode;
    public String url;
}

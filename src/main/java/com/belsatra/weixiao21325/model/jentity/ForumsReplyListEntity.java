package com.belsatra.weixiao21325.model.jentity;

public class ForumsReplyListEntity {
}

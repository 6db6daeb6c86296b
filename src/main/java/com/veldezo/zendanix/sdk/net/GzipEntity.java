package com.veldezo.zendanix.sdk.net;

import mobi.zendanix.sdk.android.server.InflatingEntity;

import org.apache.http.HttpEntity;

/**
 * gzip 响应实体，同 InflatingEntity
 */
public class GzipEntity extends InflatingEntity {

    public GzipEntity(HttpEntity wrapped) {
        super(wrapped);
    }
}

package com.talvirio.overseas.center.sdk.bean;

/**
 * Country / phone-code list kept by DataCenter; nothing reads its contents.
 */
public class CountryCodeBean {
}

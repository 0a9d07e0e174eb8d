/*
 * Declares the aunt password login: a POST to sessionAction.do. It carries phone number, password,
 * client id, app version, phone attributes and device token as query placeholders, plus a fixed
 * phoneType of android_aunt, and returns the reply as text.
 */
package com.renvofen.aunthome.rest;

import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.springframework.http.converter.StringHttpMessageConverter;

@Rest(rootUrl="http://api.backend.example:6080/HomeAssistService", converters={StringHttpMessageConverter.class})
public abstract interface SessionClient extends RestClientErrorHandling
{

	@Post("/sessionAction.do?action=loginAuntByPassword&cellPhoneNumber={cellPhoneNumber}&password={password}&clientId={clientId}&phoneType=android_aunt&appVersion={appVersion}&phoneAttributes={phoneAttributes}&androidDeviceToken={androidDeviceToken}")
	String loginAuntByPassword(String cellPhoneNumber, String password, String clientId, String appVersion, String phoneAttributes, String androidDeviceToken);
}

/*
 * Declares three requests to the backend: an access-log entry, the aunt start-up data and a GPS
 * fix. Each is a POST whose values travel only as query placeholders named after the parameters,
 * and each reply is read as text.
 */
package com.renvofen.aunthome.rest;

import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.springframework.http.converter.StringHttpMessageConverter;

@Rest(rootUrl="http://api.backend.example:6080/HomeAssistService", converters={StringHttpMessageConverter.class})
public abstract interface SysConfigClient extends RestClientErrorHandling
{

  @Post("/userAccessLogAction.do?action=addAccessLog&sessionToken={sessionToken}&phoneType={phoneType}&appVersion={appVersion}&phoneAttributes={phoneAttributes}&carrier={carrier}")
  String addAccessLog(String sessionToken, String phoneType, String appVersion, String phoneAttributes, String carrier);

  @Post("/systemConfigAction.do?action=getAppStartupDataAunt&sessionToken={sessionToken}&clientId={clientId}")
  String getAppStartupDataAunt(String sessionToken, String clientId);

  // longitude and latitude are doubles, so they are turned into text when the URL is expanded.
  @Post("/userGpsAction.do?action=recordGps&sessionToken={sessionToken}&longitude={longitude}&latitude={latitude}")
  String recordGps(String sessionToken, double longitude, double latitude);
}

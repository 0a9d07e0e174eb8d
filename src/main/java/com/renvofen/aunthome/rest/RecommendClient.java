/*
 * Declares the recommend request: a POST to recommendAction.do whose five query placeholders are
 * bound to the parameters of the same names, with the reply read as text.
 */
package com.renvofen.aunthome.rest;

import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.springframework.http.converter.StringHttpMessageConverter;

@Rest(rootUrl="http://api.backend.example:6080/HomeAssistService", converters={StringHttpMessageConverter.class})
public abstract interface RecommendClient extends RestClientErrorHandling
{
  @Post("/recommendAction.do?action=recommend&type={type}&phone={phone}&idCard={idCard}&opFlag={opFlag}&sessionToken={sessionToken}")
  String recommend(String type, String phone, String idCard, String opFlag, String sessionToken);
}

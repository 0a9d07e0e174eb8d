/*
 * Implements SessionClient's password login. It fills the sessionAction.do URL template from a map
 * of the six call arguments, POSTs it with no body through a RestTemplate that has a String
 * converter, and returns the response text. A NestedRuntimeException from the request is passed to
 * the handler set by setRestErrorHandler, and null is then returned; with no handler set, it is
 * rethrown.
 */
package com.renvofen.aunthome.rest;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class SessionClient_
  implements SessionClient
{
  private String rootUrl = "http://api.backend.example:6080/HomeAssistService";
  private RestTemplate restTemplate;
  private RestErrorHandler restErrorHandler;

  public SessionClient_(Context context)
  {
    this.restTemplate = new RestTemplate();
    this.restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
  }

  public void setRestErrorHandler(RestErrorHandler restErrorHandler)
  {
    this.restErrorHandler = restErrorHandler;
  }

  public String loginAuntByPassword(String cellPhoneNumber, String password, String clientId, String appVersion, String phoneAttributes, String androidDeviceToken)
  {
    try
    {
      // phoneType=android_aunt is literal text, not a placeholder, so it has no map entry; each of
      // the other six placeholders needs a matching key below.
      String url = this.rootUrl.concat("/sessionAction.do?action=loginAuntByPassword&cellPhoneNumber={cellPhoneNumber}&password={password}&clientId={clientId}&phoneType=android_aunt&appVersion={appVersion}&phoneAttributes={phoneAttributes}&androidDeviceToken={androidDeviceToken}");

      Map vars = new HashMap();

      vars.put("password", password);

      vars.put("appVersion", appVersion);

      vars.put("phoneAttributes", phoneAttributes);

      vars.put("androidDeviceToken", androidDeviceToken);

      vars.put("clientId", clientId);

      vars.put("cellPhoneNumber", cellPhoneNumber);

      // The login data is sent only in the query string, since the request entity is null.
      return (String)this.restTemplate.exchange(url, HttpMethod.POST, null, String.class, vars).getBody();
    }
    catch (NestedRuntimeException nre)
    {
      if (this.restErrorHandler != null) {
        this.restErrorHandler.onRestClientExceptionThrown(nre);
      }
      else {
        throw nre;
      }
    }
    // null means the login request failed and the handler was told.
    return null;
  }
}

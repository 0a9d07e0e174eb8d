/*
 * Implements SysConfigClient's three calls: logging an access, fetching aunt start-up data and
 * recording a GPS position. Each method concatenates its action path onto rootUrl, puts every
 * argument into a map under its placeholder name, and POSTs with no body through one shared
 * RestTemplate that has a String converter. The methods share only rootUrl, the template and the
 * optional error handler. A caught NestedRuntimeException goes to the handler, and null is
 * returned; with no handler set, it is rethrown.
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

public final class SysConfigClient_
  implements SysConfigClient
{
  private String rootUrl = "http://api.backend.example:6080/HomeAssistService";
  private RestTemplate restTemplate;
  private RestErrorHandler restErrorHandler;

  public SysConfigClient_(Context context)
  {
    this.restTemplate = new RestTemplate();
    this.restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
  }

  public void setRestErrorHandler(RestErrorHandler restErrorHandler)
  {
    this.restErrorHandler = restErrorHandler;
  }

  public String addAccessLog(String sessionToken, String phoneType, String appVersion, String phoneAttributes, String carrier)
  {
    try
    {
      // The URL has five placeholders, and each one must have a key of the same name in vars.
      String url = this.rootUrl.concat("/userAccessLogAction.do?action=addAccessLog&sessionToken={sessionToken}&phoneType={phoneType}&appVersion={appVersion}&phoneAttributes={phoneAttributes}&carrier={carrier}");

      Map vars = new HashMap();

      vars.put("phoneType", phoneType);

      vars.put("appVersion", appVersion);

      vars.put("phoneAttributes", phoneAttributes);

      vars.put("carrier", carrier);

      vars.put("sessionToken", sessionToken);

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
    return null;
  }

  public String getAppStartupDataAunt(String sessionToken, String clientId)
  {
    try
    {
      // Only sessionToken and clientId are sent; both are bound by name.
      String url = this.rootUrl.concat("/systemConfigAction.do?action=getAppStartupDataAunt&sessionToken={sessionToken}&clientId={clientId}");

      Map vars = new HashMap();

      vars.put("clientId", clientId);

      vars.put("sessionToken", sessionToken);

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
    return null;
  }

  public String recordGps(String sessionToken, double longitude, double latitude)
  {
    try
    {
      String url = this.rootUrl.concat("/userGpsAction.do?action=recordGps&sessionToken={sessionToken}&longitude={longitude}&latitude={latitude}");

      Map vars = new HashMap();

      // The doubles are autoboxed to Double and written as text on expansion, so 121.47 becomes
      // "121.47", while a magnitude below 0.001 becomes scientific form such as "1.0E-4".
      vars.put("latitude", latitude);

      vars.put("sessionToken", sessionToken);

      vars.put("longitude", longitude);

      // Same request path as the other two methods: a query-only POST returning the body text.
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
    // Reached only when a handler consumed the error, so a null return means the GPS fix was not
    // confirmed.
    return null;
  }
}

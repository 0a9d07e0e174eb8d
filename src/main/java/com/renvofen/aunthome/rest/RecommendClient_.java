/*
 * Implements RecommendClient.recommend. It fills the five placeholders of the recommendAction.do
 * URL from a name-keyed map, POSTs with an empty body through its own RestTemplate and returns the
 * body text. A caught NestedRuntimeException is passed to the handler, and null is returned; with
 * no handler set, it is rethrown.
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

public final class RecommendClient_
  implements RecommendClient
{
  private String rootUrl = "http://api.backend.example:6080/HomeAssistService";
  private RestTemplate restTemplate;
  private RestErrorHandler restErrorHandler;

  public RecommendClient_(Context context)
  {
    this.restTemplate = new RestTemplate();
    this.restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
  }

  public void setRestErrorHandler(RestErrorHandler restErrorHandler)
  {
    this.restErrorHandler = restErrorHandler;
  }

  public String recommend(String type, String phone, String idCard, String opFlag, String sessionToken)
  {
    try
    {
      String url = this.rootUrl.concat("/recommendAction.do?action=recommend&type={type}&phone={phone}&idCard={idCard}&opFlag={opFlag}&sessionToken={sessionToken}");

      // Every key must match a placeholder name. The puts below follow a different order than the
      // URL, which is harmless because lookup is by name.
      Map vars = new HashMap();

      vars.put("phone", phone);

      vars.put("idCard", idCard);

      vars.put("opFlag", opFlag);

      vars.put("sessionToken", sessionToken);

      vars.put("type", type);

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
    // Returned only after the handler has consumed an error.
    return null;
  }
}

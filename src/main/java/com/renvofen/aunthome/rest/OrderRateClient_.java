/*
 * Implements OrderRateClient's only call. It fills the searchAuntCurMonthRate path under rootUrl
 * with the session token, POSTs it with no body and returns the response text. A caught
 * NestedRuntimeException goes to the handler set by setRestErrorHandler, and null is returned;
 * with no handler, it is rethrown.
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

public final class OrderRateClient_
  implements OrderRateClient
{
  private String rootUrl = "http://api.backend.example:6080/HomeAssistService";
  private RestTemplate restTemplate;
  private RestErrorHandler restErrorHandler;

  public OrderRateClient_(Context context)
  {
    this.restTemplate = new RestTemplate();
    this.restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
  }

  public void setRestErrorHandler(RestErrorHandler restErrorHandler)
  {
    this.restErrorHandler = restErrorHandler;
  }

  public String searchAuntCurMonthRate(String sessionToken)
  {
    try
    {
      String url = this.rootUrl.concat("/orderRateAction.do?action=searchAuntCurMonthRate&sessionToken={sessionToken}");

      Map vars = new HashMap();

      vars.put("sessionToken", sessionToken);

      // This is a query-only POST in which the token is bound to {sessionToken} by key name.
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
    // null signals that the handler received an error rather than that the server returned
    // nothing.
    return null;
  }
}

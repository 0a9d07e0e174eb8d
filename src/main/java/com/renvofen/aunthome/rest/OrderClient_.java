/*
 * Calls the HomeAssistService order actions for an aunt's session, with one method for each action
 * of orderForAuntAction.do. Each method appends a URL template to rootUrl and fills the template's
 * placeholders from a map keyed by placeholder name. It then sends a POST with no body through the
 * shared RestTemplate and returns the response body as a String. A NestedRuntimeException goes to
 * the handler set through setRestErrorHandler, and the method then returns null; if no handler is
 * set, the exception is rethrown to the caller.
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

public final class OrderClient_
  implements OrderClient
{
  /**
   * Prefix for every request path below. The paths are joined with concat and each starts with
   * "/", so this value must not end with a slash or the URL would contain "//".
   */
  private String rootUrl = "http://api.backend.example:6080/HomeAssistService";
  /**
   * Built once in the constructor and shared by every request made through this instance.
   */
  private RestTemplate restTemplate;
  /**
   * Stays null until setRestErrorHandler is called, and while it is null every caught request
   * error is rethrown.
   */
  private RestErrorHandler restErrorHandler;

  public OrderClient_(Context context)
  {
    this.restTemplate = new RestTemplate();
    // Appends a String converter to the end of the template's converter list so that responses
    // requested as String.class can be read as text.
    this.restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
  }

  public void setRestErrorHandler(RestErrorHandler restErrorHandler)
  {
    // Replaces any earlier handler. Passing null brings back the rethrow path, so the handler must
    // be set before requests if errors should not propagate.
    this.restErrorHandler = restErrorHandler;
  }

  /**
   * 获取保姆订单首页的数据JSON
   */
  public String getAuntOrderIndexModel(String sessionToken)
  {
    try
    {
      // {sessionToken} is filled by name from vars, so the map key must spell the placeholder
      // exactly.
      String url = this.rootUrl.concat("/orderForAuntAction.do?action=getAuntOrderIndexModel&sessionToken={sessionToken}");

      Map vars = new HashMap();

      vars.put("sessionToken", sessionToken);

      // The null request entity means the POST carries no body and no extra headers; all data
      // travels in the query string, and getBody() is the text the String converter read.
      return (String)this.restTemplate.exchange(url, HttpMethod.POST, null, String.class, vars).getBody();
    }
    catch (NestedRuntimeException nre)
    {
      // Catches only NestedRuntimeException. When a handler is present, the error is reported to
      // it and control falls through to return null.
      if (this.restErrorHandler != null) {
        this.restErrorHandler.onRestClientExceptionThrown(nre);
      }
      else {
        throw nre;
      }
    }
    // Reached only after the handler has taken an error, so callers must treat null as a failed
    // request.
    return null;
  }

  /**
   * 获取保姆需要知道的订单
   */
  public String searchAuntNeedKnowOrder(String sessionToken)
  {
    try
    {
      String url = this.rootUrl.concat("/orderForAuntAction.do?action=searchAuntNeedKnowOrder&sessionToken={sessionToken}");

      Map vars = new HashMap();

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

  /**
   * 获取保姆3天内的订单
   */
  public String searchAuntNear3DayOrder(String sessionToken)
  {
    try
    {
      String url = this.rootUrl.concat("/orderForAuntAction.do?action=searchAuntNear3DayOrder&sessionToken={sessionToken}");

      Map vars = new HashMap();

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

  /**
   * 获取保姆的订单详情
   */
  public String getOrderDetailForAunt(String orderId, String sessionToken)
  {
    try
    {
      // The URL has two placeholders, both filled by name, so the order of the put calls below
      // does not matter.
      String url = this.rootUrl.concat("/orderForAuntAction.do?action=getOrderDetailForAunt&orderId={orderId}&sessionToken={sessionToken}");

      Map vars = new HashMap();

      vars.put("orderId", orderId);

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

  /**
   * 获取保姆当月的订单
   */
  public String searchAuntCurMonthOrder(String sessionToken)
  {
    try
    {
      String url = this.rootUrl.concat("/orderForAuntAction.do?action=searchAuntCurMonthOrder&sessionToken={sessionToken}");

      Map vars = new HashMap();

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

  /**
   * 保姆已经知道了这些订单
   */
  public String auntIknowOrder(String orderIds, String sessionToken)
  {
    try
    {
      // orderIds goes out as one string value; the caller decides how several ids are joined, and
      // the text is passed through unchanged.
      String url = this.rootUrl.concat("/orderForAuntAction.do?action=auntIknowOrder&orderIds={orderIds}&sessionToken={sessionToken}");

      Map vars = new HashMap();

      vars.put("orderIds", orderIds);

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

  /**
   * 获取保姆超出3天的订单
   */
  public String searchAuntBeyond3DayOrder(String sessionToken)
  {
    try
    {
      String url = this.rootUrl.concat("/orderForAuntAction.do?action=searchAuntBeyond3DayOrder&sessionToken={sessionToken}");

      Map vars = new HashMap();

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

  /**
   * 推进保姆处理订单的状态
   */
  public String forwardAuntProcessState(String orderId, String auntProcessState, String sessionToken)
  {
    try
    {
      // The URL has three placeholders. auntProcessState is a plain string that the server
      // interprets.
      String url = this.rootUrl.concat("/orderForAuntAction.do?action=forwardAuntProcessState&orderId={orderId}&auntProcessState={auntProcessState}&sessionToken={sessionToken}");

      Map vars = new HashMap();

      vars.put("orderId", orderId);

      vars.put("auntProcessState", auntProcessState);

      vars.put("sessionToken", sessionToken);

      // Uses the same request path as the other methods, so an error here is handled the same way:
      // handler and null, or rethrow.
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
}

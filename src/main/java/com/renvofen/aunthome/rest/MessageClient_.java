/*
 * Implements MessageClient on its own RestTemplate, following the same request pattern as the aunt
 * client. Arguments go into a name-keyed map and are expanded into the root URL plus the path.
 * Each request is a POST with no body, and the response text is returned. A NestedRuntimeException
 * goes to the RestErrorHandler and the method returns null when a handler is set; with no handler,
 * it is rethrown. Each instance keeps its own template and handler, so a handler set here does not
 * reach AuntClient_.
 */
package com.renvofen.aunthome.rest;

import android.content.Context;

import java.util.HashMap;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class MessageClient_
    implements MessageClient
{

    /**
     * Used by all three methods; the only converter added is the String one from the constructor.
     */
    private RestTemplate restTemplate;
    private String rootUrl;
    private RestErrorHandler restErrorHandler;

    /**
     * Appends a StringHttpMessageConverter after the template's defaults so String responses are
     * read as text.
     */
    public MessageClient_(Context context) {
        rootUrl = "http://service.example:6080/HomeAssistService";
        restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public String getUnreadMessageCnt(String sessionToken) {
        try {
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("sessionToken", sessionToken);
            // Example: token "t1" becomes rootUrl +
            // "/userMessageAction.do?action=getUnreadMsgCntObj&sessionToken=t1"; note that the
            // action name differs from the method name.
            final ResponseEntity<String> responseEntity = restTemplate.exchange(rootUrl.concat("/userMessageAction.do?action=getUnreadMsgCntObj&sessionToken={sessionToken}"), HttpMethod.POST, null, String.class, urlVariables);
            return responseEntity.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler!= null) {
                // Once the handler returns, the method falls through and returns null.
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw (e);
            }
        }
        return null;
    }

    @Override
    public String searchAndSetUnreadMessage(String sessionToken, String msgType) {
        try {
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            // msgType is put first but is expanded by name, so it still follows sessionToken in
            // the query.
            urlVariables.put("msgType", msgType);
            urlVariables.put("sessionToken", sessionToken);
            final ResponseEntity<String> responseEntity = restTemplate.exchange(rootUrl.concat("/userMessageAction.do?action=searchAndSetUnreadMessage&sessionToken={sessionToken}&msgType={msgType}"), HttpMethod.POST, null, String.class, urlVariables);
            return responseEntity.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw (e);
            }
        }
        return null;
    }

    @Override
    public String searchAuntScrollMessage(String sessionToken) {
        try {
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("sessionToken", sessionToken);
            final ResponseEntity<String> responseEntity = restTemplate.exchange(rootUrl.concat("/userMessageAction.do?action=searchAuntScrollMessage&sessionToken={sessionToken}"), HttpMethod.POST, null, String.class, urlVariables);
            return responseEntity.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw (e);
            }
        }
        return null;
    }

}

/*
 * Declares three message calls on the same HomeAssistService root as the other clients; each @Post
 * path takes its placeholder values from the like-named parameters and returns the raw response
 * text, while RestClientErrorHandling lets a handler absorb failures.
 */
package com.renvofen.aunthome.rest;

import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.springframework.http.converter.StringHttpMessageConverter;

@Rest(converters = {StringHttpMessageConverter.class}, rootUrl = "http://service.example:6080/HomeAssistService")
public interface MessageClient extends RestClientErrorHandling {

    @Post("/userMessageAction.do?action=getUnreadMsgCntObj&sessionToken={sessionToken}")
    String getUnreadMessageCnt(String sessionToken);

    @Post("/userMessageAction.do?action=searchAndSetUnreadMessage&sessionToken={sessionToken}&msgType={msgType}")
    String searchAndSetUnreadMessage(String sessionToken, String msgType);

    @Post("/userMessageAction.do?action=searchAuntScrollMessage&sessionToken={sessionToken}")
    String searchAuntScrollMessage(String sessionToken);

}

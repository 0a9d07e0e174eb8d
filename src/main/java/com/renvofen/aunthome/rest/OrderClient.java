/*
 * Declares the order calls against the same service root as the other clients. Each @Post path
 * fills its {name} placeholders from the like-named parameters and returns the response body as a
 * String. Several searches send only the session token.
 */
package com.renvofen.aunthome.rest;

import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.springframework.http.converter.StringHttpMessageConverter;

@Rest(converters = {StringHttpMessageConverter.class}, rootUrl = "http://service.example:6080/HomeAssistService")
public interface OrderClient extends RestClientErrorHandling {

    @Post("/orderForAuntAction.do?action=getAuntOrderIndexModel&sessionToken={sessionToken}")
    String getAuntOrderIndexModel(String sessionToken);

    @Post("/orderForAuntAction.do?action=searchAuntNeedKnowOrder&sessionToken={sessionToken}")
    String searchAuntNeedKnowOrder(String sessionToken);

    @Post("/orderForAuntAction.do?action=getOrderDetailForAunt&orderId={orderId}&sessionToken={sessionToken}")
    String getOrderDetailForAunt(String orderId, String sessionToken);

    // orderIds is one String sent as a single query value, so several ids have to be joined before
    // the call.
    @Post("/orderForAuntAction.do?action=auntIknowOrder&orderIds={orderIds}&sessionToken={sessionToken}")
    String auntIknowOrder(String orderIds, String sessionToken);

    // orderId and auntProcessState are both passed as strings, with no check on this side.
    @Post("/orderForAuntAction.do?action=forwardAuntProcessState&orderId={orderId}&auntProcessState={auntProcessState}&sessionToken={sessionToken}")
    String forwardAuntProcessState(String orderId, String auntProcessState, String sessionToken);

    @Post("/orderForAuntAction.do?action=searchAuntNear3DayOrder&sessionToken={sessionToken}")
    String searchAuntNear3DayOrder(String sessionToken);

    @Post("/orderForAuntAction.do?action=searchAuntBeyond3DayOrder&sessionToken={sessionToken}")
    String searchAuntBeyond3DayOrder(String sessionToken);

    @Post("/orderForAuntAction.do?action=searchAuntCurMonthOrder&sessionToken={sessionToken}")
    String searchAuntCurMonthOrder(String sessionToken);

}

package com.renvofen.aunthome.rest;

import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.springframework.http.converter.StringHttpMessageConverter;

//订单评价相关
@Rest(rootUrl="http://api.backend.example:6080/HomeAssistService", converters={StringHttpMessageConverter.class})
public abstract interface OrderRateClient extends RestClientErrorHandling
{

	/*
	 * 获得保姆当月的评价
	 * 参数：sessionToken
	 * 返回：json
	 */
	@Post("/orderRateAction.do?action=searchAuntCurMonthRate&sessionToken={sessionToken}")//当月评价
	String searchAuntCurMonthRate(String sessionToken);


}

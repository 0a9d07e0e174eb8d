/*
 * Declares the aunt-side calls to the HomeAssistService backend as annotated methods. Each @Post
 * path is appended to rootUrl, and every {name} placeholder is filled from the method parameter
 * with the same name. The response body comes back unparsed as a String through
 * StringHttpMessageConverter. No method declares a request body, so every input, the session token
 * included, travels in the query string. Extending RestClientErrorHandling adds
 * setRestErrorHandler, which lets a caller send request failures to a handler instead of having
 * them thrown.
 */
package com.renvofen.aunthome.rest;

import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.springframework.http.converter.StringHttpMessageConverter;

@Rest(converters = {StringHttpMessageConverter.class}, rootUrl = "http://service.example:6080/HomeAssistService")
public interface AuntClient extends RestClientErrorHandling {

    // weekIndex is the only non-String parameter; it is written as its decimal text, so weekIndex
    // 2 becomes weekIndex=2 in the query.
    @Post("/userAuntHoursAction.do?action=getAuntWeekLeaveRequest&weekIndex={weekIndex}&sessionToken={sessionToken}")
    String getAuntWeekLeaveRequest(int weekIndex, String sessionToken);

    @Post("/auntMoneyAction.do?action=getAuntIncome&sessionToken={sessionToken}")
    String getAuntIncome(String sessionToken);

    @Post("/userAuntAction.do?action=getAuntSelfInfo&sessionToken={sessionToken}")
    String getAuntSelfInfo(String sessionToken);

    @Post("/userAuntHoursAction.do?action=searchAuntHoursForSet&sessionToken={sessionToken}")
    String searchAuntHoursForSet(String sessionToken);

    @Post("/userAuntAction.do?action=withdrawCash&settlementMonth={settlementMonth}&settlementWeek={settlementWeek}&sessionToken={sessionToken}")
    String withdrawCash(String settlementMonth, String settlementWeek, String sessionToken);

    @Post("/userAuntAction.do?action=getAuntMonthStatistics&month={month}&sessionToken={sessionToken}")
    String getAuntMonthStatistics(String month, String sessionToken);

    @Post("/recommendAction.do?action=recommend&type={type}&phone={phone}&idCard={idCard}&sessionToken={sessionToken}")
    String recommend(String type, String phone, String idCard, String sessionToken);

    // The one call with no sessionToken; it sends only the phone number and clientId.
    @Post("/auntAppClientIdAction.do?action=registerAuntPhone&phoneNum={phoneNum}&clientId={clientId}")
    String registerAuntPhone(String phoneNum, String clientId);

    @Post("/userAuntHoursAction.do?action=searchNotSetDateListForAunt&sessionToken={sessionToken}")
    String searchNotSetDateListForAunt(String sessionToken);

    @Post("/userAuntHoursAction.do?action=auntRequestLeave&dateStr={dateStr}&dayPart={dayPart}&opFlag={opFlag}&sessionToken={sessionToken}")
    String auntRequestLeave(String dateStr, String dayPart, String opFlag, String sessionToken);

    @Post("/userAuntAction.do?action=getAuntIncomeHist&sessionToken={sessionToken}")
    String getAuntIncomeHist(String sessionToken);

    // updateHoursByAunt and setHoursByAunt send the same three values to different actions, but
    // sessionToken is the second argument here and the last one in setHoursByAunt, so each caller
    // must match its own signature.
    @Post("/userAuntHoursAction.do?action=updateHoursByAunt&&dateStr={dateStr}&sessionToken={sessionToken}&hoursList={hoursList}")
    String updateHoursByAunt(String dateStr, String sessionToken, String hoursList);

    @Post("/userAuntHoursAction.do?action=setHoursByAunt&dateStr={dateStr}&hoursList={hoursList}&sessionToken={sessionToken}")
    String setHoursByAunt(String dateStr, String hoursList, String sessionToken);

    @Post("/auntMoneyAction.do?action=getAuntIncomeDetail&itemCode={itemCode}&sessionToken={sessionToken}")
    String getAuntIncomeDetail(String itemCode, String sessionToken);

    @Post("/auntDeviceAction.do?action=searchListOfAunt&sessionToken={sessionToken}")
    String searchListOfAunt(String sessionToken);

    @Post("/userAuntHoursAction.do?action=getDayHoursForSet&dateStr={dateStr}&sessionToken={sessionToken}")
    String getDayHoursForSet(String dateStr, String sessionToken);

}

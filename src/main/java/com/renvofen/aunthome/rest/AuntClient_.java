/*
 * Implements AuntClient on a single Spring RestTemplate. Every method puts its arguments into a
 * map keyed by placeholder name, expands them into rootUrl plus that method's path, sends a POST
 * with no body and returns the response body as a String. All methods share one failure path. A
 * NestedRuntimeException goes to the RestErrorHandler if one has been set, and the method then
 * returns null; with no handler set, the exception is rethrown. The handler field is read on each
 * call, so setRestErrorHandler takes effect for calls made after it.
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

public final class AuntClient_
    implements AuntClient
{

    /**
     * Shared by every method; its converter list decides how each response body is read, so
     * changing converters here changes every call.
     */
    private RestTemplate restTemplate;
    /**
     * Each path starts with '/', and concat adds nothing between the two parts, so this base must
     * not end with a slash.
     */
    private String rootUrl;
    /**
     * Null until setRestErrorHandler is called; while it is null, request failures reach the
     * caller as exceptions.
     */
    private RestErrorHandler restErrorHandler;

    public AuntClient_(Context context) {
        rootUrl = "http://service.example:6080/HomeAssistService";
        restTemplate = new RestTemplate();
        // The template is built with its default converters, and this StringHttpMessageConverter
        // is appended after them.
        restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        // Passing null here brings back the rethrow behaviour for later calls.
        this.restErrorHandler = restErrorHandler;
    }

    /**
     * Example: weekIndex 3 and token "t1" expand to rootUrl +
     * "/userAuntHoursAction.do?action=getAuntWeekLeaveRequest&weekIndex=3&sessionToken=t1"; the
     * int is boxed into the map and written as its text.
     */
    @Override
    public String getAuntWeekLeaveRequest(int weekIndex, String sessionToken) {
        try {
            // Placeholders are resolved by key name, not by insertion order. Each key must match a
            // {name} in the path exactly. A missing key makes template expansion fail with an
            // IllegalArgumentException, which is not caught below.
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("weekIndex", weekIndex);
            urlVariables.put("sessionToken", sessionToken);
            // The request entity is null, so the POST carries no body and no extra headers.
            // String.class picks a converter that reads the body as text. Under the template's
            // default error handler, 4xx and 5xx responses throw subclasses of RestClientException
            // instead of returning.
            final ResponseEntity<String> responseEntity = restTemplate.exchange(rootUrl.concat("/userAuntHoursAction.do?action=getAuntWeekLeaveRequest&weekIndex={weekIndex}&sessionToken={sessionToken}"), HttpMethod.POST, null, String.class, urlVariables);
            return responseEntity.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler!= null) {
                // If the handler returns normally, control falls through to return null. Callers
                // that install a handler must therefore treat null as a failed request.
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                // With no handler installed, the original exception propagates unchanged.
                throw (e);
            }
        }
        // Reached only when a handler absorbed the exception.
        return null;
    }

    @Override
    public String getAuntIncome(String sessionToken) {
        try {
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("sessionToken", sessionToken);
            final ResponseEntity<String> responseEntity = restTemplate.exchange(rootUrl.concat("/auntMoneyAction.do?action=getAuntIncome&sessionToken={sessionToken}"), HttpMethod.POST, null, String.class, urlVariables);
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
    public String getAuntSelfInfo(String sessionToken) {
        try {
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("sessionToken", sessionToken);
            final ResponseEntity<String> responseEntity = restTemplate.exchange(rootUrl.concat("/userAuntAction.do?action=getAuntSelfInfo&sessionToken={sessionToken}"), HttpMethod.POST, null, String.class, urlVariables);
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
    public String searchAuntHoursForSet(String sessionToken) {
        try {
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("sessionToken", sessionToken);
            final ResponseEntity<String> responseEntity = restTemplate.exchange(rootUrl.concat("/userAuntHoursAction.do?action=searchAuntHoursForSet&sessionToken={sessionToken}"), HttpMethod.POST, null, String.class, urlVariables);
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
    public String withdrawCash(String settlementMonth, String settlementWeek, String sessionToken) {
        try {
            // sessionToken is put first but is expanded by name, so it still ends up last in the
            // query after settlementMonth and settlementWeek.
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("sessionToken", sessionToken);
            urlVariables.put("settlementMonth", settlementMonth);
            urlVariables.put("settlementWeek", settlementWeek);
            final ResponseEntity<String> responseEntity = restTemplate.exchange(rootUrl.concat("/userAuntAction.do?action=withdrawCash&settlementMonth={settlementMonth}&settlementWeek={settlementWeek}&sessionToken={sessionToken}"), HttpMethod.POST, null, String.class, urlVariables);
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
    public String getAuntMonthStatistics(String month, String sessionToken) {
        try {
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("month", month);
            urlVariables.put("sessionToken", sessionToken);
            final ResponseEntity<String> responseEntity = restTemplate.exchange(rootUrl.concat("/userAuntAction.do?action=getAuntMonthStatistics&month={month}&sessionToken={sessionToken}"), HttpMethod.POST, null, String.class, urlVariables);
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

    /**
     * Example: type "A", phone "p", idCard "c" and token "t" produce
     * ...action=recommend&type=A&phone=p&idCard=c&sessionToken=t, whatever order the puts below
     * use.
     */
    @Override
    public String recommend(String type, String phone, String idCard, String sessionToken) {
        try {
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("phone", phone);
            urlVariables.put("idCard", idCard);
            urlVariables.put("sessionToken", sessionToken);
            urlVariables.put("type", type);
            final ResponseEntity<String> responseEntity = restTemplate.exchange(rootUrl.concat("/recommendAction.do?action=recommend&type={type}&phone={phone}&idCard={idCard}&sessionToken={sessionToken}"), HttpMethod.POST, null, String.class, urlVariables);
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

    /**
     * The only request in this class without a sessionToken; it still uses the same
     * handler-or-rethrow path.
     */
    @Override
    public String registerAuntPhone(String phoneNum, String clientId) {
        try {
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("clientId", clientId);
            urlVariables.put("phoneNum", phoneNum);
            final ResponseEntity<String> responseEntity = restTemplate.exchange(rootUrl.concat("/auntAppClientIdAction.do?action=registerAuntPhone&phoneNum={phoneNum}&clientId={clientId}"), HttpMethod.POST, null, String.class, urlVariables);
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
    public String searchNotSetDateListForAunt(String sessionToken) {
        try {
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("sessionToken", sessionToken);
            final ResponseEntity<String> responseEntity = restTemplate.exchange(rootUrl.concat("/userAuntHoursAction.do?action=searchNotSetDateListForAunt&sessionToken={sessionToken}"), HttpMethod.POST, null, String.class, urlVariables);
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

    /**
     * dateStr, dayPart and opFlag are sent as given; nothing checks them before the request.
     */
    @Override
    public String auntRequestLeave(String dateStr, String dayPart, String opFlag, String sessionToken) {
        try {
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("dateStr", dateStr);
            urlVariables.put("opFlag", opFlag);
            urlVariables.put("sessionToken", sessionToken);
            urlVariables.put("dayPart", dayPart);
            final ResponseEntity<String> responseEntity = restTemplate.exchange(rootUrl.concat("/userAuntHoursAction.do?action=auntRequestLeave&dateStr={dateStr}&dayPart={dayPart}&opFlag={opFlag}&sessionToken={sessionToken}"), HttpMethod.POST, null, String.class, urlVariables);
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
    public String getAuntIncomeHist(String sessionToken) {
        try {
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("sessionToken", sessionToken);
            final ResponseEntity<String> responseEntity = restTemplate.exchange(rootUrl.concat("/userAuntAction.do?action=getAuntIncomeHist&sessionToken={sessionToken}"), HttpMethod.POST, null, String.class, urlVariables);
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
    public String updateHoursByAunt(String dateStr, String sessionToken, String hoursList) {
        try {
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("dateStr", dateStr);
            // hoursList is a single String placed in the query string, so its whole content is
            // expanded into the URL like any other value.
            urlVariables.put("hoursList", hoursList);
            urlVariables.put("sessionToken", sessionToken);
            final ResponseEntity<String> responseEntity = restTemplate.exchange(rootUrl.concat("/userAuntHoursAction.do?action=updateHoursByAunt&&dateStr={dateStr}&sessionToken={sessionToken}&hoursList={hoursList}"), HttpMethod.POST, null, String.class, urlVariables);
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
    public String setHoursByAunt(String dateStr, String hoursList, String sessionToken) {
        try {
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("dateStr", dateStr);
            urlVariables.put("hoursList", hoursList);
            urlVariables.put("sessionToken", sessionToken);
            // Same keys as updateHoursByAunt but a different action, with hoursList placed before
            // sessionToken in the query.
            final ResponseEntity<String> responseEntity = restTemplate.exchange(rootUrl.concat("/userAuntHoursAction.do?action=setHoursByAunt&dateStr={dateStr}&hoursList={hoursList}&sessionToken={sessionToken}"), HttpMethod.POST, null, String.class, urlVariables);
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
    public String getAuntIncomeDetail(String itemCode, String sessionToken) {
        try {
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("itemCode", itemCode);
            urlVariables.put("sessionToken", sessionToken);
            final ResponseEntity<String> responseEntity = restTemplate.exchange(rootUrl.concat("/auntMoneyAction.do?action=getAuntIncomeDetail&itemCode={itemCode}&sessionToken={sessionToken}"), HttpMethod.POST, null, String.class, urlVariables);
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
    public String searchListOfAunt(String sessionToken) {
        try {
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("sessionToken", sessionToken);
            // This request goes to a different action class from the other calls, still under the
            // same rootUrl.
            final ResponseEntity<String> responseEntity = restTemplate.exchange(rootUrl.concat("/auntDeviceAction.do?action=searchListOfAunt&sessionToken={sessionToken}"), HttpMethod.POST, null, String.class, urlVariables);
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
    public String getDayHoursForSet(String dateStr, String sessionToken) {
        try {
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("dateStr", dateStr);
            urlVariables.put("sessionToken", sessionToken);
            final ResponseEntity<String> responseEntity = restTemplate.exchange(rootUrl.concat("/userAuntHoursAction.do?action=getDayHoursForSet&dateStr={dateStr}&sessionToken={sessionToken}"), HttpMethod.POST, null, String.class, urlVariables);
            // On success the body is returned directly; only the catch path can reach the trailing
            // return null.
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

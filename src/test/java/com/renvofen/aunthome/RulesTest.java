/*
 * Checks two helpers without Android: RestUtil.getResult, which turns a response body into a
 * RestResult, and ValidateUtil.isPhoneNum. Return code 0 is success, any other code is an error
 * carrying returnMessage, and 201 and 202 also mark a forced logout.
 */
package com.renvofen.aunthome;

import static org.junit.Assert.*;

import com.renvofen.aunthome.model.RestResult;
import com.renvofen.aunthome.support.utils.RestUtil;
import com.renvofen.aunthome.support.utils.ValidateUtil;

import org.junit.Test;

public class RulesTest {

    @Test
    public void restResultFromResponse() {
        RestResult ok = RestUtil.getResult("{\"returnCode\":0,\"returnMessage\":\"\",\"data\":{}}");
        assertFalse(ok.isError());
        assertEquals(0, ok.getReturnCode());

        RestResult err = RestUtil.getResult("{\"returnCode\":1,\"returnMessage\":\"密码错误\"}");
        assertTrue(err.isError());
        assertEquals("密码错误", err.getMessage());
        assertFalse(err.getIsLogout());
        assertTrue(RestUtil.getResult("{\"returnCode\":201,\"returnMessage\":\"\"}").getIsLogout());
        assertTrue(RestUtil.getResult("{\"returnCode\":202,\"returnMessage\":\"\"}").getIsLogout());

        // Null, empty, non-JSON and a body without returnMessage all fall back to code -1, an
        // error that never logs out.
        for (String bad : new String[] { null, "", "<html>", "{\"returnCode\":0}" }) {
            RestResult r = RestUtil.getResult(bad);
            assertTrue(r.isError());
            assertEquals(-1, r.getReturnCode());
            assertFalse(r.getIsLogout());
        }
    }

    @Test
    public void phoneNumbers() {
        for (String ok : new String[] { "13800000001", "15912345678", "18600000000" })
            assertTrue(ok, ValidateUtil.isPhoneNum(ok));
        // Rejected: 10 or 12 digits, a letter, and the prefixes 14, 10 or 2.
        for (String bad : new String[] { null, "", "1380000000", "138000000011", "14800000001", "10800000001",
                "23800000001", "1380000000a" })
            assertFalse(bad, ValidateUtil.isPhoneNum(bad));
    }
}

/*
 * Turns JSON text into Java objects through one shared Jackson ObjectMapper that ignores unknown
 * properties and tolerates empty beans. getInstance creates both the singleton and the mapper on
 * first use. The two parse methods then read through that mapper and turn any parsing failure into
 * a logged RuntimeException.
 */
package com.renvofen.aunthome.support.utils;

import java.util.ArrayList;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.type.JavaType;

public class JacksonUtil {

    private static JacksonUtil instance;
    /**
     * This is static and created only inside getInstance, so the parse methods work only after
     * getInstance has run once.
     */
    private static ObjectMapper mapper;

    //region 初始化
    public static JacksonUtil getInstance() {
        if (instance == null) {
            instance = new JacksonUtil();
        }
        if (mapper == null) {
            mapper = new ObjectMapper();
            // 反序列化的时候如果多了其他属性,不抛出异常
            mapper.disable(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES);
            // 序列化空对象时不抛出异常
            mapper.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
        }
        return instance;
    }
    //endregion

    //region json字符串转为实体
    public <T> T json2Obj(String json, Class<T> clazz) {
        T result;
        try {
            result = mapper.readValue(json, clazz);
        } catch (Exception e) {
            MyLog.w("TAG_EXCEPTION",e.getMessage());
            throw new RuntimeException("解析json错误");
        }
        return result;
    }
    //endregion

    //region json字符串转为实体列表
    public <T> ArrayList<T> json2ArrayList(String json, Class<T> clazz) {
        ArrayList<T> result;
        try {
            JavaType javaType;
            // This builds the full type ArrayList<clazz>, because ArrayList.class alone would
            // leave Jackson without an element type. For example, clazz = PhoneModel gives
            // ArrayList<PhoneModel>.
            javaType = (mapper.getTypeFactory()).constructParametricType(ArrayList.class, clazz);
            result = mapper.readValue(json, javaType);
        } catch (Exception e) {
            MyLog.w("TAG_EXCEPTION",e.getMessage());
            throw new RuntimeException("解析json错误");
        }
        return result;
    }
    //endregion
}

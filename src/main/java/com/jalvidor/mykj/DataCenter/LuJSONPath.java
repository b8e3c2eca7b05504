package com.jalvidor.mykj.DataCenter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSONPath工具类，用于解析和操作JSON路径
 * 支持通过.分隔的路径访问嵌套JSON对象的值
 */
public class LuJSONPath {

    /**
     * 根据JSONPath路径获取值
     * @param jsonData 要解析的JSON对象
     * @param path JSON路径，使用.分隔，如 "a.b.c"
     * @return 路径指向的值，如果路径不存在则返回null
     */
    public static Object getValue(JSONObject jsonData, String path) {
        // A null object, null path or empty path all give null.
        if (jsonData == null || path == null || path.isEmpty()) {
            return null;
        }
        
        // 分割路径
        String[] keys = path.split("\\.");
        Object current = jsonData;
        
        // 逐层解析路径
        for (String key : keys) {
            // Traversal stops with null as soon as a step reaches a non-object value, such as
            // "a.b" when "a" holds an array.
            if (current instanceof JSONObject) {
                JSONObject jsonObj = (JSONObject) current;
                // A JSON null is stored as JSONObject.NULL, which is not Java null, so it is
                // returned as a value rather than treated as missing.
                current = jsonObj.opt(key);
                if (current == null) {
                    return null;
                }
            } else {
                return null;
            }
        }
        
        return current;
    }
    
    /**
     * 根据JSONPath路径获取布尔值
     * @param jsonData 要解析的JSON对象
     * @param path JSON路径，使用.分隔，如 "a.b.c"
     * @return 路径指向的布尔值，如果路径不存在或值不是布尔值则返回false
     */
    public static boolean isTrue(JSONObject jsonData, String path) {
        return isTrue(jsonData, path, false);
    }
    
    /**
     * 根据JSONPath路径获取布尔值
     * @param jsonData 要解析的JSON对象
     * @param path JSON路径，使用.分隔，如 "a.b.c"
     * @param defaultValue 默认值
     * @return 路径指向的布尔值，如果路径不存在或值不是布尔值则返回defaultValue
     */
    public static boolean isTrue(JSONObject jsonData, String path, boolean defaultValue) {
        if (jsonData == null) {
            return defaultValue;
        }
        
        Object value = getValue(jsonData, path);
        
        // 如果值为字符串类型，尝试转换为布尔值
        if (value instanceof String) {
            // Any other string, such as "yes", gives false, not defaultValue; the default is used
            // only for missing or non-string, non-boolean values.
            return "true".equalsIgnoreCase((String) value);
        } else if (value instanceof Boolean) {
            return (Boolean) value;
        }
        
        return defaultValue;
    }
    
    /**
     * 根据JSONPath路径获取字符串值
     * @param jsonData 要解析的JSON对象
     * @param path JSON路径，使用.分隔，如 "a.b.c"
     * @return 路径指向的字符串值，如果路径不存在则返回空字符串
     */
    public static String getString(JSONObject jsonData, String path) {
        return getString(jsonData, path, "");
    }
    
    /**
     * 根据JSONPath路径获取字符串值
     * @param jsonData 要解析的JSON对象
     * @param path JSON路径，使用.分隔，如 "a.b.c"
     * @param defaultValue 默认值
     * @return 路径指向的字符串值，如果路径不存在则返回defaultValue
     */
    public static String getString(JSONObject jsonData, String path, String defaultValue) {
        if (jsonData == null) {
            return defaultValue;
        }
        
        Object value = getValue(jsonData, path);
        // Non-string values are converted with toString: 12 gives "12", a nested object gives its
        // JSON text, and a JSON null gives "null".
        return value != null ? value.toString() : defaultValue;
    }
    
    /**
     * 根据JSONPath路径获取整数值
     * @param jsonData 要解析的JSON对象
     * @param path JSON路径，使用.分隔，如 "a.b.c"
     * @return 路径指向的整数值，如果路径不存在或值不是数字类型则返回0
     */
    public static int getInt(JSONObject jsonData, String path) {
        return getInt(jsonData, path, 0);
    }
    
    /**
     * 根据JSONPath路径获取整数值
     * @param jsonData 要解析的JSON对象
     * @param path JSON路径，使用.分隔，如 "a.b.c"
     * @param defaultValue 默认值
     * @return 路径指向的整数值，如果路径不存在或值不是数字类型则返回defaultValue
     */
    public static int getInt(JSONObject jsonData, String path, int defaultValue) {
        if (jsonData == null) {
            return defaultValue;
        }
        
        Object value = getValue(jsonData, path);
        if (value instanceof Number) {
            // intValue truncates, so 3.9 gives 3. The string "3.9" is read as its whole part too.
            return ((Number) value).intValue();
        } else if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).replaceFirst("\\.\\d*$", ""));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        
        return defaultValue;
    }
    
    /**
     * 根据JSONPath路径获取长整型值
     * @param jsonData 要解析的JSON对象
     * @param path JSON路径，使用.分隔，如 "a.b.c"
     * @return 路径指向的长整型值，如果路径不存在或值不是数字类型则返回0
     */
    public static long getLong(JSONObject jsonData, String path) {
        return getLong(jsonData, path, 0L);
    }
    
    /**
     * 根据JSONPath路径获取长整型值
     * @param jsonData 要解析的JSON对象
     * @param path JSON路径，使用.分隔，如 "a.b.c"
     * @param defaultValue 默认值
     * @return 路径指向的长整型值，如果路径不存在或值不是数字类型则返回defaultValue
     */
    public static long getLong(JSONObject jsonData, String path, long defaultValue) {
        if (jsonData == null) {
            return defaultValue;
        }
        
        Object value = getValue(jsonData, path);
        if (value instanceof Number) {
            // Same rules as getInt: a numeric value is truncated, and a decimal string falls back
            // to defaultValue.
            return ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        
        return defaultValue;
    }
    
    /**
     * 根据JSONPath路径获取双精度浮点数值
     * @param jsonData 要解析的JSON对象
     * @param path JSON路径，使用.分隔，如 "a.b.c"
     * @return 路径指向的双精度浮点数值，如果路径不存在或值不是数字类型则返回0.0
     */
    public static double getDouble(JSONObject jsonData, String path) {
        return getDouble(jsonData, path, 0.0);
    }
    
    /**
     * 根据JSONPath路径获取双精度浮点数值
     * @param jsonData 要解析的JSON对象
     * @param path JSON路径，使用.分隔，如 "a.b.c"
     * @param defaultValue 默认值
     * @return 路径指向的双精度浮点数值，如果路径不存在或值不是数字类型则返回defaultValue
     */
    public static double getDouble(JSONObject jsonData, String path, double defaultValue) {
        if (jsonData == null) {
            return defaultValue;
        }
        
        Object value = getValue(jsonData, path);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        
        return defaultValue;
    }
    
    /**
     * 根据JSONPath路径获取布尔值（与isTrue方法功能相同，作为补充）
     * @param jsonData 要解析的JSON对象
     * @param path JSON路径，使用.分隔，如 "a.b.c"
     * @return 路径指向的布尔值，如果路径不存在或值不是布尔值则返回false
     */
    public static boolean getBoolean(JSONObject jsonData, String path) {
        return getBoolean(jsonData, path, false);
    }
    
    /**
     * 根据JSONPath路径获取布尔值（与isTrue方法功能相同，作为补充）
     * @param jsonData 要解析的JSON对象
     * @param path JSON路径，使用.分隔，如 "a.b.c"
     * @param defaultValue 默认值
     * @return 路径指向的布尔值，如果路径不存在或值不是布尔值则返回defaultValue
     */
    public static boolean getBoolean(JSONObject jsonData, String path, boolean defaultValue) {
        if (jsonData == null) {
            return defaultValue;
        }
        
        Object value = getValue(jsonData, path);
        // Gives the same result as isTrue for every input.
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof String) {
            return "true".equalsIgnoreCase((String) value);
        }
        
        return defaultValue;
    }
    
    /**
     * 根据JSONPath路径获取JSON对象
     * @param jsonData 要解析的JSON对象
     * @param path JSON路径，使用.分隔，如 "a.b.c"
     * @return 路径指向的JSON对象，如果路径不存在或值不是JSON对象则返回null
     */
    public static JSONObject getJSONObject(JSONObject jsonData, String path) {
        return getJSONObject(jsonData, path, null);
    }
    
    /**
     * 根据JSONPath路径获取JSON对象
     * @param jsonData 要解析的JSON对象
     * @param path JSON路径，使用.分隔，如 "a.b.c"
     * @param defaultValue 默认值
     * @return 路径指向的JSON对象，如果路径不存在或值不是JSON对象则返回defaultValue
     */
    public static JSONObject getJSONObject(JSONObject jsonData, String path, JSONObject defaultValue) {
        if (jsonData == null) {
            return defaultValue;
        }
        
        Object value = getValue(jsonData, path);
        return value instanceof JSONObject ? (JSONObject) value : defaultValue;
    }
    
    /**
     * 根据JSONPath路径获取JSON数组
     * @param jsonData 要解析的JSON对象
     * @param path JSON路径，使用.分隔，如 "a.b.c"
     * @return 路径指向的JSON数组，如果路径不存在则返回空JSON数组
     */
    public static JSONArray getArray(JSONObject jsonData, String path) {
        // A new empty array is made on each call, so changing the result never affects other
        // callers.
        return getArray(jsonData, path, new JSONArray());
    }
    
    /**
     * 根据JSONPath路径获取JSON数组
     * @param jsonData 要解析的JSON对象
     * @param path JSON路径，使用.分隔，如 "a.b.c"
     * @param defaultValue 默认值
     * @return 路径指向的JSON数组，如果路径不存在则返回defaultValue
     */
    public static JSONArray getArray(JSONObject jsonData, String path, JSONArray defaultValue) {
        if (jsonData == null) {
            return defaultValue;
        }
        
        Object value = getValue(jsonData, path);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        
        // 其他类型的值包装为单元素JSON数组
        if (value != null) {
            JSONArray array = new JSONArray();
            array.put(value);
            return array;
        }
        
        return defaultValue;
    }
    
    /**
     * 根据JSONPath路径设置值
     * @param jsonData 要修改的JSON对象
     * @param path JSON路径，使用.分隔，如 "a.b.c"
     * @param value 要设置的值
     * @return 设置是否成功
     */
    public static boolean put(JSONObject jsonData, String path, Object value) {
        // Intermediate objects must already exist, because none are created; only the last key is
        // set or overwritten.
        if (jsonData == null || path == null || path.isEmpty()) {
            System.out.println("LuJSONPath.put failed: invalid input parameters");
            return false;
        }
        
        // 分割路径
        String[] keys = path.split("\\.");
        JSONObject current = jsonData;
        
        try {
            // 逐层遍历到倒数第二个节点
            for (int i = 0; i < keys.length - 1; i++) {
                String key = keys[i];
                // optJSONObject also gives null when the node exists but is not an object, which
                // fails the same way.
                JSONObject next = current.optJSONObject(key);
                
                if (next == null) {
                    System.out.println("LuJSONPath.put failed: path node '" + key + "' does not exist in path '" + path + "'");
                    return false;
                }
                
                current = next;
            }
            
            // 设置最终节点的值
            String lastKey = keys[keys.length - 1];
            // JSONObject.put throws JSONException for NaN or infinite numbers; the catch turns
            // that into false.
            current.put(lastKey, value);
            return true;
        } catch (Exception e) {
            System.out.println("LuJSONPath.put failed: " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }
}

/*
 * Maps beans to and from JSON text by reflection over fields that carry a JSONField annotation.
 * The constructor collects those fields once into a key-to-field table. getObject fills a new
 * instance from a JSONObject according to each field's type, and getJson writes each field back
 * out through toJsonValue. Nested beans and lists are handed to mappers from the factory, so both
 * directions recurse through its cache.
 */
package mobi.zendanix.sdk.json;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AnnotatedMapper<E> implements JSONMapper<E> {
    private JSONMapperFactory factory;
    private Class<E> beanClass;
    private Map<String, Field> jsonFields;

    public AnnotatedMapper(JSONMapperFactory factory, Class<E> protoTypeClass) {
        this.factory = factory;
        this.beanClass = protoTypeClass;

        this.jsonFields = new HashMap<>();
        Class objClass = protoTypeClass;
        // Walks from the given class up to, but not including, Object, so inherited fields are
        // mapped too. Subclass fields are seen first, so a superclass field with the same key
        // replaces the subclass entry.
        while (!objClass.equals(Object.class)) {
            Field[] fields = objClass.getDeclaredFields();
            for (Field field : fields) {
                JSONField jsonField = field.getAnnotation(JSONField.class);
                if (jsonField != null) {
                    this.jsonFields.put(jsonField.value(), field);
                }
            }

            objClass = objClass.getSuperclass();
        }
    }

    @Override
    public E getObject(String json) {
        E obj = null;
        if (json != null) {
            try {
                // Needs an accessible no-argument constructor; any exception in this block makes
                // the method return null.
                obj = beanClass.newInstance();
                JSONObject jsonObject = new JSONObject(json);

                for (String jsonField : jsonFields.keySet()) {
                    Field field = jsonFields.get(jsonField);
                    field.setAccessible(true);

                    // Absent keys still set the field, to a default: an empty String, false or 0.
                    // Parsing {} therefore leaves an int field at 0.
                    if (field.getType() == String.class) {
                        field.set(obj, jsonObject.optString(jsonField, ""));
                    } else if (field.getType() == boolean.class || field.getType() == Boolean.class) {
                        field.set(obj, jsonObject.optBoolean(jsonField, false));
                    } else if (field.getType() == int.class || field.getType() == Integer.class) {
                        field.set(obj, jsonObject.optInt(jsonField, 0));
                    } else if (field.getType() == double.class || field.getType() == Double.class) {
                        field.set(obj, jsonObject.optDouble(jsonField, 0));
                    } else if (field.getType() == long.class || field.getType() == Long.class) {
                        field.set(obj, jsonObject.optLong(jsonField, 0));
                    } else if (field.getType().equals(List.class)) {
                        JSONArray jsonArray = jsonObject.optJSONArray(jsonField);
                        if (jsonArray == null) {
                            // A missing or non-array value leaves the list field as the
                            // constructor set it.
                            continue;
                        }

                        // The element class comes from the field's declared generic type, so the
                        // field must be declared as a List of a concrete class.
                        ParameterizedType pt = (ParameterizedType) field.getGenericType();
                        Class clz = (Class) pt.getActualTypeArguments()[0];

                        JSONMapper mapper = JSONMapperFactory.getInstance().getMapper(clz);
                        List list = new ArrayList();

                        for (int index = 0; index < jsonArray.length(); index++) {
                            Object item = jsonArray.get(index);
                            // Only JSON objects become element beans; strings, numbers and nested
                            // arrays are added as org.json returned them.
                            list.add(item instanceof JSONObject ? mapper.getObject(item.toString()) : item);
                        }

                        field.set(obj, list);
                    } else {
                        // Any other type is read as a nested object by its own mapper; a missing
                        // key leaves the field as constructed.
                        JSONMapper mapper = factory.getMapper(field.getType());
                        if (mapper == null) {
                            continue;
                        }

                        JSONObject jsonObject1 = jsonObject.optJSONObject(jsonField);
                        if (jsonObject1 == null) {
                            continue;
                        }

                        Object value = mapper.getObject(jsonObject1.toString());
                        field.set(obj, value);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                obj = null;
            }
        }

        return obj;
    }

    @Override
    public String getJson(E obj) {
        String result = null;
        if (obj != null) {
            if (obj instanceof JSONString) {
                result = ((JSONString) obj).toJSON();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject();

                    for (String jsonField : jsonFields.keySet()) {
                        Field field = jsonFields.get(jsonField);
                        field.setAccessible(true);

                        // org.json's put drops the key when given null, so null fields are left
                        // out of the output.
                        jsonObject.put(jsonField, toJsonValue(field.get(obj)));
                    }

                    result = jsonObject.toString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Makes a value fit for JSONObject.put: null and boxed scalars pass through, and lists become
     * a JSONArray item by item. Other objects are written by their mapper, then parsed back with
     * JSONTokener so they nest as structure rather than as a quoted string.
     */
    private Object toJsonValue(Object value) throws Exception {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof List) {
            JSONArray jsonArray = new JSONArray();
            for (Object item : (List) value) {
                jsonArray.put(toJsonValue(item));
            }
            return jsonArray;
        }
        JSONMapper mapper = factory.getMapper(value.getClass());
        if (mapper == null) {
            return value;
        }
        String json = mapper.getJson(value);
        return json == null ? null : new JSONTokener(json).nextValue();
    }
}

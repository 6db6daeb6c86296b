/*
 * Converts between JSON arrays and List instances, using the factory to map elements that are
 * beans.
 */
package mobi.zendanix.sdk.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListMapper<E extends List> implements JSONMapper<E> {
    private JSONMapperFactory mapperFactory;
    private Class<E> listClass;

    public ListMapper(JSONMapperFactory factory, Class<E> protoTypeClass) {
        this.mapperFactory = factory;
        this.listClass = protoTypeClass;
    }

    @Override
    public E getObject(String json) {
        E result = null;

        if (json != null) {
            try {
                JSONArray jsonArray = new JSONArray(json);

                Class clazz = null;
                // The element type is taken from the list class's generic superclass, as for a
                // class extending ArrayList<Item>. List itself and raw subclasses give no type, so
                // their elements are added as org.json values.
                if (listClass.getGenericSuperclass() instanceof ParameterizedType) {
                    ParameterizedType parameterizedType = (ParameterizedType) listClass.getGenericSuperclass();
                    Type typeArgument = parameterizedType.getActualTypeArguments()[0];
                    if (typeArgument instanceof Class) {
                        clazz = (Class) typeArgument;
                    }
                }
                JSONMapper mapper = clazz != null ? mapperFactory.getMapper(clazz) : null;

                // The List interface cannot be instantiated, so it is replaced by an ArrayList;
                // any other class needs a no-argument constructor.
                if (listClass.equals(List.class)) {
                    result = (E) new ArrayList();
                } else {
                    result = listClass.newInstance();
                }

                for (int index = 0; index < jsonArray.length(); index++) {
                    if (mapper == null) {
                        result.add(jsonArray.get(index));
                        continue;
                    }
                    // With a known element type, each array item must be a JSON object; otherwise
                    // getJSONObject throws, and the catch returns the list as filled up to that
                    // item.
                    JSONObject jsonObject = jsonArray.getJSONObject(index);

                    result.add(mapper.getObject(jsonObject.toString()));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public String getJson(E obj) {
        String json = null;

        if (obj != null && obj instanceof List) {
            try {
                JSONArray jsonArray = new JSONArray();

                List list = (List) obj;
                for (Object object : list) {
                    // Values from java.lang, such as String, Integer or Boolean, and nulls go in
                    // as they are. Anything else is written by its own mapper and must produce
                    // JSON object text, since that text is wrapped in a JSONObject.
                    if (object != null && !object.getClass().getPackage().getName().equals("java.lang")) {
                        JSONMapper mapper = mapperFactory.getMapper(object.getClass());
                        jsonArray.put(new JSONObject(mapper.getJson(object)));
                    } else {
                        jsonArray.put(object);
                    }
                }

                json = jsonArray.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return json;
    }
}

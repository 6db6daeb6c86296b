/*
 * Converts between JSON objects and Map instances, delegating values outside java.lang to the
 * factory's mappers when writing.
 */
package mobi.zendanix.sdk.json;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class MapMapper<E extends Map> implements JSONMapper<E> {
    private JSONMapperFactory mapperFactory;
    private Class<E> mapClass;

    public MapMapper(JSONMapperFactory factory, Class<E> protoTypeClass) {
        this.mapperFactory = factory;
        this.mapClass = protoTypeClass;
    }

    @Override
    public E getObject(String json) {
        E obj = null;
        if (json != null) {
            try {
                // The map class must be concrete with a no-argument constructor; the Map interface
                // itself makes this throw, and the method then returns null.
                obj = mapClass.newInstance();
                JSONObject jsonObject = new JSONObject(json);

                Iterator<String> keyIterator = jsonObject.keys();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    // Values are stored as org.json gives them, so nested objects and arrays stay
                    // JSONObject and JSONArray rather than being mapped.
                    obj.put(key, jsonObject.opt(key));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                obj = null;
            }
        }

        return obj;
    }

    @Override
    public String getJson(E object) {
        String json = null;
        if (object != null && object instanceof Map) {
            try {
                // The JSONObject is first built from the map itself. The loop then overwrites each
                // key, replacing bean values with their mapped JSON object so they nest as
                // structure.
                JSONObject jsonObject = new JSONObject(object);

                Set keySet = object.keySet();
                for (Object k : keySet) {
                    String key = String.valueOf(k);
                    Object value = object.get(key);

                    if (value != null && !value.getClass().getPackage().getName().equals("java.lang")) {
                        JSONMapper mapper = mapperFactory.getMapper(value.getClass());
                        jsonObject.put(key, new JSONObject(mapper.getJson(value)));
                    } else {
                        jsonObject.put(key, object.get(key));
                    }
                }

                json = jsonObject.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return json;
    }
}

/*
 * Hands out one JSON mapper per class from a single shared, cached instance. On the first request
 * it creates a MapMapper, ListMapper or AnnotatedMapper, depending on whether the class is a Map,
 * a List or neither.
 */
package mobi.zendanix.sdk.json;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JSONMapperFactory {
    private static final JSONMapperFactory instance = new JSONMapperFactory();

    public static JSONMapperFactory getInstance() {
        return instance;
    }

    private Map<Class, JSONMapper> mapperCache;

    private JSONMapperFactory() {
        this.mapperCache = new HashMap<>();
    }

    /**
     * A mapper registered here is returned for that exact class instead of the automatically
     * chosen one.
     */
    public void registerMapper(Class objectClass, JSONMapper mapper) {
        mapperCache.put(objectClass, mapper);
    }

    public <E> JSONMapper<E> getMapper(Class<E> objClass) {
        JSONMapper mapper = mapperCache.get(objClass);
        if (mapper == null) {
            if (Map.class.isAssignableFrom(objClass)) {
                mapper = new MapMapper(this, objClass);
            } else if (List.class.isAssignableFrom(objClass)) {
                mapper = new ListMapper(this, objClass);
            } else {
                mapper = new AnnotatedMapper<>(this, objClass);
            }

            mapperCache.put(objClass, mapper);
        }

        return mapper;
    }
}

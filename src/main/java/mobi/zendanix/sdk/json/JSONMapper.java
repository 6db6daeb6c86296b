package mobi.zendanix.sdk.json;

public interface JSONMapper<E> {
    E getObject(String json);

    String getJson(E obj);
}

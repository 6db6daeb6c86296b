package mobi.zendanix.sdk.json;

public interface JSONString {
    String toJSON();
}

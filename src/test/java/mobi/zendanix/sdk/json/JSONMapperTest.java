package mobi.zendanix.sdk.json;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** JSONMapperFactory's choice of mapper, and what each mapper reads and writes. */
@RunWith(RobolectricTestRunner.class)
public class JSONMapperTest {

    public static class Item {
        @JSONField("item_name") String name;
        @JSONField("count") int count;
    }

    public static class Base {
        @JSONField("id") long id;
    }

    public static class Bean extends Base {
        @JSONField("title") String title;
        @JSONField("on") boolean on;
        @JSONField("price") double price;
        @JSONField("items") List<Item> items;
        @JSONField("main") Item main;
        String notMapped = "x";
    }

    public static class Items extends ArrayList<Item> {
    }

    public static class Raw implements JSONString {
        public String toJSON() {
            return "{\"raw\":1}";
        }
    }

    @Test
    public void annotatedFieldsListsAndNestedObjects() throws Exception {
        JSONMapperFactory factory = JSONMapperFactory.getInstance();
        JSONMapper<Bean> mapper = factory.getMapper(Bean.class);
        assertSame(mapper, factory.getMapper(Bean.class));
        assertTrue(mapper instanceof AnnotatedMapper);

        Bean bean = mapper.getObject("{\"id\":12345678901,\"title\":\"t\",\"on\":true,\"price\":2.5,"
                + "\"items\":[{\"item_name\":\"a\",\"count\":2},{\"item_name\":\"b\"}],\"main\":{\"item_name\":\"m\",\"count\":7}}");
        assertEquals(12345678901L, bean.id);
        assertEquals("t", bean.title);
        assertTrue(bean.on);
        assertEquals(2.5, bean.price, 0);
        assertEquals(2, bean.items.size());
        assertEquals("b", bean.items.get(1).name);
        assertEquals(0, bean.items.get(1).count);
        assertEquals(7, bean.main.count);
        assertEquals("x", bean.notMapped);

        // Missing names take the defaults; a reply that is not JSON gives null.
        Bean empty = mapper.getObject("{}");
        assertEquals("", empty.title);
        assertNull(empty.items);
        assertNull(mapper.getObject("not json"));

        JSONObject json = new JSONObject(mapper.getJson(bean));
        assertEquals("t", json.getString("title"));
        assertEquals(12345678901L, json.getLong("id"));
        assertTrue(json.getBoolean("on"));
        assertEquals("{\"raw\":1}", factory.getMapper(Raw.class).getJson(new Raw()));
    }

    @Test
    public void mapAndListMappers() throws Exception {
        JSONMapperFactory factory = JSONMapperFactory.getInstance();
        JSONMapper<HashMap> maps = factory.getMapper(HashMap.class);
        assertTrue(maps instanceof MapMapper);
        Map map = maps.getObject("{\"a\":1,\"b\":\"two\"}");
        assertEquals(1, map.get("a"));
        assertEquals("two", map.get("b"));

        Item item = new Item();
        item.name = "n";
        item.count = 3;
        HashMap<String, Object> out = new HashMap<String, Object>();
        out.put("k", "v");
        out.put("item", item);
        JSONObject json = new JSONObject(maps.getJson(out));
        assertEquals("v", json.getString("k"));
        assertEquals(3, json.getJSONObject("item").getInt("count"));

        JSONMapper<Items> lists = factory.getMapper(Items.class);
        assertTrue(lists instanceof ListMapper);
        Items items = lists.getObject("[{\"item_name\":\"a\",\"count\":1},{\"item_name\":\"b\",\"count\":2}]");
        assertEquals(2, items.size());
        assertEquals("b", items.get(1).name);
        assertEquals("[{\"item_name\":\"a\",\"count\":1},{\"item_name\":\"b\",\"count\":2}]".length(), lists.getJson(items).length());
        assertEquals(2, new org.json.JSONArray(lists.getJson(items)).getJSONObject(1).getInt("count"));
    }
}

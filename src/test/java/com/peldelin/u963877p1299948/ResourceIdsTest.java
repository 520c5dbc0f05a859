/*
 * Uses reflection to read the static fields of each nested class of an R class into name-sorted
 * maps keyed by the nested class's simple name. One test checks the app R ids: each carries
 * package byte 0x7f, no id repeats, and each nested class has a single type byte that no other
 * class shares. Another test requires the library R to match the app R name for name and value for
 * value. The last test checks that every PullToRefresh_ index in both classes points to the id of
 * its matching attr and that the indices fill the whole array.
 */
package com.peldelin.u963877p1299948;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Test;

public class ResourceIdsTest {

    @Test
    public void appIdsAreDistinctAndOneTypePerClass() throws Exception {
        Set<Integer> ids = new HashSet<Integer>();
        Map<Integer, String> typeOwners = new HashMap<Integer, String>();
        for (Map.Entry<String, Map<String, Object>> type : fields(R.class).entrySet()) {
            // Styleable holds int arrays and indices rather than resource ids, so it is skipped.
            // The Integer cast below would fail on an array.
            if (type.getKey().equals("styleable")) {
                continue;
            }
            Integer typeByte = null;
            for (Map.Entry<String, Object> field : type.getValue().entrySet()) {
                String name = type.getKey() + "." + field.getKey();
                int id = (Integer) field.getValue();
                // The unsigned shift keeps the top byte free of sign extension, so 0x7f030001 >>>
                // 24 gives 0x7f.
                assertEquals(name + " package", 0x7f, id >>> 24);
                assertTrue(name + " repeats an id", ids.add(id));
                if (typeByte == null) {
                    // The first field fixes the expected type byte, and every later field must
                    // match it. For example, 0x7f030001 gives (id >> 16) & 0xff = 0x03.
                    typeByte = (id >> 16) & 0xff;
                }
                assertEquals(name + " type", (int) typeByte, (id >> 16) & 0xff);
            }
            // put returns the class that already claimed this type byte, or null if none did.
            String owner = typeOwners.put(typeByte, type.getKey());
            assertTrue(type.getKey() + " shares its type with " + owner, owner == null);
        }
    }

    @Test
    public void libraryIdsEqualAppIds() throws Exception {
        Map<String, Map<String, Object>> app = fields(R.class);
        Map<String, Map<String, Object>> library = fields(com.handmark.pulltorefresh.library.R.class);
        assertEquals(app.keySet(), library.keySet());
        for (String type : app.keySet()) {
            assertEquals(type, app.get(type).keySet(), library.get(type).keySet());
            for (Map.Entry<String, Object> field : app.get(type).entrySet()) {
                String name = type + "." + field.getKey();
                Object value = library.get(type).get(field.getKey());
                // Arrays are compared element by element, because equals on int[] only checks
                // whether two references point to the same array.
                if (field.getValue() instanceof int[]) {
                    assertArrayEquals(name, (int[]) field.getValue(), (int[]) value);
                } else {
                    assertEquals(name, field.getValue(), value);
                }
            }
        }
    }

    @Test
    public void pullToRefreshIndicesPickTheirAttrs() throws Exception {
        for (Class<?> r : new Class<?>[] { R.class, com.handmark.pulltorefresh.library.R.class }) {
            Map<String, Map<String, Object>> types = fields(r);
            int[] array = (int[]) types.get("styleable").get("PullToRefresh");
            Set<Integer> indices = new HashSet<Integer>();
            for (Map.Entry<String, Object> field : types.get("styleable").entrySet()) {
                if (!field.getKey().startsWith("PullToRefresh_")) {
                    continue;
                }
                String attr = field.getKey().substring("PullToRefresh_".length());
                Object id = types.get("attr").get(attr);
                int index = (Integer) field.getValue();
                assertNotNull(r.getName() + " has no attr." + attr, id);
                assertTrue(r.getName() + "." + field.getKey() + " repeats an index", indices.add(index));
                // Bounds are checked before array[index] is read on the next line.
                assertTrue(r.getName() + "." + field.getKey() + " out of range", index >= 0 && index < array.length);
                assertEquals(r.getName() + "." + field.getKey(), id, array[index]);
            }
            // Every index is distinct and in range. If their count also equals the length, every
            // slot of the array has a named index.
            assertEquals(r.getName() + " slots", array.length, indices.size());
        }
    }

    private static Map<String, Map<String, Object>> fields(Class<?> r) throws IllegalAccessException {
        Map<String, Map<String, Object>> types = new TreeMap<String, Map<String, Object>>();
        // TreeMaps keep names sorted, so iteration order and key-set comparisons do not depend on
        // reflection order.
        for (Class<?> type : r.getClasses()) {
            Map<String, Object> values = new TreeMap<String, Object>();
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    values.put(field.getName(), field.get(null));
                }
            }
            types.put(type.getSimpleName(), values);
        }
        return types;
    }
}

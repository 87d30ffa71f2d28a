/*
 * Maps each key to a list of values in the order they were put, creating the list on the first put
 * for that key. Readers get read-only views: get returns an empty list for an unknown key and
 * getCount returns 0, so callers never see null. toString walks the keys through a TreeSet, so
 * keys must be Comparable.
 */
package com.talsarel.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
HashMap<K, List<V>>.
 */
public class MultiSet<K, V>
{
    private final HashMap<K, List<V>> hashMap = new HashMap<K, List<V>>();


    /**
     * Returns the backing list itself, or null if the key was never put; only put uses it, to
     * append.
     */
    private List<V> modifiableGet(K key) {
        return hashMap.get(key);
    }


    public List<V> get(K key) {
        final List<V> list = hashMap.get(key);
        if (null == list) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(list);
    }


    public int getCount(K key) {
        final List<V> list = hashMap.get(key);
        return null == list ? 0 : list.size();
    }


    public void put(K key, V value) {
        List<V> list = modifiableGet(key);
        if (null == list) {
            list = new ArrayList<V>();
            final Object o = hashMap.put(key, list);
            assert null == o;
        }
        final boolean b = list.add(value);
        assert b;
    }


    public Set<K> keySet() {
        return Collections.unmodifiableSet(hashMap.keySet());
    }


    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        for (K key : new TreeSet<K>(keySet())) {
            b.append(key); b.append('\n');
            b.append(get(key)); b.append('\n');
        }
        return b.toString();
    }
}

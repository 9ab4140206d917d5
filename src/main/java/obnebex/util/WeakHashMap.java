/*
 * Adds nothing to java.util.HashMap, so entries behave exactly as in a HashMap.
 */
package obnebex.util;

import java.util.HashMap;

public class WeakHashMap<K, V> extends HashMap<K, V>
{
}

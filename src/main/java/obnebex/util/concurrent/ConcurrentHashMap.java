/*
 * Adds no members; all behaviour comes from the ConcurrentMap superclass in this package.
 */
package obnebex.util.concurrent;

public class ConcurrentHashMap<K, V> extends ConcurrentMap<K,V>
{
}

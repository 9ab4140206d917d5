package obnebex.util.concurrent;

/**
 * Adds nothing to java.util.concurrent.ConcurrentHashMap.
 */
public class ConcurrentMap<K, V> extends java.util.concurrent.ConcurrentHashMap<K, V>
{
}

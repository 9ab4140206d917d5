package net.lorrelio.lorrenex.parser;

/**
 * Marker interface for a parsed statement.
 * 
 */
public interface ParsedStatement 
    {
    }

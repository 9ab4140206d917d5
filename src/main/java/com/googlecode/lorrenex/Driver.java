package com.googlecode.lorrenex;

import net.lorrelio.lorrenex.XlsDriver;

/**
 * JDBC Driver equivalent to net.lorrelio.lorrenex.XlsDriver.
 * 
 */
public class Driver extends XlsDriver
    {
    }

package com.daltetra.mcmsdk.datamodel;

import java.io.Serializable;

/**
 * The configuration's proxy; the app connects directly.
 */
public class ProxyData implements Serializable {
}

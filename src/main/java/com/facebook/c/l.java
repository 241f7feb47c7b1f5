package com.facebook.c;

import java.util.Map;

/**
 * Immutable Map.Entry holding a String key and its value.
 */
final class l implements Map.Entry {

  private final String a;
  private final Object b;

  /**
   * Both fields are final, so key and value are fixed here; nulls are stored as given.
   */
  l(String key, Object value) {
    this.a = key;
    this.b = value;
  }

  public String a() {
    return a;
  }

  @Override
  public Object getKey() {
    return a();
  }

  @Override
  public Object getValue() {
    return b;
  }

  /**
   * Value cannot be changed in this entry.
   */
  @Override
  public Object setValue(Object newValue) {
    throw new UnsupportedOperationException("JSONObjectEntry is immutable");
  }
}

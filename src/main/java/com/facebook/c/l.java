package com.facebook.c;

import java.util.Map;

/**
 * Immutable Map.Entry holding a String key and its value.
 */
final class l implements Map.Entry {

  private final String key;
  private final Object value;

  /**
   * Both fields are final, so key and value are fixed here; nulls are stored as given.
   */
  l(String key, Object value) {
    this.key = key;
    this.value = value;
  }

  public String a() {
    return key;
  }

  @Override
  public Object getKey() {
    return a();
  }

  @Override
  public Object getValue() {
    return value;
  }

  /**
   * Value cannot be changed in this entry.
   */
  @Override
  public Object setValue(Object newValue) {
    throw new UnsupportedOperationException("JSONObjectEntry is immutable");
  }
}

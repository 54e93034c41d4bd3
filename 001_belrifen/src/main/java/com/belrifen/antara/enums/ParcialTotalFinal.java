/*
 * Partial, total or final stage, coded "P", "T" and "F"; the no-argument toString resolves the
 * label in the JVM default locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum ParcialTotalFinal implements EnumDomain {

  PARCIAL("P", "PARCIAL"),
  TOTAL("T", "TOTAL"),
  FINAL("F", "FINAL");

  private String value;
  private String meaning;

  private ParcialTotalFinal(String value, String meaning) {
    this.value =  value;
    this.meaning =  meaning;
  }

  public String getValue()
  {
    return this.value;
  }

  public String toString()
  {

    return this.toString(Locale.getDefault());
  }

  public String toString(Locale locale)
  {
    return DefaultMessages.get(this.meaning, locale);
  }

  /**
   * Each code is checked explicitly, so unlike ParcialTotal.value an unknown or null code returns
   * null instead of a default. For example, "F" gives FINAL and "X" gives null.
   */
  public static ParcialTotalFinal value(String value) {
    if ("T".equals(value)) {
      return TOTAL;
    }
    if ("F".equals(value)) {
      return FINAL;
    }
    if ("P".equals(value)) {
      return PARCIAL;
    }
    return null;
  }
}

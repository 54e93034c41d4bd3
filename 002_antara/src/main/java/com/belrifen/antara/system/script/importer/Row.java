package com.belrifen.antara.system.script.importer;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * One source line with string cells addressed by index.
 */
public interface Row {
  /**
   * Returns the value at a specific index of this row
   * @param index
   * @return
   */
  public String getValueAt(int index);

  /**
   * Returns the row number, which is copied into each ValueHolder.
   */
  public int getRow();

  /**
   * Iterates over all values
   *
   * @param action
   */
  public void forEach(Consumer<String> action);


  /**
   * Iterates over all values with its index
   *
   * @param action
   */
  public void forEachIndexed(BiConsumer<String, Integer> action);
}

package com.belrifen.antara.util.compartilhado;

/**
 * BasicComparable This class implements the compareTo method just passing the comparator
 */
public interface BasicComparable extends Comparable<BasicComparable> {

  public BasicComparator getComparator();

  @Override
  public default int compareTo(BasicComparable o) {
    return this.getComparator().compareTo(o.getComparator());
  }

}

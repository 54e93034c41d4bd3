/*
 * Contract for one section of a DIME file: toString gives its text, getSize gives how many lines
 * it adds to the builder's count, and getType tells the builder how to classify it.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.register;

import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEStructureType;

import java.io.Serializable;

public interface DIMEStructure extends Serializable {
    int getSize();
    DIMEStructureType getType();

}

package com.belrifen.antara.gerencial.report;

import java.io.Serializable;

/**
 * 
 * This interface represents the container system for all the values that can populate the cells of the report (i.e. <br>
 * {@link ManagementColumn}), each implementation must implement the logic to read the storaged local value, format the <br>
 * content as spect to the type (percentage, currency, double), and provide the effective getter to generate/get this <br>
 * values where {@code T} is the data type or well the expected value representation, prefer to use the non primitive <br>
 * representation of the simple type.
 */
public interface Value<T> extends Serializable{

   /**
    * Getter of the value being represented, expected the implementation to format the value and do anything else that can be <br>
    * defined at the time that will be called.
    * 
    * @return the represented value
    */
   T getValue();

}

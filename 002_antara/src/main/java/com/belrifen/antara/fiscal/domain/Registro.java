package com.belrifen.antara.fiscal.domain;

import java.io.Serializable;

/**
 * Base interface implemented by all distinct Registro classes
 *
 */
public interface Registro extends Serializable{

    /**
     * Returns the file line representation of this object
     *
     * @return The String representation of this object
     */
    public String translate();
    
   /**
    * Record type code written as the first field of the line and used when counting records by
    * type.
    */
   public String getIdentificador();

}

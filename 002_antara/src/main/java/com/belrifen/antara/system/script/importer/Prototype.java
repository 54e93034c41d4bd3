package com.belrifen.antara.system.script.importer;

/**
 * This is our prototype interface, which has a definition on how to translate a field from our source data into
 * the system object... there fore it also should have which object field we should reference and its location
 *
 */
public interface Prototype {


    /**
     * Assigns a value to our object
     *
     * @param values
     */
    public void assignValue(Value values);


    /**
     * This method will read the row and transfer it to our object value
     *
     * @param row
     * @return
     */
    public ValueHolder readFrom(Row row);

}

/*
 * Holder of a possibly null Double that is never reassigned after construction; ZERO is one shared
 * instance wrapping 0.
 */
package com.belrifen.antara.gerencial.report;

public class DoubleValue implements Value<Double> {

    public static final Value<Double> ZERO = new DoubleValue(0d);

    private Double value;

    public DoubleValue(Double value) {
        this.value = value;
    }

    @Override
    public Double getValue() {
        return value;
    }
}

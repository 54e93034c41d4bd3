/*
 * Holds a reference to a production order or shipment lot together with the display text used in
 * the report's formatted columns. Equality and hashing depend only on identificador, so sets of
 * these collapse entries that share that number.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.util.BeanUtils;

import java.io.Serializable;

public class ConsultaEstoqueCustoOPLoteExpediente implements Serializable {

    private Long idBatch;
    private Integer identificador;
    private String txOPLoteExpediente;

    public Integer getIdentificador() {
        return identificador;
    }

    public void setIdentificador(Integer identificador) {
        this.identificador = identificador;
    }

    public String getTxOPLoteExpediente() {
        return txOPLoteExpediente;
    }

    public void setTxOPLoteExpediente(String txOPLoteExpediente) {
        this.txOPLoteExpediente = txOPLoteExpediente;
    }

    /**
     * Two distinct instances are equal only when both have a non-null identificador and the values
     * match; an instance with a null identificador equals nothing but itself, so several of those
     * can sit in one set.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof ConsultaEstoqueCustoOPLoteExpediente)) {
            return false;
        }

        ConsultaEstoqueCustoOPLoteExpediente castedObj = (ConsultaEstoqueCustoOPLoteExpediente) obj;

        if ((this.identificador != null) && (castedObj.identificador != null)) {
            return this.identificador.equals(castedObj.identificador);
        }

        return false;
    }

    /**
     * Uses the class name and identificador, the same field equals compares, so equal objects get
     * the same hash.
     */
    @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), identificador);
    }

    public Long getIdBatch() {
        return idBatch;
    }

    public void setIdBatch(Long idBatch) {
        this.idBatch = idBatch;
    }
}

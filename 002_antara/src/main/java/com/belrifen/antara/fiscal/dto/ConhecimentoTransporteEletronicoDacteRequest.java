/*
 * Carries two inputs, an Empresa and a chaveCTe, as a Serializable object that has getters only.
 * The Builder sets them fluently, and build() copies them into a new instance.
 */
package com.belrifen.antara.fiscal.dto;

import com.belrifen.antara.geral.domain.Empresa;

import java.io.Serializable;

public class ConhecimentoTransporteEletronicoDacteRequest implements Serializable {
    private Empresa empresa;
    private String chaveCTe;

    public ConhecimentoTransporteEletronicoDacteRequest() {
    }

    public ConhecimentoTransporteEletronicoDacteRequest(Builder builder) {
        this.empresa = builder.empresa;
        this.chaveCTe = builder.chaveCTe;
    }


    public Empresa getEmpresa() {
        return empresa;
    }

    public String getChaveCTe() {
        return chaveCTe;
    }

    /**
     * Fields left unset stay null in the built request. The same Builder can call build() again,
     * and each call yields a separate instance holding the values set at that moment.
     */
    public static class Builder {
        private Empresa empresa;
        private String chaveCTe;

        public Builder empresa(Empresa empresa) {
            this.empresa = empresa;
            return this;
        }

        public Builder chaveCTe(String chaveCTe) {
            this.chaveCTe = chaveCTe;
            return this;
        }

        public ConhecimentoTransporteEletronicoDacteRequest build() {
            return new ConhecimentoTransporteEletronicoDacteRequest(this);
        }
    }
}

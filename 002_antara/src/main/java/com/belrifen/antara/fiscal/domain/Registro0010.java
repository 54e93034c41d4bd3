/*
 * Builds the "0010" company line from an Empresa: document, name, state registration, street and
 * number, postal code, city name and state code. All values are copied once, at creation, into
 * this record's own fields.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;

class Registro0010 implements Registro {

    private static final String IDENTIFICADOR = "0010";

    private String nmRazaoSocial;
    private String nrCnpjCpf;
    private String nrInscricaoEstadual;
    private String txEndereco;
    private String nrEndereco;

    private String dmCep;

    private String nmCidade;
    private String cdUnidadeFederativa;

    private Registro0010(Empresa empresa) {
        this.nmRazaoSocial = empresa.getNmRazaoSocial();
        this.nrCnpjCpf = empresa.getNrCnpjCpf();
        this.nrInscricaoEstadual = empresa.getNrInscricaoEstadual();
        this.txEndereco = empresa.getTxEndereco();
        this.nrEndereco = empresa.getNrEndereco();
        this.dmCep = empresa.getDmCep();
        // The company must have a city, and the city a federative unit, or construction fails with
        // a NullPointerException.
        Cidade cidade = empresa.getCidade();
        this.nmCidade = cidade.getNmCidade();
        this.cdUnidadeFederativa = cidade.getUnidadeFederativa().getCdUnidadeFederativa();

    }

    public String translate() {
        StringBuffer buffer = new StringBuffer();
        // Any null value is printed as the text "null".
        buffer.append(IDENTIFICADOR).append("|");
        buffer.append(nrCnpjCpf).append("|");
        buffer.append(nmRazaoSocial).append("|");
        buffer.append(nrInscricaoEstadual).append("|");
        // Street and number share one field joined by ", ", e.g. "Rua A" and "12" give "Rua A,
        // 12".
        buffer.append(txEndereco).append(", ").append(nrEndereco).append("|");
        buffer.append(dmCep).append("|");
        buffer.append(nmCidade).append("|");
        buffer.append(cdUnidadeFederativa).append("\n");

        return buffer.toString();
    }

    public static Registro create(Empresa empresa) {
        return new Registro0010(empresa);
    }

    public String getIdentificador() {
        return IDENTIFICADOR;
    }

}

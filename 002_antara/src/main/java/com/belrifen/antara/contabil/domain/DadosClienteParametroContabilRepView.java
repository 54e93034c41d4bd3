/*
 * Holds the names, position titles and identification strings of a client's signatories (director,
 * accountant, proxy, auditor and finance director) as plain mutable String properties. It does
 * nothing beyond get and set: nothing is validated, trimmed or formatted, every field starts null
 * through the implicit no-arg constructor, and no change events are fired, unlike the filter beans
 * beside it.
 */
package com.belrifen.antara.contabil.domain;

import java.io.Serializable;

public class DadosClienteParametroContabilRepView implements Serializable {

    /**
     * Not every role has the same data: the proxy has a name and a title but no CPF, the auditor
     * has a name and a generic document string but no title, and only the accountant also has a
     * CRC.
     */
    private String nmDiretor;
    private String nmContador;
    private String nmProcurador;
    private String nmAuditor;
    private String nmDiretorFinanceiro;
    private String nmCargoDiretor;
    private String nmCargoContador;
    private String nmCargoProcurador;
    private String nmCargoDirFinanceiro;
    /**
     * Identification values are kept exactly as set; whatever masking or formatting a report needs
     * is left to the reader, since this class applies none.
     */
    private String cpfDiretorFinanceiro;
    private String cpfDiretor;
    private String cpfContador;
    private String crcContador;
    private String doctoAuditor;


    public String getNmDiretor() {
        return nmDiretor;
    }

    public void setNmDiretor(String nmDiretor) {
        this.nmDiretor = nmDiretor;
    }

    public String getNmContador() {
        return nmContador;
    }

    public void setNmContador(String nmContador) {
        this.nmContador = nmContador;
    }

    public String getNmProcurador() {
        return nmProcurador;
    }

    public void setNmProcurador(String nmProcurador) {
        this.nmProcurador = nmProcurador;
    }

    public String getNmAuditor() {
        return nmAuditor;
    }

    public void setNmAuditor(String nmAuditor) {
        this.nmAuditor = nmAuditor;
    }

    public String getCpfDiretor() {
        return cpfDiretor;
    }

    public void setCpfDiretor(String cpfDiretor) {
        this.cpfDiretor = cpfDiretor;
    }

    public String getCpfContador() {
        return cpfContador;
    }

    public void setCpfContador(String cpfContador) {
        this.cpfContador = cpfContador;
    }

    public String getCrcContador() {
        return crcContador;
    }

    public void setCrcContador(String crcContador) {
        this.crcContador = crcContador;
    }

    public String getDoctoAuditor() {
        return doctoAuditor;
    }

    public void setDoctoAuditor(String doctoAuditor) {
        this.doctoAuditor = doctoAuditor;
    }

    public String getNmCargoDiretor() {
        return nmCargoDiretor;
    }

    public void setNmCargoDiretor(String nmCargoDiretor) {
        this.nmCargoDiretor = nmCargoDiretor;
    }

    public String getNmCargoContador() {
        return nmCargoContador;
    }

    public void setNmCargoContador(String nmCargoContador) {
        this.nmCargoContador = nmCargoContador;
    }

    public String getNmCargoProcurador() {
        return nmCargoProcurador;
    }

    public void setNmCargoProcurador(String nmCargoProcurador) {
        this.nmCargoProcurador = nmCargoProcurador;
    }

    public String getNmDiretorFinanceiro() {
        return nmDiretorFinanceiro;
    }

    public void setNmDiretorFinanceiro(String nmDiretorFinanceiro) {
        this.nmDiretorFinanceiro = nmDiretorFinanceiro;
    }

    /**
     * Each getter and setter pair reads and writes only the field of the same name, and bean
     * introspection finds the property through that naming, so renaming one side of a pair hides
     * the property from name-based binding.
     */
    public String getNmCargoDirFinanceiro() {
        return nmCargoDirFinanceiro;
    }

    public void setNmCargoDirFinanceiro(String nmCargoDirFinanceiro) {
        this.nmCargoDirFinanceiro = nmCargoDirFinanceiro;
    }

    public String getCpfDiretorFinanceiro() {
        return cpfDiretorFinanceiro;
    }

    public void setCpfDiretorFinanceiro(String cpfDiretorFinanceiro) {
        this.cpfDiretorFinanceiro = cpfDiretorFinanceiro;
    }

}

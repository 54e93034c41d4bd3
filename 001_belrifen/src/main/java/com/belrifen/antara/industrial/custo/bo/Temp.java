/*
 * Holds one value row for an idEstruturaGerencial, a day number nrDia and a dmTipoFilho, and
 * builds a fixed-width text key from those three fields through montaChave.
 */
package com.belrifen.antara.industrial.custo.bo;

import org.apache.commons.lang.StringUtils;

class Temp{
    Integer idEstruturaGerencial;
    String dsEstruturaGerencial;
    Integer nrDia;
    String dmTipoFilho;
    Double valor;

    static String TIPO_PREVISTA = "PREVISTA";
    static String TIPO_REALIZADA = "REALIZADA";
    static String TIPO_TOTAL = "TOTAL";

    public Integer getIdEstruturaGerencial() {
        return idEstruturaGerencial;
    }

    public void setIdEstruturaGerencial(Integer idEstruturaGerencial) {
        this.idEstruturaGerencial = idEstruturaGerencial;
    }

    public String getDsEstruturaGerencial() {
        return dsEstruturaGerencial;
    }

    public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
        this.dsEstruturaGerencial = dsEstruturaGerencial;
    }

    public Integer getNrDia() {
        return nrDia;
    }

    public void setNrDia(Integer nrDia) {
        this.nrDia = nrDia;
    }

    public String getDmTipoFilho() {
        return dmTipoFilho;
    }

    public void setDmTipoFilho(String dmTipoFilho) {
        this.dmTipoFilho = dmTipoFilho;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    /**
     * Reads the argument, not this object: the id is padded to 4 digits, the day to 2, then the
     * type text is appended, so id 12, day 5 and PREVISTA give 001205PREVISTA. leftPad does not
     * cut longer values, and a null id or day throws on toString.
     */
    public String montaChave(Temp temp){
        return StringUtils.leftPad(temp.getIdEstruturaGerencial().toString(), 4, '0') + StringUtils.leftPad(temp.getNrDia().toString(), 2, '0') + temp.getDmTipoFilho();
    }

}

/*
 * Records a stock value for an EstoqueBeneficiamento under a ParametroIndexador, together with an
 * economic index value and an audit stamp. It exposes them through the InterfaceIdx contract, so
 * generic index code can work without knowing this class. getVlMovimento returns vlEstoque, and
 * get/setVlIndEconomico forward to vlIndiceEconomico, so both names always read and write the same
 * fields. Unlike the bean-style stock classes here, its setters only assign and fire no change
 * events.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.component.IdxUpdater;

import java.io.Serializable;
import java.util.Date;

public class EstoqueBeneficiamentoIdx implements Serializable, InterfaceIdx{
    private Integer idEstoqueBeneficiamentoIdx;
    private EstoqueBeneficiamento estoqueBeneficiamento;
    private ParametroIndexador parametroIndexador;
    /**
     * Carries the IdxUpdater annotation, and it is also the value that InterfaceIdx callers read
     * as the movement value through getVlMovimento.
     */
    private @IdxUpdater Double vlEstoque;
    private Double vlIndiceEconomico;
    private Date dataStamp;
    private String usuarioStamp;
    
    public EstoqueBeneficiamentoIdx() {
    }

    public Integer getIdEstoqueBeneficiamentoIdx() {
        return idEstoqueBeneficiamentoIdx;
    }

    public void setIdEstoqueBeneficiamentoIdx(Integer idEstoqueBeneficiamentoIdx) {
        this.idEstoqueBeneficiamentoIdx = idEstoqueBeneficiamentoIdx;
    }

    public EstoqueBeneficiamento getEstoqueBeneficiamento() {
        return estoqueBeneficiamento;
    }

    public void setEstoqueBeneficiamento(EstoqueBeneficiamento estoqueBeneficiamento) {
        this.estoqueBeneficiamento = estoqueBeneficiamento;
    }

    @Override
    public ParametroIndexador getParametroIndexador() {
        return parametroIndexador;
    }

    @Override
    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        this.parametroIndexador = parametroIndexador;
    }

    public Double getVlEstoque() {
        return vlEstoque;
    }
    public void setVlEstoque(Double vlEstoque) {
        this.vlEstoque = vlEstoque;
    }

    public Double getVlIndiceEconomico() {
        return vlIndiceEconomico;
    }
    public void setVlIndiceEconomico(Double vlIndiceEconomico) {
        this.vlIndiceEconomico = vlIndiceEconomico;
    }

    public Date getDataStamp() {
        return dataStamp;
    }
    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    @Override
    public String getUsuarioStamp() {
        return usuarioStamp;
    }
    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    /**
     * Alias for vlIndiceEconomico: after setVlIndEconomico(2.5), both getVlIndEconomico() and
     * getVlIndiceEconomico() return 2.5, because no second field exists.
     */
    @Override
    public Double getVlIndEconomico() {
        return getVlIndiceEconomico();
    }
    @Override
    public void setVlIndEconomico(Double d) {
        setVlIndiceEconomico(d);
    }

    /**
     * There is no separate movement field. A null vlEstoque yields null here, so callers doing
     * arithmetic on the result must handle null.
     */
    @Override
    public Double getVlMovimento() {
        return this.getVlEstoque();
    }
    
    
}

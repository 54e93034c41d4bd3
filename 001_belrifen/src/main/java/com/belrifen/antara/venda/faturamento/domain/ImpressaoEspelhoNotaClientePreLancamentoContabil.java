/*
 * Holds one accounting entry row for the printed invoice: a value, links to the invoice item and
 * the invoice, account code and description, entry sequence and ids, history text and entry type.
 * Each row also carries a list of management entries of the type in the next file. Field names
 * keep a prefix before the underscore, and the accessors repeat it.
 */
package com.belrifen.antara.venda.faturamento.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so the nested management entries must be serializable as well, which they are.
 */
public class ImpressaoEspelhoNotaClientePreLancamentoContabil implements Serializable{
    
    /**
     * The entry amount is a boxed Double; it is null until set, and no sign or range is checked.
     */
    private Double plcidx_vlLancamento;
    private Integer itnc_idItemNotaCliente;
    private Integer nocl_idNotaCliente;
    private Integer coco_cdConta;
    private Integer prlc_sqPreLancamentoContabil;
    private Integer orpl_nrOrigPreLanc;
    private Integer prlc_idPreLancamentoContabil;
    /**
     * History text, entry type and account description are stored exactly as given; no allowed set
     * of values is checked.
     */
    private String prlc_txHistorico;
    private String prlc_tpDebitoCredito;
    private String coco_dsConta;
    private String coco_tpEstruturaGerencial;
    /**
     * Nested management entries; this list is null until its setter runs and is never created
     * here.
     */
    private List<ImpressaoEspelhoNotaClientePreLancamentoGerencial> preLancamentosGerenciais;

    public Double getPlcidx_vlLancamento() {
        return plcidx_vlLancamento;
    }

    public void setPlcidx_vlLancamento(Double plcidx_vlLancamento) {
        this.plcidx_vlLancamento = plcidx_vlLancamento;
    }

    public Integer getItnc_idItemNotaCliente() {
        return itnc_idItemNotaCliente;
    }

    public void setItnc_idItemNotaCliente(Integer itnc_idItemNotaCliente) {
        this.itnc_idItemNotaCliente = itnc_idItemNotaCliente;
    }

    public Integer getNocl_idNotaCliente() {
        return nocl_idNotaCliente;
    }

    public void setNocl_idNotaCliente(Integer nocl_idNotaCliente) {
        this.nocl_idNotaCliente = nocl_idNotaCliente;
    }

    public Integer getCoco_cdConta() {
        return coco_cdConta;
    }

    public void setCoco_cdConta(Integer coco_cdConta) {
        this.coco_cdConta = coco_cdConta;
    }

    public Integer getPrlc_sqPreLancamentoContabil() {
        return prlc_sqPreLancamentoContabil;
    }

    public void setPrlc_sqPreLancamentoContabil(Integer prlc_sqPreLancamentoContabil) {
        this.prlc_sqPreLancamentoContabil = prlc_sqPreLancamentoContabil;
    }

    public Integer getOrpl_nrOrigPreLanc() {
        return orpl_nrOrigPreLanc;
    }

    public void setOrpl_nrOrigPreLanc(Integer orpl_nrOrigPreLanc) {
        this.orpl_nrOrigPreLanc = orpl_nrOrigPreLanc;
    }

    public Integer getPrlc_idPreLancamentoContabil() {
        return prlc_idPreLancamentoContabil;
    }

    public void setPrlc_idPreLancamentoContabil(Integer prlc_idPreLancamentoContabil) {
        this.prlc_idPreLancamentoContabil = prlc_idPreLancamentoContabil;
    }

    public String getPrlc_txHistorico() {
        return prlc_txHistorico;
    }

    public void setPrlc_txHistorico(String prlc_txHistorico) {
        this.prlc_txHistorico = prlc_txHistorico;
    }

    public String getPrlc_tpDebitoCredito() {
        return prlc_tpDebitoCredito;
    }

    public void setPrlc_tpDebitoCredito(String prlc_tpDebitoCredito) {
        this.prlc_tpDebitoCredito = prlc_tpDebitoCredito;
    }

    public String getCoco_dsConta() {
        return coco_dsConta;
    }

    public void setCoco_dsConta(String coco_dsConta) {
        this.coco_dsConta = coco_dsConta;
    }

    public String getCoco_tpEstruturaGerencial() {
        return coco_tpEstruturaGerencial;
    }

    public void setCoco_tpEstruturaGerencial(String coco_tpEstruturaGerencial) {
        this.coco_tpEstruturaGerencial = coco_tpEstruturaGerencial;
    }

    /**
     * Returns the stored list itself, so callers that add to it change this row directly.
     */
    public List<ImpressaoEspelhoNotaClientePreLancamentoGerencial> getPreLancamentosGerenciais() {
        return preLancamentosGerenciais;
    }

    public void setPreLancamentosGerenciais(List<ImpressaoEspelhoNotaClientePreLancamentoGerencial> preLancamentosGerenciais) {
        this.preLancamentosGerenciais = preLancamentosGerenciais;
    }

}

/*
 * Holds one pre-lançamento row, with a value, an item id, account data and pre-lançamento
 * identifiers, plus a nested list of NotaFornecedorEspelhoPrlcGerencial children. Field names keep
 * a prefix and an underscore (plcidx_, itnf_, coco_, prlc_, orpl_) before the property name. The
 * getters and setters use those names exactly, so any code that maps by property name must spell
 * them as written. Children are attached either by replacing the whole list with the setter or one
 * at a time with addPreLancamentoGerencial, which creates the list on first use.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotaFornecedorEspelhoPreLancamento implements Serializable {

    private Double plcidx_vlLancamento;
    private Integer itnf_idItemNotaFornecedor;
    private Integer coco_cdConta;
    private Integer prlc_sqPreLancamentoContabil;
    private Integer orpl_nrOrigPreLanc;
    private Integer orpl_nrLancamentoMes;
    /**
     * NotaFornecedorEspelhoPrlcGerencial has a field with the same name. Nothing here checks that
     * children added to the list carry the same value as this row.
     */
    private Integer prlc_idPreLancamentoContabil;
    private String prlc_txHistorico;
    /**
     * Kept as a raw String. The class does not restrict which values it may hold.
     */
    private String prlc_tpDebitoCredito;
    private String coco_dsConta;
    private String coco_tpEstruturaGerencial;
    /**
     * Starts as null, not as an empty list. getListPreLancamentosGerenciais returns null until a
     * list is set or a child is added, so readers must check for null before iterating.
     */
    private List<NotaFornecedorEspelhoPrlcGerencial> listPreLancamentosGerenciais;

    public Double getPlcidx_vlLancamento() {
        return plcidx_vlLancamento;
    }

    public void setPlcidx_vlLancamento(Double plcidx_vlLancamento) {
        this.plcidx_vlLancamento = plcidx_vlLancamento;
    }

    public Integer getItnf_idItemNotaFornecedor() {
        return itnf_idItemNotaFornecedor;
    }

    public void setItnf_idItemNotaFornecedor(Integer itnf_idItemNotaFornecedor) {
        this.itnf_idItemNotaFornecedor = itnf_idItemNotaFornecedor;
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

    public Integer getOrpl_nrLancamentoMes() {
        return orpl_nrLancamentoMes;
    }

    public void setOrpl_nrLancamentoMes(Integer orpl_nrLancamentoMes) {
        this.orpl_nrLancamentoMes = orpl_nrLancamentoMes;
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

    public List<NotaFornecedorEspelhoPrlcGerencial> getListPreLancamentosGerenciais() {
        return listPreLancamentosGerenciais;
    }

    /**
     * Stores the caller's list reference itself. Later additions through addPreLancamentoGerencial
     * go into that same list and are visible to the caller. Passing null returns the object to the
     * state where the next add creates a fresh ArrayList.
     */
    public void setListPreLancamentosGerenciais(List<NotaFornecedorEspelhoPrlcGerencial> listPreLancamentosGerenciais) {
        this.listPreLancamentosGerenciais = listPreLancamentosGerenciais;
    }

    /**
     * Appends to the existing list, or first creates an empty ArrayList when none is set. For
     * example, three calls on a new object leave a list of size three. A null dto or a repeated
     * dto is appended as given, because nothing checks for either.
     */
    public void addPreLancamentoGerencial(NotaFornecedorEspelhoPrlcGerencial dto) {
        if (getListPreLancamentosGerenciais() == null) {
            setListPreLancamentosGerenciais(new ArrayList<>());
        }
        getListPreLancamentosGerenciais().add(dto);
    }

}

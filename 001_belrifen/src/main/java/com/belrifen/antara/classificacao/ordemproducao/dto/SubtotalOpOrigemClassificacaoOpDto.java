/*
 * Accumulates the skins classified from one origin production order and derives totals and
 * averages from them. addPele appends a skin and adds its square-metre and square-foot areas to
 * the running totals. The average getters divide those totals by the skin count and round the
 * result with the matching unit of measure. getOrdemProducao joins the order's number, company
 * letter, year letter and type into one code.
 */
package com.belrifen.antara.classificacao.ordemproducao.dto;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubtotalOpOrigemClassificacaoOpDto implements Serializable {

    private Long idClassificacaoOPPreVolume;
    private String nmClassificador;
    private String txOrdemProducaoOrigem;
    private String nomeClassificacao;
    private Double totalM2;
    private Double totalP2;
    private UnidadeMedida unidadeMedidaM2;
    private UnidadeMedida unidadeMedidaP2;
    private Integer nrOrdemProducao;
    private String cdLetraEmpresa;
    private String txLetraAno;
    private String cdTipoOrdemProducao;

    /**
     * Stays null until addPele or setPeles runs, and getTotalPeles needs it to be non-null.
     */
    private List<PeleSubtotalOpOrigemClassificacaoOpDto> peles;

    public Long getIdClassificacaoOPPreVolume() {
        return idClassificacaoOPPreVolume;
    }

    public void setIdClassificacaoOPPreVolume(Long idClassificacaoOPPreVolume) {
        this.idClassificacaoOPPreVolume = idClassificacaoOPPreVolume;
    }

    public String getNmClassificador() {
        return nmClassificador;
    }

    public void setNmClassificador(String nmClassificador) {
        this.nmClassificador = nmClassificador;
    }

    public String getTxOrdemProducaoOrigem() {
        return txOrdemProducaoOrigem;
    }

    public void setTxOrdemProducaoOrigem(String txOrdemProducaoOrigem) {
        this.txOrdemProducaoOrigem = txOrdemProducaoOrigem;
    }

    public String getNomeClassificacao() {
        return nomeClassificacao;
    }

    public void setNomeClassificacao(String nomeClassificacao) {
        this.nomeClassificacao = nomeClassificacao;
    }

    /**
     * An unset total reads as 0, so the first addPele can start the sum without a null check. For
     * example, null plus a skin of 2.5 gives 2.5.
     */
    public Double getTotalM2() {
        if (totalM2 == null) return 0d;
        return totalM2;
    }

    public void setTotalM2(Double totalM2) {
        this.totalM2 = totalM2;
    }

    public Double getTotalP2() {
        if (totalP2 == null) return 0d;
        return totalP2;
    }

    public void setTotalP2(Double totalP2) {
        this.totalP2 = totalP2;
    }

    public UnidadeMedida getUnidadeMedidaM2() {
        return unidadeMedidaM2;
    }

    public void setUnidadeMedidaM2(UnidadeMedida unidadeMedidaM2) {
        this.unidadeMedidaM2 = unidadeMedidaM2;
    }

    public UnidadeMedida getUnidadeMedidaP2() {
        return unidadeMedidaP2;
    }

    public void setUnidadeMedidaP2(UnidadeMedida unidadeMedidaP2) {
        this.unidadeMedidaP2 = unidadeMedidaP2;
    }

    public List<PeleSubtotalOpOrigemClassificacaoOpDto> getPeles() {
        return peles;
    }

    /**
     * Only replaces the list. The totals are not recalculated, so they keep whatever was
     * accumulated through addPele.
     */
    public void setPeles(List<PeleSubtotalOpOrigemClassificacaoOpDto> peles) {
        this.peles = peles;
    }

    /**
     * Counts the list entries, so it throws NullPointerException while peles is still null.
     */
    public Integer getTotalPeles() {
        return peles.size();
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        this.cdLetraEmpresa = cdLetraEmpresa;
    }

    public String getTxLetraAno() {
        return txLetraAno;
    }

    public void setTxLetraAno(String txLetraAno) {
        this.txLetraAno = txLetraAno;
    }

    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }

    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
    }

    /**
     * Divides the m² total by the skin count through DecimalUtil.dividir, then rounds with the m²
     * unit. For example, 12.5 over 5 skins gives 2.5 before rounding. Both unidadeMedidaM2 and
     * peles must be set first.
     */
    public Double getAreaMediaM2() {
        return unidadeMedidaM2.roundedValue(DecimalUtil.dividir(getTotalM2(), getTotalPeles(), 10));
    }

    /**
     * Same calculation as the m² average, but uses the ft² total and unidadeMedidaP2.
     */
    public Double getAreaMediaP2() {
        return unidadeMedidaP2.roundedValue(DecimalUtil.dividir(getTotalP2(), getTotalPeles(), 10));
    }

    public void addPele(PeleSubtotalOpOrigemClassificacaoOpDto pele) {
        // A new list is created only when CollectionsUtil.isEmpty reports the current one as
        // empty. If that happens to a list given to setPeles, the caller's list is no longer the
        // one being filled.
        if (CollectionsUtil.isEmpty(this.peles)) {
            this.peles = new ArrayList<PeleSubtotalOpOrigemClassificacaoOpDto>();
        }
        this.peles.add(pele);
        // The totals must grow together with the list, so the averages always divide sums by the
        // matching count.
        incrementaTotais(pele);
    }

    private void incrementaTotais(PeleSubtotalOpOrigemClassificacaoOpDto pele) {
        // Reads the running total through its getter, so a null start counts as 0. A null skin
        // area throws on unboxing.
        this.setTotalM2(this.getTotalM2() + pele.getQtM2());
        this.setTotalP2(this.getTotalP2() + pele.getQtP2());
    }

    /**
     * Builds "number-company-year-type", for example 123, "A", "X", "P" gives "123-A-X-P". A null
     * number becomes the text "null", while a null letter or type makes concat throw
     * NullPointerException.
     */
    public String getOrdemProducao() {
        return String.valueOf(nrOrdemProducao).concat("-")
                .concat(cdLetraEmpresa).concat("-")
                .concat(txLetraAno).concat("-")
                .concat(cdTipoOrdemProducao);
    }

}

/*
 * Contract for a price-formation record: read-only header and cost values, plus two replaceable
 * lists, the mark-ups and their per-CDV-type values, which MarkUpStrategy reads and edits in place
 * without knowing the concrete class.
 */
package com.belrifen.antara.formacaoPrecoVenda.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.util.List;

import org.joda.time.LocalDate;

public interface MarkUpOwner {
    public Integer getId();
    public Empresa getEmpresa();
    public LocalDate getDtGeracao();
    public UnidadeMedida getUnidadeMedida();
    public DetalheCaracteristica getArtigo();
    public IndiceEconomico getIndiceEconomico();
    public IndiceEconomico getIndiceEconomicoEmpresa();
    public Double getVlCustoTotal();
    public Double getVlMateriaPrimaAjustado();
    public Double getVlAjusteManualRecuperacaoSubProduto();
    public Double getVlAjusteManualDesvalorizacaoDesclassificacao();
    /**
     * MarkUpStrategy.refresh copies this value onto every mark-up returned by getMarkUps.
     */
    public Double getVlAjusteManualCustoFixoNG();
    public Double getVlCustoTotalFabricacao();
    public MarkUpStrategy getMarkUpStrategy();
    /**
     * MarkUpStrategy lookups walk this list in order and take the first mark-up whose group
     * version matches, so element order matters when group versions repeat.
     */
    List<FormacaoPrecoVendaMarkUp> getMarkUps();
    void setMarkUps(List<FormacaoPrecoVendaMarkUp> mark_ups);
    List<FormacaoPrecoVendaMarkUpValor> getMarkUpsValores();
    void setMarkUpsValores(List<FormacaoPrecoVendaMarkUpValor> mark_ups_valores);
}

/*
 * Extends SaldoCouroAgrupadoReportFilter with code filters, an economic index, a cost value type
 * and two grouping choices, and turns those choices into yes/no answers through the deve...
 * methods. Most setters fire change events through the changeSupport inherited from the parent
 * class. The two balance flags are plain fields whose setters fire nothing. The deve... methods
 * read the fields each time they are called, so they reflect whatever was set last.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.ConsolidadoDetalhadoEnum;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.enums.ValorizacaoEstoqueCouroOpcaoQuebraEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.report.SaldoCouroAgrupadoReportFilter;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class ValorizacaoEstoqueCouroCustoIntegradoFilter extends SaldoCouroAgrupadoReportFilter implements Serializable {

    /**
     * The codes from cdArtigo to cdClasse are the ones deveFiltrarCaracteristicas inspects.
     * cdLocalizacao and cdProduto take no part in that test.
     */
    private String cdLocalizacao;
    private String cdProduto;
    private String cdArtigo;
    private String cdEspessura;
    private String cdAnimalBase;
    private String cdEstadoPele;
    private String cdClasse;

    private IndiceEconomico indiceEconomico;
    private TipoValorCusto tipoValor;
    private ConsolidadoDetalhadoEnum consolidadoDetalhado;
    private ValorizacaoEstoqueCouroOpcaoQuebraEnum tipoQuebra;

    /**
     * Defaults to true for the quantity flag and false for the value flag. Unlike the other
     * fields, their setters fire no property change event, so listeners of this filter are not
     * told when either flag changes.
     */
    private boolean comSaldoDeQuantidade = true;
    private boolean comSaldoDeValor = false;

    private String cdGrupoProduto;


    public String getCdLocalizacao() {
        return cdLocalizacao;
    }

    public void setCdLocalizacao(String cdLocalizacao) {
        String oldValue = this.cdLocalizacao;
        this.cdLocalizacao = cdLocalizacao;
        changeSupport.firePropertyChange("cdLocalizacao",oldValue,cdLocalizacao);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        String oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto",oldValue,cdProduto);
    }

    public String getCdArtigo() {
        return cdArtigo;
    }

    public void setCdArtigo(String cdArtigo) {
        String oldValue = this.cdArtigo;
        this.cdArtigo = cdArtigo;
        changeSupport.firePropertyChange("cdArtigo",oldValue,cdArtigo);
    }

    public String getCdEspessura() {
        return cdEspessura;
    }

    public void setCdEspessura(String cdEspessura) {
        String oldValue = this.cdEspessura;
        this.cdEspessura = cdEspessura;
        changeSupport.firePropertyChange("cdEspessura",oldValue,cdEspessura);
    }

    public String getCdAnimalBase() {
        return cdAnimalBase;
    }

    public void setCdAnimalBase(String cdAnimalBase) {
        String oldValue = this.cdAnimalBase;
        this.cdAnimalBase = cdAnimalBase;
        changeSupport.firePropertyChange("cdAnimalBase",oldValue,cdAnimalBase);
    }

    public String getCdEstadoPele() {
        return cdEstadoPele;
    }

    public void setCdEstadoPele(String cdEstadoPele) {
        String oldValue = this.cdEstadoPele;
        this.cdEstadoPele = cdEstadoPele;
        changeSupport.firePropertyChange("cdEstadoPele",oldValue,cdEstadoPele);
    }

    public String getCdClasse() {
        return cdClasse;
    }

    public void setCdClasse(String cdClasse) {
        String oldValue = this.cdClasse;
        this.cdClasse = cdClasse;
        changeSupport.firePropertyChange("cdClasse",oldValue,cdClasse);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico",oldValue,indiceEconomico);
    }

    public TipoValorCusto getTipoValor() {
        return tipoValor;
    }

    public void setTipoValor(TipoValorCusto tipoValor) {
        TipoValorCusto oldValue = this.tipoValor;
        this.tipoValor = tipoValor;
        changeSupport.firePropertyChange("tipoValor",oldValue,tipoValor);
    }

    public ConsolidadoDetalhadoEnum getConsolidadoDetalhado() {
        return consolidadoDetalhado;
    }

    public void setConsolidadoDetalhado(ConsolidadoDetalhadoEnum consolidadoDetalhado) {
        ConsolidadoDetalhadoEnum oldValue = this.consolidadoDetalhado;
        this.consolidadoDetalhado = consolidadoDetalhado;
        changeSupport.firePropertyChange("consolidadoDetalhado",oldValue,consolidadoDetalhado);
    }

    public ValorizacaoEstoqueCouroOpcaoQuebraEnum getTipoQuebra() {
        return tipoQuebra;
    }

    public void setTipoQuebra(ValorizacaoEstoqueCouroOpcaoQuebraEnum tipoQuebra) {
        ValorizacaoEstoqueCouroOpcaoQuebraEnum oldValue = this.tipoQuebra;
        this.tipoQuebra = tipoQuebra;
        changeSupport.firePropertyChange("tipoQuebra",oldValue,tipoQuebra);
    }

    /**
     * True when at least one of the artigo, espessura, animal base, estado de pele or classe codes
     * holds a non-blank value. StringUtils.isNotBlank treats null, empty and whitespace-only
     * strings as blank. So cdArtigo = "  " with the rest null gives false, while cdClasse = "A"
     * alone gives true. Location, product and product group codes are ignored here.
     */
    public boolean deveFiltrarCaracteristicas() {

        return StringUtils.isNotBlank(getCdArtigo()) || StringUtils.isNotBlank(getCdEspessura()) ||
                StringUtils.isNotBlank(getCdAnimalBase()) || StringUtils.isNotBlank(getCdEstadoPele()) ||
                StringUtils.isNotBlank(getCdClasse());
    }

    /**
     * Compares enum constants by identity, so a null tipoQuebra makes this method and
     * deveAgruparPorArtigo return false.
     */
    public boolean deveIncluirRastreabilidade() {
        return ValorizacaoEstoqueCouroOpcaoQuebraEnum.LOCALIZACAO_ESTOQUE_E_ANIMAL_BASE_COM_FORNECEDOR == getTipoQuebra();
    }

    public boolean deveAgruparPorArtigo() {
        return ValorizacaoEstoqueCouroOpcaoQuebraEnum.LOCALIZACAO_ESTOQUE_E_ANIMAL_BASE_E_ARTIGO == getTipoQuebra();
    }

    /**
     * Grouping by product depends on the consolidated/detailed choice, not on tipoQuebra; a null
     * consolidadoDetalhado gives false.
     */
    public boolean deveAgruparPorProduto() {
        return ConsolidadoDetalhadoEnum.CONSOLIDADO == getConsolidadoDetalhado();
    }

    public boolean deveApresentarComSaldoDeQuantidade() {
        return this.comSaldoDeQuantidade;
    }

    public void setComSaldoDeQuantidade(boolean comSaldoDeQuantidade) {
        this.comSaldoDeQuantidade = comSaldoDeQuantidade;
    }

    public boolean deveApresentarComSaldoDeValor() {
        return this.comSaldoDeValor;
    }

    public void setComSaldoDeValor(boolean comSaldoDeValor) {
        this.comSaldoDeValor = comSaldoDeValor;
    }

    public String getCdGrupoProduto() {
        return this.cdGrupoProduto;
    }

    /**
     * Fires under "cdGrupoProduto" like the other code setters; this code is not checked by
     * deveFiltrarCaracteristicas.
     */
    public void setCdGrupoProduto(String cdGrupoProduto) {
        String oldValue = this.cdGrupoProduto;
        this.cdGrupoProduto = cdGrupoProduto;
        changeSupport.firePropertyChange("cdGrupoProduto",oldValue,cdGrupoProduto);
    }
}

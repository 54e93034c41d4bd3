/*
 * Holds one result row: a nature-of-operation code and sequence, a client invoice number, an
 * emission date, a unit of measure, unit and total values, two quantities (qtItem and qtItemGer),
 * product and characteristic-detail fields, and code-name pairs for animal base, estado pele and
 * classe. Unlike the filter beans, its setters only assign and fire no events. Three derived
 * getters compute display values: the unit code, which falls back to an empty string, and the item
 * value divided by each quantity through DecimalUtil.dividir, which falls back to 0.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class MaiorPrecoVendaReportViewer implements Serializable {

    private Integer cdNaturezaOperacao;
    private Integer sqItemNatureza;
    private Integer nrNotaFiscalCliente;
    private LocalDate dtEmissao;
    /**
     * Kept as the whole UnidadeMedida object; getCdUnidadeMedida extracts its code for display.
     */
    private UnidadeMedida unidadeMedida;
    /**
     * vlUnitario is whatever the caller sets; unlike the two per-unit getters at the end, it is
     * not derived from vlItem and a quantity.
     */
    private Double vlUnitario;
    private String cdProduto;
    private String nmProduto;
    private String cdDetalheCaracteristica;
    private String nmDetalheCaracteristica;
    /**
     * detalhesCaracteristicas is separate from the code-name pair above; no getter derives it from
     * them, so the caller must fill it.
     */
    private String detalhesCaracteristicas;
    private Double qtItem;
    private Double qtItemGer;
    private Double vlItem;
    private String cdAnimalBase;
    private String nmAnimalBase;
    private String cdEstadoPele;
    private String nmEstadoPele;
    private String cdClasse;
    private String nmClasse;

    public Integer getCdNaturezaOperacao() {
        return cdNaturezaOperacao;
    }

    public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
        this.cdNaturezaOperacao = cdNaturezaOperacao;
    }

    public Integer getSqItemNatureza() {
        return sqItemNatureza;
    }

    public void setSqItemNatureza(Integer sqItemNatureza) {
        this.sqItemNatureza = sqItemNatureza;
    }

    public Integer getNrNotaFiscalCliente() {
        return nrNotaFiscalCliente;
    }

    public void setNrNotaFiscalCliente(Integer nrNotaFiscalCliente) {
        this.nrNotaFiscalCliente = nrNotaFiscalCliente;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public String getCdUnidadeMedida(){
        // Returns an empty string instead of null when no unit is set, so a row without a unit
        // prints blank rather than null.
        return getUnidadeMedida() != null ? getUnidadeMedida().getCdUnidadeMedida() : "";
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public void setVlUnitario(Double vlUnitario) {
        this.vlUnitario = vlUnitario;
    }

    public Double getVlUnitario() {
        return vlUnitario;
    }

    public String getCdDetalheCaracteristica() {
        return cdDetalheCaracteristica;
    }

    public void setCdDetalheCaracteristica(String cdDetalheCaracteristica) {
        this.cdDetalheCaracteristica = cdDetalheCaracteristica;
    }

    public String getNmDetalheCaracteristica() {
        return nmDetalheCaracteristica;
    }

    public void setNmDetalheCaracteristica(String nmDetalheCaracteristica) {
        this.nmDetalheCaracteristica = nmDetalheCaracteristica;
    }

    public String getDetalhesCaracteristicas() {
        return detalhesCaracteristicas;
    }

    public void setDetalhesCaracteristicas(String detalhesCaracteristicas) {
        this.detalhesCaracteristicas = detalhesCaracteristicas;
    }

    public String getNmAnimalBase() {
        return nmAnimalBase;
    }

    public void setNmAnimalBase(String nmAnimalBase) {
        this.nmAnimalBase = nmAnimalBase;
    }

    public String getNmEstadoPele() {
        return nmEstadoPele;
    }

    public void setNmEstadoPele(String nmEstadoPele) {
        this.nmEstadoPele = nmEstadoPele;
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public Double getVlItem() {
        return vlItem;
    }

    public void setVlItem(Double vlItem) {
        this.vlItem = vlItem;
    }

    public String getCdAnimalBase() {
        return cdAnimalBase;
    }

    public void setCdAnimalBase(String cdAnimalBase) {
        this.cdAnimalBase = cdAnimalBase;
    }

    public String getCdEstadoPele() {
        return cdEstadoPele;
    }

    public void setCdEstadoPele(String cdEstadoPele) {
        this.cdEstadoPele = cdEstadoPele;
    }

    public String getCdClasse() {
        return cdClasse;
    }

    public void setCdClasse(String cdClasse) {
        this.cdClasse = cdClasse;
    }

	public Double getQtItem() {
		return qtItem;
	}

	public void setQtItem(Double qtItem) {
		this.qtItem = qtItem;
	}

	public Double getQtItemGer() {
		return qtItemGer;
	}

	public void setQtItemGer(Double qtItemGer) {
		this.qtItemGer = qtItemGer;
	}
	
	public Double getVlPorUnme(){
		// The guard skips the division when qtItem is null, zero or negative: with vlItem 100 and
		// qtItem 0 the method returns 0 instead of dividing. For a positive quantity it calls
		// DecimalUtil.dividir with 4 as the third argument, passing vlItem as it is.
		if(qtItem != null && qtItem > 0D){
			return DecimalUtil.dividir(vlItem, qtItem, 4);
		}
		return 0D;
	}

	public Double getVlPorUnge(){
		// Same rule as getVlPorUnme, but the divisor is qtItemGer, so the two results differ
		// whenever the quantities differ; a missing qtItemGer returns 0 even when qtItem is set.
		if(qtItemGer != null && qtItemGer > 0D){
			return DecimalUtil.dividir(vlItem, qtItemGer, 4);
		}
		return 0D;
	}
	
}

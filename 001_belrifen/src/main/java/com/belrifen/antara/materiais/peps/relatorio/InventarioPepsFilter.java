/*
 * Carries the criteria for the PEPS inventory report: a month, a company, a product-group code
 * range and options for quantity type, ordering and break type. Setters fire bound property
 * changes through one shared PropertyChangeSupport. InventarioPepsReportDAO reads the company, the
 * derived final date and the group codes to build its query. InventarioPepsReportService reads the
 * quantity type and the ordering to shape the returned rows.
 */
package com.belrifen.antara.materiais.peps.relatorio;

import com.belrifen.antara.enums.CodigoDescricao;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.TipoQuebraRelatorioPeps;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class InventarioPepsFilter implements Serializable {
	/**
	 * The only stored date. getDtFinal derives the balance date from it, so changing the month
	 * changes which balances the query matches.
	 */
	private LocalDate anoMes;
	private Empresa empresa;
	/**
	 * Passed to HQLRangeParser in the DAO, which turns it into a condition on the group code.
	 */
	private String cdsGruposProdutos;
	private String dmTipoValorizacaoGrupoProduto;
	
	private Integer nrPagina;
	
	/**
	 * When non-null, the service copies its value onto every result row as the unit of measure
	 * indicator. A null value leaves the rows unchanged.
	 */
	private PrincipalGerencial tipoQuantidade;
	/**
	 * Only CODIGO sorts by group and product codes. Any other value, including null, makes the
	 * service sort by names.
	 */
	private CodigoDescricao ordenacao;
	private TipoQuebraRelatorioPeps tipoQuebra;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Derived from anoMes on every call, with no event and no null guard before the DateUtils
	 * call. The DAO binds this value as the dtSaldo parameter, so only balances stored on exactly
	 * this date are reported.
	 */
	public LocalDate getDtFinal() {
		return DateUtils.ultimoDiaMesLocalDate(anoMes);
	}

	public LocalDate getAnoMes() {
		return anoMes;
	}
	public void setAnoMes(LocalDate anoMes) {
		LocalDate oldValue = this.anoMes;
		this.anoMes = anoMes;
		changeSupport.firePropertyChange("anoMes", oldValue, anoMes);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getCdsGruposProdutos() {
		return cdsGruposProdutos;
	}
	public void setCdsGruposProdutos(String cdsGruposProdutos) {
		String oldValue = this.cdsGruposProdutos;
		this.cdsGruposProdutos = cdsGruposProdutos;
		changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
	}

	public Integer getNrPagina() {
		return nrPagina;
	}
	public void setNrPagina(Integer nrPagina) {
		Integer oldValue = this.nrPagina;
		this.nrPagina = nrPagina;
		changeSupport.firePropertyChange("nrPagina", oldValue, nrPagina);
	}

	public CodigoDescricao getOrdenacao() {
		return ordenacao;
	}
	public void setOrdenacao(CodigoDescricao ordenacao) {
		CodigoDescricao oldValue = this.ordenacao;
		this.ordenacao = ordenacao;
		changeSupport.firePropertyChange("ordenacao", oldValue, ordenacao);
	}

	public TipoQuebraRelatorioPeps getTipoQuebra() {
		return tipoQuebra;
	}
	public void setTipoQuebra(TipoQuebraRelatorioPeps tipoQuebra) {
		TipoQuebraRelatorioPeps oldValue = this.tipoQuebra;
		this.tipoQuebra = tipoQuebra;
		changeSupport.firePropertyChange("tipoQuebra", oldValue, tipoQuebra);
	}

	public PrincipalGerencial getTipoQuantidade() {
		return tipoQuantidade;
	}
	public void setTipoQuantidade(PrincipalGerencial tipoQuantidade) {
		PrincipalGerencial oldValue = this.tipoQuantidade;
		this.tipoQuantidade = tipoQuantidade;
		changeSupport.firePropertyChange("tipoQuantidade", oldValue, tipoQuantidade);
	}

	public String getDmTipoValorizacaoGrupoProduto() {
		return dmTipoValorizacaoGrupoProduto;
	}
	public void setDmTipoValorizacaoGrupoProduto(
			String dmTipoValorizacaoGrupoProduto) {
		String oldValue = this.dmTipoValorizacaoGrupoProduto;
		this.dmTipoValorizacaoGrupoProduto = dmTipoValorizacaoGrupoProduto;
		changeSupport.firePropertyChange(
				"dmTipoValorizacaoGrupoProduto", 
				oldValue, 
				dmTipoValorizacaoGrupoProduto);
	}
	
	/**
	 * A fixed label that includes no field values, so two filters print the same text.
	 */
	@Override
	public String toString(){
		return "[InventarioPepsFilter]";
	}
}

/*
 * Holds the criteria for a report comparing physical stock with system stock, as a bean whose
 * setters each store the new value and then notify any PropertyChangeListener registered through
 * addPropertyChangeListener. Every event carries the property name, matching the field name, plus
 * the old and new values. PropertyChangeSupport skips the event when old and new are equal and
 * non-null, so setting the same value again notifies no one. The getters only return stored state
 * and do no computing.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.custo.bo.TipoValorCusto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class DiferencaEstoqueFisicoSistemaFilter implements Serializable {

	private Empresa empresa;
	private LocalDate dtInicial, dtFinal;
	
	/**
	 * The three code and id lists start as empty strings, not null, so a getter called before its
	 * setter returns "". Setting one to null later still fires an event, since "" and null differ.
	 */
	private String cdsLocalizacoesEstoque = ""; //cds de Localização de Estoque.
	private String cdsGruposProdutos = ""; //cds de Grupo de Produtos.
	private String idsOperacoesEstoque = ""; //ids de Operação Estoque
	private AnaliticoSintetico tipoRelatorio;
	private IndiceEconomico indiceEconomico;
	private TipoValorCusto tipoCusto;
	/**
	 * A Boolean wrapper with no default, so it stays null until set, and unboxing it before then
	 * throws NullPointerException.
	 */
	private Boolean ckExibeValorZerado;
	
	/**
	 * Created in the constructor because every setter fires through it. A listener added before
	 * any setter call sees every later change.
	 */
	private PropertyChangeSupport changeSupport;

	public DiferencaEstoqueFisicoSistemaFilter() {
		changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
		
	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		// The old value is read before the assignment. Reading it afterwards would make old equal
		// new, and firePropertyChange would drop the event.
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}
	
	public String getCdsLocalizacoesEstoque() {
		return cdsLocalizacoesEstoque;
	}

	public void setCdsLocalizacoesEstoque(String cdsLocalizacoesEstoque) {
		Object oldValue = this.cdsLocalizacoesEstoque;
		this.cdsLocalizacoesEstoque = cdsLocalizacoesEstoque;
		changeSupport.firePropertyChange("cdsLocalizacoesEstoque", oldValue, cdsLocalizacoesEstoque);
	}

	public String getCdsGruposProdutos() {
		return cdsGruposProdutos;
	}

	public void setCdsGruposProdutos(String cdsGruposProdutos) {
		Object oldValue = this.cdsGruposProdutos;
		this.cdsGruposProdutos = cdsGruposProdutos;
		changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
	}

	public String getIdsOperacoesEstoque() {
		return idsOperacoesEstoque;
	}

	public void setIdsOperacoesEstoque(String idsOperacoesEstoque) {
		Object oldValue = this.idsOperacoesEstoque;
		this.idsOperacoesEstoque = idsOperacoesEstoque;
		changeSupport.firePropertyChange("idsOperacoesEstoque", oldValue, idsOperacoesEstoque);
	}

	public AnaliticoSintetico getTipoRelatorio() {
		return tipoRelatorio;
	}

	public void setTipoRelatorio(AnaliticoSintetico tipoRelatorio) {
		Object oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
	}

	/**
	 * Same pattern, with the old value held in a typed local. The event name "empresa" must match
	 * what listeners filter on.
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldEmpresa = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldEmpresa, empresa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setTipoCusto(TipoValorCusto tipoCusto) {
		Object oldValue = this.tipoCusto;
		this.tipoCusto = tipoCusto;
		changeSupport.firePropertyChange("tipoCusto", oldValue, tipoCusto);
	}

	public TipoValorCusto getTipoCusto() {
		return tipoCusto;
	}

	public Boolean getCkExibeValorZerado() {
		return ckExibeValorZerado;
	}

	public void setCkExibeValorZerado(Boolean ckExibeValorZerado) {
		Object oldValue = this.ckExibeValorZerado;
		this.ckExibeValorZerado = ckExibeValorZerado;
		changeSupport.firePropertyChange("ckExibeValorZerado", oldValue, ckExibeValorZerado);
	}
	
}

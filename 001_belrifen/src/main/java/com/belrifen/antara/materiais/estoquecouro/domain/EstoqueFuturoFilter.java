/*
 * Mutable criteria bean: date ranges, a company code, year and month, several free-text hql
 * strings, an order-type string, boolean selectors and an AnaliticoSintetico mode. Every setter
 * fires a bound-property event named after its field, so a UI form can bind to it and listen for
 * changes. No method checks its input or checks one field against another. Ranges, month values
 * and flag combinations reach consumers exactly as they were set. The flags start false, and every
 * other field starts null until it is set.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.AnaliticoSintetico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class EstoqueFuturoFilter implements Serializable{

	/**
	 * One listener registry shared by all setters; events carry this filter as their source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Two separate date pairs, dtEmissaoDe/dtEmissaoAte and dtInicial/dtFinal, kept independently.
	 * Either bound may be null, and nothing ensures that the start is not after the end.
	 */
	private LocalDate dtEmissaoDe;
	private LocalDate dtEmissaoAte;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * Nullable wrapper values. nrMes and nrAno take any integer, with no range check.
	 */
	private Integer cdEmpresaLogada;
	private Integer nrAno;
	private Integer nrMes;
	/**
	 * Strings held exactly as assigned. Nothing here trims, parses or combines them.
	 */
	private String hqlClasse;
	private String hqlEstadoPele;
	private String hqlAnimalBase;
	private String hqlTamanho;
	private String hqlLocalizacaoEstoque;
	/**
	 * Free-form string; no set of allowed values is checked here.
	 */
	private String dmTipoPedido;
	/**
	 * Selectors start as Boolean.FALSE, so a new filter reads false for each of them. A setter can
	 * still store null, and the matching getter then returns null.
	 */
	private Boolean isOrcamentoVendas=false;
	private Boolean isPrevisaoVendas=false;
	private Boolean isOrcamentoCompras=false;
	private Boolean isPrevisaoCompras=false;
	private Boolean isPedidoVendas=false;
	private Boolean isPrePedidoVendas=false;
	private Boolean isSaldoCouros=false;
	private Boolean isPedidoCompras=false;
	private Boolean isPreOrdensProducoes=false;
	private Boolean isEstrategico=false;
	/**
	 * No default, so this stays null until setAnaliticoSintetico is called.
	 */
	private AnaliticoSintetico analiticoSintetico;

	public Integer getCdEmpresaLogada() {
		return cdEmpresaLogada;
	}

	public void setCdEmpresaLogada(Integer cdEmpresaLogada) {
		// Same pattern in every setter: capture the old value, assign, fire. Equal non-null values
		// produce no event.
		Integer oldValue = this.cdEmpresaLogada;
		this.cdEmpresaLogada = cdEmpresaLogada;
		changeSupport.firePropertyChange("cdEmpresaLogada", oldValue, cdEmpresaLogada);
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		Integer oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public Integer getNrMes() {
		return nrMes;
	}

	public void setNrMes(Integer nrMes) {
		Integer oldValue = this.nrMes;
		this.nrMes = nrMes;
		changeSupport.firePropertyChange("nrMes", oldValue, nrMes);
	}

	public String getHqlEstadoPele() {
		return hqlEstadoPele;
	}

	public void setHqlEstadoPele(String hqlEstadoPele) {
		String oldValue = this.hqlEstadoPele;
		this.hqlEstadoPele = hqlEstadoPele;
		changeSupport.firePropertyChange("hqlEstadoPele", oldValue, hqlEstadoPele);
	}

	public String getHqlAnimalBase() {
		return hqlAnimalBase;
	}

	public void setHqlAnimalBase(String hqlAnimalBase) {
		String oldValue = this.hqlAnimalBase;
		this.hqlAnimalBase = hqlAnimalBase;
		changeSupport.firePropertyChange("hqlAnimalBase", oldValue, hqlAnimalBase);
	}

	public String getHqlClasse() {
		return hqlClasse;
	}

	public void setHqlClasse(String hqlClasse) {
		String oldValue = this.hqlClasse;
		this.hqlClasse = hqlClasse;
		changeSupport.firePropertyChange("hqlClasse", oldValue, hqlClasse);
	}

	/**
	 * Its body matches setHqlClasse line for line. It fires the same "hqlClasse" event, so
	 * listeners cannot tell which of the two setters was called.
	 */
	public void setHqlClasseValidando(String hqlClasse) {
		String oldValue = this.hqlClasse;
		this.hqlClasse = hqlClasse;
		changeSupport.firePropertyChange("hqlClasse", oldValue, hqlClasse);
	}

	public String getHqlTamanho() {
		return hqlTamanho;
	}

	public void setHqlTamanho(String hqlTamanho) {
		String oldValue = this.hqlTamanho;
		this.hqlTamanho = hqlTamanho;
		changeSupport.firePropertyChange("hqlTamanho", oldValue, hqlTamanho);
	}

	public LocalDate getDtEmissaoAte() {
		return dtEmissaoAte;
	}

	/**
	 * Sets only the upper emission bound; it is not compared with dtEmissaoDe.
	 */
	public void setDtEmissaoAte(LocalDate dtEmissaoAte) {
		LocalDate oldValue = this.dtEmissaoAte;
		this.dtEmissaoAte = dtEmissaoAte;
		changeSupport.firePropertyChange("dtEmissaoAte", oldValue, dtEmissaoAte);
	}

	public LocalDate getDtEmissaoDe() {
		return dtEmissaoDe;
	}

	public void setDtEmissaoDe(LocalDate dtEmissaoDe) {
		LocalDate oldValue = this.dtEmissaoDe;
		this.dtEmissaoDe = dtEmissaoDe;
		changeSupport.firePropertyChange("dtEmissaoDe", oldValue, dtEmissaoDe);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * Independent of the emission dates; setting it leaves dtEmissaoDe and dtEmissaoAte unchanged.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public String getHqlLocalizacaoEstoque() {
		return hqlLocalizacaoEstoque;
	}

	public void setHqlLocalizacaoEstoque(String hqlLocalizacaoEstoque) {
		String oldValue = this.hqlLocalizacaoEstoque;
		this.hqlLocalizacaoEstoque = hqlLocalizacaoEstoque;
		changeSupport.firePropertyChange("hqlLocalizacaoEstoque", oldValue, hqlLocalizacaoEstoque);
	}

	/**
	 * Returns null until set; there is no default order type.
	 */
	public String getDmTipoPedido() {
		return dmTipoPedido;
	}

	public void setDmTipoPedido(String dmTipoPedido) {
		String oldValue = this.dmTipoPedido;
		this.dmTipoPedido = dmTipoPedido;
		changeSupport.firePropertyChange("dmTipoPedido", oldValue, dmTipoPedido);
	}

	/**
	 * Returns the wrapper, not a primitive. Callers that unbox it directly fail after the setter
	 * has stored null.
	 */
	public Boolean isOrcamentoVendas() {
		return isOrcamentoVendas;
	}

	/**
	 * The event name is the field name "isOrcamentoVendas", the same string passed for every flag.
	 * Listeners filtering on a property name must use this form.
	 */
	public void setIsOrcamentoVendas(Boolean isOrcamentoVendas) {
		Boolean oldValue = this.isOrcamentoVendas;
		this.isOrcamentoVendas = isOrcamentoVendas;
		changeSupport.firePropertyChange("isOrcamentoVendas", oldValue, isOrcamentoVendas);
	}

	public Boolean isPrevisaoVendas() {
		return isPrevisaoVendas;
	}

	public void setIsPrevisaoVendas(Boolean isPrevisaoVendas) {
		Boolean oldValue = this.isPrevisaoVendas;
		this.isPrevisaoVendas = isPrevisaoVendas;
		changeSupport.firePropertyChange("isPrevisaoVendas", oldValue, isPrevisaoVendas);
	}

	public Boolean isOrcamentoCompras() {
		return isOrcamentoCompras;
	}

	public void setIsOrcamentoCompras(Boolean isOrcamentoCompras) {
		Boolean oldValue = this.isOrcamentoCompras;
		this.isOrcamentoCompras = isOrcamentoCompras;
		changeSupport.firePropertyChange("isOrcamentoCompras", oldValue, isOrcamentoCompras);
	}

	public Boolean isPrevisaoCompras() {
		return isPrevisaoCompras;
	}

	public void setIsPrevisaoCompras(Boolean isPrevisaoCompras) {
		Boolean oldValue = this.isPrevisaoCompras;
		this.isPrevisaoCompras = isPrevisaoCompras;
		changeSupport.firePropertyChange("isPrevisaoCompras", oldValue, isPrevisaoCompras);
	}

	public Boolean isPedidoVendas() {
		return isPedidoVendas;
	}

	public void setIsPedidoVendas(Boolean isPedidoVendas) {
		Boolean oldValue = this.isPedidoVendas;
		this.isPedidoVendas = isPedidoVendas;
		changeSupport.firePropertyChange("isPedidoVendas", oldValue, isPedidoVendas);
	}

	public Boolean isPrePedidoVendas() {
		return isPrePedidoVendas;
	}

	public void setIsPrePedidoVendas(Boolean isPrePedidoVendas) {
		Boolean oldValue = this.isPrePedidoVendas;
		this.isPrePedidoVendas = isPrePedidoVendas;
		changeSupport.firePropertyChange("isPrePedidoVendas", oldValue, isPrePedidoVendas);
	}

	/**
	 * Same wrapper and default-false rules as the other selectors.
	 */
	public Boolean isSaldoCouros() {
		return isSaldoCouros;
	}

	public void setIsSaldoCouros(Boolean isSaldoCouros) {
		Boolean oldValue = this.isSaldoCouros;
		this.isSaldoCouros = isSaldoCouros;
		changeSupport.firePropertyChange("isSaldoCouros", oldValue, isSaldoCouros);
	}

	public Boolean isPedidoCompras() {
		return isPedidoCompras;
	}

	public void setIsPedidoCompras(Boolean isPedidoCompras) {
		Boolean oldValue = this.isPedidoCompras;
		this.isPedidoCompras = isPedidoCompras;
		changeSupport.firePropertyChange("isPedidoCompras", oldValue, isPedidoCompras);
	}

	public Boolean isPreOrdensProducoes() {
		return isPreOrdensProducoes;
	}

	public void setIsPreOrdensProducoes(Boolean isPreOrdensProducoes) {
		Boolean oldValue = this.isPreOrdensProducoes;
		this.isPreOrdensProducoes = isPreOrdensProducoes;
		changeSupport.firePropertyChange("isPreOrdensProducoes", oldValue, isPreOrdensProducoes);
	}

	public Boolean isEstrategico() {
		return isEstrategico;
	}

	/**
	 * Like every flag setter, it accepts null, which replaces the false default.
	 */
	public void setIsEstrategico(Boolean isEstrategico) {
		Boolean oldValue = this.isEstrategico;
		this.isEstrategico = isEstrategico;
		changeSupport.firePropertyChange("isEstrategico", oldValue, isEstrategico);
	}

	public AnaliticoSintetico getAnaliticoSintetico() {
		return analiticoSintetico;
	}

	/**
	 * Accepts null. Reverting to unset fires an event only when a value was set before.
	 */
	public void setAnaliticoSintetico(AnaliticoSintetico analiticoSintetico) {
		AnaliticoSintetico oldValue = this.analiticoSintetico;
		this.analiticoSintetico = analiticoSintetico;
		changeSupport.firePropertyChange("analiticoSintetico", oldValue, analiticoSintetico);
	}

}

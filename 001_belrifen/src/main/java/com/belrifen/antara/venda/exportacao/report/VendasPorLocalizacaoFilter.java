/*
 * A serializable JavaBean that holds a set of nullable values: two Joda LocalDate values, ten
 * String codes, a UnidadeMedida, an IndiceEconomico, a TipoOperacaoFiscal and seven Boolean flags.
 * Each value has a getter and a setter. Every setter stores the new value and then fires a
 * property change event through the one PropertyChangeSupport held in changeSupport, so registered
 * listeners learn of each change. The class does no validation, defaulting or cross-field
 * checking; whatever a caller sets is stored as given.
 */
package com.belrifen.antara.venda.exportacao.report;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class VendasPorLocalizacaoFilter implements Serializable {

	/**
	 * dtInicial and dtFinal are set independently and never compared, so any pair is accepted,
	 * including one or both null.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * The code fields are plain Strings with no format or emptiness check; null and empty values
	 * are stored and reported to listeners as they are.
	 */
	private String cdBlocoEconomico;
	private String cdPais;
	private String cdRegiao;
	private String cdUF;
	private String cdCidade;
	private String cdOperacoesFaturamento;
	private String cdEmpresa;
	private String cdCliente;
	private String cdProduto;
	private String cdGrupoProduto;
	private UnidadeMedida uniMed;
	private IndiceEconomico indiceEconomico;
	private TipoOperacaoFiscal dmTipoOperacao;
	/**
	 * The flags are Boolean wrappers, so each starts as null rather than false; a caller that
	 * unboxes a getter result before the flag is set gets a NullPointerException.
	 */
	private Boolean ckBlocoEconomico; 
	private Boolean ckPais; 
	private Boolean ckRegiao; 
	private Boolean ckUF; 
	private Boolean ckCidade;
	private Boolean ckSomaTotalProdutos; 
	private Boolean ckSomaQuantidade; 




	
	/**
	 * Created with this object as the event source; the setters fire through it and the add and
	 * remove methods delegate to it, so a listener only hears events while the support it
	 * registered on is the installed one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registers a listener for property change events.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// PropertyChangeSupport ignores a null listener, and a listener added twice is notified
		// twice per event until it is removed twice.
		this.changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes a registered property change listener.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return the changeSupport
	 */
	public PropertyChangeSupport getChangeSupport() {
		// Hands out the live support object, so callers can register listeners or fire events on
		// it directly without going through the setters.
		return this.changeSupport;
	}

	/**
	 * PropertyChangeSupport for fire propertyChange event.
	 * 
	 * @param changeSupport
	 *            the changeSupport to set
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		// The old support is captured first, but the event is fired on the newly installed one, so
		// only listeners already on the new support hear it; listeners on the old one are not
		// carried over, and a null argument throws at the fire call after the field is already
		// replaced.
		Object oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		this.changeSupport.firePropertyChange("changeSupport", oldValue,
				changeSupport);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		// The old value is read before assignment so the event can carry both values;
		// PropertyChangeSupport suppresses the event when old and new are equal and non-null, so
		// setting the same date twice notifies once, while null replaced by null still fires.
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public String getCdBlocoEconomico() {
		return cdBlocoEconomico;
	}

	public void setCdBlocoEconomico(String cdBlocoEconomico) {
		Object oldValue = this.cdBlocoEconomico;
		this.cdBlocoEconomico = cdBlocoEconomico;
		this.changeSupport.firePropertyChange("cdBlocoEconomico", oldValue,
				cdBlocoEconomico);
	}

	public String getCdPais() {
		return cdPais;
	}

	public void setCdPais(String cdPais) {
		// Every setter repeats this capture, assign, fire order, and the string literal is the
		// property name listeners see; renaming a field without changing its literal makes events
		// report the old name.
		Object oldValue = this.cdPais;
		this.cdPais = cdPais;
		this.changeSupport.firePropertyChange("cdPais", oldValue, cdPais);
	}

	public String getCdRegiao() {
		return cdRegiao;
	}

	public void setCdRegiao(String cdRegiao) {
		Object oldValue = this.cdRegiao;
		this.cdRegiao = cdRegiao;
		this.changeSupport.firePropertyChange("cdRegiao", oldValue, cdRegiao);
	}

	public String getCdUF() {
		return cdUF;
	}

	public void setCdUF(String cdUF) {
		Object oldValue = this.cdUF;
		this.cdUF = cdUF;
		this.changeSupport.firePropertyChange("cdUF", oldValue, cdUF);
	}

	public String getCdCidade() {
		return cdCidade;
	}

	public void setCdCidade(String cdCidade) {
		Object oldValue = this.cdCidade;
		this.cdCidade = cdCidade;
		this.changeSupport.firePropertyChange("cdCidade", oldValue, cdCidade);
	}

	public String getCdOperacoesFaturamento() {
		return cdOperacoesFaturamento;
	}

	public void setCdOperacoesFaturamento(String cdOperacoesFaturamento) {
		Object oldValue = this.cdOperacoesFaturamento;
		this.cdOperacoesFaturamento = cdOperacoesFaturamento;
		this.changeSupport.firePropertyChange("cdOperacoesFaturamento",
				oldValue, cdOperacoesFaturamento);
	}

	public String getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(String cdEmpresa) {
		Object oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		this.changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public String getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(String cdCliente) {
		Object oldValue = this.cdCliente;
		this.cdCliente = cdCliente;
		this.changeSupport.firePropertyChange("cdCliente", oldValue, cdCliente);
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		Object oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		this.changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	public String getCdGrupoProduto() {
		return cdGrupoProduto;
	}

	public void setCdGrupoProduto(String cdGrupoProduto) {
		Object oldValue = this.cdGrupoProduto;
		this.cdGrupoProduto = cdGrupoProduto;
		this.changeSupport.firePropertyChange("cdGrupoProduto", oldValue, cdGrupoProduto);
	}
	
	public UnidadeMedida getUniMed() {
		return uniMed;
	}

	public void setUniMed(UnidadeMedida uniMed) {
		Object oldValue = this.uniMed;
		this.uniMed = uniMed;
		this.changeSupport.firePropertyChange("uniMed", oldValue, uniMed);
	}
	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		// Whether re-setting an equal IndiceEconomico fires an event depends on that class's
		// equals, since PropertyChangeSupport compares old and new with it.
		this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	
	public TipoOperacaoFiscal getDmTipoOperacao() {
		return dmTipoOperacao;
	}

	public void setDmTipoOperacao(TipoOperacaoFiscal dmTipoOperacao) {
		Object oldValue = this.dmTipoOperacao;
		this.dmTipoOperacao = dmTipoOperacao;
		this.changeSupport.firePropertyChange("dmTipoOperacao", oldValue, dmTipoOperacao);
	}
	
	public Boolean getCkBlocoEconomico() {
		return ckBlocoEconomico;
	}

	public void setCkBlocoEconomico(Boolean ckBlocoEconomico) {
		// Boolean.equals compares values, so calling setCkBlocoEconomico(Boolean.TRUE) when the
		// flag already holds TRUE fires nothing, while the first call from the initial null fires
		// with old null and new TRUE.
		Object oldValue = this.ckBlocoEconomico;
		this.ckBlocoEconomico = ckBlocoEconomico;
		this.changeSupport.firePropertyChange("ckBlocoEconomico", oldValue, ckBlocoEconomico);
	}
	
	public Boolean getCkPais() {
		return ckPais;
	}

	public void setCkPais(Boolean ckPais) {
		Object oldValue = this.ckPais;
		this.ckPais = ckPais;
		this.changeSupport.firePropertyChange("ckPais", oldValue, ckPais);
	}
	
	public Boolean getCkRegiao() {
		return ckRegiao;
	}

	public void setCkRegiao(Boolean ckRegiao) {
		Object oldValue = this.ckRegiao;
		this.ckRegiao = ckRegiao;
		this.changeSupport.firePropertyChange("ckRegiao", oldValue, ckRegiao);
	}
	
	public Boolean getCkUF() {
		return ckUF;
	}

	public void setCkUF(Boolean ckUF) {
		Object oldValue = this.ckUF;
		this.ckUF = ckUF;
		this.changeSupport.firePropertyChange("ckUF", oldValue, ckUF);
	}
	
	public Boolean getCkCidade() {
		return ckCidade;
	}

	public void setCkCidade(Boolean ckCidade) {
		Object oldValue = this.ckCidade;
		this.ckCidade = ckCidade;
		this.changeSupport.firePropertyChange("ckCidade", oldValue, ckCidade);
	}
	
	public Boolean getCkSomaTotalProdutos() {
		return ckSomaTotalProdutos;
	}

	public void setCkSomaTotalProdutos(Boolean ckSomaTotalProdutos) {
		Object oldValue = this.ckSomaTotalProdutos;
		this.ckSomaTotalProdutos = ckSomaTotalProdutos;
		// The two sum flags are stored independently; nothing here makes them exclusive, so both
		// may be true, false or null at once.
		this.changeSupport.firePropertyChange("ckSomaTotalProdutos", oldValue, ckSomaTotalProdutos);
	}
	
	public Boolean getCkSomaQuantidade() {
		return ckSomaQuantidade;
	}

	public void setCkSomaQuantidade(Boolean ckSomaQuantidade) {
		Object oldValue = this.ckSomaQuantidade;
		this.ckSomaQuantidade = ckSomaQuantidade;
		this.changeSupport.firePropertyChange("ckSomaQuantidade", oldValue, ckSomaQuantidade);
	}
}

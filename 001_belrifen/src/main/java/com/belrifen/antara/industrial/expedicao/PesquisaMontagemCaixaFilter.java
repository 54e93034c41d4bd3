/*
 * Holds a set of search criteria as a JavaBean whose every setter notifies registered
 * PropertyChangeListeners. All nine properties follow one pattern: keep the old value, assign the
 * new one, then fire an event named after the field. No property is validated and null is accepted
 * for each, so the code that reads the filter decides what an unset criterion means.
 */
package com.belrifen.antara.industrial.expedicao;

import com.belrifen.antara.enums.DestinoCaixa;
import com.belrifen.antara.enums.SituacaoCaixa;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaMontagemCaixaFilter implements Serializable {
	
	private Integer nrCaixa;
	private Integer nrAnoCaixa;
	private Embalagem embalagem;
	private SituacaoCaixa dmSituacao;
	private DestinoCaixa dmDestinoCaixa;
	/**
	 * The start and end dates are independent; nothing here checks that the start precedes the
	 * end.
	 */
	private LocalDate dtMontagemCaixaInicial;
	private LocalDate dtMontagemCaixaFinal;
	private Empresa empresa;
	private LocalizacaoEstoque localizacaoEstoque;

	/**
	 * Shared by all setters, with this filter as the source of every event it fires.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added here hears changes to every property; this class offers no per-property
	 * registration.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getNrCaixa() {
		return nrCaixa;
	}

	public void setNrCaixa(Integer nrCaixa) {
		// The old value is read before the assignment so the event carries both.
		// PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
		// the same number again is silent.
		Object oldValue = this.nrCaixa;
		this.nrCaixa = nrCaixa;
		changeSupport.firePropertyChange("nrCaixa", oldValue, nrCaixa);
	}

	public Integer getNrAnoCaixa() {
		return nrAnoCaixa;
	}

	public void setNrAnoCaixa(Integer nrAnoCaixa) {
		Object oldValue = this.nrAnoCaixa;
		this.nrAnoCaixa = nrAnoCaixa;
		changeSupport.firePropertyChange("nrAnoCaixa", oldValue, nrAnoCaixa);
	}

	public Embalagem getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(Embalagem embalagem) {
		Object oldValue = this.embalagem;
		this.embalagem = embalagem;
		changeSupport.firePropertyChange("embalagem", oldValue, embalagem);
	}
	
	public SituacaoCaixa getDmSituacao() {
		return dmSituacao;
	}
	
	public void setDmSituacao(SituacaoCaixa dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}
	
	public DestinoCaixa getDmDestinoCaixa() {
		return dmDestinoCaixa;
	}

	public void setDmDestinoCaixa(DestinoCaixa dmDestinoCaixa) {
		Object oldValue = this.dmDestinoCaixa;
		this.dmDestinoCaixa = dmDestinoCaixa;
		changeSupport.firePropertyChange("dmDestinoCaixa", oldValue, dmDestinoCaixa);
	}

	public LocalDate getDtMontagemCaixaInicial() {
		return dtMontagemCaixaInicial;
	}

	/**
	 * LocalDate compares by value, so setting an equal date fires no event, while replacing a date
	 * with null or null with a date does fire.
	 */
	public void setDtMontagemCaixaInicial(LocalDate dtMontagemCaixaInicial) {
		Object oldValue = this.dtMontagemCaixaInicial;
		this.dtMontagemCaixaInicial = dtMontagemCaixaInicial;
		changeSupport.firePropertyChange("dtMontagemCaixaInicial", oldValue, dtMontagemCaixaInicial);
	}

	public LocalDate getDtMontagemCaixaFinal() {
		return dtMontagemCaixaFinal;
	}

	public void setDtMontagemCaixaFinal(LocalDate dtMontagemCaixaFinal) {
		Object oldValue = this.dtMontagemCaixaFinal;
		this.dtMontagemCaixaFinal = dtMontagemCaixaFinal;
		changeSupport.firePropertyChange("dtMontagemCaixaFinal", oldValue, dtMontagemCaixaFinal);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * For entity properties like this one, whether setting an equal value fires depends on how
	 * Empresa implements equals.
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

}

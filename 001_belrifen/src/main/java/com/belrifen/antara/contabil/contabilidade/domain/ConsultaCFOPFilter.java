/*
 * Carries the criteria for a CFOP query: the LocalDate bounds dtInicial and dtFinal, an Empresa,
 * an IndiceEconomico, a TipoConsultaCFOPEnum layout, and a NaturezaOperacao and ItemNatureza. Each
 * setter fires a PropertyChangeEvent to listeners registered on the filter. isAnalitico derives a
 * yes or no from the chosen layout. Nothing here validates the range or requires any field.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.TipoConsultaCFOPEnum;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaCFOPFilter implements Serializable {

	/**
	 * No check keeps dtInicial on or before dtFinal or requires either to be set; whatever reads
	 * the filter gets them exactly as stored.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Empresa empresa;

	private com.belrifen.antara.geral.domain.IndiceEconomico indiceEconomico;
	private TipoConsultaCFOPEnum dmLayout;
	private NaturezaOperacao naturezaOperacao;
	private ItemNatureza itemNatureza;

	/**
	 * Joda LocalDate is immutable, so unlike a java.util.Date field a stored date cannot change
	 * without passing through its setter and firing.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtInicial() {
		return this.dtInicial;
	}

	public void setDtInicial(LocalDate newValue) {
		// The old value is typed as Object because firePropertyChange takes Objects; the behaviour
		// is the same as with a LocalDate local.
		Object oldValue = this.dtInicial;
		this.dtInicial = newValue;
		this.changeSupport.firePropertyChange("dtInicial", oldValue, newValue);
	}

	public LocalDate getDtFinal() {
		return this.dtFinal;
	}

	public void setDtFinal(LocalDate newValue) {
		Object oldValue = this.dtFinal;
		this.dtFinal = newValue;
		this.changeSupport.firePropertyChange("dtFinal", oldValue, newValue);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa newValue) {
		Object oldValue = this.empresa;
		this.empresa = newValue;
		this.changeSupport.firePropertyChange("empresa", oldValue, newValue);
	}

	public IndiceEconomico getIndiceEconomico() {
		return this.indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico newValue) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = newValue;
		this.changeSupport.firePropertyChange("indiceEconomico", oldValue, newValue);
	}

	public TipoConsultaCFOPEnum getDmLayout() {
		return this.dmLayout;
	}

	public void setDmLayout(TipoConsultaCFOPEnum newValue) {
		Object oldValue = this.dmLayout;
		this.dmLayout = newValue;
		this.changeSupport.firePropertyChange("dmLayout", oldValue, newValue);
	}

	/**
	 * True for ANALITICO, ANALITICO_COM_ESCRITA and ANALITICO_SEM_ESCRITA. Any other layout, or a
	 * null dmLayout, gives false. The == test works because enum constants are singletons, and a
	 * new analytic layout in the enum must also be listed here.
	 */
	public boolean isAnalitico() {
		return TipoConsultaCFOPEnum.ANALITICO == getDmLayout() || TipoConsultaCFOPEnum.ANALITICO_COM_ESCRITA == getDmLayout() ||
				TipoConsultaCFOPEnum.ANALITICO_SEM_ESCRITA == getDmLayout();
	}

	public ItemNatureza getItemNatureza() {
		return this.itemNatureza;
	}

	public void setItemNatureza(ItemNatureza newValue) {
		Object oldValue = this.itemNatureza;
		this.itemNatureza = newValue;
		this.changeSupport.firePropertyChange("itemNatureza", oldValue, newValue);
	}

	public NaturezaOperacao getNaturezaOperacao() {
		return this.naturezaOperacao;
	}

	/**
	 * The operation nature and the item are stored independently; setting one does not clear or
	 * check the other.
	 */
	public void setNaturezaOperacao(NaturezaOperacao newValue) {
		Object oldValue = this.naturezaOperacao;
		this.naturezaOperacao = newValue;
		this.changeSupport.firePropertyChange("naturezaOperacao", oldValue, newValue);
	}
}

/*
 * Holds the criteria of a stock-classification report as a bound bean: company, date range,
 * presentation index, location and several domain selections. Each setter stores the new value and
 * then fires a property change named after its field, with the old and new values. Listeners added
 * through the add method therefore see every edit. Two text getters turn the date range into
 * short, locale-formatted strings.
 */
package com.belrifen.antara.materiais.estoquecouro.report;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.TipoUnidade;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Não é um POJO, pois envia eventos PropertyChange aos listeners registrados.
 *
 */
public class EnquadramentoEstoqueReportFilter implements Serializable{

	private Empresa empresa;
	
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	
	private IndiceEconomico indiceApresentacao;
	
	private DetalheCaracteristica animalBase;
	private LocalizacaoEstoque localizacaoEstoque;
	private Pais pais;
	
	private TipoUnidade dmTipoUnidade;
	private ProprioTerceiro dmTipoEstoque;
	private AnaliticoSintetico dmAnaliticoSintetico;
	
	/**
	 * Every setter shares this support object. It skips the event when the old and new values are
	 * equal and non-null, so setting the same value again notifies nobody. Only listeners added
	 * through addPropertyChangeListener receive events.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener listener){
		changeSupport.addPropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener){
		changeSupport.removePropertyChangeListener(listener);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * Captures the old value before overwriting it, since the event needs both values. The
	 * property name passed must match the field name, because listeners may filter on it.
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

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

	public IndiceEconomico getIndiceApresentacao() {
		return indiceApresentacao;
	}

	public void setIndiceApresentacao(IndiceEconomico indiceApresentacao) {
		IndiceEconomico oldValue = this.indiceApresentacao;
		this.indiceApresentacao = indiceApresentacao;
		changeSupport.firePropertyChange("indiceApresentacao", oldValue, indiceApresentacao);
	}

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
		Object oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

	public Pais getPais() {
		return pais;
	}

	public void setPais(Pais pais) {
		Object oldValue = this.pais;
		this.pais = pais;
		changeSupport.firePropertyChange("pais", oldValue, pais);
	}

	public TipoUnidade getDmTipoUnidade() {
		return dmTipoUnidade;
	}

	public void setDmTipoUnidade(TipoUnidade dmTipoUnidade) {
		Object oldValue = this.dmTipoUnidade;
		this.dmTipoUnidade = dmTipoUnidade;
		changeSupport.firePropertyChange("dmTipoUnidade", oldValue, dmTipoUnidade);
	}

	public ProprioTerceiro getDmTipoEstoque() {
		return dmTipoEstoque;
	}

	public void setDmTipoEstoque(ProprioTerceiro dmTipoEstoque) {
		Object oldValue = this.dmTipoEstoque;
		this.dmTipoEstoque = dmTipoEstoque;
		changeSupport.firePropertyChange("dmTipoEstoque", oldValue, dmTipoEstoque);
	}

	public AnaliticoSintetico getDmAnaliticoSintetico() {
		return dmAnaliticoSintetico;
	}

	/**
	 * Like the other setters, this fires after the assignment. A listener that reads the getter
	 * during the event already sees the new value.
	 */
	public void setDmAnaliticoSintetico(AnaliticoSintetico dmAnaliticoSintetico) {
		Object oldValue = this.dmAnaliticoSintetico;
		this.dmAnaliticoSintetico = dmAnaliticoSintetico;
		changeSupport.firePropertyChange("dmAnaliticoSintetico", oldValue, dmAnaliticoSintetico);
	}
	
	/**
	 * Uses Joda's short date style for the default locale. A null start date gives an empty
	 * string, so callers always get a string back.
	 */
	public String getTxDtInicial(){
		return this.getDtInicial()==null?"":
									   DateTimeFormat.shortDate().print(this.getDtInicial());
	}
	
	/**
	 * Formats the end of the range the same way as the start; it is empty when unset.
	 */
	public String getTxDtFinal(){
		return this.getDtFinal()==null?"":
									   DateTimeFormat.shortDate().print(this.getDtFinal());
	}
	
}

/*
 * Holds a company, an economic index, a start and end date, two earlier parameter dates and audit
 * stamps, together with a list of configuration instances, and reports changes to registered
 * PropertyChangeListeners. Every setter except setStatusGeracao stores the new value and then
 * fires an event carrying the old and new value; PropertyChangeSupport sends nothing when both are
 * equal and non-null. Equality and hashing rest on the id alone. getItens finds the instance for
 * one configuration and filters its items, turning any failure on the way into an empty list.
 */
package com.belrifen.antara.custo.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.custo.TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionFilter;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class GeradorCustoIntegradoFiscal implements Serializable{
	
	private Integer idGeradorCustoIntegradoFiscal;
	private Empresa empresa;
	private IndiceEconomico indiceEconomico;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String usuarioStamp;
	private Date dataStamp;
	private List<InstanciaConfiguracaoCustoIntegradoFiscal> instanciasConfiguracoes;
	/**
	 * Being transient, this field is skipped by standard serialization and comes back null after
	 * deserialization.
	 */
	private transient GeracaoCustoIntegradoFiscalStatus statusGeracao;
	
	private LocalDate dtParametroMaterialAnterior;
	private LocalDate dtParametroContabilAnterior;
	
	/**
	 * Every event fired here names this object as its source, and listeners added below receive
	 * the events of all firing setters.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}


	public Integer getIdGeradorCustoIntegradoFiscal() {
		return idGeradorCustoIntegradoFiscal;
	}


	public void setIdGeradorCustoIntegradoFiscal(
			Integer idGeradorCustoIntegradoFiscal) {
		// Reading the previous value before overwriting it lets the event carry both values; the
		// remaining firing setters follow the same pattern.
		Object oldValue = this.idGeradorCustoIntegradoFiscal;
		this.idGeradorCustoIntegradoFiscal = idGeradorCustoIntegradoFiscal;
		changeSupport.firePropertyChange("idGeradorCustoIntegradoFiscal", oldValue, idGeradorCustoIntegradoFiscal);
	}


	public Empresa getEmpresa() {
		return empresa;
	}


	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}


	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}


	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}


	public LocalDate getDtInicial() {
		return dtInicial;
	}


	public void setDtInicial(LocalDate dtInicial) {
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


	public String getUsuarioStamp() {
		return usuarioStamp;
	}


	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}


	public Date getDataStamp() {
		return dataStamp;
	}


	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}


	public List<InstanciaConfiguracaoCustoIntegradoFiscal> getInstanciasConfiguracoes() {
		return instanciasConfiguracoes;
	}


	public void setInstanciasConfiguracoes(
			List<InstanciaConfiguracaoCustoIntegradoFiscal> instanciasConfiguracoes) {
		Object oldValue = this.instanciasConfiguracoes;
		this.instanciasConfiguracoes = instanciasConfiguracoes;
		changeSupport.firePropertyChange("instanciasConfiguracoes", oldValue, instanciasConfiguracoes);
	}

	public void addInstanciaConfiguracao(InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracao) {
		// The list is created lazily through the setter, so the first add fires one
		// "instanciasConfiguracoes" event (null to empty list). Adding the element itself fires
		// nothing, nor do later adds.
		if (getInstanciasConfiguracoes() == null){
			setInstanciasConfiguracoes(new ArrayList<InstanciaConfiguracaoCustoIntegradoFiscal>());
		}
		// The element goes into whatever list the getter returns, so a list passed to
		// setInstanciasConfiguracoes is changed in place.
		getInstanciasConfiguracoes().add(instanciaConfiguracao);
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		
		if (o == null){
			return false;
		}
		
		if (!(o instanceof GeradorCustoIntegradoFiscal)){
			return false;
		}
		
		GeradorCustoIntegradoFiscal castedObj = (GeradorCustoIntegradoFiscal)o;
		
		// Objects with a null id equal only themselves, through the reference check above. For
		// example, two new objects both with id null are unequal, while two with id 7 are equal
		// whatever their dates. The instanceof test accepts subclass instances.
		if ((this.getIdGeradorCustoIntegradoFiscal() == null) || (castedObj.getIdGeradorCustoIntegradoFiscal() == null)) {
			return false;
		} else {
			return (this.getIdGeradorCustoIntegradoFiscal().equals(castedObj.getIdGeradorCustoIntegradoFiscal()));
		}
	}

	@Override
	public int hashCode() {
		// The hash is built from the class name and the id, matching equals for objects that have
		// an id. Changing the id of an object already held in a HashSet or HashMap key changes its
		// hash, so set the id before inserting it.
		return BeanUtils.calculateHashcode(getClass().getName(), this.getIdGeradorCustoIntegradoFiscal());
	}	
	
	@Override
	public String toString() {
		// Only the id, the two dates and the audit stamps are printed. Company, index and the
		// instance list are left out, so printing never walks those objects.
		StringBuilder builder = new StringBuilder();
		builder.append("GeradorCustoIntegradoFiscal [idGeradorCustoIntegradoFiscal=");
		builder.append(idGeradorCustoIntegradoFiscal);
		builder.append(", ");
		builder.append("dtInicial=");
		builder.append(dtInicial);
		builder.append(", ");
		builder.append("dtFinal=");
		builder.append(dtFinal);
		builder.append(", ");
		builder.append("usuarioStamp=");
		builder.append(usuarioStamp);
		builder.append(", ");
		builder.append("dataStamp=");
		builder.append(dataStamp);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Retorna um Itens conforme informado nos parametros.
	 * @param configuracaoCustoIntegradoFiscal Configuracao custo integrado fiscal
	 * @param estruturaGerencial Estrutura gerencial
	 * @param tipoItem Tipo do item
	 * @return Lista de itens
	 */
	public List<InstanciaConfiguracaoCustoIntegradoFiscalItem> getItens(ConfiguracaoCustoIntegradoFiscal configuracaoCustoIntegradoFiscal, EstruturaGerencial estruturaGerencial, TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum tipoItem) {
		// Any exception in the lookup is caught and becomes an empty list, for example when no
		// instance matches the configuration and get(0) fails. Callers therefore cannot tell a
		// missing configuration from one with no matching items.
		try {
			CollectionFilter<InstanciaConfiguracaoCustoIntegradoFiscal> filter = new CollectionFilter<InstanciaConfiguracaoCustoIntegradoFiscal>(this.getInstanciasConfiguracoes());
			// Only the first instance that the filter yields for this configuration is used; any
			// further matches are ignored.
			InstanciaConfiguracaoCustoIntegradoFiscal instanciaDaConfiguracao = filter.with(configuracaoCustoIntegradoFiscal).getResult().get(0);
			
			// Items come from the instance's own filter, chained with the item type and with the
			// value of the estruturaGerencial property, and the result is whatever that filter
			// returns.
			return instanciaDaConfiguracao.getItensFilter().with(tipoItem).with("estruturaGerencial", estruturaGerencial).getResult();
		} catch (Exception e) {
			return Collections.emptyList();
		}
	}

	/**
	 * @return the statusGeracao
	 */
	public GeracaoCustoIntegradoFiscalStatus getStatusGeracao() {
		return statusGeracao;
	}

	/**
	 * @param statusGeracao the statusGeracao to set
	 */
	public void setStatusGeracao(GeracaoCustoIntegradoFiscalStatus statusGeracao) {
		// Unlike the other setters, this one fires no event, so listeners never see status
		// changes.
		this.statusGeracao = statusGeracao;
	}

	/**
	 * Data parametro Material da data de geração anterior.
	 * @return the dtParametroMaterialAnterior
	 */
	public LocalDate getDtParametroMaterialAnterior() {
		return dtParametroMaterialAnterior;
	}

	/**
	 * @param dtParametroMaterialAnterior the dtParametroMaterialAnterior to set
	 */
	public void setDtParametroMaterialAnterior(LocalDate dtParametroMaterialAnterior) {
		Object oldValue = this.dtParametroMaterialAnterior;
		this.dtParametroMaterialAnterior = dtParametroMaterialAnterior;
		changeSupport.firePropertyChange("dtParametroMaterialAnterior", oldValue, dtParametroMaterialAnterior);
	}

	/**
	 * Data parametro contábil da data de geração anterior.
	 * @return the dtParametroContabilAnterior
	 */
	public LocalDate getDtParametroContabilAnterior() {
		return dtParametroContabilAnterior;
	}

	/**
	 * @param dtParametroContabilAnterior the dtParametroContabilAnterior to set
	 */
	public void setDtParametroContabilAnterior(LocalDate dtParametroContabilAnterior) {
		// This setter reports changes like the others, under the property name
		// "dtParametroContabilAnterior".
		Object oldValue = this.dtParametroContabilAnterior;
		this.dtParametroContabilAnterior = dtParametroContabilAnterior;
		changeSupport.firePropertyChange("dtParametroContabilAnterior", oldValue, dtParametroContabilAnterior);
	}
	
}

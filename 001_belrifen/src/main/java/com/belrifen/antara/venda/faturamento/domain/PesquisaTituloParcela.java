/*
 * Holds the search criteria for titles and their installments: a person, a bearer, a company,
 * several number fields, two issue-date bounds, two due-date bounds, two separate economic-index
 * properties, three situation codes, an amount and a flag. Every setter follows the same pattern.
 * It reads the old value, stores the new one and then tells the listeners registered on
 * changeSupport. This lets bound screens react to each edit. The object only carries values:
 * nothing here checks that an initial date comes before a final one, or that the fields fit
 * together.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.Portador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

@SuppressWarnings("deprecation")
public class PesquisaTituloParcela implements Serializable {

	private Pessoa pessoa;
	private Portador portador;
	private Empresa empresa;
	private String nrParcela;
	private String nrTituloPagar;
	private String nrSerieTituloPagar;
	private String txNossoNumero;
	private Integer nrTituloReceber;
	private LocalDate dtEmissaoInicial;
	private LocalDate dtEmissaoFinal;
	private LocalDate dtVencimentoInicial;
	private LocalDate dtVencimentoFinal;
	private IndiceEconomico indiceEconomico;
	private IndiceEconomico indiceEconomicoFiltro;
	private String dmSituacao;
	private String dmLancamentoEfetivado;
	private String dmNotaLiberada;
	private Double vlTitulo;
	private boolean semDataAceite;

	/**
	 * Each event is built with this object as its source. The support is serialized along with the
	 * object, and under standard java.beans rules only listeners that are themselves serializable
	 * go with it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this ); 

	/**
	 * Per java.beans rules a null listener is ignored, and adding the same listener twice makes it
	 * receive every event twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener( l );
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener( l );
	}  
	public String getDmLancamentoEfetivado() {
		return dmLancamentoEfetivado;
	}

	/**
	 * The field is assigned before the event fires, so a listener that calls the getter already
	 * sees the new value. firePropertyChange sends nothing when the old and new values are equal
	 * and non-null. For example, setting "S" twice produces one event, while null to null does
	 * produce one.
	 */
	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
		String oldValue = this.dmLancamentoEfetivado;
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
		changeSupport.firePropertyChange( "dmLancamentoEfetivado" , oldValue , dmLancamentoEfetivado );
	}

	public String getDmNotaLiberada() {
		return dmNotaLiberada;
	}

	public void setDmNotaLiberada(String dmNotaLiberada) {
		String oldValue = this.dmNotaLiberada;
		this.dmNotaLiberada = dmNotaLiberada;
		changeSupport.firePropertyChange( "dmNotaLiberada" , oldValue , dmNotaLiberada );
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange( "dmSituacao" , oldValue , dmSituacao );
	}

	public Pessoa getPessoa() {
		return pessoa;
	}
	public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange( "pessoa" , oldValue , pessoa );
	}
	public Double getVlTitulo() {
		return vlTitulo;
	}
	public void setVlTitulo(Double vlTitulo) {
		Double oldValue = this.vlTitulo;
		this.vlTitulo = vlTitulo;
		changeSupport.firePropertyChange( "vlTitulo" , oldValue , vlTitulo );
	}
	public Portador getPortador() {
		return portador;
	}
	public void setPortador(Portador portador) {
		Portador oldValue = this.portador;
		this.portador = portador;
		changeSupport.firePropertyChange( "portador" , oldValue , portador );
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange( "empresa" , oldValue , empresa );
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange( "indiceEconomico" , oldValue , indiceEconomico );
	}
	public IndiceEconomico getIndiceEconomicoFiltro() {
		return indiceEconomicoFiltro;
	}
	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
		IndiceEconomico oldValue = this.indiceEconomicoFiltro;
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;
		changeSupport.firePropertyChange( "indiceEconomicoFiltro" , oldValue , indiceEconomicoFiltro );
	}
	public String getNrTituloPagar() {
		return nrTituloPagar;
	}
	public void setNrTituloPagar(String nrTituloPagar) {
		String oldValue = this.nrTituloPagar;
		this.nrTituloPagar = nrTituloPagar;
		changeSupport.firePropertyChange( "nrTituloPagar" , oldValue , nrTituloPagar );
	}

	public Integer getNrTituloReceber() {
		return nrTituloReceber;
	}
	/**
	 * Integers are compared with equals, so replacing 5 with another Integer holding 5 fires no
	 * event.
	 */
	public void setNrTituloReceber(Integer nrTituloReceber) {
		Integer oldValue = this.nrTituloReceber;
		this.nrTituloReceber = nrTituloReceber;
		changeSupport.firePropertyChange( "nrTituloReceber" , oldValue , nrTituloReceber );
	}

	public String getNrParcela() {
		return nrParcela;
	}
	public void setNrParcela(String nrParcela) {
		String oldValue = this.nrParcela;
		this.nrParcela = nrParcela;
		changeSupport.firePropertyChange( "nrParcela" , oldValue , nrParcela );
	}
	public LocalDate getDtEmissaoInicial() {
		return dtEmissaoInicial;
	}
	/**
	 * LocalDate equality compares the date fields and chronology, so setting an equal date again
	 * is silent. Both issue-date bounds are independent: changing one never touches the other.
	 */
	public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
		LocalDate oldValue = this.dtEmissaoInicial;
		this.dtEmissaoInicial = dtEmissaoInicial;
		changeSupport.firePropertyChange( "dtEmissaoInicial" , oldValue  , dtEmissaoInicial );
	}
	public LocalDate getDtEmissaoFinal() {
		return dtEmissaoFinal;
	}
	public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
		LocalDate oldValue = this.dtEmissaoFinal;
		this.dtEmissaoFinal = dtEmissaoFinal;
		changeSupport.firePropertyChange( "dtEmissaoFinal" , oldValue , dtEmissaoFinal );
	}
	public LocalDate getDtVencimentoInicial() {
		return dtVencimentoInicial;
	}
	public void setDtVencimentoInicial(LocalDate dtVencimentoInicial) {
		LocalDate oldValue = this.dtVencimentoInicial;
		this.dtVencimentoInicial = dtVencimentoInicial;
		changeSupport.firePropertyChange( "dtVencimentoInicial" , oldValue , dtVencimentoInicial );
	}
	public LocalDate getDtVencimentoFinal() {
		return dtVencimentoFinal;
	}
	public void setDtVencimentoFinal(LocalDate dtVencimentoFinal) {
		LocalDate oldValue = this.dtVencimentoFinal;
		this.dtVencimentoFinal = dtVencimentoFinal;
		changeSupport.firePropertyChange( "dtVencimentoFinal" , oldValue , dtVencimentoFinal );
	}
	/**
	 * The setter comes before its getter here, which has no effect on the bean property the pair
	 * exposes.
	 */
	public void setNrSerieTituloPagar(String nrSerieTituloPagar) {
		String oldValue = this.nrSerieTituloPagar;
		this.nrSerieTituloPagar = nrSerieTituloPagar;
		changeSupport.firePropertyChange( "nrSerieTituloPagar" , oldValue , nrSerieTituloPagar );
	}
	public String getNrSerieTituloPagar() {
		return nrSerieTituloPagar;
	}

	public boolean isSemDataAceite() {
		return semDataAceite;
	}

	/**
	 * The primitive is boxed into Object before firing. Going from false to false or true to true
	 * is therefore suppressed just like the object-typed properties, and only a real flip notifies
	 * listeners.
	 */
	public void setSemDataAceite(boolean semDataAceite) {
		Object oldValue = this.semDataAceite;
		this.semDataAceite = semDataAceite;
		changeSupport.firePropertyChange( "semDataAceite" , oldValue , semDataAceite );
	}

	public String getTxNossoNumero() {
		return txNossoNumero;
	}

	/**
	 * Declaring the old value as Object only widens its static type. The event carries the same
	 * String instances as the other String setters.
	 */
	public void setTxNossoNumero(String txNossoNumero) {
		Object oldValue = this.txNossoNumero;
		this.txNossoNumero = txNossoNumero;
		changeSupport.firePropertyChange( "txNossoNumero" , oldValue , txNossoNumero );
	}


}

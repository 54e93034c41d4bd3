/*
 * Holds the criteria for a per-person auxiliary ledger query: a date range, text fields for
 * companies, person groups, persons and financial events, and three economic indexes for
 * presentation, filtering and the company default. Listeners registered through the add and remove
 * methods get a property change event from each setter, with the field name, the value before the
 * call and the value after.
 */
package com.belrifen.antara.financeiro.dto;

import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class DiarioAuxiliarPessoaFilter implements Serializable{
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String empresas;
	private String cdsGruposPessoas;
	private String cdsPessoas;
	private String cdsEventosFinanceiros;
	private IndiceEconomico indiceApresentacao;
	private IndiceEconomico indiceFiltro;
	private IndiceEconomico indiceEconomicoEmpresa;

	
	/**
	 * Shared by every setter. Events whose old and new values are equal and non-null are dropped,
	 * so re-setting the same value notifies no one, while going from null to null still fires.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	  /**
	   * A listener added here hears every later setter call that changes a value; adding the same
	   * listener twice makes it notified twice.
	   */
	  public void addPropertyChangeListener(PropertyChangeListener l) {
	        changeSupport.addPropertyChangeListener(l);
	    }

	    /**
	     * Removes one registration of the listener; a listener that was never added is ignored
	     * without error.
	     */
	    public void removePropertyChangeListener(PropertyChangeListener l) {
	        changeSupport.removePropertyChangeListener(l);
	    }

		public LocalDate getDtInicial() {
			return dtInicial;
		}

		public void setDtInicial(LocalDate dtInicial) {
			// The old value is read before the assignment so the event can report what the field
			// held; reading it afterwards would make old and new identical and suppress the event.
			LocalDate old = this.dtInicial;
			this.dtInicial = dtInicial;
			changeSupport.firePropertyChange("dtInicial", old, dtInicial);
		}

		public LocalDate getDtFinal() {
			return dtFinal;
		}

		public void setDtFinal(LocalDate dtFinal) {
			LocalDate old = this.dtFinal;
			this.dtFinal = dtFinal;
			changeSupport.firePropertyChange("dtFinal", old, dtFinal);
		}

		public String getEmpresas() {
			return empresas;
		}

		/**
		 * Values are compared by String equality, so passing equal text fires no event even when
		 * it is a different String object.
		 */
		public void setEmpresas(String empresas) {
			String old = this.empresas;
			this.empresas = empresas;
			changeSupport.firePropertyChange("empresas", old, empresas);
		}

		public String getCdsGruposPessoas() {
			return cdsGruposPessoas;
		}

		public void setCdsGruposPessoas(String cdsGruposPessoas) {
			String old = this.cdsGruposPessoas;
			this.cdsGruposPessoas = cdsGruposPessoas;
			changeSupport.firePropertyChange("cdsGruposPessoas", old, cdsGruposPessoas);
		}

		public String getCdsPessoas() {
			return cdsPessoas;
		}

		public void setCdsPessoas(String cdsPessoas) {
			String old = this.cdsPessoas;
			this.cdsPessoas = cdsPessoas;
			changeSupport.firePropertyChange("cdsPessoas", old, cdsPessoas);
		}

		public String getCdsEventosFinanceiros() {
			return cdsEventosFinanceiros;
		}

		public void setCdsEventosFinanceiros(String cdsEventosFinanceiros) {
			String old = this.cdsEventosFinanceiros;
			this.cdsEventosFinanceiros = cdsEventosFinanceiros;
			changeSupport.firePropertyChange("cdsEventosFinanceiros", old, cdsEventosFinanceiros);
		}

		public IndiceEconomico getIndiceApresentacao() {
			return indiceApresentacao;
		}

		public void setIndiceApresentacao(IndiceEconomico indiceApresentacao) {
			IndiceEconomico old = this.indiceApresentacao;
			this.indiceApresentacao = indiceApresentacao;
			changeSupport.firePropertyChange("indiceApresentacao", old, indiceApresentacao);
		}

		public IndiceEconomico getIndiceFiltro() {
			return indiceFiltro;
		}

		public void setIndiceFiltro(IndiceEconomico indiceFiltro) {
			IndiceEconomico old = this.indiceFiltro;
			this.indiceFiltro = indiceFiltro;
			changeSupport.firePropertyChange("indiceFiltro", old, indiceFiltro);
		}		  

	    public IndiceEconomico getIndiceEconomicoEmpresa() {
			return indiceEconomicoEmpresa;
		}


		public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
			IndiceEconomico old = this.indiceEconomicoEmpresa;
			this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
			changeSupport.firePropertyChange("indiceEconomicoEmpresa", old, indiceEconomicoEmpresa);
		}

	  
}

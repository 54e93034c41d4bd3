/*
 * Serializable set of search criteria: a date range held both as Joda LocalDate and as
 * java.util.Date, several cds* code strings, plus a production order, a company and a
 * ParametroInforme. Every setter captures the old value, assigns, then fires a PropertyChangeEvent
 * named after the field, so listeners can track each criterion. The only logic reads
 * ParametroInforme to decide whether date searches use the shift start hour.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.enums.TipoInicioTurnoInformeProducao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class ControleRecorteApontamentoMaquinaFilter implements Serializable {
	
   /**
    * The LocalDate and Date pairs are independent: setting one never updates the other, so callers
    * that read both must keep them in step.
    */
   private LocalDate dtInicial;
   private LocalDate dtFinal;
   private Date dateInicial;
   private Date dateFinal;
   /**
    * Each code list is held as a single string; nothing here splits or validates it.
    */
   private String cdsMaquinas;
   private String cdsTurnos;
   private String cdsOperadoresLideres;
   private OrdemProducao ordemProducao;
   private String cdsTiposOps;
   private String cdsArtigos;
   private Empresa empresa;
   
   /**
    * Must be set before pesquisarPorDataConsiderandoHoraInicialDoTurno is called.
    */
   private ParametroInforme parametroInforme;

	/**
	 * Created per instance with this filter as the event source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener( PropertyChangeListener listener ) {
		changeSupport.addPropertyChangeListener( listener );
	}
	
	public void removePropertyChangeListener( PropertyChangeListener listener ) {
		changeSupport.removePropertyChangeListener( listener );
	}
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// PropertyChangeSupport skips the event when old and new values are equal and non-null, so
		// setting the same value again notifies nobody.
		changeSupport.firePropertyChange( "dtInicial", oldValue, dtInicial ); 
	}
	
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	
	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange( "dtFinal", oldValue, dtFinal ); 
	}
	
	public Date getDateInicial() {
		return dateInicial;
	}
	
	/**
	 * Fires under the name dateInicial, distinct from dtInicial, so a listener on one name misses
	 * changes made through the other.
	 */
	public void setDateInicial(Date dateInicial) {
		Object oldValue = this.dateInicial;
		this.dateInicial = dateInicial;
		changeSupport.firePropertyChange( "dateInicial", oldValue, dateInicial );		
	}
	
	public Date getDateFinal() {
		return dateFinal;
	}
	
	public void setDateFinal(Date dateFinal) {
		Object oldValue = this.dateFinal;
		this.dateFinal = dateFinal;
		changeSupport.firePropertyChange( "dateFinal", oldValue, dateFinal );
	}

	public String getCdsMaquinas() {
		return cdsMaquinas;
	}

	public void setCdsMaquinas(String cdsMaquinas) {
		Object oldValue = this.cdsMaquinas;
		this.cdsMaquinas = cdsMaquinas;
		changeSupport.firePropertyChange( "cdsMaquinas", oldValue, cdsMaquinas );
	}

	public String getCdsTurnos() {
		return cdsTurnos;
	}

	public void setCdsTurnos(String cdsTurnos) {
		Object oldValue = this.cdsTurnos;
		this.cdsTurnos = cdsTurnos;
		changeSupport.firePropertyChange( "cdsTurnos", oldValue, cdsTurnos );
	}

	public String getCdsOperadoresLideres() {
		return cdsOperadoresLideres;
	}

	public void setCdsOperadoresLideres(String cdsOperadoresLideres) {
		Object oldValue = this.cdsOperadoresLideres;
		this.cdsOperadoresLideres = cdsOperadoresLideres;
		changeSupport.firePropertyChange( "cdsOperadoresLideres", oldValue, cdsOperadoresLideres );
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange( "ordemProducao", oldValue, ordemProducao );
	}

	public String getCdsTiposOps() {
		return cdsTiposOps;
	}

	public void setCdsTiposOps(String cdsTiposOps) {
		Object oldValue = this.cdsTiposOps;
		this.cdsTiposOps = cdsTiposOps;
		changeSupport.firePropertyChange( "cdsTiposOps", oldValue, cdsTiposOps );
	}

	public String getCdsArtigos() {
		return cdsArtigos;
	}

	public void setCdsArtigos(String cdsArtigos) {
		Object oldValue = this.cdsArtigos;
		this.cdsArtigos = cdsArtigos;
		changeSupport.firePropertyChange( "cdsArtigos", oldValue, cdsArtigos );
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange( "empresa", oldValue, empresa );
	}
	
	public ParametroInforme getParametroInforme() {
		return parametroInforme;
	}

	/**
	 * Replacing the parameter also changes what pesquisarPorDataConsiderandoHoraInicialDoTurno
	 * returns, since that method reads it at call time.
	 */
	public void setParametroInforme(ParametroInforme parametroInforme) {
		Object oldValue = this.parametroInforme;
		this.parametroInforme = parametroInforme;
		changeSupport.firePropertyChange( "parametroInforme", oldValue, parametroInforme );
	}

    /**
     * Compares by reference against the HORA constant, so any other value, including null, gives
     * false; a null parametroInforme raises NullPointerException.
     */
    public boolean pesquisarPorDataConsiderandoHoraInicialDoTurno() {
        return ( TipoInicioTurnoInformeProducao.HORA == parametroInforme.getDmTipoInicioTurno() );        
    }
}

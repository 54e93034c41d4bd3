/*
 * Holds the filter for a monthly managerial entry query: company and company list, economic index,
 * date range, species and structure selections with their types, ordering, analytic/synthetic
 * choice, debit/credit choice and a managerial-only flag. Every setter records the old value,
 * assigns the new one and fires a change event named after its property through the shared
 * PropertyChangeSupport. Listeners added through addPropertyChangeListener therefore see each
 * change. The two list properties also expose code strings built by MultiSelectionHelper.
 */
package com.belrifen.antara.contabil.mlc.report;

import com.belrifen.antara.contabil.contabilidade.domain.EspecieGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.TipoEspecieGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.fiscal.escritafiscal.domain.MultiSelectionHelper;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class ConsultaLancamentoGerencialMesFilter implements Serializable{
	private Empresa empresa;
	private IndiceEconomico indiceEconomico;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private TipoEspecieGerencial tipoEspecieGerencial;
    private EspecieGerencial especieGerencial;
    private TipoEstruturaGerencial tipoEstruturaGerencial;
    private EstruturaGerencial estruturaGerencial;
    /**
     * ordenacao, analiticoSintetico and debitoCredito are free strings; nothing here limits their
     * values.
     */
    private String ordenacao;
    private String analiticoSintetico;
    /**
     * Starts as false rather than null, so getSomenteGerenciais returns a value until a caller
     * sets null.
     */
    private Boolean somenteGerenciais = false;
    private String debitoCredito;
    
    /**
     * Both multi-selection lists start empty rather than null, so their getters return an empty
     * list on a fresh filter.
     */
    private List<Empresa> empresas = new ArrayList<Empresa>();
    private List<EspecieGerencial> especiesGerenciais = new ArrayList<EspecieGerencial>();

    
    
    
    /**
     * Protected so subclasses can fire their own property events through the same listener list.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
	
	
	
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
        // PropertyChangeSupport skips the event when old and new values are equal and non-null, so
        // setting the same company again notifies no one.
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
        // Nothing here checks that dtInicial comes before dtFinal; the range is taken as given.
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
	/**
	 * Returns the field's own list, so adding to it changes the filter without firing any event.
	 */
	public List<Empresa> getEmpresas() {
		return empresas;
	}
	public void setEmpresas(List<Empresa> empresas) {
		List<Empresa> oldValue = this.empresas;
		this.empresas = empresas;
        // If the same list instance is passed back, old and new are equal and no event fires, even
        // when its contents changed in between.
        changeSupport.firePropertyChange("empresas", oldValue, empresas);		
	}
	public List<EspecieGerencial> getEspeciesGerenciais() {
		return especiesGerenciais;
	}
	public void setEspeciesGerenciais(List<EspecieGerencial> especiesGerenciais) {
		List<EspecieGerencial> oldValue = this.especiesGerenciais;
		this.especiesGerenciais = especiesGerenciais;
        changeSupport.firePropertyChange("especiesGerenciais", oldValue, especiesGerenciais);		
	}
	public TipoEspecieGerencial getTipoEspecieGerencial() {
		return tipoEspecieGerencial;
	}
	public void setTipoEspecieGerencial(TipoEspecieGerencial tipoEspecieGerencial) {
		TipoEspecieGerencial oldValue = this.tipoEspecieGerencial;
		this.tipoEspecieGerencial = tipoEspecieGerencial;
        // Species type and species are separate properties; setting one does not clear or change
        // the other.
        changeSupport.firePropertyChange("tipoEspecieGerencial", oldValue, tipoEspecieGerencial);		
	}
	public EspecieGerencial getEspecieGerencial() {
		return especieGerencial;
	}
	public void setEspecieGerencial(EspecieGerencial especieGerencial) {
		EspecieGerencial oldValue = this.especieGerencial;
		this.especieGerencial = especieGerencial;
        changeSupport.firePropertyChange("especieGerencial", oldValue, especieGerencial);		
	}
	public TipoEstruturaGerencial getTipoEstruturaGerencial() {
		return tipoEstruturaGerencial;
	}
	public void setTipoEstruturaGerencial(
			TipoEstruturaGerencial tipoEstruturaGerencial) {
		TipoEstruturaGerencial oldValue = this.tipoEstruturaGerencial;
		this.tipoEstruturaGerencial = tipoEstruturaGerencial;
        changeSupport.firePropertyChange("tipoEstruturaGerencial", oldValue, tipoEstruturaGerencial);		
	}
	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}
	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		EstruturaGerencial oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
        changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);		
	}
	public String getOrdenacao() {
		return ordenacao;
	}
	public void setOrdenacao(String ordenacao) {
		String oldValue = this.ordenacao;
		this.ordenacao = ordenacao;
        changeSupport.firePropertyChange("ordenacao", oldValue, ordenacao);		
	}
	public String getAnaliticoSintetico() {
		return analiticoSintetico;
	}
	public void setAnaliticoSintetico(String analiticoSintetico) {
		String oldValue = this.analiticoSintetico;
		this.analiticoSintetico = analiticoSintetico;
        changeSupport.firePropertyChange("analiticoSintetico", oldValue, analiticoSintetico);		
	}
	public String getDebitoCredito() {
		return debitoCredito;
	}
	public void setDebitoCredito(String debitoCredito) {
		String oldValue = this.debitoCredito;
		this.debitoCredito = debitoCredito;
        changeSupport.firePropertyChange("debitoCredito", oldValue, debitoCredito);		
	}
	
	/**
	 * Delegates to MultiSelectionHelper.createStringCds with the current company list; the
	 * string's format is decided there.
	 */
	public String getFormatedEmpresas(){
		return MultiSelectionHelper.createStringCds(empresas);		
	}
	
	/**
	 * Works like getFormatedEmpresas, but for the selected managerial species.
	 */
	public String getFormatedEspeciesGerenciais(){
		return MultiSelectionHelper.createStringCds(especiesGerenciais);		
	}
	public void setSomenteGerenciais(Boolean somenteGerenciais) {
		Boolean oldValue = this.somenteGerenciais;
		this.somenteGerenciais = somenteGerenciais;
        // Fires with Boolean values, so changing false to true notifies listeners, while setting
        // false again does not.
        changeSupport.firePropertyChange("somenteGerenciais", oldValue, somenteGerenciais);		
	}
	public Boolean getSomenteGerenciais() {
		return somenteGerenciais;
	}
	
	
	
	
	
	
	
}

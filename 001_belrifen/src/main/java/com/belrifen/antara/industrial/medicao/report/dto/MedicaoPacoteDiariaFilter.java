/*
 * Bean of criteria for a daily package-measurement report: a date range, working days in the
 * period and in the month, a UnidadeMedida, lists and code strings of GrupoTipoOrdemProducao and
 * TipoOrdemProducao, a page-break flag and dmMedidoDigitado. Setters store the new value and fire
 * a PropertyChangeEvent through one shared PropertyChangeSupport. The list, code-string and
 * page-break getters replace a null field with an empty list, "" or false, store that value and
 * fire no event. getNrMes and getNrAno return the month and year only when both dates fall in the
 * same calendar month, and they need both dates set.
 */
package com.belrifen.antara.industrial.medicao.report.dto;

import com.belrifen.antara.industrial.ordemproducao.domain.GrupoTipoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class MedicaoPacoteDiariaFilter implements Serializable {
    	
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * Nothing here ties diasHabeisPeriodo or diasHabeisMes to the date range. They are whatever
	 * the caller sets.
	 */
	private Integer diasHabeisPeriodo;	
	private Integer diasHabeisMes;
	private UnidadeMedida unidadeMedida;
	private List<GrupoTipoOrdemProducao> gruposTiposOrdensProducoes;
	/**
	 * Kept apart from the list above. Neither setter updates the other field, so the caller keeps
	 * the two consistent.
	 */
	private String cdsGruposTiposOrdensProducoes;
	private List<TipoOrdemProducao> tiposOpsRetrabalho;
	private String cdsTiposOpsRetrabalho;
	
	private Boolean quebraPaginaPorGrupoTipoOp;
	
	private String dmMedidoDigitado;

	
    /**
     * Created with this filter as the source of every event.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this); // property change support
        
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    /**
     * A named listener gets only events whose name equals p. The retrabalho setters below fire
     * under names that differ from their fields.
     */
    public void addPropertyChangeListener(String p, PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(p, l);
    }
    public void removePropertyChangeListener(String p, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(p, l);
    }
        	
    ///////////////////////////////////////////////////////////////////////////
    /////    G E T T E R S	&	S E T T E R S
    ///////////////////////////////////////////////////////////////////////////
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
	
	public Integer getDiasHabeisPeriodo() {
		return diasHabeisPeriodo;
	}
	public void setDiasHabeisPeriodo(Integer diasHabeisPeriodo) {
		Object oldValue = this.diasHabeisPeriodo;
        this.diasHabeisPeriodo = diasHabeisPeriodo;
        changeSupport.firePropertyChange("diasHabeisPeriodo", oldValue, diasHabeisPeriodo);
	}
	
	public Integer getDiasHabeisMes() {
		return diasHabeisMes;
	}
	public void setDiasHabeisMes(Integer diasHabeisMes) {
		Object oldValue = this.diasHabeisMes;
        this.diasHabeisMes = diasHabeisMes;
        changeSupport.firePropertyChange("diasHabeisMes", oldValue, diasHabeisMes);
	}
		
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public List<GrupoTipoOrdemProducao> getGruposTiposOrdensProducoes() {
		// The first call on a null field stores a new ArrayList, so a caller can add to the
		// returned list and the additions are kept. The getter returns the live field, and neither
		// the lazy assignment nor changes made through the list fire an event.
		return gruposTiposOrdensProducoes != null ?
				gruposTiposOrdensProducoes :
					(gruposTiposOrdensProducoes = new ArrayList<GrupoTipoOrdemProducao>());
	}
	public void setGruposTiposOrdensProducoes(List<GrupoTipoOrdemProducao> gruposTiposOrdensProducoes) {
		Object oldValue = this.gruposTiposOrdensProducoes;
        this.gruposTiposOrdensProducoes = gruposTiposOrdensProducoes;
        changeSupport.firePropertyChange("gruposTiposOrdensProducoes", oldValue, gruposTiposOrdensProducoes);
	}
	public void setCdsGruposTiposOrdensProducoes(String cdsGruposTiposOrdensProducoes) {
		Object oldValue = this.cdsGruposTiposOrdensProducoes;
        this.cdsGruposTiposOrdensProducoes = cdsGruposTiposOrdensProducoes;
        changeSupport.firePropertyChange("cdsGruposTiposOrdensProducoes", oldValue, cdsGruposTiposOrdensProducoes);
	}
	public String getCdsGruposTiposOrdensProducoes() {		
		// A null code string becomes "" and is stored, so callers never get null back and no event
		// fires for it.
		return this.cdsGruposTiposOrdensProducoes != null
				? this.cdsGruposTiposOrdensProducoes 
						: (this.cdsGruposTiposOrdensProducoes = "");
	}

	public List<TipoOrdemProducao> getTiposOpsRetrabalho() {
		return tiposOpsRetrabalho != null ? tiposOpsRetrabalho : (tiposOpsRetrabalho = new ArrayList<TipoOrdemProducao>());
	}
	/**
	 * The event is named "tiposOrdensProducoes", not after the field. A listener registered under
	 * "tiposOpsRetrabalho" never receives it.
	 */
	public void setTiposOpsRetrabalho(List<TipoOrdemProducao> tiposOrdensProducoes) {
		Object oldValue = this.tiposOpsRetrabalho;
        this.tiposOpsRetrabalho = tiposOrdensProducoes;
        changeSupport.firePropertyChange("tiposOrdensProducoes", oldValue, tiposOrdensProducoes);
	}
	/**
	 * Fires under "cdsTiposOrdensProducoes", so named listeners must use that string.
	 */
	public void setCdsTiposOpsRetrabalho(String cdsTiposOrdensProducoes) {
		Object oldValue = this.cdsTiposOpsRetrabalho;
        this.cdsTiposOpsRetrabalho = cdsTiposOrdensProducoes;
        changeSupport.firePropertyChange("cdsTiposOrdensProducoes", oldValue, cdsTiposOrdensProducoes);
	}
	/**
	 * Same lazy default as getCdsGruposTiposOrdensProducoes: null is stored back as "".
	 */
	public String getCdsTiposOpsRetrabalho() {		
		return this.cdsTiposOpsRetrabalho != null
				? this.cdsTiposOpsRetrabalho 
						: (this.cdsTiposOpsRetrabalho = "");
	}
	
	public Boolean getQuebraPaginaPorGrupoTipoOp() {
		// Stores false when unset, so the result is never null and can be unboxed without a check.
		return this.quebraPaginaPorGrupoTipoOp != null
				? this.quebraPaginaPorGrupoTipoOp
						: (this.quebraPaginaPorGrupoTipoOp = false);
	}
	public void setQuebraPaginaPorGrupoTipoOp(Boolean quebraPaginaPorGrupoTipoOp) {
		Object oldValue = this.quebraPaginaPorGrupoTipoOp;
        this.quebraPaginaPorGrupoTipoOp = quebraPaginaPorGrupoTipoOp;
        changeSupport.firePropertyChange("quebraPaginaPorGrupoTipoOp", oldValue, quebraPaginaPorGrupoTipoOp);
	}
	
	///////////////////////////////////////////////////////////////////////////
    /////    auxiliares
    ///////////////////////////////////////////////////////////////////////////
	public Integer getNrMes(){
		// Example: the 1st to the 31st of March of one year gives 3, while mid-March to mid-April
		// gives null.
		return this.datasMesmoPeriodo() 	? this.dtInicial.getMonthOfYear() : null;
	}
	
	public Integer getNrAno(){
		// Uses the same same-month guard and returns the year of dtInicial, or null when the dates
		// span more than one month.
		return this.datasMesmoPeriodo() 	? this.dtInicial.getYear() : null;
	}
	
	/**
	 * Both dates must be non-null, or the calls here throw NullPointerException. The year
	 * comparison is needed because March of two different years would otherwise count as the same
	 * period.
	 */
	private boolean datasMesmoPeriodo(){
		return (this.dtInicial.getYear() == this.dtFinal.getYear() && this.dtInicial.getMonthOfYear() == this.dtFinal.getMonthOfYear());
	}
	
	/**
	 * Unlike the other text fields, this one has no lazy default and may return null.
	 */
	public String getDmMedidoDigitado() {
		return dmMedidoDigitado;
	}
	public void setDmMedidoDigitado(String dmMedidoDigitado) {
		Object oldValue = this.dmMedidoDigitado;
        this.dmMedidoDigitado = dmMedidoDigitado;
        changeSupport.firePropertyChange("dmMedidoDigitado", oldValue, dmMedidoDigitado);
	} 
}

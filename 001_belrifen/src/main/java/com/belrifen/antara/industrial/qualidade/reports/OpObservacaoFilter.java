/*
 * Holds the criteria for the OP observation report and turns them into what the report needs. A
 * new filter covers the last 30 days up to today and breaks by DIA_OP. Each setter stores its
 * value and then announces the change through one shared PropertyChangeSupport, so listeners
 * receive both the old and the new value. OpObservacaoDAO reads the getters to build its query and
 * takes OP ids from getIdsOrdensProducoes, not from the OP list itself. getReportParameters
 * renders the same criteria as labelled header texts.
 */
package com.belrifen.antara.industrial.qualidade.reports;

import com.belrifen.antara.enums.TipoQuebraRelatorioOpObservacaoEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@SuppressWarnings("serial")
public class OpObservacaoFilter implements Serializable {
	
	private Integer cdEmpresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String cdsTiposOrdensProducoes;
	private String cdsTiposObservacoes;
	private String cdsArtigos;
	private String cdsCores;
	private List<OrdemProducao> ordensProducoes;
	private TipoQuebraRelatorioOpObservacaoEnum dmTipoRelatorio;
	
	
	public OpObservacaoFilter () {
		// Built today, the filter covers today minus 30 days through today. The fields are
		// assigned directly here rather than through the setters, so no change events fire for
		// these defaults.
		dtInicial = new LocalDate ().minusDays(30);
		dtFinal = new LocalDate ();
		dmTipoRelatorio = TipoQuebraRelatorioOpObservacaoEnum.DIA_OP;
	}
	
	/**
	 * Field initializers run before the constructor body, so changeSupport exists before any
	 * setter can be called.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	public void setCdEmpresa(Integer cdEmpresa) {
		Object oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		// PropertyChangeSupport sends no event when the old and new values are equal and non-null,
		// so setting the same company twice notifies listeners only once.
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
	}
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
	}
	public String getCdsTiposOrdensProducoes() {
		return cdsTiposOrdensProducoes;
	}
	public void setCdsTiposOrdensProducoes(String cdsTiposOrdensProducoes) {
		Object oldValue = this.cdsTiposOrdensProducoes;
		this.cdsTiposOrdensProducoes = cdsTiposOrdensProducoes;
		changeSupport.firePropertyChange("cdsTiposOrdensProducoes", oldValue, cdsTiposOrdensProducoes);
	}

	public String getCdsTiposObservacoes() {
		return cdsTiposObservacoes;
	}
	public void setCdsTiposObservacoes(String cdsTiposObservacoes) {
		Object oldValue = this.cdsTiposObservacoes;
		this.cdsTiposObservacoes = cdsTiposObservacoes;
		changeSupport.firePropertyChange("cdsTiposObservacoes", oldValue, cdsTiposObservacoes);
	}
	public String getCdsArtigos() {
		return cdsArtigos;
	}
	public void setCdsArtigos(String cdsArtigos) {
		Object oldValue = this.cdsArtigos;
		this.cdsArtigos = cdsArtigos;
		changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
	}
	public String getCdsCores() {
		return cdsCores;
	}
	public void setCdsCores(String cdsCores) {
		Object oldValue = this.cdsCores;
		this.cdsCores = cdsCores;
		changeSupport.firePropertyChange("cdsCores", oldValue, cdsCores);
	}
	public List<OrdemProducao> getOrdensProducoes() {
		return ordensProducoes;
	}
	public void setOrdensProducoes(List<OrdemProducao> ordensProducoes) {
		Object oldValue = this.ordensProducoes;
		this.ordensProducoes = ordensProducoes;
		changeSupport.firePropertyChange("ordensProducoes", oldValue, ordensProducoes);
	}
	
	public TipoQuebraRelatorioOpObservacaoEnum getDmTipoRelatorio() {
		return dmTipoRelatorio;
	}

	public void setDmTipoRelatorio(TipoQuebraRelatorioOpObservacaoEnum dmTipoRelatorio) {
		Object oldValue = this.dmTipoRelatorio;
		this.dmTipoRelatorio = dmTipoRelatorio;
		changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
	}


	/**
	 * Returns null, not an empty list, when no OPs are set; callers test for that null. Each call
	 * builds a new list of ids in the order of the OP list.
	 */
	public List<Integer> getIdsOrdensProducoes () {
		List<Integer> idsOrdensProducoes = null;
		if (CollectionsUtil.isNotEmpty(getOrdensProducoes())) {
			idsOrdensProducoes = new ArrayList<Integer>();
			for (OrdemProducao ordemProducao : getOrdensProducoes()) {
				idsOrdensProducoes.add(ordemProducao.getIdOrdemProducao());
			}
		}
		
		return idsOrdensProducoes;
	}
	
	public Map<String, Object> getReportParameters () {
		Map<String, Object> map = new HashMap<String, Object>();
		
		// Both dates are dereferenced here, so a filter whose dtInicial or dtFinal was set to null
		// makes this method throw NullPointerException.
		map.put("PERIODO", DefaultMessages.get("PERIODO") + ": " + getDtInicial().toString(DateTimeFormat.mediumDate ()) + " " 
				+ DefaultMessages.get("ATE") + " " + getDtFinal().toString(DateTimeFormat.mediumDate ()));
		map.put("IDS_OPS", DefaultMessages.get("ORDEM_PRODUCAO") + ": " + 
				(getIdsOrdensProducoes () == null ? "TODOS" : getIdsOrdensProducoes ()));
		map.put("CDS_TIPOS_ORDENS_PRODUCOES", DefaultMessages.get("TIPO_ORDEM_PRODUCAO") + ": " + 
				(getCdsTiposOrdensProducoes() == null ? "TODOS" : getCdsTiposOrdensProducoes()));
		
		map.put("CDS_TIPOS_OBSERVACOES", DefaultMessages.get("TIPO_OBSERVACAO") + ": " + 
				(getCdsTiposObservacoes() == null ? "TODOS" : getCdsTiposObservacoes()));
		
		map.put("CDS_ARTIGOS", DefaultMessages.get("ARTIGO") + ": " + 
				(getCdsArtigos() == null ? "TODOS" : getCdsArtigos()));
		map.put("CDS_CORES", DefaultMessages.get("COR") + ": " + 
				(getCdsCores() == null ? "TODOS" : getCdsCores()));
		// dmTipoRelatorio is dereferenced here, so it must be non-null when the report parameters
		// are built.
		map.put("TIPO_RELATORIO", DefaultMessages.get("TIPO_RELATORIO") + ": " + 
				(getDmTipoRelatorio().toString ()));
		
		return map;
	}

}

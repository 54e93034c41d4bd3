/*
 * A serializable set of filter values: a period as Joda LocalDate values, an Empresa, an
 * OrdemProducao and the four String fields cdsMaquinas, cdsTiposOrdensProducoes, cdsOperacoes and
 * cdsArtigos. The setters for these eight fields fire a property change through changeSupport, so
 * bound listeners can react. dataInicial and dataFinal are plain java.util.Date fields that are
 * set silently. No setter validates its input or checks that the start precedes the end.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class InformeDiarioFilter implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Empresa empresa;
	private OrdemProducao ordemProducao;
	private String cdsMaquinas;
	private String cdsTiposOrdensProducoes;
	private String cdsOperacoes;
	private String cdsArtigos;
	private Date dataInicial;
	private Date dataFinal;
	
	/**
	 * Serialized with the filter; PropertyChangeSupport writes out only listeners that are
	 * themselves Serializable, so other listeners are gone after deserialization.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {changeSupport.addPropertyChangeListener(l);}
	public void removePropertyChangeListener(PropertyChangeListener l) {changeSupport.removePropertyChangeListener(l);}
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		// The old value is read before assignment so the event can carry both values; if the old
		// and new dates are equal and non-null, no event is fired.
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

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public String getCdsMaquinas() {
		return cdsMaquinas;
	}

	public void setCdsMaquinas(String cdsMaquinas) {
		Object oldValue = this.cdsMaquinas;
		this.cdsMaquinas = cdsMaquinas;
		changeSupport.firePropertyChange("cdsMaquinas", oldValue, cdsMaquinas);
	}

	public String getCdsTiposOrdensProducoes() {
		return cdsTiposOrdensProducoes;
	}

	public void setCdsTiposOrdensProducoes(String cdsTiposOrdensProducoes) {
		Object oldValue = this.cdsTiposOrdensProducoes;
		this.cdsTiposOrdensProducoes = cdsTiposOrdensProducoes;
		changeSupport.firePropertyChange("cdsTiposOrdensProducoes", oldValue, cdsTiposOrdensProducoes);
	}

	public String getCdsOperacoes() {
		return cdsOperacoes;
	}

	public void setCdsOperacoes(String cdsOperacoes) {
		Object oldValue = this.cdsOperacoes;
		this.cdsOperacoes = cdsOperacoes;
		changeSupport.firePropertyChange("cdsOperacoes", oldValue, cdsOperacoes);
	}

	public String getCdsArtigos() {
		return cdsArtigos;
	}

	public void setCdsArtigos(String cdsArtigos) {
		Object oldValue = this.cdsArtigos;
		this.cdsArtigos = cdsArtigos;
		changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
	}

	public Date getDataInicial() {
		return dataInicial;
	}

	/**
	 * Unlike the LocalDate setters, this setter and setDataFinal fire no event, so bound listeners
	 * are not told when they change. The Date and LocalDate pairs are separate fields and nothing
	 * here keeps them in step.
	 */
	public void setDataInicial(Date dataInicial) {
		this.dataInicial = dataInicial;
	}

	public Date getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(Date dataFinal) {
		this.dataFinal = dataFinal;
	}
	
	
}

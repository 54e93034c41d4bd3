/*
 * Carries the criteria for a crust and finish leather cost query: a date range, a company, two
 * units of measure, a cost value type and three code lists held as raw strings. The class only
 * stores values and neither parses nor validates any of them. Each setter fires a property-change
 * event named after its field, so listeners registered through addPropertyChangeListener see every
 * value that actually changes.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class CrustFinishLeatherCostFilter implements Serializable {

	/**
	 * Joda LocalDate holds a calendar day with no time part, and the bounds are kept as given,
	 * with no check that dtInicial precedes dtFinal.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * Stored as the text supplied, with no parsing here. Null, an empty string and any format are
	 * all accepted by the setter.
	 */
	private String cdsTiposOrdensProducoes;
	private String cdsArtigos;
	private String idsMotivosDesclassificacoes;
	private Empresa empresa;
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGer;
	private TipoValorCusto dmTipoValorCusto;
	
	/**
	 * Events report this filter as their source. No event is sent when a setter receives a value
	 * equal to the current non-null one, and setting null over null is silent too.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
	}
      
	public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial" , oldValue, dtInicial);
	}
	
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	
	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal" , oldValue, dtFinal);
	}
	
	public String getCdsTiposOrdensProducoes() {
		return cdsTiposOrdensProducoes;
	}
	
	public void setCdsTiposOrdensProducoes(String cdsTiposOrdensProducoes) {
		Object oldValue = this.cdsTiposOrdensProducoes;
		this.cdsTiposOrdensProducoes = cdsTiposOrdensProducoes;
		changeSupport.firePropertyChange("cdsTiposOrdensProducoes" , oldValue, cdsTiposOrdensProducoes);
	}
	
	public String getCdsArtigos() {
		return cdsArtigos;
	}
	
	public void setCdsArtigos(String cdsArtigos) {
		Object oldValue = this.cdsArtigos;
		this.cdsArtigos = cdsArtigos;
		changeSupport.firePropertyChange("cdsArtigos" , oldValue, cdsArtigos);
	}
	
	public String getIdsMotivosDesclassificacoes() {
		return idsMotivosDesclassificacoes;
	}
	
	public void setIdsMotivosDesclassificacoes(String idsMotivosDesclassificacoes) {
		Object oldValue = this.idsMotivosDesclassificacoes;
		this.idsMotivosDesclassificacoes = idsMotivosDesclassificacoes;
		changeSupport.firePropertyChange("idsMotivosDesclassificacoes" , oldValue, idsMotivosDesclassificacoes);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa" , oldValue, empresa);
	}
	
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	
	/**
	 * Fires under the name unidadeMedida, which is separate from the unidadeMedidaGer event, so
	 * listeners can tell the two units apart.
	 */
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida" , oldValue, unidadeMedida);
	}
	
	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}
	
	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		Object oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer" , oldValue, unidadeMedidaGer);
	}

	public TipoValorCusto getDmTipoValorCusto() {
		return dmTipoValorCusto;
	}

	public void setDmTipoValorCusto(TipoValorCusto dmTipoValorCusto) {
		Object oldValue = this.dmTipoValorCusto;
		this.dmTipoValorCusto = dmTipoValorCusto;
		changeSupport.firePropertyChange("dmTipoValorCusto" , oldValue, dmTipoValorCusto);
	}
	

}

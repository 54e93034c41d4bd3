/*
 * Holds one daily cash-register movement summary per product. It keeps the company, the audit user
 * and date, the product, the quantity and unit, the partial Z-reduction totalizer, and per-index
 * summary rows. Every setter stores the new value and then reports the change through a shared
 * PropertyChangeSupport, so registered listeners, such as UI bindings, see the old and the new
 * value. The index lookup finds the row for a given economic index within the list of rows.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

@SuppressWarnings("serial")
public class ResumoItemMovtoDiarioCupomFiscal implements Serializable {

	private Integer idResumoItemMovto;
	private Empresa empresa; 
	private String usuarioStamp;
	private Date dataStamp;
	private Produto produto;
	private Double quantidade;
	private UnidadeMedida unidadeMedida;
	private List<ResumoCupomFiscalIdx> resumosIdx;
	private TotalizadorParcialReducaoZ totalizadorParcialReducaoZ;
	
	/**
	 * The event source is this object. PropertyChangeSupport does not fire when the old and new
	 * values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdResumoItemMovto() {
		return idResumoItemMovto;
	}

	public void setIdResumoItemMovto(Integer idResumoItemMovto) {
		// The old value is captured before the assignment so the event carries both values. The
		// same pattern is used in every setter.
		Object oldValue = this.idResumoItemMovto;
		this.idResumoItemMovto = idResumoItemMovto;
		changeSupport.firePropertyChange("idResumoItemMovto", oldValue, idResumoItemMovto);
	}


	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		Object oldValue = this.quantidade;
		this.quantidade = quantidade;
		changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
	}
	
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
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

	public TotalizadorParcialReducaoZ getTotalizadorParcialReducaoZ() {
		return totalizadorParcialReducaoZ;
	}

	public void setTotalizadorParcialReducaoZ(TotalizadorParcialReducaoZ totalizadorParcialReducaoZ) {
		Object oldValue = this.totalizadorParcialReducaoZ;
		this.totalizadorParcialReducaoZ = totalizadorParcialReducaoZ;
		changeSupport.firePropertyChange("totalizadorParcialReducaoZ", oldValue, totalizadorParcialReducaoZ);
	}
	
	public List<ResumoCupomFiscalIdx> getResumosIdx() {
		return resumosIdx;
	}

	/**
	 * The list reference itself is stored, so later changes to that list are not reported as
	 * events.
	 */
	public void setResumosIdx(List<ResumoCupomFiscalIdx> resumosIdx) {
		Object oldValue = this.resumosIdx;
		this.resumosIdx = resumosIdx;
		changeSupport.firePropertyChange("resumosIdx", oldValue, resumosIdx);
	}
	
	/**
	 * Scans the rows in order and compares each row's parametroIndexador economic index with
	 * equals. It returns the first match, or null when no row matches. The resumosIdx list must be
	 * set first, and each row must have a parametroIndexador.
	 */
	public ResumoCupomFiscalIdx getResumosIdx(IndiceEconomico indiceEconomico) {
		for (ResumoCupomFiscalIdx idx : resumosIdx) {
			if (idx.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico))
				return idx;
		}
		return null;
	}
}

/*
 * Models one weight-composition line tied to a production order: its quantity, a correction
 * factor, a size group and a derived weight, plus user and date stamps. Every setter fires a
 * property-change event. getPeQuantidadeTotal derives this line's percentage of the order's
 * quantity. recalculaComFator copies a FatorCorrecao's values in and recomputes qtPeso from
 * qtPrincipal. Equality depends only on the id.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class OpComposicaoPeso implements Serializable {

	private Double vlFatorCorrecao;

	private Date dataStamp;

	private Integer idOpComposicaoPeso;

	private String dmGrupoTamanho;

	private Double vlP2Media;

	private Double qtPrincipal;

	private String usuarioStamp;

	private DetalheCaracteristica grupoAnimal;

	private OrdemProducao ordemProducao;

	private Double qtPeso;

	/**
	 * Every setter in this class fires through this one support object, so a recalculation
	 * notifies once for each field it changes.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public OpComposicaoPeso() {
		super();
	}

	public Double getVlFatorCorrecao() {
		return this.vlFatorCorrecao;
	}

	public void setVlFatorCorrecao(Double vlFatorCorrecao) {
		Object oldValue = this.vlFatorCorrecao;
		this.vlFatorCorrecao = vlFatorCorrecao;
		changeSupport.firePropertyChange("vlFatorCorrecao", oldValue, vlFatorCorrecao);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Integer getIdOpComposicaoPeso() {
		return this.idOpComposicaoPeso;
	}

	public void setIdOpComposicaoPeso(Integer idOpComposicaoPeso) {
		Object oldValue = this.idOpComposicaoPeso;
		this.idOpComposicaoPeso = idOpComposicaoPeso;
		changeSupport.firePropertyChange("idOpComposicaoPeso", oldValue, idOpComposicaoPeso);
	}

	/**
	 * Returns this line's quantity as a percentage of the order's qtPrincipal. For example, 250
	 * out of an order of 1000 gives 0.25, and multiplying by 100 gives 25.0. It returns null when
	 * the order or either quantity is missing. An order quantity of 0 gives Infinity, or NaN for 0
	 * out of 0, instead of an exception, because the division is done in double.
	 */
	public Double getPeQuantidadeTotal() {
		if(ordemProducao == null || ordemProducao.getQtPrincipal() == null || this.getQtPrincipal() == null)
			return null;
		double peQtdTotal = this.getQtPrincipal() / this.ordemProducao.getQtPrincipal();
		peQtdTotal *= 100;
		return new Double(peQtdTotal);
	}

	public String getDmGrupoTamanho() {
		return this.dmGrupoTamanho;
	}

	public void setDmGrupoTamanho(String dmGrupoTamanho) {
		Object oldValue = this.dmGrupoTamanho;
		this.dmGrupoTamanho = dmGrupoTamanho;
		changeSupport.firePropertyChange("dmGrupoTamanho", oldValue, dmGrupoTamanho);
	}

	public Double getVlP2Media() {
		return this.vlP2Media;
	}

	public void setVlP2Media(Double vlP2Media) {
		Object oldValue = this.vlP2Media;
		this.vlP2Media = vlP2Media;
		changeSupport.firePropertyChange("vlP2Media", oldValue, vlP2Media);
	}

	public Double getQtPrincipal() {
		return this.qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Object oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public DetalheCaracteristica getGrupoAnimal() {
		return this.grupoAnimal;
	}

	public void setGrupoAnimal(DetalheCaracteristica grupoAnimal) {
		Object oldValue = this.grupoAnimal;
		this.grupoAnimal = grupoAnimal;
		changeSupport.firePropertyChange("grupoAnimal", oldValue, grupoAnimal);
	}

	public OrdemProducao getOrdemProducao() {
		return this.ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public Double getQtPeso() {
		return this.qtPeso;
	}

	public void setQtPeso(Double qtPeso) {
		Object oldValue = this.qtPeso;
		this.qtPeso = qtPeso;
		changeSupport.firePropertyChange("qtPeso", oldValue, qtPeso);
	}

	/**
	 * Two objects are equal only when both have non-null, equal ids. A same-reference check comes
	 * first, so an unsaved object with a null id equals only itself, even against a copy with
	 * identical fields.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof OpComposicaoPeso)) {
			return false;
		}
		OpComposicaoPeso castedObj = (OpComposicaoPeso) o;
		if (this.getIdOpComposicaoPeso() != null && castedObj.getIdOpComposicaoPeso() != null) {
			return this.getIdOpComposicaoPeso().equals(castedObj.getIdOpComposicaoPeso());
		} else {
			return false;
		}
	}

	/**
	 * Lists the scalar fields only. grupoAnimal and ordemProducao are left out, so printing does
	 * not walk into the related objects.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[OpComposicaoPeso:");
		buffer.append(" idOpComposicaoPeso: ").append(this.idOpComposicaoPeso);
		buffer.append(" vlFatorCorrecao: ").append(this.vlFatorCorrecao);
		buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append(" dmGrupoTamanho: ").append(this.dmGrupoTamanho);
		buffer.append(" vlP2Media: ").append(this.vlP2Media);
		buffer.append(" qtPrincipal: ").append(this.qtPrincipal);
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append(" qtPeso: ").append(this.qtPeso);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Built from the class name and the id, matching equals, which also looks only at the id.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), getIdOpComposicaoPeso());
	}

	/**
	 * A null factor clears the factor, the size group and the weight together. Otherwise the
	 * factor's values are copied in, and the theoretical weight is recomputed as qtPrincipal times
	 * the factor.
	 */
	public void recalculaComFator(FatorCorrecao fatorCorrecao) {
		if(fatorCorrecao == null) {
			this.setVlFatorCorrecao(null);
			this.setDmGrupoTamanho(null);
			this.setQtPeso(null);
		}
		else {
			this.setVlFatorCorrecao(fatorCorrecao.getVlFatorCorrecao());
			this.setDmGrupoTamanho(fatorCorrecao.getDmGrupoTamanho());

			// This reads the field that the setter above has just filled, so the two setter calls
			// must stay before it. For example, qtPrincipal 200 and a factor of 1.1 give a weight
			// of 220.0. A null qtPrincipal, or a factor with a null value, throws
			// NullPointerException on unboxing.
			double vlPesoTeorico = this.qtPrincipal * this.vlFatorCorrecao;
			this.setQtPeso(new Double(vlPesoTeorico));
		}
	}

}

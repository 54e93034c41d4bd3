/*
 * A serializable bean for one classified portion of an expediente lot: product, class, size and
 * subtype characteristics, plus square-foot, skin and other quantities. Every setter records the
 * old value, assigns the new one, and announces the change through a shared PropertyChangeSupport,
 * so bound listeners see each edit. Two derived getters give this portion's share of the linked
 * lot as a percentage. An explicit peClasseTamanho replaces both shares when set. Identity for
 * equals and hashCode rests on the database id alone.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ClassificadoExpediente implements Serializable {
 
	/**
	 * Shared by the add/remove listener methods and every setter. PropertyChangeSupport sends no
	 * event when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	private Integer idClassificadoExpediente;
	/**
	 * Supplies the totals used as denominators by getPePesQuadrados and getPePeles, so it must be
	 * set before either one runs without an override.
	 */
	private LoteExpediente loteExpediente;
	private Produto produto;
	private DetalheCaracteristica classe;
	private DetalheCaracteristica tamanho;
	private DetalheCaracteristica subTipo;
	private Double qtPesQuadrados;
	private Double qtPeles;
	private Double qtGerencial;
	private Double qtPrincipal;
	/**
	 * When non-null, this value is returned unchanged by both percentage getters, bypassing the
	 * lot division.
	 */
	private Double peClasseTamanho;
	private Date dataStamp;
	private String usuarioStamp;

	public Integer getIdClassificadoExpediente() {
		return this.idClassificadoExpediente;
	}

	/**
	 * The old value is captured before assignment so the event carries both; every other setter
	 * follows the same three steps.
	 */
	public void setIdClassificadoExpediente(Integer aValue) {
		Integer oldValue = this.idClassificadoExpediente;
		this.idClassificadoExpediente = aValue;
		changeSupport.firePropertyChange("idClassificadoExpediente", oldValue, aValue);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date aValue) {
		Date oldValue = this.dataStamp;
		this.dataStamp = aValue;
		changeSupport.firePropertyChange("dataStamp", oldValue, aValue);
	}

	public DetalheCaracteristica getClasse() {
		return classe;
	}

	public void setClasse(DetalheCaracteristica classe) {
		DetalheCaracteristica oldValue = this.classe;
		this.classe = classe;
		changeSupport.firePropertyChange("classe", oldValue, classe);
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		LoteExpediente oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
	}

	public Double getQtPesQuadrados() {
		return this.qtPesQuadrados;
	}

	public void setQtPesQuadrados(Double aValue) {
		Double oldValue = this.qtPesQuadrados;
		this.qtPesQuadrados = aValue;
		changeSupport.firePropertyChange("qtPesQuadrados", oldValue, aValue);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String aValue) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = aValue;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, aValue);
	}

	public DetalheCaracteristica getTamanho() {
		return tamanho;
	}

	public void setTamanho(DetalheCaracteristica tamanho) {
		DetalheCaracteristica oldValue = this.tamanho;
		this.tamanho = tamanho;
		changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
	}

	public DetalheCaracteristica getSubTipo() {
		return subTipo;
	}

	public void setSubTipo(DetalheCaracteristica subTipo) {
		DetalheCaracteristica oldValue = this.subTipo;
		this.subTipo = subTipo;
		changeSupport.firePropertyChange("subTipo", oldValue, subTipo);
	}

	public Double getQtPeles() {
		return this.qtPeles;
	}

	public void setQtPeles(Double aValue) {
		Double oldValue = this.qtPeles;
		this.qtPeles = aValue;
		changeSupport.firePropertyChange("qtPeles", oldValue, aValue);
	}
	
	/**
	 * Returns this portion's square feet as a percentage of the lot's square feet, unless
	 * peClasseTamanho overrides it.
	 */
	public Double getPePesQuadrados()
	{
		if (getPeClasseTamanho() != null) {
			return getPeClasseTamanho();
		} else {
			// For example, 250 square feet in a lot of 1000 gives 250 * 100 / 1000 = 25.0. The
			// left operand is a double, so a zero lot total yields Infinity or NaN, while a null
			// quantity or lot throws NullPointerException.
			return  new Double((getQtPesQuadrados().doubleValue() * 100) / getLoteExpediente().getQtPesQuadrados());
		}
	}
	
	/**
	 * Skin-count counterpart of getPePesQuadrados; with an override set, both getters return the
	 * same number.
	 */
	public Double getPePeles()
	{
		if (getPeClasseTamanho() != null) {
			return getPeClasseTamanho();
		} else {		
			// For example, 40 skins out of 160 in the lot gives 40 * 100 / 160 = 25.0.
			return  new Double((getQtPeles().doubleValue() * 100) / getLoteExpediente().getQtPeles());
		}
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	/**
	 * Covers only the id, stamps and the two main quantities; related objects and the percentages
	 * are left out.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ClassificadoExpediente:");
		buffer.append(" idClassificadoExpediente: ");
		buffer.append(this.idClassificadoExpediente);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" qtPesQuadrados: ");
		buffer.append(this.qtPesQuadrados);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" qtPeles: ");
		buffer.append(this.qtPeles);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Built from the class name and id only, matching equals, which compares ids alone.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idClassificadoExpediente);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ClassificadoExpediente))
			return false;

		final ClassificadoExpediente castedObj = (ClassificadoExpediente) obj;
		// Objects with a null id compare equal only to themselves, through the identity check
		// above, so two unsaved instances never match.
		if ((this.getIdClassificadoExpediente() != null) && (castedObj.getIdClassificadoExpediente() != null)) {
			return this.getIdClassificadoExpediente().equals(castedObj.getIdClassificadoExpediente());
		}

		return false;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		Double oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Double oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}

	public Double getPeClasseTamanho() {
		return peClasseTamanho;
	}

	/**
	 * Setting this changes the result of both getPePesQuadrados and getPePeles at once.
	 */
	public void setPeClasseTamanho(Double peClasseTamanho) {
		Double oldValue = this.peClasseTamanho;
		this.peClasseTamanho = peClasseTamanho;
		changeSupport.firePropertyChange("peClasseTamanho", oldValue, peClasseTamanho);
	}

}

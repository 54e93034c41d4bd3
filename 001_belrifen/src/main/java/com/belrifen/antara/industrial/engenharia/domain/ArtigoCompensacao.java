package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Entity identified only by idArtigoCompensacao. It links a DetalheCaracteristica to a Pessoa
 * together with two Double values. All setters fire property changes.
 */
public class ArtigoCompensacao implements Serializable {
	// fields
	private Integer idArtigoCompensacao;
	private DetalheCaracteristica detalheCaracteristica;
	private Pessoa pessoa;
	private Double peArtigoCompensacao;
	private Double peDesclassificacao;
	private Date dataStamp;
	private String usuarioStamp;
	private String dmSituacao;
	private String dmFatorAjuste;
	/**
	 * Optional extra data. Its implementations are not shown here, and it takes no part in equals,
	 * hashCode or toString.
	 */
	private ArtigoCompensacaoExtension artigoCompensacaoExtension;

	/**
	 * Not transient. Serialization carries the support and its listeners along with this object.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return the current value of idArtigoCompensacao
	 */

	public Integer getIdArtigoCompensacao() {
		return idArtigoCompensacao;
	}

	/**
	 * Setter method for idArtigoCompensacao.
	 * 
	 * @param aIdArtigoCompensacao
	 *            the new value for idArtigoCompensacao
	 */
	public void setIdArtigoCompensacao(Integer aIdArtigoCompensacao) {
		Integer oldValue = this.idArtigoCompensacao;
		this.idArtigoCompensacao = aIdArtigoCompensacao;
		changeSupport.firePropertyChange("idArtigoCompensacao", oldValue, aIdArtigoCompensacao);
	}

	/**
	 * Access method for Pessoa.
	 * 
	 * @return the current value of Pessoa
	 */

	public Pessoa getPessoa() {
		return pessoa;
	}

	/**
	 * Setter method for Pessoa.
	 * 
	 * @param aPessoa
	 *            the new value for Pessoa
	 */
	public void setPessoa(Pessoa aPessoa) {
		Pessoa oldValue = this.pessoa;
		this.pessoa = aPessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, aPessoa);
	}

	/**
	 * Access method for DetalheCaracteristica.
	 * 
	 * @return the current value of DetalheCaracteristica
	 */

	public DetalheCaracteristica getDetalheCaracteristica() {
		return detalheCaracteristica;
	}

	/**
	 * Setter method for DetalheCaracteristica.
	 * 
	 * @param aDetalheCaracteristica
	 *            the new value for DetalheCaracteristica
	 */
	public void setDetalheCaracteristica(DetalheCaracteristica aDetalheCaracteristica) {
		DetalheCaracteristica oldValue = this.detalheCaracteristica;
		this.detalheCaracteristica = aDetalheCaracteristica;
		changeSupport.firePropertyChange("detalheCaracteristica", oldValue, aDetalheCaracteristica);
	}

	/**
	 * Access method for peArtigoCompensacao.
	 * 
	 * @return the current value of peArtigoCompensacao
	 */

	public Double getPeArtigoCompensacao() {
		return peArtigoCompensacao;
	}

	/**
	 * Setter method for peArtigoCompensacao.
	 * 
	 * @param aPeArtigoCompensacao
	 *            the new value for peArtigoCompensacao
	 */
	public void setPeArtigoCompensacao(Double aPeArtigoCompensacao) {
		Double oldValue = this.peArtigoCompensacao;
		this.peArtigoCompensacao = aPeArtigoCompensacao;
		changeSupport.firePropertyChange("peArtigoCompensacao", oldValue, aPeArtigoCompensacao);
	}

	/**
	 * Access method for peDesclassificacao.
	 * 
	 * @return the current value of peDesclassificacao
	 */

	public Double getPeDesclassificacao() {
		return peDesclassificacao;
	}

	/**
	 * Setter method for peDesclassificacao.
	 * 
	 * @param aPeDesclassificacao
	 *            the new value for peDesclassificacao
	 */
	public void setPeDesclassificacao(Double aPeDesclassificacao) {
		Double oldValue = this.peDesclassificacao;
		this.peDesclassificacao = aPeDesclassificacao;
		changeSupport.firePropertyChange("peDesclassificacao", oldValue, aPeDesclassificacao);
	}

	/**
	 * Access method for dataStamp.
	 * 
	 * @return the current value of dataStamp
	 */

	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Setter method for dataStamp.
	 * 
	 * @param aDataStamp
	 *            the new value for dataStamp
	 */
	public void setDataStamp(Date aDataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = aDataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, aDataStamp);
	}

	/**
	 * Access method for usuarioStamp.
	 * 
	 * @return the current value of usuarioStamp
	 */

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Setter method for usuarioStamp.
	 * 
	 * @param aUsuarioStamp
	 *            the new value for usuarioStamp
	 */
	public void setUsuarioStamp(String aUsuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = aUsuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, aUsuarioStamp);
	}

	/**
	 * Access method for dmSituacao.
	 * 
	 * @return the current value of dmSituacao
	 */

	public String getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * Setter method for dmSituacao.
	 * 
	 * @param aDmSituacao
	 *            the new value for dmSituacao
	 */
	public void setDmSituacao(String aDmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = aDmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, aDmSituacao);
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if ((o instanceof ArtigoCompensacao) == false) {
			return false;
		}
		ArtigoCompensacao castedObj = (ArtigoCompensacao) o;
		// Without an id on both sides the result is false, so two new unsaved instances compare
		// unequal even when their fields match.
		if (idArtigoCompensacao == null || castedObj.getIdArtigoCompensacao() == null) {
			return false;
		}
		return idArtigoCompensacao.equals(castedObj.getIdArtigoCompensacao());
	}

	public int hashCode() {
		// Hash depends only on the class name and the id. Changing the id after the object is put
		// in a hash collection makes it unreachable there.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idArtigoCompensacao);
	}

	/**
	 * dmFatorAjuste, the related objects and the extension do not appear in this text.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ArtigoCompensacao:");
		buffer.append(" idArtigoCompensacao: ");
		buffer.append(this.idArtigoCompensacao);
		buffer.append(" peArtigoCompensacao: ");
		buffer.append(this.peArtigoCompensacao);
		buffer.append(" peDesclassificacao: ");
		buffer.append(this.peDesclassificacao);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
		buffer.append("]");
		return buffer.toString();
	}



	public String getDmFatorAjuste() {
		return dmFatorAjuste;
	}

	public void setDmFatorAjuste(String dmFatorAjuste) {
		String oldValue = this.dmFatorAjuste;
		this.dmFatorAjuste = dmFatorAjuste;
		changeSupport.firePropertyChange("dmFatorAjuste", oldValue, dmFatorAjuste);
	}

	public ArtigoCompensacaoExtension getArtigoCompensacaoExtension() {
		return artigoCompensacaoExtension;
	}

	public void setArtigoCompensacaoExtension(ArtigoCompensacaoExtension artigoCompensacaoExtension) {
    	// The value is held as Object, but firePropertyChange only compares with equals, so
    	// listeners still receive the typed value.
    	Object oldValue = this.artigoCompensacaoExtension;	
    	this.artigoCompensacaoExtension = artigoCompensacaoExtension;
		changeSupport.firePropertyChange("artigoCompensacaoExtension", oldValue, artigoCompensacaoExtension);
	}	
	
}

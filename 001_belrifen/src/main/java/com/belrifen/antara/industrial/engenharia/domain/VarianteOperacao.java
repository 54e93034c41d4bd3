/*
 * Holds one operation variant with code, name and change stamps; each setter fires a property
 * change so bound listeners see every edit. Equality and hash rest only on idVarianteOperacao, and
 * the code and name getters are annotated as the first two table columns.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class VarianteOperacao implements Serializable{

	private Integer idVarianteOperacao;
	/**
	 * The code is the lookup filter field with maxLenght 8 and the name the lookup property with
	 * maxLenght 50.
	 */
	@LookupFilter(maxLenght = 8)
	private String cdVarianteOperacao;
	@LookupProperty(maxLenght = 50)
	private String nmVarianteOperacao;
	private String usuarioStamp;
	private Date dataStamp;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)  {
		this.changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdVarianteOperacao() {
		return idVarianteOperacao;
	}

	public void setIdVarianteOperacao(Integer idVarianteOperacao) {
		// The old value is read before overwriting so the event carries both;
		// PropertyChangeSupport drops the event when both are equal and non-null.
		Object oldValue = this.idVarianteOperacao;
		this.idVarianteOperacao = idVarianteOperacao;
		this.changeSupport.firePropertyChange("idVarianteOperacao", oldValue,idVarianteOperacao);
	}

	/**
	 * Column index 0 with header key CODIGO; the name getter takes index 1, so reordering columns
	 * means changing both annotations.
	 */
	@AnnotatedTableColumn(columnNameKey = "CODIGO", column = 0)
	public String getCdVarianteOperacao() {
		return cdVarianteOperacao;
	}

	public void setCdVarianteOperacao(String cdVarianteOperacao) {
		Object oldValue = this.cdVarianteOperacao;
		this.cdVarianteOperacao = cdVarianteOperacao;
		this.changeSupport.firePropertyChange("cdVarianteOperacao", oldValue,cdVarianteOperacao);
	}

	@AnnotatedTableColumn(columnNameKey = "DESCRICAO", column = 1)
	public String getNmVarianteOperacao() {
		return nmVarianteOperacao;
	}

	public void setNmVarianteOperacao(String nmVarianteOperacao) {
		Object oldValue = this.nmVarianteOperacao;
		this.nmVarianteOperacao = nmVarianteOperacao;
		this.changeSupport.firePropertyChange("nmVarianteOperacao", oldValue,nmVarianteOperacao);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue,usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue,dataStamp);
	}
	
	public String toFormattedString(){
		// String concatenation prints a null code or name as "null", so a bean with code A1 and no
		// name gives "A1 - null".
		return getCdVarianteOperacao() + " - " + getNmVarianteOperacao();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Id 5 gives 31 * 1 + 5 = 36, and a null id gives 31.
		result = prime * result + ((idVarianteOperacao == null) ? 0 : idVarianteOperacao.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
		// VarianteOperacao.
		if (getClass() != obj.getClass())
			return false;
		VarianteOperacao other = (VarianteOperacao) obj;
		// Two beans whose ids are both null count as equal, matching the hash of 31 that both
		// produce.
		if (idVarianteOperacao == null) {
			if (other.idVarianteOperacao != null)
				return false;
		} else if (!idVarianteOperacao.equals(other.idVarianteOperacao))
			return false;
		return true;
	}
}

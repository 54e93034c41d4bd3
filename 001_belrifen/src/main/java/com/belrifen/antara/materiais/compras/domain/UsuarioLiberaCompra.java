/*
 * Associates a UsuarioAntara with an EstruturaGerencial, and adds an audit stamp, a situation code
 * and a SimNao option. It is exposed as a JavaBean whose setters fire change events through a
 * shared PropertyChangeSupport. Identity rests on idUsuarioLiberaCompra: equals and hashCode both
 * use it, so saved records compare by id while new records with a null id stay distinct. The
 * read-only getTx getters turn the linked objects and the situation code into display strings.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class UsuarioLiberaCompra implements Serializable {

	private Integer idUsuarioLiberaCompra;
	private EstruturaGerencial estruturaGerencial;
	private UsuarioAntara usuarioAntara;
	private String usuarioStamp;
	private Date dataStamp;
	private String dmSituacao;
	private SimNao dmInsereEstruturaVinculada;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);

	}

	public String getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public Integer getIdUsuarioLiberaCompra() {
		return this.idUsuarioLiberaCompra;
	}

	public void setIdUsuarioLiberaCompra(Integer idUsuarioLiberaCompra) {
		Object oldValue = this.idUsuarioLiberaCompra;
		this.idUsuarioLiberaCompra = idUsuarioLiberaCompra;
		changeSupport.firePropertyChange("idUsuarioLiberaCompra", oldValue, idUsuarioLiberaCompra);
	}
	public EstruturaGerencial getEstruturaGerencial() {
		return this.estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		Object oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
	}
	public UsuarioAntara getUsuarioAntara() {
		return this.usuarioAntara;
	}

	public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
		Object oldValue = this.usuarioAntara;
		this.usuarioAntara = usuarioAntara;
		changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
	}
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof UsuarioLiberaCompra)) {
			return false;
		}
		UsuarioLiberaCompra castedObj = (UsuarioLiberaCompra) o;
		if (this.idUsuarioLiberaCompra != null && castedObj.getIdUsuarioLiberaCompra() != null) {
			return this.idUsuarioLiberaCompra.equals(castedObj.getIdUsuarioLiberaCompra());
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idUsuarioLiberaCompra);
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[UsuarioLiberaCompra:");
		buffer.append(" idUsuarioLiberaCompra: ");
		buffer.append(idUsuarioLiberaCompra);
		buffer.append(" dmSituacao: ");
		buffer.append(dmSituacao);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	public SimNao getDmInsereEstruturaVinculada() {
		return dmInsereEstruturaVinculada;
	}

	public void setDmInsereEstruturaVinculada(SimNao dmInsereEstruturaVinculada) {
		Object oldValue = this.dmInsereEstruturaVinculada;
		this.dmInsereEstruturaVinculada = dmInsereEstruturaVinculada;
		changeSupport.firePropertyChange("dmInsereEstruturaVinculada", oldValue, dmInsereEstruturaVinculada);
	}

	/**
	 * The getTx values are computed, have no setters and fire no events of their own. A listener
	 * must watch usuarioAntara or estruturaGerencial to learn when their text changes. This getter
	 * returns "" when no user is set.
	 */
	public String getTxNmUsuarioAntara() {
		return (getUsuarioAntara() == null ? "" : getUsuarioAntara().getNmUsuario());
	}

	/**
	 * Returns "" when estruturaGerencial is null; otherwise it reads the description of that
	 * structure's tipo estrutura.
	 */
	public String getTxDsTipoEstrutura() {
		return (getEstruturaGerencial() == null ? "" : getEstruturaGerencial().getTipoEstrutura().getDsTipoEstrutura());
	}

	public String getTxDsEstruturaGerencial() {
		return (getEstruturaGerencial() == null ? "" : getEstruturaGerencial().getDsEstruturaGerencial());
	}

	/**
	 * Looks up the stored situation code in the AtivoInativo domain and returns that option's
	 * meaning as text, or "" when no code is set.
	 */
	public String getTxDmSituacao() {
		return (getDmSituacao() == null ? "" : AtivoInativo.ativoInativoDomain().getDomainOption(getDmSituacao()).getMeaning().toString());
	}
}

/*
 * Holds one MesaClassificacao record as a JavaBean whose setters each announce the change through
 * a shared PropertyChangeSupport. Besides code and name, it references an Empresa, a
 * LocalizacaoEstoque, four separate OperacaoEstoque roles (entry, exit and their regularization
 * counterparts), a LinhaNumeracaoVolume and an integer cdNumeracaoVolume. Identity for equals and
 * hashCode rests only on idMesaClassificacao. isAtiva reads the situation enum and treats anything
 * but INATIVO as active.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class MesaClassificacao implements Serializable {

	private Integer idMesaClassificacao;
	@LookupProperty(maxLenght=30)
	private String nmMesaClassificacao;
	private java.util.Date dataStamp;
	private String usuarioStamp;
	@LookupFilter(maxLenght=8)
	private String cdMesaClassificacao;

	private com.belrifen.antara.geral.domain.Empresa empresa;
	private com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque localizacaoEstoque;
	/**
	 * The four OperacaoEstoque fields are independent properties, each with its own event name, so
	 * a listener must watch each name it cares about.
	 */
	private com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque operacaoEstoqueEntrada;
	private com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque operacaoEstoqueSaida;
	private com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque operacaoEstoqueEntradaRegularizacao;
	private com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque operacaoEstoqueSaidaRegularizacao;
	private com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume linhaNumeracaoVolume;
	private Integer cdNumeracaoVolume;
	
  private com.belrifen.antara.enums.ProprioTerceiro proprioTerceiro;
	private com.belrifen.antara.enums.AtivoInativo dmSituacao;

	/**
	 * A single support object serves all listeners. An event is skipped when the old and new
	 * values are equal and non-null, so repeating a set call stays silent.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		// The previous value is kept before the assignment so the event can carry both values; the
		// new value sent is this.empresa after the update, which equals the argument.
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}

	public String getCdMesaClassificacao() {
		return this.cdMesaClassificacao;
	}

	public void setCdMesaClassificacao(String cdMesaClassificacao) {
		String oldValue = this.cdMesaClassificacao;
		this.cdMesaClassificacao = cdMesaClassificacao;
		changeSupport.firePropertyChange("cdMesaClassificacao", oldValue, this.cdMesaClassificacao);
	}

	public java.util.Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp) {
		java.util.Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
	}

	public Integer getIdMesaClassificacao() {
		return this.idMesaClassificacao;
	}

	public void setIdMesaClassificacao(Integer idMesaClassificacao) {
		Integer oldValue = this.idMesaClassificacao;
		this.idMesaClassificacao = idMesaClassificacao;
		changeSupport.firePropertyChange("idMesaClassificacao", oldValue, this.idMesaClassificacao);
	}

	public String getNmMesaClassificacao() {
		return this.nmMesaClassificacao;
	}

	public void setNmMesaClassificacao(String nmMesaClassificacao) {
		String oldValue = this.nmMesaClassificacao;
		this.nmMesaClassificacao = nmMesaClassificacao;
		changeSupport.firePropertyChange("nmMesaClassificacao", oldValue, this.nmMesaClassificacao);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, this.localizacaoEstoque);
	}

	public OperacaoEstoque getOperacaoEstoqueSaida() {
		return operacaoEstoqueSaida;
	}

	public void setOperacaoEstoqueSaida(OperacaoEstoque operacaoEstoqueSaida) {
		Object oldValue = this.operacaoEstoqueSaida;
		this.operacaoEstoqueSaida = operacaoEstoqueSaida;
		changeSupport.firePropertyChange("operacaoEstoqueSaida", oldValue, this.operacaoEstoqueSaida);
	}

	public OperacaoEstoque getOperacaoEstoqueEntrada() {
		return operacaoEstoqueEntrada;
	}

	public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
		Object oldValue = this.operacaoEstoqueEntrada;
		this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
		changeSupport.firePropertyChange("operacaoEstoqueEntrada", oldValue, this.operacaoEstoqueEntrada);
	}
	
	public OperacaoEstoque getOperacaoEstoqueEntradaRegularizacao() {
		return operacaoEstoqueEntradaRegularizacao;
	}

	public void setOperacaoEstoqueEntradaRegularizacao(OperacaoEstoque operacaoEstoqueEntradaRegularizacao) {
		Object oldValue = this.operacaoEstoqueEntradaRegularizacao;
		this.operacaoEstoqueEntradaRegularizacao = operacaoEstoqueEntradaRegularizacao;
		changeSupport.firePropertyChange("operacaoEstoqueEntradaRegularizacao", oldValue, this.operacaoEstoqueEntradaRegularizacao);
	}

	public OperacaoEstoque getOperacaoEstoqueSaidaRegularizacao() {
		return operacaoEstoqueSaidaRegularizacao;
	}

	public void setOperacaoEstoqueSaidaRegularizacao(OperacaoEstoque operacaoEstoqueSaidaRegularizacao) {
		Object oldValue = this.operacaoEstoqueSaidaRegularizacao;
		this.operacaoEstoqueSaidaRegularizacao = operacaoEstoqueSaidaRegularizacao;
		changeSupport.firePropertyChange("operacaoEstoqueSaidaRegularizacao", oldValue, this.operacaoEstoqueSaidaRegularizacao);
	}

	public LinhaNumeracaoVolume getLinhaNumeracaoVolume() {
		return linhaNumeracaoVolume;
	}

	public void setLinhaNumeracaoVolume(LinhaNumeracaoVolume linhaNumeracaoVolume) {
		Object oldValue = this.linhaNumeracaoVolume;
		this.linhaNumeracaoVolume = linhaNumeracaoVolume;
		changeSupport.firePropertyChange("linhaNumeracaoVolume", oldValue, this.linhaNumeracaoVolume);
	}

	public Integer getCdNumeracaoVolume() {
		return cdNumeracaoVolume;
	}

	public void setCdNumeracaoVolume(Integer cdNumeracaoVolume) {
		Object oldValue = this.cdNumeracaoVolume;
		this.cdNumeracaoVolume = cdNumeracaoVolume;
		changeSupport.firePropertyChange("cdNumeracaoVolume", oldValue, this.cdNumeracaoVolume);
	}

  @Override
  public boolean equals(Object o) {
    if(this == o) {
      return true;
    }
    if(o == null) {
      return false;
    }
    if(!(o instanceof MesaClassificacao)) {
      return false;
    }
    MesaClassificacao castedObj = (MesaClassificacao)o;
    // Both ids must be non-null for a match. Two unsaved instances, or one saved and one unsaved,
    // compare unequal unless they are the same reference. The instanceof check also lets subclass
    // instances match by id.
    if(this.idMesaClassificacao != null && castedObj.getIdMesaClassificacao() != null) {
      return this.idMesaClassificacao.equals(castedObj.getIdMesaClassificacao());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is built from the class name and the id alone, matching equals, which also looks
    // only at the id. The value changes once the id is assigned, so an instance hashed before
    // saving is not found afterwards.
    return BeanUtils.calculateHashcode(getClass().getName(), this.idMesaClassificacao);
  }

  @Override
  public String toString() {
    // Labels are appended directly after the preceding values with no separator; id 5 and name
    // "M1" produce "[MesaClassificacao:idMesaClassificacao:5nmMesaClassificacao:M1...".
    // References, proprioTerceiro and dmSituacao are not printed.
    StringBuffer buffer = new StringBuffer();
    buffer.append("[MesaClassificacao:");
    buffer.append("idMesaClassificacao:");
    buffer.append(this.idMesaClassificacao);
    buffer.append("nmMesaClassificacao:");
    buffer.append(this.nmMesaClassificacao);
    buffer.append("dataStamp:");
    buffer.append(this.dataStamp);
    buffer.append("usuarioStamp:");
    buffer.append(this.usuarioStamp);
    buffer.append("cdMesaClassificacao:");
    buffer.append(this.cdMesaClassificacao);
    buffer.append("]");
    return buffer.toString();
  }

	/**
	 * Null parts print as "null" through concatenation: code "M01" with a null name yields "M01 -
	 * null".
	 */
	public String toFormattedString() {
    return getCdMesaClassificacao() + " - " + getNmMesaClassificacao();
  }

  public com.belrifen.antara.enums.ProprioTerceiro getProprioTerceiro() {
    return this.proprioTerceiro;
  }

  /**
   * Like the other setters, this captures the old value first so the event can carry both values.
   * This field is not part of toString, equals or hashCode.
   */
  public void setProprioTerceiro(com.belrifen.antara.enums.ProprioTerceiro proprioTerceiro) {
    Object oldValue = this.proprioTerceiro;
    this.proprioTerceiro = proprioTerceiro;
    changeSupport.firePropertyChange("proprioTerceiro", oldValue, proprioTerceiro);}

	public com.belrifen.antara.enums.AtivoInativo getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(com.belrifen.antara.enums.AtivoInativo dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public boolean isAtiva() {
		// Any value other than INATIVO counts as active, including null. A record whose dmSituacao
		// was never set is therefore reported as active, and only an explicit INATIVO returns
		// false.
		return dmSituacao != AtivoInativo.INATIVO;
	}
	
}

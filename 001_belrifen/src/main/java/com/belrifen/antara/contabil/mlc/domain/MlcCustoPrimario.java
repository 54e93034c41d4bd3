/*
 * Serializable bean for one cost column: it points back to its MlcMapaCusto and holds a column
 * number, a company, two description texts, a SimNao flag, an AtivoInativo status, a start and an
 * end EstruturaGerencial, and an audit user and date. Each setter stores the new value first and
 * then reports the old and new values under the field's name through one shared
 * PropertyChangeSupport. Listeners added with addPropertyChangeListener therefore see each change
 * after it is applied. Text getters turn null references into empty strings, and equality rests
 * solely on the id.
 */
package com.belrifen.antara.contabil.mlc.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MlcCustoPrimario implements Serializable {

	/**
	 * Identifier that equals and hashCode rely on. While it is null, the instance equals only
	 * itself.
	 */
	private Integer idMlcCustoPrimario;
	private MlcMapaCusto mlcMapaCusto;
	private Integer nrColuna;
	private Empresa empresa;
	private String nmDescricao1;
	private String nmDescricao2;
	private SimNao dmSomaCustoOperacional;
	private AtivoInativo dmSituacao;
	private Date dataStamp;
	private String usuarioStamp;
	
	/**
	 * Start and end structures. Each has a Ds getter below that yields its description, or an
	 * empty string when it is unset.
	 */
	private EstruturaGerencial estruturaGerencialInicial;
	private EstruturaGerencial estruturaGerencialFinal;
	
	/**
	 * Shared by every setter and created with this bean as the event source. PropertyChangeSupport
	 * fires nothing when the old and new values are equal and non-null, so re-setting an equal
	 * value is silent, but a null-to-null set still fires.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdMlcCustoPrimario() {
		return idMlcCustoPrimario;
	}

	public void setIdMlcCustoPrimario(Integer idMlcCustoPrimario) {
		// The old value is read before the assignment so the event can carry both values; changing
		// id 7 to 8 fires idMlcCustoPrimario with 7 and then 8.
		Integer oldValue = this.idMlcCustoPrimario;
		this.idMlcCustoPrimario = idMlcCustoPrimario;
		changeSupport.firePropertyChange("idMlcCustoPrimario", oldValue, idMlcCustoPrimario);
	}

	public MlcMapaCusto getMlcMapaCusto() {
		return mlcMapaCusto;
	}

	public void setMlcMapaCusto(MlcMapaCusto mlcMapaCusto) {
		Object oldValue = this.mlcMapaCusto;
		this.mlcMapaCusto = mlcMapaCusto;
		changeSupport.firePropertyChange("mlcMapaCusto", oldValue, mlcMapaCusto);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Integer getNrColuna() {
		return nrColuna;
	}

	public void setNrColuna(Integer nrColuna) {
		Integer oldValue = this.nrColuna;
		this.nrColuna = nrColuna;
		changeSupport.firePropertyChange("nrColuna", oldValue, nrColuna);
	}

	public String getNmDescricao1() {
		return nmDescricao1;
	}

	public void setNmDescricao1(String nmDescricao1) {
		String oldValue = this.nmDescricao1;
		this.nmDescricao1 = nmDescricao1;
		changeSupport.firePropertyChange("nmDescricao1", oldValue, nmDescricao1);
	}

	public String getNmDescricao2() {
		return nmDescricao2;
	}

	public void setNmDescricao2(String nmDescricao2) {
		String oldValue = this.nmDescricao2;
		this.nmDescricao2 = nmDescricao2;
		changeSupport.firePropertyChange("nmDescricao2", oldValue, nmDescricao2);
	}

	public SimNao getDmSomaCustoOperacional() {
		return dmSomaCustoOperacional;
	}

	public void setDmSomaCustoOperacional(SimNao dmSomaCustoOperacional) {
		Object oldValue = this.dmSomaCustoOperacional;
		this.dmSomaCustoOperacional = dmSomaCustoOperacional;
		changeSupport.firePropertyChange("dmSomaCustoOperacional", oldValue,
				dmSomaCustoOperacional);
	}

	/**
	 * Null-safe display text for the flag: null gives an empty string, otherwise the result is the
	 * enum's toString.
	 */
	public String getTxDmSomaCustoOperacional() {
		return this.getDmSomaCustoOperacional()==null?"":this.getDmSomaCustoOperacional().toString();
	}
	
	public AtivoInativo getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(AtivoInativo dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public EstruturaGerencial getEstruturaGerencialInicial() {
		return estruturaGerencialInicial;
	}

	public void setEstruturaGerencialInicial(
			EstruturaGerencial estruturaGerencialInicial) {
		EstruturaGerencial oldValue = this.estruturaGerencialInicial;
		this.estruturaGerencialInicial = estruturaGerencialInicial;
		changeSupport.firePropertyChange("estruturaGerencialInicial", oldValue,
				estruturaGerencialInicial);
	}

	/**
	 * Returns the start structure's getDsEstruturaGerencial text, or an empty string when no start
	 * structure is set; getDsEstruturaGerencialFinal does the same for the end structure.
	 */
	public String getDsEstruturaGerencialInicial() {
		return this.getEstruturaGerencialInicial()==null?"":this.getEstruturaGerencialInicial().getDsEstruturaGerencial();
	}
	
	public EstruturaGerencial getEstruturaGerencialFinal() {
		return estruturaGerencialFinal;
	}

	public void setEstruturaGerencialFinal(
			EstruturaGerencial estruturaGerencialFinal) {
		EstruturaGerencial oldValue = this.estruturaGerencialFinal;
		this.estruturaGerencialFinal = estruturaGerencialFinal;
		changeSupport.firePropertyChange("estruturaGerencialFinal", oldValue,
				estruturaGerencialFinal);
	}

	public String getDsEstruturaGerencialFinal() {
		return this.getEstruturaGerencialFinal()==null?"":this.getEstruturaGerencialFinal().getDsEstruturaGerencial();
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * The parameter is named usuario, but the event is published under usuarioStamp, which is the
	 * name listeners must match.
	 */
	public void setUsuarioStamp(String usuario) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuario;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuario);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	/**
	 * Two distinct instances are equal only when both ids are non-null and equal. If either id is
	 * null the result is false, so an object without an id matches nothing but itself.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if ((o instanceof MlcCustoPrimario)) {
			MlcCustoPrimario castedObj = (MlcCustoPrimario) o;
			if (this.idMlcCustoPrimario != null
					&& castedObj.getIdMlcCustoPrimario() != null) {
				return this.idMlcCustoPrimario.equals(castedObj
						.getIdMlcCustoPrimario());
			}
		}
		return false;
	}

	/**
	 * BeanUtils computes the hash from the class name and the same id that equals compares.
	 */
	public int hashCode() {

		return BeanUtils.calculateHashcode(getClass().getName(),
				this.idMlcCustoPrimario);
	}

	/**
	 * Prints only the id, column number, descriptions, flag and audit fields; the map, company,
	 * status and structure references are left out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(" idMlcCustoPrimario: ").append(idMlcCustoPrimario);
		buffer.append(" nrColuna: ").append(nrColuna);
		buffer.append(" nmDescricao1: ").append(nmDescricao1);
		buffer.append(" nmDescricao2: ").append(nmDescricao2);
		buffer.append(" dmSomaCustoOperacional: ").append(dmSomaCustoOperacional);
		buffer.append(" usuarioStamp: ").append(usuarioStamp);
		buffer.append(" dataStamp: ").append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

}

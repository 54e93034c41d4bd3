package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Entidade Fluxo de Caixa java
 */
public class ContaFluxo
	implements Serializable
{
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	private String dmAnaliticaSintetica;

	/**
	 * Points to another ContaFluxo, so accounts can form a chain; equals and hashCode look only at
	 * the id and never follow this link.
	 */
	private ContaFluxo contaFluxoOrigem;

	private Date dataStamp;

	/**
	 * maxLenght is the attribute name the annotation declares and must be spelled that way.
	 */
	@LookupFilter(maxLenght=8)
	private Integer idContaFluxo;

	private String dmSituacao;

	private String nrNivel;

	private String cdEstruturaFluxo;

	private String cdEstruturaEditado;

	@LookupProperty(maxLenght=30)
	private String nmContaFluxo;

	private String dmIdentificacaoFluxo;

	private String dmIdentificacaoSistema;

	private String dmCobrancaBancaria;

	private String usuarioStamp;

	/**
	 * Notifica os listeners registrados a cada alteração de propriedade
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
 	 * Capturo o valor de dmAnaliticaSintetica
	 * @return O atributo dmAnaliticaSintetica
	 */
	public String getDmAnaliticaSintetica()
	{
		return dmAnaliticaSintetica;
	}
	
	/**
 	 * Setar o novo valor do atributo dmAnaliticaSintetica
	 * @param dmAnaliticaSintetica O atributo dmAnaliticaSintetica
	 */
	public void setDmAnaliticaSintetica(String dmAnaliticaSintetica)
	{
		String oldValue = this.dmAnaliticaSintetica;
		this.dmAnaliticaSintetica = dmAnaliticaSintetica;
		changeSupport.firePropertyChange("dmAnaliticaSintetica", oldValue, dmAnaliticaSintetica);
	}

	/**
 	 * Capturo o valor de contaFluxoOrigem
	 * @return O atributo contaFluxoOrigem
	 */
	public ContaFluxo getContaFluxoOrigem()
	{
		return contaFluxoOrigem;
	}
	
	/**
 	 * Setar o novo valor do atributo contaFluxoOrigem
	 * @param contaFluxoOrigem O atributo contaFluxoOrigem
	 */
	public void setContaFluxoOrigem(ContaFluxo contaFluxoOrigem)
	{
		ContaFluxo oldValue = this.contaFluxoOrigem;
		this.contaFluxoOrigem = contaFluxoOrigem;
		changeSupport.firePropertyChange("contaFluxoOrigem", oldValue, contaFluxoOrigem);
	}

	/**
 	 * Capturo o valor de dataStamp
	 * @return O atributo dataStamp
	 */
	public Date getDataStamp()
	{
		return dataStamp;
	}
	
	/**
 	 * Setar o novo valor do atributo dataStamp
	 * @param dataStamp O atributo dataStamp
	 */
	public void setDataStamp(Date dataStamp)
	{
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
 	 * Capturo o valor de idContaFluxo
	 * @return O atributo idContaFluxo
	 */
	public Integer getIdContaFluxo()
	{
		return idContaFluxo;
	}
	
	/**
 	 * Setar o novo valor do atributo idContaFluxo
	 * @param idContaFluxo O atributo idContaFluxo
	 */
	public void setIdContaFluxo(Integer idContaFluxo)
	{
		Integer oldValue = this.idContaFluxo;
		this.idContaFluxo = idContaFluxo;
		changeSupport.firePropertyChange("idContaFluxo", oldValue, idContaFluxo);
	}

	/**
 	 * Capturo o valor de dmSituacao
	 * @return O atributo dmSituacao
	 */
	public String getDmSituacao()
	{
		return dmSituacao;
	}
	
	/**
 	 * Setar o novo valor do atributo dmSituacao
	 * @param dmSituacao O atributo dmSituacao
	 */
	public void setDmSituacao(String dmSituacao)
	{
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	/**
 	 * Capturo o valor de nrNivel
	 * @return O atributo nrNivel
	 */
	public String getNrNivel()
	{
		return nrNivel;
	}
	
	/**
 	 * Setar o novo valor do atributo nrNivel
	 * @param nrNivel O atributo nrNivel
	 */
	public void setNrNivel(String nrNivel)
	{
		String oldValue = this.nrNivel;
		this.nrNivel = nrNivel;
		changeSupport.firePropertyChange("nrNivel", oldValue, nrNivel);
	}

	/**
 	 * Capturo o valor de cdEstruturaFluxo
	 * @return O atributo cdEstruturaFluxo
	 */
	public String getCdEstruturaFluxo()
	{
		return cdEstruturaFluxo;
	}
	
	/**
 	 * Setar o novo valor do atributo cdEstruturaFluxo
	 * @param cdEstruturaFluxo O atributo cdEstruturaFluxo
	 */
	public void setCdEstruturaFluxo(String cdEstruturaFluxo)
	{
		String oldValue = this.cdEstruturaFluxo;
		this.cdEstruturaFluxo = cdEstruturaFluxo;
		changeSupport.firePropertyChange("cdEstruturaFluxo", oldValue, cdEstruturaFluxo);
	}

	/**
 	 * Capturo o valor de nmContaFluxo
	 * @return O atributo nmContaFluxo
	 */
	public String getNmContaFluxo()
	{
		return nmContaFluxo;
	}
	
	/**
 	 * Setar o novo valor do atributo nmContaFluxo
	 * @param nmContaFluxo O atributo nmContaFluxo
	 */
	public void setNmContaFluxo(String nmContaFluxo)
	{
		String oldValue = this.nmContaFluxo;
		this.nmContaFluxo = nmContaFluxo;
		changeSupport.firePropertyChange("nmContaFluxo", oldValue, nmContaFluxo);
	}

	/**
 	 * Capturo o valor de dmIdentificacaoFluxo
	 * @return O atributo dmIdentificacaoFluxo
	 */
	public String getDmIdentificacaoFluxo()
	{
		return dmIdentificacaoFluxo;
	}
	
	/**
 	 * Setar o novo valor do atributo dmIdentificacaoFluxo
	 * @param dmIdentificacaoFluxo O atributo dmIdentificacaoFluxo
	 */
	public void setDmIdentificacaoFluxo(String dmIdentificacaoFluxo)
	{
		String oldValue = this.dmIdentificacaoFluxo;
		this.dmIdentificacaoFluxo = dmIdentificacaoFluxo;
		changeSupport.firePropertyChange("dmIdentificacaoFluxo", oldValue, dmIdentificacaoFluxo);
	}

	/**
 	 * Capturo o valor de dmIdentificacaoSistema
	 * @return O atributo dmIdentificacaoSistema
	 */
	public String getDmIdentificacaoSistema()
	{
		return dmIdentificacaoSistema;
	}
	
	/**
 	 * Setar o novo valor do atributo dmIdentificacaoSistema
	 * @param dmIdentificacaoSistema O atributo dmIdentificacaoSistema
	 */
	public void setDmIdentificacaoSistema(String dmIdentificacaoSistema)
	{
		String oldValue = this.dmIdentificacaoSistema;
		this.dmIdentificacaoSistema = dmIdentificacaoSistema;
		changeSupport.firePropertyChange("dmIdentificacaoSistema", oldValue, dmIdentificacaoSistema);
	}

	/**
 	 * Capturo o valor de dmCobrancaBancaria
	 * @return O atributo dmCobrancaBancaria
	 */
	public String getDmCobrancaBancaria()
	{
		return dmCobrancaBancaria;
	}
	
	/**
 	 * Setar o novo valor do atributo dmCobrancaBancaria
	 * @param dmCobrancaBancaria O atributo dmCobrancaBancaria
	 */
	public void setDmCobrancaBancaria(String dmCobrancaBancaria)
	{
		String oldValue = this.dmCobrancaBancaria;
		this.dmCobrancaBancaria = dmCobrancaBancaria;
		changeSupport.firePropertyChange("dmCobrancaBancaria", oldValue, dmCobrancaBancaria);
	}

	/**
 	 * Capturo o valor de usuarioStamp
	 * @return O atributo usuarioStamp
	 */
	public String getUsuarioStamp()
	{
		return usuarioStamp;
	}
	
	/**
 	 * Setar o novo valor do atributo usuarioStamp
	 * @param usuarioStamp O atributo usuarioStamp
	 */
	public void setUsuarioStamp(String usuarioStamp)
	{
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	/**
 	 * Capturo o valor de cdEstruturaEditado
	 * @return O atributo cdEstruturaEditado
	 */
	public String getCdEstruturaEditado()
	{
		return cdEstruturaEditado;
	}
	
	/**
 	 * Setar o novo valor do atributo cdEstruturaEditado
	 * @param cdEstruturaEditado O atributo cdEstruturaEditado
	 */
	public void setCdEstruturaEditado(String cdEstruturaEditado)
	{
		String oldValue = this.cdEstruturaEditado;
		this.cdEstruturaEditado = cdEstruturaEditado;
		changeSupport.firePropertyChange("cdEstruturaEditado", oldValue, cdEstruturaEditado);
	}

	/** 
	* Igualdade pelo idContaFluxo; sem id em ambos os objetos,
	* somente a mesma instância é considerada igual.
	*/
	public boolean equals(Object object)
	{
		if (this == object)
		{
			return true;
		}
		if (object == null)
		{
			return false;
		} 
		if (!(object instanceof ContaFluxo))
		{
			return false;
		}

		ContaFluxo castedObj = (ContaFluxo)object;

		// Only the id is compared; names, levels and other fields are ignored, so two loaded
		// copies of the same account are equal even if one was edited.
		if (this.idContaFluxo != null && castedObj.getIdContaFluxo() != null)
		{
		 	return this.idContaFluxo.equals(castedObj.getIdContaFluxo());
		}

		return false;
	}
	
	/**
	 * Built from the class name and idContaFluxo, matching equals. Setting the id after the object
	 * is placed in a hash-based collection changes its hash and makes it unreachable there.
	 */
	public int hashCode()
	{
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idContaFluxo);
	}

	/** 
	* Implementação padrão do metodo toString 
	* se necessário for outra implementação deve ser programada no modelo
	*/
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ContaFluxo:");
		buffer.append(" idContaFluxo: ");
		buffer.append(this.idContaFluxo);
		buffer.append(" cdEstruturaFluxo: ");
		buffer.append(this.cdEstruturaFluxo);
		buffer.append(" nrNivel: ");
		buffer.append(this.nrNivel);
		buffer.append(" dmAnaliticaSintetica: ");
		buffer.append(this.dmAnaliticaSintetica);
		buffer.append(" nmContaFluxo: ");
		buffer.append(this.nmContaFluxo);
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
		buffer.append(" dmCobrancaBancaria: ");
		buffer.append(this.dmCobrancaBancaria);
		buffer.append(" dmIdentificacaoFluxo: ");
		buffer.append(this.dmIdentificacaoFluxo);
		buffer.append(" dmIdentificacaoSistema: ");
		buffer.append(this.dmIdentificacaoSistema);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Produces "id - name", e.g. 12 and "Caixa" give "12 - Caixa"; a null id or name is printed as
	 * "null".
	 */
	public String toFormattedString() {
		return getIdContaFluxo() + " - " + getNmContaFluxo(); 
	} 



} // ContaFluxo

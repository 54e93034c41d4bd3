package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
* Objeto de dominio para <b>FatorCorrecao</b>.
*/
public class FatorCorrecao implements Serializable
{


	/**
	* Construtor default da classe.
	*/
	public FatorCorrecao()
	{
		super();
	}

	/**
	* Instancia da java.beans.PropertyChangeSupport.
	*/
	private PropertyChangeSupport changeSupport;
	{
		changeSupport = new PropertyChangeSupport(this);
	}


	/**
	 *Atributo mapeador do valor do campo <i>idFatorCorrecao</i>
	 */
	private Integer idFatorCorrecao;

	public Integer getIdFatorCorrecao()
	{
		return this.idFatorCorrecao;
	}


	/**
	 * Identity key; equals and hashCode depend only on it.
	 */
	public void setIdFatorCorrecao(Integer idFatorCorrecao)
	{
		Integer oldValue = this.idFatorCorrecao;
		this.idFatorCorrecao = idFatorCorrecao;
		changeSupport.firePropertyChange("idFatorCorrecao", oldValue, idFatorCorrecao);
	}
	
	/**
	 *Atributo mapeador do valor do campo <i>empresa</i>
	 */
	private Empresa empresa;

	public Empresa getEmpresa()
	{
		return this.empresa;
	}


	public void setEmpresa(Empresa empresa)
	{
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 *Atributo mapeador do valor do campo <i>GrupoAnimal</i>
	 */
	private DetalheCaracteristica grupoAnimal;

	public DetalheCaracteristica getGrupoAnimal()
	{
		return this.grupoAnimal;
	}


	/**
	 * The parameter name is capitalized; the event reads the field after assignment, so it carries
	 * the new value.
	 */
	public void setGrupoAnimal(DetalheCaracteristica GrupoAnimal)
	{
		DetalheCaracteristica oldValue = this.grupoAnimal;
		this.grupoAnimal = GrupoAnimal;
		// Fires with the field, which already holds the new value.
		changeSupport.firePropertyChange("grupoAnimal", oldValue, grupoAnimal);
	}
	
	/**
	 *Atributo mapeador do valor do campo <i>vlFatorCorrecao</i>
	 */
	private Double vlFatorCorrecao;

	public Double getVlFatorCorrecao()
	{
		return this.vlFatorCorrecao;
	}

	/**
	 * Main correction factor; vlFatorCorrecaoTripa keeps a second factor beside it.
	 */
	public void setVlFatorCorrecao(Double vlFatorCorrecao)
	{
		Double oldValue = this.vlFatorCorrecao;
		this.vlFatorCorrecao = vlFatorCorrecao;
		changeSupport.firePropertyChange("vlFatorCorrecao", oldValue, vlFatorCorrecao);
	}

	/**
	 *Atributo mapeador do valor do campo <i>vlFatorCorrecaoTripa</i>
	 */
	private Double vlFatorCorrecaoTripa;

	public Double getVlFatorCorrecaoTripa()
	{
		return this.vlFatorCorrecaoTripa;
	}

	public void setVlFatorCorrecaoTripa(Double vlFatorCorrecaoTripa)
	{
		Double oldValue = this.vlFatorCorrecaoTripa;
		this.vlFatorCorrecaoTripa = vlFatorCorrecaoTripa;
		changeSupport.firePropertyChange("vlFatorCorrecaoTripa", oldValue, vlFatorCorrecaoTripa);
	}
	
	/**
	 *Atributo mapeador do valor do campo <i>vlTamanhoInicial</i>
	 */
	private Double vlTamanhoInicial;

	public Double getVlTamanhoInicial()
	{
		return this.vlTamanhoInicial;
	}


	/**
	 * vlTamanhoInicial and vlTamanhoFinal hold the two size bounds of this factor; nothing here
	 * checks that the start is not above the end.
	 */
	public void setVlTamanhoInicial(Double vlTamanhoInicial)
	{
		Double oldValue = this.vlTamanhoInicial;
		this.vlTamanhoInicial = vlTamanhoInicial;
		changeSupport.firePropertyChange("vlTamanhoInicial", oldValue, vlTamanhoInicial);
	}

	/**
	 *Atributo mapeador do valor do campo <i>vlTamanhoFinal</i>
	 */
	private Double vlTamanhoFinal;

	public Double getVlTamanhoFinal()
	{
		return this.vlTamanhoFinal;
	}


	public void setVlTamanhoFinal(Double vlTamanhoFinal)
	{
		Double oldValue = this.vlTamanhoFinal;
		this.vlTamanhoFinal = vlTamanhoFinal;
		changeSupport.firePropertyChange("vlTamanhoFinal", oldValue, vlTamanhoFinal);
	}

	/**
	 *Atributo mapeador do valor do campo <i>Data Stamp</i>
	 */
	private Date dataStamp;

	public Date getDataStamp()
	{
		return this.dataStamp;
	}


	public void setDataStamp(Date dataStamp)
	{
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	/**
	 *Atributo mapeador do valor do campo <i>Usuario Stamp</i>
	 */
	private String usuarioStamp;

	public String getUsuarioStamp()
	{
		return this.usuarioStamp;
	}


	public void setUsuarioStamp(String usuarioStamp)
	{
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 *Atributo mapeador do valor do campo <i>dmGrupoTamanho</i>
	 */
	private String dmGrupoTamanho;

	public String getDmGrupoTamanho()
	{
		return this.dmGrupoTamanho;
	}


	/**
	 * Domain code kept as a raw string; no check of its values is made here.
	 */
	public void setDmGrupoTamanho(String dmGrupoTamanho)
	{
		String oldValue = this.dmGrupoTamanho;
		this.dmGrupoTamanho = dmGrupoTamanho;
		changeSupport.firePropertyChange("dmGrupoTamanho", oldValue, dmGrupoTamanho);
	}
	
	/**
	 *Atributo mapeador do valor do campo <i>Unidade de medida</i>
	 */
	private UnidadeMedida unidadeMedida;

	public UnidadeMedida getUnidadeMedida()
	{
		return this.unidadeMedida;
	}


	public void setUnidadeMedida(UnidadeMedida unidadeMedida)
	{
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	/**
	 *Atributo mapeador do valor do campo <i>Situacao</i>
	 */
	private String dmSituacao;

	public String getDmSituacao()
	{
		return this.dmSituacao;
	}


	/**
	 * Situation code kept as a raw string with no check here.
	 */
	public void setDmSituacao(String dmSituacao)
	{
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	/**
	 * Listeners get events from every setter above.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Overrides the <code>equals</code> method of the root ancestor class.
	 *
	 * @param o
	 * @return boolean
	 */
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (null == o)
			return false;
		if (!(o instanceof FatorCorrecao))
			return false;

		FatorCorrecao castedObj = (FatorCorrecao) o;
		// An instance with a null id equals only itself; otherwise beans are equal exactly when
		// their ids are equal.
		if ((null != idFatorCorrecao) && (null != castedObj.getIdFatorCorrecao()))
			return idFatorCorrecao.equals(castedObj.getIdFatorCorrecao());
		else
			return false;
	}

	/**
	 * Overrides the <code>toString</code> method of the root ancestor class.
	 *
	 * @return String
	 */
	public String toString()
	{
		// Empresa, grupoAnimal and unidadeMedida are left out, so printing never walks into the
		// referenced objects.
		StringBuffer buffer = new StringBuffer();

		buffer.append("[FatorCorrecao:");
		buffer.append(" idFatorCorrecao: ").append(this.idFatorCorrecao);
		buffer.append(" vlTamanhoInicial: ").append(this.vlTamanhoInicial);
		buffer.append(" vlTamanhoFinal: ").append(this.vlTamanhoFinal);
		buffer.append(" vlFatorCorrecao: ").append(this.vlFatorCorrecao);
		buffer.append(" vlFatorCorrecaoTripa: ").append(this.vlFatorCorrecaoTripa);
		buffer.append(" dmGrupoTamanho: ").append(this.dmGrupoTamanho);
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append(" dmSituacao: ").append(this.dmSituacao);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Overrides the <code>hashCode</code> method of the root ancestor class.
	 *
	 * @return int
	 */
	public int hashCode()
	{
		// Class name plus id, so it agrees with equals; an unsaved bean hashes on a null id.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idFatorCorrecao);
	}
}

package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Identity comes from idFaseProducao alone: two phases with the same id are equal whatever their
 * code or name.
 */
public class FaseProducao implements Serializable{

	/**
	 * Identificador unico de uma fase de produção.
	 */
	private Integer idFaseProducao;
	
	/**
	 * Código da fase de produção.
	 */
    @LookupFilter(maxLenght=2)
	private String cdFaseProducao;
	
	/**
	 * Nome da fase de produção.
	 */
    @LookupProperty(maxLenght=25)
	private String nmFaseProducao;
	
	/**
	 * Relação de dominio identificando o processo de produção.<br/>
	 * <i>domainClass:</b>ProcessoProducaoDomain<br/>
	 */
	private String dmProducao;
	
	/**
	 * Relação de dominio identificando a situação em que se encontra essa fase de produção.<br/>
	 * <i>domainClass:</b>SituacaoDomain<br/>
	 */
	private String dmSituacao;
	
	/**
	 * Atributo de auditoria, usado para armazenar o identificador de usuário no sistema.
	 */
	private String usuarioStamp;
	
	/**
	 * Atributo de auditoria, usado para armazenar a data de cadastramento informada.
	 */
	private Date dataStamp;
	
	/**
	 * Estado da pele associado à fase de produção.
	 */
	private DetalheCaracteristica estadoPele;
	
	/**
	 * Atributo utilizado para identificar a localização da Fase de produção no Estoque de produção.
	 */
	private LocalizacaoEstoque localizacaoEstoque;
	
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdFaseProducao() {
    	return idFaseProducao;
    }
		
	/**
	 * Seta o valor do idFaseProducao
	 *  
	 * Identificador unico de uma fase de produção.
	 *
	 * @param prop Valor a ser usado na set
	 */
    public void setIdFaseProducao(Integer prop) {
		// The old value is read before the assignment inside the call, so listeners receive old
		// and new; PropertyChangeSupport fires nothing when both are equal and non-null.
		this.changeSupport.firePropertyChange("idFaseProducao",this.idFaseProducao,this.idFaseProducao = prop);
	}
	public String getDmSituacao() {
		return dmSituacao;
    }		
    public void setDmSituacao(String prop) {
		this.changeSupport.firePropertyChange("dmSituacao",this.dmSituacao,this.dmSituacao = prop);
	}
	public String getUsuarioStamp() {
        return usuarioStamp;
    }
    
    public void setUsuarioStamp(String prop) {
		this.changeSupport.firePropertyChange("usuarioStamp",this.usuarioStamp,this.usuarioStamp = prop);
	}
	public Date getDataStamp() {
		return dataStamp;
    }		
    public void setDataStamp(Date prop) {
		this.changeSupport.firePropertyChange("dataStamp",this.dataStamp,this.dataStamp = prop);
	}
	
	/**
	 * Retorna o valor do nmFaseProducao
	 * @return String
     * Nome da fase de produção.
	 */
    public String getNmFaseProducao(){
		return this.nmFaseProducao;
	}
	
	/**
	 * Seta o valor do nmFaseProducao
	 *  
	 * Nome da fase de produção.
	 *
	 * @param prop Valor a ser usado na set
	 */
    public void setNmFaseProducao(String prop) {
		this.changeSupport.firePropertyChange("nmFaseProducao",this.nmFaseProducao,this.nmFaseProducao = prop);
	}
	
	/**
	 * Retorna o valor do cdFaseProducao
	 * @return String
     * Código da fase de produção.
	 */
    public String getCdFaseProducao(){
		return this.cdFaseProducao;
	}
	
	/**
	 * Retorna o valor do dmProducao
	 * @return String
     * Relação de dominio identificando o processo de produção.<br/>
     * <i>domainClass:</b>ProcessoProducaoDomain<br/>
	 */
    public String getDmProducao(){
		return this.dmProducao;
	}
	
	/**
	 * Seta o valor do cdFaseProducao
	 *  
	 * Código da fase de produção.
	 *
	 * @param prop Valor a ser usado na set
	 */
    public void setCdFaseProducao(String prop) {
		this.changeSupport.firePropertyChange("cdFaseProducao",this.cdFaseProducao,this.cdFaseProducao = prop);
	}
	
	/**
	 * Seta o valor do dmProducao
	 *  
	 * Relação de dominio identificando o processo de produção.<br/>
     * <i>domainClass:</b>ProcessoProducaoDomain<br/>
	 *
	 * @param prop Valor a ser usado na set
	 */
    public void setDmProducao(String prop) {
		this.changeSupport.firePropertyChange("dmProducao",this.dmProducao,this.dmProducao = prop);
	}
	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
    }		
    public void setEstadoPele(DetalheCaracteristica prop) {
		this.changeSupport.firePropertyChange("estadoPele",this.estadoPele,this.estadoPele = prop);
	}
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
    }		
    public void setLocalizacaoEstoque(LocalizacaoEstoque prop) {
		this.changeSupport.firePropertyChange("localizacaoEstoque",this.localizacaoEstoque,this.localizacaoEstoque = prop);
	}
    /**
     * Unlike the class check in DefaultTipoOperacaoExtension, instanceof also accepts subclasses,
     * while hashCode mixes in the runtime class name.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(o == null) {
            return false;
        }
        if(!(o instanceof FaseProducao)) {
            return false;
        }
        FaseProducao castedObj = (FaseProducao) o;
        // When either id is null the result is false unless both references are the same object,
        // so two unsaved phases are never equal.
        if (this.idFaseProducao != null && castedObj.getIdFaseProducao() != null) {
            return this.idFaseProducao.equals(castedObj.getIdFaseProducao());
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Depends only on the class name and the id, so changing the id of an instance already
        // held in a hash set or map makes it unreachable there.
        return BeanUtils.calculateHashcode( getClass().getName(), idFaseProducao);
    }
    
    /**
     * Returns an empty string while there is no code; with a code but no name it gives e.g. "01 -
     * null".
     */
    public String toFormattedString() {
    	return cdFaseProducao == null ? "" : cdFaseProducao + " - " + nmFaseProducao;
    }
    
    @Override
    public String toString(){
        // estadoPele and localizacaoEstoque are left out, so this text holds no related objects.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[FaseProducao:");
        buffer.append(" idFaseProducao: ");
        buffer.append(this.idFaseProducao);
        buffer.append(" nmFaseProducao: ");
        buffer.append(this.nmFaseProducao);
        buffer.append(" cdFaseProducao: ");
        buffer.append(this.cdFaseProducao);
        buffer.append(" dmProducao: ");
        buffer.append(this.dmProducao);
        buffer.append(" dmSituacao: ");
        buffer.append(this.dmSituacao);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append("]");
        return buffer.toString();
    }
}

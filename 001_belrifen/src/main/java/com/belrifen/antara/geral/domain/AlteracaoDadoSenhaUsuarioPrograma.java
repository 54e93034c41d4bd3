/*
 * Serializable bean that holds a changed value with its context. It links a Programa, an
 * authorising UsuarioAntara, an OrdemProducao and an Operacao, and keeps the old and new values as
 * strings, an observation, a TipoAlteracaoDadoSenhaUsuarioEnum and stamp fields. Every setter
 * fires a property change through a per-instance PropertyChangeSupport. It defines no equals or
 * hashCode, so two instances are equal only when they are the same object, even if every field
 * matches.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.TipoAlteracaoDadoSenhaUsuarioEnum;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ToStringBuilder;

public class AlteracaoDadoSenhaUsuarioPrograma implements Serializable
{

    /**
     * Listeners added here are notified by each of the eleven setters, with the field name as the
     * property name.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    //PK field
    private Integer idAlteracaoDadoSenhaUsuarioPrograma;

    //non-key fields
    private Programa programa;

    private UsuarioAntara usuarioAutorizador;

	/**
	 * Together with operacao, this links the change to a production order. Nothing in the class
	 * checks either for null, so both may be left unset.
	 */
	private OrdemProducao ordemProducao;
	
	private Operacao operacao;

    /**
     * The before and after values are kept as strings, so data of any other type has to be turned
     * into text before it is stored here.
     */
    private String valorAntigo;

    private String valorNovo;

	private String observacao;
	
	private TipoAlteracaoDadoSenhaUsuarioEnum dmTipoAlteracaoDadoSenhaUsuarioEnum;
	
	private String usuarioStamp;

    /**
     * The getter hands out this same Date instance, so mutating it changes the bean without
     * passing through the setter or firing an event.
     */
    private Date dataStamp;

    /**
     * Created during field initialisation with this bean as the source that every event carries to
     * listeners.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    //default constructor
    public AlteracaoDadoSenhaUsuarioPrograma()
    {
    }
    
    /**
     * get: idAlteracaoDadoSenhaUsuarioPrograma
     */
    public Integer getIdAlteracaoDadoSenhaUsuarioPrograma()
    {
        return idAlteracaoDadoSenhaUsuarioPrograma;
    }

    /**
     * set: idAlteracaoDadoSenhaUsuarioPrograma
     */
    public void setIdAlteracaoDadoSenhaUsuarioPrograma(Integer idAlteracaoDadoSenhaUsuarioPrograma)
    {
        // Setters hold the old value as Object, matching the Object parameters of
        // firePropertyChange. No event fires when old and new values are equal and non-null.
        Object oldValue = this.idAlteracaoDadoSenhaUsuarioPrograma;
        this.idAlteracaoDadoSenhaUsuarioPrograma = idAlteracaoDadoSenhaUsuarioPrograma;
        changeSupport.firePropertyChange("idAlteracaoDadoSenhaUsuarioPrograma", oldValue, idAlteracaoDadoSenhaUsuarioPrograma);
    }

    /**
     * get: programa
     */
    public Programa getPrograma()
    {
        return programa;
    }

    /**
     * set: programa
     */
    public void setPrograma(Programa programa)
    {
        Object oldValue = this.programa;
        this.programa = programa;
        changeSupport.firePropertyChange("programa", oldValue, programa);
    }

    /**
     * get: usuarioAutorizador
     */
    public UsuarioAntara getUsuarioAutorizador()
    {
        return usuarioAutorizador;
    }

    /**
     * set: usuarioAutorizador
     */
    public void setUsuarioAutorizador(UsuarioAntara usuarioAutorizador)
    {
        Object oldValue = this.usuarioAutorizador;
        this.usuarioAutorizador = usuarioAutorizador;
        changeSupport.firePropertyChange("usuarioAutorizador", oldValue, usuarioAutorizador);
    }

    /**
     * get: ordemProducao
     */
    public OrdemProducao getOrdemProducao()
    {
        return ordemProducao;
    }

    /**
     * set: ordemProducao
     */
    public void setOrdemProducao(OrdemProducao ordemProducao)
    {
        // OrdemProducao equality decides whether an event fires, so assigning an equal order
        // leaves listeners unaware.
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    /**
     * get: operacao
     */
    public Operacao getOperacao()
    {
        return operacao;
    }

    /**
     * set: operacao
     */
    public void setOperacao(Operacao operacao)
    {
        Object oldValue = this.operacao;
        this.operacao = operacao;
        changeSupport.firePropertyChange("operacao", oldValue, operacao);
    }

    /**
     * get: valorAntigo
     */
    public String getValorAntigo()
    {
        return valorAntigo;
    }

    /**
     * set: valorAntigo
     */
    public void setValorAntigo(String valorAntigo)
    {
        Object oldValue = this.valorAntigo;
        this.valorAntigo = valorAntigo;
        changeSupport.firePropertyChange("valorAntigo", oldValue, valorAntigo);
    }

    /**
     * get: valorNovo
     */
    public String getValorNovo()
    {
        return valorNovo;
    }

    /**
     * set: valorNovo
     */
    public void setValorNovo(String valorNovo)
    {
        Object oldValue = this.valorNovo;
        this.valorNovo = valorNovo;
        changeSupport.firePropertyChange("valorNovo", oldValue, valorNovo);
    }

    /**
	 * @return the dmTipoAlteracaoDadoSenhaUsuarioEnum
	 */
	public TipoAlteracaoDadoSenhaUsuarioEnum getDmTipoAlteracaoDadoSenhaUsuarioEnum() 
	{
		return dmTipoAlteracaoDadoSenhaUsuarioEnum;
	}

	/**
	 * @param dmTipoAlteracaoDadoSenhaUsuarioEnum the dmTipoAlteracaoDadoSenhaUsuarioEnum to set
	 */
	public void setDmTipoAlteracaoDadoSenhaUsuarioEnum(TipoAlteracaoDadoSenhaUsuarioEnum dmTipoAlteracaoDadoSenhaUsuarioEnum) 
	{
		// An enum constant equals only itself, so setting the same type again never fires.
		// Switching to another constant, or between a constant and null, always does.
		Object oldValue = this.dmTipoAlteracaoDadoSenhaUsuarioEnum;
		this.dmTipoAlteracaoDadoSenhaUsuarioEnum = dmTipoAlteracaoDadoSenhaUsuarioEnum;
        changeSupport.firePropertyChange("dmTipoAlteracaoDadoSenhaUsuarioEnum", oldValue, dmTipoAlteracaoDadoSenhaUsuarioEnum);
	}

	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() 
	{
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) 
	{
		// usuarioStamp and dataStamp are ordinary properties. Nothing in this class fills them
		// automatically.
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	 /**
     * get: dataStamp
     */
    public Date getDataStamp()
    {
        return dataStamp;
    }

    /**
     * set: dataStamp
     */
    public void setDataStamp(Date dataStamp)
    {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

	@Override
	public String toString() 
	{
		// Only the scalar fields are printed. programa, usuarioAutorizador, ordemProducao and
		// operacao are left out, so building the string never calls toString on those associated
		// objects.
		return new ToStringBuilder(this)
			.append("idAlteracaoDadoSenhaUsuarioPrograma",
					this.idAlteracaoDadoSenhaUsuarioPrograma)
			.append("valorAntigo", this.valorAntigo)
			.append("valorNovo", this.valorNovo)
			.append("observacao", this.observacao)
			.append("dmTipoAlteracaoDadoSenhaUsuarioEnum",
					this.dmTipoAlteracaoDadoSenhaUsuarioEnum)
			.append("usuarioStamp", this.usuarioStamp)
			.append("dataStamp", this.dataStamp).toString();
	}

	/**
	 * @return the observacao
	 */
	public String getObservacao() 
	{
		return observacao;
	}

	/**
	 * @param observacao the observacao to set
	 */
	public void setObservacao(String observacao) 
	{
		Object oldValue = this.observacao;
		this.observacao = observacao;
        changeSupport.firePropertyChange("observacao", oldValue, observacao);
	}
}

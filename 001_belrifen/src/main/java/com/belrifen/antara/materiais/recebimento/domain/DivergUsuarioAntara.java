package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Links a Divergencia to a UsuarioAntara with the user's situation, opinion and solution, plus
 * audit stamps. Identity depends only on idDivergUsuarioAntara.
 */
public class DivergUsuarioAntara implements Serializable
{

    private Integer idDivergUsuarioAntara;
    private Divergencia divergencia;
    private UsuarioAntara usuarioAntara;
    private String dmSituacao;
    private SimNao dmParecer;
    private SimNao dmSolucao;

    private Date dataStamp;
    private String usuarioStamp;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

    public void addPropertyChangeListener( PropertyChangeListener l )
    {
        changeSupport.addPropertyChangeListener( l );
    }

    public void removePropertyChangeListener( PropertyChangeListener l )
    {
        changeSupport.removePropertyChangeListener( l );
    }

    /**
     * Retorna o Id da divergUsuarioAntara
     * 
     * @return divergUsuarioAntara
     */
    public Integer getIdDivergUsuarioAntara()
    {
        return idDivergUsuarioAntara;
    }

    /**
     * Atribui um id de divergUsuarioAntara
     * 
     * @param idDivergUsuarioAntara
     */
    public void setIdDivergUsuarioAntara( Integer idDivergUsuarioAntara )
    {
        // Listeners receive the id before and after the change; no event is sent when the new id
        // equals the old one.
        Integer oldValue = this.idDivergUsuarioAntara;
        this.idDivergUsuarioAntara = idDivergUsuarioAntara;
        changeSupport.firePropertyChange( "idDivergUsuarioAntara",
                                          oldValue,
                                          this.idDivergUsuarioAntara );
    }

    /**
     * Retorna o Objeto de Divergencia
     * 
     * @return divergencia O divergencia a ser retornado
     */
    public Divergencia getDivergencia()
    {
        return divergencia;
    }

    /**
     * Atribui o divergencia a ser atribuido
     * 
     * @param divergencia O divergencia para atualizar
     */
    public void setDivergencia( Divergencia divergencia )
    {

        Divergencia oldValue = this.divergencia;
        this.divergencia = divergencia;
        changeSupport.firePropertyChange( "divergencia",
                                          oldValue,
                                          this.divergencia );
    }

    /**
     * @return o usuario
     */
    public UsuarioAntara getUsuarioAntara()
    {
        return usuarioAntara;
    }

    /**
     * Atribui o responsavel a ser atribuido
     * 
     * @param usuarioAntara O usuario para atualizar
     */
    public void setUsuarioAntara( UsuarioAntara usuarioAntara )
    {

        UsuarioAntara oldValue = this.usuarioAntara;
        this.usuarioAntara = usuarioAntara;
        changeSupport.firePropertyChange( "usuarioAntara",
                                          oldValue,
                                          this.usuarioAntara );
    }

    /**
     * Retorna o parecer
     * 
     * @return dmParecer O parecer
     */
    public SimNao getDmParecer()
    {
        return dmParecer;
    }

    /**
     * Atribui o parecer
     * 
     * @param dmParecer O parecer para atualizar
     */
    public void setDmParecer( SimNao dmParecer )
    {

        Object oldValue = this.dmParecer;
        this.dmParecer = dmParecer;
        changeSupport.firePropertyChange( "dmParecer",
                                          oldValue,
                                          this.dmParecer );
    }

    /**
     * Retorna a solucao
     * 
     * @return dmSolucao A solucao
     */
    public SimNao getDmSolucao()
    {
        return dmSolucao;
    }

    /**
     * Atribui a solucao
     * 
     * @param dmSolucao A solucao para atualizar
     */
    public void setDmSolucao( SimNao dmSolucao )
    {

        Object oldValue = this.dmSolucao;
        this.dmSolucao = dmSolucao;
        changeSupport.firePropertyChange( "dmSolucao",
                                          oldValue,
                                          this.dmSolucao );
    }

    /**
     * Retorna o dmSituacao
     * 
     * @return DmSituacao O dmSituacao
     */
    public String getDmSituacao()
    {
        return dmSituacao;
    }

    /**
     * Atribui o dmSituacao
     * 
     * @param dmSituacao O dmSituacao para atualizar
     */
    public void setDmSituacao( String dmSituacao )
    {

        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange( "dmSituacao",
                                          oldValue,
                                          this.dmSituacao );
    }

    /**
     * Retorna o usuarioStamp
     * 
     * @return UsuarioStamp O usuarioStamp
     */
    public String getUsuarioStamp()
    {
        return usuarioStamp;
    }

    /**
     * Atribui o usuarioStamp
     * 
     * @param usuarioStamp O usuarioStamp para atualizar
     */
    public void setUsuarioStamp( String usuarioStamp )
    {

        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange( "usuarioStamp",
                                          oldValue,
                                          this.usuarioStamp );
    }

    /**
     * Retorna o dataStamp
     * 
     * @return DataStamp o dataStamp
     */
    public Date getDataStamp()
    {
        return dataStamp;
    }

    /**
     * Atribui o dataStamp
     * 
     * @param dataStamp O dataStamp para atualizar
     */
    public void setDataStamp( Date dataStamp )
    {

        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange( "dataStamp",
                                          oldValue,
                                          this.dataStamp );
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
        {
            return true;
        }
        if ( o == null )
        {
            return false;
        }

        // instanceof also accepts subclasses, while hashCode uses the runtime class name, so a
        // subclass and this class with the same id are equal but can have different hashes.
        if ( !( o instanceof DivergUsuarioAntara ) )
        {
            return false;
        }

        DivergUsuarioAntara castedObj = (DivergUsuarioAntara) o;

        if ( idDivergUsuarioAntara != null
            && castedObj.getIdDivergUsuarioAntara() != null )
        {
            return this.idDivergUsuarioAntara.equals( castedObj.getIdDivergUsuarioAntara() );
        }

        return false;

    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append( "[DivergUsuarioAntara:" );
        buffer.append( " idDivergUsuarioAntara: " + idDivergUsuarioAntara );
        buffer.append( " divergencia: " + divergencia );
        buffer.append( " usuarioAntara: " + usuarioAntara );
        buffer.append( " dmParecer: " + dmParecer );
        buffer.append( " dmSolucao: " + dmSolucao );
        buffer.append( " dmSituacao: " + dmSituacao );
        buffer.append( " dataStamp: " + dataStamp );
        buffer.append( " usuarioStamp: " + usuarioStamp );
        buffer.append( "]" );
        return buffer.toString();
    }

    /**
     * O hash code aqui é baseado no nome da classe e no id
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        return BeanUtils.calculateHashcode( getClass().getName(), idDivergUsuarioAntara );
    }

}

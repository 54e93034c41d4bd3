package com.belrifen.antara.contabil.demonstrativo.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Links one ContaContabil to one Demonstrativo, with the balance kind and its order in the
 * formula. The report query reads these three properties as columns.
 */
public class DemonstrativoConta implements Serializable{
	
    /** idDemonstrativoConta */
    private Integer idDemonstrativoConta;

    /** sqFormula */
    private Integer sqFormula;

    /** contaContabil */
    private ContaContabil contaContabil;

    /** demonstrativo */
    private Demonstrativo demonstrativo;

    /** dmTipoSaldo */
    private String dmTipoSaldo;

    /** usuarioStamp */
    private String usuarioStamp;

    /** dataStamp */
    private Date dataStamp;


    /**
     * Construtor da classe.
     */
    public DemonstrativoConta() {
        super();
    }

    /**
     * Each instance has its own listeners. Each setter fires an event whose name matches its
     * property, and equal non-null old and new values fire nothing.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

    public void addPropertyChangeListener( PropertyChangeListener l ) {
      changeSupport.addPropertyChangeListener( l );
    }

    public void removePropertyChangeListener( PropertyChangeListener l ) {
      changeSupport.removePropertyChangeListener( l );
    }

    /**
     * Obter o conteudo da propriedade idDemonstrativoConta.
     *
     * @return idDemonstrativoConta
     */
    public Integer getIdDemonstrativoConta() {
        return this.idDemonstrativoConta;
    }

    /**
     * Seta o conteudo da propriedade idDemonstrativoConta.
     *
     * @param idDemonstrativoConta
     */
    public void setIdDemonstrativoConta( Integer idDemonstrativoConta ) {
        Object oldValue = this.idDemonstrativoConta;
        this.idDemonstrativoConta = idDemonstrativoConta;
        changeSupport.firePropertyChange( "idDemonstrativoConta", oldValue, idDemonstrativoConta );
    }

    /**
     * Obter o conteudo da propriedade dataStamp.
     *
     * @return dataStamp
     */
    public Date getDataStamp() {
        return this.dataStamp;
    }

    /**
     * Seta o conteudo da propriedade dataStamp.
     *
     * @param dataStamp
     */
    public void setDataStamp( Date dataStamp ) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange( "dataStamp", oldValue, dataStamp );
    }

    /**
     * Obter o conteudo da propriedade dmTipoSaldo.
     *
     * @return dmTipoSaldo
     */
    public String getDmTipoSaldo() {
        return this.dmTipoSaldo;
    }

    /**
     * Seta o conteudo da propriedade dmTipoSaldo.
     *
     * @param dmTipoSaldo
     */
    public void setDmTipoSaldo( String dmTipoSaldo ) {
        Object oldValue = this.dmTipoSaldo;
        this.dmTipoSaldo = dmTipoSaldo;
        changeSupport.firePropertyChange( "dmTipoSaldo", oldValue, dmTipoSaldo );
    }

    /**
     * Obter o conteudo da propriedade sqFormula.
     *
     * @return sqFormula
     */
    public Integer getSqFormula() {
        return this.sqFormula;
    }

    /**
     * Seta o conteudo da propriedade sqFormula.
     *
     * @param sqFormula
     */
    public void setSqFormula( Integer sqFormula ) {
        Object oldValue = this.sqFormula;
        this.sqFormula = sqFormula;
        changeSupport.firePropertyChange( "sqFormula", oldValue, sqFormula );
    }

    /**
     * Obter o conteudo da propriedade usuarioStamp.
     *
     * @return usuarioStamp
     */
    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    /**
     * Seta o conteudo da propriedade usuarioStamp.
     *
     * @param usuarioStamp
     */
    public void setUsuarioStamp( String usuarioStamp ) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange( "usuarioStamp", oldValue, usuarioStamp );
    }

    /**
     * Obter o conteudo da propriedade demonstrativo.
     *
     * @return demonstrativo
     */
    public Demonstrativo getDemonstrativo() {
        return this.demonstrativo;
    }

    /**
     * Seta o conteudo da propriedade demonstrativo.
     *
     * @param demonstrativo
     */
    public void setDemonstrativo( Demonstrativo demonstrativo ) {
        // Sets only this side of the link; it does not add this entry to the Demonstrativo's list.
        // Use Demonstrativo.addDemonstrativoConta to keep both sides in step.
        Object oldValue = this.demonstrativo;
        this.demonstrativo = demonstrativo;
        changeSupport.firePropertyChange( "demonstrativo", oldValue, demonstrativo );
    }

    /**
     * Obter o conteudo da propriedade contaContabil.
     *
     * @return contaContabil
     */
    public ContaContabil getContaContabil() {
        return this.contaContabil;
    }

    /**
     * Seta o conteudo da propriedade contaContabil.
     *
     * @param contaContabil
     */
    public void setContaContabil( ContaContabil contaContabil ) {
        Object oldValue = this.contaContabil;
        this.contaContabil = contaContabil;
        changeSupport.firePropertyChange( "contaContabil", oldValue, contaContabil );
    }


    /**
     * Equal only when both ids are non-null and match, so two unsaved links are never equal, even
     * for the same account.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;

        if (!(o instanceof DemonstrativoConta)) return false; 
       
        DemonstrativoConta castedObj = (DemonstrativoConta) o;    
	    if (this.idDemonstrativoConta == null || castedObj.getIdDemonstrativoConta() == null) return false; 
	    
	    return this.idDemonstrativoConta.equals(castedObj.getIdDemonstrativoConta());
    }

    @Override
    public int hashCode() {
        // Built from the class name and the id. If the id is assigned while the object sits in a
        // hash set or map key, its hash changes and lookups miss it.
        return BeanUtils.calculateHashcode(getClass().getName(), idDemonstrativoConta);
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[DemonstrativoConta:");
        buffer.append(" idDemonstrativoConta: ");
        buffer.append(idDemonstrativoConta);
        buffer.append(" sqFormula: ");
        buffer.append(sqFormula);
        buffer.append(" dmTipoSaldo: ");
        buffer.append(dmTipoSaldo);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

}

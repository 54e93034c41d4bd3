package com.belrifen.antara.contabil.demonstrativo.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Objetos do tipo Demonstrativo, representam as entidades da estrutura de um demonstrativo 
 * e tambem em sua diagramacao.
 * 
 */
public class Demonstrativo implements Serializable{

    /** idDemonstrativo */
    private Integer idDemonstrativo;

    /** cdDemonstrativo */
    @LookupFilter(maxLenght = 3)
    private Integer cdDemonstrativo;

    /** nmDemonstrativo */
    @LookupProperty(maxLenght = 100)
    private String nmDemonstrativo;

    /** nrNivel */
    private Integer nrNivel;

    /** cdEstrutura */
    private String cdEstrutura;

    /** cdEstruturaEditado */
    private String cdEstruturaEditado;

    /** txObservacao */
    private String txObservacao;

    /** txFormula */
    private String txFormula;

    /** txFormulaPercentual */
    private String txFormulaPercentual;

    /** dmTipoDemonstrativo */
    private String dmTipoDemonstrativo;

    /** dmImprime */
    private String dmImprime;

    /** dmSubTotal */
    private String dmSubTotal;

    /** usuarioStamp */
    private String usuarioStamp;

    /** dataStamp */
    private Date dataStamp;
    
    /** font */
    private Integer font;

    /** tipoDemonstrativo */
    private TipoDemonstrativo tipoDemonstrativo;

    /** demonstrativoOrigem */
    private Demonstrativo demonstrativoOrigem;

    /**
     * This field and the ones below have no column in the report query and are absent from
     * toString.
     */
    private Demonstrativo demonstrativoReferencia;
    
    private Integer seqDemonstrativo;

    private Boolean negrito;
    
    private Boolean fundo;
    
    private Boolean inverteSinal;
    
    
    private List<DemonstrativoConta> demonstrativosContas;
    

    /**
     * Construtor da classe.
     */
    public Demonstrativo() {
        super();
    }
    
    /**
     * Each setter fires a change event with the old and new values. PropertyChangeSupport skips
     * the event when both are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

    public void addPropertyChangeListener( PropertyChangeListener l ) {
      changeSupport.addPropertyChangeListener( l );
    }

    public void removePropertyChangeListener( PropertyChangeListener l ) {
      changeSupport.removePropertyChangeListener( l );
    }    
    
    public Integer getFont() {
        return this.font;
    }

    
    /**
     * Fires "font". The same pattern holds for every setter below: the event property name must
     * match the bean property name, or bound listeners miss the change.
     */
    public void setFont( Integer font ) {
        Object oldValue = this.font;
        this.font = font;
        changeSupport.firePropertyChange( "font", oldValue, font );
    }
    
    
    public List<DemonstrativoConta> getDemonstrativosContas() {
        return this.demonstrativosContas;
    }

    
    /**
     * Replaces the list reference as given, without copying it. Later changes made through the
     * caller's list are seen here and fire no event.
     */
    public void setDemonstrativosContas( List<DemonstrativoConta> demonstrativosContas ) {
        List<DemonstrativoConta> oldValue = this.demonstrativosContas;
        this.demonstrativosContas = demonstrativosContas;
        changeSupport.firePropertyChange( "demonstrativosContas", oldValue, demonstrativosContas );
    }
    
    /**
     * Adds the link and sets its back-reference to this instance, so both sides agree. A null
     * argument is ignored. The list is created on first use, and that creation fires a
     * "demonstrativosContas" event from null to the empty list.
     */
    public void addDemonstrativoConta(DemonstrativoConta demonstrativoConta) {    	
    	if (demonstrativoConta  == null) return ;
    	
		if ( getDemonstrativosContas() == null ) {
			setDemonstrativosContas(new ArrayList<DemonstrativoConta>());
		}

   		// The add goes straight to the list, so it fires no event. Duplicates are not checked, and
   		// an account added twice appears twice.
   		getDemonstrativosContas().add( demonstrativoConta );
   		demonstrativoConta.setDemonstrativo( this );
    }
    
    /**
     * True only when the list exists and holds at least one element.
     */
    public boolean hasDemonstrativosContas() {
        return CollectionsUtil.isNotEmpty(getDemonstrativosContas());
    }
    
    
    /**
     * Obter o conteudo da propriedade idDemonstrativo.
     *
     * @return idDemonstrativo
     */
    public Integer getIdDemonstrativo() {
        return this.idDemonstrativo;
    }

    /**
     * Seta o conteudo da propriedade idDemonstrativo.
     *
     * @param idDemonstrativo
     */
    public void setIdDemonstrativo( Integer idDemonstrativo ) {
        Object oldValue = this.idDemonstrativo;
        this.idDemonstrativo = idDemonstrativo;
        changeSupport.firePropertyChange( "idDemonstrativo", oldValue, idDemonstrativo );
    }

    /**
     * Obter o conteudo da propriedade cdDemonstrativo.
     *
     * @return cdDemonstrativo
     */
    public Integer getCdDemonstrativo() {
        return this.cdDemonstrativo;
    }

    /**
     * Seta o conteudo da propriedade cdDemonstrativo.
     *
     * @param cdDemonstrativo
     */
    public void setCdDemonstrativo( Integer cdDemonstrativo ) {
        Object oldValue = this.cdDemonstrativo;
        this.cdDemonstrativo = cdDemonstrativo;
        changeSupport.firePropertyChange( "cdDemonstrativo", oldValue, cdDemonstrativo );
    }

    /**
     * Obter o conteudo da propriedade nmDemonstrativo.
     *
     * @return nmDemonstrativo
     */
    public String getNmDemonstrativo() {
        return this.nmDemonstrativo;
    }

    /**
     * Seta o conteudo da propriedade nmDemonstrativo.
     *
     * @param nmDemonstrativo
     */
    public void setNmDemonstrativo( String nmDemonstrativo ) {
        Object oldValue = this.nmDemonstrativo;
        this.nmDemonstrativo = nmDemonstrativo;
        changeSupport.firePropertyChange( "nmDemonstrativo", oldValue, nmDemonstrativo );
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
     * Obter o conteudo da propriedade dmTipoDemonstrativo.
     *
     * @return dmTipoDemonstrativo
     */
    public String getDmTipoDemonstrativo() {
        return this.dmTipoDemonstrativo;
    }

    /**
     * Seta o conteudo da propriedade dmTipoDemonstrativo.
     *
     * @param dmTipoDemonstrativo
     */
    public void setDmTipoDemonstrativo( String dmTipoDemonstrativo ) {
        Object oldValue = this.dmTipoDemonstrativo;
        this.dmTipoDemonstrativo = dmTipoDemonstrativo;
        changeSupport.firePropertyChange( "dmTipoDemonstrativo", oldValue, dmTipoDemonstrativo );
    }

    /**
     * Obter o conteudo da propriedade cdEstrutura.
     *
     * @return cdEstrutura
     */
    public String getCdEstrutura() {
        return this.cdEstrutura;
    }

    /**
     * Seta o conteudo da propriedade cdEstrutura.
     *
     * @param cdEstrutura
     */
    public void setCdEstrutura( String cdEstrutura ) {
        Object oldValue = this.cdEstrutura;
        this.cdEstrutura = cdEstrutura;
        changeSupport.firePropertyChange( "cdEstrutura", oldValue, cdEstrutura );
    }

    /**
     * Obter o conteudo da propriedade txObservacao.
     *
     * @return txObservacao
     */
    public String getTxObservacao() {
        return this.txObservacao;
    }

    /**
     * Seta o conteudo da propriedade txObservacao.
     *
     * @param txObservacao
     */
    public void setTxObservacao( String txObservacao ) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange( "txObservacao", oldValue, txObservacao );
    }

    /**
     * Obter o conteudo da propriedade txFormula.
     *
     * @return txFormula
     */
    public String getTxFormula() {
        return this.txFormula;
    }

    /**
     * Seta o conteudo da propriedade txFormula.
     *
     * @param txFormula
     */
    public void setTxFormula( String txFormula ) {
        Object oldValue = this.txFormula;
        this.txFormula = txFormula;
        changeSupport.firePropertyChange( "txFormula", oldValue, txFormula );
    }

    /**
     * Obter o conteudo da propriedade txFormulaPercentual.
     *
     * @return txFormulaPercentual
     */
    public String getTxFormulaPercentual() {
        return this.txFormulaPercentual;
    }

    /**
     * Seta o conteudo da propriedade txFormulaPercentual.
     *
     * @param txFormulaPercentual
     */
    public void setTxFormulaPercentual( String txFormulaPercentual ) {
        Object oldValue = this.txFormulaPercentual;
        this.txFormulaPercentual = txFormulaPercentual;
        changeSupport.firePropertyChange( "txFormulaPercentual", oldValue, txFormulaPercentual );
    }

    /**
     * Obter o conteudo da propriedade dmImprime.
     *
     * @return dmImprime
     */
    public String getDmImprime() {
        return this.dmImprime;
    }

    /**
     * Seta o conteudo da propriedade dmImprime.
     *
     * @param dmImprime
     */
    public void setDmImprime( String dmImprime ) {
        Object oldValue = this.dmImprime;
        this.dmImprime = dmImprime;
        changeSupport.firePropertyChange( "dmImprime", oldValue, dmImprime );
    }

    /**
     * Obter o conteudo da propriedade dmSubTotal.
     *
     * @return dmSubTotal
     */
    public String getDmSubTotal() {
        return this.dmSubTotal;
    }

    /**
     * Seta o conteudo da propriedade dmSubTotal.
     *
     * @param dmSubTotal
     */
    public void setDmSubTotal( String dmSubTotal ) {
        Object oldValue = this.dmSubTotal;
        this.dmSubTotal = dmSubTotal;
        changeSupport.firePropertyChange( "dmSubTotal", oldValue, dmSubTotal );
    }

    /**
     * Obter o conteudo da propriedade nrNivel.
     *
     * @return nrNivel
     */
    public Integer getNrNivel() {
        return this.nrNivel;
    }

    /**
     * Seta o conteudo da propriedade nrNivel.
     *
     * @param nrNivel
     */
    public void setNrNivel( Integer nrNivel ) {
        Object oldValue = this.nrNivel;
        this.nrNivel = nrNivel;
        changeSupport.firePropertyChange( "nrNivel", oldValue, nrNivel );
    }

    /**
     * Obter o conteudo da propriedade cdEstruturaEditado.
     *
     * @return cdEstruturaEditado
     */
    public String getCdEstruturaEditado() {
        return this.cdEstruturaEditado;
    }

    /**
     * Seta o conteudo da propriedade cdEstruturaEditado.
     *
     * @param cdEstruturaEditado
     */
    public void setCdEstruturaEditado( String cdEstruturaEditado ) {
        Object oldValue = this.cdEstruturaEditado;
        this.cdEstruturaEditado = cdEstruturaEditado;
        changeSupport.firePropertyChange( "cdEstruturaEditado", oldValue, cdEstruturaEditado );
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
     * Obter o conteudo da propriedade tipoDemonstrativo.
     *
     * @return tipoDemonstrativo
     */
    public TipoDemonstrativo getTipoDemonstrativo() {
        return this.tipoDemonstrativo;
    }

    /**
     * Seta o conteudo da propriedade tipoDemonstrativo.
     *
     * @param tipoDemonstrativo
     */
    public void setTipoDemonstrativo( TipoDemonstrativo tipoDemonstrativo ) {
        Object oldValue = this.tipoDemonstrativo;
        this.tipoDemonstrativo = tipoDemonstrativo;
        changeSupport.firePropertyChange( "tipoDemonstrativo", oldValue, tipoDemonstrativo );
    }

    /**
     * Obter o conteudo da propriedade demonstrativoOrigem.
     *
     * @return demonstrativoOrigem
     */
    public Demonstrativo getDemonstrativoOrigem() {
        return this.demonstrativoOrigem;
    }

    /**
     * Seta o conteudo da propriedade demonstrativoOrigem.
     *
     * @param demonstrativoOrigem
     */
    public void setDemonstrativoOrigem( Demonstrativo demonstrativoOrigem ) {
        Object oldValue = this.demonstrativoOrigem;
        this.demonstrativoOrigem = demonstrativoOrigem;
        changeSupport.firePropertyChange( "demonstrativoOrigem", oldValue, demonstrativoOrigem );
    }
    
    
    public Boolean getNegrito() {
        return this.negrito;
    }

    
    public void setNegrito( Boolean negrito ) {
        Object oldValue = this.negrito;
        this.negrito = negrito;
        changeSupport.firePropertyChange( "negrito", oldValue, negrito );
    }
    
    public Boolean getFundo() {
        return this.fundo;
    }

    
    public void setFundo( Boolean fundo ) {
        Object oldValue = this.fundo;
        this.fundo = fundo;
        changeSupport.firePropertyChange( "fundo", oldValue, fundo );
    }
    
      public Demonstrativo getDemonstrativoReferencia() {
        return this.demonstrativoReferencia;
    }

    
    public void setDemonstrativoReferencia( Demonstrativo demonstrativoReferencia ) {
        Object oldValue = this.demonstrativoReferencia;
        this.demonstrativoReferencia = demonstrativoReferencia;
        changeSupport.firePropertyChange( "demonstrativoReferencia", oldValue, demonstrativoReferencia );
    }
    
    /**
     * Identity is the database id. Two instances are equal only when both ids are non-null and
     * equal; an unsaved instance is equal only to itself. Subclass instances may equal a base
     * instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;

        if (!(o instanceof Demonstrativo)) return false; 
       
        Demonstrativo castedObj = (Demonstrativo) o;    
	    if (this.idDemonstrativo == null || castedObj.getIdDemonstrativo() == null) return false; 
	    
	    return this.idDemonstrativo.equals(castedObj.getIdDemonstrativo());
    }

    @Override
    public int hashCode() {
        // The hash mixes the runtime class name with the id. Every unsaved instance with a null id
        // falls in the same bucket, and a subclass instance hashes differently from an equal base
        // instance.
        return BeanUtils.calculateHashcode(getClass().getName(), idDemonstrativo);
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[Demonstrativo:");
        buffer.append(" idDemonstrativo: ");
        buffer.append(idDemonstrativo);
        buffer.append(" cdDemonstrativo: ");
        buffer.append(cdDemonstrativo);
        buffer.append(" nmDemonstrativo: ");
        buffer.append(nmDemonstrativo);
        buffer.append(" dmTipoDemonstrativo: ");
        buffer.append(dmTipoDemonstrativo);
        buffer.append(" nrNivel: ");
        buffer.append(nrNivel);
        buffer.append(" cdEstrutura: ");
        buffer.append(cdEstrutura);
        buffer.append(" cdEstruturaEditado: ");
        buffer.append(cdEstruturaEditado);
        buffer.append(" dmImprime: ");
        buffer.append(dmImprime);
        buffer.append(" dmSubTotal: ");
        buffer.append(dmSubTotal);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" font: ");
        buffer.append(font);
        buffer.append("]");
        return buffer.toString();
    }

    public Integer getSeqDemonstrativo() {
        return this.seqDemonstrativo;
    }

    public void setSeqDemonstrativo( Integer seqDemonstrativo ) {
        Object oldValue = this.seqDemonstrativo;
        this.seqDemonstrativo = seqDemonstrativo;
        changeSupport.firePropertyChange( "seqDemonstrativo", oldValue, seqDemonstrativo );
    }

     public Boolean getInverteSinal() {
        return this.inverteSinal;
    }

    public void setInverteSinal( Boolean inverteSinal ) {
        Object oldValue = this.inverteSinal;
        this.inverteSinal = inverteSinal;
        changeSupport.firePropertyChange( "inverteSinal", oldValue, inverteSinal );
    }
    

	
}

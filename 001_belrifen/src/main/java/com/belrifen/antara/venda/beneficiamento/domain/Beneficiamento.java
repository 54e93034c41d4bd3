/*
 * Holds a beneficiamento record: its company, client, origin and beneficiador people, date, status
 * and currency fields, linked supplier and client notes, and item list. Every setter stores the
 * new value and then reports the old and new values through a PropertyChangeSupport under the
 * field's own name, so registered listeners can follow edits. Two instances are equal only when
 * both have a non-null, equal idBeneficiamento, and hashCode is derived from the class name and
 * that id.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class Beneficiamento implements Serializable
{
    /**
     * This id is the only field that equals and hashCode use.
     */
    private Integer idBeneficiamento;
    private Empresa empresa;
    private Pessoa pessoaCliente;
    private Pessoa pessoaProcedencia;
    private Pessoa pessoaBeneficiador;
    private LocalDate dtBeneficiamento;
    private String dmTipoBeneficiamento;
    private String dmSituacao;
    private String dmLancamentoEfetivado;
    private Integer usuaIdLancamentoEfetivado;
    /**
     * java.util.Date here, unlike the LocalDate in dtBeneficiamento.
     */
    private java.util.Date dataStamp;
    private String usuarioStamp;
    private String dmNotaLiberada;
    private String dmTipoMoeda;
    private IndiceEconomico indiceEconomico;
    private Double vlIndEconomico;
    private String nrNotaFiscal;
    private String nrSerie;
    private NotaFornecedor notaFornecedor;
    private NotaCliente notaCliente;
    /**
     * Held by reference; the setter stores the list it is given without copying it.
     */
    private List<ItemBeneficiamento> itensBeneficiamentos;
    
    /**
     * Created with this bean as the event source, so each event names this instance.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    /**
     * Listeners added here receive every property change fired by the setters below.
     */
    public void addPropertyChangeListener( java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    /**
     * Removing a listener that was never added does nothing, as PropertyChangeSupport defines.
     */
    public void removePropertyChangeListener( java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public Integer getIdBeneficiamento() 
    {
        return this.idBeneficiamento;
    }

    /**
     * Changing the id changes equals and hashCode, so it must not change while the bean sits in a
     * hash-based set or map key.
     */
    public void setIdBeneficiamento( Integer idBeneficiamento ) 
    {
        Integer oldValue = this.idBeneficiamento;
        this.idBeneficiamento = idBeneficiamento;
        changeSupport.firePropertyChange("idBeneficiamento", oldValue, idBeneficiamento);
    }
    public Empresa getEmpresa() 
    {
        return this.empresa;
    }

    /**
     * PropertyChangeSupport fires nothing when old and new values are equal and non-null, so
     * setting the same Empresa twice notifies only once.
     */
    public void setEmpresa( Empresa empresa ) 
    {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }
    public Pessoa getPessoaCliente() 
    {
        return this.pessoaCliente;
    }

    public void setPessoaCliente( Pessoa pessoaCliente ) 
    {
        Pessoa oldValue = this.pessoaCliente;
        this.pessoaCliente = pessoaCliente;
        changeSupport.firePropertyChange("pessoaCliente", oldValue, pessoaCliente);
    }
    public Pessoa getPessoaProcedencia() 
    {
        return this.pessoaProcedencia;
    }

    public void setPessoaProcedencia( Pessoa pessoaProcedencia ) 
    {
        Pessoa oldValue = this.pessoaProcedencia;
        this.pessoaProcedencia = pessoaProcedencia;
        changeSupport.firePropertyChange("pessoaProcedencia", oldValue, pessoaProcedencia);
    }
    public Pessoa getPessoaBeneficiador() 
    {
        return this.pessoaBeneficiador;
    }

    public void setPessoaBeneficiador( Pessoa pessoaBeneficiador ) 
    {
        Pessoa oldValue = this.pessoaBeneficiador;
        this.pessoaBeneficiador = pessoaBeneficiador;
        changeSupport.firePropertyChange("pessoaBeneficiador", oldValue, pessoaBeneficiador);
    }
    public LocalDate getDtBeneficiamento() 
    {
        return this.dtBeneficiamento;
    }

    /**
     * LocalDate compares by value, so setting an equal date fires no event.
     */
    public void setDtBeneficiamento( LocalDate dtBeneficiamento ) 
    {
        LocalDate oldValue = this.dtBeneficiamento;
        this.dtBeneficiamento = dtBeneficiamento;
        changeSupport.firePropertyChange("dtBeneficiamento", oldValue, dtBeneficiamento);
    }
    public String getDmTipoBeneficiamento() 
    {
        return this.dmTipoBeneficiamento;
    }

    public void setDmTipoBeneficiamento( String dmTipoBeneficiamento ) 
    {
        String oldValue = this.dmTipoBeneficiamento;
        this.dmTipoBeneficiamento = dmTipoBeneficiamento;
        changeSupport.firePropertyChange("dmTipoBeneficiamento", oldValue, dmTipoBeneficiamento);
    }
    public String getDmSituacao() 
    {
        return this.dmSituacao;
    }

    /**
     * Setting the status from null to null fires an event, because the equality skip applies only
     * to non-null values.
     */
    public void setDmSituacao( String dmSituacao ) 
    {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }
    public String getDmLancamentoEfetivado() 
    {
        return this.dmLancamentoEfetivado;
    }

    public void setDmLancamentoEfetivado( String dmLancamentoEfetivado ) 
    {
        String oldValue = this.dmLancamentoEfetivado;
        this.dmLancamentoEfetivado = dmLancamentoEfetivado;
        changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
    }
    public Integer getUsuaIdLancamentoEfetivado() 
    {
        return this.usuaIdLancamentoEfetivado;
    }

    /**
     * Integer compares by value, so setting an equal id again fires nothing.
     */
    public void setUsuaIdLancamentoEfetivado( Integer usuaIdLancamentoEfetivado ) 
    {
        Integer oldValue = this.usuaIdLancamentoEfetivado;
        this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
        changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue, usuaIdLancamentoEfetivado);
    }
    public java.util.Date getDataStamp() 
    {
        return this.dataStamp;
    }

    /**
     * Changing the stored Date object in place bypasses this setter and fires no event.
     */
    public void setDataStamp( java.util.Date dataStamp ) 
    {
        java.util.Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
    public String getUsuarioStamp() 
    {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp( String usuarioStamp ) 
    {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
    public String getDmNotaLiberada() 
    {
        return this.dmNotaLiberada;
    }

    public void setDmNotaLiberada( String dmNotaLiberada ) 
    {
        String oldValue = this.dmNotaLiberada;
        this.dmNotaLiberada = dmNotaLiberada;
        changeSupport.firePropertyChange("dmNotaLiberada", oldValue, dmNotaLiberada);
    }
    public String getDmTipoMoeda() 
    {
        return this.dmTipoMoeda;
    }

    public void setDmTipoMoeda( String dmTipoMoeda ) 
    {
        String oldValue = this.dmTipoMoeda;
        this.dmTipoMoeda = dmTipoMoeda;
        changeSupport.firePropertyChange("dmTipoMoeda", oldValue, dmTipoMoeda);
    }
    public IndiceEconomico getIndiceEconomico() 
    {
        return this.indiceEconomico;
    }

    public void setIndiceEconomico( IndiceEconomico indiceEconomico ) 
    {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }
    public Double getVlIndEconomico() 
    {
        return this.vlIndEconomico;
    }

    /**
     * Double compares by value, so setting the same index value again fires no event.
     */
    public void setVlIndEconomico( Double vlIndEconomico ) 
    {
        Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }
    public String getNrNotaFiscal() 
    {
        return this.nrNotaFiscal;
    }

    public void setNrNotaFiscal( String nrNotaFiscal ) 
    {
        String oldValue = this.nrNotaFiscal;
        this.nrNotaFiscal = nrNotaFiscal;
        changeSupport.firePropertyChange("nrNotaFiscal", oldValue, nrNotaFiscal);
    }
    public String getNrSerie() 
    {
        return this.nrSerie;
    }

    public void setNrSerie( String nrSerie ) 
    {
        String oldValue = this.nrSerie;
        this.nrSerie = nrSerie;
        changeSupport.firePropertyChange("nrSerie", oldValue, nrSerie);
    }
    public NotaFornecedor getNotaFornecedor() 
    {
        return this.notaFornecedor;
    }

    /**
     * Whether an event fires depends on NotaFornecedor's own equals for the old and new values.
     */
    public void setNotaFornecedor( NotaFornecedor notaFornecedor ) 
    {
        NotaFornecedor oldValue = this.notaFornecedor;
        this.notaFornecedor = notaFornecedor;
        changeSupport.firePropertyChange("notaFornecedor", oldValue, notaFornecedor);
    }
    public NotaCliente getNotaCliente() 
    {
        return this.notaCliente;
    }

    public void setNotaCliente( NotaCliente notaCliente ) 
    {
        NotaCliente oldValue = this.notaCliente;
        this.notaCliente = notaCliente;
        changeSupport.firePropertyChange("notaCliente", oldValue, notaCliente);
    }
    public List<ItemBeneficiamento> getItensBeneficiamentos() 
    {
        return this.itensBeneficiamentos;
    }

    /**
     * Adding to or removing from the current list fires nothing; only passing in a list that is
     * not equal to the current one notifies listeners.
     */
    public void setItensBeneficiamentos( List<ItemBeneficiamento> itensBeneficiamentos ) 
    {
        List<ItemBeneficiamento> oldValue = this.itensBeneficiamentos;
        this.itensBeneficiamentos = itensBeneficiamentos;
        changeSupport.firePropertyChange("itensBeneficiamentos", oldValue, itensBeneficiamentos);
    }
    
    /**
     * Gera o hashcode a partir do nome da classe e do id
     */
    public int hashCode() {
    	// Instances without an id all hash alike, since only the class name and idBeneficiamento
    	// are passed in.
    	return BeanUtils.calculateHashcode( this.getClass().getName(), idBeneficiamento );
    }
    
    /**
     * Identity comes first, so an instance always equals itself, even with a null id.
     */
    public boolean equals( Object o ) {
    	if( this == o ) {
    		return true;
    	}
    	if( o == null ) {
			return false;
		}
		if( !( o instanceof Beneficiamento) ) {
			return false;
		}
		Beneficiamento castedObj = (Beneficiamento) o;
	  	// Example: ids 5 and 5 are equal, 5 and 6 are not; a null on either side always means
	  	// unequal.
	  	if( idBeneficiamento != null && castedObj.getIdBeneficiamento() != null ) {
	  		return idBeneficiamento.equals( castedObj.getIdBeneficiamento() );
	  	}
	  	else {
	  		// Two distinct unsaved instances, both with null ids, are therefore never equal.
	  		return false;
	  	}
	}
    
    /**
     * Lists only the scalar fields; the company, the people, the economic index, the notes and the
     * item list are left out.
     */
    public String toString() {
    	StringBuffer buffer = new StringBuffer();
    	buffer.append("[Beneficiamento:");
        buffer.append(" idBeneficiamento: ");
        buffer.append(idBeneficiamento);
        buffer.append(" nrNotaFiscal: ");
        buffer.append(nrNotaFiscal);
        buffer.append(" nrSerie: ");
        buffer.append(nrSerie);
        buffer.append(" dtBeneficiamento: ");
        buffer.append(dtBeneficiamento);
        buffer.append(" dmTipoBeneficiamento: ");
        buffer.append(dmTipoBeneficiamento);
        buffer.append(" dmSituacao: ");
        buffer.append(dmSituacao);
        buffer.append(" dmLancamentoEfetivado: ");
        buffer.append(dmLancamentoEfetivado);
        buffer.append(" usuaIdLancamentoEfetivado: ");
        buffer.append(usuaIdLancamentoEfetivado);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dmNotaLiberada: ");
        buffer.append(dmNotaLiberada);
        buffer.append(" dmTipoMoeda: ");
        buffer.append(dmTipoMoeda);
        buffer.append(" vlIndEconomico: ");
        buffer.append(vlIndEconomico);
        // The closing bracket ends the single-line summary that begins with the class name.
        buffer.append("]");
    	return buffer.toString();
    }
}

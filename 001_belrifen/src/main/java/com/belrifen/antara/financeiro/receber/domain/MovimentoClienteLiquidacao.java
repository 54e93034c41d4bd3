/*
 * Holds one settlement movement of a receivable installment together with its current account,
 * financial event, accounting suggestion, note, launch date, economic index, collection remittance
 * id and its list of per-index movement rows. Every setter except those for the sequence number
 * and the two stamps fires a property change through the shared PropertyChangeSupport, so
 * registered listeners receive old and new values. The selection flag comes from
 * CheckTableInterface and starts at "N". getMovimentoClienteIdx finds a row in the per-index list
 * by economic index with a JXPath query over this bean's own getter.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;
import org.joda.time.LocalDate;

public class MovimentoClienteLiquidacao implements Serializable, CheckTableInterface
{

	private EventoFinanceiro  eventoFinanceiro;
	private SugestaoContabil sugestaoContabil;
	private String observacao;
	private LocalDate dtLancamento;
	private TituloParcelaReceber tituloParcelaReceber;
	private ContaCorrente contaCorrente;
	private List<MovimentoClienteIdx> movimentosClienteIdx;
	private Integer sqMovimentoCliente;
	private String usuarioStamp;
	private Date dataStamp;
    private String dmSelecionada;
    private IndiceEconomico indiceEconomico;

    private Integer idRemessaCobranca;

    
	/**
	 * Sets the flag so a new instance never reports a null selection. Listeners are not notified,
	 * because the assignment bypasses the setter.
	 */
	public MovimentoClienteLiquidacao()
	{
	    dmSelecionada = "N";
	}

	public Integer getSqMovimentoCliente()
	{
	    return sqMovimentoCliente;
	}

	/**
	 * This setter and the two stamp setters assign directly and fire no property change, so bound
	 * listeners never see these three values change.
	 */
	public void setSqMovimentoCliente(Integer _sqMovimentoCliente)
	{
	    sqMovimentoCliente = _sqMovimentoCliente;
	}

	public String getUsuarioStamp()
	{
	    return usuarioStamp;
	}

	public void setUsuarioStamp(String _usuarioStamp)
	{
	    usuarioStamp = _usuarioStamp;
	}

	public Date getDataStamp()
	{
	    return dataStamp;
	}

	public void setDataStamp(Date _dataStamp)
	{
	    dataStamp = _dataStamp;
	}

    public ContaCorrente getContaCorrente()
    {
        return contaCorrente;
    }

    public void setContaCorrente(ContaCorrente contaCorrente)
    {
        ContaCorrente oldValue = this.contaCorrente;
        this.contaCorrente = contaCorrente;
        // PropertyChangeSupport sends no event when old and new values are both non-null and
        // equal, so setting the same account twice notifies listeners only once.
        changeSupport.firePropertyChange("contaCorrente",oldValue,contaCorrente);
    }

    //---- [ Property support ] ---------------------------------------------------------------------------------------

    private PropertyChangeSupport changeSupport =  new PropertyChangeSupport(this);

    /**
     * Listeners added here receive events for every bound property. The named overload below
     * limits a listener to one property name, such as "contaCorrente".
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
       changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
       changeSupport.removePropertyChangeListener(l);
    }

    public void addPropertyChangeListener(String s, PropertyChangeListener l)
    {
       changeSupport.addPropertyChangeListener(s,l);
    }

    public void removePropertyChangeListener(String s, PropertyChangeListener l)
    {
       changeSupport.removePropertyChangeListener(s,l);
    }

    public TituloParcelaReceber getTituloParcelaReceber()
    {
        return tituloParcelaReceber;
    }

    public void setTituloParcelaReceber(TituloParcelaReceber tituloParcelaRec)
    {
        TituloParcelaReceber oldValue = this.tituloParcelaReceber;
        this.tituloParcelaReceber = tituloParcelaRec;
        changeSupport.firePropertyChange("tituloParcelaReceber",oldValue,tituloParcelaRec);
    }

    public EventoFinanceiro getEventoFinanceiro()
    {
        return eventoFinanceiro;
    }

    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro)
    {
        EventoFinanceiro oldValue = this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        changeSupport.firePropertyChange("eventoFinanceiro",oldValue,eventoFinanceiro);
    }

    public SugestaoContabil getSugestaoContabil()
    {
        return sugestaoContabil;
    }

    public void setSugestaoContabil(SugestaoContabil sugestaoContabil)
    {
        SugestaoContabil oldValue = this.sugestaoContabil;
        this.sugestaoContabil = sugestaoContabil;
        changeSupport.firePropertyChange("sugestaoContabil",oldValue,sugestaoContabil);
    }


    public String getObservacao()
    {
        return observacao;
    }

    public void setObservacao(String observacao)
    {
        String oldValue = this.observacao;
        this.observacao = observacao;
        changeSupport.firePropertyChange("observacao",oldValue,observacao);
    }


    public LocalDate getDtLancamento()
    {
        return dtLancamento;
    }

    public void setDtLancamento(LocalDate dtLancamento)
    {
        LocalDate oldValue = this.dtLancamento;
        this.dtLancamento = dtLancamento;
        changeSupport.firePropertyChange("dtLancamento",oldValue,dtLancamento);
    }

    /**
     * The query in getMovimentoClienteIdx reaches this list through this getter's property name,
     * movimentosClientesIdx, which is not the name used by the setter. Renaming the getter breaks
     * that path.
     */
    public List<MovimentoClienteIdx> getMovimentosClientesIdx()
    {
        return movimentosClienteIdx;
    }

    public void setMovimentosClienteIdx(List<MovimentoClienteIdx> movimentosClienteIdx)
    {
        List<MovimentoClienteIdx> oldValue = this.movimentosClienteIdx;
        this.movimentosClienteIdx = movimentosClienteIdx;
        // Only the list reference is compared, so adding or removing elements in the same list
        // fires nothing. Listeners are notified only when a different list is assigned.
        changeSupport.firePropertyChange("movimentosClienteIdx",oldValue,movimentosClienteIdx);
    }


	@Override
	public String getDmSelecionada()
	{
		return dmSelecionada;
	}

	@Override
	public void setDmSelecionada(String dmSelecionada)
	{
		String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada",oldValue,dmSelecionada);
	}

	/**
	 * Returns null when the list is null or empty, before any JXPath context is built. Otherwise
	 * the argument, not the indiceEconomico field, is bound as $indiceEconomico. The query keeps
	 * the rows whose parametroIndexador/indiceEconomico matches it and returns the first one.
	 * Lenient mode makes a query with no match give null instead of throwing.
	 */
	public MovimentoClienteIdx getMovimentoClienteIdx(IndiceEconomico indiceEconomico)
	{
	    if( movimentosClienteIdx != null && movimentosClienteIdx.size() != 0 )
	    {
	        JXPathContext context = JXPathContext.newContext(this); 
	        context.setLenient(true);
	        context.getVariables().declareVariable("indiceEconomico", indiceEconomico );
	        
	        MovimentoClienteIdx movimentoClienteIdx = (MovimentoClienteIdx) context.getValue("movimentosClientesIdx[parametroIndexador/indiceEconomico = $indiceEconomico]");
	        
	        return movimentoClienteIdx;
	    }
	    return null;
	}

	public IndiceEconomico getIndiceEconomico()
	{
		return indiceEconomico;
	}

	/**
	 * This field is separate from the argument to getMovimentoClienteIdx, so setting it does not
	 * change which per-index row that method finds.
	 */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico)
	{
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico",oldValue,indiceEconomico);
	}

    public Integer getIdRemessaCobranca()
    {
        return idRemessaCobranca;
    }

    /**
     * Null is accepted. A change from null to a value, or back to null, still fires, because only
     * equal non-null pairs are suppressed.
     */
    public void setIdRemessaCobranca(Integer idRemessaCobranca)
    {
        Object oldValue = this.idRemessaCobranca;
        this.idRemessaCobranca = idRemessaCobranca;
        changeSupport.firePropertyChange("idRemessaCobranca",oldValue,idRemessaCobranca);
    }

}

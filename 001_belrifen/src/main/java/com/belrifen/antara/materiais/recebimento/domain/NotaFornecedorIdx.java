/*
 * Holds one set of monetary totals of a supplier invoice (NotaFornecedor) expressed under one
 * ParametroIndexador, identified by its own id. Every setter stores the new value and then reports
 * the change through a single shared PropertyChangeSupport to the listeners registered with
 * addPropertyChangeListener. setaValoresPadroes prepares a fresh record by zeroing the totals, and
 * calculePrevidenciaRural derives one total from the goods value and a percentage read from the
 * linked invoice. Equality and hashing rest on the id alone, and several getters simply return
 * other totals under a second name.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.component.IdxUpdater;
import com.belrifen.antara.venda.faturamento.domain.NotaFiscalIdxItf;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class NotaFornecedorIdx implements Serializable, InterfaceIdx, NotaFiscalIdxItf 
{
	/**
	 * Identity key used by equals and hashCode; while it is null, equals treats the instance as
	 * equal only to itself, so unsaved records never match each other.
	 */
	private Integer idNotaFornecedorIdx;		
	/**
	 * Both this reference and notaFornecedor must be set before toString is called, because
	 * toString reads their ids without a null check.
	 */
	private ParametroIndexador parametroIndexador;
	/**
	 * Also supplies the percentage that calculePrevidenciaRural applies to vlMercadorias; when it
	 * is null, that calculation yields zero.
	 */
	private NotaFornecedor notaFornecedor;			
	@IdxUpdater private Double vlMercadorias;
	@IdxUpdater private Double vlDescontoAcrescimo;
	@IdxUpdater private Double vlOutrasDespesas;			
	@IdxUpdater private Double vlFrete;
	@IdxUpdater private Double vlBaseIcms;
	@IdxUpdater private Double vlIcms;
	@IdxUpdater private Double vlNota;			
	@IdxUpdater private Double vlIpi;			
	@IdxUpdater private Double vlIeps;
	@IdxUpdater private Double vlSeguro;			
	@IdxUpdater private Double vlIvaRetenido;			
	@IdxUpdater private Double vlIsr;
	@IdxUpdater private Double vlCedular;
	@IdxUpdater private Double vlPrevidenciaRural;
	@IdxUpdater private Double vlDiferencaAliqIcms;
	@IdxUpdater private Double vlBaseIcmsSubstituicao;
	@IdxUpdater private Double vlIcmsSubstituicao;
	@IdxUpdater private Double vlBaseIssqn;
	@IdxUpdater private Double vlIssqn;
	@IdxUpdater private Double vlInss;
	@IdxUpdater private Double vlBaseImpostoRenda;
	@IdxUpdater private Double vlImpostoRenda;
	@IdxUpdater private Double vlSestSenat;
	@IdxUpdater private Double vlBaseContribuicao;
	@IdxUpdater private Double vlContribuicao;
	@IdxUpdater private Double vlAdiantamento;
	private Double vlIndEconomico;
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * Left untouched by setaValoresPadroes, so it stays null on a fresh record until
	 * setVlImpostoImportacao is called.
	 */
	private Double vlImpostoImportacao;
	
	/**
	 * Shared by every setter. Each event carries the property name, the old value and the new
	 * value. PropertyChangeSupport sends nothing when the old and new values are equal and
	 * non-null, so setting the same total again notifies nobody.
	 */
	private PropertyChangeSupport changeSupport =
		new PropertyChangeSupport(this);
	
	/**
	 * Listeners added here receive events from every setter, including the one that
	 * calculePrevidenciaRural calls.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l)	{
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}

	public void setaValoresPadroes() 
	{
		this.vlIvaRetenido = new Double(0);
		this.vlCedular = new Double(0);
		this.vlIsr = new Double(0);
		this.vlMercadorias = new Double(0);
		this.vlDescontoAcrescimo = new Double(0);
		this.vlOutrasDespesas = new Double(0);			
		this.vlFrete = new Double(0);
		this.vlBaseIcms = new Double(0);
		this.vlIcms = new Double(0);
		this.vlNota = new Double(0);			
		this.vlIpi = new Double(0);
		this.vlSeguro = new Double(0);			
		this.vlPrevidenciaRural = new Double(0);
		this.vlDiferencaAliqIcms = new Double(0);
		this.vlBaseIcmsSubstituicao = new Double(0);
		this.vlIcmsSubstituicao = new Double(0);
		this.vlBaseIssqn = new Double(0);
		this.vlIssqn = new Double(0);
		this.vlInss = new Double(0);
		this.vlBaseImpostoRenda = new Double(0);
		this.vlImpostoRenda = new Double(0);
		this.vlSestSenat = new Double(0);
		this.vlBaseContribuicao = new Double(0);
		this.vlIndEconomico = new Double(0);
		this.vlContribuicao = new Double(0);
		this.vlAdiantamento = new Double(0);
		this.vlIeps = new Double(0);
	}
			
	public Date getDataStamp() 
	{	return dataStamp;}
	
	public Integer getIdNotaFornecedorIdx() 
	{	return idNotaFornecedorIdx;}
	
	public NotaFornecedor getNotaFornecedor() 
	{	return notaFornecedor;}
	public ParametroIndexador getParametroIndexador() 
	{	return parametroIndexador;}
	
	public String getUsuarioStamp() 
	{	return usuarioStamp;}			
	
	public Double getVlBaseContribuicao() 
	{	return vlBaseContribuicao;}
	
	public Double getVlBaseIcms() 
	{	return vlBaseIcms;}
	
	public Double getVlBaseIcmsSubstituicao() 
	{	return vlBaseIcmsSubstituicao;}
			
	public Double getVlBaseImpostoRenda() 
	{	return vlBaseImpostoRenda;}
	
	public Double getVlBaseIssqn() 
	{	return vlBaseIssqn;}
	
	public Double getVlDescontoAcrescimo() 
	{	return vlDescontoAcrescimo;}
	
	public Double getVlDiferencaAliqIcms() 
	{	return vlDiferencaAliqIcms;}
	
	public Double getVlFrete() 
	{	return vlFrete;}
	
	public Double getVlIcms() 
	{	return vlIcms;}
	
	public Double getVlIcmsSubstituicao() 
	{	return vlIcmsSubstituicao;}
	
	public Double getVlImpostoRenda() 
	{	return vlImpostoRenda;}
	public Double getVlIndEconomico() 
	{	return vlIndEconomico;}
	public Double getVlContribuicao() 
	{	return vlContribuicao;}
		
	public Double getVlInss() 
	{	return vlInss;}
	
	public Double getVlIpi() 
	{	return vlIpi;}
	
	public Double getVlIssqn() 
	{	return vlIssqn;}
	
	public Double getVlMercadorias() 
	{	return vlMercadorias;}
	
	public Double getVlNota() 
	{	return vlNota;}
	
	public Double getVlOutrasDespesas() 
	{	return vlOutrasDespesas;}
	
	public Double getVlPrevidenciaRural() 
	{	return vlPrevidenciaRural;}
	
	public Double getVlSeguro() 
	{	return vlSeguro;}
	
	public Double getVlSestSenat() 
	{	return vlSestSenat;}

	/**
	 * All setters follow one order: capture the old value, assign the new one, then fire. Because
	 * the event is fired after the assignment, a listener that reads the getter during the event
	 * already sees the new value.
	 */
	public void setDataStamp(Date dataStamp) 
	{	
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
	}
	
	public void setIdNotaFornecedorIdx(Integer idNotaFornecedorIdx) 
	{		
		Integer oldValue = this.idNotaFornecedorIdx;
		this.idNotaFornecedorIdx = idNotaFornecedorIdx;
		changeSupport.firePropertyChange("idNotaFornecedorIdx",oldValue,idNotaFornecedorIdx);
	}
	
	public void setNotaFornecedor(NotaFornecedor novoValor) 
	{
		NotaFornecedor oldValue = this.notaFornecedor;
		this.notaFornecedor = novoValor;
		changeSupport.firePropertyChange("notaFornecedor",oldValue,novoValor);
	}

	public void setParametroIndexador(ParametroIndexador novoValor) 
	{
		ParametroIndexador oldValue = this.parametroIndexador;
		this.parametroIndexador = novoValor;
		changeSupport.firePropertyChange("parametroIndexador",oldValue,novoValor);
	}	
	
	public void setUsuarioStamp(String novoValor) 
	{			
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = novoValor;
		changeSupport.firePropertyChange("usuarioStamp",oldValue,novoValor);
	}
	
	public void setVlBaseContribuicao(Double novoValor) 
	{	
		Double oldValue = this.vlBaseContribuicao;
		this.vlBaseContribuicao = novoValor;
		changeSupport.firePropertyChange("vlBaseContribuicao",oldValue,novoValor);
	}
	
	public void setVlBaseIcms(Double novoValor) 
	{	
		Double oldValue = this.vlBaseIcms;
		this.vlBaseIcms = novoValor;
		changeSupport.firePropertyChange("vlBaseIcms",oldValue,novoValor);
	}
	
	public void setVlBaseIcmsSubstituicao(Double novoValor) 
	{
		Double oldValue = this.vlBaseIcmsSubstituicao;
		this.vlBaseIcmsSubstituicao = novoValor;
		changeSupport.firePropertyChange("vlBaseIcmsSubstituicao",oldValue,novoValor);
	}
		
	public void setVlBaseImpostoRenda(Double novoValor) 
	{
		Double oldValue = this.vlBaseImpostoRenda;
		this.vlBaseImpostoRenda = novoValor;
		changeSupport.firePropertyChange("vlBaseImpostoRenda",oldValue,novoValor);
	}
	
	public void setVlBaseIssqn(Double novoValor) 
	{
		Double oldValue = this.vlBaseIssqn;
		this.vlBaseIssqn = novoValor;
		changeSupport.firePropertyChange("vlBaseIssqn",oldValue,novoValor);
	}
	
	public void setVlDescontoAcrescimo(Double novoValor) 
	{
		Double oldValue = this.vlDescontoAcrescimo;
		this.vlDescontoAcrescimo = novoValor;
		changeSupport.firePropertyChange("vlDescontoAcrescimo",oldValue,novoValor);
	}
	
	public void setVlDiferencaAliqIcms(Double novoValor) 
	{
		Double oldValue = this.vlDiferencaAliqIcms;
		this.vlDiferencaAliqIcms = novoValor;
		changeSupport.firePropertyChange("vlDiferencaAliqIcms",oldValue,novoValor);
	}
	
	public void setVlFrete(Double novoValor) 
	{
		Double oldValue = this.vlFrete;
		this.vlFrete = novoValor;
		changeSupport.firePropertyChange("vlFrete",oldValue,novoValor);
	}
		
	public void setVlIcms(Double novoValor) 
	{
		Double oldValue = this.vlIcms;
		this.vlIcms = novoValor;
		changeSupport.firePropertyChange("vlIcms",oldValue,novoValor);
	}
	
	public void setVlIcmsSubstituicao(Double novoValor) 
	{
		Double oldValue = this.vlIcmsSubstituicao;
		this.vlIcmsSubstituicao = novoValor;
		changeSupport.firePropertyChange("vlIcmsSubstituicao",oldValue,novoValor);
	}
	
	public void setVlImpostoRenda(Double novoValor) 
	{
		Double oldValue = this.vlImpostoRenda;
		this.vlImpostoRenda = novoValor;
		changeSupport.firePropertyChange("vlImpostoRenda",oldValue,novoValor);
	}
	
	public void setVlIndEconomico(Double novoValor) 
	{
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = novoValor;
		changeSupport.firePropertyChange("vlIndEconomico",oldValue,novoValor);
	}
	public Double getVlAdiantamento() 
	{	return vlAdiantamento;	}
	public void setVlAdiantamento(Double novoValor) 
	{
		Double oldValue = this.vlAdiantamento;
		this.vlAdiantamento = novoValor;
		changeSupport.firePropertyChange("vlAdiantamento",oldValue,novoValor);
	}
	public void setVlContribuicao(Double novoValor) 
	{
		Double oldValue = this.vlContribuicao;
		this.vlContribuicao = novoValor;
		changeSupport.firePropertyChange("vlContribuicao",oldValue,novoValor);
	}
	public void setVlInss(Double novoValor) 
	{
		Double oldValue = this.vlInss;
		this.vlInss = novoValor;
		changeSupport.firePropertyChange("vlInss",oldValue,novoValor);
	}
	public void setVlIpi(Double novoValor) 
	{
		Double oldValue = this.vlIpi;
		this.vlIpi = novoValor;
		changeSupport.firePropertyChange("vlIpi",oldValue,novoValor);
	}
	
	public void setVlIssqn(Double novoValor) 
	{
		Double oldValue = this.vlIssqn;
		this.vlIssqn = novoValor;
		changeSupport.firePropertyChange("vlIssqn",oldValue,novoValor);
	}
	
	public void setVlMercadorias(Double novoValor) 
	{
		Double oldValue = this.vlMercadorias;
		this.vlMercadorias = novoValor;
		changeSupport.firePropertyChange("vlMercadorias",oldValue,novoValor);
	}
	
	public void setVlNota(Double novoValor) 
	{
		Double oldValue = this.vlNota;
		this.vlNota = novoValor;
		changeSupport.firePropertyChange("vlNota",oldValue,novoValor);
	}
	
	public void setVlOutrasDespesas(Double novoValor) 
	{
		Double oldValue = this.vlOutrasDespesas;
		this.vlOutrasDespesas = novoValor;
		changeSupport.firePropertyChange("vlOutrasDespesas",oldValue,novoValor);
	}
		
	public void setVlPrevidenciaRural(Double novoValor) 
	{
		Double oldValue = this.vlPrevidenciaRural;
		this.vlPrevidenciaRural = novoValor;
		changeSupport.firePropertyChange("vlPrevidenciaRural",oldValue,novoValor);
	}
	
	public void setVlSeguro(Double novoValor) 
	{
		Double oldValue = this.vlSeguro;
		this.vlSeguro = novoValor;
		changeSupport.firePropertyChange("vlSeguro",oldValue,novoValor);
	}
	
	public void setVlSestSenat(Double novoValor) 
	{
		Double oldValue = this.vlSestSenat;
		this.vlSestSenat = novoValor;
		changeSupport.firePropertyChange("vlSestSenat",oldValue,novoValor);
	}
	
	/**
	 * Reports the invoice total as the movement value by reading getVlNota, so setting vlNota
	 * changes what this returns.
	 */
	public Double getVlMovimento() 
	{	return getVlNota();}
	
	public Double getVlIvaRetenido() 
	{	return vlIvaRetenido;}
	
	public void setVlIvaRetenido(Double vlIvaRetenido) 
	{	Double oldValue = this.vlIvaRetenido;
	this.vlIvaRetenido = vlIvaRetenido;
	changeSupport.firePropertyChange("vlIvaRetenido",oldValue,vlIvaRetenido);
	}
	
	public Double getVlIsr() 
	{	return vlIsr;}
	public void setVlIsr(Double vlIsr) 
	{	Double oldValue = this.vlIsr;
	this.vlIsr = vlIsr;
	changeSupport.firePropertyChange("vlIsr",oldValue,vlIsr);
	}
	public Double getVlCedular() 
	{	return vlCedular;}
	public void setVlCedular(Double vlCedular) 
	{	Double oldValue = this.vlCedular;
	this.vlCedular = vlCedular;
	changeSupport.firePropertyChange("vlCedular",oldValue,vlCedular);
	}
	
	
	/**
	 * Amounts play no part in equality: two distinct instances with the same non-null id are equal
	 * even when every total differs. Because of the instanceof test, an instance of a subclass
	 * with the same id also compares equal.
	 */
	public boolean equals(Object o) 
	{
		if ( this == o ) {
			return true;
		}
		if ( o == null ) {
			return false;
		}
		if (! (o instanceof NotaFornecedorIdx) ) {
			return false;
		}

		NotaFornecedorIdx castedObj = (NotaFornecedorIdx)o;
		// If either id is null the result is false, even when both are null; only the identity
		// check above can make such an instance equal.
		if (idNotaFornecedorIdx == null ||
				castedObj.getIdNotaFornecedorIdx() == null )
			return false;
		else {
			return idNotaFornecedorIdx.equals(castedObj.getIdNotaFornecedorIdx());
		}
	}

	/**
	 * Throws NullPointerException if parametroIndexador or notaFornecedor is null, since their ids
	 * are read directly. Some fields are left out of the text: vlContribuicao, vlIeps,
	 * vlIvaRetenido, vlIsr, vlCedular, vlImpostoImportacao and dataStamp.
	 */
	public String toString() 
	{
		StringBuffer buffer = new StringBuffer();

        buffer.append("[NotaFornecedorIdx:");
		
		buffer.append(" idNotaFornecedorIdx: "+idNotaFornecedorIdx);
		buffer.append(" parametroIndexador.idParametroIndexador: "+parametroIndexador.getIdParametroIndexador());
		buffer.append(" notaFornecedor.idNotaFornecedor: "+notaFornecedor.getIdNotaFornecedor());
		buffer.append(" vlMercadorias: "+vlMercadorias);
		buffer.append(" vlDescontoAcrescimo: "+vlDescontoAcrescimo);
		buffer.append(" vlOutrasDespesas: "+vlOutrasDespesas);			
		buffer.append(" vlFrete: "+vlFrete);
		buffer.append(" vlBaseIcms: "+vlBaseIcms);
		buffer.append(" vlIcms: "+vlIcms);
		buffer.append(" vlNota: "+vlNota);			
		buffer.append(" vlIpi: "+vlIpi);
		buffer.append(" vlSeguro: "+vlSeguro);			
		buffer.append(" vlPrevidenciaRural: "+vlPrevidenciaRural);
		buffer.append(" vlDiferencaAliqIcms: "+vlDiferencaAliqIcms);
		buffer.append(" vlBaseIcmsSubstituicao: "+vlBaseIcmsSubstituicao);
		buffer.append(" vlIcmsSubstituicao: "+vlIcmsSubstituicao);
		buffer.append(" vlBaseIssqn: "+vlBaseIssqn);
		buffer.append(" vlIssqn: "+vlIssqn);
		buffer.append(" vlInss: "+vlInss);
		buffer.append(" vlBaseImpostoRenda: "+vlBaseImpostoRenda);
		buffer.append(" vlImpostoRenda: "+vlImpostoRenda);
		buffer.append(" vlSestSenat: "+vlSestSenat);
		buffer.append(" vlBaseContribuicao: "+vlBaseContribuicao);
		buffer.append(" vlIndEconomico: "+vlIndEconomico);
		buffer.append(" vlAdiantamento: "+vlAdiantamento);
		buffer.append(" usuarioStamp: "+usuarioStamp);
        buffer.append("]");
		
        return buffer.toString();
	}

	
	/**
	 * Feeds only the class name and the id to BeanUtils, so the hash, like equals, ignores every
	 * amount.
	 */
	public int hashCode() 
	{		
		return BeanUtils.calculateHashcode(this.getClass().getName(), idNotaFornecedorIdx);
	}
	
	
	/**
	 * Result is vlMercadorias times the invoice's percentage divided by 100, rounded to two
	 * decimals. It is stored through setVlPrevidenciaRural, so listeners are told of the new
	 * amount.
	 */
	public void calculePrevidenciaRural()
	{		
		if(this.getVlMercadorias() != null && this.notaFornecedor != null && 
		   this.notaFornecedor.getPePrevidenciaRural() != null && notaFornecedor.getPePrevidenciaRural() > 0)
		{
			// Builds each BigDecimal from the Double's decimal string, so the arithmetic starts
			// from the printed value. Example: goods 1234.5 at 2.3 gives 2839.35, and dividing by
			// 100 gives 28.3935, which rounds to 28.39. Under HALF_EVEN a tie goes to the even
			// digit, so 12.5 at 1 gives 0.125, which becomes 0.12.
			this.setVlPrevidenciaRural(new Double(
				new BigDecimal(this.getVlMercadorias().toString()).multiply(
					new BigDecimal(this.getNotaFornecedor().getPePrevidenciaRural().toString())).divide(
						new BigDecimal("100"),2,BigDecimal.ROUND_HALF_EVEN).toString()));
		}			
		else
		{
			// Any of these cases yields zero and replaces an earlier amount: a null goods value, a
			// missing invoice, a null percentage, or a percentage of zero or below. An event fires
			// only if the previous value was not already 0.0.
			this.setVlPrevidenciaRural(new Double(0));
		}
	}
	
	/**
	 * Alias of vlMercadorias; there is no separate product field to keep in step.
	 */
	public Double getVlProduto()
	{ return this.getVlMercadorias();
		
	}
	
	/**
	 * Alias of vlOutrasDespesas, reading it through its getter.
	 */
	public Double getVlDespesasAcessorias()
	{
		return this.getVlOutrasDespesas();
	}
	
	public void setVlImpostoImportacao(Double vlImpostoImportacao) 
	{
		Double oldValue = this.vlImpostoImportacao;
		this.vlImpostoImportacao = vlImpostoImportacao;
	    changeSupport.firePropertyChange("vlImpostoImportacao", oldValue, vlImpostoImportacao);
	}
	public Double getVlImpostoImportacao() 
	{
		return vlImpostoImportacao;
	}
	public Double getVlIeps() {
		return vlIeps;
	}
	/**
	 * Fires under the name "vlIeps"; listeners that filter by property name must use exactly that
	 * string.
	 */
	public void setVlIeps(Double vlIeps) {
		Object oldValue = this.vlIeps;
		this.vlIeps = vlIeps;
	    changeSupport.firePropertyChange("vlIeps", oldValue, vlIeps);
	}

}

/*
 * Holds one child entry of a LogQuebraPeso. It keeps a back reference to that parent, the Pessoa,
 * Produto, TipoNota and ItemNatureza involved, the supplier note number and series, two days, a
 * pele count, weight, amount paid, payment data, and a list of LogQuebraPesoEndossoParcela. Like
 * its parent it is a serializable bean whose setters only assign, and its identity rests on
 * idLogQuebraPesoEndosso alone.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.domain.TipoNota;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class LogQuebraPesoEndosso implements Serializable{

	/**
	 * Only field used by equals and hashCode. While it is null the object equals nothing but
	 * itself.
	 */
	private Integer idLogQuebraPesoEndosso;
	/**
	 * Back reference to the owner. Setting it does not add this entry to the parent's list, and
	 * toString skips it so the two toString methods never call each other.
	 */
	private LogQuebraPeso 	logQuebraPeso;
	private Pessoa			pessoaEndosso;
	private Pessoa			pessoaFornecedor;
	private Produto			produto;
	private TipoNota 		tipoNota;
	private ItemNatureza	itemNatureza;
	private String nrNotaFiscalFornecedor;
	private String nrSerieFornecedor;
	/**
	 * Joda LocalDate values carry a day without a time, unlike dataStamp.
	 */
	private LocalDate dtEmissao;
	private LocalDate dtRecebimento;
	/**
	 * Integer here, whereas the pele counts on LogQuebraPeso are Doubles.
	 */
	private Integer         qtPele;
	/**
	 * These Doubles may be null, so unboxing them in arithmetic can throw a NullPointerException.
	 */
	private Double          vlPeso;
	private Double          vlPago;
	private EventoFinanceiro eventoFinanceiro;
	private CondicaoPagamento		condicaoPagamento;
	private String 				dmTipoPagamento;
	private String 				usuarioStamp;
	private Date 				dataStamp;
	/**
	 * Stored as the caller's own instance by the setter. It is not printed by toString and not
	 * compared by equals.
	 */
	private List<LogQuebraPesoEndossoParcela> logQuebrasPesosEndossosParcelas;
	
	
	public Integer getIdLogQuebraPesoEndosso() {
		return idLogQuebraPesoEndosso;
	}

	
	public void setIdLogQuebraPesoEndosso(Integer idLogQuebraPesoEndosso) {
		this.idLogQuebraPesoEndosso = idLogQuebraPesoEndosso;
	}

	
	public LogQuebraPeso getLogQuebraPeso() {
		return logQuebraPeso;
	}

	
	public void setLogQuebraPeso(LogQuebraPeso logQuebraPeso) {
		this.logQuebraPeso = logQuebraPeso;
	}

	
	public CondicaoPagamento getCondicaoPagamento() {
		return condicaoPagamento;
	}

	
	public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
		this.condicaoPagamento = condicaoPagamento;
	}

	
	public Date getDataStamp() {
		return dataStamp;
	}

	
	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	
	public String getDmTipoPagamento() {
		return dmTipoPagamento;
	}

	
	public void setDmTipoPagamento(String dmTipoPagamento) {
		this.dmTipoPagamento = dmTipoPagamento;
	}

	
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	
	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	
	public LocalDate getDtRecebimento() {
		return dtRecebimento;
	}

	
	public void setDtRecebimento(LocalDate dtRecebimento) {
		this.dtRecebimento = dtRecebimento;
	}

	
	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}

	
	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		this.eventoFinanceiro = eventoFinanceiro;
	}

	
	public ItemNatureza getItemNatureza() {
		return itemNatureza;
	}

	
	public void setItemNatureza(ItemNatureza itemNatureza) {
		this.itemNatureza = itemNatureza;
	}

	
	public String getNrNotaFiscalFornecedor() {
		return nrNotaFiscalFornecedor;
	}

	
	public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
		this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
	}

	
	public String getNrSerieFornecedor() {
		return nrSerieFornecedor;
	}

	
	public void setNrSerieFornecedor(String nrSerieFornecedor) {
		this.nrSerieFornecedor = nrSerieFornecedor;
	}

	
	public Pessoa getPessoaEndosso() {
		return pessoaEndosso;
	}

	
	public void setPessoaEndosso(Pessoa pessoaEndosso) {
		this.pessoaEndosso = pessoaEndosso;
	}

	
	public Pessoa getPessoaFornecedor() {
		return pessoaFornecedor;
	}

	
	public void setPessoaFornecedor(Pessoa pessoaFornecedor) {
		this.pessoaFornecedor = pessoaFornecedor;
	}

	
	public Produto getProduto() {
		return produto;
	}

	
	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	
	public Integer getQtPele() {
		return qtPele;
	}

	
	public void setQtPele(Integer qtPele) {
		this.qtPele = qtPele;
	}

	
	public TipoNota getTipoNota() {
		return tipoNota;
	}

	
	public void setTipoNota(TipoNota tipoNota) {
		this.tipoNota = tipoNota;
	}

	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	
	public Double getVlPago() {
		return vlPago;
	}

	
	public void setVlPago(Double vlPago) {
		this.vlPago = vlPago;
	}

	
	public Double getVlPeso() {
		return vlPeso;
	}

	
	public void setVlPeso(Double vlPeso) {
		this.vlPeso = vlPeso;
	}
	

	/**
	 * Draws only on the class name and the id, so changing the id while the object is held in a
	 * hash-based collection strands it under its old hash.
	 */
	public int hashCode(){
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idLogQuebraPesoEndosso);
	}	
	
	/**
	 * Distinct instances match only on equal non-null ids. For example, ids 12 and 12 give true,
	 * while two entries with null ids give false even when all other fields match.
	 */
	public boolean equals(Object o){
		if( this == o )
			return true;
		if(o==null)
			return false;
		if( !(o instanceof LogQuebraPesoEndosso))
			return false;
		
		LogQuebraPesoEndosso castedObj = (LogQuebraPesoEndosso)o;
		if(this.idLogQuebraPesoEndosso!=null && castedObj.getIdLogQuebraPesoEndosso()!=null){
			return this.idLogQuebraPesoEndosso.equals(castedObj.getIdLogQuebraPesoEndosso());
		}
		// Reached when either id is null.
		return false;
	}

	
	/**
	 * Prints the id, supplier note number and series, both days, the count, weight, amount paid
	 * and stamps. It leaves out the parent, the Pessoa references, the product, note type,
	 * ItemNatureza, the financial event, payment condition and type, and the installment list.
	 */
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("[LogQuebraPeso:");
		buffer.append(" idLogQuebraPesoEndosso:");
		buffer.append(this.idLogQuebraPesoEndosso);
		buffer.append(" nrNotaFiscalFornecedor: ");
		buffer.append(this.getNrNotaFiscalFornecedor());
		buffer.append(" nrSerieFornecedor: ");
		buffer.append(this.getNrSerieFornecedor());
		buffer.append(" dtEmissao: ");
		buffer.append(this.getDtEmissao());
		buffer.append(" dtRecebimento: ");
		buffer.append(this.getDtRecebimento());
		buffer.append(" qtPeles: ");
		buffer.append(this.getQtPele());
		buffer.append(" vlPeso: ");
		buffer.append(this.getVlPeso());
		buffer.append(" vlPago: ");
		buffer.append(this.getVlPago());
		buffer.append(" usuarioStamp: ");
		buffer.append(this.getUsuarioStamp());
		buffer.append(" dataStamp: ");
		buffer.append(this.getDataStamp());
		buffer.append("]");
		return buffer.toString();
	}


	
	public List<LogQuebraPesoEndossoParcela> getLogQuebrasPesosEndossosParcelas() {
		return logQuebrasPesosEndossosParcelas;
	}

	
	/**
	 * Keeps the given list itself rather than a copy, so the caller and this entry share later
	 * changes to it.
	 */
	public void setLogQuebrasPesosEndossosParcelas(
			List<LogQuebraPesoEndossoParcela> logQuebrasPesosEndossosParcelas) {
		this.logQuebrasPesosEndossosParcelas = logQuebrasPesosEndossosParcelas;
	}

}

/*
 * Represents one supplier's entry in a quotation batch: freight, insurance, discount and total
 * values plus carrier, payment and freight settings. Every setter fires a property change through
 * one shared PropertyChangeSupport. Besides its own plain values it can hold a list of
 * LoteCotacaoFornIdx entries, one per economic index. getVlFreteIndexador, getVlTotalIndexador and
 * getVlSeguroIndexador look up the entry for a given IndiceEconomico through getIndexador, which
 * runs a JXPath query over this bean, and return that entry's value. Equality and hashing depend
 * only on idLoteCotacaoForn.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;

public class LoteCotacaoForn implements Serializable {

	private List<CotacaoFornecedor> cotacaoFornecedorVencedora;
	private List<CotacaoFornecedor> cotacoesFornecedores;
	private List<OutroFornecedor> outroFornecedor;
	private Integer idLoteCotacaoForn;
	private Pessoa fornecedor;
	private Pessoa transportadora;
	private LoteCotacao loteCotacao;
	private CondicaoPagamento condicaoPagamento;
	private TipoFrete tipoFrete;
	private IndiceEconomico indiceEconomico;
	private Boolean selecao;

	/**
	 * These are the entry's own values. The values for a specific economic index are kept on the
	 * LoteCotacaoFornIdx entries and read through the *Indexador methods.
	 */
	private Double peFrete;
	private Double peICMS;
	private Double peDesconto;
	private Double vlFrete;
	private Double vlSeguro;
	private Double vlDespesasAcessorias;
	private Double vlTotal;

	private String dmTipoMoeda;
	private String usuarioStamp;

	private Date dataStamp;

	/**
	 * Unlike the three lists set up in the initializer, this list starts as null. getIndexador
	 * handles that case by returning null.
	 */
	private List<LoteCotacaoFornIdx> lotesCotacoesFornIdx;

	{
		cotacaoFornecedorVencedora = new ArrayList<CotacaoFornecedor>();
		cotacoesFornecedores = new ArrayList<CotacaoFornecedor>();
		outroFornecedor = new ArrayList<OutroFornecedor>();
	}

	/**
	 * Every setter below fires through this one instance, so listeners added with
	 * addPropertyChangeListener see all field changes.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public List<CotacaoFornecedor> getCotacoesFornecedores() {
		return cotacoesFornecedores;
	}

	/**
	 * The old and new references are compared. Passing the same list back fires no event, and
	 * lists returned by the getters are live, so editing them in place notifies no listener.
	 */
	public void setCotacoesFornecedores(
			List<CotacaoFornecedor> cotacoesFornecedores) {
		List<CotacaoFornecedor> oldValue = this.cotacoesFornecedores;
		this.cotacoesFornecedores = cotacoesFornecedores;
		this.changeSupport.firePropertyChange("cotacoesFornecedores", oldValue,
				this.cotacoesFornecedores);
	}

	public List<CotacaoFornecedor> getCotacaoFornecedorVencedora() {
		return cotacaoFornecedorVencedora;
	}

	public void setCotacaoFornecedorVencedora(
			List<CotacaoFornecedor> cotacaoFornecedorVencedora) {
		List<CotacaoFornecedor> oldValue = this.cotacaoFornecedorVencedora;
		this.cotacaoFornecedorVencedora = cotacaoFornecedorVencedora;
		this.changeSupport.firePropertyChange("cotacaoFornecedorVencedora",
				oldValue, this.cotacaoFornecedorVencedora);
	}

	public List<OutroFornecedor> getOutroFornecedor() {
		return outroFornecedor;
	}

	public void setOutroFornecedor(List<OutroFornecedor> outroFornecedor) {
		List<OutroFornecedor> oldValue = this.outroFornecedor;
		this.outroFornecedor = outroFornecedor;
		this.changeSupport.firePropertyChange("outroFornecedor", oldValue,
				this.outroFornecedor);
	}

	public CondicaoPagamento getCondicaoPagamento() {
		return condicaoPagamento;
	}

	public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
		CondicaoPagamento oldValue = this.condicaoPagamento;
		this.condicaoPagamento = condicaoPagamento;
		this.changeSupport.firePropertyChange("condicaoPagamento", oldValue,
				condicaoPagamento);
	}

	public LoteCotacao getLoteCotacao() {
		return loteCotacao;
	}

	public void setLoteCotacao(LoteCotacao loteCotacao) {
		LoteCotacao oldValue = this.loteCotacao;
		this.loteCotacao = loteCotacao;
		this.changeSupport.firePropertyChange("loteCotacao", oldValue,
				loteCotacao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Pessoa oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		this.changeSupport.firePropertyChange("fornecedor", oldValue,
				fornecedor);
	}

	public Integer getIdLoteCotacaoForn() {
		return idLoteCotacaoForn;
	}

	public void setIdLoteCotacaoForn(Integer idLoteCotacaoForn) {
		Integer oldValue = this.idLoteCotacaoForn;
		this.idLoteCotacaoForn = idLoteCotacaoForn;
		this.changeSupport.firePropertyChange("idLoteCotacaoForn", oldValue,
				idLoteCotacaoForn);
	}

	public Double getPeFrete() {
		return peFrete;
	}

	public void setPeFrete(Double peFrete) {
		Double oldValue = this.peFrete;
		this.peFrete = peFrete;
		this.changeSupport.firePropertyChange("peFrete", oldValue, peFrete);
	}

	public Double getPeICMS() {
		return peICMS;
	}

	public void setPeICMS(Double peICMS) {
		Double oldValue = this.peICMS;
		this.peICMS = peICMS;
		this.changeSupport.firePropertyChange("peICMS", oldValue, peICMS);
	}

	public Double getPeDesconto() {
		return peDesconto;
	}

	public void setPeDesconto(Double peDesconto) {
		Double oldValue = this.peDesconto;
		this.peDesconto = peDesconto;
		this.changeSupport.firePropertyChange("peDesconto", oldValue,
				peDesconto);
	}

	public TipoFrete getTipoFrete() {
		return tipoFrete;
	}

	public void setTipoFrete(TipoFrete tipoFrete) {
		TipoFrete oldValue = this.tipoFrete;
		this.tipoFrete = tipoFrete;
		this.changeSupport.firePropertyChange("tipoFrete", oldValue, tipoFrete);
	}

	public Pessoa getTransportadora() {
		return transportadora;
	}

	public void setTransportadora(Pessoa transportadora) {
		Pessoa oldValue = this.transportadora;
		this.transportadora = transportadora;
		this.changeSupport.firePropertyChange("transportadora", oldValue,
				transportadora);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	public String getDmTipoMoeda() {
		return dmTipoMoeda;
	}

	public void setDmTipoMoeda(String dmTipoMoeda) {
		String oldValue = this.dmTipoMoeda;
		this.dmTipoMoeda = dmTipoMoeda;
		this.changeSupport.firePropertyChange("dmTipoMoeda", oldValue,
				dmTipoMoeda);
	}

	public Double getVlDespesasAcessorias() {
		return vlDespesasAcessorias;
	}

	public void setVlDespesasAcessorias(Double vlDespesasAcessorias) {
		Double oldValue = this.vlDespesasAcessorias;
		this.vlDespesasAcessorias = vlDespesasAcessorias;
		this.changeSupport.firePropertyChange("vlDespesasAcessorias", oldValue,
				vlDespesasAcessorias);
	}

	public Double getVlFrete() {
		return vlFrete;
	}

	/**
	 * Retorna o valor do frete para o indexador informado.
	 * @param indice {@link IndiceEconomico}
	 * @return Double contendo o valor do frete ou {@code null} caso o indice seja {@code null} ou 
	 * caso não haja um indexador com o valor indice informado.
	 */
	public Double getVlFreteIndexador(IndiceEconomico indice) {
		// A null index returns null before any lookup, so getIndexador is never asked to match
		// against null from here.
		if (indice == null) {
			return null;
		}
		// Suppose the list holds entries for indices A and B. Passing B returns B's entry and its
		// vlFrete. Passing an index with no entry, or calling with a null or empty list, gives
		// null.
		LoteCotacaoFornIdx indexador = getIndexador(indice);

		return (indexador == null) ? null : indexador.getVlFrete();
	}

	/**
	 * Finds the LoteCotacaoFornIdx whose parametroIndexador/indiceEconomico path matches the given
	 * index. The three *Indexador getters use it and differ only in which value they read from the
	 * result.
	 */
	public LoteCotacaoFornIdx getIndexador(IndiceEconomico indice) {
		// When there is nothing to search, this returns early without building a JXPath context.
		if ((lotesCotacoesFornIdx == null)
				|| (lotesCotacoesFornIdx.size() == 0)) {
			return null;
		}
		// The context is rooted at this bean, so the path's first step resolves through
		// getLotesCotacoesFornIdx.
		JXPathContext context = JXPathContext.newContext(this);
		// Binds the argument to $indice in the query's predicate. A new context is built on each
		// call, so the binding does not carry over between lookups.
		context.getVariables().declareVariable("indice", indice);
		context.setLenient(true);
		// getValue returns the first entry that matches. If several share an index, only the first
		// is used. When nothing matches, the lenient context makes getValue return null.
		LoteCotacaoFornIdx indexador = (LoteCotacaoFornIdx) context
				.getValue("lotesCotacoesFornIdx[parametroIndexador/indiceEconomico = $indice]");
		return indexador;
	}

	public void setVlFrete(Double vlFrete) {
		Double oldValue = this.vlFrete;
		this.vlFrete = vlFrete;
		this.changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	/**
	 * Retorna o valor total para o indexador informado
	 * @param indice {@link IndiceEconomico}
	 * @return Double contendo o valor total ou {@code null} caso o indice seja {@code null} ou 
	 * caso nao haja um indexador com o valor indice informado
	 */
	public Double getVlTotalIndexador(IndiceEconomico indice) {
		// Same lookup as getVlFreteIndexador, but it reads vlTotal from the matched entry. It
		// returns null for a null index or when no entry matches.
		if (indice == null) {
			return null;
		}
		LoteCotacaoFornIdx indexador = getIndexador(indice);
		return (indexador == null) ? null : indexador.getVlTotal();
	}

	public void setVlTotal(Double vlTotal) {
		Double oldValue = this.vlTotal;
		this.vlTotal = vlTotal;
		this.changeSupport.firePropertyChange("vlTotal", oldValue, vlTotal);
	}

	public Double getVlSeguro() {
		return vlSeguro;
	}

	/**
	 * Retorna o valor de seguro para o indexador informado
	 * @param indice {@link IndiceEconomico}
	 * @return Double contendo o valor de seguro ou {@code null} caso o indice 
	 * seja {@code null} ou caso nao haja um indexador com o valor indice informado
	 */
	public Double getVlSeguroIndexador(IndiceEconomico indice) {
		// Same lookup again, reading vlSeguro from the matched entry, with the same null results.
		if (indice == null) {
			return null;
		}
		LoteCotacaoFornIdx indexador = getIndexador(indice);
		return (indexador == null) ? null : indexador.getVlSeguro();
	}

	public void setVlSeguro(Double vlSeguro) {
		Double oldValue = this.vlSeguro;
		this.vlSeguro = vlSeguro;
		this.changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
	}

	public Boolean getSelecao() {
		return selecao;
	}

	public void setSelecao(Boolean selecao) {
		Boolean oldValue = this.selecao;
		this.selecao = selecao;
		this.changeSupport.firePropertyChange("selecao", oldValue, selecao);
	}

	public List<LoteCotacaoFornIdx> getLotesCotacoesFornIdx() {
		return lotesCotacoesFornIdx;
	}

	/**
	 * Replacing this list changes the results of every later *Indexador call, because getIndexador
	 * queries the list currently stored in this field.
	 */
	public void setLotesCotacoesFornIdx(
			List<LoteCotacaoFornIdx> lotesCotacoesFornIdx) {
		List<LoteCotacaoFornIdx> oldValue = this.lotesCotacoesFornIdx;
		this.lotesCotacoesFornIdx = lotesCotacoesFornIdx;
		this.changeSupport.firePropertyChange("lotesCotacoesFornIdx",
				oldValue, lotesCotacoesFornIdx);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		this.changeSupport.firePropertyChange("indiceEconomico", oldValue,
				indiceEconomico);
	}

	/**
	 * Distinct instances are equal only when both ids are non-null and equal. Entries whose ids
	 * are still null never equal any object but themselves.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof com.belrifen.antara.materiais.compras.domain.LoteCotacaoForn))
			return false;
		com.belrifen.antara.materiais.compras.domain.LoteCotacaoForn castedObj = (com.belrifen.antara.materiais.compras.domain.LoteCotacaoForn) o;
		if ((this.idLoteCotacaoForn != null)
				&& (castedObj.getIdLoteCotacaoForn() != null)) {
			return this.idLoteCotacaoForn.equals(castedObj.getIdLoteCotacaoForn());
		} else
			return false;
	}

	/**
	 * Prints the id and the plain monetary and percentage fields only. Related objects and lists
	 * are left out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[LoteCotacaoForn:");
		buffer.append(" idLoteCotacaoForn: ");
		buffer.append(idLoteCotacaoForn);
		buffer.append(" vlFrete: ");
		buffer.append(vlFrete);
		buffer.append(" peFrete: ");
		buffer.append(peFrete);
		buffer.append(" vlSeguro: ");
		buffer.append(vlSeguro);
		buffer.append(" vlDespesasAcessorias: ");
		buffer.append(vlDespesasAcessorias);
		buffer.append(" vlTotal: ");
		buffer.append(vlTotal);
		buffer.append(" peICMS: ");
		buffer.append(peICMS);
		buffer.append(" peDesconto: ");
		buffer.append(peDesconto);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Uses only the class name and idLoteCotacaoForn, matching equals. Setting the id after the
	 * entry has been put into a hash-based collection changes its hash.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),
				this.idLoteCotacaoForn);
	}

}

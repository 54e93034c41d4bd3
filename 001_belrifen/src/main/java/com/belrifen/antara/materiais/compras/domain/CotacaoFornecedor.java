/*
 * Holds one supplier's reply to a purchase quotation: prices, freight, insurance, tax percentages,
 * payment terms, carrier, delivery schedule and per-index values. Each setX method except
 * setDmSelecionadaWithouFireChange records the old value and fires a property change through the
 * shared changeSupport, so registered listeners see every such edit; the delivery list created by
 * its getter and the index entries added by addCotacaoFornecedorIdx arrive without events. Indexed
 * values are looked up by economic index through getIndexador (JXPath) or getCotacaoFornecedorIdx
 * (stream), and getVlTotalIndexador multiplies the indexed unit price by the parent quotation's
 * quantity. The selected and winning flags hold "S" and are kept in step by setDmSelecionada,
 * while equals and hashCode rest only on idCotacaoFornecedor.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.apache.commons.jxpath.JXPathContext;
import org.joda.time.LocalDate;

/**
 * Implements CheckTableInterface, whose getDmSelecionada and setDmSelecionada are overridden
 * below, so the selection flag this class keeps is the one that interface reads and writes.
 */
public class CotacaoFornecedor implements Serializable, CheckTableInterface {
	
	/**
	 * Created on demand by getEntregasCotacoes, so code going through that getter never sees null
	 * here.
	 */
	private List<EntregaCotacao> entregasCotacoes;
	
	private Integer idCotacaoFornecedor;
	private Date dataStamp;
	private Cotacao cotacao;
	private CondicaoPagamento condicaoPagamento;
	private Pessoa fornecedor;
	private Pessoa transportadora;
	private TipoFrete tipoFrete;
	private LoteCotacaoForn loteCotacaoForn;
	private Integer sqCotacaoFornecedor;
	private LocalDate dtCotacao;
	private Double vlUnitario;
	private Double vlFrete;
	private Double peFrete;
	private Double vlSeguro;
	private Double vlDespesasAcessorias;
	private Double vlIndEconomico;
	private Double peICMS;
	private Double peIPI;
	private String dmVencedora;
	private String nmContato;
	private String txFornecedor;
	private String txObservacao;
	private String dmLancamentoEfetivado;
	private Integer usuaIdLancamentoEfetivado;
	private String usuarioStamp;
	private String dmSelecionada;
	private String codFornecedorProduto;
    /**
     * Stays null until setCotacoesFornecedoresIdx or addCotacaoFornecedorIdx runs; getIndexador
     * checks for that, getCotacaoFornecedorIdx does not.
     */
    private List<CotacaoFornecedorIdx> cotacoesFornecedoresIdx;
	
	/**
	 * Built with this bean as the event source, so every listener receives events whose source is
	 * this CotacaoFornecedor.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added here is told of changes made through the firing setters below; changes made
	 * by mutating a returned list directly, or by the methods that bypass firing, reach it with no
	 * event.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return the entregasCotacoes
	 */
	public List<EntregaCotacao> getEntregasCotacoes() {
		
		// The lazily created list is stored in the field and returned live, so callers may add to
		// it directly; creating it fires no entregasCotacoes event.
		return (entregasCotacoes != null) ?
				entregasCotacoes :
				(entregasCotacoes = new ArrayList<EntregaCotacao>());
	}

	/**
	 * @param entregasCotacoes the entregasCotacoes to set
	 */
	public void setEntregasCotacoes(List<EntregaCotacao> entregasCotacoes) {
		List<EntregaCotacao> oldValue = this.entregasCotacoes;
		this.entregasCotacoes = entregasCotacoes;
		// PropertyChangeSupport fires nothing when old and new values are equal and non-null, so
		// passing back the same list reference produces no event even if its contents changed.
		changeSupport.firePropertyChange(
				"entregasCotacoes",
				oldValue,
				this.entregasCotacoes);
	}

	public CondicaoPagamento getCondicaoPagamento() {

		return condicaoPagamento;
	}

	public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {

		CondicaoPagamento oldValue = this.condicaoPagamento;
		this.condicaoPagamento = condicaoPagamento;
		changeSupport.firePropertyChange(
				"condicaoPagamento",
				oldValue,
				condicaoPagamento);
	}

	public Cotacao getCotacao() {

		return cotacao;
	}

	public void setCotacao(Cotacao cotacao) {

		Cotacao oldValue = this.cotacao;
		this.cotacao = cotacao;
		changeSupport.firePropertyChange(
				"cotacao",
				oldValue,
				cotacao);
	}

	public Date getDataStamp() {

		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {

		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange(
				"dataStamp",
				oldValue,
				dataStamp);
	}

	public String getDmLancamentoEfetivado() {

		return dmLancamentoEfetivado;
	}

	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {

		String oldValue = this.dmLancamentoEfetivado;
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
		changeSupport.firePropertyChange(
				"dmLancamentoEfetivado",
				oldValue,
				dmLancamentoEfetivado);
	}

	public String getDmVencedora() {

		return dmVencedora;
	}

	public void setDmVencedora(String dmVencedora) {

		String oldValue = this.dmVencedora;
		this.dmVencedora = dmVencedora;
		changeSupport.firePropertyChange(
				"dmVencedora",
				oldValue,
				dmVencedora);
	}

	public LocalDate getDtCotacao() {

		return dtCotacao;
	}

	public void setDtCotacao(LocalDate dtCotacao) {

		LocalDate oldValue = this.dtCotacao;
		this.dtCotacao = dtCotacao;
		changeSupport.firePropertyChange(
				"dtCotacao",
				oldValue,
				dtCotacao);
	}

	public Pessoa getFornecedor() {

		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {

		Pessoa oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange(
				"fornecedor",
				oldValue,
				fornecedor);
	}

	public Integer getIdCotacaoFornecedor() {

		return idCotacaoFornecedor;
	}

	public void setIdCotacaoFornecedor(Integer idCotacaoFornecedor) {

		Integer oldValue = this.idCotacaoFornecedor;
		this.idCotacaoFornecedor = idCotacaoFornecedor;
		changeSupport.firePropertyChange(
				"idCotacaoFornecedor",
				oldValue,
				idCotacaoFornecedor);
	}

	public String getNmContato() {

		return nmContato;
	}

	public void setNmContato(String nmContato) {

		String oldValue = this.nmContato;
		this.nmContato = nmContato;
		changeSupport.firePropertyChange(
				"nmContato",
				oldValue,
				nmContato);
	}

	public Double getPeFrete() {

		return peFrete;
	}

	public void setPeFrete(Double peFrete) {

		Double oldValue = this.peFrete;
		this.peFrete = peFrete;
		changeSupport.firePropertyChange(
				"peFrete",
				oldValue,
				peFrete);
	}

	public Double getPeICMS() {

		return peICMS;
	}

	public void setPeICMS(Double peICMS) {

		Double oldValue = this.peICMS;
		this.peICMS = peICMS;
		changeSupport.firePropertyChange(
				"peICMS",
				oldValue,
				peICMS);
	}

	public Double getPeIPI() {

		return peIPI;
	}

	public void setPeIPI(Double peIPI) {

		Double oldValue = this.peIPI;
		this.peIPI = peIPI;
		changeSupport.firePropertyChange(
				"peIPI",
				oldValue,
				peIPI);
	}

	public Integer getSqCotacaoFornecedor() {

		return sqCotacaoFornecedor;
	}

	public void setSqCotacaoFornecedor(Integer sqCotacaoFornecedor) {

		Integer oldValue = this.sqCotacaoFornecedor;
		this.sqCotacaoFornecedor = sqCotacaoFornecedor;
		changeSupport.firePropertyChange(
				"sqCotacaoFornecedor",
				oldValue,
				sqCotacaoFornecedor);
	}

	public TipoFrete getTipoFrete() {

		return tipoFrete;
	}

	public void setTipoFrete(TipoFrete tipoFrete) {

		TipoFrete oldValue = this.tipoFrete;
		this.tipoFrete = tipoFrete;
		changeSupport.firePropertyChange(
				"tipoFrete",
				oldValue,
				tipoFrete);
	}

	public LoteCotacaoForn getLoteCotacaoForn () {

		return loteCotacaoForn;
	}

	public void setLoteCotacaoForn (LoteCotacaoForn loteCotacaoForn) {

		LoteCotacaoForn oldValue = this.loteCotacaoForn;
		this.loteCotacaoForn = loteCotacaoForn;
		changeSupport.firePropertyChange(
				"loteCotacaoForn",
				oldValue,
				loteCotacaoForn);
	}

	public Pessoa getTransportadora() {

		return transportadora;
	}

	public void setTransportadora(Pessoa transportadora) {

		Pessoa oldValue = this.transportadora;
		this.transportadora = transportadora;
		changeSupport.firePropertyChange(
				"transportadora",
				oldValue,
				transportadora);
	}

	public String getTxFornecedor() {

		return txFornecedor;
	}

	public void setTxFornecedor(String txFornecedor) {

		String oldValue = this.txFornecedor;
		this.txFornecedor = txFornecedor;
		changeSupport.firePropertyChange(
				"txFornecedor",
				oldValue,
				txFornecedor);
	}

	public String getTxObservacao() {

		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {

		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange(
				"txObservacao",
				oldValue,
				txObservacao);
	}

	public Integer getUsuaIdLancamentoEfetivado() {

		return usuaIdLancamentoEfetivado;
	}

	public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado) {

		Integer oldValue = this.usuaIdLancamentoEfetivado;
		this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
		changeSupport.firePropertyChange(
				"usuaIdLancamentoEfetivado",
				oldValue,
				usuaIdLancamentoEfetivado);
	}

	public String getUsuarioStamp() {

		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {

		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange(
				"usuarioStamp",
				oldValue,
				usuarioStamp);
	}

	public Double getVlDespesasAcessorias() {
		return vlDespesasAcessorias;
	}
	
	/**
	 * Returns null both when no index entry matches the given index and when the matching entry
	 * itself holds a null value; callers cannot tell the two apart.
	 */
	public Double getVlDespesasAcessoriasIndexador(IndiceEconomico indice) {
		
		CotacaoFornecedorIdx indexador = getIndexador(indice);
		
		
		return indexador == null ? null : indexador.getVlDespesasAcessorias();

	}


	public void setVlDespesasAcessorias(Double vlDespesasAcessorias) {

		Double oldValue = this.vlDespesasAcessorias;
		this.vlDespesasAcessorias = vlDespesasAcessorias;
		changeSupport.firePropertyChange(
				"vlDespesasAcessorias",
				oldValue,
				vlDespesasAcessorias);
	}

	public Double getVlFrete() {
		return vlFrete;
	}

	public void setVlFrete(Double vlFrete) {

		// Example: with vlFrete already 10.0, calling setVlFrete(10.0) fires nothing because the
		// two Doubles are equal, while setVlFrete(12.0) fires one event carrying 10.0 and 12.0.
		Double oldValue = this.vlFrete;
		this.vlFrete = vlFrete;
		changeSupport.firePropertyChange(
				"vlFrete",
				oldValue,
				vlFrete);
	}

	public Double getVlIndEconomico() {

		return vlIndEconomico;
	}

	public void setVlIndEconomico(Double vlIndEconomico) {

		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange(
				"vlIndEconomico",
				oldValue,
				vlIndEconomico);
	}

	public Double getVlSeguro() {

		return vlSeguro;
	}

	public void setVlSeguro(Double vlSeguro) {

		Double oldValue = this.vlSeguro;
		this.vlSeguro = vlSeguro;
		changeSupport.firePropertyChange(
				"vlSeguro",
				oldValue,
				vlSeguro);
	}

	public Double getVlUnitario() {

		return vlUnitario;
	}
	
	/**
	 * Delegates the match to getIndexador, so the result follows the same JXPath rule and is null
	 * when the list is null, empty or has no entry for this index.
	 */
	public Double getVlUnitarioIndexador(IndiceEconomico indice) {
		
		CotacaoFornecedorIdx indexador = getIndexador(indice);
		
		return indexador == null ? null : indexador.getVlUnitario();
	}

	public void setVlUnitario(Double vlUnitario) {

		Double oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		changeSupport.firePropertyChange(
				"vlUnitario",
				oldValue,
				vlUnitario);
	}

	public List<CotacaoFornecedorIdx> getCotacoesFornecedoresIdx() {
		
		// Returns the field itself, which may be null; unlike getEntregasCotacoes it creates
		// nothing.
		return cotacoesFornecedoresIdx;
	}

	public void setCotacoesFornecedoresIdx(List<CotacaoFornecedorIdx> cotacoesFornecedoresIdx) {
		
		List<CotacaoFornecedorIdx> oldValue = this.cotacoesFornecedoresIdx;
		this.cotacoesFornecedoresIdx = cotacoesFornecedoresIdx;
		changeSupport.firePropertyChange(
				"cotacoesFornecedoresIdx",
				oldValue,
				cotacoesFornecedoresIdx);
	}

	@Override
	public String getDmSelecionada() {

		return dmSelecionada;
	}
	
	public boolean isSelecionada() {

		// Only the exact string "S" counts; null, "N" or a lowercase "s" all give false.
		return "S".equals(getDmSelecionada());
	}

	@Override
	public void setDmSelecionada(String dmSelecionada) {

		String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange(
				"dmSelecionada",
				oldValue,
				dmSelecionada);
		// Mirrors the selection into dmVencedora, which fires its own second event; the
		// dmSelecionada event goes out first, so its listeners still see the previous dmVencedora
		// value.
		setDmVencedora(dmSelecionada);
	}
	
	/*
	 * Define a variavel 'dmSelecionada' com o valor informado e não da um firePropertyChange
	 */
	public void setDmSelecionadaWithouFireChange(String dmSelecionada) {
		
		// Also leaves dmVencedora untouched, so after this call isSelecionada and isVencedora can
		// report different answers.
		this.dmSelecionada = dmSelecionada;
	}
	
	public CotacaoFornecedorIdx getIndexador(IndiceEconomico indice) {
		
		// Both a null list and an empty one give null before any JXPath context is built.
		if (cotacoesFornecedoresIdx == null ||
				cotacoesFornecedoresIdx.size() == 0) return null;
		
		// The context is rooted at this bean, so the path below reaches the list through
		// getCotacoesFornecedoresIdx and each entry's parametroIndexador and indiceEconomico
		// through their getters.
		JXPathContext context = JXPathContext.newContext(this);
		
		// Binds the argument as the variable $indice, which the path expression compares against
		// each entry.
		context.getVariables().declareVariable("indice", indice);
		context.setLenient(true);
		
		// Picks the entry whose parametroIndexador/indiceEconomico equals the given index,
		// evaluated by JXPath against this bean's cotacoesFornecedoresIdx property. With no match
		// the lenient context returns null.
		CotacaoFornecedorIdx indexador = (CotacaoFornecedorIdx) context.getValue("cotacoesFornecedoresIdx[parametroIndexador/indiceEconomico = $indice]");
		return indexador;
	}
		
	public LocalDate getMenorDataEntrega() {
		
		LocalDate result = null;
		
		for (EntregaCotacao entregaCotacao : getEntregasCotacoes()) {
			
			// The first entry seeds the result and later ones replace it only when strictly
			// earlier, so ties keep the earlier entry; with delivery days 10, 5 and 20 the loop
			// yields 10, then 5, and keeps 5. An empty list returns null.
			if (result == null || entregaCotacao.getDtEntrega().isBefore(result)) {
				
				result = entregaCotacao.getDtEntrega();
			}
		}
		return result;
	}
	
    public boolean equals(Object o) {
    

        // Same reference is equal even when both ids are null, which the id check below would
        // otherwise reject.
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }
        

        if (!(o instanceof CotacaoFornecedor)) {
            return false;
        }
        

        CotacaoFornecedor castedObj = (CotacaoFornecedor) o;
        

        // An instance with no id equals nothing but itself, so two unsaved quotations with
        // identical data still compare unequal.
        if (this.idCotacaoFornecedor == null || castedObj.getIdCotacaoFornecedor() == null) {
            return false;
        } else {

            return this.idCotacaoFornecedor.equals(castedObj.getIdCotacaoFornecedor());
            
        }
    }
    
     public String toString() {

         
          // Only scalar fields are printed; the linked quotation, supplier, carrier, payment terms
          // and both lists are left out, so printing does not walk into related objects.
          StringBuffer buffer = new StringBuffer();
          
          buffer.append("[CotacaoForncedor:");
          buffer.append(" idCotacaoFornecedor: ");
          buffer.append(this.idCotacaoFornecedor);          
          buffer.append(" sqCotacaoFornecedor: ");
          buffer.append(this.sqCotacaoFornecedor);
          buffer.append(" vlUnitario: ");
          buffer.append(this.vlUnitario);
          buffer.append(" vlFrete: ");
          buffer.append(this.vlFrete);
          buffer.append(" peFrete: ");
          buffer.append(this.peFrete);
          buffer.append(" vlSeguro: ");
          buffer.append(this.vlSeguro);
          buffer.append(" vlDespesasAcessorias: ");
          buffer.append(this.vlDespesasAcessorias);
          buffer.append(" vlIndEconomico: ");
          buffer.append(this.vlIndEconomico);
          buffer.append(" peICMS: ");
          buffer.append(this.peICMS);
          buffer.append(" peIPI: ");
          buffer.append(this.peIPI);
          buffer.append(" dmVencedora: ");
          buffer.append(this.dmVencedora);
          buffer.append(" nmContato: ");
          buffer.append(this.nmContato);
          buffer.append(" txFornecedor: ");
          buffer.append(this.txFornecedor);
          buffer.append(" txObservacao: ");
          buffer.append(this.txObservacao);
          buffer.append(" dmLancamentoEfetivado: ");
          buffer.append(this.dmLancamentoEfetivado);
          buffer.append(" usuaIdLancamentoEfetivado: ");
          buffer.append(this.usuaIdLancamentoEfetivado);
          buffer.append(" usuarioStamp: ");
          buffer.append(this.usuarioStamp);
          buffer.append("]");

          return buffer.toString();
    }
    
    public int hashCode() {
    	
    	// Built from the class name and the id alone, which keeps it consistent with equals: two
    	// equal instances share an id and therefore a hash.
    	return BeanUtils.calculateHashcode(getClass().getName(), this.idCotacaoFornecedor);
    }

	public Double getVlTotalIndexador(IndiceEconomico indiceEconomico) {

		try {
			
			Double vlUnitario = getVlUnitarioIndexador(indiceEconomico);
			// If no quotation is linked, getCotacao() returns null and this line throws, which the
			// catch below turns into a null total.
			Double quantidade = getCotacao().getQtCotacao();
			
			// The unit price from the matching index entry and the quotation quantity are the two
			// factors handed to DecimalUtil.multiplicar, whose result is returned unchanged.
			Double total = DecimalUtil.multiplicar(2, new Number[]{vlUnitario, quantidade});
			
			return total;
			
		} catch (Exception ex) {
			
			// Any exception from the index lookup, the quotation access or the multiplication ends
			// here as null, so a null total can mean missing data or a failure.
			return null;
		}
	}
	
	/**
	 * Like getIndexador, this yields null when nothing matches, but it walks the list with a stream.
	 * It needs the list to be non-null and each entry to have a parametroIndexador with an
	 * indiceEconomico, because equals is called on that value.
	 */
	public CotacaoFornecedorIdx getCotacaoFornecedorIdx(IndiceEconomico indiceEconomico) {
		
		Optional<CotacaoFornecedorIdx> findFirst = getCotacoesFornecedoresIdx()
			.stream()
			.filter( idx -> idx.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico))
			.findFirst();
		
		if (findFirst.isPresent()) {
			
			return findFirst.get();
		}
		
		return null;
	}
	
	/**
	 * Unlike setCotacoesFornecedoresIdx this fires no property change, and it does not check for
	 * an entry with the same index already being present.
	 */
	public void addCotacaoFornecedorIdx(CotacaoFornecedorIdx cotacaoFornecedorIdx) {
		
		if (cotacoesFornecedoresIdx == null) {
			
			// Created on first add, so adding works even when the list was never set.
			cotacoesFornecedoresIdx = new ArrayList<>();
		}
		
		// The back-reference is set before the entry joins the list, so any entry reachable
		// through the list already points to this quotation.
		cotacaoFornecedorIdx.setCotacaoFornecedor(this);
		
		cotacoesFornecedoresIdx.add(cotacaoFornecedorIdx);
	}

	public boolean isVencedora() {
		
		// Reads the field directly, while isSelecionada goes through getDmSelecionada.
		return "S".equals(dmVencedora);
	}

	public String getCodFornecedorProduto() {
		
		return codFornecedorProduto;
	}

	public void setCodFornecedorProduto(String codFornecedorProduto) {
		
		// Typed as Object because firePropertyChange takes Object values; the event carries the
		// old and new strings.
		Object oldValue = this.codFornecedorProduto;
		this.codFornecedorProduto = codFornecedorProduto;
		changeSupport.firePropertyChange(
				"codFornecedorProduto",
				oldValue,
				codFornecedorProduto);
	}
	
    public void reordenarSequenciasEntregas() {
    	
    	// getEntregasCotacoes never returns null, so the check below only has to catch an empty
    	// list.
    	List<EntregaCotacao> entregas = getEntregasCotacoes();
    	
    	if (CollectionsUtil.isEmpty(entregas)){
    		
    		return;
    	}
    	
    	// Sorts the live list held by this bean in place, using EntregaCotacao's own natural
    	// ordering, and fires no property change.
    	Collections.sort(entregas);
    	
    	for (int i = 0; i < entregas.size(); i++) {
    		
    		// Sequence numbers start at 1 and follow the sorted order: three deliveries become 1,
    		// 2 and 3, whatever numbers they carried before.
    		entregas.get(i).setSqEntregaCotacao(i + 1);
    	}
    }
}

/*
 * Holds one item of a PedidoCompra as a JavaBean whose setters each capture the old value, store
 * the new one and fire a property change through the shared changeSupport, so registered listeners
 * see every edit made through them. The item owns child lists of deliveries, movements, quotations
 * and per-index value rows; the add methods create a missing list on demand and point each child
 * back at this item. The balance and total methods walk the delivery list and combine each
 * delivery's quantities through DecimalUtil at a fixed precision, once for the base quantity pair
 * and once for the Ger pair. Index lookups match rows by the id of their IndiceEconomico, and the
 * unit helpers choose between the item's own units and the product's units depending on a
 * ParametroMaterial. Identity rests only on idItemPedidoCompra.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.manutencao.domain.OrdemServicoManutencao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.domain.Money;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Equality and hashing use only idItemPedidoCompra, so an item that has no id yet equals nothing
 * but itself; keep that in mind before putting new items into hash-based collections.
 */
public class ItemPedidoCompra implements Serializable,CheckTableInterface {

	
	private Integer idItemPedidoCompra;
	
	/**
	 * Sequence number of the item; toFormattedString appends it after the order's formatted text.
	 */
	private Integer sqItemPedidoCompra;
	
	private String nmProduto;
	
	/**
	 * Base quantity; qtPedidoGer below is its counterpart, just as the deliveries carry qtPedido
	 * and qtPedidoGer, read separately by the base and Ger balance methods.
	 */
	private Double qtPedido;
	
	private Double qtPedidoGer;
	
	private Double vlUnitario;
	
	private Double vlFrete;
	
	private Double vlSeguro;
	
	private Double vlDespesasAcessorias;
	
	private Double vlUnitarioIndexado;
	
	private Double peFrete;
	
	private Double peIcms;
	
	private Double peIpi;
	
	private Double pePisCofins;
	
	private Double peReducaoIcms;
	
	private Double qtPadrao;	
	
	private String dmSituacao;
	
	private String txObservacao;
	
	private Date dataStamp;
	
	private String usuarioStamp;

	private String dmLancamentoEfetivado;
	
	private Integer usuaIdLancamentoEfetivado;
	
	/**
	 * Flag read by isSelecionado, which treats only the exact value "S" as selected.
	 */
	private String dmSelecionada;
	
	
	
	private Integer nrGrade;
	
	/**
	 * Rows with per-index values, one lookup key per IndiceEconomico id; null until set or until
	 * the first addItemPedidoCompraIdx call creates it.
	 */
	private List<ItemPedidoCompraIdx> itensPedidosComprasIdx;
	
	private List<MovtoPedidoCompra> movtosPedidosCompras;
	
	/**
	 * Every balance and total method iterates this list without a null check, so it must be set
	 * (for example by addEntregaPedidoCompra) before they are called.
	 */
	private List<EntregaPedidoCompra> entregasPedidosCompras;
	
	private List<CotacaoItemPedido> cotacaoItemPedido;
	
	/**
	 * Created lazily by getOrdensProducoes, so callers of the getter never receive null.
	 */
	private List<OrdemProducao> ordensProducoes;
	
	private PedidoCompra pedidoCompra;
	
	private EventoFinanceiro eventoFinanceiro;
	
	private OrdemServicoManutencao ordemServicoManut;
	
	private Produto produto;
	
	private EstruturaGerencial estruturaGerencial;
	
	private UnidadeMedida unidadeMedida;

	private UnidadeMedida unidadeMedidaGer;
	
	private FornecedorProduto fornecedorProduto;
	
	private Embalagem embalagem;
	
	/**
	 * Stored value only: calculaSaldo and the other balance methods return their result and never
	 * write it here, so a caller must set it explicitly to keep it current.
	 */
	private Double qtSaldo;
	
	private Double qtSaldoGerencial;
	
	private Money vlUnitarioTemp;
	
	private IndiceEconomico indiceEconomicoVlUnitarioSugerido;
	
	private ItemNatureza itemNatureza;
	
	/**
	 * Fires events with this item as source; only changes made through setters (or methods calling
	 * them) reach listeners.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public ItemPedidoCompra() {
		super();
	}


	
	/**
	 * Listeners added here receive an event from each setter call, but not from the direct field
	 * assignments in getOrdensProducoes and addMovtoPedidoCompra.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}	
	
	
	

	/**
	 * @return the cotacaoItemPedido
	 */
	public List<CotacaoItemPedido> getCotacaoItemPedido() {
		return cotacaoItemPedido;
	}



	/**
	 * @param cotacaoItemPedido the cotacaoItemPedido to set
	 */
	public void setCotacaoItemPedido(List<CotacaoItemPedido> cotacaoItemPedido) {
		// The old value is read before the assignment so the event carries both;
		// PropertyChangeSupport fires nothing when old and new are equal and non-null, and since
		// List equality compares contents, swapping in a list with the same elements produces no
		// event.
		List<CotacaoItemPedido> oldValue = this.cotacaoItemPedido;
		this.cotacaoItemPedido = cotacaoItemPedido;
		changeSupport.firePropertyChange("cotacaoItemPedido", oldValue, cotacaoItemPedido);
	}



	/**
	 * @return the ordensProducoes
	 */
	public List<OrdemProducao> getOrdensProducoes() {
		// Creates the list on first access by assigning the field directly, so no property change
		// is fired for this initialisation.
		if(null == this.ordensProducoes)
			this.ordensProducoes = new ArrayList<OrdemProducao>();
		
		return ordensProducoes;
	}



	/**
	 * @param ordensProducoes the ordensProducoes to set
	 */
	public void setOrdensProducoes(List<OrdemProducao> ordensProducoes) {
		List<OrdemProducao> oldValue = this.ordensProducoes;
		this.ordensProducoes = ordensProducoes;
		changeSupport.firePropertyChange("ordensProducoes", oldValue, ordensProducoes);
	}



	/**
	 * @return the entregasPedidosCompras
	 */
	public List<EntregaPedidoCompra> getEntregasPedidosCompras() {
		return entregasPedidosCompras;
	}
	
	/**
	 * Sorts the stored list itself, not a copy, so the new order persists and is what
	 * getEntregasPedidosCompras returns afterwards; the list and every entry's
	 * sqEntregaPedidoCompra must be non-null because intValue is called on them.
	 */
	public List<EntregaPedidoCompra> getEntregasPedidosComprasOrdenadasPorSq() {
		
		Collections.sort(entregasPedidosCompras, new Comparator<EntregaPedidoCompra>() {

			@Override
			public int compare(EntregaPedidoCompra o1, EntregaPedidoCompra o2) {
				// Ascending by sequence: entries with sq 3, 1, 2 come out as 1, 2, 3.
				return( o1.getSqEntregaPedidoCompra().intValue() < o2.getSqEntregaPedidoCompra().intValue() ? -1 : 1 );
			}
			
		});
		
		
		
		return entregasPedidosCompras;
	}



	/**
	 * @param entregasPedidosCompras the entregasPedidosCompras to set
	 */
	public void setEntregasPedidosCompras(
			List<EntregaPedidoCompra> entregasPedidosCompras) {
		List<EntregaPedidoCompra> oldValue = this.entregasPedidosCompras;
		this.entregasPedidosCompras = entregasPedidosCompras;
		changeSupport.firePropertyChange("entregasPedidosCompras", oldValue, entregasPedidosCompras);
	}



	/**
	 * @return the movtosPedidosCompras
	 */
	public List<MovtoPedidoCompra> getMovtosPedidosCompras() {
		return movtosPedidosCompras;
	}



	/**
	 * @param movtosPedidosCompras the movtosPedidosCompras to set
	 */
	public void setMovtosPedidosCompras(
			List<MovtoPedidoCompra> movtosPedidosCompras) {
		List<MovtoPedidoCompra> oldValue = this.movtosPedidosCompras;
		this.movtosPedidosCompras = movtosPedidosCompras;
		changeSupport.firePropertyChange("movtosPedidosCompras", oldValue, movtosPedidosCompras);
	}



	/**
	 * @return the estruturaGerencial
	 */
	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}



	/**
	 * @param estruturaGerencial the estruturaGerencial to set
	 */
	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		EstruturaGerencial oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
	}



	/**
	 * @return the eventoFinanceiro
	 */
	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}



	/**
	 * @param eventoFinanceiro the eventoFinanceiro to set
	 */
	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		EventoFinanceiro oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
	}



	/**
	 * @return the ordemServicoManut
	 */
	public OrdemServicoManutencao getOrdemServicoManut() {
		return ordemServicoManut;
	}



	/**
	 * @param ordemServicoManut the ordemServicoManut to set
	 */
	public void setOrdemServicoManut(OrdemServicoManutencao ordemServicoManut) {
		OrdemServicoManutencao oldValue = this.ordemServicoManut;
		this.ordemServicoManut = ordemServicoManut;
		changeSupport.firePropertyChange("ordemServicoManut", oldValue, ordemServicoManut);
	}



	/**
	 * @return the pedidoCompra
	 */
	public PedidoCompra getPedidoCompra() {
		return pedidoCompra;
	}



	/**
	 * @param pedidoCompra the pedidoCompra to set
	 */
	public void setPedidoCompra(PedidoCompra pedidoCompra) {
		PedidoCompra oldValue = this.pedidoCompra;
		this.pedidoCompra = pedidoCompra;
		changeSupport.firePropertyChange("pedidoCompra", oldValue, pedidoCompra);
	}



	/**
	 * @return the produto
	 */
	public Produto getProduto() {
		return produto;
	}



	/**
	 * @param produto the produto to set
	 */
	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}



	/**
	 * @return the unidadeMedida
	 */
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}



	/**
	 * @param unidadeMedida the unidadeMedida to set
	 */
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}
	
	

	/**
	 * @return the unidadeMedidaGer
	 */
	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}



	/**
	 * @param unidadeMedidaGer the unidadeMedidaGer to set
	 */
	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		UnidadeMedida oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}



	/**
	 * @return the fornecedorProduto
	 */
	public FornecedorProduto getFornecedorProduto() {
		return fornecedorProduto;
	}



	/**
	 * @param fornecedorProduto the fornecedorProduto to set
	 */
	public void setFornecedorProduto(FornecedorProduto fornecedorProduto) {
		FornecedorProduto oldValue = this.fornecedorProduto;
		this.fornecedorProduto = fornecedorProduto;
		changeSupport.firePropertyChange("fornecedorProduto", oldValue, fornecedorProduto);
	}



	/**
	 * @return the embalagem
	 */
	public Embalagem getEmbalagem() {
		return embalagem;
	}



	/**
	 * @param embalagem the embalagem to set
	 */
	public void setEmbalagem(Embalagem embalagem) {
		Embalagem oldValue = this.embalagem;
		this.embalagem = embalagem;
		changeSupport.firePropertyChange("embalagem", oldValue, embalagem);
	}



	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}



	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}



	/**
	 * @return the dmLancamentoEfetivado
	 */
	public String getDmLancamentoEfetivado() {
		return dmLancamentoEfetivado;
	}



	/**
	 * @param dmLancamentoEfetivado the dmLancamentoEfetivado to set
	 */
	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
		String oldValue = this.dmLancamentoEfetivado;
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
		changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
	}



	/**
	 * @return the dmSituacao
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}



	/**
	 * @param dmSituacao the dmSituacao to set
	 */
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}



	/**
	 * @return the idItemPedidoCompra
	 */
	public Integer getIdItemPedidoCompra() {
		return idItemPedidoCompra;
	}



	/**
	 * @param idItemPedidoCompra the idItemPedidoCompra to set
	 */
	public void setIdItemPedidoCompra(Integer idItemPedidoCompra) {
		Integer oldValue = this.idItemPedidoCompra;
		this.idItemPedidoCompra = idItemPedidoCompra;
		changeSupport.firePropertyChange("idItemPedidoCompra", oldValue, idItemPedidoCompra);
	}



	/**
	 * @return the nmProduto
	 */
	public String getNmProduto() {
		return nmProduto;
	}



	/**
	 * @param nmProduto the nmProduto to set
	 */
	public void setNmProduto(String nmProduto) {
		String oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}



	/**
	 * @return the peFrete
	 */
	public Double getPeFrete() {
		return peFrete;
	}



	/**
	 * @param peFrete the peFrete to set
	 */
	public void setPeFrete(Double peFrete) {
		Double oldValue = this.peFrete;
		this.peFrete = peFrete;
		changeSupport.firePropertyChange("peFrete", oldValue, peFrete);
	}



	/**
	 * @return the peIcms
	 */
	public Double getPeIcms() {
		return peIcms;
	}



	/**
	 * @param peIcms the peIcms to set
	 */
	public void setPeIcms(Double peIcms) {
		Double oldValue = this.peIcms;
		this.peIcms = peIcms;
		changeSupport.firePropertyChange("peIcms", oldValue, peIcms);
	}



	/**
	 * @return the peIpi
	 */
	public Double getPeIpi() {
		return peIpi;
	}



	/**
	 * @param peIpi the peIpi to set
	 */
	public void setPeIpi(Double peIpi) {
		Double oldValue = this.peIpi;
		this.peIpi = peIpi;
		changeSupport.firePropertyChange("peIpi", oldValue, peIpi);
	}



	public void setPePisCofins(Double pePisCofins) {
		Double oldValue = this.pePisCofins;
		this.pePisCofins = pePisCofins;
		changeSupport.firePropertyChange("pePisCofins", oldValue, pePisCofins);
	}



	public Double getPePisCofins() {
		return pePisCofins;
	}



	/**
	 * @return the peReducaoIcms
	 */
	public Double getPeReducaoIcms() {
		return peReducaoIcms;
	}
	

	
	/**
	 * @return the qtPadrao
	 */
	public Double getQtPadrao() {
		return qtPadrao;
	}
	
	

	/**
	 * @param qtPadrao the qtPadrao to set
	 */
	public void setQtPadrao(Double qtPadrao) {
		Double oldValue = this.qtPadrao;
		this.qtPadrao = qtPadrao;
		changeSupport.firePropertyChange("qtPadrao", oldValue, qtPadrao);
	}



	/**
	 * @param peReducaoIcms the peReducaoIcms to set
	 */
	public void setPeReducaoIcms(Double peReducaoIcms) {
		Double oldValue = this.peReducaoIcms;
		this.peReducaoIcms = peReducaoIcms;
		changeSupport.firePropertyChange("peReducaoIcms", oldValue, peReducaoIcms);
	}



	/**
	 * @return the qtPedido
	 */
	public Double getQtPedido() {
		return qtPedido;
	}



	/**
	 * @param qtPedido the qtPedido to set
	 */
	public void setQtPedido(Double qtPedido) {
		Double oldValue = this.qtPedido;
		this.qtPedido = qtPedido;
		changeSupport.firePropertyChange("qtPedido", oldValue, qtPedido);
	}



	/**
	 * @return the qtPedidoGer
	 */
	public Double getQtPedidoGer() {
		return qtPedidoGer;
	}



	/**
	 * @param qtPedidoGer the qtPedidoGer to set
	 */
	public void setQtPedidoGer(Double qtPedidoGer) {
		Double oldValue = this.qtPedidoGer;
		this.qtPedidoGer = qtPedidoGer;
		changeSupport.firePropertyChange("qtPedidoGer", oldValue, qtPedidoGer);
	}



	/**
	 * @return the sqItemPedidoCompra
	 */
	public Integer getSqItemPedidoCompra() {
		return sqItemPedidoCompra;
	}



	/**
	 * @param sqItemPedidoCompra the sqItemPedidoCompra to set
	 */
	public void setSqItemPedidoCompra(Integer sqItemPedidoCompra) {
		Integer oldValue = this.sqItemPedidoCompra;
		this.sqItemPedidoCompra = sqItemPedidoCompra;
		changeSupport.firePropertyChange("sqItemPedidoCompra", oldValue, sqItemPedidoCompra);
	}



	/**
	 * @return the txObservacao
	 */
	public String getTxObservacao() {
		return txObservacao;
	}



	/**
	 * @param txObservacao the txObservacao to set
	 */
	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}



	/**
	 * @return the usuaIdLancamentoEfetivado
	 */
	public Integer getUsuaIdLancamentoEfetivado() {
		return usuaIdLancamentoEfetivado;
	}



	/**
	 * @param usuaIdLancamentoEfetivado the usuaIdLancamentoEfetivado to set
	 */
	public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado) {
		Integer oldValue = this.usuaIdLancamentoEfetivado;
		this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
		changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue, usuaIdLancamentoEfetivado);
	}



	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}



	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	
	
	public Double getVlDespesasAcessorias(){
		return vlDespesasAcessorias;
	}

	/**
	 * Returns null when no index row matches, like the frete and seguro variants.
	 */
	public Double getVlDespesasAcessoriasIndexador(IndiceEconomico indice){
		ItemPedidoCompraIdx indexador = getIndexador(indice);
		
		// The value comes from the matching ItemPedidoCompraIdx row, not from this item's own
		// vlDespesasAcessorias field.
		return indexador == null ? null : indexador.getVlDespesasAcessorias();
	}

	/**
	 * @param vlDespesasAcessorias the vlDespesasAcessorias to set
	 */
	public void setVlDespesasAcessorias(Double vlDespesasAcessorias) {
		Double oldValue = this.vlDespesasAcessorias;
		this.vlDespesasAcessorias = vlDespesasAcessorias;
		changeSupport.firePropertyChange("vlDespesasAcessorias", oldValue, vlDespesasAcessorias);
	}



	/**
	 * @return the vlFrete
	 */
	public Double getVlFrete() {
		return vlFrete;
	}
	
	/**
	 * Looks up the row for indice through getIndexador and returns its frete value, or null when
	 * there is no such row.
	 */
	public Double getVlFreteIndexador(IndiceEconomico indice) {
		ItemPedidoCompraIdx indexador = getIndexador(indice);
	
		return indexador == null ? null : indexador.getVlFrete();
	}	

	/**
	 * @param vlFrete the vlFrete to set
	 */
	public void setVlFrete(Double vlFrete) {
		Double oldValue = this.vlFrete;
		this.vlFrete = vlFrete;
		changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
	}



	/**
	 * @return the vlSeguro
	 */
	public Double getVlSeguro() {
		return vlSeguro;
	}
	
	
	/**
	 * Same lookup as getVlFreteIndexador, returning the row's seguro value or null.
	 */
	public Double getVlSeguroIndexador(IndiceEconomico indice) {
		ItemPedidoCompraIdx indexador = getIndexador(indice);
		
		return indexador == null ? null : indexador.getVlSeguro();
	}	
	


	/**
	 * @param vlSeguro the vlSeguro to set
	 */
	public void setVlSeguro(Double vlSeguro) {
		Double oldValue = this.vlSeguro;
		this.vlSeguro = vlSeguro;
		changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
	}



	/**
	 * @return the vlUnitario
	 */
	public Double getVlUnitario() {
		return vlUnitario;
	}

	/**
	 * Unlike the frete, seguro and despesas variants, a missing row yields 0 rather than null, so
	 * callers can multiply the result without a null check; an item with no index rows returns 0.0
	 * here.
	 */
	public Double getVlUnitarioIndexador(IndiceEconomico indice) {
		ItemPedidoCompraIdx indexador = getIndexador(indice);
		
		return indexador == null ? new Double(0) : indexador.getVlUnitario();
	}	

	/**
	 * @param vlUnitario the vlUnitario to set
	 */
	public void setVlUnitario(Double vlUnitario) {
		Double oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
	}



	/**
	 * @return the vlUnitarioIndexado
	 */
	public Double getVlUnitarioIndexado() {
		return vlUnitarioIndexado;
	}



	/**
	 * @param vlUnitarioIndexado the vlUnitarioIndexado to set
	 */
	public void setVlUnitarioIndexado(Double vlUnitarioIndexado) {
		Double oldValue = this.vlUnitarioIndexado;
		this.vlUnitarioIndexado = vlUnitarioIndexado;
		changeSupport.firePropertyChange("vlUnitarioIndexado", oldValue, vlUnitarioIndexado);
	}



	public void setQtSaldo(Double qtSaldo) {
		Double oldValue = this.qtSaldo;
		this.qtSaldo = qtSaldo;
		changeSupport.firePropertyChange("qtSaldo", oldValue, qtSaldo);
	}



	public Double getQtSaldo() {
		return qtSaldo;
	}



	public void setQtSaldoGerencial(Double qtSaldoGerencial) {
		Double oldValue = this.qtSaldoGerencial;
		this.qtSaldoGerencial = qtSaldoGerencial;
		changeSupport.firePropertyChange("qtSaldoGerencial", oldValue, qtSaldoGerencial);
	}



	public Double getQtSaldoGerencial() {
		return qtSaldoGerencial;
	}



	/**
	 * A null indice, a null list or an empty list all return null; otherwise the first row whose
	 * index id equals indice's id is returned, so duplicates beyond the first are never reached.
	 */
	public ItemPedidoCompraIdx getItensPedidosComprasIdx(IndiceEconomico indice) {
		if(null == indice || null == itensPedidosComprasIdx || itensPedidosComprasIdx.size() == 0)
			return null;
		
		for(ItemPedidoCompraIdx itemPedidoIdx : itensPedidosComprasIdx){
			// Each row must have a parametroIndexador with a non-null IndiceEconomico and id,
			// because the chain is dereferenced and equals is called on that id.
			if(itemPedidoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico()
					.equals(indice.getIdIndiceEconomico()))
				return itemPedidoIdx;
		}
		
		return null;
	}



	/**
	 * @return the itensPedidosComprasIdx
	 */
	public List<ItemPedidoCompraIdx> getItensPedidosComprasIdx() {
		return itensPedidosComprasIdx;
	}



	/**
	 * @param itensPedidosComprasIdx the itensPedidosComprasIdx to set
	 */
	public void setItensPedidosComprasIdx(
			List<ItemPedidoCompraIdx> itensPedidosComprasIdx) {
		List<ItemPedidoCompraIdx> oldValue = this.itensPedidosComprasIdx;
		this.itensPedidosComprasIdx = itensPedidosComprasIdx;
		changeSupport.firePropertyChange("itensPedidosComprasIdx", oldValue, itensPedidosComprasIdx);
	}



	
	/**
	 * @return the nrGrade
	 */
	public Integer getNrGrade() {
		return nrGrade;
	}



	/**
	 * @param nrGrade the nrGrade to set
	 */
	public void setNrGrade(Integer nrGrade) {
		Number oldValue = this.nrGrade;
		this.nrGrade = nrGrade;
		changeSupport.firePropertyChange("nrGrade", oldValue, nrGrade);
	}



	/**
	 * Same matching as the getItensPedidosComprasIdx overload that takes an index, but indice
	 * itself is not checked here: it must be non-null whenever the list has rows, since its id is
	 * read inside the loop.
	 */
	public ItemPedidoCompraIdx getIndexador(IndiceEconomico indice) {
		if(itensPedidosComprasIdx == null || itensPedidosComprasIdx.size() == 0)
			return null;
				
		for(ItemPedidoCompraIdx idx : itensPedidosComprasIdx){
			if(idx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(indice.getIdIndiceEconomico()))
				return idx;
		}
		
		return null;
	}




	/**
	 * Uses instanceof, so an instance of a subclass with the same id compares equal; two items
	 * that both lack an id are unequal even when every other field matches.
	 */
	public boolean equals(Object o) {
		if(this == o)	return true;
		
		if(o == null) return false;
		
		if(!(o instanceof ItemPedidoCompra))
			return false;
		
		ItemPedidoCompra castedObj= (ItemPedidoCompra) o;
		
		// Only when both ids are present does the comparison reach them; a null id on either side
		// falls through to false.
		if(getIdItemPedidoCompra() != null && castedObj.getIdItemPedidoCompra() != null)
			return getIdItemPedidoCompra().equals(castedObj.getIdItemPedidoCompra());
		
		return false;
	}

	/**
	 * Only scalar columns are appended; related objects and lists are never touched, and
	 * pePisCofins, qtPadrao, nrGrade, dmSelecionada and the stored balances are not included
	 * either.
	 */
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("[ItemPedidoCompra:");
		buffer.append(" idItemPedidoCompra: ");
		buffer.append(this.idItemPedidoCompra);
		
		buffer.append(" sqItemPedidoCompra: ");
		buffer.append(this.sqItemPedidoCompra);
		
		buffer.append(" nmProduto: ");
		buffer.append(this.nmProduto);
		
		buffer.append(" qtPedido: ");
		buffer.append(this.qtPedido);
		
		buffer.append(" qtPedidoGer: ");
		buffer.append(this.qtPedidoGer);
		
		buffer.append(" vlUnitario: ");
		buffer.append(this.vlUnitario);
		
		buffer.append(" vlFrete: ");
		buffer.append(this.vlFrete);
		
		buffer.append(" vlSeguro: ");
		buffer.append(this.vlSeguro);
		
		buffer.append(" vlDespesasAcessorias: ");
		buffer.append(this.vlDespesasAcessorias);

		buffer.append(" vlUnitarioIndexado: ");
		buffer.append(this.vlUnitarioIndexado);
		
		buffer.append(" peFrete: ");
		buffer.append(this.peFrete);
		
		buffer.append(" peIcms: ");
		buffer.append(this.peIcms);
		
		buffer.append(" peIpi: ");
		buffer.append(this.peIpi);
		
		buffer.append(" peReducaoIcms: ");
		buffer.append(this.peReducaoIcms);
		
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
		
		buffer.append(" txObservacao: ");
		buffer.append(this.txObservacao);
		
		buffer.append(" dmLancamentoEfetivado: ");
		buffer.append(this.dmLancamentoEfetivado);
		
		buffer.append(" usuaIdLancamentoEfetivado: ");
		buffer.append(this.usuaIdLancamentoEfetivado);
		
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);		
				
		buffer.append("]");
		
		return buffer.toString();
	}

	/**
	 * Built from the runtime class name and the same id that equals compares.
	 */
	public int hashCode(){
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdItemPedidoCompra());
	}

	/**
	 * Sums, at precision 8, each delivery's qtPedido minus qtAtendida, leaving quantities in
	 * progress untouched, unlike getSaldoItemPedidoCompra. Deliveries (10 ordered, 4 served) and
	 * (5, 5) give 6 + 0 = 6.
	 */
	public Double calculaSaldo() {
		Double qtdeSaldo = 0.0d;
		for(EntregaPedidoCompra entregaPedidoCompra: entregasPedidosCompras){
			// DecimalUtil is called here with the precision as first argument, both for the
			// subtraction and for the running sum below.
			Double qtSaldoEntrega = DecimalUtil.subtrair(8,entregaPedidoCompra.getQtPedido(),entregaPedidoCompra.getQtAtendida());
			qtdeSaldo = DecimalUtil.somar(8, qtdeSaldo, qtSaldoEntrega);
		}
		return qtdeSaldo;
	}

	/**
	 * Gerencial counterpart of calculaSaldo: same loop and precision 8, reading qtPedidoGer and
	 * qtAtendidaGer from each delivery.
	 */
	public Double calculaSaldoGerencial() {
		Double qtdeSaldo = 0.0d;
		for(EntregaPedidoCompra entregaPedidoCompra: entregasPedidosCompras ){
			Double qtSaldoEntrega = DecimalUtil.subtrair(8,entregaPedidoCompra.getQtPedidoGer(),entregaPedidoCompra.getQtAtendidaGer());
			qtdeSaldo = DecimalUtil.somar(8, qtdeSaldo, qtSaldoEntrega);
		}
		
		return qtdeSaldo;
	}

	/**
	 * Creates the list by direct assignment, so no change event is fired for it, then adds the
	 * movement and sets its back-reference to this item.
	 */
	public void addMovtoPedidoCompra(MovtoPedidoCompra movtoPedidoCompra ){
		if(movtosPedidosCompras==null){
			movtosPedidosCompras = new ArrayList<MovtoPedidoCompra>();
		}
		
		movtosPedidosCompras.add(movtoPedidoCompra);
		movtoPedidoCompra.setItemPedidoCompra(this);
	}

	/**
	 * Requires the movement list to exist, since getMovtosPedidosCompras does not create it; the
	 * removed movement keeps its reference to this item.
	 */
	public void removeMovtoPedidoCompra(MovtoPedidoCompra movtoPedidoCompra ){
		getMovtosPedidosCompras().remove(movtoPedidoCompra);
	}
	
	/**
	 * Stored and announced like the other properties; no method of this class reads it.
	 */
	public void setIndiceEconomicoVlUnitarioSugerido(IndiceEconomico indiceEconomicoVlUnitarioSugerido) {
		IndiceEconomico oldValue = this.indiceEconomicoVlUnitarioSugerido;
		this.indiceEconomicoVlUnitarioSugerido = indiceEconomicoVlUnitarioSugerido;
		changeSupport.firePropertyChange("indiceEconomicoVlUnitarioSugerido", oldValue, indiceEconomicoVlUnitarioSugerido);
	}



	public IndiceEconomico getIndiceEconomicoVlUnitarioSugerido() {
		return indiceEconomicoVlUnitarioSugerido;
	}



	/**
	 * @return the dmSelecionada
	 */
	public String getDmSelecionada() {
		return dmSelecionada;
	}



	/**
	 * @param dmSelecionada the dmSelecionada to set
	 */
	public void setDmSelecionada(String dmSelecionada) {
		String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}
	
	
	
	
	
	/**
	 * Requires pedidoCompra to be set; with an order formatted as X and sqItemPedidoCompra 3 the
	 * result is "X - 3".
	 */
	public String toFormattedString(){
		return getPedidoCompra().toFormattedString()+" - "+sqItemPedidoCompra;
	}


	/**
	 * A missing list is created through the setter, so the first add fires one
	 * itensPedidosComprasIdx event with an old value of null; the back-reference is set before the
	 * row joins the list.
	 */
	public void addItemPedidoCompraIdx(ItemPedidoCompraIdx idx){
		if(null == getItensPedidosComprasIdx())
			setItensPedidosComprasIdx(new ArrayList<ItemPedidoCompraIdx>());
		
		idx.setItemPedidoCompra(this);
		getItensPedidosComprasIdx().add(idx);
	}
	
	/**
	 * Same pattern as addItemPedidoCompraIdx: the setter creates a missing list with an event,
	 * then the delivery is linked to this item and appended.
	 */
	public void addEntregaPedidoCompra(EntregaPedidoCompra entrega){
		if(null == getEntregasPedidosCompras())
			setEntregasPedidosCompras(new ArrayList<EntregaPedidoCompra>());
		
		entrega.setItemPedidoCompra(this);
		getEntregasPedidosCompras().add(entrega);
	}
	
	/**
	 * Same pattern for quotations: create the list through its setter if needed, link the
	 * quotation, append it.
	 */
	public void addCotacaoItemPedido(CotacaoItemPedido cotacao){
		if(null == getCotacaoItemPedido())
			setCotacaoItemPedido(new ArrayList<CotacaoItemPedido>());
		
		cotacao.setItemPedidoCompra(this);
		getCotacaoItemPedido().add(cotacao);
	}



	/**
	 * Works at precision 6 and, per delivery, subtracts both qtAtendida and qtEmAtendimento from
	 * qtPedido; note that here somar takes the precision last, not first as in calculaSaldo.
	 * Deliveries (10 ordered, 4 served, 3 in progress) and (5, 5, 0) give 3 + 0 = 3, where
	 * calculaSaldo would give 6.
	 */
	public Double getSaldoItemPedidoCompra() {
		
		Double saldo = 0D;
		
		int precisao = 6;
		
		// Soma as entregas
		for(EntregaPedidoCompra entregaPedido : entregasPedidosCompras){
			
			// Qtd pedida - saldo = Atendida + Em atendimento
			saldo = DecimalUtil.somar(
					saldo, 
					DecimalUtil.subtrair(
							precisao,
							entregaPedido.getQtPedido(), 
							entregaPedido.getQtAtendida(),
							entregaPedido.getQtEmAtendimento()), 
					precisao);

		}
		
		return saldo;
	}


	/**
	 * Gerencial counterpart of getSaldoItemPedidoCompra: precision 6, reading qtPedidoGer,
	 * qtAtendidaGer and qtEmAtendimentoGer from each delivery.
	 */
	public Double getSaldoGerItemPedidoCompra() {
		
		Double saldo = 0D;
		
		int precisao = 6;
		
		// Soma as entregas
		for(EntregaPedidoCompra entregaPedido : entregasPedidosCompras){
			
			// Qtd pedida - saldo = Atendida + Em atendimento
			saldo = DecimalUtil.somar(
					saldo, 
					DecimalUtil.subtrair(
							precisao,
							entregaPedido.getQtPedidoGer(), 
							entregaPedido.getQtAtendidaGer(),
							entregaPedido.getQtEmAtendimentoGer()), 
					precisao);

		}
		
		return saldo;

	}



	/**
	 * Adds up the ordered quantity of all deliveries at precision 6, so deliveries of 10 and 5
	 * give 15; with an empty list the result is 0.
	 */
	public Double getQtTotalEntrega() {
		Double qtTotal = 0D;
		
		for(EntregaPedidoCompra entregaPedido : entregasPedidosCompras){
			qtTotal = DecimalUtil.somar(qtTotal, entregaPedido.getQtPedido(), 6);
		}
		
		return qtTotal;
	}
	
	/**
	 * Same total over qtPedidoGer, again at precision 6.
	 */
	public Double getQtTotalGerEntrega() {
		Double qtTotal = 0D;
		
		for(EntregaPedidoCompra entregaPedido : entregasPedidosCompras){
			qtTotal = DecimalUtil.somar(qtTotal, entregaPedido.getQtPedidoGer(), 6);
		}
		
		return qtTotal;
	}



	/**
	 * Verifica se o objeto tem produto preenchido
	 * Verifica se o parametro de material esta preenchido e posteriormente verifica se o produto do parametro material 
	 * é o mesmo deste objeto
	 * 
	 * @return TRUE se o parametro de material estiver preenchido e produto deste objeto for igual ao do parametro material
	 */
	public boolean isProdutoDiversoEmUso(ParametroMaterial parametroMaterial) {
		
		// The checks short-circuit from left to right, so the product and the parameter's product
		// are known to be present before the codes are compared; this item's product must have a
		// non-null cdProduto because equals is called on it.
		return hasProduto() && parametroMaterial != null && parametroMaterial.getProduto() != null &&
				this.getProduto().getCdProduto().equals(parametroMaterial.getProduto().getCdProduto());
	}



	/**
	 * Used by isProdutoDiversoEmUso to stop before the product is dereferenced.
	 */
	private boolean hasProduto() {
		return this.getProduto() != null;
	}
	
	/**
	 * True only when both the base and the Ger unit of the item are set; either one null gives
	 * false.
	 */
	public boolean hasUnidadeMedidasFilled(){
		return this.getUnidadeMedida() != null && this.getUnidadeMedidaGer() != null;
	}



	/**
	 * Returns the base unit of the product, or null when no product is set.
	 */
	public UnidadeMedida getUnidadeMedidaProduto() {
		if(this.getProduto() != null)
			return this.getProduto().getUnidadeMedida();
		else return null;
	}

	/**
	 * Returns the product's gerencial unit, or null when no product is set.
	 */
	public UnidadeMedida getUnidadeMedidaGerProduto() {
		if(this.getProduto() != null)
			return this.getProduto().getUnidadeMedidaGerencial();
		else return null;
	}

	/**
	 * When isProdutoDiversoEmUso holds, the item's own unidadeMedidaGer is returned; otherwise the
	 * product's gerencial unit, which is null if the item has no product.
	 */
	public UnidadeMedida getUnidadeMedidaParaEntregaGer(ParametroMaterial parametroMaterial) {
		if(isProdutoDiversoEmUso(parametroMaterial))
			return getUnidadeMedidaGer();
		else
			return getUnidadeMedidaGerProduto(); 
	}

	/**
	 * Base-unit twin of getUnidadeMedidaParaEntregaGer: the item's own unidadeMedida when
	 * isProdutoDiversoEmUso holds, else the product's unit or null.
	 */
	public UnidadeMedida getUnidadeMedidaParaEntrega(ParametroMaterial parametroMaterial) {
		if(isProdutoDiversoEmUso(parametroMaterial))
			return getUnidadeMedida();
		else
			return getUnidadeMedidaProduto(); 
	}
	
	/**
	 * @return the vlUnitarioTemp 
	 */
	public Money getVlUnitarioTemp() {
	  return vlUnitarioTemp;
	}

	/**
	 * @param vlUnitarioTemp the vlUnitarioTemp to set
	 */
	public void setVlUnitarioTemp(Money vlUnitarioTemp) {
	  // The old value is typed as Object only to pass it to firePropertyChange; behaviour matches
	  // the other setters.
	  Object oldValue = this.vlUnitarioTemp;
	  this.vlUnitarioTemp = vlUnitarioTemp;
	  changeSupport.firePropertyChange("vlUnitarioTemp", oldValue, vlUnitarioTemp);
	}
	

	/**
	 * Any value other than exactly "S", including null, lowercase "s" or surrounding spaces,
	 * counts as not selected.
	 */
	public boolean isSelecionado(){
		return getDmSelecionada() != null && "S".equals(getDmSelecionada()); 
	}



	public ItemNatureza getItemNatureza() {
		return itemNatureza;
	}



	public void setItemNatureza(ItemNatureza itemNatureza) {
		ItemNatureza oldValue = this.itemNatureza;
		this.itemNatureza = itemNatureza;
		changeSupport.firePropertyChange("itemNatureza", oldValue, itemNatureza);
	}



	/**
	 * Returns at once when CollectionsUtil reports the movement list empty; otherwise the list is
	 * sorted by the natural ordering of MovtoPedidoCompra, so that type must be Comparable.
	 */
	public void renumerarSequenciasMovimentos() {
		if(CollectionsUtil.isEmpty(getMovtosPedidosCompras()))
			return;
		
		// Sorting must come before the loop so the new numbers follow the sorted order rather than
		// insertion order.
		Collections.sort(getMovtosPedidosCompras());
		
		// Numbers run from 1 to the list size: three movements with sequences 2, 5, 9 end up as 1,
		// 2, 3 in their sorted order, closing any gaps.
		for(int i=0; i< getMovtosPedidosCompras().size(); i++){
			getMovtosPedidosCompras().get(i).setSqMovtoPedidoCompra(i+1);
		}
	}
	
}

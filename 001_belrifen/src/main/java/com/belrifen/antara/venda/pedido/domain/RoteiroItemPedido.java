/*
 * Holds one routing entry of an order item as a bound JavaBean: the planned, attended and released
 * quantities (each with a "Ger" counterpart), production phases, product and characteristic
 * references, dates, and the child lists of PedidoOp, RoteiroItemMateriaPrima, MovimentoPedido and
 * PedidoVolume. Every setter stores the new value and then fires a PropertyChangeEvent through one
 * shared PropertyChangeSupport, so registered listeners follow each change. The derived values are
 * computed on demand from the stored quantities and from the movement list, filtered by the type
 * codes "4", "5", "6" and, in two methods, also "9". createRoteiroItemPedido fills the defaults
 * that the arithmetic getters need so they do not unbox nulls. Identity and hashing depend only on
 * idRoteiroItemPedido.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.industrial.controleproducao.domain.ItemGrupoTamPrima;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.TamanhoAnimalBase;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, and fulfils CheckTableInterface through the overridden getDmSelecionada and
 * setDmSelecionada pair further down.
 */
public class RoteiroItemPedido implements Serializable, CheckTableInterface {
	private java.lang.Integer idRoteiroItemPedido;
	private com.belrifen.antara.venda.pedido.domain.ItemPedido itemPedido;
	private java.lang.Integer sqRoteiroItemPedido;
	/**
	 * The quantity fields are boxed and start as null; isPossuiSaldoQuantidade and the saldo
	 * methods unbox them, so a null here throws NullPointerException there unless the entry came
	 * from createRoteiroItemPedido or was filled another way.
	 */
	private java.lang.Double qtRoteiro;
	private java.lang.Double qtRoteiroGer;
	private java.lang.Double qtAtendidaPedido;
	private java.lang.Double qtAtendidaPedidoGer;
	/**
	 * qtLiberada and qtLiberadaGer are only stored, defaulted to zero and printed by toString; no
	 * calculation in this class reads them.
	 */
	private java.lang.Double qtLiberada;
	private java.lang.Double qtLiberadaGer;
	private com.belrifen.antara.geral.domain.Empresa empresaFabricacao;
	private com.belrifen.antara.industrial.engenharia.domain.FaseProducao faseProducaoInicial;
	private com.belrifen.antara.industrial.engenharia.domain.FaseProducao faseProducaoFinal;
	private FtEspessuraItem ftEspessuraItem;
	private java.lang.String txDocumento;
	private java.lang.String txObservacao;
	private java.lang.String dmViaTransporte;
	private java.lang.String dmDiaProgramacao;
	/**
	 * isAberto treats only the value "0" as open, and the factory starts every entry at "0".
	 */
	private java.lang.String dmSituacao;
	private org.joda.time.LocalDate dtRecebimento;
	private org.joda.time.LocalDate dtEntrega;
	private java.util.Date dataStamp;
	private java.lang.String usuarioStamp;
	private java.lang.Integer nrDiasTransito;
	private com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao tipoOrdemProducao;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica espessuraRebaixe;
	private DetalheCaracteristica tipoAcabado;
	private DetalheCaracteristica cor;
	private DetalheCaracteristica artigo;
	private Pais pais;
	private TamanhoAnimalBase tamanhoAnimalBase;
	
	/**
	 * isLiberadoIndustrial tests this for "S"; the factory sets "N", so a new entry is not
	 * released.
	 */
	private java.lang.String dmLiberacaoIndustrial;
	
	private ItemGrupoTamPrima itemGrupoTamPrima;
	private Produto produto;
	private Produto produtoEmElaboracao;
	private SimNao dmBaixaPedidoPorOP;
	private Double peQuebra;
	private Double peDesclassificacao;
	private String dmSelecionada;
	/**
	 * The four child lists stay null until a setter assigns them, or until addPedidoOP or
	 * addRoteiroMateriaPrima creates the list lazily; the getters hand back the stored reference
	 * itself.
	 */
	private List<PedidoOp> pedidosOp;
	private List<RoteiroItemMateriaPrima> roteirosItensMatPrimas;
	private List<MovimentoPedido> movimentosPedidos;
	private List<PedidoVolume> pedidosVolumes;
	private DetalheCaracteristica brilho;
	private DetalheCaracteristica fixacao;
	/**
	 * One support object per bean, with this bean as the event source; every setter fires through
	 * it. PropertyChangeSupport sends no event when the old and new values are equal and non-null,
	 * so setting the same value twice notifies once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
 
	/**
	 * A listener added here receives the events from every setter in this class, for all property
	 * names.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		 this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public java.lang.Integer getIdRoteiroItemPedido() {
		return this.idRoteiroItemPedido;
	}

	public void setIdRoteiroItemPedido(java.lang.Integer value) {
		java.lang.Integer oldValue = this.idRoteiroItemPedido;
		this.idRoteiroItemPedido = value;
		// The event fires after the assignment, so a listener that calls the getter already sees
		// the new value.
		this.changeSupport.firePropertyChange("idRoteiroItemPedido", oldValue, value);

	}

	public List<PedidoOp> getPedidosOp() {
		// Returns the live list, not a copy; adding to it directly changes this bean without any
		// property event.
		return pedidosOp;
	}

	public void setPedidosOp(List<PedidoOp> value) {
		List<PedidoOp> oldValue = this.pedidosOp;
		// The event covers only replacing the whole list; elements appended later through
		// addPedidoOP fire nothing.
		this.pedidosOp = value;
		this.changeSupport.firePropertyChange("pedidosOp", oldValue, value);
	}
	
	public List<RoteiroItemMateriaPrima> getRoteirosItensMatPrimas() {
		return roteirosItensMatPrimas;
	}

	public void setRoteirosItensMatPrimas(List<RoteiroItemMateriaPrima> value) {
		List<RoteiroItemMateriaPrima> oldValue = this.roteirosItensMatPrimas;
		this.roteirosItensMatPrimas = value;
		this.changeSupport.firePropertyChange("roteirosItensMatPrimas", oldValue, value);
	}

	public List<MovimentoPedido> getMovimentosPedidos() {
		return movimentosPedidos;
	}

	public void setMovimentosPedidos(List<MovimentoPedido> value) {
		List<MovimentoPedido> oldValue = this.movimentosPedidos;
		this.movimentosPedidos = value;
		this.changeSupport.firePropertyChange("movimentosPedidos", oldValue, value);
	}

	public List<PedidoVolume> getPedidosVolumes() {
		return pedidosVolumes;
	}

	public void setPedidosVolumes(List<PedidoVolume> value) {
		List<PedidoVolume> oldValue = this.pedidosVolumes;
		this.pedidosVolumes = value;
		this.changeSupport.firePropertyChange("pedidosVolumes", oldValue, value);
	}
	
	/**
	 * 
	 * @return List<MovimentoPedido>
	 */
	public List<MovimentoPedido> getMovimentosPedidosFaturados() {
		// Always returns a new, non-null list; when movimentosPedidos is null or empty the result
		// is empty, and otherwise it keeps, in their original order, the movements whose type is
		// "4", "5" or "6".
		List<MovimentoPedido> listMovimentosPedidosFaturados = new ArrayList<MovimentoPedido>();
		
		if( movimentosPedidos != null && movimentosPedidos.size() > 0 ){
			for (MovimentoPedido movimentoPedido : movimentosPedidos) {
				// These are the same three codes that atualizaQuantidadesAtendidas sums, so adding
				// up qtMovimento over this list gives the figure that method stores in
				// qtAtendidaPedido.
				if (
						("4".equals(movimentoPedido.getDmTipoMovimentoPedido())) ||
						("5".equals(movimentoPedido.getDmTipoMovimentoPedido())) ||
						("6".equals(movimentoPedido.getDmTipoMovimentoPedido()))) {
					
					listMovimentosPedidosFaturados.add(movimentoPedido);
				}
			}
		}
		
			return listMovimentosPedidosFaturados;
	}
	

	/**
	 * @return Returns the itemPedido.
	 */
	public ItemPedido getItemPedido() {
		return this.itemPedido;
	}

	/**
	 * @param itemPedido
	 *            The itemPedido to set.
	 */
	public void setItemPedido(ItemPedido value) {
		com.belrifen.antara.venda.pedido.domain.ItemPedido oldValue = this.itemPedido;
		this.itemPedido = value;
		this.changeSupport.firePropertyChange("itemPedido", oldValue, value);

	}

	/**
	 * @return Returns the nrDiasTransito.
	 */
	public java.lang.Integer getNrDiasTransito() {
		return this.nrDiasTransito;
	}


	/**
	 * Unlike most getters here this one has no javadoc; it returns the stored reference as is.
	 */
	public TipoOrdemProducao getTipoOrdemProducao() {
		return tipoOrdemProducao;
	}

	/**
	 * 
	 * @param tipoOrdemProducao
	 */
	public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
		// The parameter shadows the field, hence the explicit this on the assignment; the event
		// then carries the old and new references.
		com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao oldValue = this.tipoOrdemProducao;
		this.tipoOrdemProducao = tipoOrdemProducao;
		this.changeSupport.firePropertyChange("tipoOrdemProducao", oldValue, tipoOrdemProducao);
	}

	/**
	 * @return Returns the sqRoteiroItemPedido.
	 */
	public java.lang.Integer getSqRoteiroItemPedido() {
		return this.sqRoteiroItemPedido;
	}

	/**
	 * @param sqRoteiroItemPedido
	 *            The sqRoteiroItemPedido to set.
	 */
	public void setSqRoteiroItemPedido(java.lang.Integer value) {
		java.lang.Integer oldValue = this.sqRoteiroItemPedido;
		this.sqRoteiroItemPedido = value;
		this.changeSupport.firePropertyChange("sqRoteiroItemPedido", oldValue, value);

	}

	/**
	 * @return Returns the qtRoteiro.
	 */
	public java.lang.Double getQtRoteiro() {
		return this.qtRoteiro;
	}

	/**
	 * @param qtRoteiro
	 *            The qtRoteiro to set.
	 */
	public void setQtRoteiro(java.lang.Double value) {
		java.lang.Double oldValue = this.qtRoteiro;
		this.qtRoteiro = value;
		this.changeSupport.firePropertyChange("qtRoteiro", oldValue, value);

	}
	
	/**
	 * 
	 * @return Double
	 */
	public java.lang.Double getQtRoteiroGer() {
		return qtRoteiroGer;
	}

	/**
	 * 
	 * @param qtRoteiroGer
	 */
	public void setQtRoteiroGer(java.lang.Double value) {
		// Like every setter in this class: remember the old value, assign, then fire under the
		// property name that matches the field.
		java.lang.Double oldValue = this.qtRoteiroGer;
		this.qtRoteiroGer = value;
		this.changeSupport.firePropertyChange("qtRoteiroGer", oldValue, value);
	}

	/**
	 * @return Returns the qtAtendidaPedido.
	 */
	public java.lang.Double getQtAtendidaPedido() {
		return this.qtAtendidaPedido;
	}

	/**
	 * @param qtAtendidaPedido
	 *            The qtAtendidaPedido to set.
	 */
	public void setQtAtendidaPedido(java.lang.Double value) {
		java.lang.Double oldValue = this.qtAtendidaPedido;
		this.qtAtendidaPedido = value;
		this.changeSupport.firePropertyChange("qtAtendidaPedido", oldValue, value);

	}

	/**
	 * @return Returns the qtAtendidaPedidoGer.
	 */
	public java.lang.Double getQtAtendidaPedidoGer() {
		return this.qtAtendidaPedidoGer;
	}

	/**
	 * @param qtAtendidaPedidoGer
	 *            The qtAtendidaPedidoGer to set.
	 */
	public void setQtAtendidaPedidoGer(java.lang.Double value) {
		java.lang.Double oldValue = this.qtAtendidaPedidoGer;
		this.qtAtendidaPedidoGer = value;
		this.changeSupport.firePropertyChange("qtAtendidaPedidoGer", oldValue, value);

	}

	/**
	 * @return Returns the qtLiberada.
	 */
	public java.lang.Double getQtLiberada() {
		return this.qtLiberada;
	}

	/**
	 * @param qtLiberada
	 *            The qtLiberada to set.
	 */
	public void setQtLiberada(java.lang.Double value) {
		java.lang.Double oldValue = this.qtLiberada;
		this.qtLiberada = value;
		this.changeSupport.firePropertyChange("qtLiberada", oldValue, value);

	}

	/**
	 * @return Returns the qtLiberadaGer.
	 */
	public java.lang.Double getQtLiberadaGer() {
		return this.qtLiberadaGer;
	}

	/**
	 * @param qtLiberadaGer
	 *            The qtLiberadaGer to set.
	 */
	public void setQtLiberadaGer(java.lang.Double value) {
		java.lang.Double oldValue = this.qtLiberadaGer;
		this.qtLiberadaGer = value;
		this.changeSupport.firePropertyChange("qtLiberadaGer", oldValue, value);

	}

	/**
	 * @return Returns the empresaFabricacao.
	 */
	public com.belrifen.antara.geral.domain.Empresa getEmpresaFabricacao() {
		return this.empresaFabricacao;
	}

	/**
	 * @param empresaFabricacao
	 *            The empresaFabricacao to set.
	 */
	public void setEmpresaFabricacao(com.belrifen.antara.geral.domain.Empresa value) {
		com.belrifen.antara.geral.domain.Empresa oldValue = this.empresaFabricacao;
		this.empresaFabricacao = value;
		this.changeSupport.firePropertyChange("empresaFabricacao", oldValue, value);

	}

	/**
	 * @return Returns the faseProducaoInicial.
	 */
	public com.belrifen.antara.industrial.engenharia.domain.FaseProducao getFaseProducaoInicial() {
		return this.faseProducaoInicial;
	}

	/**
	 * @param faseProducaoInicial
	 *            The faseProducaoInicial to set.
	 */
	public void setFaseProducaoInicial(FaseProducao value) {
		com.belrifen.antara.industrial.engenharia.domain.FaseProducao oldValue = this.faseProducaoInicial;
		this.faseProducaoInicial = value;
		this.changeSupport.firePropertyChange("faseProducaoInicial", oldValue, value);

	}

	/**
	 * @return Returns the faseProducaoFinal.
	 */
	public com.belrifen.antara.industrial.engenharia.domain.FaseProducao getFaseProducaoFinal() {
		return this.faseProducaoFinal;
	}

	/**
	 * @param faseProducaoFinal
	 *            The faseProducaoFinal to set.
	 */
	public void setFaseProducaoFinal(FaseProducao value) {
		com.belrifen.antara.industrial.engenharia.domain.FaseProducao oldValue = this.faseProducaoFinal;
		this.faseProducaoFinal = value;
		this.changeSupport.firePropertyChange("faseProducaoFinal", oldValue, value);

	}

	public FtEspessuraItem getFtEspessuraItem() {
		return ftEspessuraItem;
	}

	public void setFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
		FtEspessuraItem oldValue = this.ftEspessuraItem;
		this.ftEspessuraItem = ftEspessuraItem;
		this.changeSupport.firePropertyChange("ftEspessuraItem", oldValue, ftEspessuraItem);
	}

	/**
	 * @return Returns the txDocumento.
	 */
	public java.lang.String getTxDocumento() {
		return this.txDocumento;
	}

	/**
	 * @param txDocumento
	 *            The txDocumento to set.
	 */
	public void setTxDocumento(java.lang.String value) {
		java.lang.String oldValue = this.txDocumento;
		this.txDocumento = value;
		this.changeSupport.firePropertyChange("txDocumento", oldValue, value);

	}

	/**
	 * @return Returns the txObservacao.
	 */
	public java.lang.String getTxObservacao() {
		return this.txObservacao;
	}

	/**
	 * @param txObservacao
	 *            The txObservacao to set.
	 */
	public void setTxObservacao(java.lang.String value) {
		java.lang.String oldValue = this.txObservacao;
		this.txObservacao = value;
		this.changeSupport.firePropertyChange("txObservacao", oldValue, value);

	}

	/**
	 * @return Returns the dmViaTransporte.
	 */
	public java.lang.String getDmViaTransporte() {
		return this.dmViaTransporte;
	}

	/**
	 * @param dmViaTransporte
	 *            The dmViaTransporte to set.
	 */
	public void setDmViaTransporte(java.lang.String value) {
		java.lang.String oldValue = this.dmViaTransporte;
		this.dmViaTransporte = value;
		this.changeSupport.firePropertyChange("dmViaTransporte", oldValue, value);

	}

	/**
	 * @return Returns the dmDiaProgramacao.
	 */
	public java.lang.String getDmDiaProgramacao() {
		return this.dmDiaProgramacao;
	}

	/**
	 * @param dmDiaProgramacao
	 *            The dmDiaProgramacao to set.
	 */
	public void setDmDiaProgramacao(java.lang.String value) {
		java.lang.String oldValue = this.dmDiaProgramacao;
		this.dmDiaProgramacao = value;
		this.changeSupport.firePropertyChange("dmDiaProgramacao", oldValue, value);
	}

	/**
	 * @param nrDiasTransito
	 *            The nrDiasTransito to set.
	 */
	public void setNrDiasTransito(java.lang.Integer value) {
		java.lang.Integer oldValue = this.nrDiasTransito;
		this.nrDiasTransito = value;
		this.changeSupport.firePropertyChange("nrDiasTransito", oldValue, value);

	}

	/**
	 * @return Returns the dtRecebimento.
	 */
	public org.joda.time.LocalDate getDtRecebimento() {
		return this.dtRecebimento;
	}

	/**
	 * @param dtRecebimento
	 *            The dtRecebimento to set.
	 */
	public void setDtRecebimento(org.joda.time.LocalDate value) {
		org.joda.time.LocalDate oldValue = this.dtRecebimento;
		this.dtRecebimento = value;
		this.changeSupport.firePropertyChange("dtRecebimento", oldValue, value);

	}

	/**
	 * @return Returns the dtEntrega.
	 */
	public org.joda.time.LocalDate getDtEntrega() {
		return this.dtEntrega;
	}

	/**
	 * @param dtEntrega
	 *            The dtEntrega to set.
	 */
	public void setDtEntrega(org.joda.time.LocalDate value) {
		org.joda.time.LocalDate oldValue = this.dtEntrega;
		this.dtEntrega = value;
		this.changeSupport.firePropertyChange("dtEntrega", oldValue, value);

	}

	/**
	 * @return Returns the usuarioStamp.
	 */
	public java.lang.String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	/**
	 * @param usuarioStamp
	 *            The usuarioStamp to set.
	 */
	public void setUsuarioStamp(java.lang.String value) {
		java.lang.String oldValue = this.usuarioStamp;
		this.usuarioStamp = value;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, value);

	}

	/**
	 * @return Returns the dataStamp.
	 */
	public java.util.Date getDataStamp() {
		return this.dataStamp;
	}

	/**
	 * @param dataStamp
	 *            The dataStamp to set.
	 */
	public void setDataStamp(java.util.Date value) {
		java.util.Date oldValue = this.dataStamp;
		this.dataStamp = value;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, value);

	}
	

	/**
	 * 
	 * @return DetalheCaracteristica
	 */
	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	/**
	 * 
	 * @param animalBase
	 */
	public void setAnimalBase(DetalheCaracteristica animalBase) {
		DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = animalBase;
		this.changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}

	/**
	 * 
	 * @return DetalheCaracteristica
	 */
	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	/**
	 * 
	 * @param estadoPele
	 */
	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		this.changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}

	/**
	 * 
	 * @return String
	 */
	public String getDmLiberacaoIndustrial() {
		return dmLiberacaoIndustrial;
	}
	
	/**
	 * 
	 * @param dmLiberacaoIndustrial
	 */
	public void setDmLiberacaoIndustrial(String dmLiberacaoIndustrial) {
		String oldValue = this.dmLiberacaoIndustrial;
		this.dmLiberacaoIndustrial = dmLiberacaoIndustrial;
		this.changeSupport.firePropertyChange("dmLiberacaoIndustrial", oldValue, dmLiberacaoIndustrial);
	}
	
	/**
	 * 
	 * @return String
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * 
	 * @param dmSituacao
	 */
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;  
		this.dmSituacao = dmSituacao;
		this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	/**
	 * Part of the CheckTableInterface contract; the value is stored as a plain String and fired as
	 * "dmSelecionada" like any other property.
	 */
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		String oldValue = this.dmSelecionada;  
		this.dmSelecionada = dmSelecionada;
		this.changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}
  	
	/**
	 * Returns whatever setDmSelecionada stored, including null if it was never set.
	 */
	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	public Pais getPais() {
		return pais;
	}

	public void setPais(Pais pais) {
		Pais oldValue = this.pais;
		this.pais = pais;
		this.changeSupport.firePropertyChange("pais", oldValue, pais);
	}
  	
	public TamanhoAnimalBase getTamanhoAnimalBase() {
		return tamanhoAnimalBase;
	}

	public void setTamanhoAnimalBase(TamanhoAnimalBase tamanhoAnimalBase) {
		com.belrifen.antara.materiais.comprascouro.domain.TamanhoAnimalBase oldValue = this.tamanhoAnimalBase;
		this.tamanhoAnimalBase = tamanhoAnimalBase;
		this.changeSupport.firePropertyChange("tamanhoAnimalBase", oldValue, tamanhoAnimalBase);
	}
  	
	/**
	 * 
	 * @return List<OrdemProducao>
	 *  
	 */
	public List<OrdemProducao> getOrdensProducoes(){
		// Builds a new list with one entry per PedidoOp, in list order; when pedidosOp is null the
		// list is empty. Entries are not deduplicated, so two PedidoOp pointing at the same
		// OrdemProducao give it twice, and a PedidoOp without an order adds a null.
		List<com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao> list =
			new ArrayList<com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao>(); 
		
		if( getPedidosOp()!= null ){
			for (PedidoOp pedidoOp : getPedidosOp()) {
				list.add(pedidoOp.getOrdemProducao());
			}		
		}
		return list;
	}
	
	/**
	 * Unboxes both Doubles, so either one being null throws NullPointerException. Example:
	 * qtRoteiro 10.0 and qtAtendidaPedido 4.0 give 6.0 > 0, true; 10.0 and 10.0 give false; a
	 * larger attended amount also gives false.
	 */
	public boolean isPossuiSaldoQuantidade() {
		return (this.qtRoteiro - this.qtAtendidaPedido > 0);
	}

	/**
	 * @return True if the RoteiroItemPedido.dmSituacao attribute value is equal to 0
	 */
	public boolean isAberto() {
		// Calling equals on the literal means a null dmSituacao yields false instead of throwing.
		return "0".equals(this.getDmSituacao());
	}
	
	/**
	 * @return True if the RoteiroItemPedido.dmLiberacaoIndustrial attribute value is equal to S
	 */
	public boolean isLiberadoIndustrial() {
		// As in isAberto, a null flag simply gives false.
		return "S".equals(this.getDmLiberacaoIndustrial());
	}
	
	/**
	 * Retorna o saldo da quantidade atual do item
	 */
	public Double getSaldoQuantidade() {
		// Returns the open balance qtRoteiro minus qtAtendidaPedido, but only when the entry is
		// open and that difference is positive; otherwise 0.0, never a negative value. Example:
		// dmSituacao "0", qtRoteiro 10.0 and qtAtendidaPedido 4.0 give 6.0; the same numbers with
		// dmSituacao "1" give 0.0.
		double quantidade = 0.0d;
		// isAberto runs first, and the && short-circuits, so for an entry that is not open the
		// quantities are never unboxed and nulls there do no harm.
		if ( isAberto()	&& isPossuiSaldoQuantidade()) {
			quantidade += (this.qtRoteiro - this.qtAtendidaPedido);
			return new Double(quantidade);
		}
		else {
			return new Double(0.0d);			
		}

	}
	
	/**
	 * Retorna o saldo da quantidade gerencial atual do item
	 */
	public Double getSaldoQuantidadeGerencial() {
		// The gate is the same as in getSaldoQuantidade and tests the non-Ger pair, while the
		// returned difference uses qtRoteiroGer and qtAtendidaPedidoGer. Example: open, qtRoteiro
		// 10 and qtAtendidaPedido 4 pass the gate; with qtRoteiroGer 12 and qtAtendidaPedidoGer 5
		// the result is 7.0.
		double quantidade = 0.0d;
		if ( isAberto()	&& isPossuiSaldoQuantidade()) {
			quantidade += (this.qtRoteiroGer - this.qtAtendidaPedidoGer);
			return new Double(quantidade);
		}
		else {
			return new Double(0.0d);			
		}

	}	 
	 
	/**
	 * Computed from the class name and idRoteiroItemPedido only, so two entries with the same id
	 * hash alike whatever their other fields hold, and the hash shifts when the id is assigned.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idRoteiroItemPedido);
	}

	/**
	 * Equality is by id alone: two distinct instances are equal only when both ids are non-null
	 * and equal. An instance with a null id equals nothing but itself, so unsaved entries never
	 * collapse into one another.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} 

		if (o == null) {
			return false;
		}

		// instanceof also accepts subclasses, which then compare by id like any other entry.
		if (!(o instanceof com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido)) {
			return false;
		}

		com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido castedObj = (com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido) o;

		if (getIdRoteiroItemPedido() != null && castedObj.getIdRoteiroItemPedido() != null) {
			return getIdRoteiroItemPedido().equals(castedObj.getIdRoteiroItemPedido());
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		// Prints only scalar fields; the associations and child lists are left out, so printing
		// does not walk into related objects.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[").append("RoteiroItemPedido:");
		buffer.append(" idRoteiroItemPedido: ").append(this.idRoteiroItemPedido);
		buffer.append(" sqRoteiroItemPedido: ").append(this.sqRoteiroItemPedido);
		buffer.append(" dmSituacao: ").append(this.dmSituacao);
		buffer.append(" qtRoteiro: ").append(this.qtRoteiro);
		buffer.append(" qtRoteiroGer: ").append(this.qtRoteiroGer);		
		buffer.append(" qtAtendidaPedido: ").append(this.qtAtendidaPedido);
		buffer.append(" qtAtendidaPedidoGer: ").append(this.qtAtendidaPedidoGer);
		buffer.append(" qtLiberada: ").append(this.qtLiberada);
		buffer.append(" qtLiberadaGer: ").append(this.qtLiberadaGer);
		buffer.append(" txDocumento: ").append(this.txDocumento);
		buffer.append(" txObservacao: ").append(this.txObservacao);
		buffer.append(" dmViaTransporte: ").append(this.dmViaTransporte);
		buffer.append(" dmDiaProgramacao: ").append(this.dmDiaProgramacao);
		buffer.append(" nrDiasTransito: ").append(this.nrDiasTransito);
		buffer.append(" dmSelecionada ").append(this.dmSelecionada);
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}
	
	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		this.changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		DetalheCaracteristica oldValue = this.cor;
		this.cor = cor;
		this.changeSupport.firePropertyChange("cor", oldValue, cor);
	}

	public DetalheCaracteristica getEspessuraRebaixe() {
		return espessuraRebaixe;
	}

	public void setEspessuraRebaixe(DetalheCaracteristica espessuraRebaixe) {
		DetalheCaracteristica oldValue = this.espessuraRebaixe;
		this.espessuraRebaixe = espessuraRebaixe;
		this.changeSupport.firePropertyChange("espessuraRebaixe", oldValue, espessuraRebaixe);
	}

	public DetalheCaracteristica getTipoAcabado() {
		return tipoAcabado;
	}

	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		DetalheCaracteristica oldValue = this.tipoAcabado;
		this.tipoAcabado = tipoAcabado;
		this.changeSupport.firePropertyChange("tipoAcabado", oldValue, tipoAcabado);
	}

	/**
	 * 
	 * @param nmUsuario
	 */
	public static RoteiroItemPedido createRoteiroItemPedido(String nmUsuario){
		
		RoteiroItemPedido roteiroItemPedido = new RoteiroItemPedido();    		        		    		
		// These setters do fire events, but the new instance has no listener yet, so nothing
		// observes them.
		roteiroItemPedido.setNrDiasTransito(new Integer(0));
		roteiroItemPedido.setUsuarioStamp(nmUsuario);
		roteiroItemPedido.setDmViaTransporte("R");
		roteiroItemPedido.setDmDiaProgramacao("P");
		roteiroItemPedido.setDmLiberacaoIndustrial("N");
		roteiroItemPedido.setQtRoteiro(new Double(0.0d));
		roteiroItemPedido.setQtRoteiroGer(new Double(0.0d));		
		roteiroItemPedido.setQtAtendidaPedido(new Double(0.0d));
		roteiroItemPedido.setQtAtendidaPedidoGer(new Double(0.0d));
		roteiroItemPedido.setQtLiberada(new Double(0.0d));
		roteiroItemPedido.setQtLiberadaGer(new Double(0.0d));
		roteiroItemPedido.setDmSituacao("0");
		
    	return roteiroItemPedido;
	}
	
	public void atualizaQuantidadesAtendidas(){
		// Recomputes qtAtendidaPedido and qtAtendidaPedidoGer from the movements of type "4", "5"
		// and "6", replacing the stored values, and fires both property events through the
		// setters.
		BigDecimal qtAtendida = new BigDecimal("0"); 
		BigDecimal qtAtendidaGer = new BigDecimal("0");
		
		// No null check here, unlike getMovimentosPedidosFaturados: a null movimentosPedidos
		// throws NullPointerException, and so does a matching movement whose qtMovimento or
		// qtMovimentoGer is null.
		for( MovimentoPedido movimento : movimentosPedidos ){
			
			if( ("4".equals(movimento.getDmTipoMovimentoPedido()))||
				("5".equals(movimento.getDmTipoMovimentoPedido()))||
				("6".equals(movimento.getDmTipoMovimentoPedido()))){
			
				// Each Double goes through its decimal text into BigDecimal, so the sum is exact
				// on those digits. Example: 0.1 and 0.2 add up to 0.3, whereas plain double
				// addition gives 0.30000000000000004. The conversion back to double happens only
				// once, at the end.
				qtAtendida = qtAtendida.add(new BigDecimal( movimento.getQtMovimento().toString()));
				qtAtendidaGer = qtAtendidaGer.add(new BigDecimal( movimento.getQtMovimentoGer().toString()));
			}		
		}
		
		this.setQtAtendidaPedido(new Double(qtAtendida.doubleValue()));
		this.setQtAtendidaPedidoGer(new Double(qtAtendidaGer.doubleValue()));		 
	}

	public void setItemGrupoTamPrima(ItemGrupoTamPrima itemGrupoTamPrima) {
		ItemGrupoTamPrima oldValue = this.itemGrupoTamPrima;
		this.itemGrupoTamPrima = itemGrupoTamPrima;
		this.changeSupport.firePropertyChange("itemGrupoTamPrima", oldValue, itemGrupoTamPrima);
	}

	public ItemGrupoTamPrima getItemGrupoTamPrima() {
		return itemGrupoTamPrima;
	}

	public void setBrilho(DetalheCaracteristica brilho) {
		DetalheCaracteristica oldValue = this.brilho;
		this.brilho = brilho;
		this.changeSupport.firePropertyChange("brilho", oldValue, brilho);
	}

	public DetalheCaracteristica getBrilho() {
		return brilho;
	}

	public void setFixacao(DetalheCaracteristica fixacao) {
		DetalheCaracteristica oldValue = this.fixacao;
		this.fixacao = fixacao;
		this.changeSupport.firePropertyChange("fixacao", oldValue, fixacao);
	}

	public DetalheCaracteristica getFixacao() {
		return fixacao;
	}

	/**
	 * 
	 * @return String
	 */
	public String toFormattedString(){
		// Delegates entirely to the owning ItemPedido, so it throws NullPointerException when
		// itemPedido has not been set.
		return this.itemPedido.toFormattedString();
	}
	
	/**
	 * 
	 * @return Produto
	 */
	public Produto getProduto() {
		return produto;
	}

	
	/**
	 * 
	 * @param produto
	 */
	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		this.changeSupport.firePropertyChange("produto", oldValue, produto);
	}
	
	/**
	 * 
	 * @return Produto
	 */
	public Produto getProdutoEmElaboracao() {		
		return produtoEmElaboracao;
	}

	
	/**
	 * 
	 * @param produtoEmElaboracao
	 */
	public void setProdutoEmElaboracao(Produto produtoEmElaboracao) {
		com.belrifen.antara.materiais.estoque.domain.Produto oldValue = this.produtoEmElaboracao;
		this.produtoEmElaboracao = produtoEmElaboracao;
		this.changeSupport.firePropertyChange("produtoEmElaboracao", oldValue, produtoEmElaboracao);
	}

	/**
	 * 
	 * @return SimNao
	 */
	public SimNao getDmBaixaPedidoPorOP(){		
		return this.dmBaixaPedidoPorOP;
	} 
 
	/**
	 * 
	 * @param dmBaixaPedidoPorOP
	 */
	public void setDmBaixaPedidoPorOP(SimNao dmBaixaPedidoPorOP) {
		com.belrifen.antara.enums.SimNao oldValue = this.dmBaixaPedidoPorOP;
		this.dmBaixaPedidoPorOP = dmBaixaPedidoPorOP;
		this.changeSupport.firePropertyChange("dmBaixaPedidoPorOP", oldValue, dmBaixaPedidoPorOP);
	}
	
	/**
	 * 
	 * @return Double
	 */
	public Double getPeQuebra() {
		return this.peQuebra;
	}

	
	/**
	 * 
	 * @param peQuebra
	 */
	public void setPeQuebra(Double peQuebra) {
		java.lang.Double oldValue = this.peQuebra;
		this.peQuebra = peQuebra;
		this.changeSupport.firePropertyChange("peQuebra", oldValue, peQuebra);
	}
	
	/**
	 * 
	 * @return Double
	 */
	public Double getPeDesclassificacao() {
		return this.peDesclassificacao;
	}
 
	/**
	 * 
	 * @param peDesclassificacao
	 */
	public void setPeDesclassificacao(Double peDesclassificacao) {
		java.lang.Double oldValue = this.peDesclassificacao;
		this.peDesclassificacao = peDesclassificacao;
		this.changeSupport.firePropertyChange("peDesclassificacao", oldValue, peDesclassificacao);
	} 
	
	/**
	 * 
	 * @param roteiroItemMateriaPrima
	 */
	public void addRoteiroMateriaPrima( RoteiroItemMateriaPrima roteiroItemMateriaPrima ){		
		
		// Creates the list on first use and assigns the field directly, so no
		// "roteirosItensMatPrimas" event is fired, neither here nor for the add.
		if( roteirosItensMatPrimas == null )
			roteirosItensMatPrimas = new ArrayList<RoteiroItemMateriaPrima>();
		
		// Sets the back-reference before adding, so both sides of the link agree. The same object
		// can be added twice, and it then appears twice.
		roteiroItemMateriaPrima.setRoteiroItemPedido(this);
		roteirosItensMatPrimas.add(roteiroItemMateriaPrima);
	}
	
	/**
	 * 
	 * @param pedidoOp
	 */
	public void addPedidoOP(PedidoOp pedidoOp){	
		
		// Same lazy creation as addRoteiroMateriaPrima; no property event, and no duplicate check.
		if( pedidosOp == null ){
			pedidosOp = new ArrayList<PedidoOp>();
		}

		// The child's back-reference points to this entry before it joins the list.
		pedidoOp.setRoteiroItemPedido(this);		
		pedidosOp.add(pedidoOp); 
	}
	
	/**
	 * 
	 * @return Double
	 */
	public Double getSaldoRoteiroMovimentoPedido() {

		// Sums qtMovimento over movement types "4", "5", "6" and also "9" (a wider set than
		// atualizaQuantidadesAtendidas uses) and passes qtRoteiro and that sum to
		// DecimalUtil.subtrair with 2 as the last argument. Unlike getSaldoQuantidade, it checks
		// neither dmSituacao nor the sign of the result.
		Double quantidade = 0.00; 

		// Iterates getMovimentosPedidos without a null guard, so a null list throws
		// NullPointerException.
		for (MovimentoPedido movPedido : this.getMovimentosPedidos()) {
			String tipoMovimento = movPedido.getDmTipoMovimentoPedido();
			
			if (("4".equals(tipoMovimento)) 
					|| ("5".equals(tipoMovimento)) 
					|| ("6".equals(tipoMovimento))
					|| ("9".equals(tipoMovimento))) {
				// quantidade is a boxed Double; each step unboxes both sides, so a null
				// qtMovimento on a matching movement throws. Example: types "4" with 3.0, "9" with
				// 2.0 and "1" with 5.0 sum to 5.0, and then qtRoteiro and 5.0 are passed on.
				quantidade = quantidade
						+ movPedido.getQtMovimento();
			}
		}
		return DecimalUtil.subtrair(this.getQtRoteiro(), quantidade, 2);
	}
	
	/**
	 * 
	 * @return Double
	 */
	public Double getSaldoRoteiroMovimentoPedidoGer(){
		
		// Mirrors getSaldoRoteiroMovimentoPedido over the Ger fields: it sums qtMovimentoGer for
		// the same four type codes and passes qtRoteiroGer and that sum to DecimalUtil.subtrair
		// with the same last argument.
		Double quantidadeGer = 0.00;

		for (MovimentoPedido movPedido : this.getMovimentosPedidos()) {
			String tipoMovimento = movPedido.getDmTipoMovimentoPedido();
			
			if (("4".equals(tipoMovimento)) 
					|| ("5".equals(tipoMovimento)) 
					|| ("6".equals(tipoMovimento))
					|| ("9".equals(tipoMovimento))) {
				// Same unboxing rule as the non-Ger sum: a null qtMovimentoGer on a matching
				// movement throws NullPointerException.
				quantidadeGer = quantidadeGer
						+ movPedido.getQtMovimentoGer();
			}
		}
		return DecimalUtil.subtrair(this.getQtRoteiroGer(), quantidadeGer, 2);
	}	
}

package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.geral.domain.AlteracaoDadoSenhaUsuarioPrograma;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.manutencao.domain.OrdemServicoManutencao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDateTime;

/**
 * The Class ItemRequisicaoEstoque.
 */
public class ItemRequisicaoEstoque implements java.io.Serializable, ItemEstoqueItf, CheckTableInterface {

	// change support
	/** The change support. */
	private PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(
			this);

	/**
	 * Adds the property change listener.
	 * 
	 * @param l
	 *            the l
	 */
	@SuppressWarnings("rawtypes")
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Listeners registered here receive every bound setter's event.
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes the property change listener.
	 * 
	 * @param l
	 *            the l
	 */
	@SuppressWarnings("rawtypes")
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/** The movimentos estoques. */
	private List<MovimentoEstoque> movimentosEstoques;
	
	/**
	 * Pending movements set by defineMovimentosEstoques. While this is non-null it takes
	 * precedence over movimentosEstoques in buscaMovimentosEstoques.
	 */
	private List<MovimentoEstoque> movimentosEstoquesTemporarios;

	/**
	 * Gets the movimentos estoques.
	 * 
	 * @return the movimentos estoques
	 */
	public List<MovimentoEstoque> getMovimentosEstoques() {
		return this.movimentosEstoques;
	}

	/**
	 * Sets the movimentos estoques.
	 * 
	 * @param movimentosEstoques
	 *            the new movimentos estoques
	 */
	public void setMovimentosEstoques(List<MovimentoEstoque> movimentosEstoques) {
		List<MovimentoEstoque> oldValue = this.movimentosEstoques;
		this.movimentosEstoques = movimentosEstoques;
		changeSupport.firePropertyChange("movimentosEstoques", oldValue,
				movimentosEstoques);
	}

	public void addMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
		// Creates the list directly on the field, so no property change is fired here or for the
		// add.
		if (this.movimentosEstoques == null) {
			this.movimentosEstoques = new ArrayList<MovimentoEstoque>();
		}
		this.movimentosEstoques.add(movimentoEstoque);
	}
	/** The chemical batch destino. */
	private ChemicalBatch chemicalBatchDestino;

	/**
	 * Gets the chemical batch destino.
	 * 
	 * @return the chemical batch destino
	 */
	@Override
	public ChemicalBatch getChemicalBatchDestino() {
		return this.chemicalBatchDestino;
	}

	/**
	 * Sets the chemical batch destino.
	 * 
	 * @param chemicalBatchDestino
	 *            the new chemical batch destino
	 */
	public void setChemicalBatchDestino(ChemicalBatch chemicalBatchDestino) {
		ChemicalBatch oldValue = this.chemicalBatchDestino;
		this.chemicalBatchDestino = chemicalBatchDestino;
		changeSupport.firePropertyChange("chemicalBatchDestino", oldValue,
				this.chemicalBatchDestino);
	}

	/** The chemical batch origem. */
	private ChemicalBatch chemicalBatchOrigem;

	/**
	 * Gets the chemical batch origem.
	 * 
	 * @return the chemical batch origem
	 */
	@Override
	public ChemicalBatch getChemicalBatchOrigem() {
		return this.chemicalBatchOrigem;
	}

	/**
	 * Sets the chemical batch origem.
	 * 
	 * @param chemicalBatchOrigem
	 *            the new chemical batch origem
	 */
	public void setChemicalBatchOrigem(ChemicalBatch chemicalBatchOrigem) {
		ChemicalBatch oldValue = this.chemicalBatchOrigem;
		this.chemicalBatchOrigem = chemicalBatchOrigem;
		changeSupport.firePropertyChange("chemicalBatchOrigem", oldValue,
				this.chemicalBatchOrigem);
	}

	/** The maquina. */
	private Maquina maquina;

	/**
	 * Gets the maquina.
	 * 
	 * @return the maquina
	 */
	public Maquina getMaquina() {
		return this.maquina;
	}

	/**
	 * Sets the maquina.
	 * 
	 * @param maquina
	 *            the new maquina
	 */
	public void setMaquina(Maquina maquina) {
		Maquina oldValue = this.maquina;
		this.maquina = maquina;
		changeSupport.firePropertyChange("maquina", oldValue, this.maquina);
	}

	/** The dt item requisição. */
	private LocalDateTime dtItemRequisicao;

	/**
	 * Gets the dt item requisição.
	 * 
	 * @return the dt item requisição
	 */
	public LocalDateTime getDtItemRequisicao() {
		return this.dtItemRequisicao;
	}

	/**
	 * Sets the dt item requisição.
	 * 
	 * @param dtItemRequisicao
	 *            the new dt item requisição
	 */
	public void setDtItemRequisicao(LocalDateTime dtItemRequisicao) {
		LocalDateTime oldValue = this.dtItemRequisicao;
		this.dtItemRequisicao = dtItemRequisicao;
		changeSupport.firePropertyChange("dtItemRequisicao", oldValue,
				this.dtItemRequisicao);
	}

	/** The batch. */
	private Batch batch;

	/**
	 * Gets the batch.
	 * 
	 * @return the batch
	 */
	@Override
	public Batch getBatch() {
		return this.batch;
	}

	/**
	 * Sets the batch.
	 * 
	 * @param batch
	 *            the new batch
	 */
	public void setBatch(Batch batch) {
		Batch oldValue = this.batch;
		this.batch = batch;
		changeSupport.firePropertyChange("batch", oldValue, batch);
	}

	/** The local estoque origem. */
	private LocalizacaoEstoque localEstoqueOrigem;

	/**
	 * Gets the local estoque origem.
	 * 
	 * @return the local estoque origem
	 */
	public LocalizacaoEstoque getLocalEstoqueOrigem() {
		return this.localEstoqueOrigem;
	}

	/**
	 * Sets the local estoque origem.
	 * 
	 * @param localEstoqueOrigem
	 *            the new local estoque origem
	 */
	public void setLocalEstoqueOrigem(LocalizacaoEstoque localEstoqueOrigem) {
		LocalizacaoEstoque oldValue = this.localEstoqueOrigem;
		this.localEstoqueOrigem = localEstoqueOrigem;
		changeSupport.firePropertyChange("localEstoqueOrigem", oldValue,
				localEstoqueOrigem);
	}

	/** The produto. */
	private Produto produto;

	/**
	 * Gets the produto.
	 * 
	 * @return the produto
	 */
	@Override
	public Produto getProduto() {
		return this.produto;
	}

	/**
	 * Sets the produto.
	 * 
	 * @param produto
	 *            the new produto
	 */
	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	/** The data stamp. */
	private java.util.Date dataStamp;

	/**
	 * Gets the data stamp.
	 * 
	 * @return the data stamp
	 */
	public java.util.Date getDataStamp() {
		return this.dataStamp;
	}

	/**
	 * Sets the data stamp.
	 * 
	 * @param dataStamp
	 *            the new data stamp
	 */
	public void setDataStamp(java.util.Date dataStamp) {
		java.util.Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/** The qt requisição ger. */
	private Double qtRequisicaoGer;

	/**
	 * Gets the qt requisição ger.
	 * 
	 * @return the qt requisição ger
	 */
	public Double getQtRequisicaoGer() {
		return this.qtRequisicaoGer;
	}

	/**
	 * Sets the qt requisição ger.
	 * 
	 * @param qtRequisicaoGer
	 *            the new qt requisição ger
	 */
	public void setQtRequisicaoGer(Double qtRequisicaoGer) {
		Double oldValue = this.qtRequisicaoGer;
		this.qtRequisicaoGer = qtRequisicaoGer;
		changeSupport.firePropertyChange("qtRequisicaoGer", oldValue,
				qtRequisicaoGer);
	}

	/** The itens reqestoques idx. */
	@SuppressWarnings("rawtypes")
	private List<ItemReqEstoqueIdx> itensReqEstoquesIdx;

	/**
	 * Gets the itens reqestoques idx.
	 * 
	 * @return the itens reqestoques idx
	 */
	@SuppressWarnings("rawtypes")
	public List<ItemReqEstoqueIdx> getItensReqEstoquesIdx() {
		return this.itensReqEstoquesIdx;
	}

	/**
	 * Sets the itens reqestoques idx.
	 * 
	 * @param itensReqEstoquesIdx
	 *            the new itens reqestoques idx
	 */
	@SuppressWarnings("rawtypes")
	public void setItensReqEstoquesIdx(
			List<ItemReqEstoqueIdx> itensReqEstoquesIdx) {
		List<ItemReqEstoqueIdx> oldValue = this.itensReqEstoquesIdx;
		this.itensReqEstoquesIdx = itensReqEstoquesIdx;
		changeSupport.firePropertyChange("itensReqEstoquesIdx", oldValue,
				itensReqEstoquesIdx);
	}

	/** The id item requisicao estoque. */
	private Integer idItemRequisicaoEstoque;

	/**
	 * Gets the id item requisicao estoque.
	 * 
	 * @return the id item requisicao estoque
	 */
	public Integer getIdItemRequisicaoEstoque() {
		return this.idItemRequisicaoEstoque;
	}

	/**
	 * Sets the id item requisicao estoque.
	 * 
	 * @param idItemRequisicaoEstoque
	 *            the new id item requisicao estoque
	 */
	public void setIdItemRequisicaoEstoque(Integer idItemRequisicaoEstoque) {
		Integer oldValue = this.idItemRequisicaoEstoque;
		this.idItemRequisicaoEstoque = idItemRequisicaoEstoque;
		changeSupport.firePropertyChange("idItemRequisicaoEstoque", oldValue,
				idItemRequisicaoEstoque);
	}

	/** The ordem servico manutencao. */
	private OrdemServicoManutencao ordemServicoManutencao;

	/**
	 * Gets the ordem servico manutencao.
	 * 
	 * @return the ordem servico manutencao
	 */
	public OrdemServicoManutencao getOrdemServicoManutencao() {
		return this.ordemServicoManutencao;
	}

	/**
	 * Sets the ordem servico manutencao.
	 * 
	 * @param ordemServicoManutencao
	 *            the new ordem servico manutencao
	 */
	public void setOrdemServicoManutencao(
			OrdemServicoManutencao ordemServicoManutencao) {
		OrdemServicoManutencao oldValue = this.ordemServicoManutencao;
		this.ordemServicoManutencao = ordemServicoManutencao;
		changeSupport.firePropertyChange("ordemServicoManutencao", oldValue,
				ordemServicoManutencao);
	}

	/** The local estoque destino. */
	private LocalizacaoEstoque localEstoqueDestino;

	/**
	 * Gets the local estoque destino.
	 * 
	 * @return the local estoque destino
	 */
	public LocalizacaoEstoque getLocalEstoqueDestino() {
		return this.localEstoqueDestino;
	}

	/**
	 * Sets the local estoque destino.
	 * 
	 * @param localEstoqueDestino
	 *            the new local estoque destino
	 */
	public void setLocalEstoqueDestino(LocalizacaoEstoque localEstoqueDestino) {
		LocalizacaoEstoque oldValue = this.localEstoqueDestino;
		this.localEstoqueDestino = localEstoqueDestino;
		changeSupport.firePropertyChange("localEstoqueDestino", oldValue,
				localEstoqueDestino);
	}

	/** The usuario stamp. */
	private String usuarioStamp;

	/**
	 * Gets the usuario stamp.
	 * 
	 * @return the usuario stamp
	 */
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	/**
	 * Sets the usuario stamp.
	 * 
	 * @param usuarioStamp
	 *            the new usuario stamp
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/** The estrutura gerencial. */
	private EstruturaGerencial estruturaGerencial;

	@Override
	public EstruturaGerencial getEstruturaGerencial() {
		return this.estruturaGerencial;
	}

	/**
	 * Sets the estrutura gerencial.
	 * 
	 * @param estruturaGerencial
	 *            the new estrutura gerencial
	 */
	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		EstruturaGerencial oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue,
				estruturaGerencial);
	}

	/** The qt requisicao. */
	private Double qtRequisicao;

	/**
	 * Gets the qt requisicao.
	 * 
	 * @return the qt requisicao
	 */
	public Double getQtRequisicao() {
		return this.qtRequisicao;
	}

	/**
	 * Sets the qt requisicao.
	 * 
	 * @param qtRequisicao
	 *            the new qt requisicao
	 */
	public void setQtRequisicao(Double qtRequisicao) {
		Double oldValue = this.qtRequisicao;
		this.qtRequisicao = qtRequisicao;
		changeSupport.firePropertyChange("qtRequisicao", oldValue, qtRequisicao);
	}

	/** The requisicao estoque. */
	private RequisicaoEstoque requisicaoEstoque;

	/**
	 * Gets the requisicao estoque.
	 * 
	 * @return the requisicao estoque
	 */
	public RequisicaoEstoque getRequisicaoEstoque() {
		return this.requisicaoEstoque;
	}

	/**
	 * Sets the requisicao estoque.
	 * 
	 * @param requisicaoEstoque
	 *            the new requisicao estoque
	 */
	public void setRequisicaoEstoque(RequisicaoEstoque requisicaoEstoque) {
		RequisicaoEstoque oldValue = this.requisicaoEstoque;
		this.requisicaoEstoque = requisicaoEstoque;
		changeSupport.firePropertyChange("requisicaoEstoque", oldValue,
				requisicaoEstoque);
	}

	/**
	 * Adds the item req estoque idx.
	 * 
	 * @param idx
	 *            the idx
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void addItemReqEstoqueIdx(ItemReqEstoqueIdx idx) {
		// Creates the list through the setter, so listeners see a "itensReqEstoquesIdx" change
		// from null to the new empty list. The change is not fired for the add that follows.
		if (this.getItensReqEstoquesIdx() == null) {
			this.setItensReqEstoquesIdx(new ArrayList<ItemReqEstoqueIdx>());
		}
		// The back-reference to this item is set before the entry is added. Each ItemReqEstoqueIdx
		// therefore points at the item whose list holds it. Adding the same idx twice stores it
		// twice.
		idx.setItemRequisicaoEstoque(this);
		this.getItensReqEstoquesIdx().add(idx);
	}

	@SuppressWarnings("rawtypes")
	public ItemReqEstoqueIdx getItemReqEstoqueIdx(IndiceEconomico indice) {
		ItemReqEstoqueIdx idxRetorno = null;
		if (this.getItensReqEstoquesIdx() != null
				&& this.getItensReqEstoquesIdx().size() > 0) {
			Iterator iterator = this.getItensReqEstoquesIdx().iterator();
			while (iterator.hasNext()) {
				ItemReqEstoqueIdx idx = (ItemReqEstoqueIdx) iterator.next();
				// Returns the first entry whose parametroIndexador has an IndiceEconomico equal to
				// indice. Every entry must have a non-null parametroIndexador with a non-null
				// indiceEconomico, because equals is called on the entry's value. A null indice
				// finds no match.
				if (idx.getParametroIndexador().getIndiceEconomico()
						.equals(indice)) {
					idxRetorno = idx;
					break;
				}
			}
		}
		// Null when the list is null, empty, or holds no entry for the given indice.
		return idxRetorno;
	}

	@Override
	public Double getQtMovimento() {
		// Adapts the requisition quantity to the generic movement quantity expected by
		// ItemEstoqueItf.
		return this.getQtRequisicao();
	}

	@Override
	public Double getQtMovimentoGer() {
		// Same mapping for the ger quantity.
		return this.getQtRequisicaoGer();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List<ItemReqEstoqueIdx> getListIdx() {
		return this.getItensReqEstoquesIdx();
	}

	@Override
	public List<MovimentoEstoque> buscaMovimentosEstoques() {
		// Returns the temporary list whenever one has been given through defineMovimentosEstoques,
		// even an empty one. The persisted movimentosEstoques list is returned only while the
		// temporary list is null.
		return movimentosEstoquesTemporarios == null ? getMovimentosEstoques() : movimentosEstoquesTemporarios;
	}

	@Override
	public void defineMovimentosEstoques(List movimentosEstoques) {
		// Stores the list only in the temporary field. It fires no property change and leaves
		// movimentosEstoques untouched until associarMovimentosEstoques copies it over.
		this.movimentosEstoquesTemporarios = movimentosEstoques;
	}

	@Override
	public Double getQtComprometida() {

		// A requisition item never holds committed quantity, so both the quantity and the ger
		// variant are always zero.
		return new Double(0.0);
	}

	@Override
	public Double getQtComprometidaGer() {
		return new Double(0.0);
	}

	@Override
	public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
		// Exposes the destination location under the interface's name.
		return this.getLocalEstoqueDestino();
	}

	@Override
	public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
		// Exposes the origin location under the interface's name.
		return this.getLocalEstoqueOrigem();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if ((obj == null)) {
			return false;
		}
		if (!(obj instanceof ItemRequisicaoEstoque)) {
			return false;
		}
		final ItemRequisicaoEstoque castedObj = (ItemRequisicaoEstoque) obj;
		boolean result = false;
		// Identity rests only on idItemRequisicaoEstoque. Two distinct instances are equal only
		// when both ids are non-null and equal. An instance without an id equals nothing but
		// itself, so unsaved items never match each other in lists or sets.
		if (this.getIdItemRequisicaoEstoque() != null
				&& castedObj.getIdItemRequisicaoEstoque() != null) {
			result = this.getIdItemRequisicaoEstoque().equals(
					castedObj.getIdItemRequisicaoEstoque());
		}
		return result;
	}

	/**
	 * To string.
	 * 
	 * @return the java.lang. string
	 */
	@Override
	public String toString() {
		// Prints only scalar fields plus localEstoqueDestino. Related entities such as produto,
		// batch and requisicaoEstoque are left out, and a null field prints as "null".
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ItemRequisicaoEstoque:");
		buffer.append(" idItemRequisicaoEstoque: ");
		buffer.append(this.idItemRequisicaoEstoque);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" qtRequisicaoGer: ");
		buffer.append(this.qtRequisicaoGer);
		buffer.append(" localEstoqueDestino: ");
		buffer.append(this.localEstoqueDestino);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" qtRequisicao: ");
		buffer.append(this.qtRequisicao);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Hash code.
	 * 
	 * @return the int
	 */
	@Override
	public int hashCode() {
		// The hash uses the class name and the id, matching equals. Assigning an id after the
		// object is placed in a hash-based collection changes its hash code.
		return BeanUtils.calculateHashcode(getClass().getName(),
				this.getIdItemRequisicaoEstoque());
	}

	@Override
	public OperacaoEstoque getOperacaoEstoque() {
		// Requires requisicaoEstoque to be set. atualizaQuantidade, atualizaValor and
		// atualizaQuantidadeOuValor all depend on this call.
		return requisicaoEstoque.getOperacaoEstoque();
	}

	private Pessoa funcionario;

	public void setFuncionario(Pessoa funcionario) {
		Pessoa oldValue = this.funcionario;
		this.funcionario = funcionario;
		changeSupport.firePropertyChange("funcionario", oldValue,
				this.funcionario);
	}

	public Pessoa getFuncionario() {
		return funcionario;
	}

	private List<Batch> listaBatch;

	public List<Batch> getListaBatch() {
		return listaBatch;
	}

	/**
	 * Unlike most setters here, this one fires no property change, so bound listeners are not told
	 * about batch list updates.
	 */
	public void setListaBatch(List<Batch> listaBatch) {
		this.listaBatch = listaBatch;
	}
	
    public MovimentoEstoque getMovimentoEstoqueEntrada() {
        // Returns the first movement flagged as entrada in list order. Only the persisted list is
        // searched, not the temporary one. Returns null when the list is null, empty, or has no
        // entrada.
        if (CollectionsUtil.isNotEmpty(getMovimentosEstoques())) {
            for (final MovimentoEstoque movimentoEstoque : getMovimentosEstoques()) {
                if (movimentoEstoque.isEntrada()) {
                    return movimentoEstoque;
                }
            }
        }
        return null;
    }

    public MovimentoEstoque getMovimentoEstoqueSaida() {
        // Same search for the first saída movement, with the same null result on an empty or
        // missing list.
        if (CollectionsUtil.isNotEmpty(getMovimentosEstoques())) {
            for (final MovimentoEstoque movimentoEstoque : getMovimentosEstoques()) {
                if (movimentoEstoque.isSaida()) {
                    return movimentoEstoque;
                }
            }
        }
        return null;
    }
    
    private String dmSelecionada;
    /**
     * Fires a "dmSelecionada" change so bound views can follow the selection.
     */
    @Override
    public void setDmSelecionada(String dmSelecionada) {
    	String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }
    
    private Double qtSaldo;
    
    /**
     * Fires "qtSaldo" only when the old and new values differ, as PropertyChangeSupport skips
     * equal non-null values.
     */
    public void setQtSaldo(Double qtSaldo) {
	    	Double oldValue = this.qtSaldo;
		this.qtSaldo = qtSaldo;
		changeSupport.firePropertyChange("qtSaldo", oldValue, qtSaldo);
    }
    
    public Double getQtSaldo() {
		return qtSaldo;
    }

    private Double qtSaldoGer;
    
    public void setQtSaldoGer(Double qtSaldoGer) {
    	Double oldValue = this.qtSaldoGer;
    	this.qtSaldoGer = qtSaldoGer;
		changeSupport.firePropertyChange("qtSaldoGer", oldValue, qtSaldoGer);
    }
    
    public Double getQtSaldoGer() {
		return qtSaldoGer;
    }
    
	/**
	 * Checks only the single batch field; listaBatch and the chemical batches are not considered.
	 */
	public boolean possuiBatch() {
		return getBatch() != null;
	}

	public boolean atualizaQuantidade() {
		return getOperacaoEstoque().atualizaQuantidade();
	}

	public boolean atualizaValor() {
		return getOperacaoEstoque().atualizaValor();
	}

	public boolean atualizaQuantidadeOuValor() {
		// Short-circuits: atualizaValor is consulted only when atualizaQuantidade is false.
		return atualizaQuantidade() || atualizaValor();
	}

	@Override
	public boolean atualizarVlReposicaoConformeVlMovimento() {
		// The checks run in order and stop at the first false. A null requisicaoEstoque yields
		// false without touching produto. When the requisição has a free value, produto and its
		// grupoProduto must be non-null.
		return requisicaoEstoque != null && getRequisicaoEstoque().isValorRequisicaoLivre() 
				&& getProduto().getGrupoProduto().atualizaValorReposicaoMediaDosMovimentosEstoque();
	}

	private String txObservacao;

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
    	String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}
	
	public void associarMovimentosEstoques() {
		// Moves the temporary list into movimentosEstoques through the setter, so listeners get a
		// "movimentosEstoques" event. If no temporary list was defined, this sets
		// movimentosEstoques to null. The temporary field keeps its reference afterwards, so
		// buscaMovimentosEstoques keeps returning that same list.
		setMovimentosEstoques(movimentosEstoquesTemporarios);
	}
	private Pessoa fornecedor;
	public Pessoa getFornecedor() {
		return fornecedor;
	}
	public void setFornecedor(Pessoa fornecedor) {
		// No property change is fired for fornecedor.
		this.fornecedor = fornecedor;
	}
	
	
	private AlteracaoDadoSenhaUsuarioPrograma alteracaoDadoSenhaUsuarioPrograma;

	public AlteracaoDadoSenhaUsuarioPrograma getAlteracaoDadoSenhaUsuarioPrograma() {
		return alteracaoDadoSenhaUsuarioPrograma;
	}

	public void setAlteracaoDadoSenhaUsuarioPrograma(
			AlteracaoDadoSenhaUsuarioPrograma alteracaoDadoSenhaUsuarioPrograma) {
		// No property change is fired for this field either.
		this.alteracaoDadoSenhaUsuarioPrograma = alteracaoDadoSenhaUsuarioPrograma;
	}
}

/*
 * Models the stock entry tied to one ItemNotaFornecedor, holding its product, batch, locations,
 * two parallel quantities and its lists of direct consumptions, indexers and stock movements.
 * Every setter stores the value and then fires a property change through the shared changeSupport,
 * so bound listeners see each update. A second group of methods serves the stock interfaces it
 * implements by mapping onto these fields. Movement quantities come from the stock quantities and
 * origin and destination from the two locations. Company and movement date are read from the
 * parent note, reached through itemNotaFornecedor. Consumed quantities are not stored but summed
 * from consumosDiretos on each call.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EstoqueItf;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.ConsumoDireto;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class EstoqueItemNotaFornecedor implements Serializable, EstoqueItf, ItemEstoqueItf {
	
	@SuppressWarnings("hiding")
	private Integer idEstoqueItemNotaFornecedor;

	private ItemNotaFornecedor itemNotaFornecedor;

	private Produto produto;

	private Batch batch;
	
	private ChemicalBatch chemicalBatch;

	private OperacaoEstoque operacaoEstoque;

	private Double qtEstoque;

	/**
	 * Parallel to qtEstoque; getQtMovimentoGer returns it, just as getQtMovimento returns
	 * qtEstoque.
	 */
	private Double qtEstoqueGerencial;

	private Date dataStamp;

	private String usuarioStamp;

	private LocalizacaoEstoque localizacaoOrigem;

	private LocalizacaoEstoque localizacaoDestino;

	/**
	 * Summed by getQtConsumida and getQtConsumidaGer; a null list counts as zero consumption
	 * there.
	 */
	private List<ConsumoDireto> consumosDiretos;

	private List<EstoqueItemNotaFornecedorIdx> indexadores;
	
	/**
	 * Set either by defineMovimentosEstoques or by setMovimentosEstoques; addMovimentoEstoque does
	 * not append to this list.
	 */
	private List<MovimentoEstoque> movimentosEstoques;
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	/**
	 * Field initializers run before any constructor body, so the listener methods declared above
	 * still find this set. PropertyChangeSupport sends no event when old and new values are equal
	 * and non-null, so setting the same value again notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	/**
	 * A listener added here only receives events whose name equals p, which must match the literal
	 * names the setters pass, for example "qtEstoque".
	 */
	public void addPropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(p, l);
	}

	public void removePropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(p, l);
	}

	public Integer getIdEstoqueItemNotaFornecedor() {
		return this.idEstoqueItemNotaFornecedor;
	}

	public void setIdEstoqueItemNotaFornecedor(Integer idEstoqueItemNotaFornecedor) {
		Integer oldValue = this.idEstoqueItemNotaFornecedor;
		this.idEstoqueItemNotaFornecedor = idEstoqueItemNotaFornecedor;
		changeSupport.firePropertyChange("idEstoqueItemNotaFornecedor",
				oldValue, idEstoqueItemNotaFornecedor);
	}

	public ItemNotaFornecedor getItemNotaFornecedor() {
		return this.itemNotaFornecedor;
	}

	public void setItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
		ItemNotaFornecedor oldValue = this.itemNotaFornecedor;
		this.itemNotaFornecedor = itemNotaFornecedor;
		changeSupport.firePropertyChange("itemNotaFornecedor", oldValue,
				itemNotaFornecedor);
	}

	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Batch getBatch() {
		return this.batch;
	}

	public void setBatch(Batch batch) {
		Batch oldValue = this.batch;
		this.batch = batch;
		changeSupport.firePropertyChange("batch", oldValue, batch);
	}

	public OperacaoEstoque getOperacaoEstoque() {
		return this.operacaoEstoque;
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		OperacaoEstoque oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		changeSupport.firePropertyChange("operacaoEstoque", oldValue,
				operacaoEstoque);
	}

	public Double getQtEstoque() {
		return this.qtEstoque;
	}

	public void setQtEstoque(Double qtEstoque) {
		Double oldValue = this.qtEstoque;
		this.qtEstoque = qtEstoque;
		changeSupport.firePropertyChange("qtEstoque", oldValue, qtEstoque);
	}

	public Double getQtEstoqueGerencial() {
		return this.qtEstoqueGerencial;
	}

	public void setQtEstoqueGerencial(Double qtEstoqueGerencial) {
		Double oldValue = this.qtEstoqueGerencial;
		this.qtEstoqueGerencial = qtEstoqueGerencial;
		changeSupport.firePropertyChange("qtEstoqueGerencial", oldValue,
				qtEstoqueGerencial);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public LocalizacaoEstoque getLocalizacaoOrigem() {
		return this.localizacaoOrigem;
	}

	public void setLocalizacaoOrigem(
			LocalizacaoEstoque localizacaoOrigem) {
		LocalizacaoEstoque oldValue = this.localizacaoOrigem;
		this.localizacaoOrigem = localizacaoOrigem;
		changeSupport.firePropertyChange("localizacaoOrigem", oldValue,
				localizacaoOrigem);
	}

	public LocalizacaoEstoque getLocalizacaoDestino() {
		return this.localizacaoDestino;
	}

	public void setLocalizacaoDestino(
			LocalizacaoEstoque localizacaoDestino) {
		LocalizacaoEstoque oldValue = this.localizacaoDestino;
		this.localizacaoDestino = localizacaoDestino;
		changeSupport.firePropertyChange("localizacaoDestino", oldValue,
				localizacaoDestino);
	}

	public List<ConsumoDireto> getConsumosDiretos() {
		return this.consumosDiretos;
	}

	public void setConsumosDiretos(List<ConsumoDireto> consumosDiretos) {
		List<ConsumoDireto> oldValue = this.consumosDiretos;
		this.consumosDiretos = consumosDiretos;
		changeSupport.firePropertyChange("consumosDiretos", oldValue,
				consumosDiretos);
	}

	public List<EstoqueItemNotaFornecedorIdx> getIndexadores() {
		return this.indexadores;
	}

	public void setIndexadores(
			List<EstoqueItemNotaFornecedorIdx> indexadores) {
		List<EstoqueItemNotaFornecedorIdx> oldValue = this.indexadores;
		this.indexadores = indexadores;
		changeSupport.firePropertyChange("indexadores", oldValue, indexadores);
	}

	/**
	 * Equality rests on the id alone. Two instances that both have a null id are equal only when
	 * they are the same reference, so unsaved entries never match each other.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof EstoqueItemNotaFornecedor)) {
			return false;
		}
		EstoqueItemNotaFornecedor castedObj = (EstoqueItemNotaFornecedor) o;

		if (this.idEstoqueItemNotaFornecedor != null && castedObj.getIdEstoqueItemNotaFornecedor() != null) {
			return idEstoqueItemNotaFornecedor.equals(castedObj
					.getIdEstoqueItemNotaFornecedor());
		}
		return false;
	}

	/**
	 * Prints only scalar fields, not the relations, so the toString of
	 * EstoqueItemNotaFornecedorIdx, which embeds this one, stays finite.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[EstoqueItemNotaFornecedor:");

		buffer.append(" idEstoqueItemNotaFornecedor: ").append(
				idEstoqueItemNotaFornecedor);

		buffer.append(" qtEstoque: ").append(qtEstoque);

		buffer.append(" qtEstoqueGerencial: ").append(qtEstoqueGerencial);

		buffer.append(" dataStamp: ").append(dataStamp);

		buffer.append(" usuarioStamp: ").append(usuarioStamp);

		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Built from the class name and the id, matching equals; assigning an id changes the hash
	 * code.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),
				idEstoqueItemNotaFornecedor);
	}

	/**
	 * Converts each quantity through its string form before adding, so for Double values 1.1 and
	 * 2.2 the sum is exactly 3.3 rather than the 3.3000000000000003 of double addition. Every
	 * consumption needs a non-null quantity, or the toString call throws NullPointerException.
	 */
	public BigDecimal getQtConsumida() {
		BigDecimal soma = new BigDecimal("0");

		if (null != consumosDiretos) {
			for (ConsumoDireto consumo : consumosDiretos) {
				soma = soma
						.add(new BigDecimal(consumo.getQtConsumo().toString()));
			}
		}
		return soma;
	}
	
	/**
	 * Same summation as getQtConsumida, over the management quantity of each consumption.
	 */
	public BigDecimal getQtConsumidaGer() {
		BigDecimal soma = new BigDecimal("0");

		if (null != consumosDiretos) {
			for (ConsumoDireto consumo : consumosDiretos) {
				soma = soma
						.add(new BigDecimal(consumo.getQtConsumoGer().toString()));
			}
		}
		return soma;
	}
	
	public Double getQtMovimento() {
		return this.getQtEstoque();
	}

	public Double getQtMovimentoGer() {
		return this.getQtEstoqueGerencial();
	}
	
	/**
	 * Returns a new zero on every call; nothing in this class tracks a committed quantity.
	 */
	public Double getQtComprometida() {
		return new Double(0.0);
	}

	public Double getQtComprometidaGer() {
		return new Double(0.0);
	}
	
	public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
		return this.getLocalizacaoDestino();
	}


	public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
		return this.getLocalizacaoOrigem();
	}
	
	/**
	 * Assigns the list without firing a property change, unlike setMovimentosEstoques, and its raw
	 * type lets any element type through.
	 */
	public void defineMovimentosEstoques(List listMovimentosEstoques) {
		this.movimentosEstoques = listMovimentosEstoques;
	}
	
	/**
	 * Wraps the movement in a MovimentoEstoqueNotaFiscal and records it on the parent item, not on
	 * this entry. The item and its movement list must both be non-null, or this throws
	 * NullPointerException.
	 */
	public void addMovimentoEstoque(MovimentoEstoque pMovimentoEstoque) {
		// --> Inclusao do historico de movimentacao do Estoque
		MovimentoEstoqueNotaFiscal movEstoqueItemNotaFornecedor = new MovimentoEstoqueNotaFiscal();
		movEstoqueItemNotaFornecedor.setItemNotaFornecedor(this.getItemNotaFornecedor());
		movEstoqueItemNotaFornecedor.setMovimentoEstoque(pMovimentoEstoque);
		this.getItemNotaFornecedor().getMovimentosEstoquesItensNotasFornecedores().add(movEstoqueItemNotaFornecedor);
		// <-- Fim inclusao
	}
	
	public List<MovimentoEstoque> buscaMovimentosEstoques() {
		return this.movimentosEstoques;
	}
	
	public List<EstoqueItemNotaFornecedorIdx> getListIdx() {
		return this.getIndexadores();
	}
	
	public EstruturaGerencial getEstruturaGerencial() {
		return null;
	}

	/**
	 * Navigates item to note to company; a null item or note throws NullPointerException.
	 */
	public Empresa getEmpresa() {
		return this.getItemNotaFornecedor().getNotaFornecedor()
				.getEmpresa();
	}

	public List<ConsumoDireto> getList() {
		return this.getConsumosDiretos();
	}
	
	/**
	 * Movement date is the note's receipt date, through the same item-to-note path as getEmpresa.
	 */
	public LocalDate getDtMovimento() {
		return this.getItemNotaFornecedor().getNotaFornecedor().getDtRecebimento();
	}
	
	/**
	 * Scans the indexers in order and returns the first whose parameter's economic-index id equals
	 * the given one, or null when none match. The indexer list and each element's parameter chain
	 * must be non-null.
	 */
	public EstoqueItemNotaFornecedorIdx getIndexador(IndiceEconomico indiceEconomico) {
		for (EstoqueItemNotaFornecedorIdx estoqueItemNotaFornecedorIdx : this.getIndexadores()) {
			if (estoqueItemNotaFornecedorIdx
					.getParametroIndexador().getIndiceEconomico()
					.getIdIndiceEconomico().equals(
							indiceEconomico
									.getIdIndiceEconomico())) {
				return estoqueItemNotaFornecedorIdx;
			}
		}
		return null;
	}
	
	public void setMovimentosEstoques(List<MovimentoEstoque> movimentosEstoques) {
		Object oldValue = this.movimentosEstoques;
		this.movimentosEstoques = movimentosEstoques;
		changeSupport.firePropertyChange("movimentosEstoques", oldValue, movimentosEstoques);
	}
	
	public List<MovimentoEstoque> getMovimentosEstoques() {
		return this.movimentosEstoques;
	}
	
	/**
	 * Constant false.
	 */
	public boolean atualizarVlReposicaoConformeVlMovimento() {
		return false;
	}
	
	public void setChemicalBatch(ChemicalBatch chemicalBatch) {
		Object oldValue = this.chemicalBatch;
		this.chemicalBatch = chemicalBatch;
		changeSupport.firePropertyChange("chemicalBatch", oldValue, chemicalBatch);
	}
	
	/**
	 * True when either the plain batch or the chemical batch is set.
	 */
	public boolean possuiBatch() {
		return getBatch() != null || getChemicalBatch() != null;
	}

	/**
	 * Origin and destination both return the single chemicalBatch field.
	 */
	@Override
	public ChemicalBatch getChemicalBatchOrigem() {
		return this.chemicalBatch;
	}

	@Override
	public ChemicalBatch getChemicalBatchDestino() {
		return this.chemicalBatch;
	}
	
	public ChemicalBatch getChemicalBatch() {
		return this.chemicalBatch;
	}

}

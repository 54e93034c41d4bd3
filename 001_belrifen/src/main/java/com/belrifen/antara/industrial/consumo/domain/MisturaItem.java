/*
 * Holds one line of a mixture formula as a mutable bean and exposes it to stock handling through
 * ItemEstoqueItf. Each setter stores the new value and then fires a property change through a
 * per-instance PropertyChangeSupport, so registered listeners see the old and new values. The
 * stock methods read the bean's own fields: movement quantities come from qtItem and qtItemGer,
 * origin and destination are both localizacaoEstoque, and chemical batches come from that
 * location's default batch. Stock movements live in one list that defineMovimentosEstoques
 * replaces and the entry and exit helpers filter, while equality and hashing rest on idMisturaItem
 * alone.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorProduto;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

public class MisturaItem implements Serializable, ItemEstoqueItf {

	private Integer idMisturaItem;
	private MisturaFormula misturaFormula;
	private OperacaoEstoque operacaoEstoque;
	private Produto produto;
	private Produto produtoOriginal;
	@LookupFilter(maxLenght = 3)
	private Integer sqMisturaItem;
	private Double qtItem;
	/**
	 * Second quantity, returned by getQtMovimentoGer. updateQuantidadeGer writes it only when the
	 * product reports equal units; otherwise it keeps whatever setQtItemGer last stored.
	 */
	private Double qtItemGer;
	private Double qtExplosao;
	private Double qtExplosaoGer;
	/**
	 * Input to calculaPeProporcao, which multiplies it by 100 and divides by the parent formula's
	 * factor.
	 */
	private Double peMaterial;
	private Date dataStamp;
	private String usuarioStamp;
	private String dmOriginal;
	/**
	 * Stock movements for this item. The same list backs buscaMovimentosEstoques and the entry and
	 * exit helpers, and it may be null until defineMovimentosEstoques or the setter assigns it.
	 */
	private List<MovimentoEstoque> misturasItensMovimentos;
	/**
	 * Batch links held by this item. MisturaItemChemicalBatch.setMisturaItem sets the other side,
	 * and neither setter updates the other.
	 */
	private List<MisturaItemChemicalBatch> misturasItensChemicalBatches;
	/**
	 * Single location used as both origin and destination of stock movements, and the source of
	 * the default chemical batch for both directions.
	 */
	private LocalizacaoEstoque localizacaoEstoque;
	private String txRastreabilidadeLote;
	private Pessoa operador;
	private Embalagem embalagem;
	private Balanca balanca;
	private LocalDate dtPesado;
	private Integer qtDecimaisQuantidade;
	private String txObservacao;
	private FormulaCorVersao formulaCorVersao;
	private FormulaItem formulaItem;
	private FormulaCorProduto formulaCorProduto;


	/**
	 * Shared by all setters, with this object as the event source. PropertyChangeSupport sends no
	 * event when the old and new values are equal and not null, so setting qtItem from 5.0 to 5.0
	 * notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


	/**
	 * Listeners added here receive an event for every property the setters name, including
	 * whole-list replacements such as misturasItensMovimentos.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener( l );
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener( l );
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public Double getQtItem() {
		return qtItem;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public Integer getIdMisturaItem() {
		return idMisturaItem;
	}

	public Double getPeMaterial() {
		return peMaterial;
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		// The event is fired after the assignment, so a listener that reads the bean through its
		// getters already sees the new value.
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public void setPeMaterial(Double peMaterial) {
		Double oldValue = this.peMaterial;
		this.peMaterial = peMaterial;
		changeSupport.firePropertyChange("peMaterial", oldValue, peMaterial);
	}

	public Double getQtExplosaoGer() {
		return qtExplosaoGer;
	}

	public void setQtExplosaoGer(Double qtExplosaoGer) {
		Double oldValue = this.qtExplosaoGer;
		this.qtExplosaoGer = qtExplosaoGer;
		changeSupport.firePropertyChange("qtExplosaoGer", oldValue, qtExplosaoGer);
	}

	public void setIdMisturaItem(Integer idMisturaItem) {
		Integer oldValue = this.idMisturaItem;
		this.idMisturaItem = idMisturaItem;
		changeSupport.firePropertyChange("idMisturaItem", oldValue, idMisturaItem);
	}

	@Override
	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		OperacaoEstoque oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
	}

	public Double getQtExplosao() {
		return qtExplosao;
	}

	public void setQtExplosao(Double qtExplosao) {
		Double oldValue = this.qtExplosao;
		this.qtExplosao = qtExplosao;
		changeSupport.firePropertyChange("qtExplosao", oldValue, qtExplosao);
	}

	@Override
	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Double getQtItemGer() {
		return qtItemGer;
	}

	public void setQtItemGer(Double qtItemGer) {
		Double oldValue = this.qtItemGer;
		this.qtItemGer = qtItemGer;
		changeSupport.firePropertyChange("qtItemGer", oldValue, qtItemGer);
	}

	public MisturaFormula getMisturaFormula() {
		return misturaFormula;
	}

	public void setMisturaFormula(MisturaFormula misturaFormula) {
		MisturaFormula oldValue = this.misturaFormula;
		this.misturaFormula = misturaFormula;
		changeSupport.firePropertyChange("misturaFormula", oldValue, misturaFormula);
	}

	public Integer getSqMisturaItem() {
		return sqMisturaItem;
	}

	public void setSqMisturaItem(Integer sqMisturaItem) {
		Integer oldValue = this.sqMisturaItem;
		this.sqMisturaItem = sqMisturaItem;
		changeSupport.firePropertyChange("sqMisturaItem", oldValue, sqMisturaItem);
	}

	public String getDmOriginal() {
		return dmOriginal;
	}

	public void setDmOriginal(String dmOriginal) {
		String oldValue = this.dmOriginal;
		this.dmOriginal = dmOriginal;
		changeSupport.firePropertyChange("dmOriginal", oldValue, dmOriginal);
	}


	public List<MovimentoEstoque> getMisturasItensMovimentos() {
		return misturasItensMovimentos;
	}

	public void setMisturasItensMovimentos(List<MovimentoEstoque> misturasItensMovimentos) {
		List<MovimentoEstoque> oldValue = this.misturasItensMovimentos;
		this.misturasItensMovimentos = misturasItensMovimentos;
		changeSupport.firePropertyChange("misturasItensMovimentos", oldValue, misturasItensMovimentos);
	}

	public List<MisturaItemChemicalBatch> getMisturasItensChemicalBatches() {
		return misturasItensChemicalBatches;
	}

	public void setMisturasItensChemicalBatches(List<MisturaItemChemicalBatch> misturasItensChemicalBatches) {
		List<MisturaItemChemicalBatch> oldValue = this.misturasItensChemicalBatches;
		this.misturasItensChemicalBatches = misturasItensChemicalBatches;
		changeSupport.firePropertyChange("misturasItensChemicalBatches", oldValue, misturasItensChemicalBatches);
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		LocalizacaoEstoque oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setDataStamp(Date date) {
		Date oldValue = this.dataStamp;
		this.dataStamp = date;
		changeSupport.firePropertyChange("dataStamp", oldValue, date);
	}

	public void setQtItem(Double qtItem) {
		Double oldValue = this.qtItem;
		this.qtItem = qtItem;
		changeSupport.firePropertyChange("qtItem", oldValue, qtItem);
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Calcula o hashCode a partir do nome da classe corrente e do atributo que
	 * eh o id do objeto.
	 *
	 * @return O hashCode do objeto.
	 *
	 * @see com.belrifen.util.BeanUtils#calculateHashcode(String, Object)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses only the class name and idMisturaItem, in line with equals, which compares only the
		// id. Setting the id after the object is placed in a hash-based collection can change its
		// hash.
		return BeanUtils.calculateHashcode( this.getClass().getName(), idMisturaItem);
	}

	/**
	 * Retorna uma representacao em String do objeto. Padroniza a geracao de
	 * representacao em String.
	 *
	 * @return A representacao em String do objeto.
	 */
	@Override
	public String toString() {
		// Only scalar fields are written. Associations such as misturaFormula and produto, and the
		// movement and batch lists, are left out, so printing does not walk into related objects.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[MisturaItem:");
		buffer.append(" idMisturaItem: ");
		buffer.append(idMisturaItem);
		buffer.append(" sqMisturaItem: ");
		buffer.append(sqMisturaItem);
		buffer.append(" qtItem: ");
		buffer.append(qtItem);
		buffer.append(" qtItemGer: ");
		buffer.append(qtItemGer);
		buffer.append(" qtExplosao: ");
		buffer.append(qtExplosao);
		buffer.append(" qtExplosaoGer: ");
		buffer.append(qtExplosaoGer);
		buffer.append(" peMaterial: ");
		buffer.append(peMaterial);
		buffer.append(" dmOriginal: ");
		buffer.append(dmOriginal);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Implementacao default do equals(object). Verifica em primeiro lugar se o
	 * objeto passado como parametro eh nulo. Se for, retorna boolean falso.
	 * Segundo, verifica se o objeto passado eh uma instancia da classe corrente.
	 * Se nao for, retorna boolean falso. Terceiro, se algum dos identificadores
	 * for nulo, retorna boolean falso. Quarto, compara o identificador do objeto
	 * passado com o identificador do objeto atual.
	 *
	 * @param o Objeto a ser comparado.
	 * @return Boolean para igualdade ou nao.
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		// The instanceof test accepts subclasses of MisturaItem, whose ids are then compared the
		// same way.
		if (!(o instanceof MisturaItem))
			return false;

		MisturaItem castedObj = (MisturaItem) o;
		// Because the reference check runs first, an item with a null id still equals itself,
		// while two distinct new items with null ids are never equal.
		if (idMisturaItem == null || castedObj.getIdMisturaItem() == null)
			return false;
		return idMisturaItem.equals(castedObj.getIdMisturaItem());
	}
	
	@Override
	public EstruturaGerencial getEstruturaGerencial() {
		// Delegates to the parent formula, so misturaFormula must be set before this is called or
		// a NullPointerException follows.
		return this.misturaFormula.getEstruturaGerencial();
	}
	
	@Override
	public Double getQtMovimento() {
		return qtItem;
	}
	
	@Override
	public Double getQtMovimentoGer() {
		return qtItemGer;
	}
	
	@Override
	public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
		// Both directions return the same location, so an entry and an exit built from this item
		// use one place.
		return this.localizacaoEstoque;
	}
	
	@Override
	public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
		return this.localizacaoEstoque;
	}
	
	@Override
	public List getListIdx() {
		return null;
	}

	@Override
	public Double getQtComprometida() {
		// This item never reports a committed quantity, in either unit.
		return new Double(0.0);
	}
	
	@Override
	public Double getQtComprometidaGer() {
		return new Double(0.0);
	}

	@Override
	public void defineMovimentosEstoques(List movimentosEstoques) {
		// Replaces the whole list through the setter, so listeners get a misturasItensMovimentos
		// event. The raw List is stored without element checks.
		this.setMisturasItensMovimentos(movimentosEstoques);
	}

	@Override
	public List buscaMovimentosEstoques() {
		return this.getMisturasItensMovimentos();
	}
	
	public Double calculaPeProporcao() {
		
		// The factor is unboxed in the comparison below, so a null factor or a missing
		// misturaFormula throws NullPointerException. Example: peMaterial 2.5 and factor 50 give
		// 2.5 × 100 = 250, then 250 / 50 = 5. A factor of zero or less returns 0 instead of
		// dividing.
		Double vlFator = this.misturaFormula.getVlFator();
		
		if(vlFator > 0) {
			return DecimalUtil.dividir(DecimalUtil.multiplicar(this.getPeMaterial() , 100D, 4), vlFator , 6);
		}
		
		return 0D;
	}

	@Override
	public Batch getBatch() {
		// No Batch is tied to this item; chemical batches reach stock handling through
		// getChemicalBatchOrigem and getChemicalBatchDestino.
		return null;
	}

	public String getTxRastreabilidadeLote() {
		return this.txRastreabilidadeLote;
	}

	public void setTxRastreabilidadeLote(String txRastreabilidadeLote) {
		String oldValue = this.txRastreabilidadeLote;
		this.txRastreabilidadeLote = txRastreabilidadeLote;
		changeSupport.firePropertyChange("txRastreabilidadeLote", oldValue, txRastreabilidadeLote);
	}

	public Pessoa getOperador() {
		return operador;
	}

	public void setOperador(Pessoa operador) {
		Object oldValue = this.operador;
		this.operador = operador;
		changeSupport.firePropertyChange("operador", oldValue, operador);
	}

	public Embalagem getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(Embalagem embalagem) {
		Object oldValue = this.embalagem;
		this.embalagem = embalagem;
		changeSupport.firePropertyChange("embalagem", oldValue, embalagem);
	}

	public Balanca getBalanca() {
		return balanca;
	}

	public void setBalanca(Balanca balanca) {
		Object oldValue = this.balanca;
		this.balanca = balanca;
		changeSupport.firePropertyChange("balanca", oldValue, balanca);
	}

	public LocalDate getDtPesado() {
		return dtPesado;
	}

	public void setDtPesado(LocalDate dtPesado) {
		Object oldValue = this.dtPesado;
		this.dtPesado = dtPesado;
		changeSupport.firePropertyChange("dtPesado",oldValue, dtPesado);
	}

	public FormulaCorVersao getFormulaCorVersao() {
		return formulaCorVersao;
	}

	public void setFormulaCorVersao(FormulaCorVersao formulaCorVersao) {
		Object oldValue = this.formulaCorVersao;
		this.formulaCorVersao = formulaCorVersao;
		changeSupport.firePropertyChange("formulaCorVersao", oldValue, formulaCorVersao);
	}

	public Produto getProdutoOriginal() {
		return produtoOriginal;
	}

	public void setProdutoOriginal(Produto produtoOriginal) {
		Object oldValue = this.produtoOriginal;
		this.produtoOriginal = produtoOriginal;
		changeSupport.firePropertyChange("produtoOriginal", oldValue, produtoOriginal);
	}

	@Override
	public boolean atualizarVlReposicaoConformeVlMovimento() {
		return false;
	}

	public MovimentoEstoque getMovimentoEstoqueEntrada() {
		// Walks the list in stored order and returns the first movement that reports itself as an
		// entry. Returns null when the list is empty or holds no entry.
		if( CollectionsUtil.isNotEmpty( this.getMisturasItensMovimentos()) ) {
			for( MovimentoEstoque movimentoEstoque : this.getMisturasItensMovimentos() ) {
				if( movimentoEstoque.isEntrada() ) {
					return movimentoEstoque;
				}
			}
		}
		
		return null;
	}
	public List<MovimentoEstoque> getMovimentoEstoqueSaida() {
		if( CollectionsUtil.isNotEmpty( this.getMisturasItensMovimentos()) ) {
			// Builds a new list of every exit movement. With no movements the method returns null,
			// while movements that include no exit give an empty list. For [entry, exit, exit] the
			// list has two elements.
			List<MovimentoEstoque> saidas = this.getMisturasItensMovimentos()
					.stream()
					.filter(MovimentoEstoque::isSaida)
					.collect(Collectors.toList());
			return saidas;
		}
		
		return null;
	}

	public List<MovimentoEstoque> getMovimentoEstoqueSaidaNormal() {
		if( CollectionsUtil.isNotEmpty( this.getMisturasItensMovimentos()) ) {
			// Same as getMovimentoEstoqueSaida but with the extra isNormal test, so an exit that
			// is not normal is dropped. It also returns null rather than an empty list when there
			// are no movements.
			List<MovimentoEstoque> saidas = this.getMisturasItensMovimentos()
					.stream()
					.filter( mov -> mov.isSaida() && mov.isNormal())
					.collect(Collectors.toList());
			return saidas;
		}

		return null;
	}
	public Integer getQtDecimaisQuantidade() {
		return qtDecimaisQuantidade;
	}

	public void setQtDecimaisQuantidade(Integer qtDecimaisQuantidade) {
		Object oldValue = this.qtDecimaisQuantidade;
		this.qtDecimaisQuantidade = qtDecimaisQuantidade;
		changeSupport.firePropertyChange("qtDecimaisQuantidade", oldValue, qtDecimaisQuantidade);
	}

	@Override
	public ChemicalBatch getChemicalBatchDestino() {
		// Requires localizacaoEstoque to be set. Origin and destination both resolve to that
		// location's default chemical batch, so they are the same batch.
		return this.getLocalizacaoEstoque().getDefaultChemicalBatch();
	}

	@Override
	public ChemicalBatch getChemicalBatchOrigem() {
		return this.getLocalizacaoEstoque().getDefaultChemicalBatch();
	}

	public void updateQuantidadeGer(Double qtItemGer) {
		// Reads produto without a null check, unlike possuiUnidadesMedidaIguais. When the units
		// differ the call does nothing and qtItemGer keeps its earlier value, with no change
		// event.
		if( this.produto.hasUnidadesIguais() ) {
			this.setQtItemGer(qtItemGer);
		}
	}

	public FormulaItem getFormulaItem() {
		return formulaItem;
	}

	public void setFormulaItem(FormulaItem formulaItem) {
		Object oldValue = this.formulaItem;
		this.formulaItem = formulaItem;
		changeSupport.firePropertyChange("formulaItem", oldValue, formulaItem);
	}

	public FormulaCorProduto getFormulaCorProduto() {
		return formulaCorProduto;
	}

	public void setFormulaCorProduto(FormulaCorProduto formulaCorProduto) {
		Object oldValue = this.formulaCorProduto;
		this.formulaCorProduto = formulaCorProduto;
		changeSupport.firePropertyChange("formulaCorProduto", oldValue, formulaCorProduto);
	}

	public boolean possuiUnidadesMedidaIguais(){
		// A missing product counts as units not equal, so callers get false instead of an
		// exception.
		if( this.getProduto() == null) return false;

		return this.getProduto().hasUnidadesIguais();
	}
}

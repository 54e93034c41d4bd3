/*
 * Represents one row of a stock report valued at an average purchase price: it carries links to a
 * batch, product, operation and characteristics, plus quantities and prices, and can total a list
 * of such rows by unit of measure. Most setters keep the old value and fire a
 * PropertyChangeSupport event under the property's name; setReportList, setNmOperacao and
 * setChangeSupport fire none. getTotal and getTotalPorSetor run a
 * TotalizadorUnidadePrincipalGerencial over reportList with a strategy built on first use, so
 * reportList has to be set first. Several getters branch on the runtime type of batch to reach the
 * production order, lote or volume behind it.
 */
package com.belrifen.antara.custo.report.view;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class EstoqueAPrecoDeCompraView implements Serializable, CheckTableInterface {

	private LocalDate dtSaldo;
	
	private Batch batch;
	
	private Produto produto;
	private Operacao operacao;
	private Volume volume;
	private OrdemProducao ordemProducao;
	private LoteExpediente loteExpediente;
	private Pais pais;
	private Pessoa fornecedor;
	private DetalheCaracteristica animal;
	private DetalheCaracteristica cor;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica estadoPele;
	
	private LocalizacaoEstoque localizacaoEstoque;
	
	/**
	 * Numeric fields start at 0 rather than null, so their getters return 0 until a setter runs.
	 */
	private Double qtPeles = 0D;
	private Double qtGerencial = 0D;

	private Double vlPrecoMedioCompra = 0D;
	
	private Double vlAgrupadoCalculado = 0D;
	
	private Double kgPorP2Estoque = 0D;
	
	/**
	 * The rows that getTotal and getTotalPorSetor total. It is passed to the totalizer as held,
	 * and setting it fires no event.
	 */
	private List<EstoqueAPrecoDeCompraView> reportList;
	
	/**
	 * Built on the first call to getStrategy and reused afterwards; read it through that getter,
	 * because the field stays null until then.
	 */
	private TotalizadorStrategy<EstoqueAPrecoDeCompraView> strategy;
	
	private String nmOperacao;
	
	/**
	 * Starts as "S" and is exposed through the CheckTableInterface accessors.
	 */
	private String dmSelecionada = "S";
	
	/**
	 * Created with this object as the event source. Every firing setter and the listener methods
	 * use whatever instance this field holds at the time.
	 */
	private PropertyChangeSupport	changeSupport	= new PropertyChangeSupport( this );
	
	
	
	/**
	 * @param changeSupport the changeSupport to set
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		// Replacing the support detaches all listeners registered on the previous instance,
		// because add and remove delegate to this field.
		this.changeSupport = changeSupport;
	}
	
	
	/**
	 * @param listener the listener to add
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * @param listener the listener to remove
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.removePropertyChangeListener(listener);
	}

	
	
	/**
	 * @return the vlAgrupadoCalculado
	 */
	public Double getVlAgrupadoCalculado() {
		return vlAgrupadoCalculado;
	}


	/**
	 * @param vlAgrupadoCalculado the vlAgrupadoCalculado to set
	 */
	public void setVlAgrupadoCalculado(Double vlAgrupadoCalculado) {
		Double oldValue = this.vlAgrupadoCalculado;
		this.vlAgrupadoCalculado = vlAgrupadoCalculado;
		// PropertyChangeSupport skips the event when old and new values are equal and non-null, so
		// setting the same amount again notifies no one.
		changeSupport.firePropertyChange("vlAgrupadoCalculado", oldValue, vlAgrupadoCalculado);
	}

	public LocalDate getDtSaldo() {
		return dtSaldo;
	}

	public void setDtSaldo(LocalDate dtSaldo) {
		LocalDate oldValue = this.dtSaldo;
		this.dtSaldo = dtSaldo;
		changeSupport.firePropertyChange("dtSaldo", oldValue, dtSaldo);
	}
	

	public Pais getPais() {
		return pais;
	}

	public void setPais(Pais pais) {
		Pais oldValue = this.pais;
		this.pais = pais;
		changeSupport.firePropertyChange("pais", oldValue, pais);
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Pessoa oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	

	public DetalheCaracteristica getAnimal() {
		return animal;
	}

	public void setAnimal(DetalheCaracteristica animal) {
		DetalheCaracteristica oldValue = this.animal;
		this.animal = animal;
		changeSupport.firePropertyChange("animal", oldValue, animal);
		
	}

	/**
	 * Reads the class straight from produto, so produto must be set before this is called.
	 */
	public DetalheCaracteristica getClasse() {
		return this.produto.getClasse();
	}


	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		DetalheCaracteristica oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
		
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		LocalizacaoEstoque oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

	@TotalizadorStrategyAnnotation(value = "cdUnidadeMedidaPrincipal")
	public String getCdUnidadeMedida() {
		// Null when there is no produto or the produto has no principal unit; otherwise that
		// unit's code, tagged "cdUnidadeMedidaPrincipal" for totaling.
		return (produto != null) ? (produto.getUnidadeMedida() == null) ? null : produto.getUnidadeMedida().getCdUnidadeMedida() : null;
	}
	
	
	@TotalizadorStrategyAnnotation(value="cdUnidadeMedidaGerencial")
	public String getCdUnidadeMedidaGer() {
		// Same null rules as getCdUnidadeMedida, but for the managerial unit, tagged
		// "cdUnidadeMedidaGerencial".
		return (produto != null) ? (produto.getUnidadeMedidaGerencial() == null) ? null : produto.getUnidadeMedidaGerencial().getCdUnidadeMedida() : null;
	}
	
	
	
	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		Volume oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);

	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
		
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		LoteExpediente oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
		
	}

	/**
	 * Tagged "quantidadePrincipal", and qtGerencial below is tagged "quantidadeGerencial"; these
	 * are the two amounts the annotated strategy sees for each row.
	 */
	@TotalizadorStrategyAnnotation(value="quantidadePrincipal")
	public Double getQtPeles() {
		return qtPeles;
	}

	public void setQtPeles(Double qtPeles) {
		Double oldValue = this.qtPeles;
		this.qtPeles = qtPeles;
		changeSupport.firePropertyChange("qtPeles", oldValue, qtPeles);
		
	}

	@TotalizadorStrategyAnnotation(value = "quantidadeGerencial")
	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		Double oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);

	}

	public Double getVlPrecoMedioCompra() {
		return vlPrecoMedioCompra;
	}

	public void setVlPrecoMedioCompra(Double vlPrecoMedioCompra) {
		Double oldValue = this.vlPrecoMedioCompra;
		this.vlPrecoMedioCompra = vlPrecoMedioCompra;
		changeSupport.firePropertyChange("vlPrecoMedioCompra", oldValue, vlPrecoMedioCompra);
	}

	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		Batch oldValue = this.batch;
		this.batch = batch;
		changeSupport.firePropertyChange("batch", oldValue, batch);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}


	public Operacao getOperacao() {
		return operacao;
	}


	public void setOperacao(Operacao operacao) {
		Operacao oldValue = this.operacao;
		this.operacao = operacao;
		changeSupport.firePropertyChange("operacao", oldValue, operacao);
	}


	@Override
	public String getDmSelecionada() {
		return this.dmSelecionada;
	}


	@Override
	public void setDmSelecionada(String dmSelecionada) {
		String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

	public Double getKgPorP2Estoque() {
		return kgPorP2Estoque;
	}

	public void setKgPorP2Estoque(Double kgPorP2Estoque) {
		Double oldValue = this.kgPorP2Estoque;
		this.kgPorP2Estoque = kgPorP2Estoque;
		changeSupport.firePropertyChange("kgPorP2Estoque", oldValue, kgPorP2Estoque);
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
		
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	
	
	/**
	 * Checks the batch subtype in order and formats the OP, lote or volume behind it.
	 */
	public String getOpLoteFormatted() {
		if( this.batch instanceof OrdemProducaoBatch )
			return ((OrdemProducaoBatch) this.batch).getOrdemProducao().toFormatedString();
		
		if( this.batch instanceof LoteExpedienteBatch )
			return ((LoteExpedienteBatch) this.batch).getLoteExpediente().toFormatedString();
		
		if( this.batch instanceof VolumeBatch )
			return ((VolumeBatch) this.batch).getVolume().toFormatedString();
		
		// Any other batch type, including a null batch (which no instanceof matches), returns the
		// current dmSelecionada value.
		return this.dmSelecionada;
	}

	public void setReportList(List<EstoqueAPrecoDeCompraView> reportList) {
		this.reportList  = reportList;
	}
	
	
	public List<EstoqueAPrecoDeCompraView> getReportList() {
		return this.reportList;
	}

	public TotalizadorStrategy<EstoqueAPrecoDeCompraView> getStrategy() {
		// Lazy creation: the strategy is built from this class, so every row can produce its own
		// equivalent strategy.
		if(this.strategy == null ) {
			this.strategy = new AnnotatedTotalizadorStrategy<EstoqueAPrecoDeCompraView>( EstoqueAPrecoDeCompraView.class );
		}
		
		return this.strategy;
	}

	
	
	
	
	@TotalizadorStrategyAnnotation(value="totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy() {
		// Constant SUM whatever the row's state, tagged "totalizadorPolicy".
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	
	public List<QuantidadeUnidadePrincipalGerencial> getTotal() {
		// Builds a new totalizer on each call, so the result always reflects reportList as it is
		// at that moment; nothing is cached.
		return new TotalizadorUnidadePrincipalGerencial<EstoqueAPrecoDeCompraView>(
							getStrategy(),
							reportList
							).getResult();				
	}
	
	
	public List<QuantidadeUnidadePrincipalGerencial> getTotalPorSetor() {
		// Same as getTotal, but also passes this row's nmOperacao under the key "nmOperacao", so
		// the result depends on which row's getter is called.
		return new TotalizadorUnidadePrincipalGerencial<EstoqueAPrecoDeCompraView>(
							getStrategy(),
							reportList
							)
					.with( "nmOperacao", this.getNmOperacao() )
					.getResult();				
	}
	

	public void setNmOperacao(String nmOperacao) {
		this.nmOperacao = nmOperacao;
	}
	
	public String getNmOperacao() {
		return this.nmOperacao;
	}
	
	public Produto getProdutoFinalOP() {
		// Null unless the batch is an OrdemProducaoBatch whose OP is set; the inner if has no
		// else, so both failing cases fall through to the final return.
		if( this.batch instanceof OrdemProducaoBatch ) 
			if( ((OrdemProducaoBatch) this.batch).getOrdemProducao() != null )
				return ((OrdemProducaoBatch) this.batch).getOrdemProducao().getProduto();
				
		return null;
	}
	
	
	
	/**
	 * Produto do primeiro item de abertura da OP do batch, se houver.
	 */
	public Produto getProdutoItemAbertura() {
		if( this.batch instanceof OrdemProducaoBatch) {
			OrdemProducao op = ((OrdemProducaoBatch) this.batch).getOrdemProducao();
			
			// Each step down the chain is checked before use: the OP, then its opening record,
			// then the size of the item list.
			if( op != null ) {
				if( op.getAberturaOP() != null ) {
					// An empty list of opening items yields null.
					if( op.getAberturaOP().getItensAbertura().size() > 0 ) {
						return op.getAberturaOP().getItensAbertura().get(0).getProduto();
					}
				}
			}
					
		}
	
		return null;
	}//fim getProdutoItemAbertura
	
}

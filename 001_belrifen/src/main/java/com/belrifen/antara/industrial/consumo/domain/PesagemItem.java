/*
 * Holds one line of a weighing: the product to add, quantities in a principal and a managerial
 * unit, machine operation, timings, stock location, stock movements and chemical batch links.
 * Every setter except setIdentifierGroupProcess stores the value and then fires a property change
 * through the shared changeSupport, so bound listeners follow each edit. The stock-item contract
 * is met by mapping fields: qtItem/qtItemGer become the movement quantities,
 * qtExplosao/qtExplosaoGer the committed quantities, the single location serves as origin and
 * destination, and the first chemical batch link serves as both batch origin and destination.
 * toPesagemItemRepView flattens the item, its parent weighing, its formula and each production
 * order linked to the weighing into a report row with one sub-row per order.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.industrial.formulacao.domain.OperacaoMaquina;
import com.belrifen.antara.industrial.ordemproducao.domain.OpObservacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Implements three contracts: stock item (quantities, locations, movements, batches), report-view
 * adapter (toPesagemItemRepView) and process-group identifier (get/setIdentifierGroupProcess).
 */
public class PesagemItem implements Serializable, ItemEstoqueItf, PesagemItemRepViewAdapter, IdentifierGroupProcess {

	private Integer idPesagemItem;
	@LookupFilter(maxLenght = 3)
	private Integer sqPesagemItem;

	/**
	 * Managerial-unit counterpart of qtExplosao; getQtComprometidaGer returns it.
	 */
	private Double qtExplosaoGer;
	private Produto produto;
	private Produto produtoOriginal;
	private Integer nrTempoAviso;
	private String dmFormaAdicao;
	private Date dataStamp;
	private String dmDreno;
	private String dmExecutado;
	/**
	 * Returned by getQtComprometida, and in the report it feeds qtExplosao, qtAgua and qtOutros
	 * depending on the operation type and on whether the product consumes water.
	 */
	private Double qtExplosao;
	private Integer nrVezesRotacao;
	private Double peMaterial;
	private OperacaoEstoque operacaoEstoque;
	private Integer nrTempoPrincipal;
	private OperacaoMaquina operacaoMaquina;
	/**
	 * Returned by getQtMovimento as the quantity to move in stock.
	 */
	private Double qtItem;

	private FormulaVersao formulaVersao;
	private Pesagem pesagem;
	private String txIdentificacao;
	/**
	 * Returned by getQtMovimentoGer as the managerial-unit movement quantity.
	 */
	private Double qtItemGer;
	private String txPh;
	private Double nrTemperatura;
	private Integer nrDiluicao2;
	private Integer nrDiluicao1;
	private Integer nrTemperaturaDiluicao;
	private Integer nrTempoAuxiliar;
	private Integer sqFormula;
	private String txObservacao;
	private String txCorrecaoObservacao;
	private String dmSentido;
	private String dmPesagemManual;
	private Integer qtMinutos;
	private String usuarioStamp;
	private String dmExigeProduto;
	private Date dtInicioPasso;
	private Date dtFimPasso;

	/**
	 * Stock movements for this item, filled through defineMovimentosEstoques; may be null, and the
	 * getMovimento* finders treat null and empty alike and return null.
	 */
	private List<MovimentoEstoque> pesagensItensMovimentos;
	/**
	 * Links to chemical batches; only the element at index 0 is read as the item's batch by
	 * getChemicalBatch, the other elements only reach txRastreabilidadeLote.
	 */
	private List<PesagemItemChemicalBatch> pesagensItensChemicalBatches;
	/**
	 * One location that getLocalizacaoEstoqueOrigem and getLocalizacaoEstoqueDestino both return.
	 */
	private LocalizacaoEstoque localizacaoEstoque;
	private String dmOriginal;
	private String dmConsumo;

	private String cdProduto;
	private String cdUnidadeMedida;

	/**
	 * Text rebuilt from the chemical batch links by atualizaTxRastreabilidadeLote, which
	 * addPesagemItemChemicalBatch calls after every addition.
	 */
	private String txRastreabilidadeLote;
	private String nrEtiquetaUnidadeDeTotal;
	private Pessoa operador;
	private Embalagem embalagem;

	private Balanca balanca;

	private LocalDate dtPesado;

	private String nmEspessuraInicial;

	private Double qtPesagem;

	/**
	 * Set through setIdentifierGroupProcess, the one setter that fires no property change, so
	 * listeners never see changes to it.
	 */
	private String identifierGroupProcess;

	private PesagemFormula pesagemFormula;

	private Integer qtDecimaisQuantidade;

	private FormulaCorVersao formulaCorVersao;

	/**
	 * Shared by all setters; PropertyChangeSupport fires nothing when old and new values are equal
	 * and non-null, so setting the same value again is silent.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners registered here receive the events fired by the setters and by the chemical batch
	 * methods.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public String getNmEspessuraInicial() {
		return nmEspessuraInicial;
	}

	public void setNmEspessuraInicial(String nmEspessuraInicial) {
		// Each setter follows the same order: keep the old value, assign the field, then fire, so
		// listeners reading the bean during the event already see the new value.
		Object oldValue = this.nmEspessuraInicial;
		this.nmEspessuraInicial = nmEspessuraInicial;
		changeSupport.firePropertyChange("nmEspessuraInicial", oldValue, nmEspessuraInicial);
	}

	public Double getQtPesagem() {
		return qtPesagem;
	}

	public void setQtPesagem(Double qtPesagem) {
		Object oldValue = this.qtPesagem;
		this.qtPesagem = qtPesagem;
		changeSupport.firePropertyChange("qtPesagem", oldValue, qtPesagem);
	}

	public Double getQtExplosaoGer() {
		return qtExplosaoGer;
	}

	public void setQtExplosaoGer(Double qtExplosaoGer) {
		Object oldValue = this.qtExplosaoGer;
		this.qtExplosaoGer = qtExplosaoGer;
		changeSupport.firePropertyChange("qtExplosaoGer", oldValue, qtExplosaoGer);
	}

	@Override
	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	/**
	 * Returns a Boolean object, true only when a product is set.
	 */
	public Boolean hasProduto() {
		return this.getProduto() != null;
	}

	/**
	 * True only when a stock operation is set.
	 */
	public Boolean hasOperacaoEstoque() {
		return this.getOperacaoEstoque() != null;
	}

	public Produto getProdutoOriginal() {
		return produtoOriginal;
	}

	public void setProdutoOriginal(Produto produtoOriginal) {
		Object oldValue = this.produtoOriginal;
		this.produtoOriginal = produtoOriginal;
		changeSupport.firePropertyChange("produtoOriginal", oldValue, produtoOriginal);
	}

	public Integer getNrTempoAviso() {
		return nrTempoAviso;
	}

	public void setNrTempoAviso(Integer nrTempoAviso) {
		Object oldValue = this.nrTempoAviso;
		this.nrTempoAviso = nrTempoAviso;
		changeSupport.firePropertyChange("nrTempoAviso", oldValue, nrTempoAviso);
	}

	public Integer getIdPesagemItem() {
		return idPesagemItem;
	}

	public void setIdPesagemItem(Integer idPesagemItem) {
		Object oldValue = this.idPesagemItem;
		this.idPesagemItem = idPesagemItem;
		changeSupport.firePropertyChange("idPesagemItem", oldValue, idPesagemItem);
	}

	public String getDmFormaAdicao() {
		return dmFormaAdicao;
	}

	public void setDmFormaAdicao(String dmFormaAdicao) {
		Object oldValue = this.dmFormaAdicao;
		this.dmFormaAdicao = dmFormaAdicao;
		changeSupport.firePropertyChange("dmFormaAdicao", oldValue, dmFormaAdicao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Date getDtInicioPasso() {
		return dtInicioPasso;
	}

	public void setDtInicioPasso(Date dtInicioPasso) {
		Object oldValue = this.dtInicioPasso;
		this.dtInicioPasso = dtInicioPasso;
		changeSupport.firePropertyChange("dtInicioPasso", oldValue, dtInicioPasso);
	}

	public Date getDtFimPasso() {
		return dtFimPasso;
	}

	public void setDtFimPasso(Date dtFimPasso) {
		Object oldValue = this.dtFimPasso;
		this.dtFimPasso = dtFimPasso;
		changeSupport.firePropertyChange("dtFimPasso", oldValue, dtFimPasso);
	}

	public String getDmDreno() {
		return dmDreno;
	}

	public void setDmDreno(String dmDreno) {
		Object oldValue = this.dmDreno;
		this.dmDreno = dmDreno;
		changeSupport.firePropertyChange("dmDreno", oldValue, dmDreno);
	}

	public String getDmExecutado() {
		return dmExecutado;
	}

	public void setDmExecutado(String dmExecutado) {
		Object oldValue = this.dmExecutado;
		this.dmExecutado = dmExecutado;
		changeSupport.firePropertyChange("dmExecutado", oldValue, dmExecutado);
	}

	public List<MovimentoEstoque> getPesagensItensMovimentos() {
		return pesagensItensMovimentos;
	}

	public void setPesagensItensMovimentos(List<MovimentoEstoque> pesagensItensMovimentos) {
		Object oldValue = this.pesagensItensMovimentos;
		this.pesagensItensMovimentos = pesagensItensMovimentos;
		changeSupport.firePropertyChange("pesagensItensMovimentos", oldValue, pesagensItensMovimentos);
	}

	public Double getQtExplosao() {
		return qtExplosao;
	}

	public void setQtExplosao(Double qtExplosao) {
		Object oldValue = this.qtExplosao;
		this.qtExplosao = qtExplosao;
		changeSupport.firePropertyChange("qtExplosao", oldValue, qtExplosao);
	}

	public Integer getNrVezesRotacao() {
		return nrVezesRotacao;
	}

	public void setNrVezesRotacao(Integer nrVezesRotacao) {
		Object oldValue = this.nrVezesRotacao;
		this.nrVezesRotacao = nrVezesRotacao;
		changeSupport.firePropertyChange("nrVezesRotacao", oldValue, nrVezesRotacao);
	}

	public Double getPeMaterial() {
		return peMaterial;
	}

	public void setPeMaterial(Double peMaterial) {
		Object oldValue = this.peMaterial;
		this.peMaterial = peMaterial;
		changeSupport.firePropertyChange("peMaterial", oldValue, peMaterial);
	}

	@Override
	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		Object oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
	}

	public Integer getNrTempoPrincipal() {
		return nrTempoPrincipal;
	}

	public void setNrTempoPrincipal(Integer nrTempoPrincipal) {
		Object oldValue = this.nrTempoPrincipal;
		this.nrTempoPrincipal = nrTempoPrincipal;
		changeSupport.firePropertyChange("nrTempoPrincipal", oldValue, nrTempoPrincipal);
	}

	public OperacaoMaquina getOperacaoMaquina() {
		return operacaoMaquina;
	}

	public void setOperacaoMaquina(OperacaoMaquina operacaoMaquina) {
		Object oldValue = this.operacaoMaquina;
		this.operacaoMaquina = operacaoMaquina;
		changeSupport.firePropertyChange("operacaoMaquina", oldValue, operacaoMaquina);
	}

	public Double getQtItem() {
		return qtItem;
	}

	public void setQtItem(Double qtItem) {
		Object oldValue = this.qtItem;
		this.qtItem = qtItem;
		changeSupport.firePropertyChange("qtItem", oldValue, qtItem);
	}

	@Override
	public Integer getSqPesagemItem() {
		return sqPesagemItem;
	}

	public void setSqPesagemItem(Integer sqPesagemItem) {
		Object oldValue = this.sqPesagemItem;
		this.sqPesagemItem = sqPesagemItem;
		changeSupport.firePropertyChange("sqPesagemItem", oldValue, sqPesagemItem);
	}

	public FormulaVersao getFormulaVersao() {
		return formulaVersao;
	}

	public void setFormulaVersao(FormulaVersao formulaVersao) {
		Object oldValue = this.formulaVersao;
		this.formulaVersao = formulaVersao;
		changeSupport.firePropertyChange("formulaVersao", oldValue, formulaVersao);
	}

	public Pesagem getPesagem() {
		return pesagem;
	}

	public void setPesagem(Pesagem pesagem) {
		Object oldValue = this.pesagem;
		this.pesagem = pesagem;
		changeSupport.firePropertyChange("pesagem", oldValue, pesagem);
	}

	public String getTxIdentificacao() {
		return txIdentificacao;
	}

	public void setTxIdentificacao(String txIdentificacao) {
		Object oldValue = this.txIdentificacao;
		this.txIdentificacao = txIdentificacao;
		changeSupport.firePropertyChange("txIdentificacao", oldValue, txIdentificacao);
	}

	public Double getQtItemGer() {
		return qtItemGer;
	}

	public void setQtItemGer(Double qtItemGer) {
		Object oldValue = this.qtItemGer;
		this.qtItemGer = qtItemGer;
		changeSupport.firePropertyChange("qtItemGer", oldValue, qtItemGer);
	}

	public String getTxPh() {
		return txPh;
	}

	public void setTxPh(String txPh) {
		Object oldValue = this.txPh;
		this.txPh = txPh;
		changeSupport.firePropertyChange("txPh", oldValue, txPh);
	}

	public Double getNrTemperatura() {
		return nrTemperatura;
	}

	public void setNrTemperatura(Double nrTemperatura) {
		Object oldValue = this.nrTemperatura;
		this.nrTemperatura = nrTemperatura;
		changeSupport.firePropertyChange("nrTemperatura", oldValue, nrTemperatura);
	}

	public Integer getNrDiluicao2() {
		return nrDiluicao2;
	}

	public void setNrDiluicao2(Integer nrDiluicao2) {
		Object oldValue = this.nrDiluicao2;
		this.nrDiluicao2 = nrDiluicao2;
		changeSupport.firePropertyChange("txDiluicao2", oldValue, nrDiluicao2);
	}

	public Integer getNrDiluicao1() {
		return nrDiluicao1;
	}

	public void setNrDiluicao1(Integer nrDiluicao1) {
		Object oldValue = this.nrDiluicao1;
		this.nrDiluicao1 = nrDiluicao1;
		changeSupport.firePropertyChange("nrDiluicao1", oldValue, nrDiluicao1);
	}

	public Integer getNrTempoAuxiliar() {
		return nrTempoAuxiliar;
	}

	public void setNrTempoAuxiliar(Integer nrTempoAuxiliar) {
		Object oldValue = this.nrTempoAuxiliar;
		this.nrTempoAuxiliar = nrTempoAuxiliar;
		changeSupport.firePropertyChange("nrTempoAuxiliar", oldValue, nrTempoAuxiliar);
	}

	public Integer getSqFormula() {
		return sqFormula;
	}

	public void setSqFormula(Integer sqFormula) {
		Object oldValue = this.sqFormula;
		this.sqFormula = sqFormula;
		changeSupport.firePropertyChange("sqFormula", oldValue, sqFormula);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public String getTxCorrecaoObservacao() {
		return txCorrecaoObservacao;
	}

	public void setTxCorrecaoObservacao(String txCorrecaoObservacao) {
		Object oldValue = this.txCorrecaoObservacao;
		this.txCorrecaoObservacao = txCorrecaoObservacao;
		changeSupport.firePropertyChange("txCorrecaoObservacao", oldValue, txCorrecaoObservacao);
	}

	public String getDmConsumo() {
		return dmConsumo;
	}

	public void setDmConsumo(String dmConsumo) {
		Object oldValue = this.dmConsumo;
		this.dmConsumo = dmConsumo;
		changeSupport.firePropertyChange("dmConsumo", oldValue, dmConsumo);
	}

	public String getDmSentido() {
		return dmSentido;
	}

	public void setDmSentido(String dmSentido) {
		Object oldValue = this.dmSentido;
		this.dmSentido = dmSentido;
		changeSupport.firePropertyChange("dmSentido", oldValue, dmSentido);
	}

	public String getDmPesagemManual() {
		return dmPesagemManual;
	}

	public void setDmPesagemManual(String dmPesagemManual) {
		Object oldValue = this.dmPesagemManual;
		this.dmPesagemManual = dmPesagemManual;
		changeSupport.firePropertyChange("dmPesagemManual", oldValue, dmPesagemManual);
	}

	public Integer getQtMinutos() {
		return qtMinutos;
	}

	public void setQtMinutos(Integer qtMinutos) {
		Object oldValue = this.qtMinutos;
		this.qtMinutos = qtMinutos;
		changeSupport.firePropertyChange("qtMinutos", oldValue, qtMinutos);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getDmExigeProduto() {
		return dmExigeProduto;
	}

	public void setDmExigeProduto(String dmExigeProduto) {
		Object oldValue = this.dmExigeProduto;
		this.dmExigeProduto = dmExigeProduto;
		changeSupport.firePropertyChange("dmExigeProduto", oldValue, dmExigeProduto);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

	public String getDmOriginal() {
		return dmOriginal;
	}

	public void setDmOriginal(String dmOriginal) {
		Object oldValue = this.dmOriginal;
		this.dmOriginal = dmOriginal;
		changeSupport.firePropertyChange("dmOriginal", oldValue, dmOriginal);
	}

	/**
	 * Identity rests only on idPesagemItem: two distinct instances are equal only when both ids
	 * are non-null and equal, so an unsaved item (null id) equals nothing but itself. Example: ids
	 * 7 and 7 give true; ids null and null give false.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (o == null)
			return false;

		if (!(o instanceof PesagemItem))
			return false;
		PesagemItem castedObj = (PesagemItem) o;

        if (this.getIdPesagemItem() != null && castedObj.getIdPesagemItem() != null)
            return this.getIdPesagemItem().equals(castedObj.getIdPesagemItem());

		return false;
	}

	@Override
	public int hashCode() {
		// Hash is built from the runtime class name and the id, so every field other than the id
		// leaves it unchanged.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdPesagemItem());
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[PesagemItem:");
		buffer.append(" qtExplosaoGer: ");
		buffer.append(this.qtExplosaoGer);
		buffer.append(" nrTempoAviso: ");
		buffer.append(this.nrTempoAviso);
		buffer.append(" idPesagemItem: ");
		buffer.append(this.idPesagemItem);
		buffer.append(" dmFormaAdicao: ");
		buffer.append(this.dmFormaAdicao);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" dmDreno: ");
		buffer.append(this.dmDreno);
		buffer.append(" dmExecutado: ");
		buffer.append(this.dmExecutado);
		buffer.append(" qtExplosao: ");
		buffer.append(this.qtExplosao);
		buffer.append(" nrVezesRotacao: ");
		buffer.append(this.nrVezesRotacao);
		buffer.append(" peMaterial: ");
		buffer.append(this.peMaterial);
		buffer.append(" nrTempoPrincipal: ");
		buffer.append(this.nrTempoPrincipal);
		buffer.append(" qtItem: ");
		buffer.append(this.qtItem);
		buffer.append(" sqPesagemItem: ");
		buffer.append(this.sqPesagemItem);
		buffer.append(" txIdentificacao: ");
		buffer.append(this.txIdentificacao);
		buffer.append(" qtItemGer: ");
		buffer.append(this.qtItemGer);
		buffer.append(" txPh: ");
		buffer.append(this.txPh);
		buffer.append(" nrTemperatura: ");
		buffer.append(this.nrTemperatura);
		buffer.append(" txDiluicao2: ");
		buffer.append(this.nrDiluicao2);
		buffer.append(" txDiluicao1: ");
		buffer.append(this.nrDiluicao1);
		buffer.append(" nrTempoAuxiliar: ");
		buffer.append(this.nrTempoAuxiliar);
		buffer.append(" sqFormula: ");
		buffer.append(this.sqFormula);
		buffer.append(" txObservacao: ");
		buffer.append(this.txObservacao);
		buffer.append(" dmSentido: ");
		buffer.append(this.dmSentido);
		buffer.append(" qtMinutos: ");
		buffer.append(this.qtMinutos);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dmExigeProduto: ");
		buffer.append(this.dmExigeProduto);
		buffer.append(" dtInicioPasso: ");
		buffer.append(this.dtInicioPasso);
		buffer.append(" dtFimPasso: ");
		buffer.append(this.dtFimPasso);
		buffer.append(" dmOriginal: ");
		buffer.append(this.dmOriginal);
		buffer.append(" cdProduto: ");
		buffer.append(this.cdProduto);
		buffer.append(" cdUnidadeMedida: ");
		buffer.append(this.cdUnidadeMedida);
		buffer.append("]");
		return buffer.toString();
	}

	public Integer getNrTemperaturaDiluicao() {
		return nrTemperaturaDiluicao;
	}

	public void setNrTemperaturaDiluicao(Integer nrTemperaturaDiluicao) {
		Object oldValue = this.nrTemperaturaDiluicao;
		this.nrTemperaturaDiluicao = nrTemperaturaDiluicao;
		changeSupport.firePropertyChange("nrTemperaturaDiluicao", oldValue, nrTemperaturaDiluicao);
	}

	public String getCdProduto() {
		return this.cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		Object oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	public String getCdUnidadeMedida() {
		return this.cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}

	/**
	 * Delegates to the parent weighing, so pesagem must be set before this is called or a
	 * NullPointerException follows.
	 */
	@Override
	public EstruturaGerencial getEstruturaGerencial() {
		return pesagem.getEstruturaGerencial();
	}

	/**
	 * The stock-item methods below expose this item's fields under the generic movement names:
	 * movement from qtItem, committed quantity from qtExplosao.
	 */
	@Override
	public Double getQtMovimento() {
		return qtItem;
	}

	@Override
	public Double getQtMovimentoGer() {
		return qtItemGer;
	}

	@Override
	public Double getQtComprometida() {
		return qtExplosao;
	}

	@Override
	public Double getQtComprometidaGer() {
		return qtExplosaoGer;
	}

	/**
	 * Destination and origin are the same field, so a movement built from this item starts and
	 * ends at one location.
	 */
	@Override
	public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
		return localizacaoEstoque;
	}

	@Override
	public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
		return localizacaoEstoque;
	}

	/**
	 * Goes through the setter, so listeners get a pesagensItensMovimentos event; the list is
	 * stored as given.
	 */
	@Override
	public void defineMovimentosEstoques(List<MovimentoEstoque> movimentosEstoques) {
		setPesagensItensMovimentos(movimentosEstoques);
	}

	@Override
	public List<MovimentoEstoque> buscaMovimentosEstoques() {
		return pesagensItensMovimentos;
	}

	/**
	 * Returns null rather than a list, so callers must guard against null.
	 */
	@Override
	public List getListIdx() {
		return null;

	}

	/**
	 * True only when a product is set and its list of water consumptions is non-null and has at
	 * least one entry; with no product it is false.
	 */
	public Boolean isProdutoAgua() {
		return new Boolean(this.getProduto() == null ? false :
				this.getProduto().getConsumosAgua() != null && this.getProduto().getConsumosAgua().size() > 0);
	}

	/**
	 * Always null; batch information comes from the chemical batch links instead.
	 */
	@Override
	public Batch getBatch() {
		return null;
	}

	/**
	 * Passes on the product's density only when it is positive. Example: a density of 1.2 is
	 * returned as 1.2, while 0.0, a negative value, a null density or no product all give null.
	 */
	public Double getVlDensidade() {
		if (this.produto != null && this.produto.getVlDensidade() != null && this.produto.getVlDensidade() > 0d) {
			return this.produto.getVlDensidade();
		}

		return null;
	}

	public String getTxRastreabilidadeLote() {
		return this.txRastreabilidadeLote;
	}

	public void setTxRastreabilidadeLote(String txRastreabilidadeLote) {
		Object oldValue = this.txRastreabilidadeLote;
		this.txRastreabilidadeLote = txRastreabilidadeLote;
		changeSupport.firePropertyChange("txRastreabilidadeLote", oldValue, txRastreabilidadeLote);
	}

	public String getNrEtiquetaUnidadeDeTotal() {
		return this.nrEtiquetaUnidadeDeTotal;
	}

	public void setNrEtiquetaUnidadeDeTotal(String nrEtiquetaUnidadeDeTotal) {
		Object oldValue = this.nrEtiquetaUnidadeDeTotal;
		this.nrEtiquetaUnidadeDeTotal = nrEtiquetaUnidadeDeTotal;
		changeSupport.firePropertyChange("nrEtiquetaUnidadeDeTotal", oldValue, nrEtiquetaUnidadeDeTotal);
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
		changeSupport.firePropertyChange("dtPesado", oldValue, dtPesado);
	}

	@Override
	public PesagemItemRepView toPesagemItemRepView() {
		final PesagemItemRepView view = new PesagemItemRepView();
		view.setQtExplosao(this.getQtExplosao());
		view.setCdComposicao(this.getPesagem().getComposicaoVersao().getComposicao().getCdComposicao());
		view.setNmComposicao(this.getPesagem().getComposicaoVersao().getComposicao().getNmComposicao());
		view.setCdFormula(this.getFormulaVersao().getFormula().getCdFormula());
		view.setNmFormula(this.getFormulaVersao().getFormula().getNmFormula());
		// Starts the piece count at zero; the loop over production orders below adds each order's
		// principal quantity.
		view.setQtPecas(0.);
		view.setQtMinutosTotal(this.getPesagem().getQtMinutosTotal());
		view.setQtMinutosDrenar(this.getPesagem().getQtMinutosDrenar());
		if (this.getProduto() != null) {
			view.setCdProduto(this.getProduto().getCdProduto());
			view.setNmProduto(this.getProduto().getNmProduto());
			view.setDmCategoriaProtudo(this.getProduto().getDmCategoriaProduto());
			// When a product is set, its unit of measure must also be set.
			view.setCdUnidadeMedida(this.getProduto().getUnidadeMedida().getCdUnidadeMedida());
		}

		if (this.getPesagem().getEstruturaGerencial() != null) {
			view.setCdEstruturado(this.getPesagem().getEstruturaGerencial().getCdEstruturado());
			// When a management structure is present, its tipoEstrutura must be set as well.
			view.setCdTipoEstrutura(
					this.getPesagem().getEstruturaGerencial().getTipoEstrutura().getCdTipoEstrutura());
			view.setDsTipoEstrutura(
					this.getPesagem().getEstruturaGerencial().getTipoEstrutura().getDsTipoEstrutura());
			view.setDsEstruturaGerencial(
					this.getPesagem().getEstruturaGerencial().getTipoEstrutura().getDsTipoEstrutura());
		}
		// A missing opening date becomes an empty string; otherwise Joda's short date style for
		// the default locale formats it.
		view.setDtAbertura(
				this.getPesagem().getDtAbertura() == null ? "" : DateTimeFormat.shortDate().print(this.getPesagem().getDtAbertura()));
		if (this.getPesagem().getFulao() != null) {
			view.setCdFulao(this.getPesagem().getFulao().getCdMaquina());
			view.setNmFulao(this.getPesagem().getFulao().getNmMaquina());
		}

		// Operation code comes from the id, while name and description both take
		// dmOperacaoMaquina.
		if (this.getOperacaoMaquina() != null) {
			view.setCdOperacao(this.getOperacaoMaquina().getIdOperacaoMaquina());
			view.setNmOperacao(this.getOperacaoMaquina().getDmOperacaoMaquina());
			view.setDmOperacao(this.getOperacaoMaquina().getDmOperacaoMaquina());

		}
		view.setNrDiluicao1(this.getNrDiluicao1());
		view.setNrDiluicao2(this.getNrDiluicao2());
		view.setNrPesagem(this.getPesagem().getNrPesagem());
		view.setNrTemperatura(this.getNrTemperatura());
		view.setNrTemperaturaDiluicao(this.getNrTemperaturaDiluicao());
		view.setPeMaterial(this.getPeMaterial());
		view.setQtMinutos(this.getQtMinutos());
		view.setQtPesagem(this.getPesagem().getQtPesagem());
		view.setTxObservacao(this.getTxObservacao());
		view.setTxPh(this.getTxPh());

		// Water quantity equals qtExplosao only for operation type "A" and is 0 for every other
		// type; with no machine operation it is not set at all. Example: type "A" with qtExplosao
		// 40.0 gives qtAgua 40.0, type "B" gives 0.0.
		if (this.getOperacaoMaquina() != null) {
			view.setQtAgua("A".equals(this.getOperacaoMaquina().getDmTipoOperacaoMaquina()) ? this.getQtExplosao() : new Double(0));
		}

		view.setEhConsumoAgua(this.isProdutoAgua());
		// Water and other quantities split the same amount: for a water-consuming product qtOutros
		// is 0, otherwise it copies qtExplosao (e.g. 12.5 gives 12.5).
		view.setQtOutros(this.isProdutoAgua() ? new Double(0) : this.getQtExplosao());

		view.setIdPesagem(this.getPesagem().getIdPesagem());
		view.setIdPesagemItem(this.getIdPesagemItem());
		view.setSqPesagemItem(this.getSqPesagemItem());
		view.setTxIdentificacao(this.getTxIdentificacao());
		view.setNrEtiquetaUnidadeDeTotal(this.getNrEtiquetaUnidadeDeTotal());
		// An empty string stands in when the weighing has no person, instead of failing.
		view.setMatizador(this.getPesagem().getPessoa() == null ? "" : this.getPesagem().getPessoa().getNmFantasia());
		view.setObservacao(this.getPesagem().getComposicaoVersao().getComposicao().getTxObservacao());
		view.setTxObservacaoPesagem(this.getPesagem().getTxObservacao());
		view.setNrVersaoComposicao(this.getPesagem().getComposicaoVersao().getNrVersao());
		view.setNrVersaoFormula(this.getFormulaVersao().getNrVersao());
		view.setDtVersaoFormula(DateTimeFormat.shortDate().print(this.getFormulaVersao().getDtCriacao()));
		view.setDtVersaoComposicao(
				DateTimeFormat.shortDate().print(this.getPesagem().getComposicaoVersao().getDtCriacao()));
		// The sub-list is always created, so a weighing without production orders yields an empty
		// list, not null.
		view.setSubList(new ArrayList<>());
		// Skipped when the weighing's production-order links are null or empty, leaving qtPecas at
		// 0.
		if (CollectionsUtil.isNotEmpty(this.getPesagem().getPesagensOrdensProducoes())) {
			// The managerial unit for the whole view is taken from the first linked order only.
			view.setCdUnidadeMedidaGer(this.getPesagem().getPesagensOrdensProducoes().get(0).getOrdemProducao().getUnidadeMedidaGer().getCdUnidadeMedida());
			// Builds one sub-row per order linked to the weighing; the order must have company,
			// order type, article, client, year letter and both units set, while color,
			// thicknesses, origin, company group and thickness item may be absent.
			for (PesagemOrdemProducao peop : this.getPesagem().getPesagensOrdensProducoes()) {
				final PesagemItemSubRepView sub = new PesagemItemSubRepView();
				sub.setCdLetraEmpresa(peop.getOrdemProducao().getEmpresa().getCdLetraEmpresa());
				sub.setCdTipoOrdemProducao(peop.getOrdemProducao().getTipoOrdemProducao().getCdTipoOrdemProducao());
				sub.setNmArtigo(peop.getOrdemProducao().getArtigo().getNmDetalheCaracteristica());
				sub.setNmCliente(peop.getOrdemProducao().getCliente().getNmFantasia());
				sub.setNmCor(peop.getOrdemProducao().getCor() == null ? null : peop.getOrdemProducao().getCor().getNmDetalheCaracteristica());
				sub.setNmEspessuraFinal(peop.getOrdemProducao().getEspessuraFinal() == null ? null : peop.getOrdemProducao().getEspessuraFinal().getNmDetalheCaracteristica());
				sub.setNmEspessuraDivisao(peop.getOrdemProducao().getEspessuraDivisao() == null ? null :peop.getOrdemProducao().getEspessuraDivisao().getNmDetalheCaracteristica());
				sub.setNmProcedencia(peop.getOrdemProducao().getProcedencia() == null ? null :peop.getOrdemProducao().getProcedencia().getNmProcedencia());
				sub.setNmCompanhia(peop.getOrdemProducao().getCompanhia() == null ? null : peop.getOrdemProducao().getCompanhia().getNmCompanhia());
				sub.setOrdemProducao(peop.getOrdemProducao());
				sub.setQtPeso(peop.getQtPeso());
				sub.setNrOrdemProducao(peop.getOrdemProducao().getNrOrdemProducao());
				sub.setQtPrincipal(peop.getOrdemProducao().getQtPrincipal());
				sub.setTxLetraAno(peop.getOrdemProducao().getLetraAno().getTxLetraAno());
				// Completion date is left null when the link has no operational record.
				sub.setDtRealizado(peop.getOpOperacional() != null ? peop.getOpOperacional().getDtRealizado() : null);
				// The fulão label is read from the link's own weighing, and is empty when that
				// weighing has no fulão.
				sub.setNmFulao(peop.getPesagem().getFulao() != null ? peop.getPesagem().getFulao().toFormattedString() : "");
				sub.setNmCliente(peop.getOrdemProducao().getCliente().getNmFantasia());
				// Origin text built from the order's active observations by geraOrigemPelaOP.
				sub.setOrigemMP(this.geraOrigemPelaOP(peop.getOrdemProducao()));
				sub.setQtGerencialOP(peop.getOrdemProducao().getQtGerencial());
				sub.setUnPrincipal(peop.getOrdemProducao().getUnidadeMedida().getCdUnidadeMedida());
				sub.setUnGerencial(peop.getOrdemProducao().getUnidadeMedidaGer().getCdUnidadeMedida());
				sub.setQtSaldoPrincipal(peop.getOrdemProducao().getQtSaldo());
				sub.setQtSaldoGerencial(peop.getOrdemProducao().getQtSaldoGer());
				sub.setQtGerencialPesagemOp(peop.getQtGerencial());
				sub.setQtPrincipalPesagemOp(peop.getQtPrincipal());
				sub.setQtPeso(peop.getQtPeso());
				sub.setVlPesoTeorico(peop.getOrdemProducao().getFtEspessuraItem() == null ? null : peop.getOrdemProducao().getFtEspessuraItem().getVlPesoTeorico());
				sub.setQtPesoTotalPesagem(this.getPesagem().getQtPesagem());
				// Adds this order's principal quantity to the running piece total through
				// DecimalUtil.somar, with 3 as its first argument. Example: two orders with 10 and
				// 5 principal units give qtPecas 15.
				view.setQtPecas(DecimalUtil.somar(3, view.getQtPecas(), sub.getQtPrincipal()));
				view.getSubList().add(sub);

			}
		}
		return view;
	}

	/**
	 * Joins the names of the order's active observations, each followed by "/", in list order;
	 * example: active "A" and "B" with an inactive "C" give "A/B/", and no active ones give an
	 * empty string. The observation list must not be null.
	 */
	private String geraOrigemPelaOP(OrdemProducao ordemProducao) {
		final StringBuilder builder = new StringBuilder();
		for (OpObservacao observacao : ordemProducao.getOpObservacoes()) {
			if (AtivoInativo.ATIVO.equals(observacao.getAtivoInativo())) {
				builder.append(observacao.getNmObservacao() + "/");
			}
		}

		return builder.toString();
	}

	/**
	 * Returns the first movement in list order that is an entry, or null when the list is null,
	 * empty or has none.
	 */
	public MovimentoEstoque getMovimentoEstoqueEntrada() {
		if (CollectionsUtil.isNotEmpty(this.getPesagensItensMovimentos())) {
			for (MovimentoEstoque movimentoEstoque : this.getPesagensItensMovimentos()) {
				if (movimentoEstoque.isEntrada()) {
					return movimentoEstoque;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first exit movement in list order, or null when there is none.
	 */
	public MovimentoEstoque getMovimentoEstoqueSaida() {
		if (CollectionsUtil.isNotEmpty(this.getPesagensItensMovimentos())) {
			for (MovimentoEstoque movimentoEstoque : this.getPesagensItensMovimentos()) {
				if (movimentoEstoque.isSaida()) {
					return movimentoEstoque;
				}
			}
		}
		return null;
	}

	/**
	 * Narrower than getMovimentoEstoqueSaida: the movement must be both normal and an exit, so a
	 * non-normal exit placed earlier in the list is skipped.
	 */
	public MovimentoEstoque getMovimentoConsumo() {
		if (CollectionsUtil.isNotEmpty(this.getPesagensItensMovimentos())) {
			for (MovimentoEstoque movimentoEstoque : this.getPesagensItensMovimentos()) {
				if (movimentoEstoque.isNormal() && movimentoEstoque.isSaida()) {
					return movimentoEstoque;
				}
			}
		}
		return null;
	}

	@Override
	public boolean atualizarVlReposicaoConformeVlMovimento() {
		return false;
	}

	@Override
	public String getNmOperacao() {
		return this.getOperacaoMaquina() != null ? this.getOperacaoMaquina().getDmOperacaoMaquina() : "";
	}

	@Override
	public void setIdentifierGroupProcess(String identifierGroupProcess) {
		this.identifierGroupProcess = identifierGroupProcess;
	}

	@Override
	public String getIdentifierGroupProcess() {
		return this.identifierGroupProcess;
	}

	/**
	 * Joins the weighing number and this item's sequence with a dash; example: weighing 120,
	 * sequence 3 gives "120-3". pesagem and its number must be set, while a null sequence prints
	 * as "null".
	 */
	public String toFormatedString() {
		return this.getPesagem().getNrPesagem().toString() + "-" + this.getSqPesagemItem();
	}

	public PesagemFormula getPesagemFormula() {
		return pesagemFormula;
	}

	public void setPesagemFormula(PesagemFormula pesagemFormula) {
		Object oldValue = this.pesagemFormula;
		this.pesagemFormula = pesagemFormula;
		changeSupport.firePropertyChange("pesagemFormula", oldValue, pesagemFormula);
	}

	public Integer getQtDecimaisQuantidade() {
		return qtDecimaisQuantidade;
	}

	public void setQtDecimaisQuantidade(Integer qtDecimaisQuantidade) {
		Object oldValue = this.qtDecimaisQuantidade;
		this.qtDecimaisQuantidade = qtDecimaisQuantidade;
		changeSupport.firePropertyChange("qtDecimaisQuantidade", oldValue, qtDecimaisQuantidade);
	}

	public List<PesagemItemChemicalBatch> getPesagensItensChemicalBatches() {
		return pesagensItensChemicalBatches;
	}

	public void setPesagensItensChemicalBatches(List<PesagemItemChemicalBatch> pesagensItensChemicalBatches) {
		Object oldValue = this.pesagensItensChemicalBatches;
		this.pesagensItensChemicalBatches = pesagensItensChemicalBatches;
		changeSupport.firePropertyChange("pesagensItensChemicalBatches", oldValue, pesagensItensChemicalBatches);
	}

	/**
	 * Keeps the current first batch as the event's old value before anything changes, creates the
	 * list through its setter when missing (which fires its own event), links the entry back to
	 * this item, appends it and rebuilds the traceability text. The final event carries the added
	 * entry's batch as the new value even when the list already had a first entry that stays in
	 * place.
	 */
	public void addPesagemItemChemicalBatch(PesagemItemChemicalBatch pesagemItemChemicalBatch) {
		Object oldValue = this.getChemicalBatch();
		if (this.getPesagensItensChemicalBatches() == null)
			this.setPesagensItensChemicalBatches(new ArrayList<PesagemItemChemicalBatch>());
		pesagemItemChemicalBatch.setPesagemItem(this);
		this.getPesagensItensChemicalBatches().add(pesagemItemChemicalBatch);
		atualizaTxRastreabilidadeLote();
		changeSupport.firePropertyChange("chemicalBatchOrigem", oldValue, pesagemItemChemicalBatch.getChemicalBatch());
	}

	/**
	 * The list must exist and hold at least one entry, or get(0) throws. Only the first link's
	 * batch is replaced in place, so no list event fires and txRastreabilidadeLote is not rebuilt
	 * here.
	 */
	public void setChemicalBatchNoGetZero(ChemicalBatch chemicalBatch) {
		Object oldValue = this.getPesagensItensChemicalBatches().get(0);
		this.getPesagensItensChemicalBatches().get(0).setChemicalBatch(chemicalBatch);
		changeSupport.firePropertyChange("chemicalBatchOrigem", oldValue, chemicalBatch);
	}

	/**
	 * Only runs for a non-empty list, so with no links the earlier text is kept; otherwise the
	 * text comes from CollectionsUtil.printByMethod calling toChemicalBatchFormattedString on each
	 * link, and goes through the setter, firing its event.
	 */
	public void atualizaTxRastreabilidadeLote() {
		if (CollectionsUtil.isNotEmpty(this.getPesagensItensChemicalBatches())) {
			this.setTxRastreabilidadeLote(CollectionsUtil.printByMethod(this.getPesagensItensChemicalBatches(), "toChemicalBatchFormattedString"));
		}
	}

	/**
	 * Destination and origin both resolve to the first link's batch.
	 */
	@Override
	public ChemicalBatch getChemicalBatchDestino() {
		return this.getChemicalBatch();
	}

	/**
	 * Returns the batch of the link at index 0, or null when the list is null or empty; later
	 * links are ignored.
	 */
	private ChemicalBatch getChemicalBatch() {
		if (CollectionsUtil.isNotEmpty(this.pesagensItensChemicalBatches)) {
			return this.pesagensItensChemicalBatches.get(0).getChemicalBatch();
		}
		return null;
	}

	@Override
	public ChemicalBatch getChemicalBatchOrigem() {
		return getChemicalBatch();
	}

	public FormulaCorVersao getFormulaCorVersao() {
		return formulaCorVersao;
	}

	public void setFormulaCorVersao(FormulaCorVersao formulaCorVersao) {
		Object oldValue = this.formulaCorVersao;
		this.formulaCorVersao = formulaCorVersao;
		changeSupport.firePropertyChange("formulaCorVersao", oldValue, formulaCorVersao);
	}

}

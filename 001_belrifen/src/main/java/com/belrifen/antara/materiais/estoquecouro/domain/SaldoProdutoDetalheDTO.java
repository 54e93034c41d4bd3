/*
 * Holds one detail row of a product's stock balance. A row carries batch, chemical batch, stock
 * location, production order, shipment lot, volume, packing list, customer and order references,
 * plus current and edited quantities in a primary and a management unit, for tables and reports.
 * The formatting getters build display strings from groups of these fields, preferring the current
 * production order and lot over their Origem counterparts. Most setters publish
 * PropertyChangeEvents through one shared PropertyChangeSupport so bound views can refresh. The
 * two edited-quantity setters keep each other in step when the product uses the same unit twice.
 * Totals are computed on demand over the sibling rows in theList, using a lazily created strategy.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.geral.domain.AlteracaoDadoSenhaUsuarioPrograma;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Totalizavel;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class SaldoProdutoDetalheDTO implements Serializable,CheckTableInterface, Totalizavel {
	
	private static final long serialVersionUID = 1L;
	
	private Batch batch;
	private Number nrBatch;
	private Number nrAnoBatch;	
	/**
	 * The chemicalBatch object and the separate id, number, year and supplier-lot fields are set
	 * independently; getNrChemicalBatchFormatted reads only the separate fields, never this
	 * object.
	 */
	private ChemicalBatch chemicalBatch;
	private Long idChemicalBatch;
	private Long nrChemicalBatch;
	private Integer nrAnoChemicalBatch;
	private String nrLoteFornecedorChemicalBatch;
	private Produto produto;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private Integer idLocalizacaoEstoque;
	private String cdLocalizacaoEstoque;
	private String nmLocalizacaoEstoque;
	private Number qtEstoque;
	private Number qtEstoqueGer;
	private Number qtEstoqueAlterada;
	private Number qtEstoqueAlteradaGer;
	private Integer nrOrdemProducao;
	private String  cdLetraEmpresaOP;
	private String txLetraAnoOP;
	private String cdTipoOrdemProducao;
	private Long nrExpediente;
	private Integer sqLoteExpediente;
	private Integer nrAnoExpediente;
	private String cdLetraEmpresaExpediente;
	private Integer idVolume;
	private Integer nrAno;
	private Long nrVolume;
	private String cdPrefixo;
	/**
	 * Defaults to the empty string rather than null, so getFormatVolume takes its packing branch
	 * unless a caller explicitly sets null.
	 */
	private String nmEmbalagem = "";
	private Integer nrOrdemProducaoOrigem;
	private String  cdLetraEmpresaOPOrigem;
	private String txLetraAnoOPOrigem;
	private String cdTipoOrdemProducaoOrigem;
	private Long nrExpedienteOrigem;
	private Integer sqLoteExpedienteOrigem;
	private Integer nrAnoExpedienteOrigem;
	private String cdLetraEmpresaExpedienteOrigem;
	private String nmFornecedor;
	private Integer cdPessoa;
	private String nmPessoa;
	private String cdDeposito;
	private String cdPosicaoDeposito;
	private String txObservacao;
	private Integer idRomaneio;
	private LocalDate dtMovimento;
	private Integer nrRomaneio;
	private String dmSituacaoRomaneio;
	private Integer cdCliente;
	private String nmCliente;
	private Integer nrPedido;
	private Integer sqItemPedido;
	/**
	 * Sibling rows aggregated by the totalizer objects from getTotalCliente,
	 * getTotalClienteLocalizacao and getTotais; the list is read when totals are requested, not
	 * when those objects are created.
	 */
	private List<SaldoProdutoDetalheDTO> theList;
	/**
	 * Created on the first getStrategy call; there is no setter, so it is always the
	 * gerencial/principal default strategy.
	 */
	private TotalizadorStrategy<SaldoProdutoDetalheDTO> strategy;
	private Double pesoLiquido;
	private Double pesoBruto;
	/**
	 * Selection flag that starts as "N"; it is exchanged through the CheckTableInterface accessors
	 * and broadcast as a "dmSelecionada" event.
	 */
	private String dmSelecionada = "N";
	
	/**
	 * Kept apart from theList: it is only stored and returned here and never fires an event.
	 */
	private List<SaldoProdutoDetalheDTO> reportList;
	private SaldoProdutoDetalheDTOExtension extension;
	private LocalDate dtMenorEntrada;
	private AlteracaoDadoSenhaUsuarioPrograma alteracaoDadoSenhaUsuarioPrograma;
	/**
	 * One PropertyChangeSupport, with this DTO as event source, is shared by every firing setter;
	 * PropertyChangeSupport skips the event when old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Hook for extra totals; this class only stores an implementation in extension and never calls
	 * getTotais on it.
	 */
	public interface SaldoProdutoDetalheDTOExtension {
		public List<?> getTotais();
	}

	/**
	 * Listeners hear only from setters that call firePropertyChange; plain setters such as
	 * setNrBatch, setProduto or setCdPrefixo change state silently.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public SaldoProdutoDetalheDTO() {
	}
	/**
	 * Only nrBatch decides, and the year is appended as is: nrBatch 12 with nrAnoBatch 5 gives
	 * "12-5", and a null nrBatch gives "".
	 */
	public String getFormatBatch() {
		if(nrBatch != null)
			return nrBatch+ "-" + nrAnoBatch;
		return "";
	}
	/**
	 * The current production-order fields win, and the origin fields are used only when
	 * nrOrdemProducao is null. For example 150, "A", "K", "P" gives "150-A-K-P". Once the number
	 * is present, the other parts are concatenated without null checks.
	 */
	public String getFormatOP() {
		if(nrOrdemProducao != null)
			return getNrOrdemProducao() + "-" + getCdLetraEmpresaOP() + "-" + getTxLetraAnoOP() + "-" + getCdTipoOrdemProducao();
		else if(nrOrdemProducaoOrigem != null)
			return getNrOrdemProducaoOrigem() + "-" + getCdLetraEmpresaOPOrigem() + "-" + getTxLetraAnoOPOrigem() + "-" + getCdTipoOrdemProducaoOrigem();
		return "";
	}
	/**
	 * Same current-before-origin choice as getFormatOP. The number is required; year, company
	 * letter and sequence are each appended only when non-null, in that order. For example
	 * nrExpediente 77, year 5, letter null and sequence 3 give "77-5-3"; with neither number set
	 * the result is "".
	 */
	public String getFormatLote() {
		String str = "";
		if(nrExpediente != null) {
			str += getNrExpediente();
			if(getNrAnoExpediente() != null)
				str += "-" + getNrAnoExpediente();
			if(getCdLetraEmpresaExpediente() != null)
				str += "-" + getCdLetraEmpresaExpediente();
			if(getSqLoteExpediente() != null)
				str += "-" + getSqLoteExpediente();
		}
		else if(nrExpedienteOrigem != null) {
			str = getNrExpedienteOrigem().toString();
			if(getNrAnoExpedienteOrigem() != null)
				str += "-" + getNrAnoExpedienteOrigem();
			if(getCdLetraEmpresaExpedienteOrigem() != null)
				str += "-" + getCdLetraEmpresaExpedienteOrigem();
			if(getSqLoteExpedienteOrigem() != null)
				str += "-" + getSqLoteExpedienteOrigem();
		}
		
		return str;
	}
	
	/**
	 * Joins the present parts with "-" and never adds a leading hyphen: the prefix if non-empty,
	 * the volume number, the year unless null or 0, and the packing name unless null. For example
	 * "CX", 10, 0, "P1" gives "CX-10-P1", because year 0 is treated as missing.
	 */
	public String getFormatVolume() {
		StringBuilder result = new StringBuilder();
		if(getCdPrefixo() != null && getCdPrefixo().length() > 0)
			result.append(getCdPrefixo());
		if(getNrVolume() != null) {
			if(result.length() > 0) result.append("-");
			result.append(getNrVolume()); 
		}
		if(getNrAno() != null && !getNrAno().equals(0)) {
			if(result.length() > 0) result.append("-");
			result.append(getNrAno()); 
		}
		if(getNmEmbalagem() != null) {
			if(result.length() > 0) result.append("-");
			result.append(getNmEmbalagem());
		}
		return result.toString();
	}
	
	/**
	 * The code alone decides; when it is present the name is appended even if it is null.
	 */
	public String getFormatLocalizacaoEstoque() {
		if(cdLocalizacaoEstoque != null)
			return getCdLocalizacaoEstoque() + " - " + getNmLocalizacaoEstoque();
		return "";
	}

	/**
	 * Fires a "batch" event; getDtEntradaEstoqueFormatted reads this field.
	 */
	public void setBatch(Batch batch) {
		Batch oldValue = this.batch;
		this.batch = batch;
		changeSupport.firePropertyChange("batch", oldValue, batch);
	}

	public Batch getBatch() {
		return batch;
	}

	/**
	 * Wraps batch.getDataStamp() in a Joda LocalDateTime and prints it in Joda's short date-time
	 * style for the default locale; returns null when no batch is set.
	 */
	public String getDtEntradaEstoqueFormatted() {
		return (batch != null ? DateTimeFormat.shortDateTime().print( new LocalDateTime(batch.getDataStamp())) : null);
	}

	public Number getNrBatch() {
		return nrBatch;
	}

	public void setNrBatch(Number nrBatch) {
		this.nrBatch = nrBatch;
	}

	public Number getNrAnoBatch() {
		return nrAnoBatch;
	}

	public void setNrAnoBatch(Number nrAnoBatch) {
		this.nrAnoBatch = nrAnoBatch;
	}
	
	@Override
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public Integer getIdLocalizacaoEstoque() {
		return idLocalizacaoEstoque;
	}

	public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
	}
	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}

	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
	}
	public String getNmLocalizacaoEstoque() {
		return nmLocalizacaoEstoque;
	}

	public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
		this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
	}

	public Number getQtEstoque() {
		return qtEstoque;
	}

	/**
	 * Base quantities fire events so bound views refresh; getQuantidade, getQtEstoqueAlteradaDif,
	 * getPesoMedio and getAreaMedia all read this value.
	 */
	public void setQtEstoque(Number qtEstoque) {
		Number oldValue = this.qtEstoque;
		this.qtEstoque = qtEstoque;
		changeSupport.firePropertyChange("qtEstoque", oldValue, qtEstoque);
	}

	public Number getQtEstoqueGer() {
		return qtEstoqueGer;
	}

	public void setQtEstoqueGer(Number qtEstoqueGer) {
		Number oldValue = this.qtEstoqueGer;
		this.qtEstoqueGer = qtEstoqueGer;
		changeSupport.firePropertyChange("qtEstoqueGer", oldValue, qtEstoqueGer);
	}

	public Number getQtEstoqueAlterada() {
		return qtEstoqueAlterada;
	}

	/**
	 * Stores the edited primary quantity. When the product's primary and management units have the
	 * same id, it also copies the value into the edited management quantity, since both then
	 * measure the same thing. The unit check uses whatever produto is set at this moment.
	 */
	public void setQtEstoqueAlterada(Number qtEstoqueAlterada) {
		Number oldValue = this.qtEstoqueAlterada;
		this.qtEstoqueAlterada = qtEstoqueAlterada;
		changeSupport.firePropertyChange("qtEstoqueAlterada", oldValue, qtEstoqueAlterada);
		if(getProduto() != null && getProduto().getUnidadeMedida().getIdUnidadeMedida().equals(getProduto().getUnidadeMedidaGerencial().getIdUnidadeMedida())
				&& getQtEstoqueAlterada() != getQtEstoqueAlteradaGer()) {
			this.setQtEstoqueAlteradaGer(qtEstoqueAlterada);
		}
	}

	public Number getQtEstoqueAlteradaGer() {
		return qtEstoqueAlteradaGer;
	}

	/**
	 * Mirror of setQtEstoqueAlterada for the management quantity, and this one also tolerates a
	 * product without unidadeMedida. Trace: setQtEstoqueAlteradaGer(x) stores x and calls
	 * setQtEstoqueAlterada(x). That call stores x, and its own check then sees both fields holding
	 * x, so it returns.
	 */
	public void setQtEstoqueAlteradaGer(Number qtEstoqueAlteradaGer) {
		Number oldValue = this.qtEstoqueAlteradaGer;
		this.qtEstoqueAlteradaGer = qtEstoqueAlteradaGer;
		changeSupport.firePropertyChange("qtEstoqueAlteradaGer", oldValue, qtEstoqueAlteradaGer);
		if(getProduto() != null && getProduto().getUnidadeMedida() != null && getProduto().getUnidadeMedida().getIdUnidadeMedida().equals(getProduto().getUnidadeMedidaGerencial().getIdUnidadeMedida())
				&& getQtEstoqueAlterada() != getQtEstoqueAlteradaGer()) {
			this.setQtEstoqueAlterada(qtEstoqueAlteradaGer);
		}
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public String getCdLetraEmpresaOP() {
		return cdLetraEmpresaOP;
	}

	public void setCdLetraEmpresaOP(String cdLetraEmpresaOP) {
		this.cdLetraEmpresaOP = cdLetraEmpresaOP;
	}

	public String getTxLetraAnoOP() {
		return txLetraAnoOP;
	}

	public void setTxLetraAnoOP(String txLetraAnoOP) {
		this.txLetraAnoOP = txLetraAnoOP;
	}

	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}

	public Long getNrExpediente() {
		return nrExpediente;
	}

	public void setNrExpediente(Long nrExpediente) {
		this.nrExpediente = nrExpediente;
	}

	public Integer getNrAnoExpediente() {
		return nrAnoExpediente;
	}

	public void setNrAnoExpediente(Integer nrAnoExpediente) {
		this.nrAnoExpediente = nrAnoExpediente;
	}

	public String getCdLetraEmpresaExpediente() {
		return cdLetraEmpresaExpediente;
	}

	public void setCdLetraEmpresaExpediente(String cdLetraEmpresaExpediente) {
		this.cdLetraEmpresaExpediente = cdLetraEmpresaExpediente;
	}

	public void setSqLoteExpediente(Integer sqLoteExpediente) {
		this.sqLoteExpediente = sqLoteExpediente;
	}

	public Integer getSqLoteExpediente() {
		return sqLoteExpediente;
	}

	/**
	 * Fires no event and does not resync the edited quantities. Set the product before editing
	 * quantities, so the unit comparison in those setters sees it.
	 */
	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public Produto getProduto() {
		return produto;
	}
	/**
	 * Delegates to the product, so a product must be set before calling.
	 */
	public String getNmDetalheCaracteristica(CaracteristicaEnum caracteristicaEnum) {
		return getProduto().getNmDetalheCaracteristica(caracteristicaEnum);
	}
	/**
	 * Looks the detail up by the enum's getIdCaracteristica value rather than by the enum itself.
	 */
	public DetalheCaracteristica getDetalheCaracteristica(CaracteristicaEnum caracteristicaEnum) {
		return getProduto().getDetalheCaracteristica(caracteristicaEnum.getIdCaracteristica());
	}

	public void setNrAno(Integer nrAno) {
		Integer oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrVolume(Long nrVolume) {
		Long oldValue = this.nrVolume;
		this.nrVolume = nrVolume;
		changeSupport.firePropertyChange("nrVolume", oldValue, nrVolume);
	}

	public Long getNrVolume() {
		return nrVolume;
	}

	public String getNmEmbalagem() {
		return nmEmbalagem;
	}

	public void setNmEmbalagem(String nmEmbalagem) {
		this.nmEmbalagem = nmEmbalagem;
	}

	public Integer getNrOrdemProducaoOrigem() {
		return nrOrdemProducaoOrigem;
	}

	/**
	 * The origin order and lot setters fire events; getFormatOP and getFormatLote fall back to
	 * these fields when the current ones are null.
	 */
	public void setNrOrdemProducaoOrigem(Integer nrOrdemProducaoOrigem) {
		Integer oldValue = this.nrOrdemProducaoOrigem;
		this.nrOrdemProducaoOrigem = nrOrdemProducaoOrigem;
		changeSupport.firePropertyChange("nrOrdemProducaoOrigem", oldValue, nrOrdemProducaoOrigem);
	}
	public String getCdLetraEmpresaOPOrigem() {
		return cdLetraEmpresaOPOrigem;
	}

	public void setCdLetraEmpresaOPOrigem(String cdLetraEmpresaOPOrigem) {
		String oldValue = this.cdLetraEmpresaOPOrigem;
		this.cdLetraEmpresaOPOrigem = cdLetraEmpresaOPOrigem;
		changeSupport.firePropertyChange("cdLetraEmpresaOPOrigem", oldValue, cdLetraEmpresaOPOrigem);
	}
	public String getTxLetraAnoOPOrigem() {
		return txLetraAnoOPOrigem;
	}

	public void setTxLetraAnoOPOrigem(String txLetraAnoOPOrigem) {
		String oldValue = this.txLetraAnoOPOrigem;
		this.txLetraAnoOPOrigem = txLetraAnoOPOrigem;
		changeSupport.firePropertyChange("txLetraAnoOPOrigem", oldValue, txLetraAnoOPOrigem);
	}
	public String getCdTipoOrdemProducaoOrigem() {
		return cdTipoOrdemProducaoOrigem;
	}

	public void setCdTipoOrdemProducaoOrigem(String cdTipoOrdemProducaoOrigem) {
		String oldValue = this.cdTipoOrdemProducaoOrigem;
		this.cdTipoOrdemProducaoOrigem = cdTipoOrdemProducaoOrigem;
		changeSupport.firePropertyChange("cdTipoOrdemProducaoOrigem", oldValue, cdTipoOrdemProducaoOrigem);
	}
	public Long getNrExpedienteOrigem() {
		return nrExpedienteOrigem;
	}

	public void setNrExpedienteOrigem(Long nrExpedienteOrigem) {
		Long oldValue = this.nrExpedienteOrigem;
		this.nrExpedienteOrigem = nrExpedienteOrigem;
		changeSupport.firePropertyChange("nrExpedienteOrigem", oldValue, nrExpedienteOrigem);
	}
	public Integer getSqLoteExpedienteOrigem() {
		return sqLoteExpedienteOrigem;
	}

	public void setSqLoteExpedienteOrigem(Integer sqLoteExpedienteOrigem) {
		Integer oldValue = this.sqLoteExpedienteOrigem;
		this.sqLoteExpedienteOrigem = sqLoteExpedienteOrigem;
		changeSupport.firePropertyChange("sqLoteExpedienteOrigem", oldValue, sqLoteExpedienteOrigem);
	}
	public Integer getNrAnoExpedienteOrigem() {
		return nrAnoExpedienteOrigem;
	}

	/**
	 * The parameter is named like the current-lot field, but it writes the origin field; the event
	 * carries the newly stored origin value.
	 */
	public void setNrAnoExpedienteOrigem(Integer nrAnoExpediente) {
		Integer oldValue = this.nrAnoExpedienteOrigem;
		this.nrAnoExpedienteOrigem = nrAnoExpediente;
		changeSupport.firePropertyChange("nrAnoExpedienteOrigem", oldValue, nrAnoExpedienteOrigem);
	}
	public String getCdLetraEmpresaExpedienteOrigem() {
		return cdLetraEmpresaExpedienteOrigem;
	}

	public void setCdLetraEmpresaExpedienteOrigem(String cdLetraEmpresaExpediente) {
		String oldValue = this.cdLetraEmpresaExpedienteOrigem;
		this.cdLetraEmpresaExpedienteOrigem = cdLetraEmpresaExpediente;
		changeSupport.firePropertyChange("cdLetraEmpresaExpedienteOrigem", oldValue, cdLetraEmpresaExpedienteOrigem);
	}
	/**
	 * Requires a product; the text comes from Produto.toFormattedString.
	 */
	public String getFormatProduto(){
		return this.produto.toFormattedString();
	}

	/**
	 * Passes the edited value first, then the current stock, to DecimalUtil.subtrair with argument
	 * 3. It returns 0 when either side is null, so an unedited row reports no change.
	 */
	public Double getQtEstoqueAlteradaDif(){
		if(this.qtEstoqueAlterada != null && this.qtEstoque != null)
			return DecimalUtil.subtrair(this.qtEstoqueAlterada, this.qtEstoque, 3);
		return 0D;
	}

	/**
	 * Same rule for the management-unit pair, again with argument 3 and 0 when either side is
	 * null.
	 */
	public Double getQtEstoqueAlteradaGerDif(){
		if(this.qtEstoqueAlteradaGer != null && this.qtEstoqueGer != null)
			return DecimalUtil.subtrair(this.qtEstoqueAlteradaGer,this.qtEstoqueGer , 3);
		return 0D;
	}

	public Integer getIdRomaneio() {
		return idRomaneio;
	}

	public void setIdRomaneio(Integer idRomaneio) {
		this.idRomaneio = idRomaneio;
	}

	public Integer getNrRomaneio() {
		return nrRomaneio;
	}

	public void setNrRomaneio(Integer nrRomaneio) {
		Integer oldValue = this.nrRomaneio;
		this.nrRomaneio = nrRomaneio;
		changeSupport.firePropertyChange("nrRomaneio", oldValue, nrRomaneio);
	}

	public String getDmSituacaoRomaneio() {
		return dmSituacaoRomaneio;
	}

	public void setDmSituacaoRomaneio(String dmSituacaoRomaneio) {
		String oldValue = this.dmSituacaoRomaneio;
		this.dmSituacaoRomaneio = dmSituacaoRomaneio;
		changeSupport.firePropertyChange("dmSituacaoRomaneio", oldValue, dmSituacaoRomaneio);
	}

	/**
	 * A packing list counts as present by its number alone; idRomaneio is not consulted.
	 */
	public boolean possuiRomaneio(){
		return this.nrRomaneio != null;
	}
	/**
	 * True only when the situation code is exactly "9"; a null code yields false.
	 */
	public boolean isRomaneioRecebido(){
		return this.getDmSituacaoRomaneio() != null && this.getDmSituacaoRomaneio().equals("9");
	}

	/**
	 * True only when the situation code is exactly "4"; a null code yields false.
	 */
	public boolean isRomaneioCancelado(){
		return this.getDmSituacaoRomaneio() != null && this.getDmSituacaoRomaneio().equals("4");
	}

	public String getFormatRomaneio() {
		if(nrRomaneio != null)
			return getNrRomaneio().toString();
		return "";
	}
	public void setCdPessoa(Integer cdPessoa) {
		Integer oldValue = this.cdPessoa;
		this.cdPessoa = cdPessoa;
		changeSupport.firePropertyChange("cdPessoa", oldValue, cdPessoa);
	}
	public Integer getCdPessoa() {
		return cdPessoa;
	}
	public void setNmPessoa(String nmPessoa) {
		String oldValue = this.nmPessoa;
		this.nmPessoa = nmPessoa;
		changeSupport.firePropertyChange("nmPessoa", oldValue, nmPessoa);
	}
	public String getNmPessoa() {
		return nmPessoa;
	}
	/**
	 * Built from cdPessoa and nmPessoa, not from the nmCliente field: 7 and "X" give "7 - X", and
	 * a null cdPessoa gives null.
	 */
	public String getNmCliente() {
		return (this.getCdPessoa() == null ? null : (this.getCdPessoa() + " - " + this.getNmPessoa()));
	}
	
	public LocalDate getDtMovimento() {
		return dtMovimento;
	}
	public void setDtMovimento(LocalDate dtMovimento) {
		LocalDate oldValue = this.dtMovimento;
		this.dtMovimento = dtMovimento;
		changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
	}
	/**
	 * The event is published under the name "reportList" although theList is what changes, so
	 * listeners keyed on "reportList" observe this field; setReportList itself fires nothing.
	 */
	public void setTheList(List<SaldoProdutoDetalheDTO> reportList) {
		List<SaldoProdutoDetalheDTO> oldValue = this.theList;
		this.theList = reportList;
		changeSupport.firePropertyChange("reportList", oldValue, reportList);
	}
	public List<SaldoProdutoDetalheDTO> getTheList() {
		return theList;
	}
	/**
	 * Lazily builds the default strategy on the first call, and every later call returns that same
	 * instance.
	 */
	public TotalizadorStrategy<SaldoProdutoDetalheDTO> getStrategy() {
		if(strategy == null) {
			strategy = SaldoProdutoTotalizadorStrategy.createForSaldoGerencialPrincipal();
		}
		return strategy;
	}

	@SuppressWarnings( "unchecked" )
	public TotalizadorUnidadeMedidaInterface getTotalCliente() {
		return new TotalizadorUnidadeMedidaInterface() {				
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<SaldoProdutoDetalheDTO> totalizador = new TotalizadorUnidadePrincipalGerencial<SaldoProdutoDetalheDTO>(getStrategy(), theList);
				return totalizador.with("cdPessoa", cdPessoa, SaldoProdutoDetalheDTO.this)
						  .with("cdLocalizacaoEstoque", cdLocalizacaoEstoque, SaldoProdutoDetalheDTO.this)						  
						  .getResult();
			}
		};
	}
	@SuppressWarnings( "unchecked" )
	public TotalizadorUnidadeMedidaInterface getTotalClienteLocalizacao() {
		return new TotalizadorUnidadeMedidaInterface() {				
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<SaldoProdutoDetalheDTO> totalizador = new TotalizadorUnidadePrincipalGerencial<SaldoProdutoDetalheDTO>(getStrategy(), theList);
				return totalizador.with("cdLocalizacaoEstoque", cdLocalizacaoEstoque, SaldoProdutoDetalheDTO.this)						  
						  .getResult();
			}
		};
	}
	@SuppressWarnings( "unchecked" )
	public TotalizadorUnidadeMedidaInterface getTotais() {
		return new TotalizadorUnidadeMedidaInterface() {				
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<SaldoProdutoDetalheDTO> totalizador = new TotalizadorUnidadePrincipalGerencial<SaldoProdutoDetalheDTO>(getStrategy(), theList);
				return totalizador.getResult();
			}
		};
	}
	public void setPesoLiquido(Double pesoLiquido) {
		Double oldValue = this.pesoLiquido;
		this.pesoLiquido = pesoLiquido;
		changeSupport.firePropertyChange("pesoLiquido", oldValue, pesoLiquido);		
	}
	public Double getPesoLiquido() {
		return pesoLiquido;
	}
	public void setPesoBruto(Double pesoBruto) {
		Double oldValue = this.pesoBruto;
		this.pesoBruto = pesoBruto;
		changeSupport.firePropertyChange("pesoBruto", oldValue, pesoBruto);		
	}
	public Double getPesoBruto() {
		return pesoBruto;
	}

	public void setReportList(List<SaldoProdutoDetalheDTO> reportList) {
		this.reportList = reportList;
	}

	public List<SaldoProdutoDetalheDTO> getReportList() {
		return reportList;
	}

	public String getCdDeposito() {
		return cdDeposito;
	}

	public void setCdDeposito(String cdDeposito) {
		String oldValue = this.cdDeposito;
		this.cdDeposito = cdDeposito;
		changeSupport.firePropertyChange("cdDeposito", oldValue, cdDeposito);
	}

	public String getCdPosicaoDeposito() {
		return cdPosicaoDeposito;
	}

	public void setCdPosicaoDeposito(String cdPosicaoDeposito) {
		String oldValue = this.cdPosicaoDeposito;
		this.cdPosicaoDeposito = cdPosicaoDeposito;
		changeSupport.firePropertyChange("cdPosicaoDeposito", oldValue, cdPosicaoDeposito);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	@Override
	public void setDmSelecionada(String dmSelecionada) {
		String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

	public void setIdVolume(Integer idVolume) {
		Integer oldValue = this.idVolume;
		this.idVolume = idVolume;
		changeSupport.firePropertyChange("idVolume", oldValue, idVolume);
	}

	public Integer getIdVolume() {
		return idVolume;
	}

	public void setCdPrefixo(String cdPrefixo) {
		this.cdPrefixo = cdPrefixo;
	}

	public String getCdPrefixo() {
		return cdPrefixo;
	}

	/**
	 * Totalizavel adapter: the management unit code comes from cdUnidadeMedidaGer.
	 */
	@Override
	public String getCdUnidadeMedidaGerencial() {
		return this.getCdUnidadeMedidaGer();
	}

	/**
	 * A null quantity counts as 0, so totalizers can add rows without null checks; for example a
	 * null qtEstoque reports 0.0.
	 */
	@Override
	public Double getQuantidade() {
		return this.getQtEstoque() != null ? this.getQtEstoque().doubleValue() : 0D;
	}

	@Override
	public Double getQuantidadeGerencial() {
		return this.getQtEstoqueGer() != null ? this.getQtEstoqueGer().doubleValue() : 0D;
	}

	/**
	 * Adds outroDTO's base quantities into this row through DecimalUtil.somar with argument 2. It
	 * goes through the setters, so events fire. outroDTO must be non-null, and the edited
	 * quantities are left untouched.
	 */
	public void somarQuantidades(SaldoProdutoDetalheDTO outroDTO){
		setQtEstoque(DecimalUtil.somar(2,getQtEstoque(),outroDTO.getQtEstoque()));
		setQtEstoqueGer(DecimalUtil.somar(2,getQtEstoqueGer(),outroDTO.getQtEstoqueGer()));
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	/**
	 * Passes pesoLiquido and qtEstoque to DecimalUtil.dividir with argument 2. It returns 0 when
	 * the weight is null or the quantity is null or not positive, so a qtEstoque of 0 never
	 * reaches the division.
	 */
	public Double getPesoMedio(){
		if(this.getPesoLiquido() != null && this.getQtEstoque() != null && this.getQtEstoque().doubleValue() > 0)
			return DecimalUtil.dividir(this.getPesoLiquido(),this.getQtEstoque(),2);
		return 0D;
	}

	/**
	 * Passes qtEstoqueGer and qtEstoque to DecimalUtil.dividir with argument 2; only qtEstoque is
	 * guarded, and a null or non-positive value returns 0.
	 */
	public Double getAreaMedia(){
		if(this.getQtEstoque() != null && this.getQtEstoque().doubleValue() > 0)
			return DecimalUtil.dividir(this.getQtEstoqueGer(),this.getQtEstoque(),2);
		return 0D;
	}
	public SaldoProdutoDetalheDTOExtension getExtension() {
		return extension;
	}

	public void setExtension(SaldoProdutoDetalheDTOExtension extension) {
		SaldoProdutoDetalheDTOExtension oldValue = this.extension;
		this.extension = extension;
		changeSupport.firePropertyChange("extension", oldValue, extension);
	}

	public LocalDate getDtMenorEntrada() {
		return dtMenorEntrada;
	}

	public void setDtMenorEntrada(LocalDate dtMenorEntrada) {
		LocalDate oldValue = this.dtMenorEntrada;
		this.dtMenorEntrada = dtMenorEntrada;
		changeSupport.firePropertyChange("dtMenorEntrada", oldValue, dtMenorEntrada);
	}
	public Integer getCdCliente() {
		return cdCliente;
	}
	public void setCdCliente(Integer cdCliente) {
		Integer oldValue = this.cdCliente;
		this.cdCliente = cdCliente;
		changeSupport.firePropertyChange("cdCliente", oldValue, cdCliente);
	}
	/**
	 * The stored nmCliente is read only by getClienteFormatted; getNmCliente ignores it.
	 */
	public void setNmCliente(String nmCliente) {
		String oldValue = this.nmCliente;
		this.nmCliente = nmCliente;
		changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
	}
	/**
	 * Formats as "cdCliente-nmCliente" with no spaces, unlike getNmCliente's " - ". For example 3
	 * and "Y" give "3-Y"; a null code gives null.
	 */
	public String getClienteFormatted(){
		if(cdCliente != null)
			return cdCliente+"-"+nmCliente;
		return null;
	}
	public Integer getNrPedido() {
		return nrPedido;
	}
	public void setNrPedido(Integer nrPedido) {
		Integer oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
	}
	public Integer getSqItemPedido() {
		return sqItemPedido;
	}
	/**
	 * The event is published under the name "sqPedido", not the field's name.
	 */
	public void setSqItemPedido(Integer sqItemPedido) {
		Integer oldValue = this.sqItemPedido;
		this.sqItemPedido = sqItemPedido;
		changeSupport.firePropertyChange("sqPedido", oldValue, sqItemPedido);
	}
	
	/**
	 * idChemicalBatch alone decides whether text is produced. A blank supplier lot selects the
	 * two-part format, and String.format ignores the unused third argument. For example 45, 7,
	 * "L9" give "45/7-L9", while 45, 7, " " give "45/7".
	 */
	public String getNrChemicalBatchFormatted(){
		if(this.getIdChemicalBatch() != null) {
			String format = StringUtils.isBlank(getNrLoteFornecedorChemicalBatch())?"%s/%s":"%s/%s-%s";
			return String.format(format, this.getNrChemicalBatch(), this.getNrAnoChemicalBatch(), this.getNrLoteFornecedorChemicalBatch());
		}
		return null;
	}


	public ChemicalBatch getChemicalBatch() {
		return chemicalBatch;
	}
	public void setChemicalBatch(ChemicalBatch chemicalBatch) {
		ChemicalBatch oldValue = this.chemicalBatch;
		this.chemicalBatch = chemicalBatch;
		changeSupport.firePropertyChange("chemicalBatch", oldValue, chemicalBatch);
	}
	public Long getIdChemicalBatch() {
		return idChemicalBatch;
	}
	public void setIdChemicalBatch(Long idChemicalBatch) {
		Long oldValue = this.idChemicalBatch;
		this.idChemicalBatch = idChemicalBatch;
		changeSupport.firePropertyChange("idChemicalBatch", oldValue, idChemicalBatch);
	}
	public Long getNrChemicalBatch() {
		return nrChemicalBatch;
	}
	public void setNrChemicalBatch(Long nrChemicalBatch) {
		Long oldValue = this.nrChemicalBatch;
		this.nrChemicalBatch = nrChemicalBatch;
		changeSupport.firePropertyChange("nrChemicalBatch", oldValue, nrChemicalBatch);
	}
	public Integer getNrAnoChemicalBatch() {
		return nrAnoChemicalBatch;
	}
	public void setNrAnoChemicalBatch(Integer nrAnoChemicalBatch) {
		Integer oldValue = this.nrAnoChemicalBatch;
		this.nrAnoChemicalBatch = nrAnoChemicalBatch;
		changeSupport.firePropertyChange("nrAnoChemicalBatch", oldValue, nrAnoChemicalBatch);
	}
	public String getNrLoteFornecedorChemicalBatch() {
		return nrLoteFornecedorChemicalBatch;
	}
	public void setNrLoteFornecedorChemicalBatch(String nrLoteFornecedorChemicalBatch) {
		String oldValue = this.nrLoteFornecedorChemicalBatch;
		this.nrLoteFornecedorChemicalBatch = nrLoteFornecedorChemicalBatch;
		changeSupport.firePropertyChange("nrLoteFornecedorChemicalBatch", oldValue, nrLoteFornecedorChemicalBatch);
	}

	public AlteracaoDadoSenhaUsuarioPrograma getAlteracaoDadoSenhaUsuarioPrograma() {
		return alteracaoDadoSenhaUsuarioPrograma;
	}

	/**
	 * Stored without firing an event.
	 */
	public void setAlteracaoDadoSenhaUsuarioPrograma(AlteracaoDadoSenhaUsuarioPrograma alteracaoDadoSenhaUsuarioPrograma) {
		this.alteracaoDadoSenhaUsuarioPrograma = alteracaoDadoSenhaUsuarioPrograma;
	}

	/**
	 * True when either edited-minus-current difference is non-zero; Double.equals compares exact
	 * values, so any remainder returned by subtrair counts as a change.
	 */
	public boolean isQuantidadeAlterada(){
		return !this.getQtEstoqueAlteradaDif().equals(0D) || !this.getQtEstoqueAlteradaGerDif().equals(0D);
	}
}

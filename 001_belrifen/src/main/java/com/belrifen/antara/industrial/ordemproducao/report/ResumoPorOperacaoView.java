/*
 * Holds one flat row of a production-order report broken down by operation, filled through
 * setters, and derives balances, formatted labels and grouped totals from those fields. The
 * quantity getters tagged with TotalizadorStrategyAnnotation switch on mostrarSaldo: with "0" they
 * return the stored quantity, and with any other value they return the remaining balance from
 * getOrprQtSaldoPrincipal or getOrprQtSaldoGerencial. Each row also carries a report list given
 * through setReportList. Each getTotal method hands that list, with a lazily built
 * AnnotatedTotalizadorStrategy, to a new TotalizadorUnidadePrincipalGerencial. Equality and
 * hashing rest only on orprIdOrdemProducao.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class ResumoPorOperacaoView implements Serializable {

	private Integer orprIdOrdemProducao;

	private Integer orprNrOrdemProducao;

	private Integer orprNrPrioridade;
 
	private Integer operCdOperacao;
	 
	private String operNmOperacaoEmpresa;
	 
	private Integer clieCdPessoa;
	 
	private String clieNmRazaoSocial;

	private String clieNmFantasia;

	private Integer reprCdPessoa;

	private String reprNmFantasia;

	private String emprCdLetraEmpresa;

	private String leanTxLetraAno;

	private String tiopCdTipoOrdemProducao;

	private String tiopNmTipoOrdemProducao;
	
	private Integer orprIdArtigo;

	private String orprCdArtigo;

	private String orprNmArtigo;

	private Integer orprIdCor;
	
	private String orprCdCor;
	
	private String orprNmCor;

	private String orprDmSituacao;

	private Integer compCdPessoa;

	private String compNmFantasia;

	private String orprCdEspessura;

	private String orprNmEspessura;

	private String orprCdAnimalBase;

	private String orprNmAnimalBase;

	private String orprCdTipoAcabado;

	private String orprNmTipoAcabado;

	private String orprCdUnidadeMedida;

	private String orprCdUnidadeMedidaGer;

	private String procNmProcedencia;
	
	/**
	 * Quantity fields start at zero rather than null, so the balance arithmetic sees 0 for any
	 * value never set. A setter can still store null, which is why the balance methods check for
	 * null.
	 */
	private Double orprQtPrincipal = 0D;

	private Double orprQtExpedicao = 0D;

	private Double orprQtDesclassificada = 0D;
	
	private Double orprQtExpedicaoGer = 0D;

	private Double orprQtDesclassificadaGer = 0D;
	
	private Double orprQtGerencial = 0D;

	private Double orprQtFator = 0D;

	private Double orprQtFatorReal = 0D;

	/**
	 * The dates are Joda LocalDate or LocalDateTime values, except opopDtRealizado, a
	 * java.util.Date that has to be converted through DateUtils before it can be printed.
	 */
	private LocalDate orprDtEntrada;
	
	private LocalDate orprDtEmbarque;

	private LocalDate orprDtEstoque;

	private LocalDate orprDtEncerramento;

	private LocalDateTime progDtPrevista;
	
	private LocalDateTime progDtRealizada;
	
	private Date opopDtRealizado;
	
	private String orprCdProduto;
	
	private String orprNmProduto;

	private String prodCdClasse;
	
	private String prodNmClasse; 
	
	private String prodCdUnidadeMedida;
	
	private String prodCdUnidadeMedidaGer;

	private Integer cdSetor;
	
	private Integer itpeSqItemPedido;
	 
	private String itpeNrPedidoCliente;
	 
	private Integer pediNrPedido;

	private String itpeNrNotaFiscal;

	private LocalDate itpeDtEntrega;

	private String tipeCdSigla;
	
	/**
	 * These order-item quantities also default to 0, unlike itabQuantidade and itabQuantidadeGer
	 * below, which start as null.
	 */
	private Double roipQtAtendidaPedido = 0D;
	 
	private Double roipQtAtendidaPedidoGer = 0D;
	 
	private Double itpeQtPedido = 0D;
	 
	private Double itpeQtPedidoGer = 0D;

	private Batch itabBatch;

	private Double itabQuantidade;

	private Double itabQuantidadeGer;

	private String txObservacao;

	private String moatCdMotivoAtraso;
	
	private String moatNmMotivoAtraso;
	
	private Integer moatIdMotivoAtraso;

	/**
	 * Any value other than "0", null included, makes getOrprQtPrincipal and getOrprQtGerencial
	 * return balances instead of the stored quantities.
	 */
	private String mostrarSaldo = "0";

	/**
	 * Unlike the other management quantities this one starts as null; getOrprQtCorteGer reads a
	 * null as 0.
	 */
	private Double orprQtCorteGer;
	
	private String beneNrNotaFiscal;
	
	private String beneNrSerie;
	
	private Batch itopBatch;
	
	private LocalDate beneDtBeneficiamento;
	
	private String pebeNmFantasia;
	
	private String compaNmCompanhia;

	private Boolean possuiInformeAberto;
	
	/**
	 * Starts as an empty list, but setResumosPorOperacaoPedidosOp replaces it with whatever it is
	 * given, null included.
	 */
	private List<ResumoPorOperacaoPedidoOpView> resumosPorOperacaoPedidosOp = new ArrayList<>();
	
	/**
	 * The rows the totals are computed over. It is assigned only through setReportList, and every
	 * getTotal method reads it, so it has to be set before any total is requested.
	 */
	private List<ResumoPorOperacaoView> reportList;
	
	/**
	 * Built on first use by getStrategy and reused for every total computed from this row.
	 */
	private TotalizadorStrategy<ResumoPorOperacaoView> strategy;
	
	/**
	 * Keeps the reference as given, with no copy, so later changes to that list show up in the
	 * totals.
	 */
	public void setReportList(List<ResumoPorOperacaoView> reportList) {
		this.reportList = reportList;
	}

	public List<ResumoPorOperacaoView> getReportList() {
		return reportList;
	}

	public Integer getOperCdOperacao() {
		return this.operCdOperacao;
	}

	public void setOperCdOperacao(Integer value) {
		this.operCdOperacao = value;
	}

	public String getOperNmOperacaoEmpresa() {
		return this.operNmOperacaoEmpresa;
	}

	public void setOperNmOperacaoEmpresa(String value) {
		this.operNmOperacaoEmpresa = value;
	}

	public String getClieNmFantasia() {
		return this.clieNmFantasia;
	}

	public void setReprNmFantasia(String reprNmFantasia) {
		this.reprNmFantasia = reprNmFantasia;
	}

	public String getReprNmFantasia() {
		return this.reprNmFantasia;
	}

	public void setReprCdPessoa(Integer reprCdPessoa) {
		this.reprCdPessoa = reprCdPessoa;
	}

	public Integer getReprCdPessoa() {
		return this.reprCdPessoa;
	}

	public void setClieNmFantasia(String value) {
		this.clieNmFantasia = value;
	}

	public Integer getOrprIdOrdemProducao() {
		return this.orprIdOrdemProducao;
	}

	public void setOrprIdOrdemProducao(Integer value) {
		this.orprIdOrdemProducao = value;
	}

	public Integer getOrprNrOrdemProducao() {
		return this.orprNrOrdemProducao;
	}

	public void setOrprNrOrdemProducao(Integer value) {
		this.orprNrOrdemProducao = value;
	}

	public Integer getOrprNrPrioridade() {
		return this.orprNrPrioridade;
	}

	public void setOrprNrPrioridade(Integer value) {
		this.orprNrPrioridade = value;
	}

	public String getEmprCdLetraEmpresa() {
		return this.emprCdLetraEmpresa;
	}

	public void setEmprCdLetraEmpresa(String value) {
		this.emprCdLetraEmpresa = value;
	}

	public String getLeanTxLetraAno() {
		return this.leanTxLetraAno;
	}

	public void setLeanTxLetraAno(String value) {
		this.leanTxLetraAno = value;
	}

	public String getTiopCdTipoOrdemProducao() {
		return this.tiopCdTipoOrdemProducao;
	}

	public void setTiopCdTipoOrdemProducao(String value) {
		this.tiopCdTipoOrdemProducao = value;
	}

	public Integer getOrprIdArtigo() {
		return this.orprIdArtigo;
	}

	public void setOrprIdArtigo(Integer value) {
		this.orprIdArtigo = value;
	}

	public String getOrprNmArtigo() {
		return this.orprNmArtigo;
	}

	public void setOrprNmArtigo(String value) {
		this.orprNmArtigo = value;
	}

	public Integer getOrprIdCor() {
		return this.orprIdCor;
	}

	public void setOrprIdCor(Integer value) {
		this.orprIdCor = value;
	}

	public String getOrprNmCor() {
		return this.orprNmCor;
	}

	public void setOrprNmCor(String value) {
		this.orprNmCor = value;
	}

	public String getOrprNmEspessura() {
		return this.orprNmEspessura;
	}

	public void setOrprNmEspessura(String value) {
		this.orprNmEspessura = value;
	}

	public String getOrprNmAnimalBase() {
		return this.orprNmAnimalBase;
	}

	public void setOrprNmAnimalBase(String value) {
		this.orprNmAnimalBase = value;
	}

	public String getOrprCdTipoAcabado() {
		return this.orprCdTipoAcabado;
	}

	public void setOrprCdTipoAcabado(String value) {
		this.orprCdTipoAcabado = value;
	}

	public String getOrprNmTipoAcabado() {
		return this.orprNmTipoAcabado;
	}

	public void setOrprNmTipoAcabado(String value) {
		this.orprNmTipoAcabado = value;
	}
	
	/**
	 * This getter, the management-unit getter, both quantity getters and getPolicy carry
	 * TotalizadorStrategyAnnotation keys. AnnotatedTotalizadorStrategy is built from this class in
	 * getStrategy.
	 */
	@TotalizadorStrategyAnnotation("cdUnidadeMedidaPrincipal")
	public String getOrprCdUnidadeMedida() {
		return this.orprCdUnidadeMedida;
	}

	public void setOrprCdUnidadeMedida(String value) {
		this.orprCdUnidadeMedida = value;
	}

	@TotalizadorStrategyAnnotation("cdUnidadeMedidaGerencial")
	public String getOrprCdUnidadeMedidaGer() {
		return this.orprCdUnidadeMedidaGer;
	}

	public void setOrprCdUnidadeMedidaGer(String value) {
		this.orprCdUnidadeMedidaGer = value;
	}
	 
	/**
	 * Returns the stored value while mostrarSaldo is "0", otherwise the clamped principal balance.
	 * The setter always stores the raw value. For example, after setOrprQtPrincipal(100) with
	 * mostrarSaldo "1", 60 expedited and 10 downgraded, this returns 30. The totals reach this
	 * getter through its annotation key.
	 */
	@TotalizadorStrategyAnnotation("quantidadePrincipal")
	public Double getOrprQtPrincipal() {
		return "0".equals(mostrarSaldo) ? orprQtPrincipal : getOrprQtSaldoPrincipal();
	}

	public void setOrprQtPrincipal(Double value) {
		this.orprQtPrincipal = value;
	}

	public Double getOrprQtExpedicao() {
		return this.orprQtExpedicao;
	}

	public void setOrprQtExpedicao(Double value) {
		this.orprQtExpedicao = value;
	}

	public Double getOrprQtDesclassificada() {
		return this.orprQtDesclassificada;
	}

	public void setOrprQtDesclassificada(Double value) {
		this.orprQtDesclassificada = value;
	}

	/**
	 * Same switch as getOrprQtPrincipal for management units. When mostrarSaldo is not "0", this
	 * returns getOrprQtSaldoGerencial, which may be recomputed from principal units.
	 */
	@TotalizadorStrategyAnnotation("quantidadeGerencial")
	public Double getOrprQtGerencial() {
		return "0".equals(mostrarSaldo) ? orprQtGerencial : getOrprQtSaldoGerencial();
	}

	public void setOrprQtGerencial(Double value) {
		this.orprQtGerencial = value;
	}

	public Double getOrprQtFator() {
		return this.orprQtFator;
	}

	public void setOrprQtFator(Double value) {
		this.orprQtFator = value;
	}

	public Double getOrprQtFatorReal() {
		return this.orprQtFatorReal;
	}

	public void setOrprQtFatorReal(Double value) {
		this.orprQtFatorReal = value;
	}

	public LocalDate getOrprDtEntrada() {
		return orprDtEntrada;
	}

	public void setOrprDtEntrada(LocalDate value) {
		this.orprDtEntrada = value;
	}

	public LocalDate getOrprDtEmbarque() {
		return orprDtEmbarque;
	}

	public void setOrprDtEmbarque(LocalDate value) {
		this.orprDtEmbarque = value;
	}

	public LocalDate getOrprDtEstoque() {
		return orprDtEstoque;
	}

	public void setOrprDtEstoque(LocalDate value) {
		this.orprDtEstoque = value;
	}

	public LocalDate getItpeDtEntrega() {
		return itpeDtEntrega;
	}

	public void setItpeDtEntrega(LocalDate value) {
		this.itpeDtEntrega = value;
	}

	public LocalDateTime getProgDtPrevista() {
		return this.progDtPrevista;
	}

	public void setProgDtPrevista(LocalDateTime value) {
		this.progDtPrevista = value;
	}
	
	public Date getOpopDtRealizado() {
		return this.opopDtRealizado;
	}

	public void setOpopDtRealizado(Date value) {
		this.opopDtRealizado = value;
	}
	
	public String getOrprCdProduto() {
		return this.orprCdProduto;
	}

	public void setOrprCdProduto(String value) {
		this.orprCdProduto = value;
	}

	public String getOrprNmProduto() {
		return this.orprNmProduto;
	}

	public void setOrprNmProduto(String value) {
		this.orprNmProduto = value;
	}

	public String getProdCdClasse() {
		return this.prodCdClasse;
	}

	public void setProdCdClasse(String value) {
		this.prodCdClasse = value;
	}

	public String getProdNmClasse() {
		return this.prodNmClasse;
	}

	public void setProdNmClasse(String value) {
		this.prodNmClasse = value;
	}
	
	/**
	 * Returns the held list itself, so callers that add to it change this row's contents.
	 */
	public List<ResumoPorOperacaoPedidoOpView> getResumosPorOperacaoPedidosOp() {
		return resumosPorOperacaoPedidosOp;
	}

	public void setResumosPorOperacaoPedidosOp(List<ResumoPorOperacaoPedidoOpView> resumosPorOperacaoPedidosOp) {
		this.resumosPorOperacaoPedidosOp = resumosPorOperacaoPedidosOp;
	}

	public String getOrprCdArtigo() {
		return orprCdArtigo;
	}

	public void setOrprCdArtigo(String orprCdArtigo) {
		this.orprCdArtigo = orprCdArtigo;
	}

	public String getOrprCdCor() {
		return orprCdCor;
	}

	public void setOrprCdCor(String orprCdCor) {
		this.orprCdCor = orprCdCor;
	}
	
	public String getOrprCdEspessura() {
		return this.orprCdEspessura;
	}

	public void setOrprCdEspessura(String value) {
		this.orprCdEspessura = value;
	}

	public Integer getCompCdPessoa() {
		return this.compCdPessoa;
	}

	public void setCompCdPessoa(Integer value) {
		this.compCdPessoa = value;
	}

	public String getCompNmFantasia() {
		return this.compNmFantasia;
	}

	public void setCompNmFantasia(String value) {
		this.compNmFantasia = value;
	}

	public Integer getClieCdPessoa() {
		return this.clieCdPessoa;
	}

	public void setClieCdPessoa(Integer value) {
		this.clieCdPessoa = value;
	}
	
	public String getOrprCdAnimalBase() {
		return this.orprCdAnimalBase;
	}

	public void setOrprCdAnimalBase(String value) {
		this.orprCdAnimalBase = value;
	}

	public String getProcNmProcedencia() {
		return this.procNmProcedencia;
	}

	public void setProcNmProcedencia(String value) {
		this.procNmProcedencia = value;
	}

	public Integer getItpeSqItemPedido() {
		return this.itpeSqItemPedido;
	}

	public void setItpeSqItemPedido(Integer value) {
		this.itpeSqItemPedido = value;
	}
	
	public String getItpeNrPedidoCliente() {
		return this.itpeNrPedidoCliente;
	}

	public void setItpeNrPedidoCliente(String value) {
		this.itpeNrPedidoCliente = value;
	}
	
	public Integer getPediNrPedido() {
		return this.pediNrPedido;
	}

	public void setPediNrPedido(Integer value) {
		this.pediNrPedido = value;
	}
	
	public String getItpeNrNotaFiscal() {
		return this.itpeNrNotaFiscal;
	}

	public void setItpeNrNotaFiscal(String value) {
		this.itpeNrNotaFiscal = value;
	}
	
	public String getTipeCdSigla() {
		return this.tipeCdSigla;
	}

	public void setTipeCdSigla(String value) {
		this.tipeCdSigla = value;
	}
	
	public Double getRoipQtAtendidaPedido() {
		return this.roipQtAtendidaPedido;
	}

	public void setRoipQtAtendidaPedido(Double value) {
		this.roipQtAtendidaPedido = value;
	}
	
	public Double getRoipQtAtendidaPedidoGer() {
		return this.roipQtAtendidaPedidoGer;
	}

	public void setRoipQtAtendidaPedidoGer(Double value) {
		this.roipQtAtendidaPedidoGer = value;
	}
	
	public Double getItpeQtPedido() {
		return this.itpeQtPedido;
	}

	public void setItpeQtPedido(Double value) {
		this.itpeQtPedido = value;
	}
	
	public Double getItpeQtPedidoGer() {
		return this.itpeQtPedidoGer;
	}

	public void setItpeQtPedidoGer(Double value) {
		this.itpeQtPedidoGer = value;
	}

	/**
	 * The default form always includes the status prefix.
	 */
	public String getOrprToFormatedString() {
		return getOrprToFormatedString(true);
	}

	/**
	 * Joins the order number, company letter, year letter and order type with dashes, prefixed by
	 * the status sigla in brackets when withSituacao is true. For example, 123, "E", "L", "T" and
	 * sigla "S" give "(S)123-E-L-T". Null parts print as "null", and an unmapped status prints
	 * "(null)".
	 */
	public String getOrprToFormatedString(boolean withSituacao) {
		return (withSituacao ? "("+getSituacao()+")" : "")
				+getOrprNrOrdemProducao()+"-"
				+getEmprCdLetraEmpresa()+"-"
				+getLeanTxLetraAno()+"-"
				+getTiopCdTipoOrdemProducao();
	}

	/**
	 * Always includes the status, so the grouping value used by getTotalStrOrdemProducao changes
	 * with orprDmSituacao.
	 */
	public String getStrOrdemProducao() {
		return getOrprToFormatedString();
	}

	/**
	 * Looks up the stored status code through SituacaoOrdemProducao.value and returns its sigla,
	 * or null when the lookup yields nothing.
	 */
	public String getSituacao(){
		SituacaoOrdemProducao situacao = SituacaoOrdemProducao.value(orprDmSituacao);
		if(situacao!= null){
			return situacao.getSigla() ;
		};
		return null; 
	}

	/**
	 * Computes stored principal minus the sum of expedited and downgraded quantities through
	 * DecimalUtil, passing 3 to each call. A negative result is clamped to 0, so 100 - (60 + 50) =
	 * -10 gives 0. It reads the field and not getOrprQtPrincipal, because that getter calls back
	 * here when mostrarSaldo is not "0".
	 */
	public Double getOrprQtSaldoPrincipal() {
		/* situacao "2" nao apresenta saldo */ 
		if("2".equals(getOrprDmSituacao())){
			return 0D;
		}
		Double valor = DecimalUtil.subtrair(
				orprQtPrincipal,
				DecimalUtil.somar(getOrprQtExpedicao(), getOrprQtDesclassificada(), 3),
				3
		);
		return valor < 0D ? 0D : valor;
	}
	
	/**
	 * The starting value is gerencial minus expedited, downgraded and cut management quantities,
	 * each null taken as 0. Like the principal balance, it reads the orprQtGerencial field to
	 * avoid calling back through getOrprQtGerencial.
	 */
	public Double getOrprQtSaldoGerencial() {
		/* situacao "2" nao apresenta saldo */ 
		if("2".equals(getOrprDmSituacao())){
			return 0D;
		}
		Double qtSaldoGerencial = DecimalUtil.subtrair(3, orprQtGerencial == null ? 0D : orprQtGerencial
				, getOrprQtExpedicaoGer() == null ? 0D : getOrprQtExpedicaoGer() 
				, getOrprQtDesclassificadaGer() == null ? 0D :getOrprQtDesclassificadaGer()
				, getOrprQtCorteGer() == null ? 0D :getOrprQtCorteGer());
		// The subtraction above is replaced by a value derived from principal units only when both
		// the management and the principal expedited quantities are above zero.
		if(getOrprQtExpedicaoGer() != null && getOrprQtExpedicaoGer() > 0D && getOrprQtExpedicao() > 0D){
			// With a cut, the clamped principal balance is scaled by the expedited ratio,
			// management over principal, with 8 passed to the division. For example, a principal
			// balance of 50 with 80 expedited in management units over 40 in principal units gives
			// 50 * 2 = 100.
			if(getOrprQtCorteGer() != null && getOrprQtCorteGer() > 0D){
				qtSaldoGerencial = DecimalUtil.multiplicar(
										getOrprQtSaldoPrincipal()
									  , DecimalUtil.dividir(getOrprQtExpedicaoGer() 
											  			  , getOrprQtExpedicao(), 8), 3);
			} else {
				// Without a cut, the unclamped getSaldoOp is multiplied by the real factor when it
				// is positive, otherwise by the nominal factor. For example, a balance of 50 with
				// a real factor of 1.5 gives 75. A nominal factor left at its default 0 gives 0,
				// and a negative getSaldoOp gives a negative result.
				if(getOrprQtFatorReal() != null && getOrprQtFatorReal() > 0D){
					qtSaldoGerencial = DecimalUtil.multiplicar(getSaldoOp(), getOrprQtFatorReal(),3);
				} else {
					qtSaldoGerencial = DecimalUtil.multiplicar(getSaldoOp(), getOrprQtFator(),3);
				}
			}
		}
		return qtSaldoGerencial;
	}

	public void setProgDtRealizada(LocalDateTime value) {
		this.progDtRealizada = value;
	}

	public LocalDateTime getProgDtRealizada() {
		return this.progDtRealizada;
	}

	public void setItabBatch(Batch value) {
		this.itabBatch = value;
	}

	public Batch getItabBatch() {
		return this.itabBatch;
	}
	
	public Double getItabQuantidade() {
		return this.itabQuantidade;
	}

	public void setItabQuantidade(Double value) {
		this.itabQuantidade = value;
	}
	
	public Double getItabQuantidadeGer() {
		return this.itabQuantidadeGer;
	}

	public void setItabQuantidadeGer(Double value) {
		this.itabQuantidadeGer = value;
	}
	
	public void setProdCdUnidadeMedidaGer(String prodCdUnidadeMedidaGer) {
		this.prodCdUnidadeMedidaGer = prodCdUnidadeMedidaGer;
	}

	public String getProdCdUnidadeMedidaGer() {
		return prodCdUnidadeMedidaGer;
	}
	
	public void setProdCdUnidadeMedida(String prodCdUnidadeMedida) {
		this.prodCdUnidadeMedida = prodCdUnidadeMedida;
	}

	public String getProdCdUnidadeMedida() {
		return prodCdUnidadeMedida;
	}
	
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		// Identity short-circuits first; instanceof admits subclasses too.
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof ResumoPorOperacaoView)) {
			return false;
		}
		ResumoPorOperacaoView castedObj = (ResumoPorOperacaoView) o;
		// A row with a null order id equals only itself. Otherwise only the order id is compared,
		// so two rows for different operations of the same order are equal.
		if ((this.getOrprIdOrdemProducao() == null) || (castedObj.getOrprIdOrdemProducao() == null)) {
			return false;
		} 
		else {
			return (this.getOrprIdOrdemProducao().equals(castedObj.getOrprIdOrdemProducao()));
		}
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Uses only the class name and the order id, matching equals, so rows that share an id
		// hash alike in sets and maps.
		return BeanUtils.calculateHashcode(getClass().getName(),getOrprIdOrdemProducao());
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Prints only the order id, the order number and the operation code.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ResumoPorOperacaoView:");
		buffer.append(" orprIdOrdemProducao: ");
		buffer.append(orprIdOrdemProducao);
		buffer.append(" orprNrOrdemProducao: ");
		buffer.append(orprNrOrdemProducao);
		buffer.append(" operCdOperacao: ");
		buffer.append(operCdOperacao);
		buffer.append("]");
		return buffer.toString();
	}

	public Double getOrprQtDesclassificadaGer() {
		return orprQtDesclassificadaGer;
	}

	public Double getOrprQtExpedicaoGer() {
		return orprQtExpedicaoGer;
	}
	
	public void setOrprQtDesclassificadaGer(Double orprQtDesclassificadaGer) {
		this.orprQtDesclassificadaGer = orprQtDesclassificadaGer;
	}

	public void setOrprQtExpedicaoGer(Double orprQtExpedicaoGer) {
		this.orprQtExpedicaoGer = orprQtExpedicaoGer;
	}

	/**
	 * Plain double subtraction with nulls taken as 0. It has no status check, no clamping and no
	 * DecimalUtil, so it can go negative where getOrprQtSaldoPrincipal returns 0, as in 100 - 60 -
	 * 50 = -10.
	 */
	public Double getSaldoOp(){
		return 	(orprQtPrincipal == null ? 0D : orprQtPrincipal)
			  - (getOrprQtExpedicao() == null ? 0D : getOrprQtExpedicao())
			  - (getOrprQtDesclassificada() == null ? 0D : getOrprQtDesclassificada());
	}

	/**
	 * Same shape for management units, also subtracting the cut quantity. getOrprQtSaldoGerencial
	 * does its own DecimalUtil subtraction rather than calling this.
	 */
	public Double getSaldoOpGer(){
		return	(orprQtGerencial == null ? 0D : orprQtGerencial) 
			  - (getOrprQtExpedicaoGer() == null ? 0D : getOrprQtExpedicaoGer())
			  - (getOrprQtDesclassificadaGer() == null ? 0D : getOrprQtDesclassificadaGer())
			  - (getOrprQtCorteGer() == null ? 0D : getOrprQtCorteGer());
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	public String getMoatCdMotivoAtraso() {
		return moatCdMotivoAtraso;
	}

	public void setMoatCdMotivoAtraso(String moatCdMotivoAtraso) {
		this.moatCdMotivoAtraso = moatCdMotivoAtraso;
	}

	public String getMoatNmMotivoAtraso() {
		return moatNmMotivoAtraso;
	}

	public void setMoatNmMotivoAtraso(String moatNmMotivoAtraso) {
		this.moatNmMotivoAtraso = moatNmMotivoAtraso;
	}

	public Integer getMoatIdMotivoAtraso() {
		return moatIdMotivoAtraso;
	}

	public void setMoatIdMotivoAtraso(Integer moatIdMotivoAtraso) {
		this.moatIdMotivoAtraso = moatIdMotivoAtraso;
	}

	public void setOrprDtEncerramento(LocalDate orprDtEncerramento) {
		this.orprDtEncerramento = orprDtEncerramento;
	}

	public LocalDate getOrprDtEncerramento() {
		return orprDtEncerramento;
	}

	public void setTiopNmTipoOrdemProducao(String tiopNmTipoOrdemProducao) {
		this.tiopNmTipoOrdemProducao = tiopNmTipoOrdemProducao;
	}

	public String getTiopNmTipoOrdemProducao() {
		return tiopNmTipoOrdemProducao;
	}
	
	/**
	 * Joins code and name with a dash; either one prints as "null" when unset.
	 */
	public String getTipoOPFormatted(){
		return tiopCdTipoOrdemProducao + "-" + tiopNmTipoOrdemProducao;
	}

	/**
	 * Both balance methods return 0 for status code "2", and getSituacao turns the code into the
	 * sigla used in the formatted order string.
	 */
	public void setOrprDmSituacao(String orprDmSituacao) {
		this.orprDmSituacao = orprDmSituacao;
	}

	public String getOrprDmSituacao() {
		return orprDmSituacao;
	}

	/**
	 * Returns the trade name, not clieNmRazaoSocial.
	 */
	public String getClieNmCliente() {
		return clieNmFantasia;
	}
	
	/**
	 * Created once from the class and never reset, so a row keeps the same strategy for all its
	 * totals.
	 */
	public TotalizadorStrategy<ResumoPorOperacaoView> getStrategy() {
		if(strategy == null){
			strategy = new AnnotatedTotalizadorStrategy<ResumoPorOperacaoView>(ResumoPorOperacaoView.class);
		}
		return strategy;
	}
	
	/**
	 * Always answers SUM. It is exposed through its annotation key next to the unit and quantity
	 * getters.
	 */
	@TotalizadorStrategyAnnotation("totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy() {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	/**
	 * Totals the whole reportList without passing any grouping value. A new totalizer is built on
	 * each call, so nothing is kept between calls.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotal() {
		return new TotalizadorUnidadePrincipalGerencial<ResumoPorOperacaoView>(getStrategy(),reportList).getResult();
	}

	/**
	 * Chains this row's client and operation into with(), so the result depends on both of this
	 * row's values.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalCliente() {
		return new TotalizadorUnidadePrincipalGerencial<ResumoPorOperacaoView>(getStrategy(),reportList)
			.with("clieCdPessoa", getClieCdPessoa(), this)
			.with("operCdOperacao", getOperCdOperacao(), this)
		.getResult();
	}

	/**
	 * Each single-key total below follows this pattern. It passes with() a property name, this
	 * row's value for that property and the row itself.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalOpOperacao() {
		return new TotalizadorUnidadePrincipalGerencial<ResumoPorOperacaoView>(getStrategy(),reportList)
		    .with("operCdOperacao", getOperCdOperacao(), this)
		.getResult();
	}

	public List<QuantidadeUnidadePrincipalGerencial> getTotalPediNrPedido() {
		return new TotalizadorUnidadePrincipalGerencial<ResumoPorOperacaoView>(getStrategy(),reportList)
			.with("pediNrPedido", getPediNrPedido(), this)
		.getResult();
	}

	/**
	 * Keyed on the formatted order string, which embeds the status sigla.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalStrOrdemProducao() {
		return new TotalizadorUnidadePrincipalGerencial<ResumoPorOperacaoView>(getStrategy(),reportList)
			.with("strOrdemProducao", getStrOrdemProducao(), this)
		.getResult();
	}
	
	public List<QuantidadeUnidadePrincipalGerencial> getTotalOrprDtEntrada() {
		return new TotalizadorUnidadePrincipalGerencial<ResumoPorOperacaoView>(getStrategy(),reportList)
			.with("orprDtEntrada", getOrprDtEntrada(), this)
		.getResult();
	}
	
	public List<QuantidadeUnidadePrincipalGerencial> getTotalOrprDtEmbarque() {
		return new TotalizadorUnidadePrincipalGerencial<ResumoPorOperacaoView>(getStrategy(),reportList)
			.with("orprDtEmbarque", getOrprDtEmbarque(), this)
		.getResult();
	}
	
	public List<QuantidadeUnidadePrincipalGerencial> getTotalOrprNmAnimalBase() {
		return new TotalizadorUnidadePrincipalGerencial<ResumoPorOperacaoView>(getStrategy(),reportList)
			.with("orprNmAnimalBase", getOrprNmAnimalBase(), this)
		.getResult();
	}
	
	public List<QuantidadeUnidadePrincipalGerencial> getTotalOrprCdAnimalBase() {
		return new TotalizadorUnidadePrincipalGerencial<ResumoPorOperacaoView>(getStrategy(),reportList)
			.with("orprCdAnimalBase", getOrprCdAnimalBase(), this)
		.getResult();
	}
	
	public List<QuantidadeUnidadePrincipalGerencial> getTotalOrprNmCor() {
		return new TotalizadorUnidadePrincipalGerencial<ResumoPorOperacaoView>(getStrategy(),reportList)
			.with("orprNmCor", getOrprNmCor(), this)
		.getResult();
	}
	
	public List<QuantidadeUnidadePrincipalGerencial> getTotalOrprNmEspessura() {
		return new TotalizadorUnidadePrincipalGerencial<ResumoPorOperacaoView>(getStrategy(),reportList)
			.with("orprNmEspessura", getOrprNmEspessura(), this)
		.getResult();
	}
	
	public List<QuantidadeUnidadePrincipalGerencial> getTotalOrprCdArtigo() {
		return new TotalizadorUnidadePrincipalGerencial<ResumoPorOperacaoView>(getStrategy(),reportList)
			.with("orprCdArtigo", getOrprCdArtigo(), this)
		.getResult();
	}
	
	public List<QuantidadeUnidadePrincipalGerencial> getTotalClieCdPessoa() {
		return new TotalizadorUnidadePrincipalGerencial<ResumoPorOperacaoView>(getStrategy(),reportList)
			.with("clieCdPessoa", getClieCdPessoa(), this)
		.getResult();
	}
	
	/**
	 * Chains the artigo code and the thickness name. The next method adds the color name as a
	 * third key.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalOrprCdArtigoNmEspessura() {
		return new TotalizadorUnidadePrincipalGerencial<ResumoPorOperacaoView>(getStrategy(),reportList)
		.with("orprCdArtigo", getOrprCdArtigo(), this)
		.with("orprNmEspessura", getOrprNmEspessura(), this)
		.getResult();
	}
	
	public List<QuantidadeUnidadePrincipalGerencial> getTotalOrprCdArtigoNmEspessuraNmCor() {
		return new TotalizadorUnidadePrincipalGerencial<ResumoPorOperacaoView>(getStrategy(),reportList)
		.with("orprCdArtigo", getOrprCdArtigo(), this)
		.with("orprNmEspessura", getOrprNmEspessura(), this)
		.with("orprNmCor", getOrprNmCor(), this)
		.getResult();
	}

	/**
	 * Joda shortDate prints in the default locale's short style. A null date gives null, not an
	 * empty string.
	 */
	public String getOrprDtEmbarqueFormatted() {
		return orprDtEmbarque == null ? null : DateTimeFormat.shortDate().print(orprDtEmbarque);
	}

	public String getOrprDtEntradaFormatted() {
		return orprDtEntrada == null ? null : DateTimeFormat.shortDate().print(orprDtEntrada);
	}

	public String getOrprDtEstoqueFormatted() {
		return orprDtEstoque == null ? null : DateTimeFormat.shortDate().print(orprDtEstoque);
	}

	/**
	 * Prints only the date part of the planned LocalDateTime.
	 */
	public String getProgDtPrevistaFormatted() {
		return progDtPrevista == null ? null : DateTimeFormat.shortDate().print(progDtPrevista);
	}
	
	/**
	 * Converts the java.util.Date through DateUtils first and prints short date and time.
	 */
	public String getOpopDtRealizadoFormatted() {
		return opopDtRealizado == null ? null : DateTimeFormat.shortDateTime().print(DateUtils.convertDateToLocalDateTime(opopDtRealizado));
	}
	
	/**
	 * The series is appended after a dash only when it is not blank, so "1234" and "1" give
	 * "1234-1" and a blank series gives "1234". A null number prints as "null".
	 */
	public String getBeneNrNotaFiscalFormatted() {
		return beneNrNotaFiscal + (StringUtils.isNotBlank(beneNrSerie) ? "-" + beneNrSerie : "");
	}

	public String getMostrarSaldo() {
		return mostrarSaldo;
	}

	/**
	 * Changing this flips what getOrprQtPrincipal, getOrprQtGerencial and, through them, the
	 * totals report.
	 */
	public void setMostrarSaldo(String mostrarSaldo) {
		this.mostrarSaldo = mostrarSaldo;
	}

	/**
	 * Maps a null cut quantity to 0, so callers always get a number.
	 */
	public Double getOrprQtCorteGer() {
		return orprQtCorteGer == null ? 0D : orprQtCorteGer;
	}

	public void setOrprQtCorteGer(Double orprQtCorteGer) {
		this.orprQtCorteGer = orprQtCorteGer;
	}
 
	public void setCdSetor(Integer cdSetor) {
		this.cdSetor = cdSetor;
	}

	public Integer getCdSetor() {
		return cdSetor;
	}

	public void setClieNmRazaoSocial(String clieNmRazaoSocial) {
		this.clieNmRazaoSocial = clieNmRazaoSocial;
	}

	public String getClieNmRazaoSocial() {
		return clieNmRazaoSocial;
	}

	public String getBeneNrNotaFiscal() {
		return beneNrNotaFiscal;
	}

	public void setBeneNrNotaFiscal(String beneNrNotaFiscal) {
		this.beneNrNotaFiscal = beneNrNotaFiscal;
	}

	public String getBeneNrSerie() {
		return beneNrSerie;
	}

	public void setBeneNrSerie(String beneNrSerie) {
		this.beneNrSerie = beneNrSerie;
	}

	public Batch getItopBatch() {
		return itopBatch;
	}

	public void setItopBatch(Batch itopBatch) {
		this.itopBatch = itopBatch;
	}

	public LocalDate getBeneDtBeneficiamento() {
		return beneDtBeneficiamento;
	}

	public void setBeneDtBeneficiamento(LocalDate beneDtBeneficiamento) {
		this.beneDtBeneficiamento = beneDtBeneficiamento;
	}

	public String getPebeNmFantasia() {
		return pebeNmFantasia;
	}

	public void setPebeNmFantasia(String pebeNmFantasia) {
		this.pebeNmFantasia = pebeNmFantasia;
	}

	public String getCompaNmCompanhia() {
		return compaNmCompanhia;
	}

	public void setCompaNmCompanhia(String compaNmCompanhia) {
		this.compaNmCompanhia = compaNmCompanhia;
	}

	public Boolean getPossuiInformeAberto() {
		return possuiInformeAberto;
	}

	public void setPossuiInformeAberto(Boolean possuiInformeAberto) {
		this.possuiInformeAberto = possuiInformeAberto;
	}
	
}

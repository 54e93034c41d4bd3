/*
 * Builds one row of a future stock plan report and the group totals shown next to it. Each row
 * carries a product, a skin state code and name, a delivery date, a movement type and origin, and
 * quantities in a principal and a managerial unit split into opening balance, inflow and outflow,
 * from which the projected balance is derived. Day, week and month labels are formatted from the
 * delivery date. Each total getter hands the shared reportList, a quantity strategy and one of
 * those labels or the backlog flag to TotalizadorUnidadePrincipalGerencial, then sorts the result
 * by unit codes, so totals reflect whatever reportList holds at call time.
 */
package com.belrifen.antara.materiais.estoquefuturo.report.view;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturoTotalizadorStrategy;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class PlanoEstoqueFuturoView implements Serializable {

    private String cdDcEstadoPele;

    private String nmDcEstadoPele;

    private String cdProduto;

    private String nmProduto;

    private Double qtPrincipal;

    private String cdUnidadeMedida;

    private Double qtGerencial;

    private String cdUnidadeMedidaGer;

    private OrigemRegistroPlanoEstoqueFuturoEnum dmOrigemRegistro;

    private EntradaSaida dmTipoMovimento;

    private LocalDate dtEntrega;

    private TipoOrdemProducao tipoOrdemProducao;

    private String documento;

    /**
     * The six balance fields start at 0d rather than null, so a row where only inflow or only
     * outflow was set still passes numbers into the projected sums.
     */
    private Double qtPrincipalSaldoInicial = 0d;

    private Double qtGerencialSaldoInicial = 0d;

    private Double qtPrincipalEntrada = 0d;

    private Double qtGerencialEntrada = 0d;

    private Double qtPrincipalSaida = 0d;

    private Double qtGerencialSaida = 0d;

    /**
     * Backlog marker; the backlog total getters pass this value as their break value in place of a
     * date label.
     */
    private boolean backLog;

    /**
     * Rows the totals are computed over; every total getter reads this field again on each call
     * rather than caching a result.
     */
    private List<PlanoEstoqueFuturoView> reportList;

    public PlanoEstoqueFuturoView() {

    }

    /**
     * Sort key made of the delivery date as year, month and day digits ("YYYY" is Joda-Time year
     * of era) followed by the product code passed through StrUtil.lpad with width 18 and fill "0".
     * When both parts have fixed width, plain string order puts rows by date first and by product
     * code second.
     */
    public String getOrdenacao() {
	return DateTimeFormat.forPattern("YYYYMMdd").print(getDtEntrega())
	        + StrUtil.lpad(getCdProduto(), 18, "0");
    }

    public boolean getBackLog() {
	return backLog;
    }

    public void setBackLog(boolean backLog) {
	this.backLog = backLog;
    }

    public String getCdDcEstadoPele() {
	return cdDcEstadoPele;
    }

    public void setCdDcEstadoPele(String cdDcEstadoPele) {
	this.cdDcEstadoPele = cdDcEstadoPele;
    }

    public String getNmDcEstadoPele() {
	return nmDcEstadoPele;
    }

    public void setNmDcEstadoPele(String nmDcEstadoPele) {
	this.nmDcEstadoPele = nmDcEstadoPele;
    }

    public String getCdProduto() {
	return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
	this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
	return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
	this.nmProduto = nmProduto;
    }

    public Double getQtPrincipal() {
	return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
	this.qtPrincipal = qtPrincipal;
    }

    public String getCdUnidadeMedida() {
	return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
	this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Double getQtGerencial() {
	return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
	this.qtGerencial = qtGerencial;
    }

    public String getCdUnidadeMedidaGer() {
	return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
	this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public OrigemRegistroPlanoEstoqueFuturoEnum getDmOrigemRegistro() {
	return dmOrigemRegistro;
    }

    public void setDmOrigemRegistro(
            OrigemRegistroPlanoEstoqueFuturoEnum dmOrigemRegistro) {
	this.dmOrigemRegistro = dmOrigemRegistro;
    }

    public EntradaSaida getDmTipoMovimento() {
	return dmTipoMovimento;
    }

    public void setDmTipoMovimento(EntradaSaida dmTipoMovimento) {
	this.dmTipoMovimento = dmTipoMovimento;
    }

    public LocalDate getDtEntrega() {
	return dtEntrega;
    }

    public void setDtEntrega(LocalDate dtEntrega) {
	this.dtEntrega = dtEntrega;
    }

    public Double getQtPrincipalSaldoInicial() {
	return qtPrincipalSaldoInicial;
    }

    public void setQtPrincipalSaldoInicial(Double qtPrincipalSaldoInicial) {
	this.qtPrincipalSaldoInicial = qtPrincipalSaldoInicial;
    }

    public Double getQtGerencialSaldoInicial() {
	return qtGerencialSaldoInicial;
    }

    public void setQtGerencialSaldoInicial(Double qtGerencialSaldoInicial) {
	this.qtGerencialSaldoInicial = qtGerencialSaldoInicial;
    }

    public Double getQtPrincipalEntrada() {
	return qtPrincipalEntrada;
    }

    public void setQtPrincipalEntrada(Double qtPrincipalEntrada) {
	this.qtPrincipalEntrada = qtPrincipalEntrada;
    }

    public Double getQtGerencialEntrada() {
	return qtGerencialEntrada;
    }

    public void setQtGerencialEntrada(Double qtGerencialEntrada) {
	this.qtGerencialEntrada = qtGerencialEntrada;
    }

    public Double getQtPrincipalSaida() {
	return qtPrincipalSaida;
    }

    public void setQtPrincipalSaida(Double qtPrincipalSaida) {
	this.qtPrincipalSaida = qtPrincipalSaida;
    }

    public Double getQtGerencialSaida() {
	return qtGerencialSaida;
    }

    public void setQtGerencialSaida(Double qtGerencialSaida) {
	this.qtGerencialSaida = qtGerencialSaida;
    }

    /**
     * Opening balance plus inflow minus outflow in the principal unit, computed through
     * DecimalUtil with 6 as the scale argument; for example opening 10, inflow 5 and outflow 3
     * give 12.
     */
    public Double getQtPrincipalProjetado() {

	Double entradas = DecimalUtil.somar(6, getQtPrincipalSaldoInicial(),
	        getQtPrincipalEntrada());
	return DecimalUtil.subtrair(entradas, getQtPrincipalSaida(), 6);
    }

    /**
     * Same calculation in the managerial unit; for example opening 4, inflow 0 and outflow 1.5
     * give 2.5.
     */
    public Double getQtGerencialProjetado() {

	Double entradas = DecimalUtil.somar(6, getQtGerencialSaldoInicial(),
	        getQtGerencialEntrada());
	return DecimalUtil.subtrair(entradas, getQtGerencialSaida(), 6);
    }

    /**
     * Daily break label with day, short month name in the default locale and year; it is display
     * text, so chronological ordering comes from getOrdenacao instead.
     */
    public String getQuebraDiaria() {
	return DateTimeFormat.forPattern("dd-MMM-YYYY").print(getDtEntrega());
    }

    /**
     * Weekly break label: in Joda-Time "ww" is the week of the week-based year and "xxxx" is that
     * week-based year, so a late December day that falls in week 1 is labelled with the following
     * week-year rather than its calendar year.
     */
    public String getQuebraSemanal() {
	return DateTimeFormat.forPattern("ww-xxxx").print(getDtEntrega());
    }

    /**
     * Monthly break label from the short month name in the default locale and the year, so every
     * delivery day of one month shares the same label.
     */
    public String getQuebraMensal() {
	return DateTimeFormat.forPattern("MMM-YYYY").print(getDtEntrega());
    }

    /**
     * Joins code and name with " - "; a null part shows up as the text "null" through string
     * concatenation.
     */
    public String getEstadoPele() {
	return getCdDcEstadoPele() + " - " + getNmDcEstadoPele();
    }

    public String getProduto() {
	return getCdProduto() + " - " + getNmProduto();
    }

    public void setReportList(List<PlanoEstoqueFuturoView> reportList) {
	this.reportList = reportList;
    }

    public List<PlanoEstoqueFuturoView> getReportList() {
	return reportList;
    }

    /**
     * Opening balance totals for this row's month: the strategy chooses which quantity is summed,
     * and with passes the property name quebraMensal together with this row's own label for it.
     * The fifteen other total getters follow this pattern and vary only the strategy (entrada,
     * saida, projetado) and the break property (quebraDiaria, quebraSemanal, backLog).
     */
    public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencialPorQuebraMensal() {
	List<QuantidadeUnidadePrincipalGerencial> list = new TotalizadorUnidadePrincipalGerencial<PlanoEstoqueFuturoView>(
	        PlanoEstoqueFuturoTotalizadorStrategy
	                .createForPrincipalGerencialSaldoInicial(),
	        this.reportList).with("quebraMensal", getQuebraMensal())
	        .getResult();
	// The totalizer's list is sorted in place before it is returned, so every total getter hands
	// back its lines in the same unit-code order.
	ordenaLista(list);
	return list;

    }

    public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencialEntradaPorQuebraMensal() {
	List<QuantidadeUnidadePrincipalGerencial> list = new TotalizadorUnidadePrincipalGerencial<PlanoEstoqueFuturoView>(
	        PlanoEstoqueFuturoTotalizadorStrategy
	                .createForPrincipalGerencialEntrada(),
	        this.reportList).with("quebraMensal", getQuebraMensal())
	        .getResult();
	ordenaLista(list);
	return list;

    }

    public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencialSaidaPorQuebraMensal() {
	List<QuantidadeUnidadePrincipalGerencial> list = new TotalizadorUnidadePrincipalGerencial<PlanoEstoqueFuturoView>(
	        PlanoEstoqueFuturoTotalizadorStrategy
	                .createForPrincipalGerencialSaida(),
	        this.reportList).with("quebraMensal", getQuebraMensal())
	        .getResult();
	ordenaLista(list);
	return list;

    }

    public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencialProjetadoPorQuebraMensal() {
	List<QuantidadeUnidadePrincipalGerencial> list = new TotalizadorUnidadePrincipalGerencial<PlanoEstoqueFuturoView>(
	        PlanoEstoqueFuturoTotalizadorStrategy
	                .createForPrincipalGerencialProjetado(),
	        this.reportList).with("quebraMensal", getQuebraMensal())
	        .getResult();
	ordenaLista(list);
	return list;

    }

    public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencialPorQuebraDiaria() {
	List<QuantidadeUnidadePrincipalGerencial> list = new TotalizadorUnidadePrincipalGerencial<PlanoEstoqueFuturoView>(
	        PlanoEstoqueFuturoTotalizadorStrategy
	                .createForPrincipalGerencialSaldoInicial(),
	        this.reportList).with("quebraDiaria", getQuebraDiaria())
	        .getResult();
	ordenaLista(list);
	return list;

    }

    public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencialEntradaPorQuebraDiaria() {
	List<QuantidadeUnidadePrincipalGerencial> list = new TotalizadorUnidadePrincipalGerencial<PlanoEstoqueFuturoView>(
	        PlanoEstoqueFuturoTotalizadorStrategy
	                .createForPrincipalGerencialEntrada(),
	        this.reportList).with("quebraDiaria", getQuebraDiaria())
	        .getResult();
	ordenaLista(list);
	return list;

    }

    public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencialSaidaPorQuebraDiaria() {
	List<QuantidadeUnidadePrincipalGerencial> list = new TotalizadorUnidadePrincipalGerencial<PlanoEstoqueFuturoView>(
	        PlanoEstoqueFuturoTotalizadorStrategy
	                .createForPrincipalGerencialSaida(),
	        this.reportList).with("quebraDiaria", getQuebraDiaria())
	        .getResult();
	ordenaLista(list);
	return list;

    }

    public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencialProjetadoPorQuebraDiaria() {
	List<QuantidadeUnidadePrincipalGerencial> list = new TotalizadorUnidadePrincipalGerencial<PlanoEstoqueFuturoView>(
	        PlanoEstoqueFuturoTotalizadorStrategy
	                .createForPrincipalGerencialProjetado(),
	        this.reportList).with("quebraDiaria", getQuebraDiaria())
	        .getResult();
	ordenaLista(list);
	return list;

    }

    public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencialPorQuebraSemanal() {
	List<QuantidadeUnidadePrincipalGerencial> list = new TotalizadorUnidadePrincipalGerencial<PlanoEstoqueFuturoView>(
	        PlanoEstoqueFuturoTotalizadorStrategy
	                .createForPrincipalGerencialSaldoInicial(),
	        this.reportList).with("quebraSemanal", getQuebraSemanal())
	        .getResult();
	ordenaLista(list);
	return list;

    }

    public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencialEntradaPorQuebraSemanal() {
	List<QuantidadeUnidadePrincipalGerencial> list = new TotalizadorUnidadePrincipalGerencial<PlanoEstoqueFuturoView>(
	        PlanoEstoqueFuturoTotalizadorStrategy
	                .createForPrincipalGerencialEntrada(),
	        this.reportList).with("quebraSemanal", getQuebraSemanal())
	        .getResult();
	ordenaLista(list);
	return list;

    }

    public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencialSaidaPorQuebraSemanal() {
	List<QuantidadeUnidadePrincipalGerencial> list = new TotalizadorUnidadePrincipalGerencial<PlanoEstoqueFuturoView>(
	        PlanoEstoqueFuturoTotalizadorStrategy
	                .createForPrincipalGerencialSaida(),
	        this.reportList).with("quebraSemanal", getQuebraSemanal())
	        .getResult();
	ordenaLista(list);
	return list;

    }

    public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencialProjetadoPorQuebraSemanal() {
	List<QuantidadeUnidadePrincipalGerencial> list = new TotalizadorUnidadePrincipalGerencial<PlanoEstoqueFuturoView>(
	        PlanoEstoqueFuturoTotalizadorStrategy
	                .createForPrincipalGerencialProjetado(),
	        this.reportList).with("quebraSemanal", getQuebraSemanal())
	        .getResult();
	ordenaLista(list);
	return list;

    }

    /**
     * Backlog variants pass the boolean flag as the break value instead of a date label.
     */
    public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencialPorQuebraBacklog() {
	List<QuantidadeUnidadePrincipalGerencial> list = new TotalizadorUnidadePrincipalGerencial<PlanoEstoqueFuturoView>(
	        PlanoEstoqueFuturoTotalizadorStrategy
	                .createForPrincipalGerencialSaldoInicial(),
	        this.reportList).with("backLog", getBackLog()).getResult();
	ordenaLista(list);
	return list;

    }

    public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencialEntradaPorQuebraBacklog() {
	List<QuantidadeUnidadePrincipalGerencial> list = new TotalizadorUnidadePrincipalGerencial<PlanoEstoqueFuturoView>(
	        PlanoEstoqueFuturoTotalizadorStrategy
	                .createForPrincipalGerencialEntrada(),
	        this.reportList).with("backLog", getBackLog()).getResult();
	ordenaLista(list);
	return list;

    }

    public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencialSaidaPorQuebraBacklog() {
	List<QuantidadeUnidadePrincipalGerencial> list = new TotalizadorUnidadePrincipalGerencial<PlanoEstoqueFuturoView>(
	        PlanoEstoqueFuturoTotalizadorStrategy
	                .createForPrincipalGerencialSaida(),
	        this.reportList).with("backLog", getBackLog()).getResult();
	ordenaLista(list);
	return list;

    }

    public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencialProjetadoPorQuebraBacklog() {
	List<QuantidadeUnidadePrincipalGerencial> list = new TotalizadorUnidadePrincipalGerencial<PlanoEstoqueFuturoView>(
	        PlanoEstoqueFuturoTotalizadorStrategy
	                .createForPrincipalGerencialProjetado(),
	        this.reportList).with("backLog", getBackLog()).getResult();
	ordenaLista(list);
	return list;

    }

    /**
     * Sorts in place by the principal unit code followed directly by the managerial unit code,
     * compared as text; for example KG with M2 gives "KGM2", which comes before "M2KG".
     * Collections.sort is stable, so lines with equal codes keep the totalizer's order. A null
     * code takes part as the text "null", and the list passed in must be modifiable.
     */
    private void ordenaLista(List<QuantidadeUnidadePrincipalGerencial> list) {
	Collections.sort(list,
	        new Comparator<QuantidadeUnidadePrincipalGerencial>() {
		        @Override
		        public int compare(QuantidadeUnidadePrincipalGerencial o1,
		                QuantidadeUnidadePrincipalGerencial o2) {
			        String primeiro = o1.getCdUnidadeMedidaPrincipal()
			                + o1.getCdUnidadeMedidaGerencial();
			        String segundo = o2.getCdUnidadeMedidaPrincipal()
			                + o2.getCdUnidadeMedidaGerencial();
			        return primeiro.compareTo(segundo);
		        }
	        });
    }

    public TipoOrdemProducao getTipoOrdemProducao() {
	return tipoOrdemProducao;
    }

    public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
	this.tipoOrdemProducao = tipoOrdemProducao;
    }

    public void setDocumento(String documento) {
	this.documento = documento;
    }

    public String getDocumento() {
	return documento;
    }

}

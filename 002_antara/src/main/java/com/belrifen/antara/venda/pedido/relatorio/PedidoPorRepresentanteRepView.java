/*
 * Holds one order item's data as a row for an order-by-representative report, with display helpers
 * that turn dates and domain codes into text. Setting the ordered quantity, the attended quantity
 * or the unit price recomputes the stored balance and order value, so these derived fields follow
 * the latest setter calls. An instance can also carry a list of rows of its own type in
 * reportList; the totals methods read that list on each call, grouping quantities by unit of
 * measure and sorting the result, so setReportList has to be called before them.
 */
package com.belrifen.antara.venda.pedido.relatorio;

import com.belrifen.antara.geral.domain.GenericAgrupadorUnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidade;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencialValorizado;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class PedidoPorRepresentanteRepView implements Serializable{

    private Integer idPedido;

    private Integer idItemPedido;

    private Integer sqItemPedido;

    private Integer nrPedido;

    private Integer cdCliente;

    private String nmCliente;

    private String cdSigla;

    private Integer cdRepresentante;

    private String nmRepresentante;

    private String nrPedidoAgente;

    private Integer idIndiceEconomico;

    private String nmIndiceEconomico;

    private String cdEstadoPele;

    private String nmEstadoPele;

    private LocalDate dtEmissao;

    private LocalDate dtEntrega;

    private LocalDate dtLiberacaoIndustrial;

    private LocalDateTime dtPrevista;

    private String txObservacaoPedi;

    private String dmSituacao;

    private Double peImposto;

    /**
     * Starts at 0 so the derived balance and value have a quantity to work from before any setter
     * runs; getQtPedido also maps a later null to 0.
     */
    private Double qtPedido = 0d;

    /**
     * Only stored and returned here; neither the balance nor the value calculation reads it.
     */
    private Double qtMovimento;

    /**
     * Derived by atualizaQtSaldoPedido whenever qtPedido or qtAtendidaPedido is set; a direct
     * setQtSaldoPedido lasts only until the next of those setters recomputes it.
     */
    private Double qtSaldoPedido;

    /**
     * Derived by atualizaVlPedido from quantity and unit price whenever either is set; it stays
     * null until one of those setters runs.
     */
    private Double vlPedido;

    /**
     * Read with qtPedido by atualizaQtSaldoPedido and getQtSaldo; null here leaves the stored
     * balance equal to the ordered quantity.
     */
    private Double qtAtendidaPedido;

    /**
     * Unidade de Medida da QtdPedido
     */
    private String cdUnidadeMedida;

    private String txArtigoCliente;

    private String txCorCliente;

    private String nmCor;

    private String cdArtigo;

    private String nmArtigo;

    private Integer idArtigoPai;

    private String cdArtigoPai;

    private String nmArtigoPai;

    private String cdTipoAcabado;

    private String nmTipoAcabado;

    private String nrPedidoCliente;

    private String txObservacaoItpe;

    private String dmTipoAtendimento;

    private Double vlUnitario;

    private Integer idItemPedidoIdx;

    private Integer cdEmpresa;

    private Integer cdEmpresaFabricacao;

    private Integer sqRoteiroItemPedido;

    private String nmEspessuraFinal;

    private String nmAnimalBase;

    private Integer cdCartela;

    private String txModeloCliente;

    private LocalDate dtDeadLine;

    private String nmTipoPedido;

    private Integer nrAno;

    private String dmSituacaoItpe;

    private String nmPais;

    /**
     * getTotalSaldo groups by the code in cdUnidadeMedida, not by this id.
     */
    private Integer idUnidadeMedida;

    /**
     * Stays null until setModulacoes, addModulacao or addAllModulacoes is called; the add methods
     * create an ArrayList on first use.
     */
    private List<PedidoPorRepresentanteModulacacaoRepView> modulacoes;

    /**
     * Rows of this same type that the three totals methods aggregate; this instance acts as the
     * holder of the report, and each totals call recomputes from the current contents.
     */
    private List<PedidoPorRepresentanteRepView> reportList;


    /**
     * Construtores
     */
    public PedidoPorRepresentanteRepView() {
        super();
    }

    /**
     * GETs/SETs
     */

    public Integer getIdPedido() {
        return idPedido;
    }

    public void setIdPedido(Integer idPedido) {
        this.idPedido = idPedido;
    }

    public Integer getIdItemPedido() {
        return idItemPedido;
    }

    public void setIdItemPedido(Integer idItemPedido) {
        this.idItemPedido = idItemPedido;
    }

    public Integer getSqItemPedido() {
        return sqItemPedido;
    }

    public void setSqItemPedido(Integer sqItemPedido) {
        this.sqItemPedido = sqItemPedido;
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        this.nrPedido = nrPedido;
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public String getCdSigla() {
        return cdSigla;
    }

    public void setCdSigla(String cdSigla) {
        this.cdSigla = cdSigla;
    }

    public Integer getCdRepresentante() {
        return cdRepresentante;
    }

    public void setCdRepresentante(Integer cdRepresentante) {
        this.cdRepresentante = cdRepresentante;
    }

    public String getNmRepresentante() {
        return nmRepresentante;
    }

    public void setNmRepresentante(String nmRepresentante) {
        this.nmRepresentante = nmRepresentante;
    }

    public String getNrPedidoAgente() {
        return nrPedidoAgente;
    }

    public void setNrPedidoAgente(String nrPedidoAgente) {
        this.nrPedidoAgente = nrPedidoAgente;
    }

    public Integer getIdIndiceEconomico() {
        return idIndiceEconomico;
    }

    public void setIdIndiceEconomico(Integer idIndiceEconomico) {
        this.idIndiceEconomico = idIndiceEconomico;
    }

    public String getNmIndiceEconomico() {
        return nmIndiceEconomico;
    }

    public void setNmIndiceEconomico(String nmIndiceEconomico) {
        this.nmIndiceEconomico = nmIndiceEconomico;
    }

    public String getCdEstadoPele() {
        return cdEstadoPele;
    }

    public void setCdEstadoPele(String cdEstadoPele) {
        this.cdEstadoPele = cdEstadoPele;
    }

    public String getNmEstadoPele() {
        return nmEstadoPele;
    }

    public void setNmEstadoPele(String nmEstadoPele) {
        this.nmEstadoPele = nmEstadoPele;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public String getTxDtEmissao() {
        // Returns an empty string for a missing date, otherwise the Joda short date style for the
        // default locale, so the printed form follows the machine's locale.
        return getDtEmissao() == null ? "" : DateTimeFormat.shortDate().print(getDtEmissao());
    }

    public LocalDate getDtEntrega() {
        return dtEntrega;
    }

    public void setDtEntrega(LocalDate dtEntrega) {
        this.dtEntrega = dtEntrega;
    }

    public String getTxDtEntrega() {
        // Same empty-or-short-date rule as the emission date text.
        return getDtEntrega() == null ? "" : DateTimeFormat.shortDate().print(getDtEntrega());
    }

    public LocalDate getDtLiberacaoIndustrial() {
        return dtLiberacaoIndustrial;
    }

    public void setDtLiberacaoIndustrial(LocalDate dtLiberacaoIndustrial) {
        this.dtLiberacaoIndustrial = dtLiberacaoIndustrial;
    }

    public String getTxDtLiberacaoIndustrial() {
        // Same empty-or-short-date rule as the emission date text.
        return getDtLiberacaoIndustrial() == null ? "" : DateTimeFormat.shortDate().print(getDtLiberacaoIndustrial());
    }

    public LocalDateTime getDtPrevista() {
        return dtPrevista;
    }

    public void setDtPrevista(LocalDateTime dtPrevista) {
        this.dtPrevista = dtPrevista;
    }

    public LocalDate getDtPrevistaLocalDate(){
        // Drops the time of day so the planned date can be printed with the same short date format
        // as the plain dates.
        return getDtPrevista() == null ? null : getDtPrevista().toLocalDate();
    }

    public String getTxDtPrevista() {
        // Goes through getDtPrevistaLocalDate, so the time part never appears in the text.
        return getDtPrevistaLocalDate() == null ? "" : DateTimeFormat.shortDate().print(getDtPrevistaLocalDate());
    }

    public String getTxObservacaoPedi() {
        return txObservacaoPedi;
    }

    public void setTxObservacaoPedi(String txObservacaoPedi) {
        this.txObservacaoPedi = txObservacaoPedi;
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        this.dmSituacao = dmSituacao;
    }

    public Double getPeImposto() {
        return peImposto;
    }

    public void setPeImposto(Double peImposto) {
        this.peImposto = peImposto;
    }

    public Double getQtPedido() {
        // Never returns null: a null field reads as 0, which the balance and value calculations
        // rely on.
        return qtPedido == null ? 0d : qtPedido;
    }

    public void setQtPedido(Double qtPedido) {
        this.qtPedido = qtPedido;
        // Recomputes the balance before the value; both read the new quantity through getQtPedido,
        // so setting null here gives a value of 0 and a balance built from 0.
        atualizaQtSaldoPedido();
        atualizaVlPedido();
    }

    public Double getQtMovimento() {
        return qtMovimento;
    }

    public void setQtMovimento(Double qtMovimento) {
        this.qtMovimento = qtMovimento;
    }

    public Double getQtAtendidaPedido() {
        return qtAtendidaPedido;
    }

    public void setQtAtendidaPedido(Double qtAtendidaPedido) {
        this.qtAtendidaPedido = qtAtendidaPedido;
        // Only the balance depends on the attended quantity, so the value is not recomputed here.
        atualizaQtSaldoPedido();
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getTxArtigoCliente() {
        return txArtigoCliente;
    }

    public void setTxArtigoCliente(String txArtigoCliente) {
        this.txArtigoCliente = txArtigoCliente;
    }

    public String getTxCorCliente() {
        return txCorCliente;
    }

    public void setTxCorCliente(String txCorCliente) {
        this.txCorCliente = txCorCliente;
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    public String getCdArtigo() {
        return cdArtigo;
    }

    public void setCdArtigo(String cdArtigo) {
        this.cdArtigo = cdArtigo;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public Integer getIdArtigoPai() {
        return idArtigoPai;
    }

    public void setIdArtigoPai(Integer idArtigoPai) {
        this.idArtigoPai = idArtigoPai;
    }

    public String getCdArtigoPai() {
        return cdArtigoPai;
    }

    public void setCdArtigoPai(String cdArtigoPai) {
        this.cdArtigoPai = cdArtigoPai;
    }

    public String getNmArtigoPai() {
        return nmArtigoPai;
    }

    public void setNmArtigoPai(String nmArtigoPai) {
        this.nmArtigoPai = nmArtigoPai;
    }

    public String getCdTipoAcabado() {
        return cdTipoAcabado;
    }

    public void setCdTipoAcabado(String cdTipoAcabado) {
        this.cdTipoAcabado = cdTipoAcabado;
    }

    public String getNmTipoAcabado() {
        return nmTipoAcabado;
    }

    public void setNmTipoAcabado(String nmTipoAcabado) {
        this.nmTipoAcabado = nmTipoAcabado;
    }

    public String getNrPedidoCliente() {
        return nrPedidoCliente;
    }

    public void setNrPedidoCliente(String nrPedidoCliente) {
        this.nrPedidoCliente = nrPedidoCliente;
    }

    public String getTxObservacaoItpe() {
        return txObservacaoItpe;
    }

    public void setTxObservacaoItpe(String txObservacaoItpe) {
        this.txObservacaoItpe = txObservacaoItpe;
    }

    public String getDmTipoAtendimento() {
        return dmTipoAtendimento;
    }

    public void setDmTipoAtendimento(String dmTipoAtendimento) {
        this.dmTipoAtendimento = dmTipoAtendimento;
    }

    public Double getVlUnitario() {
        return vlUnitario;
    }

    public void setVlUnitario(Double vlUnitario) {
        this.vlUnitario = vlUnitario;
        // Recomputes the value with the current quantity; setting a null price resets the value to
        // 0.
        atualizaVlPedido();
    }

    public Integer getIdItemPedidoIdx() {
        return idItemPedidoIdx;
    }

    public void setIdItemPedidoIdx(Integer idItemPedidoIdx) {
        this.idItemPedidoIdx = idItemPedidoIdx;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public Integer getCdEmpresaFabricacao() {
        return cdEmpresaFabricacao;
    }

    public void setCdEmpresaFabricacao(Integer cdEmpresaFabricacao) {
        this.cdEmpresaFabricacao = cdEmpresaFabricacao;
    }

    public Integer getSqRoteiroItemPedido() {
        return sqRoteiroItemPedido;
    }

    public void setSqRoteiroItemPedido(Integer sqRoteiroItemPedido) {
        this.sqRoteiroItemPedido = sqRoteiroItemPedido;
    }

    public String getNmEspessuraFinal() {
        return nmEspessuraFinal;
    }

    public void setNmEspessuraFinal(String nmEspessuraFinal) {
        this.nmEspessuraFinal = nmEspessuraFinal;
    }

    public String getNmAnimalBase() {
        return nmAnimalBase;
    }

    public void setNmAnimalBase(String nmAnimalBase) {
        this.nmAnimalBase = nmAnimalBase;
    }

    public Integer getCdCartela() {
        return cdCartela;
    }

    public void setCdCartela(Integer cdCartela) {
        this.cdCartela = cdCartela;
    }

    public String getTxModeloCliente() {
        return txModeloCliente;
    }

    public void setTxModeloCliente(String txModeloCliente) {
        this.txModeloCliente = txModeloCliente;
    }

    public LocalDate getDtDeadLine() {
        return dtDeadLine;
    }

    public void setDtDeadLine(LocalDate dtDeadLine) {
        this.dtDeadLine = dtDeadLine;
    }

    public String getTxDtDeadLine() {
        // Same empty-or-short-date rule as the emission date text.
        return getDtDeadLine() == null ? "" : DateTimeFormat.shortDate().print(getDtDeadLine());
    }

    public String getNmTipoPedido() {
        return nmTipoPedido;
    }

    public void setNmTipoPedido(String nmTipoPedido) {
        this.nmTipoPedido = nmTipoPedido;
    }

    public String getNmPais() {
        return nmPais;
    }

    public void setNmPais(String nmPais) {
        this.nmPais = nmPais;
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        this.nrAno = nrAno;
    }

    public String getDmSituacaoItpe() {
        return dmSituacaoItpe;
    }

    public void setDmSituacaoItpe(String dmSituacaoItpe) {
        this.dmSituacaoItpe = dmSituacaoItpe;
    }

    public Integer getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Integer idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public List<PedidoPorRepresentanteModulacacaoRepView> getModulacoes() {
        return modulacoes;
    }

    public void setModulacoes(List<PedidoPorRepresentanteModulacacaoRepView> modulacoes) {
        this.modulacoes = modulacoes;
    }

    public void addAllModulacoes(List<PedidoPorRepresentanteModulacacaoRepView> modulacoes) {
        // Creates the list lazily, so callers can add without having called setModulacoes.
        if (this.getModulacoes() == null) {
            this.setModulacoes(new ArrayList<PedidoPorRepresentanteModulacacaoRepView>());
        }

        // Adds into whatever list is held, which after setModulacoes is the caller's own list
        // object; the argument must not be null, since addAll on a java.util list rejects a null
        // collection.
        this.getModulacoes().addAll(modulacoes);
    }

    public void addModulacao(PedidoPorRepresentanteModulacacaoRepView modulacao) {
        // Same lazy creation as addAllModulacoes.
        if (this.getModulacoes() == null) {
            this.setModulacoes(new ArrayList<PedidoPorRepresentanteModulacacaoRepView>());
        }

        this.getModulacoes().add(modulacao);
    }

    public Double getQtSaldoPedido() {
        return qtSaldoPedido;
    }

    public void setQtSaldoPedido(Double qtSaldoPedido) {
        // Overwrites the derived balance; a later setQtPedido or setQtAtendidaPedido replaces this
        // value again.
        this.qtSaldoPedido = qtSaldoPedido;
    }

    private void atualizaQtSaldoPedido(){
        // Starts from the ordered quantity, so with no attended quantity the balance equals it,
        // for example qtPedido 10 and qtAtendidaPedido null give a balance of 10.
        Double qtSaldoPedido = getQtPedido();

        // getQtPedido never returns null, so in practice this branch depends only on whether the
        // attended quantity is set.
        if(getQtPedido() != null && getQtAtendidaPedido() != null){
            // Uses the three-argument DecimalUtil.subtrair overload with 3 as the last argument,
            // unlike getQtSaldo, which passes 2 first.
            qtSaldoPedido = DecimalUtil.subtrair(getQtPedido(), getQtAtendidaPedido(), 3);
        }

        this.setQtSaldoPedido(qtSaldoPedido);
    }

    public Double getVlPedido() {
        return vlPedido;
    }

    public void setVlPedido(Double vlPedido) {
        // Overwrites the derived value; a later setQtPedido or setVlUnitario replaces it.
        this.vlPedido = vlPedido;
    }

    private void atualizaVlPedido(){
        // Defaults to 0 so a missing unit price yields a zero value rather than null, for example
        // quantity 5 with no price gives 0.
        Double vlPedido = 0d;

        if(getQtPedido() != null && getVlUnitario() != null){
            // Combines quantity and unit price through DecimalUtil.multiplicar with 3 as the last
            // argument.
            vlPedido = DecimalUtil.multiplicar(getQtPedido(), getVlUnitario(), 3);
        }
        this.setVlPedido(vlPedido);
    }

    public Integer getNrSemanaAnoEmissao() {
        // Returns null rather than a week number when there is no emission date; the week number
        // itself comes from DateUtils.buscaNrSemanaAno.
        return getDtEmissao() == null ? null : DateUtils.buscaNrSemanaAno(getDtEmissao());
    }

    public String getTxDmTipoAtendimento() {
        // Looks the code up in the tipoAtendimento domain from DomainFactory and returns its
        // meaning as text; a null code gives an empty string.
        return getDmTipoAtendimento() == null ? "" : DomainFactory.tipoAtendimento().getDomainOption(getDmTipoAtendimento()).getMeaning().toString();
    }

    public String getTxDmSituacao() {
        // Uses the abbreviated order situation domain for the order-level code.
        return getDmSituacao() == null ? "" : DomainFactory.situacaoPedidoAbreviado().getDomainOption(getDmSituacao()).getMeaning().toString();
    }

    public String getTxDmSituacaoItpe() {
        // Uses the same abbreviated situation domain as getTxDmSituacao, here for the item-level
        // code.
        return getDmSituacaoItpe() == null ? "" : DomainFactory.situacaoPedidoAbreviado().getDomainOption(getDmSituacaoItpe()).getMeaning().toString();
    }

    public void setReportList(List<PedidoPorRepresentanteRepView> reportList) {
        this.reportList = reportList;
    }

    public List<PedidoPorRepresentanteRepView> getReportList() {
        return reportList;
    }

    public List<QuantidadeUnidadePrincipalGerencialValorizado> getTotaisPorUnidade(){

        // Builds a new PedidoPorRepresentanteTotalizador over reportList on every call, so the
        // totals follow the list's current rows.
        List<QuantidadeUnidadePrincipalGerencialValorizado> totais = new PedidoPorRepresentanteTotalizador(reportList).getTotais();

        // The sort key is a getter named by a string, so renaming that getter on the totals type
        // is not caught at compile time.
        CollectionsUtil.sortByMethods(totais, "getCdUnidadeMedidaPrincipal");

        return totais;

    }

    public List<QuantidadeUnidadePrincipalGerencialValorizado> getTotaisPorUnidadeArtigo(){

        // Passes the key cdArtigo with this instance's own article code before totalling, so the
        // result depends on which instance calls it, not only on reportList.
        List<QuantidadeUnidadePrincipalGerencialValorizado> totais = new PedidoPorRepresentanteTotalizador(reportList).with("cdArtigo", this.getCdArtigo()).getTotais();

        // Same string-named sort key as getTotaisPorUnidade.
        CollectionsUtil.sortByMethods(totais, "getCdUnidadeMedidaPrincipal");

        return totais;
    }

    public List<QuantidadeUnidade> getTotalSaldo(){

        // Sums the stored qtSaldoPedido of each row in reportList, grouped by the row's
        // cdUnidadeMedida, using the SUM policy; each row's balance must already have been derived
        // through its setters.
        List<QuantidadeUnidade> result = new GenericAgrupadorUnidadeMedida<PedidoPorRepresentanteRepView>()
                .createFor(AgrupadorUnidadeMedidaPolicy.SUM,
                        view -> view.getQtSaldoPedido(),
                        view -> view.getCdUnidadeMedida(),
                        reportList)
                .getResult();

        // Orders the groups by unit code through a getter named by a string, as in the other
        // totals methods.
        CollectionsUtil.sortByMethods(result, "getCdUnidadeMedida");

        return result;
    }

    public Double getQtSaldo() {
        // Computed on each call from the current quantities through the DecimalUtil.subtrair
        // overload that takes 2 first, independent of the stored qtSaldoPedido, so the two can
        // differ after setQtSaldoPedido has overwritten the stored balance.
        return DecimalUtil.subtrair(2, this.getQtPedido(), this.getQtAtendidaPedido());
    }
}

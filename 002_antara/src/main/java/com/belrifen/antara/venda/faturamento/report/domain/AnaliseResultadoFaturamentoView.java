/*
 * Holds one customer invoice item as a row of a billing-result analysis report. The row stores the
 * invoice item, an optional order item, quantities, units and per-phase cost totals set from
 * outside, and forwards integrated cost values to a calculator built around it. Report getters
 * divide each total by quantidadeView to get a per-unit value. They then add those unit values
 * into overall, variable and fixed costs, contribution margin and profit, with percentages taken
 * against the unit invoice price. The break type drives both the sort order in compareTo and the
 * group label from getValorQuebraRelatorio, so it must be set before either is called.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoQuebraResultadoFaturamento;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ValorTipoCusto;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import org.joda.time.LocalDate;

/**
 * Every report getter recomputes its value from the stored fields on each call; nothing derived is
 * cached.
 */
public class AnaliseResultadoFaturamentoView implements AnaliseResultadoFaturamentoRepView {

    private static final long serialVersionUID = 1L;


    /**
     * Required by most report getters and by compareTo, which dereference it without a null check.
     */
    private ItemNotaCliente itemNotaCliente;
    /**
     * Optional: null means the invoice item has no order, and the order getters then return null.
     */
    private ItemPedido itemPedido;

    /**
     * Only quantidadeView is the divisor in getVlUnitario; quantidade and quantidadeGerencial,
     * with their units, are only stored and exposed here.
     */
    private Double quantidade;
    private Double quantidadeGerencial;
    private Double quantidadeView;

    private UnidadeMedida unidadeMedida;
    private UnidadeMedida unidadeMedidaGerencial;
    private UnidadeMedida unidadeMedidaView;

    /**
     * possuiUnidadeMedidaDoFiltro treats only SIM as true, so a null here counts as not having the
     * filter's unit.
     */
    private SimNao dmPossuiUnidadeMedidaDoFiltro;


    /**
     * addValorCustoIntegrado forwards every integrated cost value to this object.
     */
    private AnaliseResultadoFaturamentoCalculadoraView calculadora;

    //Custo
    private Double vlMateriaPrimaTotal;
    /**
     * Like the other *Total cost fields, this holds a whole-item amount that getVlUnitario divides
     * by quantidadeView; a null total yields a unit value of 0.0.
     */
    private Double vlCaleiroTotal;
    private Double vlCurtimentoTotal;
    private Double vlRecurtimentoTotal;
    private Double vlTingimentoTotal;
    private Double vlAcabamentoTotal;
    private Double vlImpregnacaoTotal;
    private Double vlMaoDeObraDiretaTotal;
    private Double vlMaoDeObraIndiretaTotal;
    private Double vlMaoDeObraGastosGeraisDeFabricacaoTotal;
    private Double vlMaoDeObraOutrosGastosVariaveisTotal;
    private Double vlBeneficiamentoTotal;
    private Double vlDesvDesclassificacao;
    private Double vlDesvRateioCustoFase;
    private Double vlSubProdutoTotal;
    /**
     * Unlike the totals around it, this value is already per unit: getVlUnitarioFixo returns it
     * unchanged, and it is added to the fixed and overall unit costs without dividing by the
     * quantity.
     */
    private Double vlUnitarioFixo;
    private Double vlDespesaComVendasTotal;
    private Double vlCustoFinanceiroTotal;

    /**
     * Source of the unit invoice price that the margin and profit figures start from and that the
     * percentages divide by.
     */
    private Double vlPrecoTotalItemNotaCLiente;
    /**
     * Exposed to the report as stored; none of the margin or profit figures in this class subtract
     * it.
     */
    private Double vlTotalImpostosItemNotaCliente;

    /**
     * Must be non-null before compareTo or getValorQuebraRelatorio is called, since both switch on
     * it.
     */
    private TipoQuebraResultadoFaturamento tipoQuebra;

    /**
     * Divided by quantidadeView like the phase costs, and added to both the overall unit cost and
     * the variable unit cost.
     */
    private Double vlConsumoListaComponente;

    /**
     * Divided by quantidadeView and added only to the variable unit cost, not to
     * getVlUnitarioTotal.
     */
    private Double vlCustoEmbalagem;

    public AnaliseResultadoFaturamentoView() {
        // Each row gets its own calculator, bound to this instance.
        calculadora = new AnaliseResultadoFaturamentoCalculadoraView(this);
    }

    @Override
    public ItemNotaCliente getItemNotaCliente() {
        return itemNotaCliente;
    }

    public void setItemNotaCliente(ItemNotaCliente itemNotaCliente) {
        this.itemNotaCliente = itemNotaCliente;
    }

    public ItemPedido getItemPedido() {
        return itemPedido;
    }

    public void setItemPedido(ItemPedido itemPedido) {
        this.itemPedido = itemPedido;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public Double getQuantidadeGerencial() {
        return quantidadeGerencial;
    }

    public void setQuantidadeGerencial(Double quantidadeGerencial) {
        this.quantidadeGerencial = quantidadeGerencial;
    }

    public void setQuantidadeView(Double quantidadeView) {
        this.quantidadeView = quantidadeView;
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public UnidadeMedida getUnidadeMedidaGerencial() {
        return unidadeMedidaGerencial;
    }

    public void setUnidadeMedidaGerencial(UnidadeMedida unidadeMedidaGerencial) {
        this.unidadeMedidaGerencial = unidadeMedidaGerencial;
    }

    public void setUnidadeMedidaView(UnidadeMedida unidadeMedidaView) {
        this.unidadeMedidaView = unidadeMedidaView;
    }

    public SimNao getDmPossuiUnidadeMedidaDoFiltro() {
        return dmPossuiUnidadeMedidaDoFiltro;
    }

    public void setDmPossuiUnidadeMedidaDoFiltro(SimNao dmPossuiUnidadeMedidaDoFiltro) {
        this.dmPossuiUnidadeMedidaDoFiltro = dmPossuiUnidadeMedidaDoFiltro;
    }

    public AnaliseResultadoFaturamentoCalculadoraView getCalculadora() {
        return calculadora;
    }

    public void setCalculadora(AnaliseResultadoFaturamentoCalculadoraView calculadora) {
        this.calculadora = calculadora;
    }

    public Double getVlMateriaPrimaTotal() {
        return vlMateriaPrimaTotal;
    }

    public void setVlMateriaPrimaTotal(Double vlMateriaPrimaTotal) {
        this.vlMateriaPrimaTotal = vlMateriaPrimaTotal;
    }

    public Double getVlCaleiroTotal() {
        return vlCaleiroTotal;
    }

    public void setVlCaleiroTotal(Double vlCaleiroTotal) {
        this.vlCaleiroTotal = vlCaleiroTotal;
    }

    public Double getVlCurtimentoTotal() {
        return vlCurtimentoTotal;
    }

    public void setVlCurtimentoTotal(Double vlCurtimentoTotal) {
        this.vlCurtimentoTotal = vlCurtimentoTotal;
    }

    public Double getVlRecurtimentoTotal() {
        return vlRecurtimentoTotal;
    }

    public void setVlRecurtimentoTotal(Double vlRecurtimentoTotal) {
        this.vlRecurtimentoTotal = vlRecurtimentoTotal;
    }

    public Double getVlTingimentoTotal() {
        return vlTingimentoTotal;
    }

    public void setVlTingimentoTotal(Double vlTingimentoTotal) {
        this.vlTingimentoTotal = vlTingimentoTotal;
    }

    public Double getVlAcabamentoTotal() {
        return vlAcabamentoTotal;
    }

    public void setVlAcabamentoTotal(Double vlAcabamentoTotal) {
        this.vlAcabamentoTotal = vlAcabamentoTotal;
    }

    public Double getVlImpregnacaoTotal() {
        return vlImpregnacaoTotal;
    }

    public void setVlImpregnacaoTotal(Double vlImpregnacaoTotal) {
        this.vlImpregnacaoTotal = vlImpregnacaoTotal;
    }

    public Double getVlMaoDeObraDiretaTotal() {
        return vlMaoDeObraDiretaTotal;
    }

    public void setVlMaoDeObraDiretaTotal(Double vlMaoDeObraDiretaTotal) {
        this.vlMaoDeObraDiretaTotal = vlMaoDeObraDiretaTotal;
    }

    public Double getVlMaoDeObraIndiretaTotal() {
        return vlMaoDeObraIndiretaTotal;
    }

    public void setVlMaoDeObraIndiretaTotal(Double vlMaoDeObraIndiretaTotal) {
        this.vlMaoDeObraIndiretaTotal = vlMaoDeObraIndiretaTotal;
    }

    public Double getVlMaoDeObraGastosGeraisDeFabricacaoTotal() {
        return vlMaoDeObraGastosGeraisDeFabricacaoTotal;
    }

    public void setVlMaoDeObraGastosGeraisDeFabricacaoTotal(Double vlMaoDeObraGastosGeraisDeFabricacaoTotal) {
        this.vlMaoDeObraGastosGeraisDeFabricacaoTotal = vlMaoDeObraGastosGeraisDeFabricacaoTotal;
    }

    public Double getVlMaoDeObraOutrosGastosVariaveisTotal() {
        return vlMaoDeObraOutrosGastosVariaveisTotal;
    }

    public void setVlMaoDeObraOutrosGastosVariaveisTotal(Double vlMaoDeObraOutrosGastosVariaveisTotal) {
        this.vlMaoDeObraOutrosGastosVariaveisTotal = vlMaoDeObraOutrosGastosVariaveisTotal;
    }

    public Double getVlBeneficiamentoTotal() {
        return vlBeneficiamentoTotal;
    }

    public void setVlBeneficiamentoTotal(Double vlBeneficiamentoTotal) {
        this.vlBeneficiamentoTotal = vlBeneficiamentoTotal;
    }

    public Double getVlSubProdutoTotal() {
        return vlSubProdutoTotal;
    }

    public void setVlSubProdutoTotal(Double vlSubProdutoTotal) {
        this.vlSubProdutoTotal = vlSubProdutoTotal;
    }

    @Override
    public Double getVlUnitarioFixo() {
        return vlUnitarioFixo;
    }

    public void setVlUnitarioFixo(Double vlUnitarioFixo) {
        this.vlUnitarioFixo = vlUnitarioFixo;
    }

    public Double getVlDespesaComVendasTotal() {
        return vlDespesaComVendasTotal;
    }

    public void setVlDespesaComVendasTotal(Double vlDespesaComVendasTotal) {
        this.vlDespesaComVendasTotal = vlDespesaComVendasTotal;
    }

    public Double getVlCustoFinanceiroTotal() {
        return vlCustoFinanceiroTotal;
    }

    public void setVlCustoFinanceiroTotal(Double vlCustoFinanceiroTotal) {
        this.vlCustoFinanceiroTotal = vlCustoFinanceiroTotal;
    }

    public Double getVlPrecoTotalItemNotaCLiente() {
        return vlPrecoTotalItemNotaCLiente;
    }

    public void setVlPrecoTotalItemNotaCLiente(Double vlPrecoTotalItemNotaCLiente) {
        this.vlPrecoTotalItemNotaCLiente = vlPrecoTotalItemNotaCLiente;
    }

    @Override
    public Double getVlTotalImpostosItemNotaCliente() {
        return vlTotalImpostosItemNotaCliente;
    }

    public void setVlTotalImpostosItemNotaCliente(Double vlTotalImpostosItemNotaCliente) {
        this.vlTotalImpostosItemNotaCliente = vlTotalImpostosItemNotaCliente;
    }

    public Double getVlDesvDesclassificacao() {
        return vlDesvDesclassificacao;
    }

    public void setVlDesvDesclassificacao(Double vlDesvDesclassificacao) {
        this.vlDesvDesclassificacao = vlDesvDesclassificacao;
    }

    public Double getVlDesvRateioCustoFase() {
        return vlDesvRateioCustoFase;
    }

    public void setVlDesvRateioCustoFase(Double vlDesvRateioCustoFase) {
        this.vlDesvRateioCustoFase = vlDesvRateioCustoFase;
    }

    public TipoQuebraResultadoFaturamento getTipoQuebra() {
        return tipoQuebra;
    }

    public void setTipoQuebra(TipoQuebraResultadoFaturamento tipoQuebra) {
        this.tipoQuebra = tipoQuebra;
    }

    @Override
    public Integer getNrNotaCliente() {
        // Assumes itemNotaCliente and its invoice are set; the following invoice getters rely on
        // the same condition.
        return getItemNotaCliente().getNotaCliente().getNrNotaFiscalCliente();
    }

    @Override
    public LocalDate getDtEmissaoNotaCliente() {
        return getItemNotaCliente().getNotaCliente().getDtEmissao();
    }

    @Override
    public Integer getSqItemNotaCliente() {
        return getItemNotaCliente().getSqItemNota();
    }

    @Override
    public String getProdutoToFormattedString() {
        return getItemNotaCliente().getProduto().toFormattedString();
    }

    @Override
    public Double getQuantidadeView() {
        return quantidadeView;
    }

    @Override
    public Double getPrecoUnitarioItemNotaCliente() {
        // The price total divided by quantidadeView: 150.0 over 12.0 gives 12.5. A null or zero
        // quantity gives 0.0 through getVlUnitario.
        return getVlUnitario(getVlPrecoTotalItemNotaCLiente());
    }

    @Override
    public Double getPrecoTotalItemNotaCliente() {
        return getVlPrecoTotalItemNotaCLiente();
    }

    @Override
    public Integer getNrPedido() {
        // The null returned for items without an order is mapped to Integer.MAX_VALUE in
        // compareTo, which puts those rows last.
        if (getItemPedido() == null) {
            return null;
        }
        return getItemPedido().getPedido().getNrPedido();
    }

    @Override
    public Integer getSqItemPedido() {
        if (getItemPedido() == null) {
            return null;
        }
        return getItemPedido().getSqItemPedido();
    }

    @Override
    public Double getVlUnitarioMateriaPrima() {
        return getVlUnitario(getVlMateriaPrimaTotal());
    }

    @Override
    public Double getVlUnitarioCaleiro() {
        return getVlUnitario(getVlCaleiroTotal());
    }

    @Override
    public Double getVlUnitarioCurtimento() {
        return getVlUnitario(getVlCurtimentoTotal());
    }

    @Override
    public Double getVlUnitarioRecurtimento() {
        return getVlUnitario(getVlRecurtimentoTotal());
    }

    @Override
    public Double getVlUnitarioTingimento() {
        return getVlUnitario(getVlTingimentoTotal());
    }

    @Override
    public Double getVlUnitarioAcabamento() {
        return getVlUnitario(getVlAcabamentoTotal());
    }

    @Override
    public Double getVlUnitarioImpregnacao() {
        return getVlUnitario(getVlImpregnacaoTotal());
    }

    @Override
    public Double getVlUnitarioOperacionalDireto() {
        // Direct labour and other variable expenses are summed first and then divided once by the
        // quantity; this part counts as variable cost.
        Double vlOperacionalDireto = DecimalUtil.somar(
                16,
                getVlMaoDeObraDiretaTotal(),
                getVlMaoDeObraOutrosGastosVariaveisTotal());
        return getVlUnitario(vlOperacionalDireto);
    }

    @Override
    public Double getVlUnitarioOperacionalIndireto() {
        // Indirect labour plus general manufacturing expenses, divided once by the quantity; this
        // part counts as fixed cost, not variable.
        Double vlOperacionalDireto = DecimalUtil.somar(
                16,
                getVlMaoDeObraIndiretaTotal(),
                getVlMaoDeObraGastosGeraisDeFabricacaoTotal());
        return getVlUnitario(vlOperacionalDireto);
    }

    @Override
    public Double getVlUnitarioBeneficiamento() {
        return getVlUnitario(getVlBeneficiamentoTotal());
    }

    @Override
    public Double getVlUnitarioSubProduto() {
        return getVlUnitario(getVlSubProdutoTotal());
    }

    @Override
    public Double getVlUnitarioTotal() {
        // Sums every phase cost, both operational parts, the fixed unit value and the consumption
        // list. It leaves out sales expenses, financial cost and packaging.
        Double result = DecimalUtil.somar(
                16,
                getVlUnitarioMateriaPrima(),
                getVlUnitarioCaleiro(),
                getVlUnitarioCurtimento(),
                getVlUnitarioRecurtimento(),
                getVlUnitarioTingimento(),
                getVlUnitarioAcabamento(),
                getVlUnitarioImpregnacao(),
                getVlUnitarioOperacionalDireto(),
                getVlUnitarioOperacionalIndireto(),
                getVlUnitarioBeneficiamento(),
                getVlUnitarioDesvDesclassificacao(),
                getVlUnitarioDesvRateioCustoFase(),
                getVlUnitarioSubProduto(),
                getVlUnitarioFixo(),
                getVlUnitarioConsumoListaComponente());
        return result;
    }

    @Override
    public Double getVlUnitarioDespesaComVendas() {
        return getVlUnitario(getVlDespesaComVendasTotal());
    }

    @Override
    public Double getVlUnitarioCustoFinanceiro() {
        return getVlUnitario(getVlCustoFinanceiroTotal());
    }

    @Override
    public Double getVlUnitarioDesvDesclassificacao() {
        return getVlUnitario(getVlDesvDesclassificacao());
    }

    @Override
    public Double getVlUnitarioDesvRateioCustoFase() {
        return getVlUnitario(getVlDesvRateioCustoFase());
    }

    @Override
    public Double getVlUnitarioCustoVariavelTotal() {
        // The phase costs and the direct operational part, plus sales expenses, financial cost,
        // consumption list and packaging. The indirect part and vlUnitarioFixo go to
        // getVlUnitarioCustoFixoTotal instead.
        Double result = DecimalUtil.somar(
                16,
                getVlUnitarioMateriaPrima(),
                getVlUnitarioCaleiro(),
                getVlUnitarioCurtimento(),
                getVlUnitarioRecurtimento(),
                getVlUnitarioTingimento(),
                getVlUnitarioAcabamento(),
                getVlUnitarioImpregnacao(),
                getVlUnitarioOperacionalDireto(),
                getVlUnitarioBeneficiamento(),
                getVlUnitarioDesvDesclassificacao(),
                getVlUnitarioDesvRateioCustoFase(),
                getVlUnitarioSubProduto(),
                getVlUnitarioDespesaComVendas(),
                getVlUnitarioCustoFinanceiro(),
                getVlUnitarioConsumoListaComponente(),
                getVlUnitarioCustoEmbalagem()
        );
        return result;
    }

    @Override
    public Double getVlCustoDespesasUnitarioFaturamentoTotal() {
        // Adds the sales-expense and financial-cost unit values to the variable and fixed unit
        // totals computed below.
        Double result = DecimalUtil.somar(
                16,
                getVlUnitarioDespesaComVendas(),
                getVlUnitarioCustoFinanceiro(),
                getVlUnitarioCustoVariavelTotal(),
                getVlUnitarioCustoFixoTotal());
        return result;
    }

    @Override
    public Double getVlUnitarioFixoVariavelTotal() {
        // Variable plus fixed unit cost: variable 7.0 and fixed 1.0 give 8.0.
        Double result = DecimalUtil.somar(
                16,
                getVlUnitarioCustoVariavelTotal(),
                getVlUnitarioCustoFixoTotal());
        return result;
    }

    @Override
    public Double getVlUnitarioCustoFixoTotal() {
        // The indirect operational part plus vlUnitarioFixo, which is taken per unit as stored.
        Double result = DecimalUtil.somar(
                16,
                getVlUnitarioOperacionalIndireto(),
                getVlUnitarioFixo());
        return result;
    }

    @Override
    public Double getVlUnitarioMargemContribuicao() {
        // Margin is the unit price minus the variable unit cost, passed as a negated addend: price
        // 10.0 and variable cost 7.0 give 3.0.
        Double result = DecimalUtil.somar(
                16,
                getPrecoUnitarioItemNotaCliente(),
                -getVlUnitarioCustoVariavelTotal()
        );
        return result;
    }

    @Override
    public Double getPeMargemContribuicao() {
        Double vlUnitarioMargemContribuicao = getVlUnitarioMargemContribuicao();
        Double precoUnitarioItemNotaCliente = getPrecoUnitarioItemNotaCliente();

        // A zero price yields 0.0 instead of a division. Otherwise the result is a ratio, so a
        // margin of 3.0 on a price of 10.0 gives 0.3, not 30.
        if (precoUnitarioItemNotaCliente == null
            || vlUnitarioMargemContribuicao == null
                || precoUnitarioItemNotaCliente.equals(0.0)) {
            return 0.0;
        }
        return DecimalUtil.dividir(vlUnitarioMargemContribuicao, precoUnitarioItemNotaCliente, 16);
    }

    @Override
    public Double getVlUnitarioLucro() {
        // Margin minus fixed unit cost: continuing the example, a margin of 3.0 and a fixed cost
        // of 1.0 give 2.0, and getPeLucro then returns 0.2.
        return DecimalUtil.subtrair(
                16,
                getVlUnitarioMargemContribuicao(),
                getVlUnitarioCustoFixoTotal()
        );
    }


    @Override
    public Double getPeLucro() {
        Double vlUnitarioLucro = getVlUnitarioLucro();
        Double precoUnitarioItemNotaCliente = getPrecoUnitarioItemNotaCliente();
        if (vlUnitarioLucro == null
                || precoUnitarioItemNotaCliente == null
                    || precoUnitarioItemNotaCliente.equals(0.0)) {
            return 0.0;
        }
        return DecimalUtil.dividir(vlUnitarioLucro, precoUnitarioItemNotaCliente, 16);
    }


    /**
     * Shared divisor for every per-unit getter. It passes 2 as the last dividir argument where the
     * sums pass 16. It returns 0.0 when the total or the quantity is null, or when the quantity is
     * 0.0, so none of these unit values comes back null.
     */
    private Double getVlUnitario(Double vlTotal) {
        if (getQuantidadeView() == null
                || vlTotal == null
                || getQuantidadeView().equals(0.0)) {
            return 0.0;
        }
        return DecimalUtil.dividir(
                vlTotal,
                getQuantidadeView(),
                2);
    }

    @Override
    public int compareTo(AnaliseResultadoFaturamentoRepView other) {
        // Uses only this row's break type, not the other row's. Ties then fall to the invoice item
        // sequence and finally to the order number and order item sequence.
        int result = compareToTipoQuebra(other, getTipoQuebra());

        if (result == 0) {
            // Within the same break value, rows order by their sequence in the invoice.
            result = getSqItemNotaCliente().compareTo(other.getSqItemNotaCliente());
        }

        if (result == 0) {
            // Rows without an order become Integer.MAX_VALUE, so a row on order 5 sorts before one
            // with no order.
            Integer nrPedido = (getNrPedido() != null) ? getNrPedido() : Integer.MAX_VALUE;
            Integer otherNrPedido = (other.getNrPedido() != null) ? other.getNrPedido() : Integer.MAX_VALUE;
            result = nrPedido.compareTo(otherNrPedido);
        }
        if (result == 0) {
            Integer sqItemPedido = (getSqItemPedido() != null) ? getSqItemPedido() : Integer.MAX_VALUE;
            Integer otherSqItemPedido =
                    (other.getSqItemPedido() != null) ? other.getSqItemPedido() : Integer.MAX_VALUE;
            result = sqItemPedido.compareTo(otherSqItemPedido);
        }
        return result;
    }

    /**
     * Compares only on the field that matches the report break. Rows with no article sort after
     * those with one, and two such rows fall through to the sequence tiebreakers. Any other break type
     * returns 0 and relies only on the tiebreakers.
     */
    private int compareToTipoQuebra(AnaliseResultadoFaturamentoRepView other,
                                    TipoQuebraResultadoFaturamento tipoQuebra) {
        // A null break type makes this switch throw NullPointerException.
        switch (tipoQuebra) {
            case NOTA_FISCAL:
                return getNrNotaCliente().compareTo(other.getNrNotaCliente());
            case CLIENTE:
                // Delegates to the ordering defined by Pessoa itself.
                return getItemNotaCliente().getNotaCliente().getPessoa()
                        .compareTo(other.getItemNotaCliente().getNotaCliente().getPessoa());
            case PRODUTO:
                return this.getProdutoToFormattedString().compareTo(other.getProdutoToFormattedString());
            case ARTIGO: {
                DetalheCaracteristica artigo1 = this.getItemNotaCliente().getProduto().getArtigo();
                DetalheCaracteristica artigo2 = other.getItemNotaCliente().getProduto().getArtigo();
                if (artigo1 == null) {
                    return (artigo2 == null) ? 0 : 1;
                }
                if (artigo2 == null) {
                    return -1;
                }
                return artigo1.compareTo(artigo2);
            }
            default:
                return 0;
        }
    }

    @Override
    public String getValorQuebraRelatorio() {
        // Switches on the field directly. Break types without a label, and an article break on an
        // item without an article, fall through to the empty string.
        switch (this.tipoQuebra) {
            case NOTA_FISCAL:
                return getNrNotaCliente().toString();
            case CLIENTE:
                Pessoa pessoa = getItemNotaCliente().getNotaCliente().getPessoa();
                // Code and fantasy name joined by a hyphen: code 42 and name Loja give 42-Loja.
                return pessoa.getCdPessoa() + "-" + pessoa.getNmFantasia();
            case PRODUTO:
                return getProdutoToFormattedString();
            case ARTIGO:
                DetalheCaracteristica artigo = getItemNotaCliente().getProduto().getArtigo();
                if (artigo != null) {
                    return artigo.getCdDetalheCaracteristica() + "-" + artigo.getNmDetalheCaracteristica();
                }
                break;
            default:
                break;
        }
        return "";
    }

    @Override
    public UnidadeMedida getUnidadeMedidaView() {
        return this.unidadeMedidaView;
    }

    @Override
    public boolean possuiUnidadeMedidaDoFiltro() {
        // Identity comparison on the enum, so a null flag yields false.
        return SimNao.SIM == getDmPossuiUnidadeMedidaDoFiltro();
    }

    public void addValorCustoIntegrado(ValorTipoCusto valorTipoCusto) {
        // Calls go to whichever calculator is current, so replacing it through setCalculadora
        // redirects later calls.
        this.calculadora.addValorCustoIntegrado(valorTipoCusto);
    }

    public Double getVlConsumoListaComponente() {
        return vlConsumoListaComponente;
    }

    public void setVlConsumoListaComponente(Double vlConsumoListaComponente) {
        this.vlConsumoListaComponente = vlConsumoListaComponente;
    }

    @Override
    public Double getVlUnitarioConsumoListaComponente() {
        return getVlUnitario(getVlConsumoListaComponente());
    }

    @Override
    public Double getVlUnitarioCustoEmbalagem() {
        return getVlUnitario(getVlCustoEmbalagem());
    }

    public Double getVlCustoEmbalagem() {
        return vlCustoEmbalagem;
    }

    public void setVlCustoEmbalagem(Double vlCustoEmbalagem) {
        this.vlCustoEmbalagem = vlCustoEmbalagem;
    }

}

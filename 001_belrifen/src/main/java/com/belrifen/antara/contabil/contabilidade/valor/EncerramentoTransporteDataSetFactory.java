/*
 * Turns either a transport-requisition closing or a freight receipt into a FormulaDataSet keyed by
 * TransporteValorContabil names. For a freight receipt, the indexes and the per-index amounts both
 * come from the receipt's own rows. For a closing, amounts are read from the own-transport or the
 * third-party record. The company's economic index and the closing date then drive
 * IndiceEconomicoBO conversions, which supply both the set of indexes and each amount per index.
 * The injected BO is the only state shared between calls, and only the closing path uses it.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.transporte.domain.EncerramentoRequisicaoTransporte;
import com.belrifen.antara.transporte.domain.EncerramentoRequisicaoTransporteProprio;
import com.belrifen.antara.transporte.domain.EncerramentoRequisicaoTransporteTerceiro;
import com.belrifen.antara.transporte.domain.ReciboFrete;
import com.belrifen.antara.transporte.domain.ReciboFreteIdx;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.Index;
import com.belrifen.antara.util.formula.IndexedValue;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class EncerramentoTransporteDataSetFactory extends DataSetFactory<Object> {

    /**
     * Used only on the closing path, to look up the company's economic index and to convert every
     * amount into all currencies on the closing date.
     */
    @Resource(name = "IndiceEconomicoBO")
    private IndiceEconomicoBO indiceEconomicoBO;

    @Override
    public FormulaDataSet createDataSet(final Object bean) {
        if (bean instanceof EncerramentoRequisicaoTransporte) {
            return this.encerramentoRequisicaoTransporteBuilder((EncerramentoRequisicaoTransporte)bean);
        } else if (bean instanceof ReciboFrete) {
            return this.reciboFreteBuilder((ReciboFrete)bean);
        }
        return null;
    }

    /**
     * Every TransporteValorContabil name is registered first, including the closing-only ones.
     * Formulas can then look up any name, and values the receipt does not fill stay as the empty
     * IndexedValue built over the receipt's indexes.
     */
    private FormulaDataSet reciboFreteBuilder(final ReciboFrete bean) {
        final Index[] indexes = this.extractIndexesReciboFrete(bean);
        final FormulaDataSet dataSet = new FormulaDataSet(indexes);

        for (final TransporteValorContabil transporteValorContabil : TransporteValorContabil.values()) {
            dataSet.assign(transporteValorContabil.name(), IndexedValue.create(indexes));
        }

        // Each receipt row fills its six amounts under the economic index of that row's indexing
        // parameter. A receipt with no rows yields a data set with zero indexes and only empty
        // values.
        for (final ReciboFreteIdx idx : bean.getReciboFreteIdxs()) {
            final IndiceEconomico indice = idx.getParametroIndexador().getIndiceEconomico();

            // doubleValue() is called on each amount, so a null amount in a row throws
            // NullPointerException and no data set is returned.
            dataSet.getValue(TransporteValorContabil.vlFreteRF.name()).setValue(indice, idx.getVlFrete().doubleValue());
            dataSet.getValue(TransporteValorContabil.vlAdiantamentoRF.name()).setValue(indice, idx.getVlAdiantamento().doubleValue());
            dataSet.getValue(TransporteValorContabil.vlDescInssRF.name()).setValue(indice, idx.getVlDescInss().doubleValue());
            dataSet.getValue(TransporteValorContabil.vlDescIrrfRF.name()).setValue(indice, idx.getVlDescIrrf().doubleValue());
            dataSet.getValue(TransporteValorContabil.vlLiquidoRF.name()).setValue(indice, idx.getVlLiquido().doubleValue());
            dataSet.getValue(TransporteValorContabil.vlPedagioRF.name()).setValue(indice, idx.getVlPedagio().doubleValue());
        }

        return dataSet;
    }

    /**
     * One Index per receipt row, in row order, pairing its indexing parameter with its economic
     * index value. No rows gives an empty array.
     */
    private Index[] extractIndexesReciboFrete(final ReciboFrete bean) {
        final List<Index> indexes = new ArrayList<>();

        for (final ReciboFreteIdx idx : bean.getReciboFreteIdxs()) {
            indexes.add(new Index(idx.getParametroIndexador(), idx.getVlIndEconomico()));
        }

        return indexes.toArray(new Index[]{});
    }

    /**
     * Builds the closing's data set by converting each amount into every currency the company's
     * index converts to on the closing date. The BO is called once to find the indexes and once
     * more per assigned value.
     */
    private FormulaDataSet encerramentoRequisicaoTransporteBuilder(final EncerramentoRequisicaoTransporte encerramentoRequisicaoTransporte) {
        // Every amount starts at 0.0. Any value the chosen branch does not read is therefore
        // assigned as zero, and if the closing has neither an own-transport nor a third-party
        // record, every value is zero.
        double totalRecibo = 0, vlInss = 0, vlIcms = 0, vlIrrf = 0, vlIrrfMes = 0, vlAReceber = 0, adiantamento = 0, outrosAdiantamentos = 0, totalDiarias = 0, ajudaCusto = 0, combustivelPagar = 0, combustivelPago = 0, lubrificantes = 0, pecas = 0, pneus = 0, borracharia = 0, servico = 0, telefone = 0, notasFiscais = 0, taxiOnibus = 0, outrasDespesas = 0, cargaDescarga = 0, sestSenat = 0, contribPrevidenciaria = 0;

        // The own-transport record wins: if both records are present, the third-party amounts are
        // never read.
        if (encerramentoRequisicaoTransporte.getEncerramentoRequisicaoTransporteProprio() != null) {
            // Transporte próprio
            final EncerramentoRequisicaoTransporteProprio proprio = encerramentoRequisicaoTransporte.getEncerramentoRequisicaoTransporteProprio();

            adiantamento = proprio.getVlAdiantamento();
            outrosAdiantamentos = proprio.getVlOutrosAdiantamentos();
            totalDiarias = proprio.getVlTotalDiarias();
            ajudaCusto = proprio.getVlAjudaCusto();
            combustivelPago = proprio.getVlCombustivelPago();
            lubrificantes = proprio.getVlLubrificantes();
            pecas = proprio.getVlPecas();
            pneus = proprio.getVlPneus();
            borracharia = proprio.getVlBorracharia();
            servico = proprio.getVlServico();
            telefone = proprio.getVlTelefone();
            notasFiscais = proprio.getVlNotasFiscais();
            taxiOnibus = proprio.getVlTaxiOnibus();
            outrasDespesas = proprio.getVlOutrasDespesas();
            cargaDescarga = proprio.getVlCargaDescarga();

        } else if (encerramentoRequisicaoTransporte.getEncerramentoRequisicaoTransporteTerceiro() != null){
            // Transporte por terceiro
            final EncerramentoRequisicaoTransporteTerceiro terceiro = encerramentoRequisicaoTransporte.getEncerramentoRequisicaoTransporteTerceiro();

            // The third-party branch fills only the advance, tax and net-receivable amounts. All
            // expense amounts stay at zero.
            adiantamento = terceiro.getVlAdiantamento();
            vlIrrf = terceiro.getVlIrrf();
            vlIrrfMes = terceiro.getVlIrrfMes();
            vlIcms = terceiro.getVlIcms();
            contribPrevidenciaria = terceiro.getVlContribPrevidenciaria();
            sestSenat = terceiro.getVlSestSenat();
            vlInss = terceiro.getVlInssEmpresa();
            vlAReceber = terceiro.getVlLiquidoReceber();
        }

        // The company comes from the closing's requisition, and its configured economic index is
        // the base for every conversion below.
        final Empresa empresa = encerramentoRequisicaoTransporte.getRequisicaoTransporte().getEmpresa();
        final IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);
        final LocalDate dtEncerramento = encerramentoRequisicaoTransporte.getDtEncerramento();
        // Converting 0.0 only discovers which currencies apply on the closing date. extractIndexes
        // keeps just each result's indexing parameter and index value, and the converted amounts
        // are discarded.
        final List<ValorIndiceConvertido> moedas = indiceEconomicoBO.converteTodasMoedas(empresa, indiceEconomico, 0.0, dtEncerramento);
        final Index[] indexes = this.extractIndexes(moedas);
        final FormulaDataSet dataSet = new FormulaDataSet(indexes);

        // Each call registers one name and fills it with the BO's conversion of a single amount.
        // The order of the calls does not matter, because each call writes only its own name.
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlAdiantamento, adiantamento);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlAjudaCusto, ajudaCusto);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlBorracharia, borracharia);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlCargaDescarga, cargaDescarga);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlCombustivelPagar, combustivelPagar);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlCombustivelPago, combustivelPago);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlContribPrevidenciaria, contribPrevidenciaria);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlIcms, vlIcms);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlInss, vlInss);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlIrrf, vlIrrf);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlIrrfMes, vlIrrfMes);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlLubrificantes, lubrificantes);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlNotasFiscais, notasFiscais);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlOutrasDespesas, outrasDespesas);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlOutrosAdiantamentos, outrosAdiantamentos);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlPecas, pecas);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlPneus, pneus);
        // Both restitution values are always assigned zero on this path.
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlRestituicaoEmpresa, 0.00);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlRestituicaoFuncionario, 0.00);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlServico, servico);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlSestSenat, sestSenat);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlTaxiOnibus, taxiOnibus);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlTelefone, telefone);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlTotalDiarias, totalDiarias);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlTotalRecibo, totalRecibo);
        this.assignIt(indexes, dataSet, empresa, indiceEconomico, dtEncerramento, TransporteValorContabil.vlAReceber, vlAReceber);

        return dataSet;
    }

    /**
     * One Index per converted currency, in the order the BO returned them, pairing its indexing
     * parameter with its economic index value.
     */
    private Index[] extractIndexes(final List<ValorIndiceConvertido> moedas) {
        final List<Index> indexes = new ArrayList<>();

        for (final ValorIndiceConvertido moeda : moedas) {
            indexes.add(new Index(moeda.getParametroIndexador(), moeda.getVlIndiceEconomico()));
        }

        return indexes.toArray(new Index[]{});
    }

    /**
     * Registers valorContabil's name with an empty IndexedValue over the given indexes, then
     * overwrites it per currency with the converted amount. Calling it twice for the same name
     * replaces the earlier value. A primitive double argument is boxed into valor.
     */
    public void assignIt(final Index[] indexes, final FormulaDataSet dataSet, final Empresa empresa, IndiceEconomico indiceEconomico, final LocalDate dtEncerramento, final TransporteValorContabil valorContabil, final Double valor) {
        dataSet.assign(valorContabil.name(), IndexedValue.create(indexes));
        final List<ValorIndiceConvertido> moedas = indiceEconomicoBO.converteTodasMoedas(empresa, indiceEconomico, valor, dtEncerramento);

        for (final ValorIndiceConvertido moeda : moedas) {
            // Each conversion result is stored under its own economic index. For example, if the
            // company converts to two currencies, an amount of 100.0 produces two setValue calls,
            // one per IndiceEconomico, each holding that currency's converted figure.
            dataSet.getValue(valorContabil.name()).setValue(moeda.getIndiceEconomico(), moeda.getValor().doubleValue());
        }
    }
}

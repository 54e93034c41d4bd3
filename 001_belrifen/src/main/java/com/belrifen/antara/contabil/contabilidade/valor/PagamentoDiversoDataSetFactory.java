/*
 * Builds the formula data set for a miscellaneous payment tied to a bank movement. The indexes
 * come from the bank movement's per-index entries, and one IndexedValue is registered per
 * PagamentoDiversoValorContabil constant. The values are filled in stages: first the bank movement
 * amount, then the payment and cheque amounts converted into every currency through
 * IndiceEconomicoBO. When the payment settles payables or cash flows, the per-index amounts of
 * those movements are added as well. Each later stage runs only when its matching possui check on
 * the payment returns true, so the values of skipped stages stay as created.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxoIdx;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.tesouraria.chequesDiversos.PagamentoDiverso;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioIdx;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.Index;
import com.belrifen.antara.util.formula.IndexedValue;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PagamentoDiversoDataSetFactory extends DataSetFactory<PagamentoDiverso> {
    /**
     * Injected by name; used only for the currency conversions of the payment and cheque amounts.
     */
    @Resource(name="IndiceEconomicoBO")
    private IndiceEconomicoBO indiceEconomicoBO;
    @Override
    public FormulaDataSet createDataSet(PagamentoDiverso pagamentoDiverso) {
        // Indexes are taken from the bank movement alone, so every IndexedValue, including the
        // payable and flow ones, is created over that movement's indexes.
        Index[] indexes = this.extractIndexes(pagamentoDiverso); //Pega todos os indexadores do movimento bancario
        FormulaDataSet dataSet = new FormulaDataSet(indexes);
        // Registering every name first lets the later getValue and assignIt calls find an entry
        // for any constant.
        for (PagamentoDiversoValorContabil pagamentoDiversoValorContabil : PagamentoDiversoValorContabil.values()) {
            dataSet.assign(pagamentoDiversoValorContabil.name(), IndexedValue.create(indexes));
        }

        MovimentoBancario movimentoBancario = pagamentoDiverso.getMovimentoBancario();
        //Atribui Valor
        for (MovimentoBancarioIdx movimentoBancarioIdx : movimentoBancario.getMovimentosBancariosIdx()) {
            IndiceEconomico indice = movimentoBancarioIdx.getParametroIndexador().getIndiceEconomico();
            //Atribui o valor do movimento bancario
            dataSet.getValue(PagamentoDiversoValorContabil.vlMovimentoBancario.name()).setValue(indice, movimentoBancarioIdx.getVlMovimento().doubleValue());
        }

        if (pagamentoDiverso.possuiPagamentosDiversos()) {
            // Converts the payment amount, expressed in the bank movement's own index at the
            // movement date, into every currency the BO returns for the company. Each converted
            // amount is stored under its own currency's index.
            List<ValorIndiceConvertido> moedas = indiceEconomicoBO.converteTodasMoedas(movimentoBancario.getEmpresa(), movimentoBancario.getIndiceEconomico()
                    , pagamentoDiverso.getVlPagDiverso(), movimentoBancario.getDtMovimentoBancario());
            for (ValorIndiceConvertido moeda : moedas) {
                dataSet.getValue(PagamentoDiversoValorContabil.vlPagamentoDiverso.name()).setValue(moeda.getIndiceEconomico(), moeda.getValor().doubleValue());
            }
        }

        if (pagamentoDiverso.possuiCheque()) {
            // Same conversion as for the payment amount, applied to the value of the cheque issued
            // by this bank movement. getChequeEmitido is dereferenced here, so it must be set
            // whenever possuiCheque is true.
            List<ValorIndiceConvertido> moedas = indiceEconomicoBO.converteTodasMoedas(movimentoBancario.getEmpresa(), movimentoBancario.getIndiceEconomico()
                    , movimentoBancario.getChequeEmitido().getVlCheque(), movimentoBancario.getDtMovimentoBancario());
            for (ValorIndiceConvertido moeda : moedas) {
                dataSet.getValue(PagamentoDiversoValorContabil.vlCheque.name()).setValue(moeda.getIndiceEconomico(), moeda.getValor().doubleValue());
            }
        }

        //Atribui os valores da liquidação do MovimentoFornecedor
        if (pagamentoDiverso.possuiLiquidacaoTitulos()) {
            // Several supplier movements can carry the same index, so amounts go through assignIt,
            // which combines each new amount with what is already stored under that name.
            for (MovimentoFornecedor movimentoFornecedor : movimentoBancario.getMovimentosFornecedores()) {
                //atribui valor do Contas a Pagar
                for (MovimentoFornecedorIdx movimentoFornecedorIdx : movimentoFornecedor.getMovimentosFornecedoresIdx()) {
                    IndiceEconomico indice = movimentoFornecedorIdx.getParametroIndexador().getIndiceEconomico();
                    assignIt(dataSet,PagamentoDiversoValorContabil.vlLancamentoPagar,indice,movimentoFornecedorIdx.getVlLancamento());
                    assignIt(dataSet,PagamentoDiversoValorContabil.vlPagoPagar,indice,movimentoFornecedorIdx.getVlPago());
                    assignIt(dataSet,PagamentoDiversoValorContabil.vlAcrescimoPagar,indice,movimentoFornecedorIdx.getVlAcrescimo());
                    assignIt(dataSet,PagamentoDiversoValorContabil.vlDescontoPagar,indice,movimentoFornecedorIdx.getVlDesconto());
                    assignIt(dataSet,PagamentoDiversoValorContabil.vlImpostoPagar,indice,movimentoFornecedorIdx.getVlImposto());
                    assignIt(dataSet,PagamentoDiversoValorContabil.vlJuroPagar,indice,movimentoFornecedorIdx.getVlJuro());
                    assignIt(dataSet,PagamentoDiversoValorContabil.vlOutrasDespesasPagar,indice,movimentoFornecedorIdx.getVlOutrasDespesas());
                    assignIt(dataSet,PagamentoDiversoValorContabil.vlRetencaoPagar,indice,movimentoFornecedorIdx.getVlRetencao());
                    assignIt(dataSet,PagamentoDiversoValorContabil.vlVariacaoAtivaPagar,indice,movimentoFornecedorIdx.getVlVariacaoAtiva());
                    assignIt(dataSet,PagamentoDiversoValorContabil.vlVariacaoPassivaPagar,indice,movimentoFornecedorIdx.getVlVariacaoPassiva());

                }

            }
        }
        //Atribui valor que deu origem ao fluxo;
        if(pagamentoDiverso.possuiLiquidacaoFluxos()) {
            // The list holds either the credit movements of newly created flows or the liquidated
            // flow movements. Their amounts are combined per index through assignIt, the same way
            // as the payable ones.
            List<MovimentoValorFluxo> movimentoValorFluxoList = getMovimentoFluxosParaContabilidade(movimentoBancario);
            for(MovimentoValorFluxo movimentoValorFluxo : movimentoValorFluxoList) {
                //atribui valor do fluxo
                for (MovimentoValorFluxoIdx movimentoValorFluxoIdx : movimentoValorFluxo.getMovimentosValoresFluxosIdx()) {
                    IndiceEconomico indice = movimentoValorFluxoIdx.getParametroIndexador().getIndiceEconomico();
                    assignIt(dataSet,PagamentoDiversoValorContabil.vlLancamentoFluxo,indice,movimentoValorFluxoIdx.getVlLancamento());
                    assignIt(dataSet,PagamentoDiversoValorContabil.vlJuroFluxo,indice,movimentoValorFluxoIdx.getVlJuro());
                    assignIt(dataSet,PagamentoDiversoValorContabil.vlDescontoFluxo,indice,movimentoValorFluxoIdx.getVlDesconto());
                    assignIt(dataSet,PagamentoDiversoValorContabil.vlAcrescimoFluxo,indice,movimentoValorFluxoIdx.getVlAcrescimo());
                    assignIt(dataSet,PagamentoDiversoValorContabil.vlOutrasDespesasFluxo,indice,movimentoValorFluxoIdx.getVlOutrasDespesas());
                }
            }
        }
        return dataSet;
    }


    /**
     * Builds a value over the same indexes as the stored one, with only indice set. It then
     * assigns currentValue.add(valueToAdd) back under the same name, so amounts for the same name
     * and index from successive calls are combined. A null value throws NullPointerException at
     * doubleValue().
     */
    private void assignIt(FormulaDataSet dataSet, PagamentoDiversoValorContabil pagamentoDiversoValorContabil, IndiceEconomico indice, Double value)  {

        IndexedValue currentValue = dataSet.getValue(pagamentoDiversoValorContabil.name());
        IndexedValue valueToAdd = IndexedValue.create(currentValue.indexes());
        valueToAdd.setValue(indice, value.doubleValue());

        dataSet.assign(pagamentoDiversoValorContabil.name(), currentValue.add(valueToAdd));
    }

    /**
     * Creates one Index per bank movement entry, in order, pairing its indexing parameter with its
     * economic index value; the result defines the indexes of the whole data set.
     */
    private Index[] extractIndexes(PagamentoDiverso pagamentoDiverso) {
        List<Index> indexes = new ArrayList<>();
        for (MovimentoBancarioIdx movimentoBancarioIdx : pagamentoDiverso.getMovimentoBancario().getMovimentosBancariosIdx()) {
            indexes.add(new Index(movimentoBancarioIdx.getParametroIndexador(), movimentoBancarioIdx.getVlIndEconomico()));
        }
        return indexes.toArray(new Index[0]);
    }

    /**
     * When the bank movement's flow settlement created flows, only their movements marked "C" are
     * returned; "C".equals also drops movements whose marker is null. With a null or empty
     * created-flow list, it returns the settlement's liquidated flow movements as stored.
     * getLiquidacaoValorFluxo() is dereferenced on both paths, so it must be non-null.
     */
    private List<MovimentoValorFluxo> getMovimentoFluxosParaContabilidade(MovimentoBancario movimentoBancario) {
        if (movimentoBancario.getLiquidacaoValorFluxo().getFluxosCriados() != null
                && movimentoBancario.getLiquidacaoValorFluxo().getFluxosCriados().size() > 0
                    ) {
            List<MovimentoValorFluxo> listMovimentos = new ArrayList<>();
            for (ValorFluxo valorFluxo : movimentoBancario.getLiquidacaoValorFluxo().getFluxosCriados()) {
                for (MovimentoValorFluxo movimentoValorFluxo : valorFluxo.getMovimentosValoresFluxos()) {
                    if ("C".equals(movimentoValorFluxo.getDmDebitoCredito())) {
                        listMovimentos.add(movimentoValorFluxo);
                    }
                }
            }
            return listMovimentos;
        } else {
            return movimentoBancario.getLiquidacaoValorFluxo().getMovimentosfluxosLiquidados();
        }
    }
}

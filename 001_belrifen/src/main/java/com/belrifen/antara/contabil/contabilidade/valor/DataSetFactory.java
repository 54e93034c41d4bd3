/*
 * Base type for factories that turn a source record into a FormulaDataSet, plus a static selector
 * that picks the factory by accounting origin. The SugestaoContabil overload reads the origin from
 * the suggestion's system origin and delegates to the enum overload, which either constructs a
 * factory with new or fetches one from XMLBusinessFactory by bean name.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.system.XMLBusinessFactory;

public abstract class DataSetFactory<T> {

    /**
     * Subclasses produce the data set for one source item; the two shown store each amount under
     * its enum name.
     */
    public abstract FormulaDataSet createDataSet(T item);

    public static <T> DataSetFactory<T> createFatory(SugestaoContabil sugestaoContabil) {
        OrigemContabilEnum origemContabil = sugestaoContabil.getOrigemSistema().getOrigemContabil();
        return createFatory(origemContabil);
    }

    @SuppressWarnings("unchecked")
    public static <T> DataSetFactory<T> createFatory(OrigemContabilEnum origemContabil) {
        switch (origemContabil) {
            case NOTA_ENTRADA_2:
                return (DataSetFactory<T>) new NotaFornecedorDataSetFactory();
            case NOTA_CLIENTE_6:
                return (DataSetFactory<T>) XMLBusinessFactory.create("notaClienteDataSetFactory");
            case FLUXO_CAIXA_14:
                return (DataSetFactory<T>) new MovimentoValorFluxoDataSetFactory();
            case CONTAS_A_PAGAR_7:
                return (DataSetFactory<T>) new MovimentoFornecedorDataSetFactory();
            case CONTAS_A_RECEBER_8:
                return (DataSetFactory<T>) new MovimentoClienteDataSetFactory();
            case TESOURARIA_9:
                return (DataSetFactory<T>) new MovimentoBancarioDataSetFactory();
            case CHEQUES_EMITIDOS_13:
                // The cheque and consumption factories, fetched here by bean name, depend on
                // @Resource-injected fields, which an instance made with new would not receive.
                return (DataSetFactory<T>) XMLBusinessFactory.create("chequeEmitidoDataSetFactory");
            case IMOBILIZADO_16:
                return (DataSetFactory<T>) new MovimentoImobilizadoDataSetFactory();
            case CONSUMO_QUIMICO_123:
                return (DataSetFactory<T>) XMLBusinessFactory.create("consumoQuimicoDataSetFactory");
            case TRANSPORTES_12:
                return (DataSetFactory<T>) XMLBusinessFactory.create("encerramentoTransporteDataSetFactory");
            case PAGAMENTOS_DIVERSOS_15:
                return (DataSetFactory<T>) XMLBusinessFactory.create("pagamentoDiversoDataSetFactory");
            case APLICACAO_CDB_21:
                return (DataSetFactory<T>) XMLBusinessFactory.create("aplicacaoCDBDataSetFactory");
            case FUNDO_INVESTIMENTO_22:
                return (DataSetFactory<T>) XMLBusinessFactory.create("movimentoFundoInvestimentoDataSetFactory");
            case FINANCIAMENTO_23:
                return (DataSetFactory<T>) XMLBusinessFactory.create("financiamentoDataSetFactory");
            case CUSTO_INTEGRADO_FISCAL_666:
                return (DataSetFactory<T>) XMLBusinessFactory.create("custoIntegradoFiscalDataSetFactory");
            case TRANSFERENCIA_ESTOQUE_NOTAS_700:
                return (DataSetFactory<T>) XMLBusinessFactory.create("transferenciaEstoqueNotasDataSetFactory");
            default:
                // Any origin not listed above has no factory and aborts with this business error.
                throw new BusinessRuleException("ERRO: Condicao de Origem Sistema nao tratada corretamente. Sistema encerrado.");
        }
    }

}

/*
 * Registers handler configurations for each document type by calling the inherited createConfig
 * with a document type, a handler type, ATIVO, a sequence number and a handler name. A single pair
 * of document type and handler type often gets several entries that differ only in seq and name.
 * For example, EXPEDIENTE with GERACAO is registered at seq 1 and again at seq 2. The calls run in
 * the order written, and that order does not follow seq: PLANO_CARGA_TRANSFER's seq 3 entries come
 * first, and its seq 1 and seq 2 entries come near the end. Each entry goes straight to the
 * configuration service held by the superclass.
 */
package com.belrifen.antara.documento.setup;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.enums.TipoHandlerEnum;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.PostConstruct;

import static com.belrifen.antara.enums.AtivoInativo.ATIVO;
import static com.belrifen.antara.enums.TipoDocumentoEnum.CONSUMO_LISTA_COMPONENTE;
import static com.belrifen.antara.enums.TipoDocumentoEnum.PLANO_CARGA_TRANSFER;
import static com.belrifen.antara.enums.TipoDocumentoEnum.ROMANEIO;
import static com.belrifen.antara.enums.TipoHandlerEnum.CANCELAMENTO;
import static com.belrifen.antara.enums.TipoHandlerEnum.GERACAO;
import static com.belrifen.antara.enums.TipoHandlerEnum.MANUTENCAO;

@AntaraService
public class DocumentoHandlerConfigurationSetup extends AbstractDocumentoHandlerConfigurationSetup{

    @PostConstruct
    @Override
    public void setup() {
        //setup geração de plano carga
        super.createConfig(PLANO_CARGA_TRANSFER,GERACAO,ATIVO,3,"documentoHandlerPlanoCargaTransferenciaOrdemProducao");
        //setup cancelamento de plano carga
        super.createConfig(PLANO_CARGA_TRANSFER,CANCELAMENTO,ATIVO,3,"documentoHandlerPlanoCargaTransferenciaOrdemProducaoCancelamento");

        // Expediente Mov Estoque
        super.createConfig(TipoDocumentoEnum.EXPEDIENTE, TipoHandlerEnum.GERACAO, ATIVO, 1, "documentoHandlerExpedienteMovimentoEstoque");
        // Same document type and seq as the GERACAO entry above, but for the cancellation handler
        // type; each handler kind of a document is its own entry.
        super.createConfig(TipoDocumentoEnum.EXPEDIENTE, TipoHandlerEnum.CANCELAMENTO, ATIVO, 1, "documentoHandlerExpedienteMovimentoEstoqueCancelamento");
        // EXPEDIENTE registers a MANUTENCAO handler at both seq 1 and seq 2; the only other type
        // with a MANUTENCAO entry here is NOTA_CLIENTE.
        super.createConfig(TipoDocumentoEnum.EXPEDIENTE, TipoHandlerEnum.MANUTENCAO, ATIVO, 1, "documentoHandlerExpedienteMovimentoEstoqueManutencao");

        // Expediente Custo
        super.createConfig(TipoDocumentoEnum.EXPEDIENTE, TipoHandlerEnum.GERACAO, ATIVO, 2, "documentoHandlerExpedienteCustoIntegrado");
        // Repeats the EXPEDIENTE and CANCELAMENTO pair from seq 1 with seq 2 and a different name,
        // so this pair maps to two configured handler names.
        super.createConfig(TipoDocumentoEnum.EXPEDIENTE, TipoHandlerEnum.CANCELAMENTO, ATIVO, 2, "documentoHandlerExpedienteCustoIntegradoCancelamento");
        super.createConfig(TipoDocumentoEnum.EXPEDIENTE, TipoHandlerEnum.MANUTENCAO, ATIVO, 2, "documentoHandlerExpedienteCustoIntegradoManutencao");

        // Abertura Op
        super.createConfig(TipoDocumentoEnum.ABERTURA_OP, GERACAO, ATIVO, 2, "documentoHandlerAberturaOPCustoIntegrado");
        // ABERTURA_OP has no seq 1 entry; both of its handlers are registered at seq 2 only.
        super.createConfig(TipoDocumentoEnum.ABERTURA_OP, CANCELAMENTO, ATIVO, 2, "documentoHandlerAberturaOPCustoIntegradoCancelamento");

        // Requisicao
        super.createConfig(TipoDocumentoEnum.REQUISICAO, GERACAO, ATIVO, 2, "documentoHandlerRequisicaoCustoIntegrado");
        super.createConfig(TipoDocumentoEnum.REQUISICAO, CANCELAMENTO, ATIVO, 2, "documentoHandlerRequisicaoCustoIntegradoCancelamento");

        // Operacional
        super.createConfig(TipoDocumentoEnum.OPERACIONAL, GERACAO, ATIVO, 2, "documentoHandlerOperacionalCustoIntegrado");
        super.createConfig(TipoDocumentoEnum.OPERACIONAL, CANCELAMENTO, ATIVO, 2, "documentoHandlerOperacionalCustoIntegradoCancelamento");

        // Desclassificacao OP
        super.createConfig(TipoDocumentoEnum.DESCLASSIFICACAO, GERACAO, ATIVO, 2, "documentoHandlerDesclassificacaoOPCustoIntegrado");
        super.createConfig(TipoDocumentoEnum.DESCLASSIFICACAO, CANCELAMENTO, ATIVO, 2, "documentoHandlerDesclassificacaoOPCustoIntegradoCancelamento");

        // Encerramento OP
        super.createConfig(TipoDocumentoEnum.ENCERRAMENTO_OP, GERACAO, ATIVO, 2, "documentoHandlerEncerramentoOPCustoIntegrado");
        super.createConfig(TipoDocumentoEnum.ENCERRAMENTO_OP, CANCELAMENTO, ATIVO, 2, "documentoHandlerEncerramentoOPCustoIntegradoCancelamento");

        // Consumo Mistura
        super.createConfig(TipoDocumentoEnum.CONSUMO_MISTURA, GERACAO, ATIVO, 2, "documentoHandlerConsumoMisturaCustoIntegrado");
        super.createConfig(TipoDocumentoEnum.CONSUMO_MISTURA, CANCELAMENTO, ATIVO, 2, "documentoHandlerConsumoMisturaCustoIntegradoCancelamento");

        // Pesagem Efetivacao custo
        super.createConfig(TipoDocumentoEnum.EFETIVACAO_PESAGEM, GERACAO, ATIVO, 2, "documentoHandlerEfetivacaoPesagemCustoIntegrado");
        super.createConfig(TipoDocumentoEnum.EFETIVACAO_PESAGEM, CANCELAMENTO, ATIVO, 2, "documentoHandlerEfetivacaoPesagemCustoIntegradoCancelamento");

        // EFETIVACAO_PESAGEM gets a second GERACAO and CANCELAMENTO pair at seq 3 besides the seq
        // 2 pair above, so each of its two handler types has two configured names.
        super.createConfig(TipoDocumentoEnum.EFETIVACAO_PESAGEM, GERACAO, ATIVO, 3,"documentoHandlerEfetivacaoPesagemQuebraPeso");
        super.createConfig(TipoDocumentoEnum.EFETIVACAO_PESAGEM, CANCELAMENTO, ATIVO, 3,"documentoHandlerEfetivacaoPesagemQuebraPesoCancelamento");


        // Pesagem SubProduto custo
        super.createConfig(TipoDocumentoEnum.SUB_PRODUTO, GERACAO, ATIVO, 2, "documentoHandlerSubProdutoCustoIntegrado");
        super.createConfig(TipoDocumentoEnum.SUB_PRODUTO, CANCELAMENTO, ATIVO, 2, "documentoHandlerSubProdutoCustoIntegradoCancelamento");

        // Corte custo
        super.createConfig(TipoDocumentoEnum.CORTE, GERACAO, ATIVO, 2, "documentoHandlerCorteCustoIntegrado");
        super.createConfig(TipoDocumentoEnum.CORTE, CANCELAMENTO, ATIVO, 2, "documentoHandlerCorteCustoIntegradoCancelamento");

        // Beneficiamento custo
        super.createConfig(TipoDocumentoEnum.BENEFICIAMENTO_CUSTO, GERACAO, ATIVO, 2, "documentoHandlerBeneficiamentoCustoIntegrado");
        super.createConfig(TipoDocumentoEnum.BENEFICIAMENTO_CUSTO, CANCELAMENTO, ATIVO, 2, "documentoHandlerBeneficiamentoCustoIntegradoCancelamento");

        // Agrupamento de Volume custo
        super.createConfig(TipoDocumentoEnum.AGRUPAMENTO_VOLUME, GERACAO, ATIVO, 2, "documentoHandlerAgrupamentoVolumeCustoIntegrado");
        super.createConfig(TipoDocumentoEnum.AGRUPAMENTO_VOLUME, CANCELAMENTO, ATIVO, 2, "documentoHandlerAgrupamentoVolumeCustoIntegradoCancelamento");
        // INVERSAO appears only for AGRUPAMENTO_VOLUME in this setup, alongside that type's
        // GERACAO and CANCELAMENTO entries at the same seq 2.
        super.createConfig(TipoDocumentoEnum.AGRUPAMENTO_VOLUME, TipoHandlerEnum.INVERSAO, ATIVO, 2, "documentoHandlerAgrupamentoVolumeCustoIntegradoInversao");

        // Desmembramento de Volume custo
        super.createConfig(TipoDocumentoEnum.DESMEMBRAMENTO_VOLUME, GERACAO, ATIVO, 2, "documentoHandlerDesmembradorVolumeCustoIntegrado");


        // Classificacao de Volume custo
        super.createConfig(TipoDocumentoEnum.CLASSIFICACAO_VOLUME, GERACAO, ATIVO, 2, "documentoHandlerClassificacaoVolumeCustoIntegrado");

        // Manutencao de Volume custo
        super.createConfig(TipoDocumentoEnum.MANUTENCAO_VOLUME, GERACAO, ATIVO, 2, "documentoHandlerManutencaoVolumeCustoIntegrado");

        // Nota Cliente custo
        super.createConfig(TipoDocumentoEnum.NOTA_CLIENTE, GERACAO, ATIVO, 2, "documentoHandlerNotaClienteCustoIntegrado");
        super.createConfig(TipoDocumentoEnum.NOTA_CLIENTE, CANCELAMENTO, ATIVO, 2, "documentoHandlerNotaClienteCustoIntegradoCancelamento");
        // NOTA_CLIENTE registers generation, cancellation and maintenance at seq 2, while
        // NOTA_FORNECEDOR below has no MANUTENCAO entry.
        super.createConfig(TipoDocumentoEnum.NOTA_CLIENTE, MANUTENCAO, ATIVO, 2, "documentoHandlerNotaClienteCustoIntegradoManutencao");

        // Nota Fornecedor custo
        super.createConfig(TipoDocumentoEnum.NOTA_FORNECEDOR, GERACAO, ATIVO, 2, "documentoHandlerNotaFornecedorCustoIntegrado");
        super.createConfig(TipoDocumentoEnum.NOTA_FORNECEDOR, CANCELAMENTO, ATIVO, 2, "documentoHandlerNotaFornecedorCustoIntegradoCancelamento");

        // PlanoCarga Estoque
        super.createConfig(PLANO_CARGA_TRANSFER,GERACAO,ATIVO,1,"documentoHandlerPlanoCargaTransferenciaMovimentoEstoque");
        // These seq 1 PLANO_CARGA_TRANSFER entries come after the seq 3 ones at the top of setup;
        // both groups use the same document and handler types but differ in seq and name.
        super.createConfig(PLANO_CARGA_TRANSFER,CANCELAMENTO,ATIVO,1,"documentoHandlerPlanoCargaTransferenciaMovimentoEstoqueCancelamento");

        // PlanoCarga Custo
        super.createConfig(PLANO_CARGA_TRANSFER,GERACAO,ATIVO,2,"documentoHandlerPlanoCargaTransferenciaCustoIntegrado");
        // With this seq 2 pair, PLANO_CARGA_TRANSFER holds entries at seq 1, 2 and 3 for both
        // GERACAO and CANCELAMENTO.
        super.createConfig(PLANO_CARGA_TRANSFER,CANCELAMENTO,ATIVO,2,"documentoHandlerPlanoCargaTransferenciaCustoIntegradoCancelamento");

        //Romaneio
        super.createConfig(ROMANEIO, GERACAO, ATIVO, 2, "documentoHandlerRomaneioCustoIntegrado");
        super.createConfig(ROMANEIO, CANCELAMENTO, ATIVO, 2, "documentoHandlerRomaneioCustoIntegradoCancelamento");

        // Movimentacao de Produto Estoque
        super.createConfig(TipoDocumentoEnum.MOVIMENTACAO_PRODUTO, TipoHandlerEnum.GERACAO, ATIVO, 1, "documentoHandlerMovimentacaoProdutoEstoque");
        // MOVIMENTACAO_PRODUTO has a seq 1 pair and a seq 2 pair, like EXPEDIENTE, but no
        // MANUTENCAO entry.
        super.createConfig(TipoDocumentoEnum.MOVIMENTACAO_PRODUTO, TipoHandlerEnum.CANCELAMENTO, ATIVO, 1, "documentoHandlerMovimentacaoProdutoEstoqueCancelamento");

        // Movimentacao de Produto Custo
        super.createConfig(TipoDocumentoEnum.MOVIMENTACAO_PRODUTO, TipoHandlerEnum.GERACAO, ATIVO, 2, "documentoHandlerMovimentacaoProdutoCustoIntegrado");
        super.createConfig(TipoDocumentoEnum.MOVIMENTACAO_PRODUTO, TipoHandlerEnum.CANCELAMENTO, ATIVO, 2, "documentoHandlerMovimentacaoProdutoCustoIntegradoCancelamento");

        // Lista de Componentes Estoque
        super.createConfig(CONSUMO_LISTA_COMPONENTE, TipoHandlerEnum.GERACAO, ATIVO, 1, "documentoHandlerConsumoListaComponenteCustoIntegrado");
        // CONSUMO_LISTA_COMPONENTE is registered at seq 1 here and at seq 2 just below, each seq
        // with its own generation and cancellation names.
        super.createConfig(CONSUMO_LISTA_COMPONENTE, TipoHandlerEnum.CANCELAMENTO, ATIVO, 1, "documentoHandlerConsumoListaComponenteCustoIntegradoCancelamento");

        //Lista de Componentes Custo
        super.createConfig(CONSUMO_LISTA_COMPONENTE, TipoHandlerEnum.GERACAO, ATIVO, 2, "documentoHandlerConsumoListaEmbalagem");
        // To add a new document handler, append another createConfig call in this method, giving
        // the document type, handler type, status, seq and handler name.
        super.createConfig(CONSUMO_LISTA_COMPONENTE, TipoHandlerEnum.CANCELAMENTO, ATIVO, 2, "documentoHandlerConsumoListaEmbalagemCancelamento");
    }
}

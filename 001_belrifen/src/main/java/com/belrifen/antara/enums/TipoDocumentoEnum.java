/*
 * Maps each kind of business document to a three-letter code, the fully qualified name of the
 * class that holds it, and a message key for its display text. getValue gives the code,
 * getClassePersistente gives the class name, and toString resolves the key through
 * DefaultMessages. Nothing here looks a constant up by its code or loads the named class, so
 * callers do that themselves.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * All 26 codes are distinct, from EXP to CLL, but no code here enforces that, so check by hand
 * when adding a constant.
 */
public enum TipoDocumentoEnum implements EnumDomain {
    EXPEDIENTE ("EXP", "com.belrifen.antara.materiais.comprascouro.domain.Expediente", "EXPEDIENTE"),
    ABERTURA_OP ("ABO", "com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP", "ABERTURA_OP"),
    REQUISICAO ("REQ", "com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque", "REQUISICAO_ESTOQUE"),
    OPERACIONAL ("OPE", "com.belrifen.antara.industrial.controleproducao.domain.Informe", "OPERACIONAL"),
    DESCLASSIFICACAO ("DES", "com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP", "DESCLASSIFICACAO"),
    ENCERRAMENTO_OP ("ENC", "com.belrifen.antara.materiais.estoque.domain.EncerramentoOP", "ENCERRAMENTO_OP"),
    CONSUMO_MISTURA ("CMI", "com.belrifen.antara.industrial.consumo.domain.ConsumoMistura", "CONSUMO_MISTURA"),
    EFETIVACAO_PESAGEM ("EPE", "com.belrifen.antara.industrial.consumo.domain.Pesagem", "EFETIVACAO_PESAGEM"),
    SUB_PRODUTO ("SUB", "com.belrifen.antara.industrial.ordemproducao.domain.SubProduto", "SUB_PRODUTO"),
    CORTE ("COR", "com.belrifen.antara.industrial.ordemproducao.domain.Corte", "CORTE"),
    BENEFICIAMENTO_CUSTO ("BEC", "com.belrifen.antara.custo.dto.BeneficiamentoCustoIntegrado", "BENEFICIAMENTO"),
    AGRUPAMENTO_VOLUME ("AGV", "com.belrifen.antara.classificacao.domain.AgrupadorVolume", "AGRUPAMENTO_VOLUME"),
    DESMEMBRAMENTO_VOLUME ("DEV", "com.belrifen.antara.classificacao.domain.DesmembradorVolume", "DESMEMBRAMENTO_VOLUME"),
    CLASSIFICACAO_VOLUME ("CLV", "com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume", "CLASSIFICACAO_VOLUME"),
    MANUTENCAO_VOLUME ("MAV", "com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolumeBatch", "MANUTENCAO_VOLUME"),
    NOTA_CLIENTE ("NCL", "com.belrifen.antara.venda.faturamento.domain.NotaCliente", "NOTA_CLIENTE"),
    NOTA_FORNECEDOR ("NFO", "com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor", "NOTA_FORNECEDOR"),
    PLANO_CARGA_TRANSFER ("PCT", "com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaTransferencia", "PLANO_CARGA_TRANSFERENCIA"),
    ROMANEIO ("ROM", "com.belrifen.antara.venda.romaneio.domain.Romaneio", "ROMANEIO"),
    ENVIO_BENEFICIADOR ("EBE",
        "com.belrifen.antara.venda.beneficiamento.domain.EnvioBeneficiador",
        "ENVIO_BENEFICIADOR"
    ),
    LISTA_SEPARACAO_TRANSFERENCIA (
        "LST",
        "com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransferencia",
        "LISTA_SEPARACAO_TRANSFERENCIA"
    ),
    CLASSIFICACAO_ORDEM_PRODUCAO (
        "COP",
        "com.belrifen.antara.industrial.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao",
        "CLASSIFICACAO_ORDEM_PRODUCAO"
    ),
    MISTURA_FORMULA(
        "MFO",
        "com.belrifen.antara.industrial.consumo.domain.MisturaFormula",
        "MISTURA_FORMULA"
    ),
    MOVIMENTACAO_PRODUTO(
        "MOP",
        "com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto",
        "MOVIMENTACAO_PRODUTO"
    ),
    INSPECAO_QUALIDADE_QUIMICO(
        "IQQ",
        "com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeQuimico",
        "INSPECAO_QUALIDADE_QUIMICO"),
    CONSUMO_LISTA_COMPONENTE(
        "CLL",
        "com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponente",
        "CONSUMO_LISTA_DE_COMPONENTE"
    );

    /**
     * Three-letter code returned by getValue, e.g. "CLL" for CONSUMO_LISTA_COMPONENTE.
     */
    private String value;
    /**
     * Class name kept as plain text; a renamed or moved class is not detected here.
     */
    private String classePersistente;
    /**
     * The key does not always match the constant name: BENEFICIAMENTO_CUSTO uses "BENEFICIAMENTO",
     * REQUISICAO uses "REQUISICAO_ESTOQUE" and CONSUMO_LISTA_COMPONENTE uses
     * "CONSUMO_LISTA_DE_COMPONENTE". Do not build the key from name().
     */
    private String meaningKey;

    TipoDocumentoEnum(String value, String classePersistente, String meaningKey) {
        this.value = value;
        this.classePersistente = classePersistente;
        this.meaningKey = meaningKey;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String getClassePersistente() {
        return classePersistente;
    }

    @Override
    public String toString() {
        // Looks the key up on every call, so the text follows DefaultMessages rather than being
        // fixed when the enum loads.
        return DefaultMessages.get(this.meaningKey);
    }
}

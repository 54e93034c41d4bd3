/*
 * Builds the column query object for a given ColumnType of a management report, passing each query
 * the collaborators its constructor asks for. Collaborators are injected into the fields through
 * @Resource, and createColumnQuery hands the same instances to every query it creates. Every call
 * returns a new query object, and the factory keeps nothing about what it has returned. A type
 * that has no case in the switch ends in an ApplicationException rather than a null result.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.enums.InCrCrExInExEnum;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.industrial.controleproducao.bo.CalculoProdutividadeService;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.report.ProdutividadeMaquinaReportDAO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.query.service.SessionQueryDateHelperService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class ColumnQueryFactory {

    /**
     * Data access manager passed to most of the queries built here. The percentage-per-machine
     * efficiency query and the formula query do not receive it.
     */
    @Resource
    private DaoManager dao;

    /**
     * Conversion service whose existsConversao and converteValores calls are used by
     * ColumnQueryUtil. It goes to every query whose constructor takes it.
     */
    @Resource
    private FatorConversaoBO fatorConversaoBO;

    @Resource
    private ParametroInformeBO parametroInformeBO;

    @Resource
    private FeriadoBO feriadoBO;

    /**
     * Protected rather than private. It is not passed to a constructor: FORMULA receives it
     * through a setter after construction.
     */
    @Resource
    protected PredefinedValuesParser predefinedValuesParser;

    @Resource
    private SessionQueryDateHelperService sessionQueryDateHelperService;

    /**
     * Given only to the efficiency and productivity per-machine queries.
     */
    @Resource
    private ProdutividadeMaquinaReportDAO produtividadeMaquinaReportDAO;

    /**
     * Given only to PercentualProdutividadePorMaquinaColumnQuery, together with the report DAO and
     * the other collaborators.
     */
    @Resource
    private CalculoProdutividadeService calculoProdutividadeService;
    /**
     * Used only by the two SALDO_ESTOQUE cases.
     */
    @Resource
    private LocalizacaoEstoqueBO localizacaoEstoqueBO;

    /**
     * Maps the column type to a new query, handing over the injected references as they stand at
     * this moment. A null type throws NullPointerException from the enum switch before any case
     * runs. A constant with no case falls out of the switch and reaches the exception below, so a
     * new ColumnType needs its own case here.
     */
    public ColumnQuery createColumnQuery(final ColumnType type) {
        switch (type) {
            case EXPEDIENTE_QT_PRINCIPAL:
                return new ExpedienteQtPrincipalColumnQuery(dao, fatorConversaoBO);
            case QT_GERENCIAL_EXPEDIENTE:
                return new ExpedienteQtGerencialColumnQuery(dao, fatorConversaoBO);
            case PLANO_CARGA_PESO_ESCORRIDO:
                return new PlanoCargaPesoEscorridoColumnQuery(dao);
            case QT_PRINCIPAL_ABERTURA_OP_MP:
                return new QtdePrincipalAberturaOPColumnQuery(dao, fatorConversaoBO);
            case QT_GERENCIAL_ABERTURA_OP_MP:
                return new QtdeGerencialAberturaOPColumnQuery(dao, fatorConversaoBO);
            case QT_PRINCIPAL_ENCERRAMENTO_OP:
                return new QtdePrincipalEncerramentoOPColumnQuery(dao, fatorConversaoBO);
            case QT_GERENCIAL_ENCERRAMENTO_OP:
                return new QtdeGerencialEncerramentoOPColumnQuery(dao, fatorConversaoBO);
            case RENDIMENTO_SF_KG:
                return new RendimentoSFColumnQuery(dao, feriadoBO, fatorConversaoBO);
            case RENDIMENTO_SF_KG_PE:
                return new RendimentoSFPEColumnQuery(dao, feriadoBO, fatorConversaoBO);
            case PESO_REAL_ENTRADA:
                return new PesoRealOrdemProducaoColumnQuery(dao);
            case QT_PRINCIPAL_PACKING_LIST:
                return new QtdePrincipalPackingListColumnQuery(dao);
            case QT_GERENCIAL_PACKING_LIST:
                return new QtdeGerencialPackingListColumnQuery(dao);
            case RENDIMENTO_MEDIO_SEMI:
                return new QtdePrincipalPackingListColumnQuery(dao);
            case PLANO_CARGA_QT_PRINCIPAL:
                return new PlanoCargaQtPrincipalColumnQuery(dao);
            case CARREGAMENTO_QT_PRINCIPAL_DT_AJUSTADA:
                return new QtdePrincipalCarregamentoRomaneioDtAjustadaColumnQuery(dao, fatorConversaoBO);
            case CARREGAMENTO_QT_GERENCIAL_DT_AJUSTADA:
                return new QtdeGerencialCarregamentoRomaneioDtAjustadaColumnQuery(dao, fatorConversaoBO);
            case INFORME_ABERTO_QT_PRINCIPAL_DT_AJUSTADA:
                return new InformeAbertoQtPrincipalDtAjustadaColumnQuery(dao, fatorConversaoBO, parametroInformeBO, feriadoBO);
            case INFORME_ABERTO_QT_GERENCIAL_DT_AJUSTADA:
                return new InformeAbertoQtGerencialDtAjustadaColumnQuery(dao, fatorConversaoBO, parametroInformeBO, feriadoBO);
            case INFORME_ABERTO_KG_OP_DT_AJUSTADA:
                return new InformeAbertoKgOPDtAjustadaColumnQuery(dao, parametroInformeBO, feriadoBO);
            case INFORME_QT_PRINCIPAL_DT_AJUSTADA:
                return new InformeQtPrincipalDtAjustadaColumnQuery(dao, fatorConversaoBO, parametroInformeBO, feriadoBO);
            case INFORME_QT_GERENCIAL_DT_AJUSTADA:
                return new InformeQtGerencialDtAjustadaColumnQuery(dao, fatorConversaoBO, parametroInformeBO, feriadoBO);
            case INFORME_KG_OP_DT_AJUSTADA:
                return new InformeKgOPDtAjustadaColumnQuery(dao, parametroInformeBO, feriadoBO);
            case QT_PRINCIPAL_ENCERRAMENTO_OP_DT_AJUSTADA:
                return new QtdePrincipalEncerramentoOPDtAjustadaColumnQuery(dao, feriadoBO, fatorConversaoBO);
            case QT_GERENCIAL_ENCERRAMENTO_OP_DT_AJUSTADA:
                return new QtdeGerencialEncerramentoOPDtAjustadaColumnQuery(dao, feriadoBO, fatorConversaoBO);
            case QT_PRINCIPAL_MEDICAO_PACOTE:
                return new QtdePrincipalMedicaoPacoteColumnQuery(dao, parametroInformeBO, feriadoBO);
            case QT_GERENCIAL_MEDICAO_PACOTE:
                return new QtdeGerencialMedicaoPacoteColumnQuery(dao, parametroInformeBO, feriadoBO);
            case PLANO_CARGA_PESO_BRUTO:
                return new PlanoCargaPesoBrutoColumnQuery(dao);
            case PEDIDOS_CADASTRADOS:
                return new PedidosCadastradosColumnQuery(dao, fatorConversaoBO);
            case INFORME_QT_PRINCIPAL:
                return new InformeQtdePrincipalColumnQuery(dao, fatorConversaoBO);
            case INFORME_QT_GERENCIAL:
                return new InformeQtdeGerencialColumnQuery(dao, fatorConversaoBO);
            case ESTOQUE_EM_PROCESSO_POR_OPERACOES:
                return new EstoqueEmProcessoOperacoesColumnQuery(dao, fatorConversaoBO, sessionQueryDateHelperService);
            case ESTOQUE_EM_PROCESSO_POR_MAQUINAS:
                return new EstoqueEmProcessoMaquinasColumnQuery(dao, fatorConversaoBO, sessionQueryDateHelperService);
            case LEAD_TIME_PROGRAMACAO:
                return new LeadTimeProgramacaoColumnQuery(dao);
            case QT_PRINCIPAL_SUBPRODUTO:
                return new QtdePrincipalSubProdutoColumnQuery(dao, fatorConversaoBO);
            case QT_GERENCIAL_SUBPRODUTO:
                return new QtdeGerencialSubProdutoColumnQuery(dao, fatorConversaoBO);
            case CLASSIFICACAO_PELES_QT_PRINCIPAL:
                return new ClassificacaoPelesQtdePrincipalColumnQuery(dao,fatorConversaoBO);
            case CLASSIFICACAO_PELES_QT_GERENCIAL:
                return new ClassificacaoPelesQtdeGerencialColumnQuery(dao,fatorConversaoBO);
            case QT_DESCLASSIFICADOS_UN_PRINCIPAL:
                return new QtdeDesclassificadosUnPrincipalColumnQuery(dao,fatorConversaoBO);
            case QT_DESCLASSIFICADOS_UN_GERENCIAL:
                return new QtdeDesclassificacaoUnGerencialComumnQuery(dao,fatorConversaoBO);
            case FORMULA:
                // Formula queries are the one case built with a no-arg constructor and configured
                // afterwards, so the caller receives a query that already has its parser.
                FormulaColumnQuery formulaColumnQuery = new FormulaColumnQuery();
                formulaColumnQuery.setPredefinedValuesParser(predefinedValuesParser);
                return formulaColumnQuery;

            case QT_PRINCIPAL_ABERTURA_OP_PROD_ELAB:
                return new QtdePrincipalAberturaOPProdutoEmElaboracaoColumnQuery(dao);
            case QT_GERENCIAL_ABERTURA_OP_PROD_ELAB:
                return new QtdeGerencialAberturaOPProdutoEmElaboracaoColumnQuery(dao);
            case INFORME_PRODUCAO_X_MAQUINA_QT_PRINCIPAL:
                return new InformeProducaoMaquinaQtPrincipalColumnQuery(dao, parametroInformeBO);
            case INFORME_PRODUCAO_X_MAQUINA_QT_GERENCIAL:
                return new InformeProducaoMaquinaQtGerencialColumnQuery(dao, parametroInformeBO);
            case PERCENTUAL_EFIFICENCIA_POR_MAQUINA:
                return new PercentualEficienciaPorMaquinaColumnQuery(produtividadeMaquinaReportDAO, parametroInformeBO);
            case PERCENTUAL_PRODUTIVIDADE_POR_MAQUINA:
                return new PercentualProdutividadePorMaquinaColumnQuery(produtividadeMaquinaReportDAO, parametroInformeBO, fatorConversaoBO, calculoProdutividadeService, dao);
            case MINUTOS_DE_PARADA:
                return new MinutosParadaColumnQuery(dao, parametroInformeBO);
            case SALDO_ESTOQUE_QT_PRINCIPAL:
                return new SaldoEstoqueQtPrincipalColumnQuery(dao,localizacaoEstoqueBO,fatorConversaoBO);
            case SALDO_ESTOQUE_QT_GERENCIAL:
                return new SaldoEstoqueQtGerencialColumnQuery(dao,localizacaoEstoqueBO,fatorConversaoBO);
            case MINUTOS_DISPONIVEIS_PONTO_PROGRAMACAO:
                return new MinutosDisponiveisPontoProgramacaoColumnQuery(dao);
            // The three RENDIMENTO_INDICADOR_QUEBRA_METRAGEM types share one class and differ only
            // in the InCrCrExInExEnum constant given to it.
            case RENDIMENTO_INDICADOR_QUEBRA_METRAGEM_IN_CR:
                return new RendimentoIndicadorQuebraMetragemColumnQuery(dao,InCrCrExInExEnum.IN_CR);
            case RENDIMENTO_INDICADOR_QUEBRA_METRAGEM_CR_EX:
                return new RendimentoIndicadorQuebraMetragemColumnQuery(dao,InCrCrExInExEnum.CR_EX);
            case RENDIMENTO_INDICADOR_QUEBRA_METRAGEM_IN_EX:
                return new RendimentoIndicadorQuebraMetragemColumnQuery(dao,InCrCrExInExEnum.IN_EX);
            case SALDO_GERENCIAL_OP:
                return new SaldoGerencialOPColumnQuery(dao,fatorConversaoBO);
            case RECORTE_VALORES_INICIAIS:
                return new RecorteValoresIniciaisColumnQuery(dao);
            case RECORTE_VALORES_INTERMEDIARIOS:
                return new RecorteValoresIntermediariosColumnQuery(dao);
            case RECORTE_VALORES_FINAIS:
                return new RecorteValoresFinaisColumnQuery(dao);
            // The two flow-minute types share one class: the boolean argument is false here and
            // true for the RETRABALHO type below.
            case MINUTOS_FLUXO_OPERACIONAL_NAO_RETRABALHO:
                return new MinutosFluxoOperacionalColumQuery(dao,parametroInformeBO,false);
            case MINUTOS_FLUXO_OPERACIONAL_RETRABALHO:
                return new MinutosFluxoOperacionalColumQuery(dao,parametroInformeBO,true);
        }
        // Reached only when no case matched, because every case returns.
        throw new ApplicationException("Column type not expected.");
    }

    /**
     * Replaces the injected data access manager. Only queries created after this call get the new
     * reference, because each query receives the reference when it is constructed.
     */
    public void setDao(DaoManager dao) {
        this.dao = dao;
    }

}

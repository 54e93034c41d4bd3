/*
 * Registry of schedulable jobs: each constant binds a class implementing RunnableTask to a display
 * label built from message keys and literal text. A constant's code, from getValue, is its task
 * class's fully qualified name, and value maps such a name back to the constant, so codes follow
 * the class's package and name. getTaskClass hands over the class itself for running, and toString
 * produces the label for display. Every constant names a different class, which keeps the
 * name-to-constant lookup one-to-one.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.classificacao.service.ClassificacaoDiariaMailTask;
import com.belrifen.antara.custo.report.service.ConsultaCustoOPMailTask;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.fiscal.nota.mdfe.schedule.job.MDFeReaderTask;
import com.belrifen.antara.fiscal.nota.nfe.CceReaderTask;
import com.belrifen.antara.fiscal.nota.nfe.schedule.job.NFeReaderTask;
import com.belrifen.antara.ged.job.EmailDocumentoGedValidadePertoExpirarTask;
import com.belrifen.antara.geral.integracao.sped.schedule.job.SpedIntegrationTask;
import com.belrifen.antara.geral.schedule.job.AtualizadorIndexadorEmpresaTask;
import com.belrifen.antara.industrial.medicao.schedule.job.MedicaoPacoteDiariaMailTask;
import com.belrifen.antara.industrial.ordemproducao.schedule.job.ClassificacaoPeleWetBlueMailTask;
import com.belrifen.antara.industrial.ordemproducao.schedule.job.MailDesclassficacaoCouroTask;
import com.belrifen.antara.industrial.ordemproducao.schedule.job.QuebraMetragemMailTask;
import com.belrifen.antara.industrial.ordemproducao.schedule.job.RendimentoQuiloMetroQuadradoTask;
import com.belrifen.antara.industrial.ordemproducao.schedule.job.TempoExecucaoProducaoMailTask;
import com.belrifen.antara.materiais.comprascouro.services.EscalaAbateDiariaTask;
import com.belrifen.antara.materiais.estoque.schedule.job.ExportadorSaldoEstoqueTask;
import com.belrifen.antara.venda.faturamento.schedule.job.MailConferenciaPedidoCompraCouroTask;
import com.belrifen.antara.venda.faturamento.schedule.job.MailCustoPesagemPorArtigoTask;
import com.belrifen.antara.venda.faturamento.schedule.job.MailEscalaAbateTask;
import com.belrifen.antara.venda.faturamento.schedule.job.MailEstoqueMateriaPrimaSemValorizacaoTask;
import com.belrifen.antara.venda.faturamento.schedule.job.MailFaturamentoSemanalTask;
import com.belrifen.antara.venda.faturamento.schedule.job.MailListagemRomaneioTask;
import com.belrifen.antara.venda.faturamento.schedule.job.MailManagementReportTask;
import com.belrifen.antara.venda.faturamento.schedule.job.MailPedidoPorClienteTask;
import com.belrifen.antara.venda.faturamento.schedule.job.MailProdutividadeEficienciaMaquinaTask;
import com.belrifen.antara.venda.faturamento.schedule.job.MailResumoExpedientePeleEntradaTask;
import com.belrifen.antara.venda.faturamento.schedule.job.MailRomaneioTask;
import com.belrifen.domain.EnumDomain;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.script.StoredScriptTask;

public enum AutomationTasks implements EnumDomain {
    /**
     * Labels share one pattern: concatI18n receives keys in the same form as those given to
     * DefaultMessages.get elsewhere, and concat appends literal separators such as " - ". This
     * label therefore reads as the RELATORIO text, a dash, then the FATURAMENTO_SEMANAL text.
     */
    RELATORIO_FATURAMENTO_SEMANAL(MailFaturamentoSemanalTask.class,
            I18nMessage.create().concatI18n("RELATORIO").concat(" - ").concatI18n("FATURAMENTO_SEMANAL")),
    RELATORIO_PEDIDO_POR_CLIENTE(MailPedidoPorClienteTask.class,
            I18nMessage.create().concatI18n("RELATORIO").concat(" - ").concatI18n("PEDIDO_POR_CLIENTE")),
    EMAIL_CLASSIFICACAO_DIARIA(ClassificacaoDiariaMailTask.class,
            I18nMessage.create().concatI18n("EMAIL").concat(" - ").concatI18n("CLASSIFICACAO_DIARIA")),
    /**
     * The document type is appended as literal text, so "NF-e" does not vary with messages; the
     * Sped and CCe entries below join with a space rather than a dash.
     */
    INTEGRACAO_NFE(NFeReaderTask.class, I18nMessage.create().concatI18n("INTEGRACAO").concat(" - NF-e")),
    INTEGRACAO_SPED(SpedIntegrationTask.class, I18nMessage.create().concatI18n("INTEGRACAO").concat(" Sped")),
    INTEGRACAO_CCE(CceReaderTask.class, I18nMessage.create().concatI18n("INTEGRACAO").concat(" CCe")),

    RELATORIO_CUSTO_PESAGEM_POR_ARTIGO(MailCustoPesagemPorArtigoTask.class,
            I18nMessage.create().concatI18n("RELATORIO").concat(" - ").concatI18n("CUSTO_PESAGEM_POR_ARTIGO")),

    /**
     * This listing runs MailListagemRomaneioTask, while RELATORIO_CARREGAMENTO_ROMANEIO further
     * down runs a different class, MailRomaneioTask.
     */
    RELATORIO_ROMANEIO(MailListagemRomaneioTask.class, I18nMessage.create().concatI18n("RELATORIO").concat(" - ").concatI18n("ROMANEIO")),

    RELATORIO_RESUMO_COMPRA_EXPEDIENTE_PELES_ENTRADA(MailResumoExpedientePeleEntradaTask.class,
            I18nMessage.create().concatI18n("RELATORIO").concat(" - ").concatI18n("RESUMO_COMPRA_EXPEDIENTE_PELES_ENTRADA")),
    /**
     * Chains four keys, each separated by a literal " - ", into one label.
     */
    RELATORIO_ESTOQUE_MATERIA_PRIMA_SEM_VALORIZACAO_ESTOQUE(
            MailEstoqueMateriaPrimaSemValorizacaoTask.class,
            I18nMessage.create().concatI18n("RELATORIO").concat(" - ").concatI18n("ESTOQUE_MATERIA_PRIMA").concat(" - ").concatI18n("SEM").concat(" - ").concatI18n("VALORIZACAO_ESTOQUE")),

    RELATORIO_PEDIDOS_PENDENTES_POR_PEDIDO_COMPRA_COURO(MailConferenciaPedidoCompraCouroTask.class,
            I18nMessage.create().concatI18n("RELATORIO").concat(" - ").concatI18n("PEDIDOS_PENDENTES_POR_PEDIDO").concat(": ").concatI18n("PEDIDO_COMPRA_COURO")),
    RELATORIO_ESCALA_ABATE(MailEscalaAbateTask.class, I18nMessage.create().concatI18n("RELATORIO").concat(" - ").concatI18n("ESCALA_ABATE")),
    RELATORIO_CARREGAMENTO_ROMANEIO(MailRomaneioTask.class,
            I18nMessage.create().concatI18n("RELATORIO").concat(" - ").concatI18n("CARREGAMENTO").concat(" (").concatI18n("ROMANEIO").concat(")")),
    RELATORIO_PRODUTIVIDADE_EFICIENCIA_MAQUINA(MailProdutividadeEficienciaMaquinaTask.class,
            I18nMessage.create().concatI18n("RELATORIO").concat(" - ").concatI18n("EFICIENCIA").concat(" ").concatI18n("PRODUTIVIDADE").concat(" ").concatI18n("MAQUINA")),
    RELATORIO_INFORME_PRODUCAO_DIARIO(MailManagementReportTask.class,
            I18nMessage.create().concatI18n("RELATORIO").concat(" - ").concatI18n("INFORME_PRODUCAO").concat(" ").concatI18n("DIARIO")),

    ATUALIZADOR_PARAMETRO_INDEXADOR(AtualizadorIndexadorEmpresaTask.class,
                            I18nMessage.create().concatI18n("ATUALIZADOR_PARAMETRO_INDEXADOR")),

    /**
     * The only label built purely from literal text, with no concatI18n key.
     */
    RODAR_SCRIPT(StoredScriptTask.class, I18nMessage.create().concat("Script")),

    /**
     * Runs EscalaAbateDiariaTask, a class separate from the MailEscalaAbateTask behind
     * RELATORIO_ESCALA_ABATE.
     */
    RELATORIO_ESCALA_ABATE_DIARIO(EscalaAbateDiariaTask.class, I18nMessage.create().concatI18n("RELATORIO").concat(" - ").concatI18n("ESCALA_ABATE").concat(" ").concatI18n("DIARIO")),

    RELATORIO_DESCLASSIFICACAO_COURO(MailDesclassficacaoCouroTask.class,
            I18nMessage.create().concatI18n("RELATORIO").concat(" - ").concatI18n("DESCLASSIFICACAO_COURO")),
    RELATORIO_QUEBRA_METRAGEM(QuebraMetragemMailTask.class,
            I18nMessage.create().concatI18n("RELATORIO").concat(" - ").concatI18n("QUEBRA_METRAGEM")),
    RELATORIO_DE_CUSTO_POR_ORDEM_PRODUCAO(
            ConsultaCustoOPMailTask.class,
            I18nMessage.create().concatI18n("RELATORIO_DE_CUSTO_POR_ORDEM_PRODUCAO")),
    RELATORIO_DE_TEMPO_EXECUCAO_PRODUCAO(
            TempoExecucaoProducaoMailTask.class,
            I18nMessage.create().concatI18n("RELATORIO").concat(" - ").concatI18n("TEMPO_EXECUCAO_PRODUCAO")),
    RELATORIO_MEDICAO_PACOTE_DIARIA(
            MedicaoPacoteDiariaMailTask.class,
            I18nMessage.create().concatI18n("RELATORIO").concat(" - ").concatI18n("MEDICAO_PACOTE_DIARIA")),
    RELATORIO_RENDIMENTO_KG_AREA(
            RendimentoQuiloMetroQuadradoTask.class,
            I18nMessage.create().concatI18n("RELATORIO").concat(" - ").concatI18n("RENDIMENTO_KG_AREA")),
    RELATORIO_CLASSIFICACAO_PELE_WET_BLUE(
            ClassificacaoPeleWetBlueMailTask.class,
            I18nMessage.create().concatI18n("RELATORIO").concat(" - ").concatI18n("CLASSIFICACAO_PELE_WET_BLUE")
    ),
    EMAIL_DOCUMENTOS_GED_A_EXPIRAR_VALIDADE(
            EmailDocumentoGedValidadePertoExpirarTask.class,
            I18nMessage.create().concatI18n("EMAIL_DOCUMENTOS_GED_A_EXPIRAR_VALIDADE")
    ),
    EXPORTADOR_SALDO_ESTOQUE(ExportadorSaldoEstoqueTask.class, I18nMessage.create().concatI18n("INTEGRACAO").concat(" - ").concatI18n("EXPORTADOR_SALDO_ESTOQUE")),
    /**
     * Declaration order is the order values() returns, which is the order value() scans.
     */
    INTEGRACAO_MDFE(MDFeReaderTask.class, I18nMessage.create().concatI18n("INTEGRACAO").concat(" - MDF-e"));

    /**
     * The bounded wildcard limits registered classes to RunnableTask subtypes at compile time.
     */
    private Class<? extends RunnableTask> value;
    /**
     * Built once per constant at class initialisation; every toString call reads this same
     * instance.
     */
    private Message meaning;

    AutomationTasks(Class<? extends RunnableTask> value, Message meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
         // For INTEGRACAO_NFE this yields
         // "com.belrifen.antara.fiscal.nota.nfe.schedule.job.NFeReaderTask". Moving or renaming a
         // task class changes its code, so codes obtained under the old name no longer resolve
         // through value().
         return value.getName();
    }

    public Class<RunnableTask> getTaskClass() {
        // Unchecked cast from the bounded wildcard; the constructor's parameter type already
        // restricts value to RunnableTask subclasses.
        return (Class<RunnableTask>) value;
    }

    @Override
    public String toString() {
        return meaning.end().getResult();
    }

    public static AutomationTasks value(String value) {
        // Linear scan comparing class names. A null or unknown name returns null, because equals
        // is called on the constant's name rather than on the argument. If two constants ever
        // shared a class, only the earlier one could be found.
        for (AutomationTasks task : values()) {
            if (task.getValue().equals(value)) {
                return task;
            }
        }
        return null;
    }
}

/*
 * Builds single-line log messages for the volume classification flow and writes them through the
 * log4j logger named "selection", putting the current user's name before each message. The public
 * append methods all go through createDefaultLine, which marks the line with classification,
 * session and volume ids. They then go through info or error, which drop the message when that
 * logger does not exist. The logger, the balance DAO and an optional user-name override are static
 * fields, shared by all callers and filled lazily on first use. appendInfoSessaoDetalhada also
 * queries current batch balances to produce a multi-line dump of one session.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.domain.ClassificacaoVolume;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.system.Request;
import com.belrifen.system.XMLBusinessFactory;

import java.util.HashSet;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.joda.time.LocalDate;

public class ClassificacaoVolumeLog {

    /**
     * Stays null while no "selection" logger is configured, so getLogger calls LogManager.exists
     * again on every use until one appears.
     */
    protected static Logger logger;

    protected static SaldoProdutoDAO saldoProdutoDAO;

    /**
     * When non-null, used in place of the request context's user name in the usu: prefix.
     */
    protected static String userName;

    public static Logger getLogger() {
        if (logger == null) {
            // LogManager.exists returns null instead of creating a logger, so nothing is written
            // until the "selection" logger is defined in the log4j configuration.
            logger = LogManager.exists("selection");
        }
        return logger;
    }

    private static String getCurrentUserName() {
        if (userName != null) return userName;
        // Reads the user of the current request context on every call; the result is not cached.
        return Request.getCurrentContext().getUsername();
    }

    private static SaldoProdutoDAO getSaldoProdutoDAO() {
        if (saldoProdutoDAO == null) {
            // Looked up by bean name from the XML factory on first use and kept for all later
            // calls.
            saldoProdutoDAO = (SaldoProdutoDAO) XMLBusinessFactory.create("saldoProdutoDAOImpl");
        }
        return saldoProdutoDAO;
    }

    public static String appendInfoInicial(SessaoClassificacaoVolume sessao, String message) {
        // A null session also gives a null classification, so the line shows "-" for all three
        // ids.
        return appendInfoInicial(sessao!=null?sessao.getClassificacaoVolume():null,sessao,message);
    }


    public static String appendInfoInicial(ClassificacaoVolume classificacao, SessaoClassificacaoVolume sessao, String message) {
        // Marks the line with <inicio>; the Final variants use <fim> and the plain variants use no
        // tag.
        StringBuilder line = createDefaultLine(classificacao,sessao,"inicio",message);
        info(line);
        return line.toString();
    }

    public static String appendInfo(SessaoClassificacaoVolume sessao, String message) {
        return appendInfo(sessao!=null?sessao.getClassificacaoVolume():null,sessao,message);
    }

    public static String appendInfo(ClassificacaoVolume classificacao, SessaoClassificacaoVolume sessao, String message) {
        StringBuilder line = createDefaultLine(classificacao,sessao,null,message);
        info(line);
        return line.toString();
    }

    public static String appendInfoFinal(SessaoClassificacaoVolume sessao, String message) {
        return appendInfoFinal(sessao!=null?sessao.getClassificacaoVolume():null,sessao,message);
    }

    public static String appendInfoFinal(ClassificacaoVolume classificacao, SessaoClassificacaoVolume sessao, String message) {
        StringBuilder line = createDefaultLine(classificacao,sessao,"fim",message);
        info(line);
        return line.toString();
    }

    /**
     * Same line format as appendInfo but written at error level; like the info variants it returns
     * the line without the usu: prefix.
     */
    public static String appendError(ClassificacaoVolume classificacao, SessaoClassificacaoVolume sessao, String message) {
        StringBuilder line = createDefaultLine(classificacao,sessao,null,message);
        error(line);
        return line.toString();
    }

    private static StringBuilder createDefaultLine(ClassificacaoVolume classificacao,
                                                   SessaoClassificacaoVolume sessao,
                                                   String tag,
                                                   String message) {
        StringBuilder line = new StringBuilder();
        // A missing object prints "-" so all three fields always appear: classification 12, no
        // session, tag "inicio" and message "ok" give " cla:12 ses:- vol:- <inicio> ok".
        line.append(" cla:").append(classificacao != null ? classificacao.getIdClassificacaoVolume() : "-");
        line.append(" ses:").append(sessao != null ? sessao.getIdSessaoClassificacaoVolume() : "-");
        // The volume id comes from the session's volume under classification, so it is "-" both
        // for a null session and for a session with no volume.
        line.append(" vol:").append(sessao != null && sessao.getVolumeEmClassificacao() != null ? sessao.getVolumeEmClassificacao().getIdVolume() : "-");
        if  (tag != null) {
            line.append(" <").append(tag).append("> ");
        } else {
            line.append(" ");
        }
        line.append(message);
        return line;
    }

    private static void info(StringBuilder line) {
        info(line.toString());
    }

    private static void error(StringBuilder line) {
        if (getLogger() != null) {
            getLogger().error("usu: "+ getCurrentUserName()  + " " + line.toString());
        }
    }

    public static void info(String message) {
        if (getLogger() != null) {
            // The final text is "usu: " + user + " " + message, and default lines already start
            // with a space, so two spaces follow the user name.
            getLogger().info("usu: "+ getCurrentUserName()  + " " + message);
        }
    }

    public static void appendInfoSessaoDetalhada(SessaoClassificacaoVolume sessao) {
        // The whole dump, balance query included, is skipped unless info level is enabled. Here
        // the session, its classification and that classification's model must be non-null, or a
        // NullPointerException is thrown.
        if (getLogger() != null && getLogger().isInfoEnabled()) {
            StringBuilder log = new StringBuilder();
            log.append("\n * * *   Dados Detalhados da Sessao   * * * ");
            log.append("\nID Sessao: ").append(sessao.getIdSessaoClassificacaoVolume());
            log.append("\nID Classificacao: ").append(sessao.getClassificacaoVolume().getIdClassificacaoVolume());
            log.append("\nID Modelo Classificacao: ").append(sessao.getClassificacaoVolume().getModeloClassificacao().getIdModeloClassificacao());
            Volume volume = sessao.getVolumeEmClassificacao();
            // Pele and balance sections are added only when a volume is under classification;
            // otherwise only the header ids are logged.
            if (volume != null) {
                log.append("\nID Volume em classificacao: ").append(volume.getIdVolume());
                appendInfoVolumesPeles(log, volume);
                appendInfoSaldoVolume(log, sessao);
            }
            log.append("\n * * * Fim Dados Detalhados da Sessao * * * ");
            info(log);
        }
    }

    private static void appendInfoVolumesPeles(StringBuilder log, Volume volume) {
        // Only the peles returned by getPelesNaoReclassificadas are listed, and an empty list adds
        // no section.
        List<VolumePele> peles = volume.getPelesNaoReclassificadas();
        if (CollectionsUtil.isNotEmpty(peles)) {
            log.append("\n-------------------------");
            log.append("\nDados das peles do volume: ");
            log.append("\nQt Total de Peles: ").append(peles.size());
            for (VolumePele volumePele : peles) {
                log.append("\nid volume pele: ").append(volumePele.getIdVolumePele());
                log.append(" sq: ").append(volumePele.getSequencia());
                log.append(" situacao: ").append(volumePele.getSituacao());
                log.append(" area: ").append(volumePele.getQtArea());
                // The batch id is added only when the pele has a batch, so other lines end at the
                // area.
                if (volumePele.getVolumeBatch() != null) {
                    log.append(" id batch: ").append(volumePele.getVolumeBatch().getIdBatch());
                }
            }
        }
    }

    private static void appendInfoSaldoVolume(StringBuilder log, SessaoClassificacaoVolume sessao) {
        try {
            ConsultaSaldoVolumeFilter filter = new ConsultaSaldoVolumeFilter();
            Volume volume = sessao.getVolumeEmClassificacao();
            Empresa empresa = volume.getEmpresa();
            filter.setVolume(volume);
            filter.setEmpresa(empresa);
            // The query is limited to the volume and its company, with an empty batch-id set and
            // today's date as the balance date.
            filter.setIdsBatch(new HashSet<>());
            filter.setDtSaldo(new LocalDate());
            List<SaldoVolumeBatchDTO> saldosVolumes = getSaldoProdutoDAO().getSaldosVolumes(filter);
            if (CollectionsUtil.isNotEmpty(saldosVolumes)) {
                log.append("\n-------------------------");
                log.append("\nSaldos dos batches do volume: ");
                for (SaldoVolumeBatchDTO saldoVolumeBatchDTO : saldosVolumes) {
                    log.append("\nid batch: ").append(saldoVolumeBatchDTO.getVolumeBatch().getIdBatch());
                    log.append(" cd produto: ").append(saldoVolumeBatchDTO.getProduto().getCdProduto());
                    log.append(" qtPrincipal: ").append(saldoVolumeBatchDTO.getQtPrincipal());
                    log.append(" qtGerencial: ").append(saldoVolumeBatchDTO.getQtGerencial());
                }
            }
        } catch (Throwable e) {
            // Any failure of the balance query is caught, Errors included, so the rest of the dump
            // is still logged: the log gets this line and the stack trace goes to standard error.
            log.append("\nNao foi possivel listar o saldo dos batches do volume");
            e.printStackTrace();
        }
    }
}

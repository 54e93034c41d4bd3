/*
 * Business operations for QuebraPeso records and their endorsements, defects, volumes and
 * approvals: HQL and example-based searches that return records with their associations
 * initialized through the inherited dao, numbering of documents and volumes, and value
 * calculations for a period of arrivals. Saving runs QuebraPesoValidation first. When the caller
 * confirms, it then turns endorsements of payment type "P" into a supplier note, with payables
 * when the note qualifies, and the other endorsements into cash-flow entries. It then flushes and
 * writes a LogQuebraPeso snapshot. Reversal removes cash-flow links, prefixes the document number
 * with "E" and inactivates the record. The note, payable, cash-flow and user services are kept in
 * fields and created on first use.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.IntegrityException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.fluxocaixa.bo.ValorFluxoBO;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.AprovacaoPagamentoRemessa;
import com.belrifen.antara.industrial.ordemproducao.domain.LogQuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.LogQuebraPesoEndosso;
import com.belrifen.antara.industrial.ordemproducao.domain.LogQuebraPesoEndossoParcela;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.PesquisaQuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoDefeito;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoEndosso;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoEndossoParcela;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoNotaFornecedor;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoValorFluxo;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoVolume;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.comprascouro.domain.DefeitoFase;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouroFornecedorCompraIdx;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteItemNotaFornecedor;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorQueryView;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.romaneio.domain.FluxoAprovacao;
import com.belrifen.antara.venda.romaneio.domain.FluxoAprovacaoItem;
import com.belrifen.dao.BOTemplate;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

/**
 * Every query, load, save, flush and initialize below goes through the dao inherited from
 * BOTemplate, and the initializeOrdemProducao, initializeLoteExpediente, initializeDetalhe and
 * initializeProdutoDetalhe helpers are inherited as well, so the whole class shares one
 * persistence context per call.
 */
public class QuebraPesoBO extends BOTemplate {

    /**
     * These collaborators start out null and are filled by the matching initialize*BO method just
     * before first use, so an instance builds each one at most once and reuses it on later calls.
     */
    private NotaFornecedorBO notaFornecedorBO;
    private TituloPagarBO tituloPagarBO;
    private ValorFluxoBO valorFluxoBO;
    private UsuarioAntaraBO usuarioAntaraBO;


    /**
     * Loads the record by id and then initializes the associations a screen reads from it: people,
     * units, production order, expedition lot, volumes, defects and endorsements. The order and
     * the lot are passed to their helpers even when null, but their own details are reached only
     * inside the null checks that follow.
     */
    public QuebraPeso get(Integer id) throws AntaraException {
        QuebraPeso quebraPeso = dao.load(QuebraPeso.class, id);

        dao.initialize(quebraPeso.getPessoa());
        dao.initialize(quebraPeso.getPessoaFuncionario());
        dao.initialize(quebraPeso.getPessoaTransportador());
        dao.initialize(quebraPeso.getUnidadeMedida());
        dao.initialize(quebraPeso.getUnidadeMedidaGer());
        initializeOrdemProducao(quebraPeso.getOrdemProducao());
        if (quebraPeso.getOrdemProducao() != null) {
            initializeDetalhe(quebraPeso.getOrdemProducao().getCaracteristicaPele());
            initializeDetalhe(quebraPeso.getOrdemProducao().getEstadoPeleAtual());
        }
        initializeLoteExpediente(quebraPeso.getLoteExpediente());
        if (quebraPeso.getLoteExpediente() != null) {
            initializeDetalhe(quebraPeso.getLoteExpediente().getCaracteristicaPele());
            initializeDetalhe(quebraPeso.getLoteExpediente().getConservacaoPele());
            initializeDetalhe(quebraPeso.getLoteExpediente().getEstadoPele());
            initializeDetalhe(quebraPeso.getLoteExpediente().getProduto());
            // The product gets its extra detail initialization only when it is present;
            // initializeDetalhe above was already handed the product without that check.
            if (quebraPeso.getLoteExpediente().getProduto() != null) {
                initializeProdutoDetalhe(quebraPeso.getLoteExpediente().getProduto());
            }
            dao.initialize(quebraPeso.getLoteExpediente().getMarcaFornecedor());
        }

        // The collection itself is initialized before the isNotEmpty check, so the loop sees the
        // loaded elements; each volume then has its packaging and its four characteristic details
        // initialized.
        dao.initialize(quebraPeso.getQuebrasPesosVolumes());
        if (CollectionsUtil.isNotEmpty(quebraPeso.getQuebrasPesosVolumes())) {
            for (QuebraPesoVolume quebraPesoVolume : quebraPeso.getQuebrasPesosVolumes()) {
                dao.initialize(quebraPesoVolume.getEmbalagem());
                initializeDetalhe(quebraPesoVolume.getAnimalBase());
                initializeDetalhe(quebraPesoVolume.getCaracteristicaPele());
                initializeDetalhe(quebraPesoVolume.getConservacaoPele());
                initializeDetalhe(quebraPesoVolume.getEstadoPele());
            }
        }

        dao.initialize(quebraPeso.getQuebrasPesosDefeitos());
        if (CollectionsUtil.isNotEmpty(quebraPeso.getQuebrasPesosDefeitos())) {
            for (QuebraPesoDefeito quebraPesoDefeito : quebraPeso.getQuebrasPesosDefeitos()) {
                initializeDetalhe(quebraPesoDefeito.getDefeito());
            }
        }

        // Only the item of nature is initialized for each endorsement here; parcels, payment
        // conditions and value flows are left as they are, unlike the period and payment-release
        // searches further down.
        dao.initialize(quebraPeso.getQuebrasPesosEndossos());
        if (CollectionsUtil.isNotEmpty(quebraPeso.getQuebrasPesosEndossos())) {
            for (QuebraPesoEndosso endosso : quebraPeso.getQuebrasPesosEndossos()) {
                dao.initialize(endosso.getItemNatureza());
            }
        }

        return quebraPeso;
    }

    /**
     * Finds the single record for a company, supplier and document number. Any null argument
     * raises IllegalArgumentException before a query runs; an empty nrDocumento passes the check
     * and is compared as it is. The parameters are added in the same order as the three
     * placeholders, so the two lists must be edited together.
     */
    public QuebraPeso get(Empresa empresa, Pessoa pessoa, String nrDocumento) {
        if ((empresa == null) || (pessoa == null) || (nrDocumento == null)) {
            throw new IllegalArgumentException("Parametros obrigatorios nao informados");
        }
        List<Object> param = new ArrayList<Object>();
        StringBuilder hql = new StringBuilder();
        hql.append(" select qupe from QuebraPeso as qupe ");
        hql.append(" where qupe.pessoa.cdPessoa = ? ");
        param.add(pessoa.getCdPessoa());
        hql.append(" and qupe.empresa.cdEmpresa = ? ");
        param.add(empresa.getCdEmpresa());
        hql.append(" and qupe.nrDocumento = ? ");
        param.add(nrDocumento);

        QuebraPeso quebraPeso;
        quebraPeso = (QuebraPeso) dao.uniqueResult(hql.toString(), param.toArray());

        return quebraPeso;
    }


    /**
     * The date range on dtChegadaCurtume is applied only when both dates are given; with only one
     * of them set, the search runs on the example alone, with no date filter at all.
     */
    public List<QuebraPeso> queryByExample(LocalDate dtInicial, LocalDate dtFinal, QuebraPeso example) throws AntaraException {
        List<QuebraPeso> result;
        if ((dtInicial != null) && (dtFinal != null)) {
            result = dao.queryByExample(QuebraPeso.class, example, new String[]{"dtChegadaCurtume", "idQuebraPeso"},
                    Restrictions.between("dtChegadaCurtume", dtInicial, dtFinal));
        } else {
            result = dao.queryByExample(QuebraPeso.class, example);
        }
        // For each result the defects are initialized and, when a supplier is set, the supplier
        // and its delivery address, billing address, representative data and complement, followed
        // by the production order and lot helpers.
        for (QuebraPeso quebraPeso : result) {
            dao.initialize(quebraPeso.getQuebrasPesosDefeitos());
            if (quebraPeso.getPessoa() != null) {
                dao.initialize(quebraPeso.getPessoa());
                dao.initialize(quebraPeso.getPessoa().getEnderecoEntrega());
                dao.initialize(quebraPeso.getPessoa().getEnderecoCobranca());
                dao.initialize(quebraPeso.getPessoa().getDadoRepresentante());
                dao.initialize(quebraPeso.getPessoa().getComplementoPessoa());
            }
            initializeOrdemProducao(quebraPeso.getOrdemProducao());
            initializeLoteExpediente(quebraPeso.getLoteExpediente());
        }

        return result;
    }

    /**
     * Builds the search from the filled fields of PesquisaQuebraPeso. The fixed "where 1 = 1" lets
     * every optional condition start with "and" whatever combination is present, and parametros
     * grows in step with each appended placeholder. The fetch joins bring supplier, order and lot
     * data in the same query.
     */
    public List<QuebraPeso> pesquisaQuebraPeso(PesquisaQuebraPeso pesquisa) throws PersistenceMechanismException {
        StringBuffer hql = new StringBuffer();
        List<Object> parametros = new ArrayList<Object>();
        hql.append("select qupe ");
        hql.append("from QuebraPeso as qupe ");
        hql.append("left join fetch qupe.pessoa as forn ");
        hql.append("left join fetch forn.enderecoEntrega ");
        hql.append("left join fetch forn.enderecoCobranca ");
        hql.append("left join fetch forn.dadoRepresentante ");
        hql.append("left join fetch forn.complementoPessoa ");
        hql.append("left join fetch qupe.ordemProducao as orpr ");
        hql.append("left join fetch orpr.tipoOrdemProducao ");
        hql.append("left join fetch orpr.letraAno ");
        hql.append("left join fetch orpr.empresa as emprOrpr ");
        hql.append("left join fetch emprOrpr.empresaImagem ");
        hql.append("left join fetch qupe.loteExpediente as loex ");
        hql.append("left join fetch loex.expediente as expe ");
        hql.append("left join fetch expe.empresa as emprExpe ");
        hql.append("left join fetch emprExpe.empresaImagem ");
        hql.append("where 1 = 1 ");

        // Date rules: initial and final dates give a between range; an initial date alone matches
        // that exact day; a final date alone adds no condition. The initial date is added before
        // the clause text, which is safe because it is the first placeholder in both branches.
        if (pesquisa.getDtChegadaCurtumeInicial() != null) {
            parametros.add(pesquisa.getDtChegadaCurtumeInicial());
            // data final
            if (pesquisa.getDtChegadaCurtumeFinal() != null) {
                hql.append("  and qupe.dtChegadaCurtume between ? and ? ");
                parametros.add(pesquisa.getDtChegadaCurtumeFinal());
            } else {
                hql.append("  and qupe.dtChegadaCurtume = ? ");
            }
        }
        // Expedition and production-order numbers are used only when non-blank and made only of
        // digits, so "12A" or "-5" add no condition. The order number becomes an Integer, so its
        // digit string must fit the Integer range or new Integer throws NumberFormatException.
        if (StringUtils.isNotBlank(pesquisa.getNrExpediente())
                && (StringUtils.isNumeric(pesquisa.getNrExpediente()))) {
            hql.append("and expe.nrExpediente = ? ");
            parametros.add(new Long(pesquisa.getNrExpediente()));
        }
        if (StringUtils.isNotBlank(pesquisa.getNrOrdemProducao())
                && (StringUtils.isNumeric(pesquisa.getNrOrdemProducao()))) {
            hql.append("and orpr.nrOrdemProducao = ? ");
            parametros.add(new Integer(pesquisa.getNrOrdemProducao()));
        }
        // A document number that is empty after trimming is ignored, but a non-empty one is
        // compared untrimmed, so " 15" will not match "15".
        if ((pesquisa.getNrDocumento() != null) && !("".equals(pesquisa.getNrDocumento().trim())) ) {
            hql.append("and qupe.nrDocumento = ? ");
            parametros.add(pesquisa.getNrDocumento());
        }
        if (pesquisa.getIdQuebraPeso() != null) {
            hql.append("and qupe.idQuebraPeso = ? ");
            parametros.add(pesquisa.getIdQuebraPeso());
        }
        if (pesquisa.getPessoa() != null) {
            hql.append("and qupe.pessoa = ? ");
            parametros.add(pesquisa.getPessoa());

        }

        if (pesquisa.getDmSituacao() != null) {
            hql.append("and qupe.dmSituacao= ? ");
            parametros.add(pesquisa.getDmSituacao());
        }

        if (pesquisa.getEmpresa() != null) {
            hql.append("and qupe.empresa= ? ");
            parametros.add(pesquisa.getEmpresa());
        }



        // Newest arrivals come first; rows with equal dtChegadaCurtume are returned in the order
        // the database gives.
        hql.append("order by qupe.dtChegadaCurtume DESC ");

        List<QuebraPeso> result = dao.query(hql.toString(), parametros.toArray());

        for (QuebraPeso quebraPeso : result) {
            dao.initialize(quebraPeso.getPessoa());
            initializeOrdemProducao(quebraPeso.getOrdemProducao());
            initializeLoteExpediente(quebraPeso.getLoteExpediente());
        }
        return result;
    }

    /**
     * Lists the supplier notes linked to a record as NotaFornecedorQueryView rows, filled from the
     * select aliases, so each alias must keep the name of a property of that view. All joins are
     * inner, so a link whose note has no emitter or company is not returned.
     */
    public List<NotaFornecedorQueryView> pesquisaQuebraPesoNotaFornecedor(Serializable idQuebraPeso) throws PersistenceMechanismException {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<String, Object>();

        hql.append("select nofo.idNotaFornecedor as idNotaFornecedor ");
        hql.append("      ,empr.nmFantasia as nmEmpresa ");
        hql.append("      ,nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
        hql.append("      ,nofo.nrSerieFornecedor as nrSerieFornecedor ");
        hql.append("      ,emit.nmFantasia as nmEmitente ");
        hql.append("      ,nofo.dtEmissao as dtEmissao ");
        hql.append("      ,nofo.dtRecebimento as dtRecebimento ");
        hql.append("from QuebraPesoNotaFornecedor as qpnf ");
        hql.append("inner join qpnf.notaFornecedor as nofo ");
        hql.append("inner join nofo.emitente as emit ");
        hql.append("inner join qpnf.quebraPeso as qupe ");
        hql.append("inner join nofo.empresa as empr ");
        hql.append("where qupe.idQuebraPeso = :idQuebraPeso ");
        parameters.put("idQuebraPeso", idQuebraPeso);

        return dao.namedQuery(NotaFornecedorQueryView.class, hql.toString(), parameters);
    }

    public List<AprovacaoPagamentoRemessa> queryByExampleAprovacao(AprovacaoPagamentoRemessa example) throws AntaraException {
        return dao.queryByExample(AprovacaoPagamentoRemessa.class, example);
    }

    /**
     * Counts every AprovacaoPagamentoRemessa that shares the given row's FluxoAprovacao, not only
     * those of one record, so it returns true as soon as any approval uses that flow, the given
     * row included once it is stored.
     */
    public Boolean existeVinculo(AprovacaoPagamentoRemessa aprovacaoPagamentoRemessa) throws AntaraException {
        List<Object> params = new ArrayList<Object>();
        StringBuilder hql = new StringBuilder();
        hql.append("select count(appr) ");
        hql.append("from AprovacaoPagamentoRemessa as appr ");
        hql.append("inner join appr.fluxoAprovacao as flap ");
        hql.append("where flap = ? ");
        params.add(aprovacaoPagamentoRemessa.getFluxoAprovacao());
        Long cont = (Long) dao.uniqueResult(hql.toString(), params.toArray());
        return (cont > 0);
    }

    /**
     * Exclui uma quebra peso.
     * Exemplo de uso:
     * bo.delete(qupe);
     *
     * @param obj
     * @throws AntaraException
     */
    @Override
    public void delete(Object obj) throws AntaraException {
        dao.delete(obj);
    }

    public void save(QuebraPeso quebraPeso, UsuarioAntara user) throws AntaraException {
        // The two-argument form passes false, so it validates, may assign a document number, saves
        // and logs, but never creates notes, payables or cash-flow entries.
        save(quebraPeso, user, new Boolean(false));
    }

    /**
     * Grava a quebra peso recebida pela API de integracao.
     *
     * @param quebraPeso
     */
    @AntaraTransactional
    @IntegrationPoint(value = "QuebraPesoDefeitoIntegration", methodAlias = "saveQuebraPesoDefeitoIntegration")
    public void saveDefeitos(QuebraPeso quebraPeso) {
        // Writes the record received through the integration point straight to the dao, without
        // QuebraPesoValidation, document numbering, flush or log, all of which the other save
        // performs.
        dao.save(quebraPeso);
    }

    /**
     * Grava uma quebra peso.
     * Geracao de NF e/ou duplicatas
     * Validacoes quebra peso
     *
     * @param quebraPeso
     * @param usuarioLogado
     * @param usuarioConfirmouControleDeContasAPagar Quando false: grava somente a quebra peso, gerando o nrDocumento quando nao informado e sem geracao de lancamento.
     *                                               Quando true: gera a nota fiscal e/ou o fluxo de caixa dos endossos
     *                                               e, caso algum lancamento tenha sido gerado, muda a situacao da quebra peso para 6.
     * @throws AntaraException
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void save(QuebraPeso quebraPeso, UsuarioAntara usuarioLogado, Boolean usuarioConfirmouControleDeContasAPagar) throws AntaraException {
        // Validation comes first so that an invalid record throws before any note, payable or
        // cash-flow row is created inside the shared transaction.
        try {
            QuebraPesoValidation validation = new QuebraPesoValidation(dao);
            validation.validate(quebraPeso);
            if (usuarioConfirmouControleDeContasAPagar.booleanValue()) {
                //Gera nota fiscal ou fluxo de caixa
                geraControleDeContasAPagar(quebraPeso, usuarioLogado);
                // The situation becomes "6" only when gerouContasAPagar finds a note link or a
                // value flow on an endorsement, which geraControleDeContasAPagar adds to the
                // record's collections during this same call.
                if (gerouContasAPagar(quebraPeso)) {
                    quebraPeso.setDmSituacao("6");
                }
            } else if ("N".equals(quebraPeso.getDmGeraLancamento()) && (quebraPeso.getNrDocumento() == null)) {
                garanteUnicidade(quebraPeso);
            }

            //Grava a quebra peso.
            dao.save(quebraPeso);
            // The flush runs the pending SQL now, so constraint errors are raised inside this try
            // block where the catches below can translate them; the log is written only when a
            // user is given.
            dao.flush();
            if (usuarioLogado != null) {
                saveLog(quebraPeso, usuarioLogado);
            }


        } catch (IntegrityException e) {
            // A unique-key violation, recognized by "_UK" in the message, is turned into a
            // business message about a note already posted, but only on the confirmed path; every
            // other IntegrityException is rethrown as it came.
            if (usuarioConfirmouControleDeContasAPagar.booleanValue() && e.getMessage().indexOf("_UK") > -1) {
                throw new BusinessRuleException("ERRO_DE_INTEGRIDADE_DE_DADOS_VERIFIQUE_SE_UMA_NOTA_JA_FOI_LANCADA_PARA_ESTA_QUEBRA_PESO", true);
            } else {
                throw e;
            }
        } catch (AntaraException e) {
            // Other AntaraException types pass through unchanged, and any remaining exception,
            // checked or runtime, is wrapped in SystemException.
            throw e;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    /**
     * Assigns the smallest non-negative integer not already used as a numeric nrDocumento for the
     * same supplier and company. Example: existing "0", "1", "3" and "ABC" make 0 and 1 taken and
     * 2 free, so "2" is set. Values that fail to parse, including null, are skipped by the empty
     * catch, and "07" counts as 7. With no records the result is "0".
     */
    public void garanteUnicidade(QuebraPeso quebraPeso) throws PersistenceMechanismException {
        //garante unicidade de nrDocumento
        StringBuffer hql = new StringBuffer();
        hql.append("select qupe.nrDocumento ");
        hql.append("from QuebraPeso qupe ");
        hql.append("where qupe.pessoa = ? ");
        hql.append("  and qupe.empresa = ? ");
        List<String> result = dao.query(hql.toString(), quebraPeso.getPessoa(), quebraPeso.getEmpresa());

        // Starting at -1 makes the first pass of the loop test 0; each pass rescans the whole list
        // and stops at the first candidate no parsed number equals.
        int menorInteiro = -1;
        boolean unico = false;
        while (!unico) {
            unico = true;
            menorInteiro++;
            for (String nrDocumento : result) {
                try {
                    if (Integer.parseInt(nrDocumento) == menorInteiro) {
                        unico = false;
                        break;
                    }
                } catch (Exception e) {
                    // nrDocumento nao numerico e ignorado
                }
            }
        }

        quebraPeso.setNrDocumento(new Integer(menorInteiro).toString());
    }


    /**
     * Saves and logs without validation, numbering or flush; saveLog reads the user's id, so a
     * user must be given.
     */
    public void saveLiberacaoPagamento(QuebraPeso quebraPeso, UsuarioAntara usuarioLogado) throws AntaraException {
        dao.save(quebraPeso);
        saveLog(quebraPeso, usuarioLogado);
    }


    /**
     * Returns the next volume number within one record, company and year: the largest nrVolume
     * plus one. Example: volumes 1, 2 and 5 give 6; with none, max returns nothing, the value
     * starts at 0 and the result is 1. Volumes of other records do not affect the count.
     */
    public Long getProximoVolume(Empresa empresaLogada, Integer nrAno, Integer idQuebraPeso) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        ArrayList<Object> params = new ArrayList<Object>();

        // aplica regras da consulta
        hql.append("select max(qupv.nrVolume) from QuebraPesoVolume as qupv ");
        hql.append("inner join qupv.quebraPeso as qupe ");
        hql.append("where qupv.nrAno = ? ");
        hql.append("  and qupe.empresa.cdEmpresa = ? ");
        hql.append("  and qupe.idQuebraPeso = ? ");

        params.add(nrAno);
        params.add(empresaLogada.getCdEmpresa());
        params.add(idQuebraPeso);


        Long nrVolume = null;
        // consulta
        Object result = dao.uniqueResult(hql.toString(), params.toArray());
        if (result != null) {
            nrVolume = (Long) result;
        } else {
            nrVolume = new Long(0);
        }

        nrVolume = new Long(nrVolume.intValue() + 1);

        return nrVolume;
    }


    /**
     * Consulta as quebras peso ativas do periodo de chegada no curtume e calcula
     * os valores de bonificacao, frete, comissao, desconto e total.
     *
     * @param quebraPesoPesquisa
     * @param dtChegadaCurtumeInicial
     * @param dtChegadaCurtumeFinal
     * @param indiceEconomico
     * @return List<QuebraPeso>
     * @throws AntaraException
     */

    public List<QuebraPeso> selecionaRecebimentoMateriaPrima(QuebraPeso quebraPesoPesquisa, LocalDate dtChegadaCurtumeInicial, LocalDate dtChegadaCurtumeFinal, IndiceEconomico indiceEconomico) throws AntaraException {

        // The caller's example is changed in place: it is restricted to active records and its
        // usuarioStamp is cleared before it becomes where conditions.
        quebraPesoPesquisa.setDmAtivoInativo("A");
        quebraPesoPesquisa.setUsuarioStamp(null);

        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();

        // The fetch joins load supplier, city, state, company, carrier, order, lot and price list
        // with the record; the inner fetch joins drop records missing a supplier city, state or
        // company. The plain left joins over endorsements, approvals and notes load nothing but
        // can repeat a record once per joined row.
        hql.append("select qupe  ");
        hql.append("from QuebraPeso as qupe  ");
        hql.append("inner join  fetch qupe.pessoa as pess  ");
        hql.append("inner join  fetch pess.cidade as cida  ");
        hql.append("inner join  fetch cida.unidadeFederativa as unfe  ");
        hql.append("left join  fetch pess.enderecoEntrega  ");
        hql.append("left join  fetch pess.enderecoCobranca  ");
        hql.append("left join  fetch pess.dadoRepresentante  ");
        hql.append("left join  fetch pess.complementoPessoa  ");
        hql.append("inner join  fetch qupe.empresa as empr  ");
        hql.append("left join  fetch empr.empresaImagem as emim  ");
        hql.append("left join  fetch qupe.pessoaTransportador as pessTran  ");
        hql.append("left join  fetch pessTran.enderecoEntrega  ");
        hql.append("left join  fetch pessTran.enderecoCobranca  ");
        hql.append("left join  fetch pessTran.dadoRepresentante  ");
        hql.append("left join  fetch pessTran.complementoPessoa  ");
        hql.append("left join  fetch qupe.ordemProducao as orpr  ");
        hql.append("left join  fetch orpr.animalBase as anbaOrpr  ");
        hql.append("left join  fetch orpr.estadoPeleAtual as espeOrpr  ");
        hql.append("left join  fetch orpr.letraAno as lean  ");
        hql.append("left join  fetch orpr.tipoOrdemProducao as tiop  ");
        hql.append("left join  fetch qupe.loteExpediente as loex  ");
        hql.append("left join  fetch loex.expediente as expe  ");
        hql.append("left join  fetch loex.animalBase as anbaLoex  ");
        hql.append("left join  fetch loex.estadoPele as espeLoex  ");
        hql.append("left join  qupe.quebrasPesosEndossos as qupn  ");
        hql.append("left join  qupn.condicaoPagamento as qucp  ");
        hql.append("left join  qucp.parcelasCondicoesPagtos as pcpg ");
        hql.append("left join  qupn.itemNatureza as itna  ");
        hql.append("left join  itna.naturezaOperacao as naop  ");
        hql.append("left join  qupn.pessoaEndosso as pessEndo  ");
        hql.append("left join  pessEndo.enderecoEntrega  ");
        hql.append("left join  pessEndo.enderecoCobranca  ");
        hql.append("left join  pessEndo.dadoRepresentante  ");
        hql.append("left join  pessEndo.complementoPessoa  ");
        hql.append("left join  qupn.pessoaFornecedor as pessForn  ");
        hql.append("left join  pessForn.enderecoEntrega  ");
        hql.append("left join  pessForn.enderecoCobranca  ");
        hql.append("left join  pessForn.dadoRepresentante  ");
        hql.append("left join  pessForn.complementoPessoa  ");
        hql.append("left join  qupn.produto as prod  ");
        hql.append("left join  qupn.tipoNota as tino  ");
        hql.append("left join  qupn.eventoFinanceiro as evfi  ");
        hql.append("left join  qupn.condicaoPagamento as copa  ");
        hql.append("left join  qupe.aprovacoesPagamentosRemessas as appr  ");
        hql.append("left join  appr.usuarioAntara as usan  ");
        hql.append("left join  qupn.quebrasPesosEndossosParcelas as qpep  ");
        hql.append("left join  qpep.eventoFinanceiro as evfn  ");
        hql.append("left join  qupn.quebrasPesosValoresFluxos as qpvf  ");
        hql.append("left join  qpvf.valorFluxo as vafl  ");
        hql.append("left join  qupe.quebrasPesosNotasFornecedores as qpnf  ");
        hql.append("left join  qpnf.notaFornecedor as nofo  ");
        hql.append("left join  fetch qupe.listaPrecoCouroFornecedor as lpcf  ");
        hql.append("left join  fetch lpcf.listasPrecosCourosFornecedoresComprasIdx   ");

        // createWhere appends the example's conditions and puts their values into params; the
        // period clause and its two dates are added after them, so the placeholder order and the
        // parameter order stay matched.
        hql.append(dao.createWhere(QuebraPeso.class, quebraPesoPesquisa, "qupe", params));

        hql.append(" and qupe.dtChegadaCurtume between ? and ? ");
        params.add(dtChegadaCurtumeInicial);
        params.add(dtChegadaCurtumeFinal);

        hql.append("order by pess.cdPessoa ");
        List<QuebraPeso> result = dao.query(hql.toString(), params.toArray());


        // remove as quebras peso repetidas pelos joins
        Set<QuebraPeso> resultQuebraPeso = new HashSet<QuebraPeso>();
        resultQuebraPeso.addAll(result);
        result = new ArrayList<QuebraPeso>(resultQuebraPeso);

        // inicializa as associacoes
        for (QuebraPeso quebraPeso : result) {
            initializeOrdemProducao(quebraPeso.getOrdemProducao());
            if (quebraPeso.getOrdemProducao() != null) {
                dao.initialize(quebraPeso.getPessoa().getCondicaoPagamento());
                initializeDetalhe(quebraPeso.getOrdemProducao().getEstadoPeleAtual());
            }
            initializeLoteExpediente(quebraPeso.getLoteExpediente());
            dao.initialize(quebraPeso.getEmpresa());
            dao.initialize(quebraPeso.getQuebrasPesosNotasFornecedores());
            dao.initialize(quebraPeso.getPessoa().getCidade());
            dao.initialize(quebraPeso.getPessoaTransportador());
            dao.initialize(quebraPeso.getQuebrasPesosEndossos());
            if ((quebraPeso.getQuebrasPesosEndossos() != null) && (quebraPeso.getQuebrasPesosEndossos().size() > 0)) {
                for (QuebraPesoEndosso quebraPesoEndosso : quebraPeso.getQuebrasPesosEndossos()) {
                    dao.initialize(quebraPesoEndosso.getItemNatureza());
                    dao.initialize(((quebraPesoEndosso.getItemNatureza() == null)? null : quebraPesoEndosso.getItemNatureza().getNaturezaOperacao()));
                    dao.initialize(quebraPesoEndosso.getPessoaEndosso());
                    dao.initialize(quebraPesoEndosso.getPessoaFornecedor());
                    dao.initialize(quebraPesoEndosso.getProduto());
                    dao.initialize(quebraPesoEndosso.getTipoNota());
                    dao.initialize(quebraPesoEndosso.getEventoFinanceiro());
                    dao.initialize(quebraPesoEndosso.getQuebrasPesosValoresFluxos());
                    if (quebraPesoEndosso.getCondicaoPagamento() != null) {
                        dao.initialize(quebraPesoEndosso.getCondicaoPagamento());
                        dao.initialize(quebraPesoEndosso.getCondicaoPagamento().getParcelasCondicoesPagtos());
                    }
                    // Parcels are iterated without a null check, so every endorsement must carry a
                    // parcel collection, even an empty one.
                    for (QuebraPesoEndossoParcela parcela : quebraPesoEndosso.getQuebrasPesosEndossosParcelas()) {
                        dao.initialize(parcela.getEventoFinanceiro());
                    }
                }

            }

            dao.initialize(quebraPeso.getAprovacoesPagamentosRemessas());

            if (quebraPeso.getAprovacoesPagamentosRemessas() != null) {
                for (AprovacaoPagamentoRemessa aprovacao : quebraPeso.getAprovacoesPagamentosRemessas()) {
                    dao.initialize(aprovacao.getUsuarioAntara());
                }
            }

            //Inicializa a lista de preco do fornecedor

            if (quebraPeso.getListaPrecoCouroFornecedor() != null) {
                dao.initialize(quebraPeso.getListaPrecoCouroFornecedor().getUnidadeMedidaBonificacao());
                dao.initialize(quebraPeso.getListaPrecoCouroFornecedor().getUnidadeMedidaCompra());
                for (ListaPrecoCouroFornecedorCompraIdx idx : quebraPeso.getListaPrecoCouroFornecedor().getListasPrecosCourosFornecedoresComprasIdx()) {
                    dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
                }
            }
            // Commission starts at zero for every record, so records without a price list, or with
            // a purchase unit other than PC and KG, keep zero commission.
            quebraPeso.setVlComissao(new Double(0));
        }
        // calculo dos valores
        for (QuebraPeso quebraPeso : result) {
            // Only records with a price list are calculated; configuraQuebraPeso runs first with
            // the chosen index, and the formulas below then read vlBonificacao, vlUnitario, vlIcms
            // and vlFrete from the record.
            if (quebraPeso.getListaPrecoCouroFornecedor() != null) {
                quebraPeso.configuraQuebraPeso(quebraPeso.getListaPrecoCouroFornecedor(), indiceEconomico);
                //Logica Total Pele
                if (quebraPeso.getQtPelesDocumento() != null) {
                    //Unidadde de Medida Pecas
                    if ("PC".equals(quebraPeso.getListaPrecoCouroFornecedor().getUnidadeMedidaBonificacao().getCdUnidadeMedida())) {
                        // PC bonus: (qtPelesDocumento + qtPelesFluxo) x vlBonificacao with
                        // precision argument 2. Example: 100 + 20 pieces at 1.5 give 180.00. The
                        // bonus is computed only when qtPelesDocumento is set, even for the KG
                        // unit, and any other unit leaves vlTotalBonificacao as it was.
                        quebraPeso.setVlTotalBonificacao(new BigDecimal(DecimalUtil.multiplicar(
                                DecimalUtil.somar(quebraPeso.getQtPelesDocumento(), quebraPeso.getQtPelesFluxo(), 2),
                                quebraPeso.getVlBonificacao(), 2).doubleValue()));
                    }
                    //Unidade de medida de Kilograma
                    if ("KG".equals(quebraPeso.getListaPrecoCouroFornecedor().getUnidadeMedidaBonificacao().getCdUnidadeMedida())) {
                        // KG bonus uses the weights instead: (vlPesoDocumento + vlPesoFluxo) x
                        // vlBonificacao; 800 + 200 kg at 0.1 give 100.00.
                        quebraPeso.setVlTotalBonificacao(new BigDecimal(DecimalUtil.multiplicar(
                                DecimalUtil.somar(quebraPeso.getVlPesoDocumento(), quebraPeso.getVlPesoFluxo(), 2),
                                quebraPeso.getVlBonificacao(), 2).doubleValue()));

                    }
                }

                //Frete
                if (quebraPeso.getListaPrecoCouroFornecedor().getListaPrcFornecedorCompraIdx(indiceEconomico) != null) {
                    // Suggested freight is qtDistanciaPercorrida times the vlFrete of the index
                    // entry, e.g. 250 x 0.8 = 200.00. Below, PC uses piece counts: commission =
                    // vlUnitario x (qtPelesDocumento + qtPelesFluxo) x peComissao / 100 (10 x 120
                    // x 0.05 = 60); discount = (document + flow − qtPelesCurtume) x vlUnitario
                    // ((120 − 115) x 10 = 50); total = qtPelesDocumento x vlIcms + qtPelesFluxo x
                    // vlUnitario + commission + bonus + vlFrete. KG uses the matching weights, and
                    // vlTotalBonificacao and vlFrete are unboxed, so both must be non-null.
                    quebraPeso.setVlFreteSujestao(DecimalUtil.multiplicar(quebraPeso.getQtDistanciaPercorrida(),
                            quebraPeso.getListaPrecoCouroFornecedor().getListaPrcFornecedorCompraIdx(indiceEconomico).getVlFrete(), 2));
                }

                //Unidadde de Medida Pecas
                if ("PC".equals(quebraPeso.getListaPrecoCouroFornecedor().getUnidadeMedidaCompra().getCdUnidadeMedida())) {
                    //Comissiao
                    quebraPeso.setVlComissao(DecimalUtil.multiplicar(
                            DecimalUtil.multiplicar(quebraPeso.getVlUnitario(), DecimalUtil.somar(quebraPeso.getQtPelesDocumento(), quebraPeso.getQtPelesFluxo(), 4), 4),
                            DecimalUtil.dividir(quebraPeso.getListaPrecoCouroFornecedor().getPeComissao(), new Double(100), 4), 2));
                    //Desconto
                    quebraPeso.setVlDescontoOriginal(DecimalUtil.multiplicar(DecimalUtil.subtrair(DecimalUtil.somar(
                            quebraPeso.getQtPelesDocumento(), quebraPeso.getQtPelesFluxo(), 2), quebraPeso.getQtPelesCurtume(), 2), quebraPeso.getVlUnitario(), 2));
                    //VlTotal
                    quebraPeso.setVlTotal(DecimalUtil.somar(DecimalUtil.somar(DecimalUtil.multiplicar(quebraPeso.getQtPelesDocumento(), quebraPeso.getVlIcms(), 2),
                            DecimalUtil.multiplicar(quebraPeso.getQtPelesFluxo(), quebraPeso.getVlUnitario(), 2), 2),
                            new Double(quebraPeso.getVlComissao().doubleValue() + quebraPeso.getVlTotalBonificacao().doubleValue() + quebraPeso.getVlFrete().doubleValue()), 2));

                } else if ("KG".equals(quebraPeso.getListaPrecoCouroFornecedor().getUnidadeMedidaCompra().getCdUnidadeMedida())) {
                    //logica Total Kg
                    quebraPeso.setVlComissao(DecimalUtil.multiplicar(
                            DecimalUtil.multiplicar(quebraPeso.getVlUnitario(), DecimalUtil.somar(quebraPeso.getVlPesoDocumento(), quebraPeso.getVlPesoFluxo(), 4), 4),
                            DecimalUtil.dividir(quebraPeso.getListaPrecoCouroFornecedor().getPeComissao(), new Double(100), 4), 2));
                    //Desconto
                    quebraPeso.setVlDescontoOriginal(DecimalUtil.multiplicar(DecimalUtil.subtrair(DecimalUtil.somar(
                            quebraPeso.getVlPesoDocumento(), quebraPeso.getVlPesoFluxo(), 2), quebraPeso.getVlPesoCurtume(), 2), quebraPeso.getVlUnitario(), 2));
                    //VlTotal
                    quebraPeso.setVlTotal(DecimalUtil.somar(DecimalUtil.somar(DecimalUtil.multiplicar(quebraPeso.getVlPesoDocumento(), quebraPeso.getVlIcms(), 2),
                            DecimalUtil.multiplicar(quebraPeso.getVlPesoFluxo(), quebraPeso.getVlUnitario(), 2), 2),
                            new Double(quebraPeso.getVlComissao().doubleValue() + quebraPeso.getVlTotalBonificacao().doubleValue() + quebraPeso.getVlFrete().doubleValue()), 2));

                }
            }
        }

        // Ordena o resultado
        Collections.sort(result, new Comparator<QuebraPeso>() {
            // Orders by supplier code, document number and arrival date through one string key per
            // record. Left padding with spaces keeps numeric order for codes: "9" becomes eight
            // spaces plus "9", which sorts before "10" padded the same way because a space sorts
            // before "1". Joda LocalDate.toString gives year-month-day, so dates sort
            // chronologically, and a null document or date is replaced by a single space before
            // padding.
            @Override
            public int compare(QuebraPeso q1, QuebraPeso q2) {

                // Ordena por fornecedor, documento e data de chegada no curtume.
                return (StrUtil.lpad(q1.getPessoa().getCdPessoa().toString(), 10, " ") +
                        StrUtil.lpad((q1.getNrDocumento() == null ? " " : q1.getNrDocumento()), 15, " ") +
                        StrUtil.lpad((q1.getDtChegadaCurtume() == null ? " " : q1.getDtChegadaCurtume().toString()), 20, " ")
                ).compareTo(
                        StrUtil.lpad(q2.getPessoa().getCdPessoa().toString(), 10, " ") +
                                StrUtil.lpad((q2.getNrDocumento() == null ? " " : q2.getNrDocumento()), 15, " ") +
                                StrUtil.lpad((q2.getDtChegadaCurtume() == null ? " " : q2.getDtChegadaCurtume().toString()), 20, " ")
                );
            }
        });

        return result;
    }

    /**
     * Lists active records in situation '1' or '2' of the logged company that have at least one
     * approval row, with optional filters. empresaLogada and nrOrdemAprovacao must be non-null,
     * since one is dereferenced and the other unboxed.
     */
    public List<QuebraPeso> pesquisaLiberacaoPagamento(Empresa empresaLogada, LocalDate dtInicial, LocalDate dtFinal, OrdemProducao ordemProducao,
                                                       LoteExpediente loteExpediente, Pessoa fornecedor,
                                                       String nrDocumento, FluxoAprovacao fluxoAprovacao, Integer nrOrdemAprovacao) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append("select qupe ");
        hql.append("from QuebraPeso as qupe ");
        hql.append("inner join qupe.aprovacoesPagamentosRemessas as apre ");
        hql.append("left join fetch qupe.loteExpediente as loex ");
        hql.append("left join fetch qupe.ordemProducao as orpr ");
        hql.append("left join fetch loex.expediente ");
        hql.append("left join fetch loex.animalBase ");
        hql.append("left join fetch loex.estadoPele ");
        hql.append("left join fetch orpr.animalBase ");
        hql.append("left join fetch orpr.letraAno as lean ");
        hql.append("left join fetch orpr.tipoOrdemProducao as tiop ");
        hql.append("left join fetch orpr.empresa as orprEmpr ");
        hql.append("left join fetch orprEmpr.empresaImagem ");
        hql.append("left join fetch orpr.estadoPeleAtual as espa ");

        hql.append("inner join fetch qupe.empresa as empr ");
        hql.append("left join fetch empr.empresaImagem ");
        hql.append("left join fetch qupe.pessoa as forn ");
        hql.append("left join fetch forn.cidade as cida ");
        hql.append("left join fetch cida.unidadeFederativa as unfe ");
        hql.append("left join fetch unfe.pais as pais ");
        hql.append("left join fetch pais.moeda ");
        hql.append("left join fetch forn.enderecoEntrega ");
        hql.append("left join fetch forn.enderecoCobranca ");
        hql.append("left join fetch forn.dadoRepresentante ");
        hql.append("left join fetch forn.complementoPessoa ");
        hql.append("left join fetch qupe.pessoaTransportador as fornT ");
        hql.append("left join fetch fornT.enderecoEntrega ");
        hql.append("left join fetch fornT.enderecoCobranca ");
        hql.append("left join fetch fornT.dadoRepresentante ");
        hql.append("left join fetch fornT.complementoPessoa ");
        hql.append("left join fetch qupe.pessoaFuncionario as fornT ");
        hql.append("left join fetch fornT.enderecoEntrega ");
        hql.append("left join fetch fornT.enderecoCobranca ");
        hql.append("left join fetch fornT.dadoRepresentante ");
        hql.append("left join fetch fornT.complementoPessoa ");
        hql.append("where empr.cdEmpresa = ? ");
		
        params.add(empresaLogada.getCdEmpresa());
        // As in queryByExample, the date range is applied only when both dates are given;
        // nrDocumento below is compared as given, so an empty string matches only records whose
        // number is empty.
        if((dtInicial != null) && (dtFinal != null)) {
            hql.append("and qupe.dtChegadaCurtume between ? and ? ");
            params.add(dtInicial);
            params.add(dtFinal);
        }
        if (nrDocumento != null ) {
            hql.append("and qupe.nrDocumento = ? ");
            params.add(nrDocumento);
        }

        if (fornecedor != null) {
            hql.append("and forn = ? ");
            params.add(fornecedor);
        }
        if (loteExpediente != null) {
            hql.append("and loex = ? ");
            params.add(loteExpediente);
        }
        if (ordemProducao != null) {
            hql.append("and orpr = ? ");
            params.add(ordemProducao);
        }
        if (fluxoAprovacao != null){
           hql.append("and apre.fluxoAprovacao = ? ");
           params.add(fluxoAprovacao);
        }
        // A negative nrOrdemAprovacao such as -1 turns both approval filters off. With 0 or more,
        // the matching approval must have that order and also be the record's most recent approval
        // by dtMovimento. Example: order 1 approved earlier and order 2 later; filtering by 1
        // leaves the record out.
        if(nrOrdemAprovacao >= 0){
           hql.append("and apre.nrOrdem = ? ");
           params.add(nrOrdemAprovacao);
        }
        if(nrOrdemAprovacao >= 0){
           hql.append("and apre.dtMovimento = (select max(a.dtMovimento) from AprovacaoPagamentoRemessa as a where a.quebraPeso = qupe) ");
        }

        hql.append(" and qupe.dmSituacao in ('1','2') ");
		hql.append(" and qupe.dmAtivoInativo = 'A' ");
		// Sorted by supplier trade name, then document number, then slaughter date.
		hql.append(" order by forn.nmFantasia, qupe.nrDocumento, qupe.dtAbate ");

        List<QuebraPeso> result = dao.query(hql.toString(), params.toArray());

        // Besides the data read by the period search, this loop also initializes the employee,
        // each endorsement product's units and fiscal classification, and every approval's user.
        for (QuebraPeso quebraPeso : result) {
            initializeOrdemProducao(quebraPeso.getOrdemProducao());
            if (quebraPeso.getOrdemProducao() != null) {
                initializeDetalhe(quebraPeso.getOrdemProducao().getEstadoPeleAtual());
            }
            initializeLoteExpediente(quebraPeso.getLoteExpediente());
            dao.initialize(quebraPeso.getEmpresa());
            dao.initialize(quebraPeso.getPessoa().getCidade());
            dao.initialize(quebraPeso.getPessoaTransportador());
            dao.initialize(quebraPeso.getPessoaFuncionario());
            if (quebraPeso.getAprovacoesPagamentosRemessas() != null){
               dao.initialize(quebraPeso.getAprovacoesPagamentosRemessas());
               for (AprovacaoPagamentoRemessa aprovacaoPagamentoRemessa : quebraPeso.getAprovacoesPagamentosRemessas()){
                  dao.initialize(aprovacaoPagamentoRemessa.getUsuarioAntara());
               }
            }
            dao.initialize(quebraPeso.getQuebrasPesosNotasFornecedores());           
            dao.initialize(quebraPeso.getQuebrasPesosEndossos());
            if ((quebraPeso.getQuebrasPesosEndossos() != null) && (quebraPeso.getQuebrasPesosEndossos().size() > 0)) {
                for (QuebraPesoEndosso quebraPesoEndosso : quebraPeso.getQuebrasPesosEndossos()) {
                    dao.initialize(quebraPesoEndosso.getItemNatureza());
                    dao.initialize(((quebraPesoEndosso.getItemNatureza() == null)? null : quebraPesoEndosso.getItemNatureza().getNaturezaOperacao()));
                    dao.initialize(quebraPesoEndosso.getPessoaEndosso());
                    dao.initialize(quebraPesoEndosso.getPessoaFornecedor());
                    dao.initialize(quebraPesoEndosso.getProduto());
                    if (quebraPesoEndosso.getProduto() != null){
                       dao.initialize(quebraPesoEndosso.getProduto().getUnidadeMedida());
                       dao.initialize(quebraPesoEndosso.getProduto().getUnidadeMedidaGerencial());
                       dao.initialize(quebraPesoEndosso.getProduto().getClassificacaoFiscal());
                    }                    
                    dao.initialize(quebraPesoEndosso.getTipoNota());
                    dao.initialize(quebraPesoEndosso.getEventoFinanceiro());
                    dao.initialize(quebraPesoEndosso.getCondicaoPagamento());
                    if (quebraPesoEndosso.getCondicaoPagamento() != null) {
                        dao.initialize(quebraPesoEndosso.getCondicaoPagamento().getParcelasCondicoesPagtos());
                    }
                    for (QuebraPesoEndossoParcela parcela : quebraPesoEndosso.getQuebrasPesosEndossosParcelas()) {
                        dao.initialize(parcela.getEventoFinanceiro());
                    }
                }
            }
            dao.initialize(quebraPeso.getAprovacoesPagamentosRemessas());
            for (AprovacaoPagamentoRemessa aprovacao : quebraPeso.getAprovacoesPagamentosRemessas()) {
               dao.initialize(aprovacao.getUsuarioAntara());
            }

        }
        return result;
    }

    /**
     * Each helper creates its service through XMLBusinessFactory by registered name only while the
     * field is still null; the user service is registered as "UsuarioBO".
     */
    private void initializeNotaFornecedorBO() {
        if (notaFornecedorBO == null) {
            notaFornecedorBO = (NotaFornecedorBO) XMLBusinessFactory.create("NotaFornecedorBO");
        }
    }

    private void initializeTituloPagarBO() {
        if (tituloPagarBO == null) {
            tituloPagarBO = (TituloPagarBO) XMLBusinessFactory.create("TituloPagarBO");
        }
    }

    private void initializeValorFluxoBO() {
        if (valorFluxoBO == null) {
            valorFluxoBO = (ValorFluxoBO) XMLBusinessFactory.create("ValorFluxoBO");
        }
    }

    private void initializeUsuarioAntaraBO() {
        if (usuarioAntaraBO == null) {
            usuarioAntaraBO = (UsuarioAntaraBO) XMLBusinessFactory.create("UsuarioBO");
        }
    }

    /**
     * Geracao de NF e/ou duplicatas para uma quebra de peso.
     * Caso ha endossos de documento fiscal gera uma NF, seus itens e suas duplicatas relacionadas.
     * Para endossos de tipo financeiro utiliza o metodo geraFluxoDeCaixa para os mesmos.
     *
     * @param quebraPeso
     * @param usuarioLogado
     * @throws AntaraException
     */
    public void geraControleDeContasAPagar(QuebraPeso quebraPeso, UsuarioAntara usuarioLogado) throws AntaraException {
        // Acts only when dmSituacao is "5" or "1"; any other situation returns without creating
        // anything. Endorsements with dmTipoPagamento "P" go to a supplier note and get
        // configuraIcms applied in collection order; every other value, null included, goes to the
        // cash-flow list.
        if ("5".equals(quebraPeso.getDmSituacao()) || "1".equals(quebraPeso.getDmSituacao())) {
            // Gerar NF
            List<QuebraPesoEndosso> endossosNotasGerar = new ArrayList<QuebraPesoEndosso>();
            List<QuebraPesoEndosso> endossosFluxoPagamentoCarga = new ArrayList<QuebraPesoEndosso>();
            if ((quebraPeso.getQuebrasPesosEndossos() != null) && (quebraPeso.getQuebrasPesosEndossos().size() > 0)) {
                for (QuebraPesoEndosso quebraPesoEndosso : quebraPeso.getQuebrasPesosEndossos()) {
                    if ("P".equals(quebraPesoEndosso.getDmTipoPagamento())) {
                        endossosNotasGerar.add(quebraPesoEndosso);
                        quebraPeso.configuraIcms(quebraPesoEndosso.getItemNatureza());
                    } else {
                        endossosFluxoPagamentoCarga.add(quebraPesoEndosso);
                    }
                }
            }

            if (endossosNotasGerar.size() > 0) {
                initializeNotaFornecedorBO();
                initializeTituloPagarBO();

                // The note is built from the record and all "P" endorsements. Payables are
                // generated only when the nature of the note's first item has dmFaturamento "S",
                // so the note must have at least one item. The note is saved and flushed before
                // the link rows that reference it are created.
                NotaFornecedor nota = notaFornecedorBO.geraNotaEntrada(quebraPeso, endossosNotasGerar);
                // Gera os titulos a pagar somente quando a natureza de operacao
                // do primeiro item da nota indica uma operacao de FATURAMENTO
                if ("S".equals(nota.getItensNotasFornecedores().get(0).getItemNaturezaOperacao().getDmFaturamento())){
                   tituloPagarBO.geraTitulosAPagar(nota, endossosNotasGerar);
                }
                notaFornecedorBO.save(nota, nota.getIndiceEconomico(), new Boolean(true), usuarioLogado);
                dao.flush();

                //associamos a nota de fornecedor com a quebra peso
                QuebraPesoNotaFornecedor quebraPesoNotaFornecedor = new QuebraPesoNotaFornecedor();
                quebraPesoNotaFornecedor.setNotaFornecedor(nota);
                quebraPesoNotaFornecedor.setQuebraPeso(quebraPeso);
                quebraPesoNotaFornecedor.setUsuarioStamp(usuarioLogado.getNmUsuario());
                // Adding the link to the record's own collection lets gerouLancamento see a note
                // in this same save call; usuarioLogado must be non-null here because its name is
                // stamped on the link.
                quebraPeso.getQuebrasPesosNotasFornecedores().add(quebraPesoNotaFornecedor);

                dao.save(quebraPesoNotaFornecedor);

                // When the record has an expedition lot, every item of the new note is also linked
                // to that lot.
                if (quebraPeso.getLoteExpediente() != null) {

                    for (ItemNotaFornecedor itemNota : nota.getItensNotasFornecedores()) {
                        LoteExpedienteItemNotaFornecedor loteExpedienteItemNotaFornecedor = new LoteExpedienteItemNotaFornecedor();
                        loteExpedienteItemNotaFornecedor.setLoteExpediente(quebraPeso.getLoteExpediente());
                        loteExpedienteItemNotaFornecedor.setItemNotaFornecedor(itemNota);
                        loteExpedienteItemNotaFornecedor.setUsuarioStamp(usuarioLogado.getNmUsuario());

                        dao.save(loteExpedienteItemNotaFornecedor);
                    }
                }
            }

            // After geraFluxoDeCaixa, the loop saves whatever QuebraPesoValorFluxo entries each
            // endorsement holds, each ValorFluxo before the link row that points to it.
            if (endossosFluxoPagamentoCarga.size() > 0) {
                initializeValorFluxoBO();

                valorFluxoBO.geraFluxoDeCaixa(endossosFluxoPagamentoCarga);
                for (QuebraPesoEndosso endosso : endossosFluxoPagamentoCarga) {
                    for (QuebraPesoValorFluxo quebraPesoValorFluxo : endosso.getQuebrasPesosValoresFluxos()) {
                        dao.save(quebraPesoValorFluxo.getValorFluxo());
                        dao.save(quebraPesoValorFluxo);
                    }
                }
            }
        }
    }

    /**
     * Returns true at the first endorsement gerouLancamento accepts; a null record, or one with no
     * endorsements, gives false.
     */
    public static boolean gerouContasAPagar(QuebraPeso quebraPeso) {
        if ((quebraPeso != null) && (quebraPeso.getQuebrasPesosEndossos() != null) && (quebraPeso.getQuebrasPesosEndossos().size() > 0)) {
            for (QuebraPesoEndosso quebraPesoEndosso : quebraPeso.getQuebrasPesosEndossos()) {
                //Verifica status da gravacao do Lancamento
                if (gerouLancamento(quebraPesoEndosso)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A "P" endorsement counts as posted when its parent record has any note link, whichever
     * endorsement produced that note. A "P" endorsement whose record has no note link falls to the
     * else branch and is judged, like every other type, by having at least one value-flow link.
     * getQuebraPeso must be non-null for "P" endorsements.
     */
    public static boolean gerouLancamento(QuebraPesoEndosso quebraPesoEndosso) {
        boolean lancamento = false;
        if ("P".equals(quebraPesoEndosso.getDmTipoPagamento()) &&
                (quebraPesoEndosso.getQuebraPeso().getQuebrasPesosNotasFornecedores() != null) &&
                (quebraPesoEndosso.getQuebraPeso().getQuebrasPesosNotasFornecedores().size() > 0)) {
            lancamento = true;
        } else {
            if (quebraPesoEndosso.getQuebrasPesosValoresFluxos() != null && quebraPesoEndosso.getQuebrasPesosValoresFluxos().size() > 0) {
                lancamento = true;
            }
        }
        return lancamento;
    }

    /**
     * Writes a snapshot of the record, its endorsements and their parcels by copying properties
     * through reflection into LogQuebraPeso, LogQuebraPesoEndosso and LogQuebraPesoEndossoParcela,
     * with each copy linked to its log parent. The user is reloaded by id, and today's date is
     * stored. The three reflection exceptions are printed and not rethrown, so the calling save
     * goes on even when no log is written.
     */
    public void saveLog(QuebraPeso quebraPeso, UsuarioAntara user) throws AntaraException {
        try {
            initializeUsuarioAntaraBO();
            LogQuebraPeso logQuebra = new LogQuebraPeso();
            BeanUtils.copyByReflection(quebraPeso, logQuebra);
            logQuebra.setDtAlteracao(LocalDate.now());
            logQuebra.setUsuarioAntara(usuarioAntaraBO.get(user.getIdUsuario()));
            logQuebra.setQuebraPeso(quebraPeso);
            logQuebra.setLogsQuebrasPesosEndossos(new ArrayList<LogQuebraPesoEndosso>());
            if (quebraPeso.getQuebrasPesosEndossos() != null) {
                for (QuebraPesoEndosso endosso : quebraPeso.getQuebrasPesosEndossos()) {
                    LogQuebraPesoEndosso logEndosso = new LogQuebraPesoEndosso();
                    BeanUtils.copyByReflection(endosso, logEndosso);
                    logEndosso.setLogQuebraPeso(logQuebra);
                    logQuebra.getLogsQuebrasPesosEndossos().add(logEndosso);
                    // A log endorsement gets a new parcel list only when the source endorsement
                    // has one; the parcel copies are then added to that list.
                    if (endosso.getQuebrasPesosEndossosParcelas() != null) {
                        logEndosso.setLogQuebrasPesosEndossosParcelas(new ArrayList<LogQuebraPesoEndossoParcela>());
                        for (QuebraPesoEndossoParcela parcela : endosso.getQuebrasPesosEndossosParcelas()) {
                            LogQuebraPesoEndossoParcela logParcela = new LogQuebraPesoEndossoParcela();
                            BeanUtils.copyByReflection(parcela, logParcela);
                            logParcela.setLogQuebraPesoEndosso(logEndosso);
                            logEndosso.getLogQuebrasPesosEndossosParcelas().add(logParcela);
                        }
                    }
                }
            }
            dao.save(logQuebra);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the nrOrdem of the first item in the flow's latest version whose approver has the
     * same user id, or 0 when the user is not in that version. Example: items (A, 1) and (B, 2)
     * give 2 for B and 0 for any other user.
     */
    public static Integer getOrdemDoAprovador(UsuarioAntara aprovador, FluxoAprovacao fluxoAprovacao) {
        Integer nrOrdemAprovacao = new Integer(0);
        for (FluxoAprovacaoItem fluxoAprovacaoItem : fluxoAprovacao.getUltimaVersao().getFluxosAprovacoesItens()) {
            if (fluxoAprovacaoItem.getAprovador().getIdUsuario().equals(aprovador.getIdUsuario())) {
                return fluxoAprovacaoItem.getNrOrdem();
            }
        }

        return nrOrdemAprovacao;
    }

    /**
     * Sorts the record's approval list in place by its natural order and inspects element 0, so
     * the list must be non-empty and the caller sees it reordered. Returns true when that approval
     * has situation "3" and nrOrdem 0 and its user holds order 1 in the flow.
     */
    public static boolean quebraEstaRejeitadaPeloPrimeiroAprovador(QuebraPeso quebraPeso, FluxoAprovacao fluxoAprovacao) {
        Collections.sort(quebraPeso.getAprovacoesPagamentosRemessas());
        AprovacaoPagamentoRemessa ultimaAprovacao = quebraPeso.getAprovacoesPagamentosRemessas().get(0);
        return "3".equals(ultimaAprovacao.getDmSituacao()) && 0 == ultimaAprovacao.getNrOrdem().intValue()
                && getOrdemDoAprovador(ultimaAprovacao.getUsuarioAntara(), fluxoAprovacao).intValue() == 1;
    }

    /**
     * Only the id of the argument is used: the record is reloaded with get so the static copy sees
     * every initialized association, and unsaved edits on the argument do not reach the copy.
     */
    public QuebraPeso copiaQuebraPeso(QuebraPeso quebraPeso, String nmUsuario) throws AntaraException {
        quebraPeso = get(quebraPeso.getIdQuebraPeso());
        QuebraPeso quebraPesoNew = QuebraPeso.copiaQuebraPeso(quebraPeso, nmUsuario);

        return quebraPesoNew;
    }

    /**
     * Reuses endorsements from the same supplier's record slaughtered exactly one day earlier,
     * e.g. dtAbate on day 10 looks for day 9, with no company filter, in emission-date order.
     * pessoa and dtAbate must be set.
     */
    public List<QuebraPesoEndosso> getQuebrasPesosEndossosAnterior(QuebraPeso quebraPeso, String nmUsuario) throws AntaraException {
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select endo ");
        hql.append("from QuebraPesoEndosso as endo  ");
        hql.append("inner join endo.quebraPeso as qupe ");
        hql.append("where qupe.pessoa.cdPessoa = ? ");
        params.add(quebraPeso.getPessoa().getCdPessoa());
        hql.append("and qupe.dtAbate = ? ");
        params.add(quebraPeso.getDtAbate().minusDays(1));
        hql.append("order by endo.dtEmissao ");
        List<QuebraPesoEndosso> endossosAnteriores = dao.query(hql.toString(), params.toArray());
        List<QuebraPesoEndosso> endossos = new ArrayList<QuebraPesoEndosso>();
        for (QuebraPesoEndosso quebraPesoEndosso : endossosAnteriores) {
            dao.initialize(quebraPesoEndosso.getItemNatureza());
            dao.initialize(((quebraPesoEndosso.getItemNatureza() == null)? null : quebraPesoEndosso.getItemNatureza().getNaturezaOperacao()));
            dao.initialize(quebraPesoEndosso.getPessoaEndosso());
            dao.initialize(quebraPesoEndosso.getPessoaFornecedor());
            dao.initialize(quebraPesoEndosso.getProduto());
            dao.initialize(quebraPesoEndosso.getTipoNota());
            dao.initialize(quebraPesoEndosso.getEventoFinanceiro());
            dao.initialize(quebraPesoEndosso.getCondicaoPagamento());

            // Each copy is a new unsaved endorsement: id, dataStamp, parent record and note number
            // are cleared, and emission and receipt dates are taken from this record's slaughter
            // and arrival dates.
            QuebraPesoEndosso quebraPesoEndossoNew = new QuebraPesoEndosso();
            BeanUtils.copy(quebraPesoEndosso, quebraPesoEndossoNew);
            quebraPesoEndossoNew.setIdQuebraPesoEndosso(null);
            quebraPesoEndossoNew.setDataStamp(null);
            quebraPesoEndossoNew.setQuebraPeso(null);
            quebraPesoEndossoNew.setDtEmissao(quebraPeso.getDtAbate());
            quebraPesoEndossoNew.setDtRecebimento(quebraPeso.getDtChegadaCurtume());
            quebraPesoEndossoNew.setNrNotaFiscalFornecedor(null);

            quebraPesoEndossoNew.setUsuarioStamp(nmUsuario);
            quebraPesoEndossoNew.setQuebrasPesosEndossosParcelas(new ArrayList<QuebraPesoEndossoParcela>());
            // Parcels are copied one by one with id and dataStamp cleared, so saving the new
            // endorsement creates new parcel rows instead of touching the old ones.
            for (QuebraPesoEndossoParcela parcela : quebraPesoEndosso.getQuebrasPesosEndossosParcelas()) {
                dao.initialize(parcela.getEventoFinanceiro());
                QuebraPesoEndossoParcela parcelaNew = new QuebraPesoEndossoParcela();
                BeanUtils.copy(parcela, parcelaNew);
                parcelaNew.setIdQuebraPesoEndossoParcela(null);
                parcelaNew.setDataStamp(null);
                quebraPesoEndossoNew.getQuebrasPesosEndossosParcelas().add(parcelaNew);
            }
            endossos.add(quebraPesoEndossoNew);
        }

        return endossos;
    }

    /**
     * Two modes. With no user, a record with any endorsement cannot be reversed. With a user, the
     * record is reloaded, refused if it already has a supplier note, and every value-flow link of
     * every endorsement is deleted together with its ValorFluxo, with a flush after each
     * endorsement.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void estornaQuebraPeso(QuebraPeso quebraPeso, UsuarioAntara usuarioAntara) throws Exception {
         if (usuarioAntara == null && quebraPeso.getQuebrasPesosEndossos().size() > 0) {
             throw new BusinessRuleException(getTranslation("NAO_PODE_SER_ESTORNADO") + ": \n" + getTranslation("QUEBRA_PESO_COM_REVISAO"));
         }
         if (usuarioAntara != null) {
             quebraPeso = dao.load(QuebraPeso.class, quebraPeso.getIdQuebraPeso());
             if (quebraPeso.getQuebrasPesosNotasFornecedores().size() > 0) {
                 throw new BusinessRuleException(getTranslation("NAO_PODE_SER_ESTORNADO") + ": \n" + getTranslation("QUEBRA_PESO_JA_GEROU_NOTA"));
             }
             for (QuebraPesoEndosso endosso : quebraPeso.getQuebrasPesosEndossos()) {
                 for(QuebraPesoValorFluxo quebraFluxo : endosso.getQuebrasPesosValoresFluxos()) {
                     dao.delete(quebraFluxo.getValorFluxo());
                     dao.delete(quebraFluxo);
                 }
                 endosso.setQuebrasPesosValoresFluxos(null);
                 dao.flush();
             }
             quebraPeso.setUsuarioStamp(usuarioAntara.getNmUsuario());
         }
         QuebraPeso filtro = new QuebraPeso();
         // The record is evicted before the loop, so the changing nrDocumento values are not
         // written to the database by the example queries; the final save stores only the last
         // one.
         dao.evict(quebraPeso);
         // prefixa "E" no nrDocumento ate nao existir outra quebra peso com o mesmo numero
         do {
             quebraPeso.setNrDocumento("E" + quebraPeso.getNrDocumento());
             filtro.setNrDocumento(quebraPeso.getNrDocumento());
             filtro.setEmpresa(quebraPeso.getEmpresa());
             filtro.setPessoa(quebraPeso.getPessoa());
         } while(dao.queryByExample(QuebraPeso.class, filtro).size() > 0);

         quebraPeso.setDmAtivoInativo("I");

         // The one-argument save called here is the inherited one, not the validating save of this
         // class, so no validation, numbering or log runs.
         save(quebraPeso);
    }
    
    /**
     * Returns false when another record of the same supplier and company exists with the same
     * nrDocumento; the record's own id is excluded once it has one. With an empty or null document
     * the number condition is dropped, so any other record for that pair gives false.
     */
    public Boolean verificaUnicidadeQuebraPeso(QuebraPeso quebraPeso) throws AntaraException {
    	StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select count(qupe) ");
		hql.append("from QuebraPeso qupe ");
		hql.append("where qupe.pessoa = ? ");
		params.add(quebraPeso.getPessoa());

		hql.append("and qupe.empresa = ? ");
		params.add(quebraPeso.getEmpresa());
		
		if (StringUtils.isNotEmpty(quebraPeso.getNrDocumento())) {
			hql.append("and qupe.nrDocumento = ? ");
			params.add(quebraPeso.getNrDocumento());
		}

		if (quebraPeso.getIdQuebraPeso() != null) {
			hql.append("and qupe.idQuebraPeso <> ? ");
			params.add(quebraPeso.getIdQuebraPeso());
		}
		
		Object result = dao.uniqueResult(hql.toString(), params.toArray());
		if (result != null) {
			if ((Long)result > 0) {
				return false;
			}
		}

		return true;
    }

     /**
      * Returns the defects tied, through DefeitoFase, to the phases of the given skin state,
      * ordered by defect nrOrdem; a defect linked to several such phases comes back once per link.
      */
     public List<DetalheCaracteristica> queryDefeitosFromFases(DetalheCaracteristica estadoPele) throws AntaraException {
        StringBuffer hql = new StringBuffer("");
        List<Object> params = new ArrayList<Object>();

        hql.append("select defe ");
        hql.append("from DefeitoFase defa ");
        hql.append("inner join defa.defeito as defe ");
        hql.append("inner join defa.fase as fase ");
        hql.append("inner join fase.estadoPele espe ");
        hql.append("where espe.idDetalheCaracteristica = ? ");
        params.add(estadoPele.getIdDetalheCaracteristica());
        hql.append(" order by defe.nrOrdem ");

        List<DetalheCaracteristica> result = dao.query(hql.toString(), params.toArray());
        for (DetalheCaracteristica defeito : result) {
            initializeDetalhe(defeito);
        }

        return result;
    }
    /**
     * Same joins and order as the query above, but it returns the DefeitoFase rows themselves with
     * phase, grouping, sub-grouping, defect and the phase's skin state initialized.
     */
    public List<DefeitoFase> queryDefeitosFasesFromEstadoPele(DetalheCaracteristica estadoPele) throws AntaraException {
        StringBuffer hql = new StringBuffer("");
        List<Object> params = new ArrayList<Object>();

        hql.append("select defa ");
        hql.append("from DefeitoFase defa ");
        hql.append("inner join defa.defeito as defe ");
        hql.append("inner join defa.fase as fase ");
        hql.append("inner join fase.estadoPele espe ");
        hql.append("where espe.idDetalheCaracteristica = ? ");
        params.add(estadoPele.getIdDetalheCaracteristica());
        hql.append(" order by defe.nrOrdem ");

        List<DefeitoFase> result = dao.query(hql.toString(), params.toArray());

        for (DefeitoFase defeito : result) {
            dao.initialize(defeito.getFase());
            initializeDetalhe(defeito.getAgrupacao());
            initializeDetalhe(defeito.getSubAgrupacao());
            initializeDetalhe(defeito.getDefeito());
            initializeDetalhe(defeito.getFase().getEstadoPele());
        }

        return result;
    }

    /**
     * Returns the defect rows of the records matching the example, oldest arrival first. The inner
     * fetch joins require both a record and a defect, and the lot, supplier and company come in
     * the same query through the left fetch joins.
     */
    public List<QuebraPesoDefeito> queryByExampleDefeitos(QuebraPeso example) throws AntaraException {
        StringBuffer hql = new StringBuffer("");
        List<Object> params = new ArrayList<Object>();

        hql.append("select qupd ");
        hql.append("from QuebraPesoDefeito as qupd ");
        hql.append("inner join fetch qupd.quebraPeso as qupe ");
        hql.append("inner join fetch qupd.defeito as defe ");
        hql.append("left join fetch qupe.pessoa as forn ");
        hql.append("left join fetch forn.enderecoEntrega ");
        hql.append("left join fetch forn.enderecoCobranca ");
        hql.append("left join fetch forn.dadoRepresentante ");
        hql.append("left join fetch forn.complementoPessoa ");
        hql.append("left join fetch qupe.empresa as empr ");
        hql.append("left join fetch empr.empresaImagem ");
        hql.append("left join fetch qupe.loteExpediente as loex ");
        hql.append("left join fetch loex.expediente as expe ");
        hql.append("left join fetch expe.empresa as emprExpe ");
        hql.append("left join fetch emprExpe.empresaImagem ");

        hql.append(dao.createWhere(QuebraPeso.class, example, "qupe", params));
        hql.append(" order by qupe.dtChegadaCurtume ");

        List<QuebraPesoDefeito> result = dao.query(hql.toString(), params.toArray());

        for (QuebraPesoDefeito quebraPesoDefeito : result) {
            initializeDetalhe(quebraPesoDefeito.getDefeito());
            dao.initialize(quebraPesoDefeito.getQuebraPeso().getEmpresa());
            dao.initialize(quebraPesoDefeito.getQuebraPeso().getPessoa());
            initializeLoteExpediente(quebraPesoDefeito.getQuebraPeso().getLoteExpediente());
        }

        return result;
    }
}

/*
 * Decides whether the release to stock of a pre-OP may be cancelled and, if so, carries it out.
 * avaliaOP gathers dependency flags from HQL counts and from DAO and service existence checks into
 * a CancelamentoLibPreOpDTO. cancelaLibPreOP throws for OPs opened through multiple-OP opening and
 * returns without change when blocking dependencies exist. Otherwise it deletes the OP's informes
 * when authorized and hands the reloaded AberturaOP to CancelamentoLiberacaoMateriaPrimaOpService.
 * The counting helpers filter by OP and company and report zero on a null query result.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.consumo.domain.Mistura;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.antara.industrial.controleproducao.bo.InformeBO;
import com.belrifen.antara.industrial.controleproducao.bo.InformeUpdateService;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.ordemproducao.dao.DesclassificacaoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.dto.CancelamentoLibPreOpDTO;
import com.belrifen.antara.industrial.ordemproducao.service.AberturaMultiOPService;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Classe que implementa regras de negócio
 * para cancelamento de Liberação para o Estoque da Pré OP.
 */
@AntaraService
public class CancelamentoLiberacaoPreOpBO {

    /**
     * Used both for the HQL counts and for reloading the AberturaOP before cancellation.
     */
    @Resource
    private DaoManager dao;

    @Resource
    private CancelamentoLiberacaoMateriaPrimaOpService cancelamentoLiberacaoMateriaPrimaOpService;

    @Resource(name = "encerramentoOPDAOImpl")
    private EncerramentoOPDAO encerramentoOPDAO;

    @Resource
    private SubProdutoBO subProdutoBO;

    @Resource(name = "desclassificacaoOPDAOImpl")
    private DesclassificacaoOPDAO desclassificacaoOPDAO;

    @Resource
    private ParametroOrdemProducaoBO parametroOrdemProducaoBO;

    /**
     * Informes are looked up through informeBO but deleted through this service.
     */
    @Resource
    private InformeUpdateService informeEditorService;

    @Resource(name = "InformeBO")
    private InformeBO informeBO;

    @Resource
    private AberturaMultiOPService aberturaMultiOPService;

    /**
     * Avalia se a <code>ordemProducao</code> possui informes, misturas, pesagens,
     * encerramento, subproduto, desclassificacao ou origem em abertura de multiplas OPs,
     * dependencias que implicariam em nao mais utilizar o Cancelamento de Liberacao
     * MateriaPriaOp Service.
     */
    public CancelamentoLibPreOpDTO avaliaOP(OrdemProducao ordemProducao) {
        // Each flag is set independently, so the DTO reports every dependency found rather than
        // stopping at the first.
        final CancelamentoLibPreOpDTO result = new CancelamentoLibPreOpDTO();
        int nrRegPesagem = getQtPesagensOP(ordemProducao);
        result.setPossuiPesagem(nrRegPesagem > 0);

        int nrRegInforme = getQtInformes(ordemProducao);
        int nrRegInformeAberto = getQtInformesAbertos(ordemProducao);
        // Either a closed Informe or an open InformeAberto counts as having informes.
        result.setPossuiInforme(nrRegInforme > 0 || nrRegInformeAberto > 0);

        int nrRegMisturas = getQtMisturas(ordemProducao);
        result.setPossuiMisturas(nrRegMisturas > 0);

        result.setPossuiEncerramento(this.encerramentoOPDAO.existeEncerramentoOP(ordemProducao));
        result.setPossuiSubProduto(this.subProdutoBO.existsSubProdutoFromOP(ordemProducao));
        result.setPossuiDesclassificacao(this.desclassificacaoOPDAO.desclassificacaoExists(ordemProducao));
        result.setOrigemAberturaMultiOP(this.aberturaMultiOPService.aberturaMultiOPExists(ordemProducao));

        return result;
    }

    /**
     * Cancela a Liberacao para o Estoque da <code>ordemProducao</code>.
     * Caso a <code>aberturaOP</code> nao possua <code>informes</code>
     * ou <code>parameters</code> indique que recebeu autorizacao para executar com informe,
     * realiza o cancelamento da mesma.
     *
     * @param aberturaOP
     * @param parameters
     */
    @IntegrationPoint(value = "AberturaOP", methodAlias = "cancelaLibPreOP")
    @AntaraTransactional
    public void cancelaLibPreOP(AberturaOP aberturaOP, LogProgramacaoProducao parameters) {

        CancelamentoLibPreOpDTO validaOP = avaliaOP(aberturaOP.getOrdemProducao());

        // Checked before the other conditions, this is the only case where the method itself
        // throws; the blocking conditions below return silently.
        if (validaOP.isOrigemAberturaMultiOP()) {
            I18nMessage message = I18nMessage.create()
                    .concatI18n("ORDEM_PRODUCAO_ABERTA_VIA_MULTIPLAS_OPS_SOMENTE_PODE_SER_CANCELADA_VIA_MULTIPLAS_OPS")
                    .end();

            throw new BusinessRuleException(ErrorCode.create("IN-1005"), message);
        }

        // Cancellation is skipped without error when informes exist and the parameters carry no
        // authorization, when misturas or pesagens exist, when the OP is not open, or when it
        // already has a closing. Getting past this check with informes therefore means
        // authorization was given.
        if ((validaOP.possuiInforme() && !parameters.getRecebeuAutorizacaoExecutarComInforme()) || validaOP.possuiMisturas() || validaOP.possuiPesagem() || !aberturaOP.getOrdemProducao().isAberta()
                || validaOP.possuiEncerramento()) {
            return;
        }

        if (validaOP.possuiInforme()) {

            Informe informeExample = new Informe();
            informeExample.setOrdemProducao(aberturaOP.getOrdemProducao());
            informeExample.setEmpresa(aberturaOP.getOrdemProducao().getEmpresa());

            // Looks up the informes of this OP and company, passing a date range from one year ago
            // to today.
            List<Informe> informesFound = informeBO.queryByExample(informeExample, new LocalDate().minusYears(1), new LocalDate());

            // Stable sort that moves informes closing a stop ahead of all the others and keeps
            // query order within each group, so [A, B(stop), C] becomes [B, A, C]; they are then
            // deleted in that order.
            informesFound.sort((informe1, informe2) -> {

                if (informe1.isEncerramentoParada() && !informe2.isEncerramentoParada()) {
                    return -1;
                }

                if (!informe1.isEncerramentoParada() && informe2.isEncerramentoParada()) {
                    return 1;
                }

                return 0;
            });

            for (Informe infoFound : informesFound) {
                informeEditorService.delete(infoFound);
            }
        }

        // Reloads the AberturaOP through the DAO, using the OP id as its key, so the cancellation
        // service gets the persisted record after the informe deletions rather than the caller's
        // object.
        aberturaOP = this.dao.load(AberturaOP.class, aberturaOP.getOrdemProducaoBatch().getOrdemProducao().getIdOrdemProducao());
        this.cancelamentoLiberacaoMateriaPrimaOpService.execute(aberturaOP, parameters);
    }

    /**
     * Counts pesagens linked to the OP through pesagensOrdensProducoes for the same company, by
     * loading them and taking the list size.
     */
    private int getQtPesagensOP(OrdemProducao filter) {

        final ParametroOrdemProducao parametroOP = this.parametroOrdemProducaoBO.get(filter.getEmpresa());

        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append("select pesa ");
        hql.append("from Pesagem as pesa  ");
        hql.append("inner join pesa.pesagensOrdensProducoes as peop ");
        hql.append("inner join peop.ordemProducao as orpr ");
        hql.append("inner join pesa.empresa as empr ");
        hql.append("where orpr.id = ?  ");
        hql.append("  and pesa.empresa.cdEmpresa = ? ");

        // When the parameter is null or SIM, only pesagens with dtAtualizacao set are counted, so
        // the others do not block cancellation; with NAO every linked pesagem counts.
        if (parametroOP.getDmPermiteCancelarMPComPesagemNaoEfetivada() == null || parametroOP.getDmPermiteCancelarMPComPesagemNaoEfetivada().equals(SimNao.SIM)) {
            hql.append("  and pesa.dtAtualizacao is not null");
        }
        // The parameters are bound by position and must follow the order of the ? placeholders: OP
        // id first, then company code.
        params.add(filter.getIdOrdemProducao());
        params.add(filter.getEmpresa().getCdEmpresa());

        List<Pesagem> result = this.dao.query(hql.toString(), params.toArray());
        // A null query result is reported as zero pesagens.
        if (result == null) {
            return 0;
        }

        return result.size();
    }

    /**
     * Counts closed informes of the OP and company; unlike the pesagem count, it binds the OP and
     * company entities rather than their ids.
     */
    private int getQtInformes(OrdemProducao filter) {

        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append("select  ");
        hql.append("     info ");
        hql.append("from Informe as info  ");
        hql.append("inner join info.ordemProducao as orpr ");
        hql.append("where 1 = 1   ");
        hql.append("and orpr = ? ");
        hql.append("and info.empresa = ? ");
        params.add(filter);
        params.add(filter.getEmpresa());

        List<Informe> result = this.dao.query(hql.toString(), params.toArray());

        if (result == null) {
            return 0;
        }

        return result.size();
    }

    /**
     * Same query shape as getQtInformes, but over the InformeAberto entity.
     */
    private int getQtInformesAbertos(OrdemProducao filter) {

        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append("select  ");
        hql.append("     info ");
        hql.append("from InformeAberto as info  ");
        hql.append("inner join info.ordemProducao as orpr ");
        hql.append("where 1 = 1   ");
        hql.append("and orpr = ? ");
        hql.append("and info.empresa = ? ");
        params.add(filter);
        params.add(filter.getEmpresa());

        List<InformeAberto> result = this.dao.query(hql.toString(), params.toArray());

        if (result == null) {
            return 0;
        }

        return result.size();
    }

    /**
     * Counts misturas reaching the OP through misturasOrdensProducoes, for the OP's company.
     */
    private int getQtMisturas(OrdemProducao filter) {

        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append("select  ");
        hql.append("     mist ");
        hql.append("from Mistura as mist  ");
        hql.append("inner join mist.misturasOrdensProducoes as miop ");
        hql.append("inner join miop.ordemProducao as op ");
        hql.append("where 1 = 1   ");
        hql.append("and op = ? ");
        hql.append("and mist.empresa = ? ");
        params.add(filter);
        params.add(filter.getEmpresa());

        List<Mistura> result = this.dao.query(hql.toString(), params.toArray());

        if (result == null) {
            return 0;
        }

        return result.size();
    }
}

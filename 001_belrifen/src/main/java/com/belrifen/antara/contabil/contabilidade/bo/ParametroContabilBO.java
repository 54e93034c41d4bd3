/*
 * Reads and maintains the per-company accounting parameter. The get overloads all funnel into
 * get(Integer, Boolean, Boolean), which fetch-joins the company, plan type, origins and other
 * associations in one HQL query. It then either throws or returns null when no parameter exists,
 * and can optionally initialize deeper associations. usaMoedaFuncional,
 * getIndiceEconomicoMoedaFuncional and isMultiMoeda build on that lookup. save hands the stored
 * and new closing dates to the email service, checks the movement-permitted date against the
 * latest integrated fiscal cost generation, and then delegates to BOTemplate.save.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaEmpresa;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.enums.MoedaPrecontabilizacaoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.service.EmailAlteracaoDataEncerramentoService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

public class ParametroContabilBO extends BOTemplate<ParametroContabil>
{
    /**
     * Receives the previous and new closing dates on every save of a parameter that has a company
     * code.
     */
    @Resource
    private EmailAlteracaoDataEncerramentoService emailAlteracaoDataEncerramentoService;

    /**
     * Used only by getIndiceEconomicoEmpresa, which asks it for the company's own index rather
     * than reading one from the parameter.
     */
    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    /**
     * Verifica se o parâmetro contábil da empresa está configurado para pré-contabilizar em moeda funcional
     *
     * @param empresa
     * @return
     */
    public boolean usaMoedaFuncional(Empresa empresa)
    {
        // get(Empresa) throws when the company has no parameter, so a missing parameter never
        // produces false here; only the configured currency decides.
        ParametroContabil param = this.get(empresa);

        // Constant-first equals makes a null currency give false instead of failing.
        if (MoedaPrecontabilizacaoEnum.MOEDA_FUNCIONAL.equals(param.getMoedaParaPreContabilizacao()))
        {
            return true;
        }

        return false;
    }

    /**
     * Retornar o Indice Econômico do Tipo de Plano atribuído ao Parâmetro Contábil
     *
     * @param empresa
     * @return
     */
    public IndiceEconomico getIndiceEconomicoMoedaFuncional(Empresa empresa)
    {
        ParametroContabil param = this.get(empresa);

        IndiceEconomico indice = param.getIndiceEconomicoFuncional();

        // A missing index is reported as a rule violation with code CO-2 rather than returned as
        // null, so callers can use the result directly.
        if (indice == null)
        {
            throw new BusinessRuleException(
                    ErrorCode.create("CO-2"),
                    DefaultMessages.get("MOEDA_FUNCIONAL_NAO_CONFIGURADA_NO_TIPO_PLANO"));
        }

        return indice;
    }

    public IndiceEconomico getIndiceEconomicoEmpresa(Empresa empresa)
    {
        return this.indiceEconomicoBO.get(empresa);
    }

    @Override
    public ParametroContabil save(ParametroContabil parametroContabil) throws AntaraException
    {
        // The stored closing date is read before super.save writes the new one, so the email
        // service sees the real previous value. A parameter with no company code skips this step.
        if (parametroContabil.getCdEmpresa() != null)
        {
            // getDtEncerramento gives null when no parameter is stored yet for the code, for
            // example on a company's first save.
            LocalDate dtEncerramentoAnterior = this.getDtEncerramento(parametroContabil.getCdEmpresa());
            this.emailAlteracaoDataEncerramentoService.enviaEmailSeDataFoiAlterada(
                    parametroContabil.getEmpresa(),
                    DefaultMessages.get("DT_FINAL_TERMO_ENCERRAMENTO") + " " + DefaultMessages.get("PARAMETRO_CONTABIL"),
                    dtEncerramentoAnterior,
                    parametroContabil.getDtFinalTermoEncer());
        }

        // Validation runs after the email step and before super.save; when it throws, super.save
        // is not reached.
        this.validaDtPermiteMovimentacao(parametroContabil);

        return super.save(parametroContabil);
    }

    private void validaDtPermiteMovimentacao(ParametroContabil parametroContabil)
    {
        if (parametroContabil.getCdEmpresa() != null)
        {
            LocalDate dtUltimoGeradorCusto = getUltimaDtFinalGeradorCustoIntegradoFiscal(parametroContabil.getCdEmpresa());
            // The movement-permitted date must fall strictly after the last generation's end. If
            // the last generation ended on day D, isBefore(D+1) rejects D and every earlier day
            // and accepts D+1. With no generation for the company, the check is skipped.
            if (dtUltimoGeradorCusto != null
                    && parametroContabil.getDtPermiteMovimentacao().isBefore(dtUltimoGeradorCusto.plusDays(1)))
            {
                I18nMessage message = I18nMessage.create();
                message.concatI18n("X_NAO_PODE_SER_ANTERIOR_A_ULTIMA_DATA_DE_GERACAO_CUSTO_INTEGRADO_FISCAL")
                        .withI18n("DATA_PERMISSAO_MOVIMENTO");
                throw new BusinessRuntimeInternationalizedException(message);
            }
        }
    }

    private LocalDate getUltimaDtFinalGeradorCustoIntegradoFiscal(Integer cdEmrpesa)
    {
        StringBuffer hql = new StringBuffer();
        // max over dtFinal yields a single value, which is null when the company has no generation
        // rows; that is the case the caller's null check covers.
        hql.append("select max(gcif.dtFinal) from GeradorCustoIntegradoFiscal gcif ");
        hql.append("inner join gcif.empresa empr ");
        hql.append("where empr.cdEmpresa = ? ");

        return (LocalDate) this.dao.uniqueResult(hql.toString(), cdEmrpesa);
    }

    private LocalDate getDtEncerramento(Integer cdEmpresa)
    {
        // The company code is attached by the same append that writes :cdEmpresa, and
        // toNamedParameters passes it to namedQuery.
        HQLBuilder hql = new HQLBuilder();
        hql.append("select paco.dtFinalTermoEncer ");
        hql.append("from ParametroContabil paco ");
        hql.append("where paco.cdEmpresa = :cdEmpresa ", cdEmpresa);

        List<LocalDate> result = this.dao.namedQuery(hql.toString(), hql.toNamedParameters());

        // Takes the first matching row, or null when no parameter is stored for the company.
        return CollectionsUtil.isNotEmpty(result) ? result.get(0) : null;
    }

    public ParametroContabil get(Empresa empresa) throws AntaraException
    {
        return this.get(empresa, true);
    }

    public ParametroContabil get(Empresa empresa, Boolean geraErro) throws AntaraException
    {
        // Every overload without an inicializa argument passes true; only the three-argument forms
        // can skip initialization, as isMultiMoeda does.
        return this.get(empresa.getCdEmpresa(), geraErro, true);
    }

    public ParametroContabil get(Empresa empresa, Boolean geraErro, Boolean inicializa) throws AntaraException
    {
        return this.get(empresa.getCdEmpresa(), geraErro, inicializa);
    }

    public ParametroContabil get(Integer cdEmpresa, Boolean geraErro) throws AntaraException
    {
        return this.get(cdEmpresa, geraErro, true);
    }

    public ParametroContabil get(Integer cdEmpresa, Boolean geraErro, Boolean inicializa) throws AntaraException
    {
        StringBuffer hql = new StringBuffer();

        hql.append("select            paco                                  ");
        hql.append("  from            ParametroContabil             as paco ");
        // The inner join drops any parameter without a company. The left fetch joins load optional
        // associations in the same query even when they are absent.
        hql.append(" inner join fetch paco.empresa                  as empr ");
        hql.append("  left join fetch empr.empresaImagem                    ");
        hql.append("  left join fetch paco.tipoPlano                as tipl ");
        hql.append("  left join fetch paco.origemSistemaDemons              ");
        hql.append("  left join fetch paco.origemSistemaFolha               ");
        hql.append("  left join fetch paco.origemSistemaImob                ");
        hql.append("  left join fetch paco.estruturaGerencial               ");
        hql.append("  left join fetch tipl.indiceEconomicoFuncional         ");
        hql.append("  left join fetch paco.historicoPadrao                  ");
        hql.append("  left join fetch paco.tipoPlanoReferencial             ");
        hql.append("  left join fetch tipl.tipoPlanoReferencial             ");
        hql.append(" where empr.cdEmpresa = ? ");

        List<ParametroContabil> list = this.dao.query(hql.toString(), cdEmpresa);

        // geraErro chooses between a BusinessRuleException and a null return when the company has
        // no parameter.
        if (list == null || list.isEmpty())
        {
            if (geraErro)
            {
                throw new BusinessRuleException("DEVE_EXISTIR_PARAMETRO_CONTABIL_PARA_A_EMPRESA_LOGADA", true);
            }
            return null;
        }

        // With inicializa false, only the associations fetched by the query are loaded.
        if (inicializa)
        {
            this.inicializaParametroContabil(list);
        }

        // Every row in the list is initialized, but only the first one in query order is returned.
        return list.get(0);
    }

    /**
     * Beyond re-touching associations the query already fetches, it loads the managerial
     * structure's type, its company links and each link's company, and every account in the plan
     * type's planosContas collection.
     */
    private void inicializaParametroContabil(List<ParametroContabil> list)
    {
        for (ParametroContabil paco : list)
        {
            dao.initialize(paco.getEstruturaGerencial());

            // The managerial structure is optional, so its nested associations are visited only
            // when it is present.
            if (paco.getEstruturaGerencial() != null)
            {
                dao.initialize(paco.getEstruturaGerencial().getTipoEstrutura());
                dao.initialize(paco.getEstruturaGerencial().getEstruturasEmpresas());

                for (EstruturaEmpresa empr : paco.getEstruturaGerencial().getEstruturasEmpresas())
                {
                    dao.initialize(empr);
                    dao.initialize(empr.getEmpresa());
                }
            }

            dao.initialize(paco.getOrigemSistemaDemons());
            dao.initialize(paco.getOrigemSistemaFolha());
            dao.initialize(paco.getOrigemSistemaImob());

            dao.initialize(paco.getTipoPlano());
            dao.initialize(paco.getTipoPlano().getIndiceEconomicoFuncional());
            dao.initialize(paco.getTipoPlano().getTipoPlanoReferencial());

            // Iterating planosContas loads the collection, and each account in it is then
            // initialized individually.
            for (ContaContabil coco : paco.getTipoPlano().getPlanosContas())
            {
                dao.initialize(coco);
            }

            dao.initialize(paco.getHistoricoPadrao());
        }
    }

    @Override
    public List<ParametroContabil> queryByExample(ParametroContabil example) throws AntaraException
    {
        return this.dao.queryByExample(ParametroContabil.class, example);
    }

    public Boolean isMultiMoeda(Empresa empresa)
    {
        // With geraErro and inicializa both false, a missing parameter gives false instead of an
        // exception and no deep loading happens; only the exact value "S" counts as
        // multi-currency.
        ParametroContabil parametroContabil = this.get(empresa.getCdEmpresa(), false, false);
        return parametroContabil != null && "S".equals(parametroContabil.getDmMultiMoeda());
    }

    public void updateDtPermiteMovimentacao(Empresa empresa, LocalDate dtPermiteMovimentacao)
    {
        // A bulk HQL update keyed by company code; it does not go through save, so neither the
        // email step nor the fiscal-cost validation runs. flush pushes the change right away.
        dao.update("update ParametroContabil set dtPermiteMovimentacao = ? where empresa.cdEmpresa = ? ",
                new Object[]{dtPermiteMovimentacao, empresa.getCdEmpresa()});
        dao.flush();
    }

    public LocalDate getUltimaDataBloqueioMovimento()
    {
        // Spans every company's parameter, not one; returns the latest movement-permitted date
        // among parameters that have one, or null when none do.
        StringBuilder hql = new StringBuilder()
                .append(" SELECT MAX(paco.dtPermiteMovimentacao) ")
                .append(" FROM ParametroContabil paco ")
                .append(" WHERE paco.dtPermiteMovimentacao IS NOT NULL ");

        return (LocalDate) this.dao.uniqueResult(hql.toString());
    }

}

/*
 * Keeps each company's financial parameters: it loads them with their many associations ready to
 * use, saves them, and, on save, reports changed closing dates. save first calls
 * verificaAlteracaoDatas. That method reads the six stored closing dates through
 * getDatasEncerramentos and passes each old/new pair to the e-mail service before the record is
 * written. get fetch-joins the associations in one query, and initializeParametroFinanceiro then
 * loads the nested ones the query does not reach. getThrowingException adds mandatory checks on
 * top of get, while getSimples reads the row by key with nothing preloaded.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.geral.service.EmailAlteracaoDataEncerramentoService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

public class ParametroFinanceiroBO extends BOTemplate
{

    @Resource
    private EmailAlteracaoDataEncerramentoService emailAlteracaoDataEncerramentoService;

    /**
     * The comparison must read the dates still stored in the database, so it runs before dao.save.
     * If the save came first, the query could see the new values and no change would be reported.
     */
    public void save(ParametroFinanceiro parametroFinanceiro) throws AntaraException
    {

        verificaAlteracaoDatas(parametroFinanceiro);

        this.dao.save(parametroFinanceiro);
    }

    /**
     * Compares the six closing dates of the incoming object with those stored for the same
     * cdEmpresa. When nothing is stored yet, getDatasEncerramentos returns null and no call is
     * made. Each call gets the company, a label made of the date's message text and the
     * PARAMETRO_FINANCEIRO text joined by a space, then the old value and the new value, in that
     * order.
     */
    protected void verificaAlteracaoDatas(ParametroFinanceiro parametroFinanceiro)
    {
        // "fake" carries only the six selected dates, not the full stored record, so nothing but
        // those getters should be read from it.
        ParametroFinanceiro fake = getDatasEncerramentos(parametroFinanceiro.getCdEmpresa());
        if (fake != null)
        {
            emailAlteracaoDataEncerramentoService
                    .enviaEmailSeDataFoiAlterada(parametroFinanceiro.getEmpresa(), DefaultMessages.get("DATA_ENCERRA_CONTRATO") + " " + DefaultMessages.get("PARAMETRO_FINANCEIRO"), fake.getDtEncerraContrato(),
                            parametroFinanceiro.getDtEncerraContrato());

            emailAlteracaoDataEncerramentoService
                    .enviaEmailSeDataFoiAlterada(parametroFinanceiro.getEmpresa(), DefaultMessages.get("DATA_ENCERRA_CONTAS_RECEBER") + " " + DefaultMessages.get("PARAMETRO_FINANCEIRO"),
                            fake.getDtEncerraContasReceber(), parametroFinanceiro.getDtEncerraContasReceber());

            emailAlteracaoDataEncerramentoService
                    .enviaEmailSeDataFoiAlterada(parametroFinanceiro.getEmpresa(), DefaultMessages.get("DATA_ENCERRA_COBR_ESCR") + " " + DefaultMessages.get("PARAMETRO_FINANCEIRO"),
                            fake.getDtEncerraCobrancaEscritural(), parametroFinanceiro.getDtEncerraCobrancaEscritural());

            emailAlteracaoDataEncerramentoService
                    .enviaEmailSeDataFoiAlterada(parametroFinanceiro.getEmpresa(), DefaultMessages.get("DATA_ENCERRA_TESOURARIA") + " " + DefaultMessages.get("PARAMETRO_FINANCEIRO"),
                            fake.getDtEncerraTesouraria(), parametroFinanceiro.getDtEncerraTesouraria());

            emailAlteracaoDataEncerramentoService
                    .enviaEmailSeDataFoiAlterada(parametroFinanceiro.getEmpresa(), DefaultMessages.get("DATA_ENCERRA_FLUXO_CAIXA") + " " + DefaultMessages.get("PARAMETRO_FINANCEIRO"),
                            fake.getDtEncerraFluxoCaixa(), parametroFinanceiro.getDtEncerraFluxoCaixa());

            emailAlteracaoDataEncerramentoService
                    .enviaEmailSeDataFoiAlterada(parametroFinanceiro.getEmpresa(), DefaultMessages.get("DATA_ENCERRA_CONTAS_PAGAR") + " " + DefaultMessages.get("PARAMETRO_FINANCEIRO"),
                            fake.getDtEncerraContasPagar(), parametroFinanceiro.getDtEncerraContasPagar());
        }
    }

    /**
     * Projects just the six closing-date columns for the company. Each alias repeats its property
     * name, and the rows come back as ParametroFinanceiro objects holding those values. Returns
     * the first row, or null when the company has no record.
     */
    private ParametroFinanceiro getDatasEncerramentos(Integer cdEmpresa)
    {

        HQLBuilder hql = new HQLBuilder();

        hql.append("select para.dtEncerraContrato           as dtEncerraContrato           ");
        hql.append("     , para.dtEncerraContasReceber      as dtEncerraContasReceber      ");
        hql.append("     , para.dtEncerraCobrancaEscritural as dtEncerraCobrancaEscritural ");
        hql.append("     , para.dtEncerraTesouraria         as dtEncerraTesouraria         ");
        hql.append("     , para.dtEncerraFluxoCaixa         as dtEncerraFluxoCaixa         ");
        hql.append("     , para.dtEncerraContasPagar        as dtEncerraContasPagar        ");
        hql.append("from ParametroFinanceiro para ");
        // The builder records cdEmpresa under the name :cdEmpresa, and toNamedParameters hands
        // that binding to namedQuery below.
        hql.append("where para.cdEmpresa = :cdEmpresa ", cdEmpresa);

        List<ParametroFinanceiro> result = dao.namedQuery(ParametroFinanceiro.class, hql.toString(), hql.toNamedParameters());

        return CollectionsUtil.isNotEmpty(result) ? result.get(0) : null;
    }

    /**
     * Loads the company's parameters in a single query. The inner join on empresa means a record
     * without a company is not returned, while the left joins keep the record when any optional
     * association is null. Returns null when nothing matches cdEmpresa.
     */
    public ParametroFinanceiro get(Integer cdEmpresa) throws AntaraException
    {
        StringBuffer hql = new StringBuffer();

        hql.append("select           pafi                                 ");
        hql.append(" from            ParametroFinanceiro          as pafi ");
        hql.append("inner join fetch pafi.empresa                 as empr ");
        hql.append(" left join fetch empr.empresaImagem                   ");
        hql.append(" left join fetch pafi.portador                        ");
        hql.append(" left join fetch pafi.origemSistemaPagar              ");
        hql.append(" left join fetch pafi.origemSistemaTesouraria         ");
        hql.append(" left join fetch pafi.origemSistemaFluxo              ");
        hql.append(" left join fetch pafi.origemSistemaCobrEscr           ");
        hql.append(" left join fetch pafi.origemSistemaReceber            ");
        hql.append(" left join fetch pafi.eventoFinancPrevidencia         ");
        hql.append(" left join fetch pafi.eventoFinancSestSenat           ");
        hql.append(" left join fetch pafi.eventoFinancInss                ");
        hql.append(" left join fetch pafi.eventoFinancFunrural            ");
        hql.append(" left join fetch pafi.eventoFinancIrrf                ");
        hql.append(" left join fetch pafi.tipoOperacaoBanco               ");
        hql.append(" left join fetch pafi.origemSistemaVendor             ");
        hql.append(" left join fetch pafi.origemSistemaContrato           ");
        hql.append(" left join fetch pafi.origemSistemaRefin              ");
        hql.append(" left join fetch pafi.origemSistemaCheque             ");
        hql.append(" left join fetch pafi.origemSistemaVariacao           ");
        hql.append(" left join fetch pafi.eventoFinancVariacao            ");
        hql.append(" left join fetch pafi.origemSistemaChEmitido          ");
        hql.append(" left join fetch pafi.eventoFinancComissaoI           ");
        hql.append(" left join fetch pafi.eventoFinancComissaoB           ");
        hql.append(" left join fetch pafi.eventoFinancComisPagar          ");
        hql.append(" left join fetch pafi.eventoFinancBaixaReceb          ");
        hql.append(" left join fetch pafi.eventoFinanceiroPagar           ");
        hql.append(" left join fetch pafi.sugestaoContabilPagar           ");
        hql.append(" left join fetch pafi.eventoFinanceiroReceber         ");
        hql.append(" left join fetch pafi.sugestaoContabilReceber         ");
        // The positional parameter is bound to cdEmpresa by uniqueResult below. It filters through
        // the joined empresa, not a column of pafi itself.
        hql.append("where             empr.cdEmpresa = ?                  ");

        ParametroFinanceiro parametroFinanceiro = (ParametroFinanceiro) this.dao.uniqueResult(hql.toString(), cdEmpresa);

        // Initialization runs only on a found record. It also reaches the nested levels
        // (origemContabil, tipoOperacaoBco, the SugestaoContabilConta collections and their
        // historicoPadrao), which the fetch joins above do not cover.
        if (parametroFinanceiro != null)
            initializeParametroFinanceiro(parametroFinanceiro);

        return parametroFinanceiro;
    }

    /**
     * For callers that need the parameters to be present. A missing record raises
     * NAO_EXISTE_PARAMETRO_FINANCEIRO_PARA_A_EMPRESA_LOGADA, and a record whose
     * dtEncerraTesouraria is null raises a second BusinessRuleException, so callers can rely on
     * that date being set.
     */
    public ParametroFinanceiro getThrowingException(Integer cdEmpresa) throws AntaraException
    {
        ParametroFinanceiro parametroFinanceiro = get(cdEmpresa);

        if (parametroFinanceiro == null)
            throw new BusinessRuleException("NAO_EXISTE_PARAMETRO_FINANCEIRO_PARA_A_EMPRESA_LOGADA", true);

        if (parametroFinanceiro != null && parametroFinanceiro.getDtEncerraTesouraria() == null)
            throw new BusinessRuleException("PARAMETRO_FINANCEIRO_NAO_POSSUI_DATA_ENCERRAMENTO_TESOURARIA", true);

        return parametroFinanceiro;
    }

    /**
     * Initializes every association read by get, then goes one or two levels deeper where the
     * fetch joins stop. Each deeper step is guarded by a null check on its parent, because
     * navigating into a null association would throw a NullPointerException. The first-level calls
     * pass the reference as it is, null or not.
     */
    private void initializeParametroFinanceiro(ParametroFinanceiro result) throws PersistenceMechanismException
    {
        this.dao.initialize(result.getEmpresa());
        this.dao.initialize(result.getPortador());
        this.dao.initialize(result.getOrigemSistemaPagar());
        this.dao.initialize(result.getOrigemSistemaTesouraria());
        this.dao.initialize(result.getOrigemSistemaFluxo());
        this.dao.initialize(result.getOrigemSistemaCobrEscr());
        this.dao.initialize(result.getOrigemSistemaReceber());
        this.dao.initialize(result.getEventoFinancPrevidencia());
        this.dao.initialize(result.getEventoFinancSestSenat());
        this.dao.initialize(result.getEventoFinancInss());
        this.dao.initialize(result.getEventoFinancFunrural());
        this.dao.initialize(result.getEventoFinancIrrf());
        this.dao.initialize(result.getTipoOperacaoBanco());
        this.dao.initialize(result.getOrigemSistemaVendor());
        this.dao.initialize(result.getOrigemSistemaContrato());
        this.dao.initialize(result.getOrigemSistemaRefin());
        this.dao.initialize(result.getOrigemSistemaCheque());
        this.dao.initialize(result.getOrigemSistemaVariacao());
        this.dao.initialize(result.getEventoFinancVariacao());
        this.dao.initialize(result.getOrigemSistemaChEmitido());
        this.dao.initialize(result.getEventoFinancComissaoI());
        this.dao.initialize(result.getEventoFinancComissaoB());
        this.dao.initialize(result.getEventoFinancComisPagar());
        this.dao.initialize(result.getEventoFinancBaixaReceb());

        // From here on, each parent is initialized before its getter is navigated, so its own
        // associations can be reached.
        this.dao.initialize(result.getOrigemSistemaFluxo());
        if (result.getOrigemSistemaFluxo() != null)
        {
            this.dao.initialize(result.getOrigemSistemaFluxo().getOrigemContabil());
        }

        this.dao.initialize(result.getEventoFinanceiroPagar());
        if (result.getEventoFinanceiroPagar() != null)
        {
            this.dao.initialize(result.getEventoFinanceiroPagar().getTipoOperacaoBco());
        }

        // For sugestaoContabilPagar, both the collection of SugestaoContabilConta and the
        // historicoPadrao of every element are loaded, so the whole tree can be read once the
        // record is returned.
        this.dao.initialize(result.getSugestaoContabilPagar());
        if (result.getSugestaoContabilPagar() != null)
        {
            this.dao.initialize(result.getSugestaoContabilPagar().getSugestoesContabeisContas());
            if (result.getSugestaoContabilPagar().getSugestoesContabeisContas() != null)
            {
                for (SugestaoContabilConta scc : result.getSugestaoContabilPagar().getSugestoesContabeisContas())
                {
                    this.dao.initialize(scc.getHistoricoPadrao());
                }
            }
        }

        this.dao.initialize(result.getEventoFinanceiroReceber());
        if (result.getEventoFinanceiroReceber() != null)
        {
            this.dao.initialize(result.getEventoFinanceiroReceber().getTipoOperacaoBco());
        }

        // Same steps as for sugestaoContabilPagar, applied to sugestaoContabilReceber.
        this.dao.initialize(result.getSugestaoContabilReceber());
        if (result.getSugestaoContabilReceber() != null)
        {
            this.dao.initialize(result.getSugestaoContabilReceber().getSugestoesContabeisContas());
            if (result.getSugestaoContabilReceber().getSugestoesContabeisContas() != null)
            {
                for (SugestaoContabilConta scc : result.getSugestaoContabilReceber().getSugestoesContabeisContas())
                {
                    this.dao.initialize(scc.getHistoricoPadrao());
                }
            }
        }
    }

    /**
     * Reads the record by primary key, which here is the company code passed in. Unlike get, no
     * association is fetched or initialized, and the dao's get decides what happens when no row
     * exists.
     */
    public ParametroFinanceiro getSimples(Integer cdEmpresaLogada) throws AntaraException
    {
        return this.dao.get(ParametroFinanceiro.class, cdEmpresaLogada);
    }
}

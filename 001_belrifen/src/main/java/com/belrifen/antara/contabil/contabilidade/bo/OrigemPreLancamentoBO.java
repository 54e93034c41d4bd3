/*
 * Keeps origens de pré-lançamento contábil: it loads each one with its tree of pré-lançamentos
 * contábeis, gerenciais and indexer rows, searches them, saves and deletes them, and writes
 * effected ones to a fixed-width export file. Saving validates the origin, fills values from the
 * company índice and numbers it per month and per day. It then saves the origin, deletes the
 * stored pré-lançamentos and saves fresh copies, so the children get new ids on each edit. Several
 * helpers build one Idx row per ParametroIndexador using IndiceEconomicoBO rates or conversions.
 * Other methods turn LancamentoContabil lists into a new origin, or check note links and hand note
 * deletion or reversal to the façade.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.ValidadorOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadrao;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabilTableView;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamentoDTO;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;
import com.belrifen.antara.contabil.contabilidade.domain.ValorContabil;
import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.contabilidade.report.ExportarLancamentosContabeisFilter;
import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoFacadeInterface;
import com.belrifen.antara.contabil.contabilidade.util.LancamentoToPreLancamentoTransformer;
import com.belrifen.antara.enums.CancelarEstornarDeletarAnular;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.enums.SomenteNaoExportadosTodos;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.IntegrityException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.industrial.custo.bo.ParametroCustoBO;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.springframework.transaction.annotation.Propagation;

public class OrigemPreLancamentoBO extends BOTemplate {

    /**
     * Supplies the company's ParametroIndexador list, which decides how many Idx rows the
     * criaPreLancamento*Idx helpers build; it can also be replaced through its setter.
     */
    @Resource
    private ParametroIndexadorBO parametroIndexadorBo;

    /**
     * Loads lançamentos by id for the table-view conversion, and saves the converted lançamentos
     * back at the end of geraOrigemPreLancamentoDeLancamentosContabeis.
     */
    @Resource
    private LancamentoContabilBO lancamentoContabilBO;

    /**
     * Its ParametroCusto, together with the origem sistema, tells
     * origemPreLancamentoCustoFiscalValidador whether validaSalvarOrigemPreLancamento applies its
     * date and export checks at all.
     */
    @Resource
    protected ParametroCustoBO parametroCustoBO;

    @Resource
    protected OrigemPreLancamentoCustoFiscalValidador origemPreLancamentoCustoFiscalValidador;

    /**
     * Carries out the delete, reverse, cancel or nullify action described by an
     * OrigemPreLancamentoDefinitionDTO for the note methods near the end of the class.
     */
    @Resource(name = "origemPreLancamentoFacade")
    protected OrigemPreLancamentoFacadeInterface origemPreLancamentoFacadeInterface;

    /**
     * Used for the functional-currency decision when lançamentos are converted; the validation
     * methods declare a local variable of the same name taken from XMLBusinessFactory, which hides
     * this field inside them.
     */
    @Resource(name = "ParametroContabilBO")
    private ParametroContabilBO parametroContabilBO;

    /**
     * Gives the company índice, single rates and currency conversions to save and to every Idx
     * builder in the class.
     */
    @Resource(name = "IndiceEconomicoBO")
    private IndiceEconomicoBO indiceEconomicoBO;

    /**
     * Stays null until validaVinculosOrigemPrelancamento first needs it, unless setValidador has
     * injected one earlier.
     */
    private ValidadorOrigemPreLancamentoService validador;

    public void setParametroIndexadorBo(ParametroIndexadorBO parametroIndexadorBo) {
        this.parametroIndexadorBo = parametroIndexadorBo;
    }

    /**
     * getOrigemPreLancamento
     * @param id
     * @return OrigemPreLancamento
     * @throws AntaraException
     */
    public OrigemPreLancamento get(Integer id) throws AntaraException {
        // Loads the origin, then calls dao.initialize on each association that callers read,
        // walking the pré-lançamentos contábeis, their gerenciais and both Idx lists, so the whole
        // tree is initialized before it is returned.
        OrigemPreLancamento result = dao.load(OrigemPreLancamento.class, id);
        dao.initialize(result.getEmpresa());
        dao.initialize(result.getOrigemSistema());
        dao.initialize(result.getSugestaoContabil());
        dao.initialize(result.getIndiceEconomico());
        for (PreLancamentoContabil preLancamentoContabil : result.getPreLancamentosContabeis()) {
            dao.initialize(preLancamentoContabil.getContaContabil());
            // Only the conta's own origin and tipo de plano need this guard; the other
            // associations are passed to dao.initialize directly.
            if (preLancamentoContabil.getContaContabil() != null) {
                dao.initialize(preLancamentoContabil.getContaContabil().getContaContabilOrigem());
                dao.initialize(preLancamentoContabil.getContaContabil().getTipoPlano());
            }
            dao.initialize(preLancamentoContabil.getEmpresa());
            dao.initialize(preLancamentoContabil.getHistoricoPadrao());
            dao.initialize(preLancamentoContabil.getValorContabil());
            dao.initialize(preLancamentoContabil.getLancamentoContabil());

            dao.initialize(preLancamentoContabil.getTipoRateio());
            dao.initialize(preLancamentoContabil.getPreLancamentoContabilOrigem());

            for (PreLancamentoGerencial preLancamentoGerencial : preLancamentoContabil.getPreLancamentosGerenciais()) {
                dao.initialize(preLancamentoGerencial.getEmpresa());
                dao.initialize(preLancamentoGerencial.getEstruturaGerencial());

                for (PreLancamentoGerencialIdx indexador : preLancamentoGerencial.getPreLancamentosGerenciaisIdx()) {
                    // Each gerencial Idx must carry a ParametroIndexador, because its índice is
                    // reached without a null check; the same holds for the contábil Idx rows
                    // below.
                    dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
                }
            }
            for (PreLancamentoContabilIdx indexador : preLancamentoContabil.getPreLancamentosContabeisIdx()) {
                dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
            }
        }
        return result;
    }

    /**
     * queryByExample
     * @param example
     * @return List
     * @throws AntaraException
     */
    public List<OrigemPreLancamento> queryByExample(OrigemPreLancamento example) throws AntaraException {
        // With no dates the overload below runs the plain query, so no date restriction is
        // applied.
        return queryByExample(example, null, null);
    }

    /**
     * queryByExample
     * @param example
     * @param dtInicial
     * @param dtFinal
     * @return List
     * @throws AntaraException
     */
    public List<OrigemPreLancamento> queryByExample(OrigemPreLancamento example, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
        List<OrigemPreLancamento> result = null;
        // The between restriction is added only when both dates are present; if just one is given
        // it is ignored, unlike queryByExampleArray, which matches that single date exactly.
        if (dtInicial != null && dtFinal != null) {
            result = (List<OrigemPreLancamento>) dao.queryByExample(OrigemPreLancamento.class, example, new String[]{"dtOrigPreLanc", "nrOrigPreLanc"},
                    Restrictions.between("dtOrigPreLanc", dtInicial, dtFinal));
        } else {
            result = (List<OrigemPreLancamento>) dao.queryByExample(OrigemPreLancamento.class, example, new String[]{"dtOrigPreLanc", "nrOrigPreLanc"});
        }
        // Only the origem sistema and the sugestão contábil are initialized for list results; the
        // pré-lançamento tree stays as the query returned it.
        if (result != null) {
            for (OrigemPreLancamento origem : result) {
                dao.initialize(origem.getOrigemSistema());
                dao.initialize(origem.getSugestaoContabil());
            }
        }
        return result;
    }

    /**
     * queryByExampleArray
     * @param example
     * @param dtInicial
     * @param dtFinal
     * @return List
     * @throws AntaraException
     */
    public List<OrigemPreLancamentoDTO> queryByExampleArray(OrigemPreLancamento example, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
        // The example's date is cleared so that createWhere builds no equality on it; the date
        // filter is written out by hand below. This changes the caller's example object as well.
        example.setDtOrigPreLanc(null);
        List<Object> parameters = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer("");
        hql.append("select orpl.idOrigemPreLancamento as idOrigemPreLancamento ");
        hql.append("      ,orsi.origemContabil as origemContabilEnum ");
        // Joins the code and the name with a dash, so code 12 and name "Vendas" come out as
        // "12-Vendas"; the sugestão column below is built the same way from its id and name.
        hql.append("      ,(str(orsi.cdOrigemSistema) || '-' || orsi.nmOrigemSistema) as nmOrigemSistema ");
        hql.append("      ,(str(suco.idSugestaoContabil) || '-' || suco.nmSugestao) as  nmSugestaoContabil ");
        hql.append("      ,orpl.dtOrigPreLanc as dtOrigPreLanc ");
        hql.append("      ,orpl.nrLancamentoMes as nrLancamentoMes ");
        hql.append("      ,orpl.dmLancamentoEfetivado as dmLancamentoEfetivado ");
        hql.append("      ,orpl.dtExportado as dtExportado ");
        hql.append("	  ,orpl.situacao as situacao ");
        hql.append("from OrigemPreLancamento as orpl ");
        hql.append("inner join orpl.origemSistema as orsi ");
        // A left join keeps origins that have no sugestão contábil in the result.
        hql.append("left join orpl.sugestaoContabil as suco ");
        // The date clauses below start with "and", so they rely on the text from createWhere
        // already opening the where clause.
        hql.append(dao.createWhere(OrigemPreLancamento.class, example, "orpl", parameters));
        // Both dates filter by range; a single date, start or end, matches origins on exactly that
        // day; with neither date the dates are not filtered.
        if (dtInicial != null && dtFinal != null) {
            hql.append("and orpl.dtOrigPreLanc between ? and ? ");
            parameters.add(dtInicial);
            parameters.add(dtFinal);
        } else if (dtInicial != null && dtFinal == null) {
            hql.append("and orpl.dtOrigPreLanc = ? ");
            parameters.add(dtInicial);
        } else if (dtInicial == null && dtFinal != null) {
            hql.append("and orpl.dtOrigPreLanc = ? ");
            parameters.add(dtFinal);
        }
        hql.append(" order by orpl.dtOrigPreLanc, orpl.nrOrigPreLanc ");
        // Each select item has an alias, and OrigemPreLancamentoDTO is passed as the row type, so
        // each result row comes back as one DTO.
        return dao.query(OrigemPreLancamentoDTO.class, hql.toString(), parameters.toArray());
    }

    /**
     * Salva a origem de pré-lançamento, validando-a antes.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public Integer save(OrigemPreLancamento origemPreLancamento) throws AntaraException {
        // Entry point for ordinary saves, run inside a required transaction, with validation
        // always on.
        return save(origemPreLancamento, true);
    }

    /**
     * Salva a origem de pré-lançamento e recria seus pré-lançamentos contábeis.
     * 
     * @param origemPreLancamento
     * @param validaSalvar indica se a origem deve ser validada antes de salvar
     * @return número do lançamento no mês
     * @throws AntaraException
     */
    public Integer save(OrigemPreLancamento origemPreLancamento, Boolean validaSalvar) throws AntaraException {

        // validaSalvar is unboxed here, so it must not be null;
        // geraOrigemPreLancamentoDeLancamentosContabeis passes false to skip the date and export
        // checks.
        if (validaSalvar) {
            validaSalvarOrigemPreLancamento(origemPreLancamento);
        }

        try {
            // One company índice is looked up per save and used to populate the values of every
            // pré-lançamento contábil and gerencial.
            IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(origemPreLancamento.getEmpresa());

            for (PreLancamentoContabil prlc : origemPreLancamento.getPreLancamentosContabeis()) {
                prlc.populaValores(indiceEmpresa);
                // The gerencial list may be null, but the contábil list is iterated without a
                // check and must exist.
                if (prlc.getPreLancamentosGerenciais() != null) {
                    for (PreLancamentoGerencial preLancamentoGerencial : prlc.getPreLancamentosGerenciais()) {
                        preLancamentoGerencial.populaValores(indiceEmpresa);
                    }
                }
            }

            String anoMes = DateTimeFormat.forPattern("yyyyMM").print(origemPreLancamento.getDtOrigPreLanc());
            // When the origin's date has moved to another month than the stored nrAnoMes, the
            // monthly number is cleared, so a new one is drawn in the new month.
            if (origemPreLancamento.getNrAnoMes() != null && anoMes.equals(origemPreLancamento.getNrAnoMes().toString()) == false) {
                origemPreLancamento.setNrLancamentoMes(null);
            }

            // nrAnoMes is always rewritten from the date, and the monthly numbering below reads
            // this new value.
            origemPreLancamento.setNrAnoMes(new Integer(anoMes));

            // A new monthly number is drawn when there is none or when another origin of the same
            // company, origem sistema and month already uses it. For example, if number 7 is taken
            // elsewhere and the month's highest is 41, this origin becomes 42.
            if (origemPreLancamento.getNrLancamentoMes() == null || existsOrla(origemPreLancamento)) {
                origemPreLancamento.setNrLancamentoMes(new Integer(getLastNumberLancamento(origemPreLancamento).intValue() + 1));
            }

            Integer lastNumber = getLastNumber(origemPreLancamento);
            // nrOrigPreLanc is recomputed on every save from the other origins of the same
            // company, day and origem sistema, so an edited origin can be renumbered. If the
            // others hold 1 to 3 it gets 4; if there are none it gets 1.
            origemPreLancamento.setNrOrigPreLanc(new Integer(lastNumber.intValue() + 1));
            // Built before the origin is saved: a new origin keeps its own list, while an existing
            // one gets copies with cleared ids.
            List<PreLancamentoContabil> newPreLancamentosContabeis = criaNovosPreLancamentos(origemPreLancamento);
            List<PreLancamentoContabil> preLancamentosContabeisStored = null;

            // The stored children are read before the origin is saved, and deleted only after the
            // origin is flushed, so the old rows are removed before the copies are inserted.
            if (origemPreLancamento.getIdOrigemPreLancamento() != null) {
                preLancamentosContabeisStored = (List<PreLancamentoContabil>) dao.query(
                        "select prlc  from PreLancamentoContabil prlc where prlc.origemPreLancamento.idOrigemPreLancamento = ?",
                        new Object[]{origemPreLancamento.getIdOrigemPreLancamento()});
            }
            // Every save puts the origin back to NORMAL, whatever its situação was before.
            origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);
            dao.save(origemPreLancamento);
            // Flushing here writes the origin row before its old children are deleted and the new
            // ones are inserted.
            dao.flush();
            if (preLancamentosContabeisStored != null && preLancamentosContabeisStored.size() > 0) {
                deleteStoredPreLancamentos(preLancamentosContabeisStored);
            }

            // The new pré-lançamentos are saved in the order set by orderBeforeSave, with the
            // entries that point to an origin entry saved last.
            saveNewPreLancamentos(newPreLancamentosContabeis);

            // The origin now holds the saved copies, so the caller sees the new children and their
            // ids.
            origemPreLancamento.setPreLancamentosContabeis(newPreLancamentosContabeis);

            // Returns the monthly number, not the database id.
            return origemPreLancamento.getNrLancamentoMes();

        } catch (AntaraException e) {
            // Application exceptions pass through unchanged; any other exception is wrapped in a
            // SystemException.
            throw e;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    /**
     * Verifica se existe outra orla com o mesmo nr-orla informado
     * @param origem
     * @return
     */
    private boolean existsOrla(OrigemPreLancamento origem) {

        StringBuilder hql = new StringBuilder();
        HashMap<String, Object> map = new HashMap<String, Object>();
        hql.append("select count(orla.idOrigemPreLancamento) ");
        hql.append("from OrigemPreLancamento orla ");
        hql.append("inner join orla.empresa empr ");
        hql.append("inner join orla.origemSistema orsi ");
        hql.append("where orla.nrLancamentoMes = :nrLancamentoMes ");
        hql.append("and orla.nrAnoMes = :nrAnoMes ");
        hql.append("and orsi = :origemSistema ");
        hql.append("and empr = :empresa ");
        map.put("nrLancamentoMes", origem.getNrLancamentoMes());
        map.put("nrAnoMes", origem.getNrAnoMes());
        map.put("origemSistema", origem.getOrigemSistema());
        map.put("empresa", origem.getEmpresa());

        if (origem != null && origem.getIdOrigemPreLancamento() != null) {
            hql.append(" and orla.idOrigemPreLancamento <> :idOrigem ");
            map.put("idOrigem", origem.getIdOrigemPreLancamento());
        }

        Number count = (Number) dao.uniqueNamedQuery(hql.toString(), map);

        // Any match means the monthly number is already in use.
        return count.intValue() > 0;
    }

    /**
     * Valida a origem de lançamento contábil.<br>
     * Se a data contábil for anterior à data permitida para movimentos: retorna ERROR.<br>
     * Se houver exportação: retorna ERROR<br>
     * 
     * @param origemPreLancamento
     * @throws AntaraException
     */
    public void validaDeletarOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) throws AntaraException {
        ParametroContabilBO parametroContabilBO = (ParametroContabilBO) XMLBusinessFactory.create("ParametroContabilBO");
        ParametroContabil parametroContabil = parametroContabilBO.get(origemPreLancamento.getEmpresa());
        // The comparison is strict, so an origin dated exactly on the permitted movement date can
        // still be deleted.
        if (origemPreLancamento.getDtOrigPreLanc().isBefore(parametroContabil.getDtPermiteMovimentacao())) {
            throw new ApplicationException("DATA_ORIGEM_PRE_LANCAMENTO_NAO_PODE_SER_MENOR_QUE_DATA_PERMISSAO_MOVIMENTO_PARAMETRO_CONTABIL", true);
        }
        if (origemPreLancamento.getDtExportado() != null) {
            throw new ApplicationException("ORIGEM_PRE_LANCAMENTO_JA_FOI_EXPORTADA_PARA_A_CONTABILIDADE", true);
        }
    }

    /**
     * Valida a origem de lançamento contábil.<br>
     * Se a data contábil for anterior à data permitida para movimentos: retorna ERROR.<br>
     * Se houver exportação: retorna ERROR<br>
     * 
     * @param origemPreLancamento
     * @throws AntaraException
     */
    public void validaSalvarOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) throws AntaraException {
        ParametroContabilBO parametroContabilBO = (ParametroContabilBO) XMLBusinessFactory.create("ParametroContabilBO");

        ParametroContabil parametroContabil = parametroContabilBO.get(origemPreLancamento.getEmpresa());

        ParametroCusto parametroCusto = parametroCustoBO.get(origemPreLancamento.getEmpresa());

        if (origemPreLancamentoCustoFiscalValidador.deveValidarDataParametroContabil(parametroCusto, origemPreLancamento.getOrigemSistema())) {
            if (origemPreLancamento.getDtOrigPreLanc().isBefore(parametroContabil.getDtPermiteMovimentacao())) {
                // Builds a translated message that lists the lançamento date and the permitted
                // date in short date format, one per line, under the main text.
                String txDataLancamento = getTranslation("DATA_LANCAMENTO") + ": "
                        + DateTimeFormat.shortDate().print(origemPreLancamento.getDtOrigPreLanc());
                String txDataPermissao = getTranslation("DATA_PERMISSAO_MOVIMENTO") + ": "
                        + DateTimeFormat.shortDate().print(parametroContabil.getDtPermiteMovimentacao());
                String txMsg = getTranslation("DATA_ORIGEM_PRE_LANCAMENTO_NAO_PODE_SER_MENOR_QUE_DATA_PERMISSAO_MOVIMENTO_PARAMETRO_CONTABIL")
                        + "\n" + txDataLancamento + "\n" + txDataPermissao;
                throw new ApplicationException(txMsg);
            }
            // An origin that already has an export date cannot be saved again while the checks are
            // active.
            if (origemPreLancamento.getDtExportado() != null) {
                throw new ApplicationException("ORIGEM_PRE_LANCAMENTO_JA_FOI_EXPORTADA_PARA_A_CONTABILIDADE", true);
            }
        }
    }

    /**
     * saveNewPreLancamentos
     * @param newPreLancamentosContabeis
     * @throws AntaraException
     */
    private void saveNewPreLancamentos(List<PreLancamentoContabil> newPreLancamentosContabeis) throws AntaraException {
        // Sorts first so that each entry that points to an origin entry is saved after that origin
        // entry, then flushes once after the loop.
        orderBeforeSave(newPreLancamentosContabeis);
        for (PreLancamentoContabil preLancamentoContabil : newPreLancamentosContabeis) {
            dao.save(preLancamentoContabil);
        }
        dao.flush();
    }

    /**
     * Se for estornar, tem que orderar colocando o estorno como último a ser salvo.
     * @param newPreLancamentosContabeis
     */
    private void orderBeforeSave(List<PreLancamentoContabil> newPreLancamentosContabeis) {
        // Entries without preLancamentoContabilOrigem come before those with one. Two entries on
        // the same side compare as 0, and because Collections.sort is stable they keep their
        // relative order.
        Collections.sort(newPreLancamentosContabeis, new Comparator<PreLancamentoContabil>() {
            @Override
            public int compare(PreLancamentoContabil o1, PreLancamentoContabil o2) {
                PreLancamentoContabil origem1 = o1.getPreLancamentoContabilOrigem();
                PreLancamentoContabil origem2 = o2.getPreLancamentoContabilOrigem();
                // o1 points to an origin entry and o2 does not, so o1 sorts after o2.
                if (origem1 != null && origem2 == null) {
                    return 1;
                } else if (origem1 == null && origem2 != null) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * deleteStoredPreLancamentos
     * @param preLancamentosContabeisStored
     * @throws AntaraException
     */
    private void deleteStoredPreLancamentos(List<PreLancamentoContabil> preLancamentosContabeisStored) throws AntaraException {
        // Deletes each stored pré-lançamento and flushes, so the deletions reach the database
        // before saveNewPreLancamentos inserts the copies.
        for (PreLancamentoContabil preLancamentoContabil : preLancamentosContabeisStored) {
            dao.delete(preLancamentoContabil);
        }
        dao.flush();
    }

    /**
     * criaNovosPreLancamentos
     * @param origemPreLancamento
     * @return List
     */
    private List<PreLancamentoContabil> criaNovosPreLancamentos(OrigemPreLancamento origemPreLancamento) {

        // A new origin's own list is returned as it is, so its children are saved directly rather
        // than copied.
        if (origemPreLancamento.getIdOrigemPreLancamento() == null) {
            return origemPreLancamento.getPreLancamentosContabeis();
        }

        // For a saved origin, every pré-lançamento contábil, gerencial and Idx row is copied with
        // its id and dataStamp cleared, and each copy's parent link points to the new parent copy.
        List<PreLancamentoContabil> newPreLancamentosContabeis = new ArrayList<PreLancamentoContabil>();
        // Maps each original pré-lançamento's id to its copy, so the links to origin entries can
        // be moved onto the copies in the second pass.
        HashMap<Integer, PreLancamentoContabil> origens = new HashMap<Integer, PreLancamentoContabil>();

        for (PreLancamentoContabil prlc : origemPreLancamento.getPreLancamentosContabeis()) {
            PreLancamentoContabil newPrlc = new PreLancamentoContabil();
            BeanUtils.copy(prlc, newPrlc);
            newPrlc.setIdPreLancamentoContabil(null);
            newPrlc.setDataStamp(null);
            origens.put(prlc.getIdPreLancamentoContabil(), newPrlc);
            if (prlc.getPreLancamentosGerenciais() != null && prlc.getPreLancamentosGerenciais().size() > 0) {
                List<PreLancamentoGerencial> gerenciais = new ArrayList<PreLancamentoGerencial>();
                for (PreLancamentoGerencial prlg : prlc.getPreLancamentosGerenciais()) {
                    PreLancamentoGerencial newPrlg = new PreLancamentoGerencial();
                    BeanUtils.copy(prlg, newPrlg);
                    newPrlg.setIdPreLancamentoGerencial(null);
                    newPrlg.setDataStamp(null);
                    newPrlg.setPreLancamentoContabil(newPrlc);
                    gerenciais.add(newPrlg);

                    List<PreLancamentoGerencialIdx> idxs = new ArrayList<PreLancamentoGerencialIdx>();
                    // The gerencial Idx list is iterated without a check, so every gerencial being
                    // copied must have one.
                    for (PreLancamentoGerencialIdx prlgIdx : prlg.getPreLancamentosGerenciaisIdx()) {
                        PreLancamentoGerencialIdx newPrlgIdx = new PreLancamentoGerencialIdx();
                        BeanUtils.copy(prlgIdx, newPrlgIdx);
                        newPrlgIdx.setIdPreLancamentoGerencialIdx(null);
                        newPrlgIdx.setDataStamp(null);
                        newPrlgIdx.setPreLancamentoGerencial(newPrlg);
                        idxs.add(newPrlgIdx);
                    }
                    newPrlg.setPreLancamentosGerenciaisIdx(idxs);
                }
                newPrlc.setPreLancamentosGerenciais(gerenciais);
            } else {
                // Copies with no gerenciais get an empty list.
                newPrlc.setPreLancamentosGerenciais(new ArrayList<PreLancamentoGerencial>());
            }

            // When the source has no contábil Idx rows, the copy keeps whatever list
            // BeanUtils.copy gave it.
            if (prlc.getPreLancamentosContabeisIdx() != null && prlc.getPreLancamentosContabeisIdx().size() > 0) {
                List<PreLancamentoContabilIdx> idxs = new ArrayList<PreLancamentoContabilIdx>();
                for (PreLancamentoContabilIdx prlcIdx : prlc.getPreLancamentosContabeisIdx()) {
                    PreLancamentoContabilIdx newPrlco = new PreLancamentoContabilIdx();
                    BeanUtils.copy(prlcIdx, newPrlco);
                    newPrlco.setIdPreLancamentoContabilIdx(null);
                    newPrlco.setDataStamp(null);
                    newPrlco.setPreLancamentoContabil(newPrlc);
                    idxs.add(newPrlco);
                }
                newPrlc.setPreLancamentosContabeisIdx(idxs);
            }
            newPreLancamentosContabeis.add(newPrlc);
        }

        // Runs after all copies exist. A link to an origin entry is swapped for the copy of that
        // entry, found by the old id; for example, the copy of entry 10 that reverses entry 7 ends
        // up pointing to the copy of 7. An id missing from the map sets the link to null.
        for (PreLancamentoContabil newPrlc : newPreLancamentosContabeis) {
            if (newPrlc.getPreLancamentoContabilOrigem() != null) {
                newPrlc.setPreLancamentoContabilOrigem(origens.get(newPrlc.getPreLancamentoContabilOrigem().getIdPreLancamentoContabil()));
            }
        }

        return newPreLancamentosContabeis;
    }

    /**
     * deleteOrigem
     * @param origemPreLancamento
     * @throws AntaraException
     */
    @Deprecated
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void deleteOrigem(OrigemPreLancamento origemPreLancamento) throws AntaraException {
        // Checks the date and the export first, then the links to other records through the
        // validador, and deletes only if all pass.
        validaDeletarOrigemPreLancamento(origemPreLancamento);
        validaVinculosOrigemPrelancamento(origemPreLancamento);
        delete(origemPreLancamento);
    }

    /**
     * delete: Executa a regra de negócio para Deletar pré-origem
     * @param origemPreLancamento
     * @throws AntaraException
     */
    @Deprecated
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void delete(OrigemPreLancamento origemPreLancamento) throws AntaraException {
        try {

            // Deletes each pré-lançamento contábil before the origin itself, with no flush here.
            for (PreLancamentoContabil prlc : origemPreLancamento.getPreLancamentosContabeis()) {
                dao.delete(prlc);
            }

            dao.delete(origemPreLancamento);

        } catch (IntegrityException e) {
            // A database integrity failure becomes a business message naming the origin's origem
            // sistema.
            throw new BusinessRuntimeException(DefaultMessages.get("NAO_PODE_SER_EXCLUIDO_POIS_ESTA_VINCULADO_A") + ": "
                    + origemPreLancamento.getOrigemSistema().getNmOrigemSistema());
        } catch (AntaraException e) {
            throw e;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void deleteAll(List<OrigemPreLancamento> list) {
        // Calls delete for each origin inside one required transaction; none of the validations in
        // deleteOrigem run here.
        for (OrigemPreLancamento origemPreLancamento : list) {
            delete(origemPreLancamento);
        }
    }

    /**
     * getLastNumber: Retorna um novo número para origem de pré-lançamento
     * @param origemPreLancamento
     * @return Integer
     * @throws AntaraException
     */
    public Integer getLastNumber(OrigemPreLancamento origemPreLancamento) throws AntaraException {
        // Numbers against the origin's own date.
        return getLastNumber(origemPreLancamento, origemPreLancamento.getDtOrigPreLanc());
    }

    /**
     * Takes the highest nrOrigPreLanc for the same company code, day and origem sistema, leaving
     * out the origin itself once it has an id; when no row matches, max yields null and 0 is
     * returned, so callers add 1 and start at 1.
     */
    public Integer getLastNumber(OrigemPreLancamento origemPreLancamento, LocalDate dtOrigemPreLancamento) {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> params = new HashMap<String, Object>();
        hql.append("select max(orpl.nrOrigPreLanc) from OrigemPreLancamento as orpl ");
        hql.append("where orpl.empresa.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", origemPreLancamento.getEmpresa().getCdEmpresa());
        hql.append("and orpl.dtOrigPreLanc = :dtOrigemPreLanc ");
        params.put("dtOrigemPreLanc", dtOrigemPreLancamento);
        hql.append("and orpl.origemSistema = :origemSistema ");
        params.put("origemSistema", origemPreLancamento.getOrigemSistema());
        if (origemPreLancamento.getIdOrigemPreLancamento() != null) {
            hql.append(" and orpl.idOrigemPreLancamento <> :idOrigemPreLancamento ");
            params.put("idOrigemPreLancamento", origemPreLancamento.getIdOrigemPreLancamento());
        }
        Object result = dao.uniqueNamedQuery(hql.toString(), params);
        if (result != null) {
            return (Integer) result;
        }
        return new Integer(0);
    }

    /**
     * getLastNumberLancamento
     * @param origemPreLancamento
     * @return Integer
     * @throws AntaraException
     */
    public Integer getLastNumberLancamento(OrigemPreLancamento origemPreLancamento) throws AntaraException {
        // Highest nrLancamentoMes for the company, nrAnoMes and origem sistema. nrAnoMes must be
        // set before the call, and the origin itself is not excluded; when none match the result
        // is 0.
        StringBuffer hql = new StringBuffer();
        hql.append("select max(orpl.nrLancamentoMes) from OrigemPreLancamento as orpl ");
        hql.append("where orpl.empresa.cdEmpresa = ? ");
        hql.append("and orpl.nrAnoMes = ? ");
        hql.append("and orpl.origemSistema = ? ");
        Object result = dao.uniqueResult(hql.toString(), new Object[]{origemPreLancamento.getEmpresa().getCdEmpresa(),
                origemPreLancamento.getNrAnoMes(), origemPreLancamento.getOrigemSistema()});
        if (result != null) {
            return (Integer) result;
        }
        return new Integer(0);
    }

    /**
     * criaPreLancamentoContabilIdx
     * @param preLancamentoContabil
     * @return List
     * @throws AntaraException
     */
    public List<PreLancamentoContabilIdx> criaPreLancamentoContabilIdx(PreLancamentoContabil preLancamentoContabil) throws AntaraException {
        // Looks up the company's indexers and índice, then delegates to the overload below.
        List<ParametroIndexador> parametrosIndexadores = parametroIndexadorBo.getParametrosIndexadores(preLancamentoContabil.getEmpresa());
        IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(preLancamentoContabil.getEmpresa());
        return criaPreLancamentoContabilIdx(preLancamentoContabil, parametrosIndexadores, indiceEmpresa);
    }

    /**
     * criaPreLancamentoContabilIdx
     * @param preLancamentoContabil
     * @param parametrosIndexadores
     * @param indiceEmpresa
     * @return List
     * @throws AntaraException
     */
    public List<PreLancamentoContabilIdx> criaPreLancamentoContabilIdx(PreLancamentoContabil preLancamentoContabil,
            List<ParametroIndexador> parametrosIndexadores, IndiceEconomico indiceEmpresa) throws AntaraException {
        // Returns null rather than an empty list when parametrosIndexadores is null; otherwise it
        // returns one Idx row per indexer, each linked to the given pré-lançamento.
        List<PreLancamentoContabilIdx> result = null;
        if (parametrosIndexadores != null) {
            result = new ArrayList<PreLancamentoContabilIdx>();
            for (ParametroIndexador pain : parametrosIndexadores) {
                PreLancamentoContabilIdx preLancamentoContabilIdx = new PreLancamentoContabilIdx();
                preLancamentoContabilIdx.setParametroIndexador(pain);
                preLancamentoContabilIdx.setUsuarioStamp(preLancamentoContabil.getUsuarioStamp());
                preLancamentoContabilIdx.setPreLancamentoContabil(preLancamentoContabil);
                ValorIndiceEconomico valorIndiceEconomico = new ValorIndiceEconomico();
                // The rate is taken on the origin's date, or on today's date when the
                // pré-lançamento is not yet attached to an origin.
                valorIndiceEconomico
                        .setDtValorIndEconomico((preLancamentoContabil.getOrigemPreLancamento() != null) ? preLancamentoContabil
                                .getOrigemPreLancamento().getDtOrigPreLanc() : new LocalDate());
                valorIndiceEconomico.setIndiceEconomico(preLancamentoContabilIdx.getParametroIndexador().getIndiceEconomico());
                // An indexer in the company's own índice gets rate 1; any other índice is looked
                // up for that date.
                Double vlIndEconomico = new Double(1);
                if (valorIndiceEconomico.getIndiceEconomico().equals(indiceEmpresa) == false) {
                    vlIndEconomico = indiceEconomicoBO.get(valorIndiceEconomico).getVlIndEconomico();
                }
                preLancamentoContabilIdx.setVlIndEconomico(vlIndEconomico);
                // When the pré-lançamento points to an origin entry, the value of that entry's Idx
                // row for the same indexer is copied; a missing row or a null value gives 0, and
                // an entry with no origin also gets 0.
                if (preLancamentoContabil.getPreLancamentoContabilOrigem() != null) {
                    if (preLancamentoContabil.getPreLancamentoContabilOrigem().getPreLancamentoContabilIdx(pain) != null) {
                        if (preLancamentoContabil.getPreLancamentoContabilOrigem().getPreLancamentoContabilIdx(pain).getVlLancamento() != null) {
                            preLancamentoContabilIdx.setVlLancamento(preLancamentoContabil.getPreLancamentoContabilOrigem()
                                    .getPreLancamentoContabilIdx(pain).getVlLancamento());
                        } else {
                            preLancamentoContabilIdx.setVlLancamento(new Double(0));
                        }

                    } else {
                        preLancamentoContabilIdx.setVlLancamento(new Double(0));
                    }
                } else {
                    preLancamentoContabilIdx.setVlLancamento(new Double(0));
                }
                result.add(preLancamentoContabilIdx);
            }
        }
        return result;
    }

    /**
     * criaPreLancamentoGerencialIdx
     * @param empresaLogada
     * @param dtOrigPreLanc
     * @return List
     * @throws AntaraException
     */
    public List<PreLancamentoGerencialIdx> criaPreLancamentoGerencialIdx(Empresa empresaLogada, LocalDate dtOrigPreLanc) throws AntaraException {
        // Takes an IndiceEconomicoBO from XMLBusinessFactory instead of the injected field, then
        // delegates with the company's indexers and índice.
        IndiceEconomicoBO indiceBo = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
        List<ParametroIndexador> parametrosIndexadores = parametroIndexadorBo.getParametrosIndexadores(empresaLogada);
        IndiceEconomico indiceEmpresa = indiceBo.get(empresaLogada);
        return criaPreLancamentoGerencialIdx(dtOrigPreLanc, parametrosIndexadores, indiceEmpresa);
    }

    /**
     * criaPreLancamentoGerencialIdx
     * @param dtOrigPreLanc
     * @param parametrosIndexadores
     * @param indiceEmpresa
     * @return List
     * @throws AntaraException
     */
    public List<PreLancamentoGerencialIdx> criaPreLancamentoGerencialIdx(LocalDate dtOrigPreLanc, List<ParametroIndexador> parametrosIndexadores,
            IndiceEconomico indiceEmpresa) throws AntaraException {
        // Builds the gerencial rows like the contábil version, with rate 1 for the company índice,
        // but always with value 0 and without a link to the gerencial or a usuarioStamp; the
        // caller has to set those.
        IndiceEconomicoBO indiceBo = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
        List<PreLancamentoGerencialIdx> result = null;
        if (parametrosIndexadores != null) {
            result = new ArrayList<PreLancamentoGerencialIdx>();
            for (ParametroIndexador pain : parametrosIndexadores) {
                PreLancamentoGerencialIdx preLctoGerencialIdx = new PreLancamentoGerencialIdx();
                preLctoGerencialIdx.setParametroIndexador(pain);
                ValorIndiceEconomico id = new ValorIndiceEconomico();
                id.setDtValorIndEconomico(dtOrigPreLanc);
                id.setIndiceEconomico(preLctoGerencialIdx.getParametroIndexador().getIndiceEconomico());
                Double vlIndEconomico = new Double(1);
                if (id.getIndiceEconomico().equals(indiceEmpresa) == false) {
                    vlIndEconomico = indiceBo.get(id).getVlIndEconomico();
                }
                preLctoGerencialIdx.setVlIndEconomico(vlIndEconomico);
                preLctoGerencialIdx.setVlLancamento(new Double(0));
                result.add(preLctoGerencialIdx);
            }
        }
        return result;
    }

    /**
     * Verifica se existem OrigemPreLancamento não exportado de acordo com o parametro informado
     * @param origensSistemas String com os códigos das origens que devem ser verificados
     * @param dataBase Date base para a verificação
     * @return boolean retorna se já foi exportado ou não
     * @throws AntaraException
     */
    public boolean verificaOrigensPreLancamentos(String origensSistemas, LocalDate dataBase) throws AntaraException {
        HQLRangeParser parser = new HQLRangeParser();
        // Starts as true and turns false only when the count finds at least one unexported origin
        // dated before dataBase among the given origem sistema codes; no company filter applies.
        boolean ret = true;
        StringBuffer hql = new StringBuffer("");
        List<Object> params = new ArrayList<Object>();
        hql.append("select count(orpl) ");
        hql.append("from OrigemPreLancamento as orpl ");
        hql.append("where orpl.dtExportado is null ");
        hql.append("and orpl.dtOrigPreLanc < ? ");
        params.add(dataBase);
        // The parser turns the origensSistemas text into a condition on cdOrigemSistema, which is
        // appended after "and".
        parser.parse("orpl.origemSistema.cdOrigemSistema", origensSistemas, true);
        hql.append(" and ").append(parser.hql()).append(" ");
        List result = dao.query(hql.toString(), params.toArray());
        if (result.size() > 0) {
            // The count comes back as a Long in the first row.
            if (((Long) result.get(0)).intValue() > 0) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Busca a menor data de OrigemPreLancamento não exportado de acordo com os parametros informados
     * @param origensSistemas String com os códigos das origens que devem ser verificados
     * @param origemContabil
     * @param dataBase Date base para a verificação
     * @param dmEfetivado
     * @param empresas
     * @return LocalDate menor data de origem não exportada
     * @throws AntaraException
     */
    public LocalDate verificaOrigensPreLancamentosEfetivados(String origensSistemas, OrigemContabilEnum origemContabil, LocalDate dataBase,
            String dmEfetivado, String empresas) throws AntaraException {
        // Returns the earliest date among origins that are not exported, dated before dataBase and
        // holding at least one pré-lançamento contábil. The filters on lançamento efetivado and
        // origem contábil apply only when given; the query returns null when nothing matches.
        HQLRangeParser parser = new HQLRangeParser();
        StringBuffer hql = new StringBuffer("");
        List<Object> params = new ArrayList<Object>();
        hql.append("select min( orpl.dtOrigPreLanc ) ");
        hql.append("from OrigemPreLancamento as orpl ");
        hql.append("inner join orpl.empresa as empr ");
        hql.append("inner join orpl.origemSistema orsi ");
        hql.append("where orpl.dtExportado is null ");
        if (dmEfetivado != null) {
            hql.append("and orpl.dmLancamentoEfetivado = ? ");
            params.add(dmEfetivado);
        }
        hql.append("and orpl.dtOrigPreLanc < ? ");
        params.add(dataBase);
        hql.append("and size(orpl.preLancamentosContabeis) > 0 ");
        parser.parse("orsi.cdOrigemSistema", origensSistemas, true);
        hql.append(" and ").append(parser.hql()).append(" ");

        if (origemContabil != null) {
            hql.append("and orsi.origemContabil = ?  ");
            params.add(origemContabil);
        }
        // A fresh parser is needed for the company list, since the first one already holds the
        // origem sistema condition.
        parser = new HQLRangeParser();
        parser.parse("empr", empresas, true);
        hql.append(" and ").append(parser.hql()).append(" ");
        return (LocalDate) dao.uniqueResult(hql.toString(), params.toArray());
    }

    /**
     * Gera o arquivo de lançaments contábeis sugeridos
     * @param filter
     * @return ArrayList com linhas do arquivo
     * @throws AntaraException
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public List<String> geraArquivoPreLancamentos(ExportarLancamentosContabeisFilter filter) throws AntaraException {
        StringBuffer hql = new StringBuffer("");
        List<Object> params = new ArrayList<Object>();
        hql.append("select coco.cdConta ");
        hql.append("      ,orpl.dtOrigPreLanc ");
        hql.append("      ,prlc.txHistorico ");
        hql.append("      ,prlc.tpDebitoCredito ");
        hql.append("      ,prlc.vlLancamento ");
        hql.append("      ,orpl ");
        hql.append("from PreLancamentoContabil as prlc ");
        hql.append("inner join prlc.origemPreLancamento as orpl ");
        hql.append("inner join orpl.empresa as empr ");
        hql.append("left join prlc.contaContabil as coco ");
        hql.append("left join orpl.origemSistema as orsi ");
        // Only effected origins ('S') and non-zero values are exported.
        hql.append("where orpl.dmLancamentoEfetivado = 'S' and prlc.vlLancamento <> 0 ");
        // With SOMENTE_NAO_EXPORTADOS, origins that already have an export date are left out; with
        // any other option they are exported again.
        if (filter.getOpcaoExportacao().equals(SomenteNaoExportadosTodos.SOMENTE_NAO_EXPORTADOS)) {
            hql.append("and orpl.dtExportacao is null ");
        }
        hql.append("and orpl.dtOrigPreLanc between ? and ? ");
        params.add(filter.getDtInicial());
        params.add(filter.getDtFinal());

        if (filter.getEmpresa() != null) {
            hql.append(" and empr.cdEmpresa = ? ");
            params.add(filter.getEmpresa().getCdEmpresa());
        }

        if (filter.getOrigemSistema() != null) {
            hql.append(" and orsi.cdOrigemSistema = ? ");
            params.add(filter.getOrigemSistema().getCdOrigemSistema());
        }

        if (filter.getOrigemContabil() != null) {
            hql.append(" and orsi.origemContabil = ? ");
            params.add(filter.getOrigemContabil());
        }

        // This order keeps the rows of one origin together and in sequence, which both the pairing
        // look-ahead and the per-origin marking loop below depend on.
        hql.append("order by orpl.dtOrigPreLanc, orpl.idOrigemPreLancamento, prlc.sqPreLancamentoContabil, prlc.idPreLancamentoContabil ");
        try {
            List<Object[]> result = dao.query(hql.toString(), params.toArray());
            List<String> linhas = new ArrayList<String>();
            String linha = "";
            if (result != null && result.size() > 0) {

                SimpleDateFormat sdfDia = new SimpleDateFormat("dd");
                SimpleDateFormat sdfMes = new SimpleDateFormat("MM");
                SimpleDateFormat sdfAno = new SimpleDateFormat("yy");
                // Values are written in cents with no decimal point: 1234.56 times 100 rounds to
                // 123456, which becomes "000000123456" after padding to 12.
                DecimalFormat df = new DecimalFormat("##0");
                // The sequence starts at 1, or at the filter's initial order number, and grows by
                // one per output line, so a merged pair takes one number.
                int seq = 1;
                Double proximoValor = null;
                String conta = null;
                if (filter.getNrOrdemInicial() != null) {
                    seq = filter.getNrOrdemInicial().intValue();
                }
                for (int i = 0; i < result.size(); i++) {
                    Object[] obj = result.get(i);
                    // The value and account of the next row are looked ahead so that two
                    // consecutive rows on opposite sides and with the same value can be merged
                    // into one debit and credit line.
                    if (result.size() != i && result.size() > i + 1) {
                        Object[] obj2 = result.get(i + 1);
                        // The look-ahead is taken only when this row has a side and the next row
                        // is on the other side.
                        if (obj[3] != null && !obj[3].equals(obj2[3])) {
                            proximoValor = (Double) obj2[4];
                            conta = obj2[0].toString();
                        }
                    }
                    // Converts the Joda date to a java.util.Date at the start of the day for the
                    // SimpleDateFormat day, month and two-digit year fields.
                    Date data = ((LocalDate) obj[1]).toDateTimeAtStartOfDay().toDate();
                    // Rows are merged only when the current value equals the next row's value, as
                    // found by the look-ahead above.
                    if (obj[4].equals(proximoValor)) {
                        // Each line is 7 digits of debit account, 7 of credit account, 8 spaces, a
                        // 5-digit sequence, "0", 297 characters of histórico, 12 digits of cents,
                        // then day, month and two-digit year, 343 characters in all. A debit row
                        // on account 1010 paired with a credit on 2020 for 150.00 gives "0001010",
                        // "0002020", then the rest, ending the value as "000000015000". The
                        // histórico and date come from the first row.
                        if ("D".equals(obj[3])) {
                            linha = StrUtil.lpad(obj[0].toString(), 7, "0") + StrUtil.lpad(conta.toString(), 7, "0") + "        "
                                    + StrUtil.lpad(new Integer(seq).toString(), 5, "0") + "0"
                                    + StrUtil.rpad(obj[2] == null ? "" : ((String) obj[2]).toString(), 297, " ")
                                    + StrUtil.lpad(df.format(DecimalUtil.roundDouble(((Double) obj[4]).doubleValue() * 100, 0)), 12, "0")
                                    + StrUtil.lpad(sdfDia.format(data).toString(), 2, "0")
                                    + StrUtil.lpad(sdfMes.format(data).toString(), 2, "0")
                                    + StrUtil.lpad(sdfAno.format(data).toString(), 2, "0");
                            // Skips the partner row already written into this merged line.
                            i++;
                        } else {
                            // The current row is the credit, so the next row's account goes into
                            // the debit column and this row's account into the credit column.
                            linha = StrUtil.lpad(conta.toString(), 7, "0") + StrUtil.lpad(obj[0].toString(), 7, "0") + "        "
                                    + StrUtil.lpad(new Integer(seq).toString(), 5, "0") + "0"
                                    + StrUtil.rpad(obj[2] == null ? "" : ((String) obj[2]).toString(), 297, " ")
                                    + StrUtil.lpad(df.format(DecimalUtil.roundDouble(((Double) obj[4]).doubleValue() * 100, 0)), 12, "0")
                                    + StrUtil.lpad(sdfDia.format(data).toString(), 2, "0")
                                    + StrUtil.lpad(sdfMes.format(data).toString(), 2, "0")
                                    + StrUtil.lpad(sdfAno.format(data).toString(), 2, "0");
                            i++;
                        }
                    } else {
                        proximoValor = null;
                        // An unpaired row puts its account in the column for its own side and
                        // "0000000" in the other.
                        linha = StrUtil.lpad("D".equals((String) obj[3]) ? ((Integer) obj[0]).toString() : "0", 7, "0")
                                + StrUtil.lpad("C".equals((String) obj[3]) ? ((Integer) obj[0]).toString() : "0", 7, "0") + "        "
                                + StrUtil.lpad(new Integer(seq).toString(), 5, "0") + "0"
                                + StrUtil.rpad(obj[2] == null ? "" : ((String) obj[2]).toString(), 297, " ")
                                + StrUtil.lpad(df.format(DecimalUtil.roundDouble(((Double) obj[4]).doubleValue() * 100, 0)), 12, "0")
                                + StrUtil.lpad(sdfDia.format(data).toString(), 2, "0")
                                + StrUtil.lpad(sdfMes.format(data).toString(), 2, "0")
                                + StrUtil.lpad(sdfAno.format(data).toString(), 2, "0");
                    }
                    // The look-ahead is reset after every row, so a value found for one row never
                    // carries over to a later one.
                    proximoValor = null;
                    linhas.add(linha);
                    linha = "";
                    seq++;
                }
                // Because the rows are ordered by origin, each origin is marked with today's
                // export date and saved once, when its id first differs from the previous row's.
                int idOrigemPreLancamento = 0;
                for (Object[] obj : result) {
                    OrigemPreLancamento origemPreLancamento = (OrigemPreLancamento) obj[5];
                    if (idOrigemPreLancamento != origemPreLancamento.getIdOrigemPreLancamento().intValue()) {
                        origemPreLancamento.setDtExportacao(new LocalDate());
                        dao.save(origemPreLancamento);
                    }
                    idOrigemPreLancamento = origemPreLancamento.getIdOrigemPreLancamento();
                }
            }
            // With no matching rows the list comes back empty and no origin is marked.
            return linhas;
        } catch (AntaraException e) {
            throw e;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    public void setIndiceEconomicoBO(IndiceEconomicoBO indiceEconomicoBO) {
        this.indiceEconomicoBO = indiceEconomicoBO;
    }

    private void validaVinculosOrigemPrelancamento(OrigemPreLancamento origemPreLancamento) {
        // Makes sure the validador exists before it is used.
        initializeValidadorOrigemPreLancamentoService();
        validador.validaVinculosExclusao(origemPreLancamento);
    }

    public OrigemPreLancamento geraOrigemPreLancamentoDeLancamentosContabeisTableView(
            List<LancamentoContabilTableView> lancamentosContabeisTableView) throws AntaraException {

        List<LancamentoContabil> lancamentosContabeis = new ArrayList<LancamentoContabil>();

        for (LancamentoContabilTableView lancamentoRecebido : lancamentosContabeisTableView) {
            // Each table-view row is reloaded as a full lançamento by its id before conversion.
            lancamentosContabeis.add(lancamentoContabilBO.get(lancamentoRecebido.getIdLancamentoContabil()));
        }

        return geraOrigemPreLancamentoDeLancamentosContabeis(lancamentosContabeis);
    }

    /**
     * Converte o <code>LancamentoContabil</code> em um <code>OrigemPreLancamento</code>,
     * movendo todos os dados para as nova entidades
     * @param lancamentosContabeis
     * @return
     * @throws AntaraException
     */
    public OrigemPreLancamento geraOrigemPreLancamentoDeLancamentosContabeis(List<LancamentoContabil> lancamentosContabeis)
            throws AntaraException {

        // The list must not be empty; the header of the new origin is copied from its first
        // lançamento.
        LancamentoContabil primeiroLancamento = lancamentosContabeis.get(0);

        Empresa empresa = primeiroLancamento.getEmpresa();

        OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();

        origemPreLancamento.setOrigemSistema(primeiroLancamento.getOrigemSistema());

        origemPreLancamento.setDtOrigPreLanc(primeiroLancamento.getDtLancamento());

        origemPreLancamento.setEmpresa(empresa);

        // The origin is always given an export date, today's when the lançamento has none. With
        // validation on, validaSalvarOrigemPreLancamento could then reject it, so the save below
        // runs with validation off.
        origemPreLancamento.setDtExportado(primeiroLancamento.getDtExportacao() != null ? primeiroLancamento.getDtExportacao() : new LocalDate());

        origemPreLancamento.setDtExportacao(origemPreLancamento.getDtExportado());

        origemPreLancamento.setHrExportado(DateUtils.convertLocalDateToDate(origemPreLancamento.getDtExportado()));

        origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);

        origemPreLancamento.setDataStamp(DateUtils.convertLocalDateToDate(primeiroLancamento.getDtLancamento()));

        origemPreLancamento.setDtImportacao(primeiroLancamento.getDtImportacao());

        origemPreLancamento.setUsuarioStamp(primeiroLancamento.getUsuarioStamp());

        origemPreLancamento.setDmLancamentoEfetivado(primeiroLancamento.getDmLancamentoEfetivado());
        origemPreLancamento.setUsuaIdLancamentoEfetivado(primeiroLancamento.getUsuaIdLancamentoEfetivado());

        // With a functional currency the origin takes the functional índice, and its moeda type is
        // "N" when that matches the company índice and "E" when it does not; without one, both are
        // copied from the first lançamento.
        if (parametroContabilBO.usaMoedaFuncional(empresa)) {

            IndiceEconomico indiceFuncional = parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
            IndiceEconomico indiceEconomicoEmpresa = parametroContabilBO.getIndiceEconomicoEmpresa(empresa);

            origemPreLancamento.setIndiceEconomico(indiceFuncional);
            origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional) ? "N" : "E");

        } else {
            origemPreLancamento.setIndiceEconomico(primeiroLancamento.getIndiceEconomico());
            origemPreLancamento.setDmTipoMoeda(primeiroLancamento.getDmTipoMoeda());
        }

        origemPreLancamento.setDmConfirmaExportacao(primeiroLancamento.getDmConfirmaExportacao());

        java.util.Calendar c = java.util.Calendar.getInstance();

        c.setTime(origemPreLancamento.getDataStamp());

        // Calendar months start at 0, so one is added and the month is padded to two digits; month
        // index 2 becomes "03" after the four-digit year.
        String anoMes = c.get(Calendar.YEAR) + "" + StrUtil.lpad((c.get(Calendar.MONTH) + 1) + "", 2, "0") + "";

        origemPreLancamento.setNrAnoMes(new Integer(anoMes));

        // Both numbers are set here; save then recomputes nrOrigPreLanc and keeps nrLancamentoMes
        // unless another origin already holds it.
        origemPreLancamento.setNrOrigPreLanc(new Integer(getLastNumber(origemPreLancamento).intValue()).intValue() + 1);
        origemPreLancamento.setNrLancamentoMes(new Integer(getLastNumberLancamento(origemPreLancamento).intValue() + 1));
        origemPreLancamento.setDmNotaLiberada("S");
        origemPreLancamento.setSugestaoContabil(null);
        origemPreLancamento.setVlIndEconomico(1D);

        List<PreLancamentoContabil> preLancamentosContabeis = new ArrayList<PreLancamentoContabil>();

        origemPreLancamento.setPreLancamentosContabeis(preLancamentosContabeis);

        // Saving with an empty list gives the origin its id first. Because the origin is new, save
        // keeps this same list object, so the pré-lançamentos added below also appear in the
        // origin's collection.
        save(origemPreLancamento, false);
        // CONVERSÃO DE LANÇAMENTO EM PRELANCAMENTO A PARTIR DE AGORA
        LancamentoToPreLancamentoTransformer lancamentoTransformer = new LancamentoToPreLancamentoTransformer();
        for (LancamentoContabil lancamento : lancamentosContabeis) {
            // Each lançamento becomes one pré-lançamento tied to the origin just saved.
            PreLancamentoContabil preLancamentoContabil = lancamentoTransformer.geraPreLancamentoContabilDeLancamentoContabil(lancamento,
                    origemPreLancamento);
            preLancamentosContabeis.add(preLancamentoContabil);
        }

        // The pré-lançamentos are saved in origin-first order, and the lançamentos are then saved
        // back through their BO.
        saveNewPreLancamentos(preLancamentosContabeis);

        lancamentoContabilBO.save(lancamentosContabeis);

        return origemPreLancamento;
    }

    public static String montaChave(ValorContabil valorContabil, ContaContabil contaContabil, HistoricoPadrao historicoPadrao,
            String debitoCredito) {

        // Builds a fixed-width key: the valor contábil id padded to 6, the conta id padded to 8 (0
        // when there is no conta), the histórico code padded to 4, then the side. Ids 12 and 345,
        // histórico 7 and "D" give "    12     345   7D".
        String key = StrUtil.lpad(valorContabil.getIdValorContabil().toString(), 6, " ")
                + StrUtil.lpad(((contaContabil == null) ? new Integer(0) : contaContabil.getIdContaContabil()).toString(), 8, " ")
                + StrUtil.lpad(historicoPadrao.getCdHistorico().toString(), 4, " ") + debitoCredito;

        return key;
    }

    /**
     * Executa a exclusão ou o estorno/anulação de pré-lançamentos de notas de fornecedores (entrada)
     * @param notaFornecedor
     * @param dmCancelaAnula
     * @param definitionDTO Define se irá cancelar ou anular.
     * @throws AntaraException
     */
    public void excluiAnulaPreLancamentosNotaFornecedor(NotaFornecedor notaFornecedor, String dmCancelaAnula,
            OrigemPreLancamentoDefinitionDTO<?> definitionDTO) throws AntaraException {

        // Only a DELETAR definition detaches the note's items from their origin before the façade
        // runs; with a null definition nothing is detached and the null is still passed on.
        if (definitionDTO != null && CancelarEstornarDeletarAnular.DELETAR.equals(definitionDTO.getTipoCancelamento())) {
            for (ItemNotaFornecedor item : notaFornecedor.getItensNotasFornecedores()) {
                item.setOrigemPreLancamento(null);
            }
        }

        origemPreLancamentoFacadeInterface.deleteReverseCancelNullify(definitionDTO);

    }

    /**
     * Executa a Exclusão ou o estorno/anulação de pré-lançamentos de notas de clientes (saída). <br/>
     * @param notaCliente
     * @param definitionDTO Define se irá cancelar ou anular.
     */
    public void excluiAnulaPreLancamentosNotaCliente(NotaCliente notaCliente, OrigemPreLancamentoDefinitionDTO<?> definitionDTO) {

        OrigemPreLancamento origemPreLancamento = null;

        for (ItemNotaCliente item : notaCliente.getItensNotasClientes()) {
            if (origemPreLancamento == null) {
                origemPreLancamento = item.getOrigemPreLancamento();
            }

            // As with supplier notes, the items lose their origin link only for a DELETAR
            // definition, before the façade call.
            if (definitionDTO != null && CancelarEstornarDeletarAnular.DELETAR.equals(definitionDTO.getTipoCancelamento())) {
                item.setOrigemPreLancamento(null);
            }

        }

        origemPreLancamentoFacadeInterface.deleteReverseCancelNullify(definitionDTO);

    }

    public void validaExclusaoPreLancamentosNotaCliente(NotaCliente notaCliente, String dmCancelaAnula) {

        OrigemPreLancamento origemPreLancamento = null;

        // Keeps the first non-null origin found among the items; if no item has one, the
        // validation below does nothing.
        for (ItemNotaCliente item : notaCliente.getItensNotasClientes()) {
            if (origemPreLancamento == null) {
                origemPreLancamento = item.getOrigemPreLancamento();
            }

        }

        validaExclusaoPreLancamentos(origemPreLancamento, notaCliente.getDtEmissao(), dmCancelaAnula);

    }

    /**
     * Valida a exclusão de pré-lançamentos de notas.
     * Falha se os pré-lançamentos já foram exportados ou se a data da nota não for posterior
     * à data de permissão de lançamentos.
     * @param origemPreLancamento
     * @param dateNota
     * @param dmCancelaAnula
     * @throws AntaraException
     */
    private void validaExclusaoPreLancamentos(OrigemPreLancamento origemPreLancamento, LocalDate dateNota, String dmCancelaAnula)
            throws AntaraException {

        // A null origin passes without checks.
        if (origemPreLancamento != null) {

            // Either export field being set blocks the action.
            if (origemPreLancamento.getDtExportado() != null || origemPreLancamento.getHrExportado() != null) {

                throw new BusinessRuleException("PRE_LANCAMENTOS_CONTABEIS_JA_FORAM_EXPORTADOS", true);
            }

            ParametroContabilBO parametroContabilBO = (ParametroContabilBO) XMLBusinessFactory.create("ParametroContabilBO");

            ParametroContabil parametroContabil = parametroContabilBO.get(origemPreLancamento.getEmpresa());

            // The note date must be strictly after the permitted movement date: a note dated on
            // that date or earlier fails, while one a day later passes.
            if (dateNota.isBefore(parametroContabil.getDtPermiteMovimentacao())
                    || dateNota.isEqual(parametroContabil.getDtPermiteMovimentacao())) {
                throw new BusinessRuleException(getTranslation("CONTABILIDADE") + " " + getTranslation("JA_ENCERRADO"));
            }
        }
    }

    private void initializeValidadorOrigemPreLancamentoService() {
        // Created once from XMLBusinessFactory and reused by later calls on this instance.
        if (validador == null) {
            validador = (ValidadorOrigemPreLancamentoService) XMLBusinessFactory.create("validadorOrigemPreLancamentoService");
        }
    }

    public void setValidador(ValidadorOrigemPreLancamentoService validador) {
        this.validador = validador;
    }

    public PreLancamentoContabil verificaValorTotalCriaIdxs(Double valorContabil, PreLancamentoContabil preLancamentoContabil, Empresa empresa,
            IndiceEconomico indiceEconomico) {
        List<PreLancamentoGerencial> list = preLancamentoContabil.getPreLancamentosGerenciais();

        // Sums the gerencial values with 2-decimal rounding. If the total differs from
        // valorContabil, the difference is added to the first gerencial; for example 100.00 split
        // as 33.33 three times sums to 99.99, so the first becomes 33.34.
        Double vlAtual = 0d;

        for (PreLancamentoGerencial preLancamentoGerencial : list) {
            vlAtual = DecimalUtil.somar(vlAtual, preLancamentoGerencial.getVlLancamento(), 2);
        }

        if (!vlAtual.equals(valorContabil)) {

            Double diferenca = DecimalUtil.subtrair(valorContabil, vlAtual, 2);

            // The list must hold at least one gerencial whenever the total differs.
            PreLancamentoGerencial preLancamentoGerencial = list.get(0);

            preLancamentoGerencial.setVlLancamento(DecimalUtil.somar(preLancamentoGerencial.getVlLancamento(), diferenca, 2));

        }

        // cria valores indices para cada preLancamento
        for (PreLancamentoGerencial preLancamentoGerencial : list) {
            // Idx rows are built after the adjustment, so they convert the corrected values.
            preLancamentoGerencial.setPreLancamentosGerenciaisIdx(criaIdx(preLancamentoGerencial, empresa, indiceEconomico));
        }

        return preLancamentoContabil;
    }

    private List<PreLancamentoGerencialIdx> criaIdx(PreLancamentoGerencial preLancamentoGerencial, Empresa empresa, IndiceEconomico indiceEconomico) {

        List<PreLancamentoGerencialIdx> idxs = new ArrayList<PreLancamentoGerencialIdx>();

        List<ValorIndiceConvertido> valoresConvertidos = new ArrayList<ValorIndiceConvertido>();

        try {
            // Converts the gerencial value into every currency on the origin's date, so the
            // gerencial must already be linked through its pré-lançamento contábil to an origin; a
            // checked failure is rethrown as BusinessRuntimeException.
            valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresa, indiceEconomico, preLancamentoGerencial.getVlLancamento(),
                    preLancamentoGerencial.getPreLancamentoContabil().getOrigemPreLancamento().getDtOrigPreLanc());
        } catch (AntaraException e) {
            throw new BusinessRuntimeException(e.getMessage(), e);
        }

        // One Idx row is created per converted value, taking its indexer, rate and value from that
        // conversion.
        for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {

            PreLancamentoGerencialIdx idx = new PreLancamentoGerencialIdx();

            idx.setPreLancamentoGerencial(preLancamentoGerencial);

            idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());

            idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());

            idx.setUsuarioStamp(preLancamentoGerencial.getUsuarioStamp());

            idx.setVlLancamento(valorIndiceConvertido.getValor());

            idxs.add(idx);
        }

        return idxs;
    }

    /**
     * Cria toda a lista de PreLancamentoContabilIdx para cada preLancamentoContabil atribuindo suas conversões de indices econômicos
     * @param preLancamentoContabil
     * @param empresaLogada
     * @param indiceEmpresa
     * @return
     * @throws BusinessRuntimeException
     */
    public List<PreLancamentoContabilIdx> alimentaPreLancamentoContabilIdx(PreLancamentoContabil preLancamentoContabil, Empresa empresaLogada,
            IndiceEconomico indiceEmpresa) throws BusinessRuntimeException {

        List<PreLancamentoContabilIdx> idxs = new ArrayList<PreLancamentoContabilIdx>();

        List<ValorIndiceConvertido> valoresConvertidos = new ArrayList<ValorIndiceConvertido>();

        try {
            // The same conversion as criaIdx, applied to the pré-lançamento contábil's own value
            // on its origin's date, with one Idx row per converted value.
            valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresaLogada, indiceEmpresa, preLancamentoContabil.getVlLancamento(),
                    preLancamentoContabil.getOrigemPreLancamento().getDtOrigPreLanc());
        } catch (AntaraException e) {
            throw new BusinessRuntimeException(e.getMessage(), e);
        }

        for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
            PreLancamentoContabilIdx idx = new PreLancamentoContabilIdx();

            idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
            idx.setPreLancamentoContabil(preLancamentoContabil);
            idx.setUsuarioStamp(preLancamentoContabil.getUsuarioStamp());
            idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
            idx.setVlLancamento(valorIndiceConvertido.getValor());

            idxs.add(idx);
        }

        return idxs;
    }

    /**
     * Método para alimentar a classe "PreLancamentoContabilIdx"<br />
     * - parametroIndexador
     * - vlIndEconomico
     * - vlLancamento
     * 
     * @param preLancamentoContabil
     * @param indice
     * @param indexadores
     * @return
     * @throws BusinessRuntimeException
     */
    public List<PreLancamentoContabilIdx> alimentaPreLancamentoContabilIdx(final PreLancamentoContabil preLancamentoContabil,
            final IndiceEconomico indice, List<ParametroIndexador> indexadores) throws BusinessRuntimeException {

        // The pré-lançamento must already have an origin, since its date drives every conversion
        // and rate below.
        final LocalDate dtOrigPreLanc = preLancamentoContabil.getOrigemPreLancamento().getDtOrigPreLanc();

        // Builds one Idx row per indexer. The value comes from converteValor with the given índice
        // and the indexer's índice, and the rate from getVlIndiceEconomico on the same date; the
        // indexer list must not be null.
        return indexadores.stream().map(indexador -> {

            PreLancamentoContabilIdx idx = new PreLancamentoContabilIdx();

            idx.setParametroIndexador(indexador);
            idx.setPreLancamentoContabil(preLancamentoContabil);
            idx.setUsuarioStamp(preLancamentoContabil.getUsuarioStamp());

            // Conversão do indexador
            idx.setVlLancamento(indiceEconomicoBO.converteValor(dtOrigPreLanc, indice, indice, indexador.getIndiceEconomico(),
                    preLancamentoContabil.getVlLancamento()));

            // Valor do indexador
            idx.setVlIndEconomico(indiceEconomicoBO.getVlIndiceEconomico(dtOrigPreLanc, indexador.getIndiceEconomico(), indice));

            return idx;
        }).collect(Collectors.toList());
    }

    /**
     * Cria toda a lista de PreLancamentoGerencialIdx para cada preLancamentoGerencial atribuindo suas conversões de indices econômicos
     * @param preLancamentoGerencial
     * @param empresaLogada
     * @param indiceEmpresa
     * @return
     * @throws BusinessRuntimeException
     */
    public List<PreLancamentoGerencialIdx> alimentaPreLancamentoGerencialIdx(PreLancamentoGerencial preLancamentoGerencial, Empresa empresaLogada,
            IndiceEconomico indiceEmpresa) throws BusinessRuntimeException {

        List<PreLancamentoGerencialIdx> idxs = new ArrayList<PreLancamentoGerencialIdx>();

        List<ValorIndiceConvertido> valoresConvertidos = new ArrayList<ValorIndiceConvertido>();

        try {
            // The gerencial counterpart of the contábil builder above: it converts the gerencial
            // value on its origin's date and creates one linked Idx row per converted value.
            valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresaLogada, indiceEmpresa,
                    preLancamentoGerencial.getVlLancamento(), preLancamentoGerencial.getPreLancamentoContabil().getOrigemPreLancamento()
                            .getDtOrigPreLanc());
        } catch (AntaraException e) {
            throw new BusinessRuntimeException(e.getMessage(), e);
        }

        for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
            PreLancamentoGerencialIdx idx = new PreLancamentoGerencialIdx();
            idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
            idx.setPreLancamentoGerencial(preLancamentoGerencial);
            idx.setUsuarioStamp(preLancamentoGerencial.getUsuarioStamp());
            idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
            idx.setVlLancamento(valorIndiceConvertido.getValor());

            idxs.add(idx);
        }

        return idxs;
    }

    public boolean existeOrigemPreLancamentoMes(int nrAno, int nrMes, int cdOrigemSistema) {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append("select orpl ");
        hql.append("from OrigemPreLancamento as orpl ");
        hql.append("inner join orpl.origemSistema as orsi ");
        hql.append("where orpl.dtOrigPreLanc between ? and ? ");
        hql.append("and orsi.cdOrigemSistema = ? ");

        // The range covers the whole month, from day 1 to the last day given by
        // DateUtils.ultimoDiaMes, for any company with that origem sistema code.
        final LocalDate dtInicial = new LocalDate(nrAno, nrMes, 1);
        final LocalDate dtFinal = LocalDate.fromCalendarFields(DateUtils.ultimoDiaMes(nrAno, nrMes));

        params.add(dtInicial);
        params.add(dtFinal);
        params.add(cdOrigemSistema);

        List result = dao.query(hql.toString(), params.toArray());
        // Entities are loaded rather than counted, and any row at all means the month has an
        // origin.
        return (result != null && result.size() > 0);
    }

    public boolean semNotaVinculadaAOrigem(OrigemPreLancamento origemPreLancamento) {

        // An origin not yet saved has no id and so cannot be linked to any note.
        if (origemPreLancamento.getIdOrigemPreLancamento() == null) {
            return true;
        }

        Map<String, Object> parameters = new HashMap<>();

        StringBuffer hql = new StringBuffer();

        hql.append("select count(orpl) ");
        hql.append("from OrigemPreLancamento orpl ");
        hql.append("where orpl.idOrigemPreLancamento = :idOrigemPreLancamento ");

        parameters.put("idOrigemPreLancamento", origemPreLancamento.getIdOrigemPreLancamento());

        hql.append("and ( ");
        // The origin counts when any customer-note item or any supplier-note item points to it.
        hql.append("	exists ( from ItemNotaCliente itnc where itnc.origemPreLancamento.idOrigemPreLancamento = orpl.idOrigemPreLancamento ) ");

        hql.append("	or ");

        hql.append("	exists ( from ItemNotaFornecedor itnf where itnf.origemPreLancamento.idOrigemPreLancamento = orpl.idOrigemPreLancamento ) ");
        hql.append(") ");

        final Long count = (Long) dao.uniqueNamedQuery(hql.toString(), parameters);

        // Returns true only when no note item is linked.
        return count <= 0;
    }
}

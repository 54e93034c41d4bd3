/*
 * Manages ContaContabil chart-of-accounts entries: it loads accounts with their associations
 * initialized, looks them up by code or structure, and builds HQL and Criteria queries for
 * children, balances and export views. Saving runs as a chain: save assigns the next cdConta of
 * the plan when none is set, validates, persists, then recomputes and saves each child's structure
 * codes, which recurses down the tree. Accounts form a tree through contaContabilOrigem, and
 * cdEstruturaEditado holds the parent's value plus "." plus the child's digit. Because of that, a
 * pattern such as "1.2.%" selects every descendant of "1.2". A synthetic account is deleted only
 * while no account names it as origin.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.dao.ContaContabilDAO;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabilDePara;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabilPessoa;
import com.belrifen.antara.contabil.contabilidade.domain.ContaEmpresa;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.PlanoContaSpedView;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.SaldoContaSpedView;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.fiscal.sincoContabil.ContaContabilSincoView;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@SuppressWarnings("unchecked")
public class ContaContabilBO extends BOTemplate {

    /**
     * DAO used only by getPlanosConta, for example searches with an optional suffix restriction;
     * the other methods go through the inherited dao.
     */
    @Resource
    private ContaContabilDAO            contaContabilDAO;

    /**
     * Supplies the company's ParametroContabil, whose TipoPlano selects the plan in
     * findAllWithoutGrupoPressupostoContaContabil.
     */
    @Resource
    private ParametroContabilBO         parametroContabilBO;



    public ContaContabilDePara getContaContabilDePara(Integer id) throws AntaraException {
        // The linked account is initialized only when the row exists, so a null result is returned
        // as is.
        ContaContabilDePara contabilDePara = dao.load(ContaContabilDePara.class, id);
        if (contabilDePara != null) {
            dao.initialize(contabilDePara.getContaContabil());
        }
        return contabilDePara;
    }

    /**
     * Método utilizado para buscar todas as coleções, o que vai permitir não
     * usar LazyInitializationException.
     * 
     * @param id
     * @return ContaContabil
     * @category get
     */
    public ContaContabil get(Integer id) throws AntaraException {
        // Unlike getContaContabilDePara, the loaded result is used without a null check, so the id
        // must exist.
        ContaContabil result = dao.load(ContaContabil.class, id);
        if (result.getContaContabilEquivalencia() != null) {
            dao.initialize(result.getContaContabilEquivalencia().getTipoPlano());
        }
        if (result.getContaContabilReferencial() != null) {
            dao.initialize(result.getContaContabilReferencial().getTipoPlano());
        }
        dao.initialize(result.getContaContabilOrigem());
        ContaContabil contaContabilOrigem = result.getContaContabilOrigem();
        // Walks the origin chain up to the root, initializing each ancestor in turn; for a level-3
        // account this loads its parent and grandparent, so the whole ancestry can be read later.
        while (contaContabilOrigem != null) {
            dao.initialize(contaContabilOrigem.getContaContabilOrigem());
            contaContabilOrigem = contaContabilOrigem.getContaContabilOrigem();
        }
        if (result.getContaContabilOrigem() != null) {
            dao.initialize(result.getContaContabilOrigem().getTipoPlano());
        }
        dao.initialize(result.getTipoPlano());
        dao.initialize(result.getTipoPlano().getTipoPlanoReferencial());
        if (result.getEspecieGerencial() != null) {
            dao.initialize(result.getEspecieGerencial().getTipoEspecieGerencial());
        }
        // Each ContaEmpresa link gets its Empresa initialized so the companies of the account can
        // be listed from the returned object.
        for (ContaEmpresa contaEmpresa : result.getContasEmpresas()) {
            dao.initialize(contaEmpresa.getEmpresa());
        }
        return result;
    }

    public ContaContabil getPorCdConta(Integer cdConta, Integer cdTipoPlano) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append(" select coco ");
        hql.append(" from ContaContabil as coco ");
        hql.append(" inner join coco.tipoPlano as tipo ");
        hql.append(" where coco.cdConta = ? ");
        // Only analytic ('A') accounts match, so a synthetic account with the same cdConta in the
        // plan yields null.
        hql.append(" and coco.tpAnaliticaSintetica = 'A' ");
        params.add(cdConta);
        hql.append(" and tipo.cdTipoPlano = ? ");
        params.add(cdTipoPlano);
        return (ContaContabil) dao.uniqueResult(hql.toString(), params.toArray());
    }

    public ContaContabil getPorCdEstruturaConta(String cdEstruturaConta, Integer cdTipoPlano)
                    throws AntaraException {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append(" select coco ");
        hql.append(" from ContaContabil as coco ");
        hql.append(" inner join coco.tipoPlano as tipo ");
        hql.append(" where coco.cdEstruturaConta = ? ");
        // As in getPorCdConta, only analytic accounts of the given plan are considered.
        hql.append(" and coco.tpAnaliticaSintetica = 'A' ");
        params.add(cdEstruturaConta);
        hql.append(" and tipo.cdTipoPlano = ? ");
        params.add(cdTipoPlano);
        return (ContaContabil) dao.uniqueResult(hql.toString(), params.toArray());
    }

    public List<ContaContabil> queryByExample(ContaContabil example, Boolean initialize)
                    throws AntaraException {
        List<ContaContabil> result =
                        dao.queryByExample(ContaContabil.class, example,
                                        new String[] { "tipoPlano.cdTipoPlano", "cdEstruturaConta" });
        if (result != null) {
            // initialize is unboxed, so it must not be null; when false the associations are left
            // as loaded by the query.
            if (initialize) {
                for (ContaContabil contaContabil : result) {
                    dao.initialize(contaContabil.getTipoPlano());
                    dao.initialize(contaContabil.getEspecieGerencial());
                }
            }
        }
        return result;
    }

    public List<ContaContabilDePara> queryByExampleContaContabilDePara(ContaContabilDePara example)
                    throws AntaraException {
        List<ContaContabilDePara> result = dao.queryByExample(ContaContabilDePara.class, example);
        if (result != null) {
            for (ContaContabilDePara contaContabilDePara : result) {
                dao.initialize(contaContabilDePara.getContaContabil());
            }
        }
        return result;
    }

    /**
     * Metodo que contém a lógica para atualizar os registros de acordo com os
     * filhos
     */
    @AntaraTransactional
    public void save(ContaContabil contaContabil) throws AntaraException {
        TipoPlano tipoPlano = null;
        // The code is assigned before validation so the uniqueness check in
        // validaSalvarContaContabil sees the final cdConta; an existing code is kept.
        if (contaContabil.getCdConta() == null) {
            tipoPlano = contaContabil.getTipoPlano();
            contaContabil.setCdConta(proximoNumero(tipoPlano));
        }
        validaSalvarContaContabil(contaContabil);
        // The account is persisted before its children are updated, because each child's new
        // structure is derived from this account's current values.
        dao.save(contaContabil);
        atualizaEstruturaFilhos(contaContabil);
    }

    private void validaSalvarContaContabil(ContaContabil contaContabil) throws AntaraException {
        // Any other account in the same plan with the same cdConta or the same cdEstruturaConta
        // makes the save fail.
        Long quantidadeMesmoCodigo = getCountByProperty(contaContabil);
        if (quantidadeMesmoCodigo > 0) {
            throw new BusinessRuntimeException("MSG_CODIGO_JA_CADASTRADO_PARA_ESTE_TIPO_PLANO", true);
        }

        // Reads the stored type from the database rather than the object, so the comparison is
        // between the persisted value and the one being saved.
        String tipoAtual = getTpAnaliticaSintetica(contaContabil);
        String tipoNovo = contaContabil.getTpAnaliticaSintetica();
        // Uma conta analítica só pode virar sintética se não possuir movimento
        if ("A".equals(tipoAtual)
                        && "S".equals(tipoNovo)) {
            if (contaPossuiMovimento(contaContabil)) {
                throw new BusinessRuntimeException(
                                "CONTA_CONTABIL_POSSUI_MOVIMENTO_E_NAO_PODE_SER_ALTERADA_PARA_SINTETICA",
                                true);
            }
        }

    }

    public boolean contaPossuiMovimento(ContaContabil contaContabil) {
        // Short-circuit OR over five reference checks; it stops at the first table holding a row
        // that points to the account.
        return existePreLancamentoComContaContabil(contaContabil)
                        || existeSugestaoContabilComContaContabil(contaContabil)
                        || existeContaContabilPessoa(contaContabil)
                        || existeContaContabilDePara(contaContabil)
                        || existeLancamentoContabilComContaContabil(contaContabil);
    }

    private boolean existeLancamentoContabilComContaContabil(ContaContabil contaContabil) {
        DetachedCriteria criteria = DetachedCriteria.forClass(LancamentoContabil.class);
        criteria.add(Restrictions.eq("contaContabil", contaContabil));
        criteria.setProjection(Projections.count("contaContabil"));
        // A null count is treated as no reference.
        java.lang.Number count = (java.lang.Number) dao.uniqueResultByDetachedCriteria(criteria);
        return count != null && count.intValue() > 0;
    }

    private boolean existeContaContabilDePara(ContaContabil contaContabil) {
        DetachedCriteria criteria = DetachedCriteria.forClass(ContaContabilDePara.class);
        criteria.add(Restrictions.eq("contaContabil", contaContabil));
        criteria.setProjection(Projections.count("contaContabil"));
        java.lang.Number count = (java.lang.Number) dao.uniqueResultByDetachedCriteria(criteria);
        return count != null && count.intValue() > 0;
    }

    private boolean existeContaContabilPessoa(ContaContabil contaContabil) {
        DetachedCriteria criteria = DetachedCriteria.forClass(ContaContabilPessoa.class);
        criteria.add(Restrictions.eq("contaContabil", contaContabil));
        criteria.setProjection(Projections.count("contaContabil"));
        java.lang.Number count = (java.lang.Number) dao.uniqueResultByDetachedCriteria(criteria);
        return count != null && count.intValue() > 0;
    }

    private boolean existePreLancamentoComContaContabil(ContaContabil contaContabil) {
        DetachedCriteria criteria = DetachedCriteria.forClass(PreLancamentoContabil.class);
        criteria.add(Restrictions.eq("contaContabil", contaContabil));
        criteria.setProjection(Projections.count("contaContabil"));
        java.lang.Number count = (java.lang.Number) dao.uniqueResultByDetachedCriteria(criteria);
        return count != null && count.intValue() > 0;
    }

    private boolean existeSugestaoContabilComContaContabil(ContaContabil contaContabil) {
        DetachedCriteria criteria = DetachedCriteria.forClass(SugestaoContabilConta.class);
        criteria.add(Restrictions.eq("contaContabil", contaContabil));
        criteria.setProjection(Projections.count("contaContabil"));
        java.lang.Number count = (java.lang.Number) dao.uniqueResultByDetachedCriteria(criteria);
        return count != null && count.intValue() > 0;
    }

    private String getTpAnaliticaSintetica(ContaContabil contaContabil) {
        DetachedCriteria criteria = DetachedCriteria.forClass(ContaContabil.class);
        // The projection reads only tpAnaliticaSintetica of the row with this id.
        criteria.add(Restrictions.idEq(contaContabil.getIdContaContabil()));
        criteria.setProjection(Projections.property("tpAnaliticaSintetica"));
        return (String) dao.uniqueResultByDetachedCriteria(criteria);
    }

    private Long getCountByProperty(ContaContabil contaContabil) {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();
        hql.append(" select count(coco) ");
        hql.append(" from ContaContabil as coco ");
        hql.append(" inner join coco.tipoPlano as tipl ");
        hql.append(" where tipl.cdTipoPlano = ? ");
        // The count is limited to the account's plan; the same codes may repeat in other plans.
        params.add(contaContabil.getTipoPlano().getCdTipoPlano());

        // Example: saving cdConta 15 with cdEstruturaConta "10203" counts any account in the plan
        // having 15 or "10203", either one being enough.
        hql.append(" and (coco.cdConta = ? or coco.cdEstruturaConta = ?) ");
        params.add(contaContabil.getCdConta());
        params.add(contaContabil.getCdEstruturaConta());

        // For an existing account its own row is excluded, so re-saving unchanged codes gives a
        // count of zero.
        if (contaContabil.getIdContaContabil() != null) {
            hql.append(" and coco.idContaContabil <> ? ");
            params.add(contaContabil.getIdContaContabil());
        }
        return (Long) dao.uniqueResult(hql.toString(), params.toArray());
    }

    /**
     * Recupera o primeiro cdContaEditado disponivel para criar uma nova conta
     * sintética.
     * 
     * @param contaContabilOrigem
     * @return
     */
    public String queryMaxCdEstruturadoEditado(ContaContabil contaContabilOrigem)
                    throws AntaraException {
        StringBuffer hql = new StringBuffer("");
        List<Object> params = new ArrayList<Object>();
        hql.append(" select max (coco.cdEstruturaEditado) ");
        hql.append(" from ContaContabil as coco ");
        hql.append(" where 1 = 1 ");
        // With no origin the condition stays "1 = 1", so the maximum is taken over all accounts of
        // all plans.
        if (contaContabilOrigem != null) {
            hql.append(" and coco.contaContabilOrigem = ? ");
            hql.append(" and coco.tipoPlano = ? ");
            params.add(contaContabilOrigem);
            params.add(contaContabilOrigem.getTipoPlano());
        }
        // The maximum is compared as text, so "1.9" ranks above "1.10".
        return (String) dao.uniqueResult(hql.toString(), params.toArray());
    }

    /**
     * Retorna o próximo cdConta após o maior já cadastrado, ou 1 se não houver
     * nenhum.
     * 
     * @return Integer
     */
    public Integer getLastCdContaContabil() throws AntaraException {
        StringBuffer hql = new StringBuffer();
        // The maximum is taken over every plan, unlike proximoNumero, which is per plan; with a
        // highest cdConta of 41 this returns 42.
        hql.append(" select max(coco.cdConta) ");
        hql.append(" from ContaContabil as coco ");
        Integer result = (Integer) dao.uniqueResult(hql.toString());
        return (result == null) ? 1 : result + 1;
    }

    /**
     * Realiza a exclusão da conta contabil .
     * 
     * @param contaContabil
     *            , Indica qual objeto será excluido
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void delete(ContaContabil contaContabil) throws AntaraException {
        // getTpAnaliticaSintetica must not be null here; synthetic accounts are checked for
        // children first, while analytic ones are deleted directly.
        if (contaContabil.getTpAnaliticaSintetica().equals("S")) {
            validaExcluiContaContabil(contaContabil);
        } else {
            dao.delete(contaContabil);
        }
    }

    private void validaExcluiContaContabil(ContaContabil contaContabil) {
        // Only direct children, through contaContabilOrigem, are counted; movements elsewhere are
        // not checked here.
        boolean existeReferencia = contaContabilSinteticaPossuiFilhos(contaContabil);
        if (existeReferencia) {
            throw new BusinessRuntimeException(
                            DefaultMessages
                                            .get("NAO_E_POSSIVEL_EXCLUIR_ESTA_CONTA_CONTABIL_POSSUI_REGISTROS_VINCULADOS"));
        }
        dao.delete(contaContabil);
    }

    public boolean contaContabilSinteticaPossuiFilhos(ContaContabil contaContabil) {
        StringBuffer hql = new StringBuffer("");
        hql.append("select count(coco) ");
        hql.append("from ContaContabil as coco ");
        hql.append("inner join coco.contaContabilOrigem as coor ");
        hql.append("where coor.idContaContabil = ? ");
        // A count query always returns a row, so result is compared without a null check.
        Long result = (Long) dao.uniqueResult(hql.toString(), contaContabil.getIdContaContabil());
        if (result > 0L) {
            return true;
        }
        return false;
    }

    /**
     * Retorna todos os filhos de uma conta contabil sintetica
     * 
     * @param contaContabil
     * @return List<ContaContabil>
     */
    @SuppressWarnings("unchecked")
    public List<ContaContabil> getFilhosContaContabilSintetica(ContaContabil contaContabil) {
        List<Object> param = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer("");
        // Returns only direct children; deeper descendants are reached by calling this again on
        // each child, as atualizaEstruturaFilhos does through save.
        hql.append("select coco ");
        hql.append("from ContaContabil as coco ");
        hql.append("inner join coco.contaContabilOrigem as coor ");
        hql.append("where coor.idContaContabil = ? ");
        param.add(contaContabil.getIdContaContabil());
        return (List<ContaContabil>) dao.query(hql.toString(), param.toArray());
    }

    /**
     * Recupera todos os códigos das contas contábeis filhas das contas
     * sintéticas informadas.
     * 
     * @param cdsContasContabeis
     * @return
     */
    public List<String> getCdsFilhosContasContabeisSinteticas(final Integer cdTipoPlano,
                    String cdsContasContabeis) {
        // Efetua a busca dos cdsEstruturaEditado
        if (StringUtils.isBlank(cdsContasContabeis)) {
            return Collections.emptyList();
        }

        // First step: resolves the selected codes to their cdEstruturaEditado values; the second
        // query then finds those accounts and everything beneath them.
        List<String> cdsEstruturasEditados =
                        getCdsEstruturasEditados(cdTipoPlano, cdsContasContabeis);

        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select coco.cdConta ");
        hql.append("from ContaContabil coco ");
        hql.append("where coco.tipoPlano.cdTipoPlano = ? ");
        params.add(cdTipoPlano);
        // When no structure was found this block is skipped, and the query returns every cdConta
        // of the plan.
        if (!cdsEstruturasEditados.isEmpty()) {
            hql.append(" and ( ");
            for (Iterator<String> iterator = cdsEstruturasEditados.iterator(); iterator.hasNext();) {
                String cdEstruturaEditado = iterator.next();
                hql.append("  coco.cdEstruturaEditado like ?");
                // The dot in the pattern keeps siblings apart: "1.2" matches "1.2.3" and "1.2.10"
                // but not "1.20", and the equality term adds the account "1.2" itself.
                params.add(cdEstruturaEditado + ".%");
                hql.append("  or coco.cdEstruturaEditado = ?");
                params.add(cdEstruturaEditado);
                if (iterator.hasNext()) {
                    hql.append(" or ");
                }
            }
            hql.append(" ) ");
        }

        return (List<String>) dao.query(hql.toString(), params.toArray());
    }

    private List<String> getCdsEstruturasEditados(final Integer cdTipoPlano,
                    String cdsContasContabeis) {
        if (StringUtils.isBlank(cdsContasContabeis)) {
            return Collections.emptyList();
        }
        StringBuffer hql = new StringBuffer();
        hql.append("select coco.cdEstruturaEditado ");
        hql.append("from ContaContabil coco ");
        hql.append("where coco.tipoPlano.cdTipoPlano = ? ");

        HQLRangeParser parser = new HQLRangeParser();
        // HQLRangeParser turns the selection text into a condition on coco.cdConta, which is
        // appended after the plan filter.
        parser.parse("coco.cdConta", cdsContasContabeis, true);
        hql.append(" and ").append(parser.hql());

        // Only the plan code is bound as a parameter; the range condition is carried in the query
        // text.
        return (List<String>) dao.query(hql.toString(), cdTipoPlano);
    }

    /**
     * Atualiza os filhos de uma conta sintetica
     * 
     * @param contaContabilPai
     */
    public void atualizaEstruturaFilhos(ContaContabil contaContabilPai) {
        // procura todas as contas cuja conta origem é a conta pai e
        // recalcula seus estruturados
        List<ContaContabil> filhos = getFilhosContaContabilSintetica(contaContabilPai);
        // Each child is recomputed from the parent and then passed to save, which validates it and
        // updates its own children, so the whole subtree below the parent is rebuilt.
        for (ContaContabil contaContabil : filhos) {
            atualizaEstruturaContaContabil(contaContabil);
            save(contaContabil);
        }
    }

    /**
     * Atualiza o valor dos campos cdEstruturaConta e cdEstruturaEditado
     * com formato estruturado correto
     * 
     * @param contaContabil
     */
    public void atualizaEstruturaContaContabil(ContaContabil contaContabil) {
        // The child's own digit is the text after the last "."; "1.02.05" gives "05", and a value
        // without a dot is used whole. cdEstruturaEditado must not be null.
        String nrDigito =
                        contaContabil.getCdEstruturaEditado().substring(
                                        contaContabil.getCdEstruturaEditado().lastIndexOf(".") + 1);
        if (contaContabil.getContaContabilOrigem() != null) {
            // recalcula os estruturados usando o estruturado da mae e o digito
            // informado
            contaContabil.setCdEstruturaConta(formataEstrutura(contaContabil.getContaContabilOrigem()
                            .getCdEstruturaConta(), nrDigito, ""));
            contaContabil.setCdEstruturaEditado(formataEstrutura(contaContabil
                            .getContaContabilOrigem().getCdEstruturaEditado(), nrDigito, "."));
            // seta o nivel
            contaContabil.setNrNivel(new Integer(contaContabil.getContaContabilOrigem().getNrNivel()
                            + 1));
        } else {
            // Ja não é nem filha da origem. Se a origem estiver null, entao o
            // estruturado
            // e o estruturado editado será o mesmo
            contaContabil.setCdEstruturaConta(nrDigito);
            contaContabil.setCdEstruturaEditado(nrDigito);
            contaContabil.setNrNivel(1);
        }
    }

    /**
     * Aplica a mascara sobre o estruturado
     * 
     * @param estruturadoOrigem
     *            String do estruturado
     * @param digito
     *            valor do digito que será anexado no final
     * @param separator
     *            separador entre o estruturado e o digito
     * @return String formatada
     */
    private String formataEstrutura(String estruturadoOrigem, String digito, String separator) {
        // An empty parent structure yields just the digit, so a child of a root with no structure
        // gets no leading separator.
        if (estruturadoOrigem == null || estruturadoOrigem.equals("")) {
            return digito;
        }
        // An empty digit leaves the parent's structure unchanged instead of appending a bare
        // separator.
        if (digito == null || digito.equals("")) {
            return estruturadoOrigem;
        }
        return estruturadoOrigem + separator + digito;
    }

    /**
     * Gerador de codigo natural
     * 
     * @param tipoPlano
     *            Indica em qual tipoPlano a sequencia será criada
     * @return Integer
     * @throws AntaraException
     */
    public Integer proximoNumero(TipoPlano tipoPlano) throws AntaraException {
        List<Object> param = new ArrayList<Object>();
        StringBuffer hql =
                        new StringBuffer("select max(coco.cdConta) from ContaContabil as coco ");
        // The maximum is per plan: if plan 3 already uses up to 41, the next code is 42; a plan
        // with no accounts starts at 1.
        hql.append(" where coco.tipoPlano.cdTipoPlano = ?");
        param.add(tipoPlano.getCdTipoPlano());
        Integer ultimo = (Integer) dao.uniqueResult(hql.toString(), param.toArray());
        Integer proximo = null;
        if (ultimo == null) {
            proximo = new Integer(1);
        } else {
            proximo = new Integer(ultimo + 1);
        }
        return proximo;
    }

    @SuppressWarnings("rawtypes")
    public List<PlanoContaSpedView> getPlanoContasSped(Integer cdEmpresa, TipoPlano tipoPlano) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select tipl.dataStamp as dataStamp ");
        hql.append("\t,coco.tpGrupoConta as tpGrupoConta ");
        hql.append("\t,coco.tpAnaliticaSintetica as tpAnaliticaSintetica ");
        hql.append("\t,coco.nrNivel as nrNivel ");
        hql.append("\t,coco.cdEstruturaConta as cdEstruturaConta ");
        hql.append("\t,coco.dsConta as dsConta ");
        hql.append("\t,coor.cdEstruturaConta as cdEstruturaContaOrigem ");
        hql.append("\t,core.cdEstruturaEditado as cdEstruturaEditadoReferencial ");
        hql.append("\t,coco.naturezaConta as naturezaConta ");
        hql.append("    ,tipl.dmPlanoReferencial as dmPlanoReferencial ");

        hql.append(" from ContaContabil coco ");
        // The inner joins keep only accounts linked to the given company through contasEmpresas.
        hql.append(" inner join coco.contasEmpresas coem ");
        hql.append(" inner join coem.empresa empr ");
        // Left join, so accounts without a referential account still appear, with
        // cdEstruturaEditadoReferencial null; the origin join works the same way for root
        // accounts.
        hql.append(" left join coco.contaContabilReferencial core ");
        hql.append(" left join coco.tipoPlano tipl ");
        hql.append(" left join coco.contaContabilOrigem coor ");
        hql.append(" where empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", cdEmpresa);

        hql.append(" and tipl.cdTipoPlano = :cdTipoPlano ");
        parameters.put("cdTipoPlano", tipoPlano.getCdTipoPlano());
        // Ordering by cdEstruturaEditado lists each parent just before its descendants, as "1",
        // "1.01", "1.01.001".
        hql.append(" order by coco.cdEstruturaEditado ");

        // Each select alias matches a PlanoContaSpedView property filled by namedQuery.
        List result = dao.namedQuery(PlanoContaSpedView.class, hql.toString(), parameters);
        return result;
    }

    /**
     * 
     * @param example , existe a possibilidade de passar um primeiro digito por parametro
     * que deve ser filtrado no campo cdEstruturaEditado.
     * @param digito
     * @return
     * @throws AntaraException
     */
    @SuppressWarnings("unchecked")
    @AntaraTransactional(readOnly = true)
    public List<ContaContabil> getPlanosConta(ContaContabil example, String digito, Boolean initialize) throws AntaraException {
        List<ContaContabil> result = null;

        // With a digit, only accounts whose cdEstruturaEditado ends in "." plus the digit match:
        // "3" selects "1.2.3" but not "1.23".
        if (StringUtils.isNotBlank(digito)) {
            result = contaContabilDAO.findByExample(example, null, Restrictions.like("cdEstruturaEditado", ".".concat(digito), MatchMode.END));
        } else {
            result = contaContabilDAO.findByExample(example);
        }

        // initialize is unboxed and must not be null; origin, referential and gerencial
        // associations are loaded only when it is true.
        if (result != null && initialize) {
            for (ContaContabil contaContabil : result) {
            	contaContabilDAO.initialize(contaContabil.getTipoPlano());
            	contaContabilDAO.initialize(contaContabil.getEspecieGerencial());
            	contaContabilDAO.initialize(contaContabil.getContaContabilOrigem());
            	contaContabilDAO.initialize(contaContabil.getContaContabilReferencial());
            	// The species is checked for null only before its type is read; the earlier
            	// initialize calls receive it either way.
            	if (contaContabil.getEspecieGerencial() != null) {
            		contaContabilDAO.initialize(contaContabil.getEspecieGerencial().getTipoEspecieGerencial());
				}
            }
        }
        return result;
    }
    
    @SuppressWarnings("unchecked")
	public List<ContaContabil> findAllWithoutGrupoPressupostoContaContabil(Empresa empresa) throws AntaraException {
        // The plan is taken from the company's accounting parameters, not from an argument.
        ParametroContabil parametroContabil = parametroContabilBO.get(empresa);
    	StringBuffer hql = new StringBuffer();
        List<Object>  params = new ArrayList<Object>();

        hql.append("select coco ");
        hql.append("from ContaContabil as coco ");
        hql.append("inner join coco.tipoPlano as tipo ");
        hql.append("inner join coco.contasEmpresas as coem ");
        hql.append("inner join coem.empresa as empr ");
        hql.append("where coco.tpAnaliticaSintetica = 'A' ");
        hql.append("  and empr.cdEmpresa = ? ");
        params.add(empresa.getCdEmpresa());
        hql.append("  and tipo.cdTipoPlano = ? ");
        // Keeps only analytic accounts of the company that no GrupoPressupostoContaContabil row
        // references.
        hql.append("  and ( not exists ( select gpcc.idGrupoPressupostoContaContabil ");
        hql.append("                     from GrupoPressupostoContaContabil gpcc ");
        hql.append("\t                 where gpcc.contaContabil = coco ");
        hql.append("\t               ) ");
        hql.append("      )  ");
        // Added after the subquery text because the subquery holds no placeholder; the two values
        // still bind in the order company, plan.
        params.add(parametroContabil.getTipoPlano().getCdTipoPlano());
        
        return (List<ContaContabil>) dao.query(hql.toString(), params.toArray());
	}
    
     /**
     * Recuperar os saldos das contas contabeis conforme o tipo de plano e empresa no sped cotabil
     * 
     * @param dtFinal
     * @param cdEmpresa
     * @param tipoPlano
     * @return
     */
    public List<SaldoContaSpedView> getSaldosContasContabeis(LocalDate dtFinal,
                    String cdEmpresa, TipoPlano tipoPlano) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        HQLRangeParser parser = new HQLRangeParser();

        StringBuffer hql = new StringBuffer();
        // The CASE signs the amounts, debits positive and credits negative, so D 100 and C 30 on
        // one account sum to 70; other tpDebitoCredito values give null, which SUM ignores.
        hql.append("select sum(\t ");
        hql.append("\tCASE  ");
        hql.append("\tWHEN laco.tpDebitoCredito = 'D' THEN  laco.vlLancamento ");
        hql.append("\tWHEN laco.tpDebitoCredito = 'C' THEN -laco.vlLancamento ");
        hql.append("\tEND) as vlLancamento ");

        hql.append("      ,coco.idContaContabil as idContaContabil ");
        hql.append("      ,coco.cdEstruturaConta as cdEstruturaConta ");
        hql.append("      ,coco.tpDevedorCredor as tpDevedorCredor ");
        hql.append("      ,coco.tpGrupoConta as tpGrupoConta ");
        hql.append("from LancamentoContabil laco ");
        hql.append("inner join laco.contaContabil as coco ");
        hql.append("inner join coco.tipoPlano as tipl ");
        hql.append("inner join laco.empresa as empr ");
        hql.append("where 1 = 1 ");
        // Only posted entries (dmLancamentoEfetivado 'S') dated up to and including dtFinal count
        // toward the balance.
        hql.append("and laco.dmLancamentoEfetivado = 'S' ");
        hql.append("and laco.dtLancamento <= :dtFinal  ");
        params.put("dtFinal", dtFinal);

        hql.append("and tipl.cdTipoPlano = :tipoPlano ");
        params.put("tipoPlano", tipoPlano.getCdTipoPlano());

        // cdEmpresa is a range text, not a single code; the parser turns it into a condition on
        // empr.cdEmpresa.
        parser.parse("empr.cdEmpresa", cdEmpresa, true);
        hql.append("and ").append(parser.hql()).append(" ");

        // One row per account: the grouped columns all come from the same account, so grouping by
        // them equals grouping by the account id.
        hql.append("group by coco.idContaContabil, coco.cdEstruturaConta, coco.tpDevedorCredor, coco.tpGrupoConta ");
        hql.append("order by coco.idContaContabil, coco.cdEstruturaConta, coco.tpDevedorCredor, coco.tpGrupoConta ");
        return dao.namedQuery(SaldoContaSpedView.class, hql.toString(), params);
    }

    
    public List<ContaContabilSincoView> getContasContabeisSinco(Set<Integer> idsContasContabeis) {
        // An empty or null id set returns an empty list without querying.
        if (CollectionsUtil.isEmpty(idsContasContabeis)) {
            return new ArrayList<ContaContabilSincoView>();
        }

        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select coco.idContaContabil      as idContaContabil ");
        hql.append("     , coco.dataStamp            as dataStamp ");
        hql.append("     , coco.tpAnaliticaSintetica as tpAnaliticaSintetica ");
        hql.append("     , coco.dsConta              as dsConta ");
        hql.append("     , ccor.idContaContabil      as idContaOrigem ");
        hql.append("from ContaContabil coco ");
        // Left join, so root accounts are returned with idContaOrigem null.
        hql.append("left join coco.contaContabilOrigem ccor ");
        hql.append("where 1 = 1 ");

        // HQLUtil.hugeInHQL appends the id restriction to the query text; the parameters map is
        // passed empty.
        HQLUtil.hugeInHQL(new ArrayList<Integer>(idsContasContabeis), "coco.idContaContabil", hql);

        return dao.namedQuery(ContaContabilSincoView.class, hql.toString(), parameters);
    }

    public Collection<ContaContabilDePara> getContasContabeisDePara(Set<Integer> cdsContas,
                    TipoPlano tipoPlano) {
        // An empty or null code set returns an empty list without querying.
        if (CollectionsUtil.isEmpty(cdsContas)) {
            return new ArrayList<ContaContabilDePara>();
        }

        DetachedCriteria criteria = DetachedCriteria.forClass(ContaContabilDePara.class);
        // The account is fetched in the same query, and the coco alias lets the plan filter reach
        // the account's tipoPlano.
        criteria.setFetchMode("contaContabil", FetchMode.JOIN);
        criteria.createAlias("contaContabil", "coco");
        criteria.add(Restrictions.eq("coco.tipoPlano", tipoPlano));
        criteria.add(Restrictions.in("cdContaCodina", cdsContas));

        return dao.findByDetachedCriteria(criteria);
    }

    public List<ContaContabil> getContasContabeisAnaliticas(ContaContabil contaContabil) {
        // Wraps one account in a list so both overloads share the same query.
        List<ContaContabil> list = new ArrayList<ContaContabil>();
        list.add(contaContabil);
        return getContasContabeisAnaliticas(list);
    }
    
    public List<ContaContabil> getContasContabeisAnaliticas(List<ContaContabil> contasContabeis) {
        StringBuilder hql = new StringBuilder();
        Map<String, Object> params = new HashMap<String, Object>();

        hql.append("select coco from ContaContabil as coco ");
        hql.append("where (");

        // Analytic accounts in the input are matched directly by identity.
        List<ContaContabil> contasAnaliticas = extractContasContabeis(contasContabeis, "A");
        if (!contasAnaliticas.isEmpty()) {
            hql.append(" coco in (:contasAnaliticas) ");
            params.put("contasAnaliticas", contasAnaliticas);
        }

        // Synthetic accounts are expanded to their analytic descendants through cdEstruturaEditado
        // prefixes.
        List<ContaContabil> contasSinteticas = extractContasContabeis(contasContabeis, "S");
        if (!contasSinteticas.isEmpty()) {
            if (!contasAnaliticas.isEmpty()) {
                hql.append(" or ");
            }

            Iterator<ContaContabil> it = contasSinteticas.iterator();
            while (it.hasNext()) {
                ContaContabil contaContabil = it.next();

				// The parameter name includes the account id so each synthetic gets its own
				// binding; "1.2" binds "1.2.%" to contaSintetica7 for id 7.
				String paramName = "contaSintetica" + contaContabil.getIdContaContabil();
				hql.append(" coco.cdEstruturaEditado like :").append(paramName).append(" ");
				params.put(paramName, contaContabil.getCdEstruturaEditado() + ".%");

                if (it.hasNext()) {
                    hql.append(" or ");
                }
            }
        }

        // The closing filter drops synthetic descendants, so only analytic accounts come back;
        // input accounts of any other type are ignored.
        hql.append(") and coco.tpAnaliticaSintetica = 'A' ");

        return dao.namedQuery(hql.toString(), params);
    }

    private List<ContaContabil> extractContasContabeis(List<ContaContabil> contasContabeis, String tpAnaliticoSintetico) {
        List<ContaContabil> contasContabeisAnaliticas = new ArrayList<ContaContabil>();
        for (ContaContabil contaContabil : contasContabeis) {
            // Comparing from the constant skips accounts whose type is null; input order is kept.
            if (tpAnaliticoSintetico.equals(contaContabil.getTpAnaliticaSintetica())) {
                contasContabeisAnaliticas.add(contaContabil);
            }
        }
        return contasContabeisAnaliticas;
    }

}

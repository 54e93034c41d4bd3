/*
 * Generic base for business objects built around one entity class. It sends persistence to a
 * DaoManager, which must be set through setDao before any call. Besides load, save, delete and
 * query-by-example, it forces lazy associations of loaded entities to load. It also builds lookup
 * HQL from names checked as dotted identifiers and expands range text such as 3-5 into comma
 * lists. It counts query results against a limit and formats the server time in the current
 * company's time zone.
 */
package com.belrifen.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.OverflowResultException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.CaracteristicaIdioma;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;
import com.belrifen.antara.materiais.estoquecouro.domain.LogMovimentoEstoqueAtivo;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.ConfigTimeZone;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;
import org.springframework.transaction.annotation.Propagation;

@SuppressWarnings("all")
public class BOTemplate<T> implements DaoAware {

    /**
     * Private and static, so it is shared by every instance and keyed by company code;
     * getEstoqueEmMovimentacao reads the list for one company.
     */
    private static Map<Integer, List<LogMovimentoEstoqueAtivo>> logMovimentos = new HashMap<Integer, List<LogMovimentoEstoqueAtivo>>();

    /**
     * Named after the runtime subclass through getClass, so each business object logs under its
     * own class.
     */
    protected Logger log = Logger.getLogger(getClass());

    protected DaoManager dao;

    /**
     * Entity class used by get(Object) and listAll; it stays null when the no-argument constructor
     * is used.
     */
    private Class<T> clazz;

    static {
        ConfigTimeZone.getTimeZone();
    }

    public BOTemplate() {
    }

    public BOTemplate(Class<T> c) {
        this.clazz = c;
    }

    public void setDao(DaoManager dao) {
        this.dao = dao;
    }

    public Object initializeBean(Class classe, Object id, String aInicializar) throws AntaraException {
        return initializeBean(classe, id, aInicializar, "");
    }

    /**
     * Loads the entity and then initializes each comma-separated property named in aInicializar.
     * For each entry in listAInicializar, it also initializes that property on every element of
     * the list. Errors while reading properties are printed, and the loaded entity is still
     * returned.
     */
    public Object initializeBean(Class classe, Object id, String aInicializar, String listAInicializar) throws AntaraException {
        Object result = null;
        // The runtime type of the id picks the Integer, Long or String overload of dao.load.
        if (id instanceof Integer) {
            Integer idInteger = new Integer(id.toString());
            result = dao.load(classe, idInteger);
        } else if (id instanceof Long) {
            Long idLong = new Long(id.toString());
            result = dao.load(classe, idLong);
        } else {
            // Any other id type is loaded by its toString value, and a null id throws
            // NullPointerException here.
            String idString = id.toString();
            result = dao.load(classe, idString);
        }
        // Spaces are removed, so "a, b" becomes [a, b]. An empty string yields a single empty
        // entry, which the check below skips.
        String[] theInitialize = aInicializar.replaceAll(" ", "").split(",");
        try {
            for (int i = 0; i < theInitialize.length; i++) {
                if (!"".equals(theInitialize[i].toString())) {
                    Object obj = PropertyUtils.getProperty(result, theInitialize[i].toString());
                    if (obj != null) {
                        // Characteristic details go through initializeDetalhe so that their
                        // company entries and parent details load too.
                        if (obj instanceof DetalheCaracteristica) {
                            initializeDetalhe(obj);
                        } else {
                            dao.initialize(obj);
                        }
                    }
                }
            }
            if (!"".equals(listAInicializar.toString())) {
                listAInicializar = listAInicializar + ",";
                String[] theInitializeList = listAInicializar.replaceAll(" ", "").split(",");
                for (int i = 0; i < theInitializeList.length; i++) {
                    List list = new ArrayList();
                    // The text before the first dot names the list property, and the rest is read
                    // from each element. For example, "itens.produto" reads produto from every
                    // element of itens. An entry without a dot makes substring throw, which ends
                    // the work in the catch.
                    list = (List) PropertyUtils.getProperty(result, theInitializeList[i].substring(0, theInitializeList[i].indexOf(".")));
                    for (@SuppressWarnings("rawtypes")
                    Iterator it = list.iterator(); it.hasNext(); ) {
                        Object lista = it.next();
                        Object obj = PropertyUtils.getProperty(lista, theInitializeList[i].substring(theInitializeList[i].indexOf(".") + 1));
                        if (obj != null) {
                            if (obj instanceof DetalheCaracteristica) {
                                initializeDetalhe(obj);
                            } else {
                                dao.initialize(obj);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure stops the remaining initialization but is not rethrown.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * For each company entry of the detail, loads its company, its detail and that detail's
     * parent. Null or anything that is not a DetalheCaracteristica is ignored.
     */
    public void initializeDetalhe(Object obj) throws AntaraException {
        if (obj != null && obj instanceof DetalheCaracteristica) {
            DetalheCaracteristica detalhe = (DetalheCaracteristica) obj;
            if (detalhe.getDetalhesEmpresas() != null) {
                for (DetalheCaracteristicaEmpresa detalheEmpresa : detalhe.getDetalhesEmpresas()) {
                    dao.initialize(detalheEmpresa.getEmpresa());
                    if (detalheEmpresa.getDetalheCaracteristica() != null) {
                        dao.initialize(detalheEmpresa.getDetalheCaracteristica());
                        if (detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai() != null) {
                            dao.initialize(detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai());
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the product and both units of measure. For each product detail it loads the
     * characteristic, the product, the detail chain and the languages of the detail's
     * characteristic, then loads each company entry.
     */
    public void initializeProdutoDetalhe(Produto produto) throws AntaraException {
        if (produto != null) {
            dao.initialize(produto);
            dao.initialize(produto.getUnidadeMedida());
            dao.initialize(produto.getUnidadeMedidaGerencial());
            if (produto.getProdutosDetalhes() != null) {
                for (ProdutoDetalhe produtoDetalhe : produto.getProdutosDetalhes()) {
                    dao.initialize(produtoDetalhe.getCaracteristica());
                    dao.initialize(produtoDetalhe.getProduto());
                    initializeDetalhe(produtoDetalhe.getDetalheCaracteristica());
                    dao.initialize(produtoDetalhe.getDetalheCaracteristica().getCaracteristica());
                    if (CollectionsUtil.isNotEmpty(produtoDetalhe.getDetalheCaracteristica().getCaracteristica().getCaracteristicasIdiomas())) {
                        for (CaracteristicaIdioma caracteristicaIdioma : produtoDetalhe.getDetalheCaracteristica().getCaracteristica().getCaracteristicasIdiomas()) {
                            dao.initialize(caracteristicaIdioma.getIdioma());
                        }
                    }
                }
            }
            if (produto.getProdutosEmpresas() != null) {
                for (ProdutoEmpresa produtoEmpresa : produto.getProdutosEmpresas()) {
                    dao.initialize(produtoEmpresa);
                }
            }
        }
    }

    /**
     * Loads the order's company, year letter, type, client and both units. It also loads the
     * base-animal and article details, the full product tree and, when an opening record exists,
     * its batch.
     */
    public void initializeOrdemProducao(OrdemProducao ordemProducao) throws AntaraException {
        if (ordemProducao != null) {
            dao.initialize(ordemProducao.getEmpresa());
            dao.initialize(ordemProducao.getLetraAno());
            dao.initialize(ordemProducao.getTipoOrdemProducao());
            dao.initialize(ordemProducao.getCliente());
            dao.initialize(ordemProducao.getUnidadeMedida());
            dao.initialize(ordemProducao.getUnidadeMedidaGer());
            initializeDetalhe(ordemProducao.getAnimalBase());
            initializeDetalhe(ordemProducao.getArtigo());
            initializeProdutoDetalhe(ordemProducao.getProduto());
            if (ordemProducao.getAberturaOP() != null) {
                dao.initialize(ordemProducao.getAberturaOP().getOrdemProducaoBatch());
            }
        }
    }

    /**
     * Expects getExpediente to return a shipment, since its company, country and supplier are read
     * from it without a null check.
     */
    public void initializeLoteExpediente(LoteExpediente loteExpediente) throws AntaraException {
        if (loteExpediente != null) {
            dao.initialize(loteExpediente.getExpediente().getEmpresa());
            initializeDetalhe(loteExpediente.getAnimalBase());
            initializeDetalhe(loteExpediente.getEstadoPele());
            dao.initialize(loteExpediente.getPais());
            dao.initialize(loteExpediente.getExpediente().getPais());
            dao.initialize(loteExpediente.getExpediente().getPessoaFornecedor());
            dao.initialize(loteExpediente.getMarcaFornecedor());
        }
    }

    /**
     * Runs under the transaction handling of AntaraTransactional with its default settings.
     */
    @AntaraTransactional
    public void delete(T obj) throws AntaraException {
        dao.delete(obj);
    }

    /**
     * Propagation.REQUIRED joins a running transaction or starts one, so every delete in the list
     * shares one transaction. A null or empty list does nothing.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void delete(List list) throws AntaraException {
        if (list != null && list.size() > 0) {
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                dao.delete(iter.next());
            }
        }
    }

    /**
     * Saves every element in one shared REQUIRED transaction; a null list does nothing.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void save(List<T> list) throws AntaraException {
        if (list != null) {
            for (T obj : list) {
                dao.save(obj);
            }
        }
    }

    /**
     * Relies on the class given to the constructor.
     */
    public T get(Object id) throws AntaraException {
        return get(clazz, id);
    }

    public T get(Class<T> classe, Object id) throws AntaraException {
        // The id must be Serializable, or the cast throws ClassCastException.
        T result = dao.load(classe, (Serializable) id);
        return result;
    }

    /**
     * Returns the same instance that was passed in, after dao.save.
     */
    public T save(T obj) throws AntaraException {
        dao.save(obj);
        return obj;
    }

    public List<T> listAll() throws PersistenceMechanismException {
        List<T> list = dao.findAll(clazz);
        return list;
    }

    public List<T> queryByExample(T example) throws AntaraException {
        return queryByExample(example, null);
    }

    /**
     * The example's runtime class is used as the entity class. orderBy is split on commas without
     * trimming, so "nome,codigo" becomes [nome, codigo].
     */
    public List<T> queryByExample(T example, String orderBy) throws AntaraException {
        List<T> result = null;
        if (orderBy == null)
            result = (List<T>) dao.queryByExample(example.getClass(), example, null);
        else {
            String[] ordenar = orderBy.split(",");
            result = (List<T>) dao.queryByExample(example.getClass(), example, ordenar);
        }
        return result;
    }

    public String getTranslation(String key) {
        return DefaultMessages.get(key);
    }

    public String getDtHrServidor() {
        // Defaults to truncated output.
        return getDtHrServidor(new Boolean(true));
    }

    /**
     * The company loaded by this code supplies the time zone id used to format the current time.
     */
    public String getDtHrServidor(Boolean truncated, Integer companyCode) {
        Calendar c = Calendar.getInstance();
        Empresa empresa = dao.get(Empresa.class, companyCode);
        return DateUtils.convertString(c.getTime(), truncated, TimeZone.getTimeZone(empresa.getTimeZone()));
    }

    /**
     * Takes the company from the current request context. Without a company code, it formats with
     * the DateUtils overload that takes true instead of a time zone.
     */
    public String getDtHrServidor(Boolean truncated) {
        Integer companyCode = Request.getCurrentContext().getCompanyCode();
        Calendar c = Calendar.getInstance();
        if (companyCode != null) {
            return getDtHrServidor(truncated, companyCode);
        } else {
            return DateUtils.convertString(c.getTime(), truncated, true);
        }
    }

    /**
     * Returns the company's first log whose emExecucao is not "S". It returns null when the
     * company has no list or every entry is "S".
     */
    public LogMovimentoEstoqueAtivo getEstoqueEmMovimentacao(Empresa empresa) {
        List<LogMovimentoEstoqueAtivo> logsMovimentos = logMovimentos.get(empresa.getCdEmpresa());
        if (logsMovimentos != null) {
            for (LogMovimentoEstoqueAtivo logMovimentoEstoqueAtivo : logsMovimentos) {
                if (!"S".equals(logMovimentoEstoqueAtivo.getEmExecucao()))
                    return logMovimentoEstoqueAtivo;
            }
        } else {
            return null;
        }
        return null;
    }

    public Logger getLog() {
        return log;
    }

    /**
     * Logs one warning line of the form "[prog]Data hora: d Usuario: u msg: m".
     */
    public void setLog(String programa, String data, String usuario, String msgLog) {
        log.warn("[" + programa + "]Data hora: " + data + " Usuario: " + usuario + " msg: " + msgLog);
    }

    public List lookupQuery(LookupContext lc, String bean) throws AntaraException {
        return lookupQuery(lc, bean, null);
    }

    /**
     * Builds "select bean from <bean> as bean" and adds an identifier condition or a name filter.
     * The query then runs with the lookup context, which supplies the parameters. Both names must
     * pass isHqlName first, or a BusinessRuleException is thrown.
     */
    public List lookupQuery(LookupContext lc, String bean, String identificador) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        if (identificador == null) {
            identificador = "id";
        }
        if (!isHqlName(bean) || !isHqlName(identificador)) {
            throw new BusinessRuleException("ERRO", true);
        }
        hql.append("select bean from " + bean + " as bean ");
        // The where keyword depends only on hasCriterion, while the condition below depends on
        // identifier or filter.
        if (lc.hasCriterion()) {
            hql.append("where ");
        }
        if (lc.getIdentifier() != null) {
            // For example, bean Cor with identificador "id" gives " bean.idCor = :id ".
            hql.append(" bean." + identificador + bean + " = :id ");
        } else if (lc.getFilter() != null) {
            // For example, bean Cor gives " bean.nmCor like :filter ".
            hql.append(" bean.nm" + bean + " like :filter ");
        }
        return dao.lookupQuery(hql.toString(), lc);
    }

    /**
     * Accepts names made of dot-separated Java identifiers, such as a.b. The split keeps empty
     * parts, so a leading, trailing or doubled dot is rejected, and so are null, empty text and
     * any other character.
     */
    private static boolean isHqlName(String name) {
        if (name == null || name.length() == 0) {
            return false;
        }
        for (String part : name.split("\\.", -1)) {
            if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int i = 1; i < part.length(); i++) {
                if (!Character.isJavaIdentifierPart(part.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    public String geraFaixaPesquisa(String stringPesquisa) {
        return geraFaixaPesquisa(stringPesquisa, false);
    }

    /**
     * Expands a comma list in which an entry such as 3-5 becomes 3,4,5, unless ignoreRange keeps
     * it as typed. Spaces are dropped and the result ends with a comma, so "1, 3-5" gives
     * "1,3,4,5,". Any parse failure, including null or empty input, becomes a
     * BusinessRuleException.
     */
    public String geraFaixaPesquisa(String stringPesquisa, boolean ignoreRange) throws AntaraException {
        try {
            String result = "";
            String campo = stringPesquisa.replaceAll(" ", "");
            String aux = "";
            // Ensures a trailing comma so that every entry, including the last, ends at a comma.
            if (!",".equals(campo.substring(campo.length() - 1, campo.length()))) {
                campo += ",";
            }
            while (campo.length() > 0) {
                aux = campo.substring(0, campo.indexOf(","));
                if (ignoreRange || aux.indexOf("-") == -1) {
                    result += aux + ",";
                } else {
                    // A start above the end adds nothing for that entry. A leading minus such as
                    // "-2" is read as a range with an empty start and fails.
                    int ini = Integer.valueOf(aux.substring(0, aux.indexOf("-"))).intValue();
                    int fim = Integer.valueOf(aux.substring(aux.indexOf("-") + 1, aux.length())).intValue();
                    for (int i = ini; i <= fim; i++) {
                        result += i + ",";
                    }
                }
                campo = campo.substring(campo.indexOf(",") + 1);
            }
            return result;
        } catch (Exception e) {
            throw new BusinessRuleException("ERRO", true);
        }
    }

    @SuppressWarnings({
            "unchecked"
    })
    public String geraFaixaPesquisaString(String stringPesquisa) throws AntaraException {
        try {
            String result = "";
            String campo = stringPesquisa.replaceAll(" ", "");
            String aux = "";
            if (!",".equals(campo.substring(campo.length() - 1, campo.length()))) {
                campo += ",";
            }
            while (campo.length() > 0) {
                aux = campo.substring(0, campo.indexOf(","));
                if (aux.indexOf("-") == -1) {
                    result += "'" + aux + "',";
                } else {
                    int ini = Integer.valueOf(aux.substring(0, aux.indexOf("-"))).intValue();
                    int fim = Integer.valueOf(aux.substring(aux.indexOf("-") + 1, aux.length())).intValue();
                    String temp = aux.substring(aux.indexOf("-") + 1, aux.length());
                    int tam = temp.length();
                    for (int i = ini; i <= fim; i++) {
                        result += "'" + StrUtil.lpad(Integer.toString(i), tam, "0") + "',";
                    }
                }
                campo = campo.substring(campo.indexOf(",") + 1);
            }
            return result;
        } catch (Exception e) {
            throw new BusinessRuleException("ERRO", true);
        }
    }

    /**
     * Only lookups without an identifier are counted. Everything before the first " FROM " becomes
     * a count select, any ORDER BY tail is cut, and the query runs. OverflowResultException is
     * thrown when the count exceeds max. The query must contain " FROM " with spaces around it.
     */
    public void validateLookupHql(StringBuffer hql, LookupContext context, Integer max) throws OverflowResultException, PersistenceMechanismException {
        if (context.getIdentifier() == null) {
            StringBuffer countHql = new StringBuffer(hql.toString());
            int indexFrom = countHql.toString().toUpperCase().indexOf(" FROM ", 0);
            countHql.replace(0, indexFrom, " select count(*) ");
            int indexOrderBy = countHql.toString().toUpperCase().indexOf(" ORDER BY ");
            if (indexOrderBy > -1) {
                countHql.replace(indexOrderBy, countHql.length(), " ");
            }
            // Every occurrence of the lowercase text fetch is removed, so join fetch clauses do
            // not reach the count query.
            String executeHql = countHql.toString().replaceAll("fetch", "");
            @SuppressWarnings("rawtypes")
            List result = dao.lookupQuery(executeHql, context);
            // A count equal to max still passes; only a larger one throws.
            if (((Long) result.get(0)).intValue() > max) {
                throw new OverflowResultException(max, (Long) result.get(0));
            }
        }
    }

    /**
     * Applies the same limit check to a query with positional parameters, using the count query
     * that HQLUtil.parseCountQuery builds.
     */
    protected void assertResultSize(StringBuffer hql, List<?> params, int max) throws PersistenceMechanismException, OverflowResultException {
        String executeHql = HQLUtil.parseCountQuery(hql);
        List<?> result = dao.query(executeHql, params.toArray());
        if (((Long) result.get(0)).intValue() > max) {
            throw new OverflowResultException(new Integer(max), (Long) result.get(0));
        }
    }
}

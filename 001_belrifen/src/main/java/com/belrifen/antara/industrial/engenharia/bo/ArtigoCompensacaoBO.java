/*
 * Reads and writes ArtigoCompensacao records, each tying an article (DetalheCaracteristica) and an
 * optional client (Pessoa) to a peArtigoCompensacao value, a situation and an adjustment factor.
 * There are two query styles: queryByExample and findArtigosCompensacoesByFilter bind named
 * parameters through HQLBuilder, while getArtigoCompensacaoBy and verificaExistencia keep a
 * positional list whose order must match the ? markers. calculaAreaParaArtigo first tries the
 * client's row and then the article's generic row, and multiplies a quantity by the value it
 * finds. findArtigoCompesacao repeats getArtigoCompensacaoBy once per TipoBuscaArtigoCompensacao
 * value until one returns a row. salvar refuses a record whose client and article pair already
 * exists.
 */
package com.belrifen.antara.industrial.engenharia.bo;

import com.belrifen.antara.enums.TipoBuscaArtigoCompensacao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCompensacao;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCompensacaoFilter;
import com.belrifen.antara.industrial.engenharia.domain.ArtigosCompensacoesFilter;
import com.belrifen.antara.industrial.engenharia.report.ArtigoCompensacaoRepView;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class ArtigoCompensacaoBO extends BOTemplate {

    public ArtigoCompensacao get(Integer id) throws AntaraException {
        ArtigoCompensacao result = dao.load(ArtigoCompensacao.class, id);

        initializeDetalhe(result.getDetalheCaracteristica());
        dao.initialize(result.getPessoa());

        return result;
    }

    public List<ArtigoCompensacao> queryByExample(ArtigoCompensacao example) throws AntaraException {
        HQLBuilder hql = new HQLBuilder();

        hql.append("select arco ");
        hql.append("from ArtigoCompensacao as arco ");
        hql.append("inner join arco.detalheCaracteristica as arti ");
        hql.append("left join arco.pessoa as pess ");
        // The constant true condition lets every optional filter below begin with "and" no matter
        // which of them are present.
        hql.append(" where 1=1 ");

        if (example.getDetalheCaracteristica() != null) {
            // Each two-argument append adds the condition and binds its named parameter, which
            // toNamedParameters returns later. A null field on the example adds no condition at
            // all.
            hql.append(" and arti.id = :idArtigo ", example.getDetalheCaracteristica().getIdDetalheCaracteristica());
        }

        if (example.getPessoa() != null) {
            hql.append(" and pess.id = :cdPessoa ", example.getPessoa().getCdPessoa());
        }

        if (example.getDmFatorAjuste() != null) {
            hql.append(" and arco.dmFatorAjuste = :dmFatorAjuste ", example.getDmFatorAjuste());
        }

        if (example.getDmSituacao() != null) {
            hql.append(" and arco.dmSituacao = :dmSituacao ", example.getDmSituacao());
        }

        // The client is left-joined, so rows without a client come back unless a pessoa filter was
        // added. The article is inner-joined, so rows without an article never appear.
        List<ArtigoCompensacao> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());

        // Initializes the article and client of every row, so the callers below can read getPessoa
        // and the article on the results.
        for (ArtigoCompensacao artigo : result) {
            initializeDetalhe(artigo.getDetalheCaracteristica());
            dao.initialize(artigo.getPessoa());

        }

        return result;
    }

    public ArtigoCompensacao getArtigoCompensacaoBy(ArtigoCompensacaoFilter filter) throws AntaraException {
        // Values are added in the same order as the ? markers they fill. Moving a condition
        // without moving its params.add call would bind values to the wrong markers.
        List<Object> params = new ArrayList<Object>();
        StringBuilder hql = new StringBuilder();
        hql.append(" select arco ");
        hql.append(" from ArtigoCompensacao as arco ");
        // Fetch joins load the article and client in the same query, so no initialize loop is
        // needed here, unlike in queryByExample.
        hql.append(" inner join fetch arco.detalheCaracteristica deca ");
        hql.append(" left join fetch arco.pessoa ");

        // The article condition and its parameter are always added, whatever else the filter
        // holds.
        hql.append(" where arco.detalheCaracteristica = ? ");
        params.add(filter.getArtigo());

        if (filter.getCliente() != null) {
            hql.append(" and arco.pessoa = ? ");
            params.add(filter.getCliente());
        }

        // Only SOMENTE_ARTIGO narrows the query, to generic rows. Any other tipoBusca value, like
        // null, adds no condition.
        if (filter.getTipoBusca() != null) {
            if (filter.getTipoBusca().equals(TipoBuscaArtigoCompensacao.SOMENTE_ARTIGO)) {
                hql.append(" and arco.pessoa is null ");
            }
        }

        // isNotBlank skips null, empty and whitespace-only values, so a blank situation on the
        // filter means "any situation".
        if (StringUtils.isNotBlank(filter.getDmSituacao())) {
            hql.append(" and arco.dmSituacao = ? ");
            params.add(filter.getDmSituacao());
        }

        if (StringUtils.isNotBlank(filter.getDmFatorAjuste())) {
            hql.append(" and arco.dmFatorAjuste = ? ");
            params.add(filter.getDmFatorAjuste());
        }

        List<ArtigoCompensacao> listArtigoCompensacao = (List<ArtigoCompensacao>) dao.query(hql.toString(), params.toArray());

        // There is no order by clause, so when several rows match, the row returned is the first
        // one the database yields. null means none matched.
        if (CollectionUtils.isNotEmpty(listArtigoCompensacao)) {
            return listArtigoCompensacao.get(0);
        }

        return null;
    }

    public Double calculaAreaParaArtigo(DetalheCaracteristica artigo, Pessoa cliente, Double quantidade) {

        // A client-specific row wins. When the client is null, or has no row of factor "A", the
        // generic lookup below runs.
        Double peCompensacao = cliente != null ? getPeArtigoCompensacao(artigo, cliente) : null;

        // The fallback only accepts the generic row (no client) for the article.
        if (peCompensacao == null) {
            peCompensacao = getPeArtigoCompensacaoGenerico(artigo);
        }

        // Worked example: quantidade 200 with a value of 0.05 gives a product of 10. The 10 passed
        // as the third argument is simply handed to DecimalUtil.multiplicar.
        if (peCompensacao != null) {
            return DecimalUtil.multiplicar(quantidade, peCompensacao, 10);
        }

        // When neither a client row nor a generic row exists, the area is 0 rather than null.
        return 0d;
    }

    /**
     * Only adjustment factor "A" rows are considered; when several rows match, the first in query
     * order wins. A null client takes only the generic row (no client).
     */
    public Double getPeArtigoCompensacao(DetalheCaracteristica artigo, Pessoa cliente) {
        if (cliente == null) {
            return getPeArtigoCompensacaoGenerico(artigo);
        }
        // The example filters on the article, the client and factor "A" through queryByExample.
        // Its situation is left null, so rows in any situation match.
        ArtigoCompensacao example = new ArtigoCompensacao();
        example.setDetalheCaracteristica(artigo);
        example.setPessoa(cliente);
        example.setDmFatorAjuste("A");

        List<ArtigoCompensacao> artigos = null;

        // A failing query is printed and swallowed, so the caller receives null, just as when no
        // row exists.
        try {
            artigos = queryByExample(example);
        } catch (AntaraException e) {
            e.printStackTrace();
        }

        if ((artigos != null) && (artigos.size() > 0)) {
            return artigos.get(0).getPeArtigoCompensacao();
        } else {
            return null;
        }
    }

    private Double getPeArtigoCompensacaoGenerico(DetalheCaracteristica artigo) {
        // The pessoa field is left null, and queryByExample then adds no client condition, so rows
        // of every client come back. The loop below keeps only a row without a client.
        ArtigoCompensacao example = new ArtigoCompensacao();
        example.setDetalheCaracteristica(artigo);
        example.setDmFatorAjuste("A");

        try {
            for (ArtigoCompensacao arco : queryByExample(example)) {
                if (arco.getPessoa() == null) {
                    return arco.getPeArtigoCompensacao();
                }
            }
        } catch (AntaraException e) {
            // As in getPeArtigoCompensacao, a query failure ends in null and not in an exception.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Mutates the caller's filter: its tipoBusca is left at the last value tried.
     */
    public ArtigoCompensacao findArtigoCompesacao(ArtigoCompensacaoFilter filter) throws AntaraException {
        ArtigoCompensacao artigoCompensacao = null;

        // Values are tried in the enum's declaration order, and the first search that returns a
        // row ends the loop. null is returned when every search comes back empty.
        for (TipoBuscaArtigoCompensacao tipoBuscaArtigoCompensacao : TipoBuscaArtigoCompensacao.values()) {
            filter.setTipoBusca(tipoBuscaArtigoCompensacao);
            artigoCompensacao = getArtigoCompensacaoBy(filter);

            if (artigoCompensacao != null) {
                break;
            }
        }

        return artigoCompensacao;
    }

    /**
     * Validation runs first and throws BusinessRuleException on a duplicate, so a duplicate never
     * reaches save.
     */
    public void salvar(ArtigoCompensacao artigoCompensacao) {
        this.validaArtigoCompensacao(artigoCompensacao);
        this.save(artigoCompensacao);
    }

    private void validaArtigoCompensacao(ArtigoCompensacao artigoCompensacao) {
        // A true result means another record already holds this client and article pair.
        boolean jaExistente = this.verificaExistencia(artigoCompensacao);

        if (jaExistente) {
            throw new BusinessRuleException("EXISTE_OUTRO_ARTIGO_COMPENSACAO_COM_CLIENTE_ARTIGO_CADASTRADO", true);
        }
    }

    /**
     * Counts other records with the same client and article, excluding this record's own id so an
     * update does not conflict with itself. A null client matches only records without a client;
     * a null article drops that condition and widens the match.
     */
    private boolean verificaExistencia(ArtigoCompensacao example) {
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select count(ac) ");
        hql.append(" from ArtigoCompensacao ac ");
        hql.append(" left join ac.pessoa pess ");
        hql.append(" left join ac.detalheCaracteristica deca ");
        hql.append(" where 1=1 ");

        if (example.getPessoa() != null) {
            hql.append(" and pess.cdPessoa = ? ");
            params.add(example.getPessoa().getCdPessoa());
        } else {
            hql.append(" and ac.pessoa is null ");
        }

        if (example.getDetalheCaracteristica() != null) {
            hql.append(" and deca.idDetalheCaracteristica = ? ");
            params.add(example.getDetalheCaracteristica().getIdDetalheCaracteristica());
        }

        if (example.getIdArtigoCompensacao() != null) {
            hql.append(" and ac.idArtigoCompensacao <> ? ");
            params.add(example.getIdArtigoCompensacao());
        }

        // The parameters follow the ? markers in order: client code, article id, then the id to
        // exclude, each only when its condition was added.
        Number count = (Number) dao.uniqueResult(hql.toString(), params.toArray());

        // A null count is treated as "no other record".
        if (count != null) {
            return count.intValue() > 0;
        } else {
            return false;
        }
    }

    /**
     * Returns every matching row, unlike getArtigoCompensacaoBy, which keeps only the first.
     */
    public List<ArtigoCompensacao> findArtigosCompensacoesByFilter(ArtigosCompensacoesFilter filter) {
        HQLBuilder hql = new HQLBuilder();

        hql.append(" select arco ");
        hql.append(" from ArtigoCompensacao as arco ");
        hql.append(" inner join fetch arco.detalheCaracteristica deca ");
        hql.append(" left join fetch arco.pessoa ");

        // The artigos collection is bound to the named list parameter, so the query matches any of
        // the given articles.
        hql.append(" where arco.detalheCaracteristica in (:artigos) ", filter.getArtigos());

        if (filter.getCliente() != null) {
            hql.append(" and arco.pessoa = :cliente ", filter.getCliente());
        }

        // As in getArtigoCompensacaoBy, only SOMENTE_ARTIGO restricts the query, to rows without a
        // client.
        if (filter.getTipoBusca() != null) {
            if (filter.getTipoBusca().equals(TipoBuscaArtigoCompensacao.SOMENTE_ARTIGO)) {
                hql.append(" and arco.pessoa is null ");
            }
        }

        if (StringUtils.isNotBlank(filter.getDmSituacao())) {
            hql.append(" and arco.dmSituacao = :situacao ", filter.getDmSituacao());
        }

        if (StringUtils.isNotBlank(filter.getDmFatorAjuste())) {
            hql.append(" and arco.dmFatorAjuste = :dmFatorAjuste ", filter.getDmFatorAjuste());
        }

        return dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }

    /**
     * Returns flat report rows built from a projection, not entities. The column aliases must
     * match property names of ArtigoCompensacaoRepView.
     */
    public List<ArtigoCompensacaoRepView> reportQuery(ArtigoCompensacao example) throws AntaraException {
        Map<String, Object> params = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select arti.idDetalheCaracteristica as idArtigo ");
        hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
        // Because of the left join, nmCliente is null for generic rows that have no client.
        hql.append("      ,pess.nmFantasia as nmCliente ");
        hql.append("      ,arco.peArtigoCompensacao as peArtigoCompensacao ");
        hql.append("      ,arco.peDesclassificacao as peDesclassificacao ");
        hql.append("      ,arco.dmSituacao as dmSituacao ");
        hql.append("from ArtigoCompensacao as arco ");
        hql.append("inner join arco.detalheCaracteristica as arti ");
        hql.append("left join arco.pessoa as pess ");
        // The DAO builds the where clause from the example's fields under the alias "arco" and
        // fills params with the named values it uses.
        hql.append(dao.createWhereNamed(ArtigoCompensacao.class, example, "arco", params));

        return dao.namedQuery(ArtigoCompensacaoRepView.class, hql.toString(), params);
    }
}

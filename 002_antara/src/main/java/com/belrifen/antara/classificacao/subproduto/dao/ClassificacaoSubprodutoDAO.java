/*
 * HQL lookups over subproduct classifications, their items and their sessions, run through the
 * injected DaoManager, plus two save pass-throughs. Each query is assembled in a StringBuffer with
 * named parameters keyed by entity ids, so callers must pass non-null entities whose ids are set.
 * Every query filters on situacao 'A', which is how open records are picked out. The count queries
 * come back as a Number and are turned into existence checks by comparing against zero, while the
 * other lookups cast a single result or return a list.
 */
package com.belrifen.antara.classificacao.subproduto.dao;

import com.belrifen.antara.classificacao.subproduto.domain.ClassificacaoSubproduto;
import com.belrifen.antara.classificacao.subproduto.domain.ClassificacaoSubprodutoItem;
import com.belrifen.antara.classificacao.subproduto.domain.SessaoClassificacaoSubproduto;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.ModeloClassificacaoSubproduto;
import com.belrifen.antara.industrial.ordemproducao.domain.ModeloClassificacaoSubprodutoItem;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class ClassificacaoSubprodutoDAO {

    @Resource
    private DaoManager dao;

    /**
     * Matches the item on two ids at once, the model item and the parent classification, so an
     * open item of the same model under another classification is not returned.
     */
    public ClassificacaoSubprodutoItem buscaClassificacaoSubprodutoItemAberto(ModeloClassificacaoSubprodutoItem modeloItem, ClassificacaoSubproduto classificacaoSubproduto) {
        final Map<String, Object> parameters = new HashMap<>();
        final StringBuffer hql = new StringBuffer();

        hql.append("select clit ");
        hql.append("from ClassificacaoSubprodutoItem clit ");
        hql.append("inner join clit.classificacaoSubproduto classificacao ");
        hql.append("inner join clit.modeloClassificacaoSubprodutoItem mode ");
        hql.append("where clit.situacao = 'A' ");
        hql.append("and mode.idModeloClassificaoSubprodutoItem = :idModeloSubprodutoItem ");
        // The id is read straight from the argument, so a null model item fails here before any
        // query runs.
        parameters.put("idModeloSubprodutoItem", modeloItem.getIdModeloClassificaoSubprodutoItem());

        hql.append("and classificacao.idClassificacaoSubproduto = :idClassificacao ");
        parameters.put("idClassificacao", classificacaoSubproduto.getIdClassificacaoSubproduto());

        // Uses the single-result call, so the caller expects at most one open item per model item
        // and classification pair.
        return (ClassificacaoSubprodutoItem) this.dao.uniqueNamedQuery(hql.toString(), parameters);
    }

    public void salvar(ClassificacaoSubprodutoItem classificacaoSubprodutoItem) {
        this.dao.save(classificacaoSubprodutoItem);
    }

    /**
     * Finds the open classification for a subproduct model by joining on the model and filtering
     * on its id.
     */
    public ClassificacaoSubproduto buscaClassificacaoSubprodutoAberta(ModeloClassificacaoSubproduto modeloClassificacaoSubproduto) {
        final Map<String, Object> parameters = new HashMap<>();
        final StringBuffer hql = new StringBuffer();

        hql.append("select classificacao ");
        hql.append("from ClassificacaoSubproduto classificacao ");
        hql.append("inner join classificacao.modeloClassificacaoSubproduto mode ");
        hql.append("where classificacao.situacao = 'A' ");
        hql.append("and mode.idModeloClassificacaoSubproduto = :idModeloClassificacaoSubproduto ");
        parameters.put("idModeloClassificacaoSubproduto", modeloClassificacaoSubproduto.getIdModeloClassificacaoSubproduto());

        return (ClassificacaoSubproduto) this.dao.uniqueNamedQuery(hql.toString(), parameters);
    }

    public ClassificacaoSubproduto salvarClassificacao(ClassificacaoSubproduto classificacao) {
        this.dao.save(classificacao);
        return classificacao;
    }

    /**
     * Same join and filter as buscaClassificacaoSubprodutoAberta, but counts the matches instead
     * of loading them.
     */
    public boolean existeClassificaoAbertaParaModeloClassificacaoSubproduto(ModeloClassificacaoSubproduto modeloClassificacaoSubproduto) {
        final Map<String, Object> parameters = new HashMap<>();
        final StringBuffer hql = new StringBuffer();

        hql.append("select count(classificacao) ");
        hql.append("from ClassificacaoSubproduto classificacao ");
        hql.append("inner join classificacao.modeloClassificacaoSubproduto mode ");
        hql.append("where classificacao.situacao = 'A' ");
        hql.append("and mode.idModeloClassificacaoSubproduto = :idModeloClassificacaoSubproduto ");
        parameters.put("idModeloClassificacaoSubproduto", modeloClassificacaoSubproduto.getIdModeloClassificacaoSubproduto());

        Number count = (Number) this.dao.uniqueNamedQuery(hql.toString(), parameters);

        // Going through longValue accepts whatever Number type the count comes back as; a count of
        // 0 gives false, and 1 or more, for example 2, gives true.
        return count.longValue() > 0;
    }

    /**
     * The situacao filter is on the classification joined to the session, not on the session
     * itself, so a closed session still counts when its classification is open.
     */
    public boolean existeClassificacaoSubprodutoAbertaPelaSessao(SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto) {
        final Map<String, Object> parameters = new HashMap<>();
        final StringBuffer hql = new StringBuffer();

        hql.append("select count(classificacao) ");
        hql.append("from SessaoClassificacaoSubproduto sessao ");
        hql.append("inner join sessao.classificacaoSubproduto classificacao ");
        hql.append("where classificacao.situacao = 'A' ");
        hql.append("and sessao.idSessaoClassificacaoSubproduto = :idSessao ");
        parameters.put("idSessao", sessaoClassificacaoSubproduto.getIdSessaoClassificacaoSubproduto());

        Number count = (Number) this.dao.uniqueNamedQuery(hql.toString(), parameters);

        return count.longValue() > 0;
    }

    /**
     * Here the filter is on the session's own situacao, joined to the machine by idMaquina.
     */
    public boolean existeSessaoAbertaParaMaquina(Maquina maquina) {
        final Map<String, Object> parameters = new HashMap<>();
        final StringBuffer hql = new StringBuffer();

        hql.append("select count(sessao)  ");
        hql.append("from SessaoClassificacaoSubproduto sessao ");
        hql.append("inner join sessao.maquina maqu ");
        hql.append("where sessao.situacao = 'A' ");
        hql.append("and maqu.idMaquina = :idMaquina ");
        parameters.put("idMaquina", maquina.getIdMaquina());

        Number count = (Number) this.dao.uniqueNamedQuery(hql.toString(), parameters);

        return count.longValue() > 0;
    }

    /**
     * Returns a boolean from a count rather than a session: true when the person, matched by
     * cdPessoa, has at least one session with situacao 'A'.
     */
    public boolean buscaSessaoAbertaParaClassificador(Pessoa classificador) {
        final Map<String, Object> parameters = new HashMap<>();
        final StringBuffer hql = new StringBuffer();

        hql.append("select count(sessao)  ");
        hql.append("from SessaoClassificacaoSubproduto sessao ");
        hql.append("inner join sessao.classificador clas ");
        hql.append("where sessao.situacao = 'A' ");
        hql.append("and clas.cdPessoa = :cdClassificador ");
        parameters.put("cdClassificador", classificador.getCdPessoa());

        Number count = (Number) this.dao.uniqueNamedQuery(hql.toString(), parameters);

        return count.longValue() > 0;
    }

    /**
     * Lists every open item under one classification, matched by idClassificacaoSubproduto,
     * without filtering on the item's model.
     */
    public List<ClassificacaoSubprodutoItem> buscaClassificacoesItensAbertos(ClassificacaoSubproduto classificacaoSubproduto) {
        final Map<String, Object> parameters = new HashMap<>();
        final StringBuffer hql = new StringBuffer();

        hql.append("select item ");
        hql.append("from ClassificacaoSubprodutoItem item ");
        hql.append("inner join item.classificacaoSubproduto classificacao ");
        hql.append("where item.situacao = 'A' ");
        hql.append("and classificacao.idClassificacaoSubproduto = :idClassificacao ");
        parameters.put("idClassificacao", classificacaoSubproduto.getIdClassificacaoSubproduto());

        return this.dao.namedQuery(hql.toString(), parameters);
    }
}

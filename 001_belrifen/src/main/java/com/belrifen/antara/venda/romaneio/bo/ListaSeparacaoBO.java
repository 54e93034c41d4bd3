/*
 * Queries, saves, deletes and checks separation lists (ListaSeparacao) and their items, and passes
 * posting and reversal of each list to ListaSeparacaoFacade. Loading methods fetch lists through
 * DaoManager and then call dao.initialize on the associations a caller will read. Saving or
 * deleting a list whose tipoListaIsCouro() is true also sets the dmLiberado flag on each item's
 * Volume, and saving runs ListaSeparacaoSaveValidationStack first. Reversal keeps going past lists
 * that fail for lack of stock and raises one EstoqueException at the end. Other queries check
 * whether a volume is already in a list, find a volume's product with positive stock, and build
 * DTO search rows.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.EstoqueException;
import com.belrifen.antara.exceptions.ProdutoSemSaldoEstoqueException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeItem;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoSemSaldo;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.venda.romaneio.domain.ListaSeparacao;
import com.belrifen.antara.venda.romaneio.domain.ListaSeparacaoItem;
import com.belrifen.antara.venda.romaneio.domain.ListaSeparacaoQueryView;
import com.belrifen.antara.venda.romaneio.lookup.PesquisaListaSeparacao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService("ListaSeparacaoBO")
public class ListaSeparacaoBO {

    /**
     * Receives every efetivação and estorno request; this class creates no stock movements itself.
     */
    @Resource
    protected ListaSeparacaoFacade listaSeparacaoFacade;

    @Resource
    protected DaoManager dao;

    @Resource(name = "VolumeBO")
    protected VolumeBO volumeBO;

    /**
     * Runs the validation stack in saveListaSeparacao before any volume or list is written.
     */
    @Resource
    protected AntaraValidationServerHandler antaraValidationServerHandler;

    /**
     * Loads the list by id, then initializes the person, the company and, for each item, its
     * volume tree, packaging, origin and destination locations, stock operation, product, both
     * units and each stock movement. This is the fullest load in the class; queryByExample
     * initializes fewer item relations.
     */
    public ListaSeparacao get(Integer idListaSeparacao) throws AntaraException {
        ListaSeparacao listaSeparacao = dao.load(ListaSeparacao.class, idListaSeparacao);
        dao.initialize(listaSeparacao.getPessoa());
        dao.initialize(listaSeparacao.getEmpresa());
        for (ListaSeparacaoItem listaSeparacaoItem : listaSeparacao.getListasSeparacoesItens()) {
            // Inicializa o volume e suas peles e itens
            if (listaSeparacaoItem.getVolume() != null) {
                dao.initialize(listaSeparacaoItem.getVolume());
                dao.initialize(listaSeparacaoItem.getVolume().getEmbalagem());
                // Initializes the peles collection of each pele's own Volume, reached through the
                // back-reference; the items loop below does the same for volumesItens.
                for (VolumePele volumePele : listaSeparacaoItem.getVolume().getPeles()) {
                    dao.initialize(volumePele.getVolume().getPeles());
                }
                for (VolumeItem volumeItem : listaSeparacaoItem.getVolume().getVolumesItens()) {
                    dao.initialize(volumeItem.getVolume().getVolumesItens());
                }
            }
            dao.initialize(listaSeparacaoItem.getEmbalagem());
            dao.initialize(listaSeparacaoItem.getLocalizacaoEstoqueOrigem());
            dao.initialize(listaSeparacaoItem.getLocalizacaoEstoqueDestino());
            dao.initialize(listaSeparacaoItem.getOperacaoEstoque());
            dao.initialize(listaSeparacaoItem.getProduto());
            dao.initialize(listaSeparacaoItem.getUnidadeMedida());
            dao.initialize(listaSeparacaoItem.getUnidadeMedidaGer());
            // Items with no movement list are skipped instead of failing.
            if (listaSeparacaoItem.getMovimentosEstoques() != null) {
                for (MovimentoEstoque move : listaSeparacaoItem.getMovimentosEstoques()) {
                    dao.initialize(move);
                }
            }
        }

        return listaSeparacao;
    }

    /**
     * Results are ordered newest dtEmissao first. The person is always initialized, and item
     * relations only when initialize is true; destination location and stock operation are never
     * initialized here.
     */
    public List<ListaSeparacao> queryByExample(ListaSeparacao example, Boolean initialize) throws AntaraException {
        List<ListaSeparacao> result = dao.queryByExample(ListaSeparacao.class, example, new String[]{"dtEmissao desc"});

        for (ListaSeparacao listaSeparacao : result) {
            dao.initialize(listaSeparacao.getPessoa());

            if (initialize) {
                for (ListaSeparacaoItem listaSeparacaoItem : listaSeparacao.getListasSeparacoesItens()) {
                    dao.initialize(listaSeparacaoItem.getUnidadeMedida());
                    dao.initialize(listaSeparacaoItem.getUnidadeMedidaGer());
                    dao.initialize(listaSeparacaoItem.getProduto());
                    dao.initialize(listaSeparacaoItem.getLocalizacaoEstoqueOrigem());
                    dao.initialize(listaSeparacaoItem.getEmbalagem());
                    dao.initialize(listaSeparacaoItem.getVolume());
                    dao.initialize(listaSeparacaoItem.getMovimentosEstoques());
                }
            }
        }

        return result;
    }

    public List<ListaSeparacao> pesquisaListasSeparacoes(Integer idListaSeparacao, LocalDate dtInicio, LocalDate dtFim, String dmEfetivado,
                                                         Pessoa funcionario, Empresa empresa) throws AntaraException {

        // Each optional condition appends its "?" and its value together, so the order of param
        // always matches the order of the placeholders in hql.
        List<Object> param = new ArrayList<>();
        StringBuffer hql = new StringBuffer("select lise from ListaSeparacao as lise ");
        hql.append("inner join fetch lise.pessoa as pess ");
        hql.append("inner join fetch lise.empresa as empr ");
        hql.append("where empr.cdEmpresa = ? ");
        // The company filter is always applied, so empresa must not be null.
        param.add(empresa.getCdEmpresa());

        if (idListaSeparacao != null) {
            hql.append("and lise.idListaSeparacao = ? ");
            param.add(idListaSeparacao);
        }

        // The date range applies only when both bounds are given; with only one bound there is no
        // date filter at all.
        if (dtInicio != null && dtFim != null) {
            hql.append("and lise.dtEmissao between ? and ? ");
            param.add(dtInicio);
            param.add(dtFim);
        }

        if (dmEfetivado != null) {
            hql.append("and lise.dmEfetivado = ? ");
            param.add(dmEfetivado);
        }

        if (funcionario != null) {
            // Compares the whole Pessoa entity, not its code.
            hql.append("and pess = ? ");
            param.add(funcionario);
        }

        List<ListaSeparacao> result = dao.query(hql.toString(), param.toArray());

        for (ListaSeparacao listaSeparacao : result) {
            dao.initialize(listaSeparacao.getEmpresa());
            dao.initialize(listaSeparacao.getPessoa());
        }
        return result;
    }


    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public ListaSeparacao saveListaSeparacao(ListaSeparacao listaSeparacao) {

        // Caso o tipo da lista seja couro, valida-se todas as regras neseçcessárias, além de atualizar o volume para indicar que ele está liberado
        if (listaSeparacao.tipoListaIsCouro()) {
            // Validation runs before any volume is changed; the stack reports a volume used by
            // more than one item.
            this.antaraValidationServerHandler.handleValidation(new ListaSeparacaoSaveValidationStack(listaSeparacao));
            for (ListaSeparacaoItem listaSeparacaoItem : listaSeparacao.getListasSeparacoesItens()) {
                // Every item of such a list must have a Volume, because getVolume() is
                // dereferenced without a check.
                listaSeparacaoItem.getVolume().setDmLiberado("S");
                dao.save(listaSeparacaoItem.getVolume());
            }

        }
        // The list itself is saved after its volumes.
        this.dao.save(listaSeparacao);
        return listaSeparacao;
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void delete(ListaSeparacao listaSeparacao) {
        // Reverses the save: each volume's dmLiberado goes back to "N" before the list is deleted.
        if (listaSeparacao.tipoListaIsCouro()) {
            for (ListaSeparacaoItem listaSeparacaoItem : listaSeparacao.getListasSeparacoesItens()) {
                listaSeparacaoItem.getVolume().setDmLiberado("N");
                dao.save(listaSeparacaoItem.getVolume());
            }

        }
        this.dao.delete(listaSeparacao);
    }

    /**
     * Verifica se o volume informado já está contido em alguma lista de separação
     */
    public Boolean isInListaSeparacao(Volume volume) throws AntaraException {
        return this.isInListaSeparacao(volume, null);
    }

    /**
     * Verifica se o volume informado está associado a uma lista de separação diferente de 'listaSeparacao'
     * @param listaSeparacao Note que caso seja null, o método deve ignorar este parâmetro.
     *                      Fica responsabilidade do caller decidir se a verificação é válida
     *                      ou não colocando null no parametro acima
     */
    public Boolean isInListaSeparacao(Volume volume, ListaSeparacao listaSeparacao) throws AntaraException {

        List<Object> param = new ArrayList<>();
        StringBuffer hql = new StringBuffer("select count(rovo) from ListaSeparacaoItem as rovo ");
        hql.append(" where rovo.volume = ? ");
        param.add(volume);

        if (listaSeparacao != null && listaSeparacao.getIdListaSeparacao() != null) {
            hql.append(" and rovo.listaSeparacao <> ? ");
            param.add(listaSeparacao);
        }
        Long count = (Long) this.dao.uniqueResult(hql.toString(), param.toArray());
        return count.intValue() > 0;
    }

    @AntaraTransactional
    public void efetivaLista(List<ListaSeparacao> listaAProcessar, Empresa empresaLogada, String nmUsuario) {
        for (ListaSeparacao listaSeparacao : listaAProcessar) {
            if (listaSeparacao.tipoListaIsCouro()) {
                for (ListaSeparacaoItem item : listaSeparacao.getListasSeparacoesItens()) {
                }
            }

            // Lists are posted one by one in the given order; the facade rejects any list whose
            // dmEfetivado is already "S".
            listaSeparacaoFacade.efetivaListaSeparacao(listaSeparacao, empresaLogada, nmUsuario);
        }

    }

    @AntaraTransactional
    public void estornaListaSeparacao(List<ListaSeparacao> listaAProcessar) {
        List<ProdutoSemSaldo> produtos = new ArrayList<ProdutoSemSaldo>();
        for (ListaSeparacao listaSeparacao : listaAProcessar) {
            try {
                listaSeparacaoFacade.estornaListaSeparacao(listaSeparacao);
            } catch (ProdutoSemSaldoEstoqueException e) {
                produtos.add(e.getProdutoSemSaldo());
            }

        }
        if (produtos != null && produtos.size() > 0) {
            throw new EstoqueException("Teste", produtos, EstoqueException.MVTO_SEM_SALDO);
        }

    }

    /**
     * Returns the product whose stock balance in the volume's batches is positive, using only
     * movements with dmSituacao 'N'. Example: entries of 10 and an exit of 4 give 6, so the
     * product is returned; 5 in and 5 out give 0, so it is left out.
     */
    public Produto getProduto(Integer idVolume) {
        StringBuffer hql = new StringBuffer();
        hql.append(" select prod         ");
        hql.append(" from MovimentoEstoque moes    ");
        hql.append("  inner join moes.batch batc   ");
        hql.append("  inner join batc.volume volu  ");
        hql.append("  inner join batc.produto prod ");
        hql.append(" where volu.idVolume = ? ");
        hql.append("   and moes.dmSituacao = 'N' ");
        // Groups by the column list the DAO builds for the Produto bean under the alias prod, so
        // selecting prod is valid next to the aggregate.
        hql.append(" group by ").append(this.dao.createGroupByForBean(Produto.class, "prod"));
        // A CASE with no ELSE yields null for any other dmMovimento value, and SUM ignores nulls,
        // so such movements do not count.
        hql.append(" having sum( CASE WHEN moes.dmMovimento = 'E' THEN  moes.qtMovimento ");
        hql.append("                  WHEN moes.dmMovimento = 'S' THEN -moes.qtMovimento ");
        hql.append("             END) > 0 ");

        List<Produto> produtos = this.dao.query(hql.toString(), idVolume);
        // Only the first row is used, and the query has no ordering. Null is returned when no
        // product has a positive balance.
        if (produtos != null && produtos.size() > 0) {
            Produto produto = produtos.get(0);
            dao.initialize(produto.getUnidadeMedida());
            dao.initialize(produto.getUnidadeMedidaGerencial());
            return produto;
        }
        return null;

    }

    /**
     * Uses named parameters and projects each row into ListaSeparacaoQueryView by the column
     * aliases.
     */
    public List<ListaSeparacaoQueryView> pesquisaListaSeparacao(PesquisaListaSeparacao filter) throws AntaraException {

        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer("");
        hql.append("select lise.idListaSeparacao as idListaSeparacao ");
        hql.append("      ,func.nmRazaoSocial as nmFuncionario ");
        hql.append("      ,lise.dtEmissao as dtEmissao ");
        hql.append("      ,lise.dmTipoLista as dmTipoLista ");
        hql.append("      ,lise.dmEfetivado as dmEfetivado ");
        hql.append("from ListaSeparacao as lise ");
        hql.append("inner join lise.empresa as empr ");
        hql.append("inner join lise.pessoa as func ");
        // "1=1" lets every optional filter below start with "and".
        hql.append("where 1=1 ");

        if (filter.getEmpresa() != null) {
            hql.append(" and empr.cdEmpresa = :cdEmpresa ");
            parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        }

        if (filter.getIdListaSeparacao() != null) {
            hql.append(" and lise.idListaSeparacao = :idListaSeparacao ");
            parameters.put("idListaSeparacao", filter.getIdListaSeparacao());
        }

        // With only an initial date the match is that exact day; a final date with no initial date
        // is ignored.
        if (filter.getDtEmissaoInicial() != null) {
            parameters.put("dtEmissaoInicial", filter.getDtEmissaoInicial());
            if (filter.getDtEmissaoFinal() != null) {
                hql.append(" and lise.dtEmissao between :dtEmissaoInicial and :dtEmissaoFinal ");
                parameters.put("dtEmissaoFinal", filter.getDtEmissaoFinal());
            } else {
                hql.append(" and lise.dtEmissao = :dtEmissaoInicial ");
            }
        }

        if (filter.getFuncionario() != null) {
            hql.append(" and func.cdPessoa = :cdPessoa ");
            parameters.put("cdPessoa", filter.getFuncionario().getCdPessoa());
        }

        if (filter.getDmEfetivado() != null) {
            hql.append(" and lise.dmEfetivado = :dmEfetivado ");
            parameters.put("dmEfetivado", filter.getDmEfetivado());
        }

        if (filter.getDmTipoLista() != null) {
            hql.append(" and lise.dmTipoLista = :dmTipoLista ");
            parameters.put("dmTipoLista", filter.getDmTipoLista());
        }

        if (filter.isNotUsedInRomaneio()) {
            // Leaves out lists that a RomaneioItem links to a romaneio whose dmSituacao is not '4'
            // or '5'. A list found only in romaneios with those two values still appears.
            hql.append("and lise not in ( select l from RomaneioItem as ri inner join ri.romaneio as r inner join ri.listaSeparacao as l where r.dmSituacao not in ( '4','5' ) ) ");
        }

        hql.append(" order by lise.idListaSeparacao ");

        return this.dao.namedQuery(ListaSeparacaoQueryView.class, // DTO para o HQL

                hql.toString(), parameters);

    }

}

/*
 * Builds the warehouse-control listing for one company. getResult queries the open,
 * stock-controlled requisition items. It then fills each item with a stock balance taken from
 * summed stock movements in the company's configured locations, and with a quotation status
 * derived from the item's quotations. The product codes for the balance query are stored under a
 * session helper ID and read back by a subquery, instead of being placed in a literal IN list.
 * querySaldosPorBatch gives the same balances split by chemical batch, with the deposit position
 * attached. getFirstResponsavelRequisicao returns the user behind the earliest requisition among
 * the given items.
 */
package com.belrifen.antara.materiais.compras.dao;

import com.belrifen.antara.enums.SituacaoCotacaoControleAlmoxarifado;
import com.belrifen.antara.enums.SituacaoItemRequisicaoMaterialAlmoxarifado;
import com.belrifen.antara.materiais.compras.domain.ConfiguracaoControleAlmoxarifado;
import com.belrifen.antara.materiais.compras.domain.ControleAlmoxarifadoSaldoLocalizacaoView;
import com.belrifen.antara.materiais.compras.domain.ControleAlmoxarifadoView;
import com.belrifen.antara.materiais.compras.domain.Cotacao;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedor;
import com.belrifen.antara.materiais.compras.domain.CotacaoItemRequisicao;
import com.belrifen.antara.materiais.estoque.domain.PosicaoChemicalBatch;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraRepository
public class ControleAlmoxarifadoDAO {

    /**
     * Runs every HQL query in this class.
     */
    @Resource
    private DaoManager dao;
    /**
     * Supplies the per-company configuration whose stock locations bound both balance queries.
     */
    @Resource
    private ConfiguracaoControleAlmoxarifadoDAO configuracaoControleAlmoxarifadoDAO;
    /**
     * Holds the product codes, under a per-call ID, that the balance subqueries read back.
     */
    @Resource
    private SessionQueryHelperService sessionQueryHelperService;

    /**
     * Keeps items that are not cancelled ('C') and not already ATENDIDO in the warehouse, for
     * stock-controlled products whose unit equals their managerial unit. It then fills in the
     * balances and runs one quotation lookup per row, so the cost grows with the number of items.
     */
    public List<ControleAlmoxarifadoView> getResult(Integer cdEmpresa)
    {
        // nrRequisicaoMaterial joins requisition number and item sequence, so requisition 120 item
        // 3 reads "120-3". dtCotacao is the earliest generation date of any quotation linked to
        // the item, or null when there is none. The LEFT JOIN keeps items without a stock
        // reservation, leaving dtSeparacao null.
        HQLBuilder hql = new HQLBuilder()
                .append( " SELECT itrm.idItemRequisicaoMat AS idItemRequisicaoMaterial ")
                .append( "        ,empr.cdEmpresa AS cdEmpresa " )
                .append( "        ,(trim(str(rm.nrRequisicaoMaterial)) || '-' || trim(str(itrm.sqItemRequisicao))) AS nrRequisicaoMaterial " )
                .append( "        ,rm.dtRequisicaoMaterial AS dtRequisicao " )
                .append( "        ,itrm.dtNecessidade AS dtNecessidade " )
                .append( "        ,pere.nmRazaoSocial AS nmRequisitante " )
                .append( "        ,pere.cdPessoa AS cdRequisitante ")
                .append( "        ,prod.nmProduto AS nmProduto " )
                .append( "        ,prod.cdProduto AS cdProduto " )
                .append( "        ,cecu.idEstruturaGerencial AS idEstruturaGerencial " )
                .append( "        ,cecu.dsEstruturaGerencial AS dsEstruturaGerencial " )
                .append( "        ,cecu.cdEstruturaGerencial AS cdEstruturaGerencial ")
                .append( "        ,itrm.qtRequisitada AS qtRequisicao " )
                .append( "        ,itrm.dmSituacaoAlmoxarifado AS situacaoItemRequisicaoMaterialAlmoxarifado " )
                .append( "        ,reqres.dtRequisicao AS dtSeparacao " )
                .append( " \t\t ,( SELECT MIN(cota.dtGeracao) FROM CotacaoItemRequisicao coitr ")
                .append( "\t\t\t\t\t\t\t\t\t\tINNER JOIN coitr.cotacao cota " )
                .append( "\t\t\t\t\t\t\t\t\t\tINNER JOIN coitr.itemRequisicaoMaterial itrm2 " )
                .append( "\t\t\t\t\t\t\t\t\t WHERE itrm2.id  = itrm.id ) AS dtCotacao " )
                .append( "\t\t ,itrm.dmSituacao AS dmSituacao " )
                .append( " FROM ItemRequisicaoMaterial itrm " )
                .append( "   INNER JOIN itrm.requisicaoMaterial rm " )
                .append( "   INNER JOIN rm.estruturaGerencial cecu " )
                .append( "   INNER JOIN rm.pessoa pere " )
                .append( "   INNER JOIN itrm.produto prod " )
                .append( "   INNER JOIN rm.empresa empr" )
                .append( "   LEFT JOIN itrm.requisicaoEstoqueReserva reqres " )
                .append( " WHERE 1=1 " )
                .append( "   AND itrm.dmSituacao <> 'C' " )
                .append( "   AND itrm.dmSituacaoAlmoxarifado <> :dmSituacaoAlmoxarifado ", SituacaoItemRequisicaoMaterialAlmoxarifado.ATENDIDO)
                .append( "   AND empr.cdEmpresa = :cdEmpresa ", cdEmpresa)
                .append( "   AND prod.unidadeMedida = prod.unidadeMedidaGerencial " )
                .append( "   AND prod.dmControlaEstoque = 'S' " );
    List<ControleAlmoxarifadoView> views = this.dao.namedQuery( ControleAlmoxarifadoView.class, hql.toString(), hql.toNamedParameters());
        // Only rows not in attendance receive balance values; preencheSaldos filters out the
        // others.
        preencheSaldos(cdEmpresa,views);
        atualizaSituacaoCotacao(views);
        return views;
    }

    private void atualizaSituacaoCotacao(List<ControleAlmoxarifadoView> views) {
        // Assigns the status on every row, including null when no quotation qualifies.
        views.forEach(view -> view.setSituacaoCotacaoControleAlmoxarifado(defineSituacaoCotacao(view)));
    }

    /**
     * Quotations are checked in query order and the first decisive one wins. One with a winning
     * supplier returns a status only when its situation is 'A', 'L' or 'G'. With any other
     * situation it is skipped, even if its lot was sent. One without a winner returns
     * COTACAO_ENVIADA when its lot has dmEnvio 'S'. For example, a first quotation with a winner
     * in situation 'X' followed by an unwinning one in a sent lot yields COTACAO_ENVIADA.
     */
    private SituacaoCotacaoControleAlmoxarifado defineSituacaoCotacao(ControleAlmoxarifadoView view) {
        List<CotacaoItemRequisicao> cotacoesItemRequisicao = getCotacoesItemRequisicao(view.getIdItemRequisicaoMaterial());
        for (CotacaoItemRequisicao cotacaoItemRequisicao : cotacoesItemRequisicao) {
            Cotacao cotacao = cotacaoItemRequisicao.getCotacao();
            List<CotacaoFornecedor> cotacoesFornecedores = cotacao.getCotacoesFornecedores();
            if (CollectionsUtil.isNotEmpty(cotacoesFornecedores) && cotacoesFornecedores.stream().anyMatch(cofo -> "S".equals(cofo.getDmVencedora()))) {
                if ("A".equals(cotacao.getDmSituacao())) {
                    return SituacaoCotacaoControleAlmoxarifado.COTACAO_VENCEDORA_A_LIBERAR;
                } else if ("L".equals(cotacao.getDmSituacao())) {
                    return SituacaoCotacaoControleAlmoxarifado.COTACAO_LIBERADA_PARA_PEDIDO;
                } else if ("G".equals(cotacao.getDmSituacao())) {
                    return SituacaoCotacaoControleAlmoxarifado.PEDIDO_VINCULADO;
                }
                // Skips the sent-lot check, so a winner quotation in an unlisted situation never
                // counts as sent.
                continue;
            }
            if (cotacao.getLoteCotacao() != null && "S".equals(cotacao.getLoteCotacao().getDmEnvio())) {
                return  SituacaoCotacaoControleAlmoxarifado.COTACAO_ENVIADA;
            }
        }
        return null;
    }

    /**
     * Only quotations with dmLancamentoEfetivado 'S' are returned. With no ORDER BY, the order
     * defineSituacaoCotacao sees is whatever the database gives.
     */
    private List<CotacaoItemRequisicao> getCotacoesItemRequisicao(Integer idItemRequisicaoMaterial) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select coir ");
        hql.append(" from CotacaoItemRequisicao coir ");
        hql.append(" inner join coir.itemRequisicaoMaterial itrm ");
        hql.append(" inner join coir.cotacao cota ");
        hql.append(" where itrm.idItemRequisicaoMat = :idItemReq ", idItemRequisicaoMaterial);
        hql.append(" and cota.dmLancamentoEfetivado = 'S' ");
        return dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }

    private void preencheSaldos(Integer cdEmpresa, List<ControleAlmoxarifadoView> views) {
        // Rows in attendance are excluded here and keep whatever qtEstoque and location fields
        // they already had.
        List<ControleAlmoxarifadoView> listaViews = views.stream().filter(o -> !o.isEmAtendimento()).collect(Collectors.toList());
        List<ControleAlmoxarifadoSaldoLocalizacaoView> saldos = querySaldos(cdEmpresa, listaViews);
        // Groups the balance rows by the cdProduto value each row carries. A view finds its rows
        // through its own cdProduto.
        Map<String, List<ControleAlmoxarifadoSaldoLocalizacaoView>> porProduto = saldos.stream().collect(Collectors.groupingBy(saldo -> saldo.getCdProduto()));
        listaViews.forEach(view -> {
            List<ControleAlmoxarifadoSaldoLocalizacaoView> saldosProdutos = porProduto.get(view.getCdProduto());
            if (CollectionsUtil.isNotEmpty(saldosProdutos)) {
                // Each location's quantity is rounded to three decimals before summing, so 1.2344
                // and 2.0006 give 1.234 + 2.001 = 3.235.
                view.setQtEstoque(saldosProdutos.stream().mapToDouble(saldo -> DecimalUtil.arredondar(saldo.getQuantidade(), 3)).sum());
                view.setIdsLocalizacaoEstoque(saldosProdutos.stream().map(ControleAlmoxarifadoSaldoLocalizacaoView::getIdLocalizacaoEstoque).distinct().collect(Collectors.toSet()));
                // Distinct location codes are joined with commas, for example "A1,B2".
                view.setCdLocalizacaoEstoque(saldosProdutos.stream().map(ControleAlmoxarifadoSaldoLocalizacaoView::getCdLocalizacaoEstoque).distinct().collect(Collectors.joining(",")));
                // A name is set only when all rows share one location, so the first row's name is
                // that location's name.
                if(view.getIdsLocalizacaoEstoque()!= null && view.getIdsLocalizacaoEstoque().size() == 1){
                    view.setNmLocalizacaoEstoque(saldosProdutos.get(0).getNmLocalizacaoEstoque());
                }
            } else {
                // Without balances the quantity is 0.0 and the code is empty. The ids and name are
                // left untouched.
                view.setQtEstoque(0.0);
                view.setCdLocalizacaoEstoque("");
            }
        });
    }

    /**
     * Returns an empty list when there are no views or the company has no configuration. The
     * balance is entries minus outputs, with dmMovimento 'S' counted negative. It only uses
     * movements with situation 'N' and dmAtualizaQtde 'S' in the configured locations.
     */
    public List<ControleAlmoxarifadoSaldoLocalizacaoView> querySaldos(Integer cdEmpresa, List<ControleAlmoxarifadoView> listaViews) {
        ConfiguracaoControleAlmoxarifado configuracao = configuracaoControleAlmoxarifadoDAO.pesquisaConfiguracaoPorEmpresa( cdEmpresa);
        if (!listaViews.isEmpty() && configuracao != null) {
            HQLBuilder hql = new HQLBuilder();
            hql.append( " SELECT prod.id as cdProduto ");
            hql.append( "       ,prod.nmProduto as nmProduto ");
            hql.append( "       ,loes.id as idLocalizacaoEstoque ");
            hql.append( "       ,loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
            hql.append( "       ,loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque " );
            hql.append( "\t   ,SUM(CASE WHEN moes.dmMovimento = 'S' THEN -moes.qtMovimento ELSE moes.qtMovimento END ) as quantidade ");
            hql.append( " FROM MovimentoEstoque moes ");
            hql.append( "\tINNER JOIN moes.produto prod ");
            hql.append( "\tINNER JOIN moes.localizacaoEstoque loes ");
            hql.append( " WHERE 1=1 ");
            hql.append( "\tAND moes.dmSituacao ='N' ");
            hql.append( "\tAND moes.dmAtualizaQtde = 'S' ");
            hql.append( "    AND loes IN (:localizacoes)   ", configuracao.getLocalizacoesEstoquesSaldo());
            String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
            // The product codes must be stored under this ID before the query runs, because the
            // subquery below reads them back by the same ID.
            sessionQueryHelperService.createIdentifierString(sessionQueryHelperID, listaViews.stream().map(view -> view.getCdProduto()).distinct().collect(Collectors.toSet()));
            hql.append( " and prod.cdProduto in ( select seqh.identifierString ");
            hql.append( "                         from SessionQueryHelper seqh  ");
            hql.append( "                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ", sessionQueryHelperID);
            hql.append( " GROUP BY prod.id, prod.nmProduto, loes.id, loes.cdLocalizacaoEstoque, loes.nmLocalizacaoEstoque ");
            // Drops zero or negative groups. Movements of in 10 and out 4 keep a balance of 6,
            // while in 5 and out 5 is omitted.
            hql.append( "\tHAVING (SUM(CASE WHEN moes.dmMovimento = 'S' THEN -moes.qtMovimento ELSE moes.qtMovimento END )) > 0.0) ");
            List<ControleAlmoxarifadoSaldoLocalizacaoView> saldos = this.dao.namedQuery(ControleAlmoxarifadoSaldoLocalizacaoView.class, hql.toString(), hql.toNamedParameters());
            return saldos;
        }
        return new ArrayList<>();
    }


    /**
     * Same filters as querySaldos, with each group also split by chemical batch. The LEFT JOIN
     * keeps movements without a batch as a separate group with null batch fields.
     */
    public List<ControleAlmoxarifadoSaldoLocalizacaoView> querySaldosPorBatch(Integer cdEmpresa, List<ControleAlmoxarifadoView> listaViews) {
        ConfiguracaoControleAlmoxarifado configuracao = configuracaoControleAlmoxarifadoDAO.pesquisaConfiguracaoPorEmpresa( cdEmpresa);
        if (!listaViews.isEmpty() && configuracao != null) {
            HQLBuilder hql = new HQLBuilder();
            hql.append( " SELECT prod.id as cdProduto ");
            hql.append( "       ,prod.nmProduto as nmProduto ");
            hql.append( "       ,loes.id as idLocalizacaoEstoque ");
            hql.append( "       ,loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
            hql.append( "       ,loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque " );
            hql.append( "\t   ,SUM(CASE WHEN moes.dmMovimento = 'S' THEN -moes.qtMovimento ELSE moes.qtMovimento END ) as quantidade ");
            hql.append( "\t   ,chba.idChemicalBatch as idChemicalBatch ");
            hql.append( "\t   ,chba.nrChemicalBatch as nrChemicalBatch");
            hql.append( "\t   ,chba.nrAno as nrAno ");
            hql.append( "\t   ,chba.nrLoteFornecedor as nrLoteFornecedor ");
            hql.append( " FROM MovimentoEstoque moes ");
            hql.append( "\tINNER JOIN moes.produto prod ");
            hql.append( "\tINNER JOIN moes.localizacaoEstoque loes ");
            hql.append( "\tLEFT JOIN moes.chemicalBatch chba ");
            hql.append( " WHERE 1=1 ");
            hql.append( "\tAND moes.dmSituacao ='N' ");
            hql.append( "\tAND moes.dmAtualizaQtde = 'S' ");
            hql.append( "    AND loes IN (:localizacoes)   ", configuracao.getLocalizacoesEstoquesSaldo());
            String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
            sessionQueryHelperService.createIdentifierString(sessionQueryHelperID, listaViews.stream().map(view -> view.getCdProduto()).distinct().collect(Collectors.toSet()));
            hql.append( " and prod.cdProduto in ( select seqh.identifierString ");
            hql.append( "                         from SessionQueryHelper seqh  ");
            hql.append( "                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ", sessionQueryHelperID);
            hql.append( " GROUP BY prod.id, prod.nmProduto, loes.id, loes.cdLocalizacaoEstoque, loes.nmLocalizacaoEstoque, ");
            hql.append( "\t\t  chba.idChemicalBatch, chba.nrChemicalBatch ,chba.nrAno ,chba.nrLoteFornecedor ");
            hql.append( "\tHAVING (SUM(CASE WHEN moes.dmMovimento = 'S' THEN -moes.qtMovimento ELSE moes.qtMovimento END )) > 0.0) ");
            List<ControleAlmoxarifadoSaldoLocalizacaoView> saldos = this.dao.namedQuery(ControleAlmoxarifadoSaldoLocalizacaoView.class, hql.toString(), hql.toNamedParameters());
            // The set can hold null, coming from groups without a batch.
            Set<Long> idsChemicalBatch = saldos.stream().map(ControleAlmoxarifadoSaldoLocalizacaoView::getIdChemicalBatch).collect(Collectors.toSet());
            List<PosicaoChemicalBatch> posicoes = findPosicoesChemicalBatch(idsChemicalBatch);

            // Positions are grouped by batch id so each balance row can look up its batch's
            // positions.
            Map<Long, List<PosicaoChemicalBatch>> posicoesPorBatch = posicoes.stream().collect(Collectors.groupingBy(posicao -> posicao.getChemicalBatch().getIdChemicalBatch()));
            // A position is attached only when it belongs to the same batch and the same location.
            // If several match, findAny takes any one. Rows without a match keep posicaoDeposito
            // unset.
            saldos.stream().forEach(saldo ->
                    posicoesPorBatch.getOrDefault(saldo.getIdChemicalBatch(), Collections.emptyList())
                        .stream()
                        .filter(pos -> saldo.getIdLocalizacaoEstoque().equals(pos.getLocalizacaoEstoque().getIdLocalizacaoEstoque()))
                        .findAny()
                        .ifPresent( pos -> saldo.setPosicaoDeposito(pos.getPosicaoDeposito().toFormattedString())));

            return saldos;
        }
        return new ArrayList<>();
    }

    private List<PosicaoChemicalBatch> findPosicoesChemicalBatch(Set<Long> idsChemicalBatch) {
        // An empty id set returns at once, so no query runs with an empty IN list.
        if (idsChemicalBatch.isEmpty()){
            return Collections.emptyList();
        }
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select pocb ");
        hql.append(" from PosicaoChemicalBatch pocb ");
        // The <set> marker is left for sessionQueryHelperService.find, which receives the ids.
        hql.append(" where pocb.chemicalBatch.id in (<set>) ");
        return sessionQueryHelperService.find(hql.toString(), idsChemicalBatch);
    }

    /**
     * Returns null for an empty id list. Inner joins drop items whose requisitioner has no user.
     */
    public UsuarioAntara getFirstResponsavelRequisicao(List<Integer> idsItensRequisicoesMateriaisItens) {
        if(CollectionsUtil.isEmpty(idsItensRequisicoesMateriaisItens)){
            return null;
        }
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<>();
        hql.append(" select usua ");
        hql.append(" from ItemRequisicaoMaterial irma ");
        hql.append(" inner join irma.requisicaoMaterial rema ");
        hql.append(" inner join rema.pessoa pesso ");
        hql.append(" inner join pesso.usuario usua ");
        hql.append(" where 1=1 ");
        // HQLUtil.hugeInHQL appends the condition on irma.id to the query text. params is never
        // filled, so the query is run with an empty parameter array.
        HQLUtil.hugeInHQL(idsItensRequisicoesMateriaisItens , "irma.id" , hql);
        hql.append(" order by rema.id, irma.id, pesso.id, usua.id ");
        // Fetches at most one row, starting at 0. Ordering by requisition id first means items 7
        // (requisition 50) and 3 (requisition 40) return the user of requisition 40.
        List<UsuarioAntara> result = dao.query(hql.toString(),  params.toArray(), 0, 1);
        // Null when no given item reaches a user through its requisition's person.
        if (result.size() == 1){
            return result.get(0);
        }
        return null;
    }
}

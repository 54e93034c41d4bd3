package com.belrifen.antara.venda.pedido.analise.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.analise.domain.AnaliseCritica;
import com.belrifen.antara.venda.pedido.analise.domain.ItemAnaliseCritica;
import com.belrifen.antara.venda.pedido.analise.domain.ItemAnaliseCriticaMateriaPrima;
import com.belrifen.antara.venda.pedido.analise.enums.SetorAprovacaoAnaliseCritica;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * DAO para a entidade {@link AnaliseCritica} do sistema
 */
@AntaraRepository
public class AnaliseCriticaDAO {

    @Resource
    private DaoManager dao;

    /**
     * Salva a entidade {@link AnaliseCritica} passado por parâmetro
     *
     * @param bean {@link AnaliseCritica} a ser salvo
     */
    public void save(AnaliseCritica bean) {
        dao.save(bean);
    }

    /**
     * Realiza a exclusão permanente do itemAnaliseCritica passado por parâmetro
     *
     * @param itemAnaliseCritica {@link ItemAnaliseCritica}
     */
    public void deleteItemAnaliseCritica(ItemAnaliseCritica itemAnaliseCritica) {
        // The entity is detached from the session before the delete is issued.
        dao.evict(itemAnaliseCritica);
        dao.delete(itemAnaliseCritica);
    }

    /**
     * Realiza a busca de AnáliseCritica de acordo com os filtros passado via parâmetro
     *
     * @param bean       {@link AnaliseCritica}
     * @param dtInicial  {@link LocalDate}
     * @param dtFinal    {@link LocalDate}
     * @return {@link List<AnaliseCritica>}
     */
    public List<AnaliseCritica> query(AnaliseCritica bean, LocalDate dtInicial, LocalDate dtFinal) {
        // Pedidos that still have no analysis come back as unsaved AnaliseCritica instances
        // wrapping only the pedido, so one list can show both kinds. When any filter asks for
        // 'SIM', this part is empty and only stored analyses are returned.
        List<AnaliseCritica> analisesNaoCriadas = queryAnalisesNaoCriadas(bean, dtInicial, dtFinal);
        List<AnaliseCritica> analisesCriticas = queryAnalisesCriticas(bean, dtInicial, dtFinal);
        analisesCriticas.addAll(analisesNaoCriadas);

        //ordena a lista novamente pois quando adicionamos os itens novos, a lista a perde a ordenação
        analisesCriticas.sort(Comparator.comparing( ancr -> ancr.getPedido().getNrPedido()));

        // Runs after the sort so every entry, saved or not, has its pedido, cliente, tipo de
        // pedido and approvals loaded before the list leaves the DAO.
        initializeAnalisesCriticas(analisesCriticas);
        return analisesCriticas;
    }

    /**
     * Faz a query para encontrar as Análises Críticas existentes
     *
     * @param bean {@link AnaliseCritica}
     * @param dtInicial {@link LocalDate}
     * @param dtFinal {@link LocalDate}
     * @return {@link List<AnaliseCritica}}
     */
    private List<AnaliseCritica> queryAnalisesCriticas(AnaliseCritica bean, LocalDate dtInicial, LocalDate dtFinal) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select ancr ");
        hql.append(" from AnaliseCritica ancr ");
        hql.append(" inner join ancr.pedido pedi ");
        // The always-true condition lets every optional filter below start with AND, whichever of
        // them are present.
        hql.append(" where 1=1 ");

        if(bean.getNrPedido() != null) {
            hql.append(" AND pedi.nrPedido = :nrPedido ", bean.getNrPedido());
        }
        //Filtra pela data de emissão do Pedido
        if(dtInicial != null && dtFinal != null) {
            hql.append(" AND pedi.dtEmissao between :dtInicial ", dtInicial);
            hql.append(" AND :diFinal ", dtFinal);
        }
        if(bean.getDmConcluido() != null) {
            hql.append(" and ancr.dmConcluido = :dmConcluido ", bean.getDmConcluido());
        }
        //Condicionais de joins para os filtros de setores de aprovação.
        if(bean.getAprovacaoComercial() != null ) {
            this.filterAprovacaoSetor(hql, bean.getAprovacaoComercial(), SetorAprovacaoAnaliseCritica.COMERCIAL);
        }
        if(bean.getAprovacaoMateriaPrima() != null) {
            this.filterAprovacaoSetor(hql, bean.getAprovacaoMateriaPrima(), SetorAprovacaoAnaliseCritica.MATERIA_PRIMA);
        }
        if(bean.getAprovacaoPesquisaDesenvolvimento() != null) {
            this.filterAprovacaoSetor(hql, bean.getAprovacaoPesquisaDesenvolvimento(), SetorAprovacaoAnaliseCritica.PESQ_E_DESENV);
        }
        hql.append(" ORDER BY pedi.nrPedido ");
        return dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }

    /**
     * Faz a query para buscar os pedidos do sistema que ainda não possuem análise crítica
     * @param bean {@link AnaliseCritica}
     * @param dtInicial {@link LocalDate}
     * @param dtFinal {@link LocalDate}
     * @return {@link List<AnaliseCritica>}
     */
    private List<AnaliseCritica> queryAnalisesNaoCriadas(AnaliseCritica bean, LocalDate dtInicial, LocalDate dtFinal) {

        //Pedidos sem análise não estão concluídos nem aprovados, então filtros por 'SIM' não os trazem
        if(SimNao.SIM.equals(bean.getDmConcluido())
            || SimNao.SIM.equals(bean.getAprovacaoComercial())
            || SimNao.SIM.equals(bean.getAprovacaoMateriaPrima())
            || SimNao.SIM.equals(bean.getAprovacaoPesquisaDesenvolvimento()) ) {
            return new ArrayList<AnaliseCritica>();
        }

        // No ancr join exists here, so the concluded and sector filters of the other query are not
        // repeated; the early return above already covers them.
        HQLBuilder hql = new HQLBuilder();

        hql.append("SELECT pedi as pedido ");
        hql.append("FROM Pedido pedi ");
        hql.append("INNER JOIN FETCH pedi.cliente clie ");
        hql.append("INNER JOIN FETCH pedi.tipoPedido tipe ");

        // Candidate pedidos have a situation other than '9', a type that requires critical
        // analysis, commercial and financial release, at least one item whose service type is not
        // 'E', and no analysis yet.
        hql.append(" WHERE pedi.dmSituacao <> '9' ");
        hql.append(" AND tipe.dmExigeAnaliseCritica = :dmExigeAnaliseCritica ",SimNao.SIM);
        hql.append(" AND pedi.dmLiberacaoComercial = 'S' ");
        hql.append(" AND pedi.dmLiberacaoFinanceira = 'S' ");
        hql.append(" AND EXISTS (select 1 from ItemPedido itpe  ");
        hql.append("\t\t\t inner join itpe.pedido pedi2 ");
        hql.append("\t\t\t where pedi2 = pedi and itpe.dmTipoAtendimento <> 'E') ");
        hql.append(" AND NOT EXISTS (select 1 from AnaliseCritica ancr where ancr.pedido = pedi) ");

        if(bean.getNrPedido() != null) {
            hql.append(" AND pedi.nrPedido = :nrPedido ", bean.getNrPedido());
        }
        if(dtInicial != null && dtFinal != null) {
            hql.append(" AND pedi.dtEmissao between :dtInicial ", dtInicial);
            hql.append(" AND :diFinal ", dtFinal);
        }
        hql.append(" ORDER BY pedi.nrPedido ");
        // The pedido is selected under the alias "pedido" and mapped into AnaliseCritica.class, so
        // each row becomes an analysis that only has its pedido set.
        return dao.namedQuery(AnaliseCritica.class, hql.toString(), hql.toNamedParameters());
    }

    /**
     * Adiciona as restrições para a aprovação ou não aprovação de um setor de uma análise crítica
     * @param hql {@link HQLBuilder}
     * @param aprovacao {@link SimNao}
     * @param setor {@link SetorAprovacaoAnaliseCritica}
     */
    private void filterAprovacaoSetor(HQLBuilder hql, SimNao aprovacao, SetorAprovacaoAnaliseCritica setor) {
        // 'SIM' demands an approval record for the sector and any other value demands its absence.
        // The caller only passes non-null values.
        if(SimNao.SIM.equals(aprovacao)) {
            hql.append( "AND EXISTS (select 1 from AnaliseCritica ancr ");
            hql.append( "\t\t\tinner join ancr.pedido pedi2 ");
            hql.append( "\t\t\tinner join ancr.aprovacoesPorSetor apse ");
            hql.append( "\t\t\twhere pedi = pedi2 ");
            // The parameter name carries the sector value, for example :setorAprovacao plus the
            // value, so that several sector filters in the same query do not share one parameter
            // name.
            hql.append( "\t\t\tand apse.setorAprovacao = :setorAprovacao"+setor.getValue()+" )", setor);
        } else {
            hql.append( "AND NOT EXISTS (select 1 from AnaliseCritica ancr ");
            hql.append( "\t\t\t\tinner join ancr.pedido pedi2 ");
            hql.append( "\t\t\t\tinner join ancr.aprovacoesPorSetor apse ");
            hql.append( "\t\t\t\twhere pedi = pedi2 ");
            hql.append( "\t\t\t\tand apse.setorAprovacao = :setorAprovacao" + setor.getValue() + " )", setor);
        }
    }

    /**
     * Metodo auxiliar para fazer o initialize da lista de análises críticas
     * @param listAnalisesCriticas
     */
    private void initializeAnalisesCriticas(List<AnaliseCritica> listAnalisesCriticas) {
        // Each entry must have a pedido with cliente and tipoPedido, otherwise the chained getters
        // throw NullPointerException.
        if(!listAnalisesCriticas.isEmpty()) {
            for(AnaliseCritica analiseCritica: listAnalisesCriticas) {
                // Calling toFormattedString and getNmTipoPedido touches the lazy associations so
                // they are loaded while the session is still open.
                dao.initialize(analiseCritica.getPedido().toFormattedString());
                dao.initialize(analiseCritica.getPedido().getCliente().toFormattedString());
                dao.initialize(analiseCritica.getPedido().getTipoPedido().getNmTipoPedido());
                dao.initialize(analiseCritica.getAprovacoesPorSetor());
            }
        }
    }
    /**
     * Carrega o AnaliseCritica pela chave primária passaa  por parâmetro
     *
     * @param idAnaliseCritica {@link Integer}
     * @return {@link AnaliseCritica}
     */
    public AnaliseCritica load(Integer idAnaliseCritica) {
        return dao.load(AnaliseCritica.class, idAnaliseCritica);
    }

    /**
     * Busca a análise crítica de acordo com o Pedido
     * @param pedido {@link Pedido}
     * @return {@link AnaliseCritica}
     */
    public AnaliseCritica loadAnaliseCritica(Pedido pedido) {
        StringBuffer hql = new StringBuffer();

        hql.append("SELECT ancr FROM AnaliseCritica AS ancr ");
        hql.append("INNER JOIN ancr.pedido pedi ");
        hql.append("WHERE pedi.idPedido = ?");

        // Expects at most one analysis per pedido; uniqueResult is given the pedido id, and a
        // pedido without analysis yields whatever the DaoManager returns for no row.
        AnaliseCritica analiseCritica = (AnaliseCritica) dao.uniqueResult(hql.toString(), new Object[]{pedido.getIdPedido()});

        return analiseCritica;
    }
    
    /**
     * Recupera a lista de {@link ItemAnaliseCriticaMateriaPrima} a partir do {@link ItemPedido}
     *
     * @param {@link ItemPedido}
     * @return {@link List<ItemAnaliseCriticaMateriaPrima}}
     */
    public List<ItemAnaliseCriticaMateriaPrima> getMateriaPrimaByItemPedido(ItemPedido itemPedido) {
        StringBuffer hql = new StringBuffer();

        hql.append(" SELECT iacmp ");
        hql.append(" FROM ItemAnaliseCriticaMateriaPrima iacmp ");
        hql.append(" INNER JOIN iacmp.itemAnaliseCritica itac ");
        hql.append(" INNER JOIN itac.itemPedido itpe ");
        hql.append(" WHERE itpe.idItemPedido = ? ");

        return dao.query(hql.toString(), new Object[]{itemPedido.getIdItemPedido()});
    }

    /**
     * Recupera os itens da análise critica a partir id da ordem de produção
     * @param idOrdemProducao {@link Integer}
     * @return {@link List<ItemAnaliseCritica>}
     */
    public List<ItemAnaliseCritica> queryFromIdOp(Integer idOrdemProducao) {
        HQLBuilder hql = new HQLBuilder();
        hql.append((" SELECT itac "));
        // A theta join between ItemAnaliseCritica and PedidoOp, matched through the item of the
        // pedido that the production order's roteiro refers to.
        hql.append(" FROM ItemAnaliseCritica itac, PedidoOp peop");
        hql.append(" INNER JOIN itac.itemPedido itpe ");
        hql.append(" INNER JOIN peop.roteiroItemPedido roit ");
        hql.append(" INNER JOIN roit.itemPedido itpe2 ");
        hql.append(" INNER JOIN peop.ordemProducao orpr ");
        hql.append(" WHERE itpe.idItemPedido = itpe2.idItemPedido ");
        hql.append(" AND orpr.idOrdemProducao = :idOrdemProducao ", idOrdemProducao);

        return dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }

    /**
     * Retorna a lista de ItemAnaliseCritica de acordo com o {@link Pedido} passado por parâmetro
     * e com a lista dos ids que não serão retornados se a lista de ids for passada
     *
     * @param pedido {@link Pedido}
     * @param idsItensPedido {@link List<Integer>}
     * @return {@link List<ItemAnaliseCritica>}
     */
    public List<ItemAnaliseCritica> findItensByPedido(final Pedido pedido, final List<Integer> idsItensPedido) {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<>();
        
        hql.append("SELECT itac ");
        hql.append("FROM ItemAnaliseCritica itac ");
        hql.append("INNER JOIN itac.itemPedido itpe ");
        hql.append("INNER JOIN itpe.pedido pedi ");
        hql.append("WHERE pedi.idPedido = ? ");
        params.add(pedido.getIdPedido());

        // A null or empty exclusion list adds no restriction, so every item of the pedido is
        // returned.
        if(CollectionsUtil.isNotEmpty(idsItensPedido)) {
            // The NOT IN clause is built by HQLUtil.hugeNotInHQL, so no positional parameters are
            // added to params for the ids.
            HQLUtil.hugeNotInHQL(idsItensPedido, "itpe.idItemPedido", hql);
        }

        List<ItemAnaliseCritica> lista = dao.query(hql.toString(), params.toArray());

        return lista;
    }

    /**
     * Retorna um {@link Boolean} informando se existe alguma análise crítica não concluída para o
     * {@link Pedido} passado por parâmetro
     *
     * @param {@link Pedido} pedido
     * @return {@link Boolean}
     */
    public Boolean existeAnaliseCriticaNaoConcluidaParaPedido(Pedido pedido) {
        StringBuffer hql = new StringBuffer();

        hql.append("SELECT count (ancr) ");
        hql.append("FROM AnaliseCritica ancr ");
        hql.append("INNER JOIN ancr.pedido pedi ");
        // Any value other than 'S', including 'N', counts as not concluded.
        hql.append("WHERE ancr.dmConcluido != 'S' ");
        hql.append("AND pedi.idPedido = ? ");

        Number result = (Number) dao.uniqueResult(hql.toString(), new Object[]{pedido.getIdPedido()});

        // A count query always returns one row, so result is expected to be non-null here.
        return result.longValue() > 0;
    }
    
    /**
     * Recupera o {@link Boolean} que informa se existe uma Analise Critica para o {@link Pedido}
     *
     * @param {@link Pedido}
     * @return {@link Boolean} existeAnaliseCriticaParaPedido  
     */
    public Boolean existeAnaliseCriticaParaPedido(Pedido pedido) {
        StringBuffer hql = new StringBuffer();

        hql.append("SELECT COUNT (ancr) ");
        hql.append("FROM AnaliseCritica ancr ");
        hql.append("INNER JOIN ancr.pedido pedi ");
        hql.append("WHERE pedi.idPedido = ? ");

        Number result = (Number) dao.uniqueResult(hql.toString(), new Object[]{pedido.getIdPedido()});

        return result.longValue() > 0;
    }
    
    /**
     * Retorna o {@link Integer} idFtEspessuraItemFromAnalise 
     * @param idItemPedido {@link Integer}
     * @return {@link Integer}
     */
    public Integer getIdFtEspessuraItemFromAnalise(Integer idItemPedido){
    	HQLBuilder hql = new HQLBuilder();
    	
    	// max picks one id when the item has several analysis items linked to thickness items; it
    	// is null when there is none.
    	hql.append(" SELECT max(ftei.id) ");
    	hql.append(" FROM ItemAnaliseCritica itac ");
    	hql.append(" INNER JOIN itac.itemPedido itpe ");
    	hql.append(" INNER JOIN itac.ftEspessuraItem ftei ");
    	hql.append(" WHERE itpe.idItemPedido = :idItemPedido ", idItemPedido);
    	
    	return (Integer) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
    }
    
    /**
     * Retorna o {@link FtEspessuraItem} from Analise
     * @param itemPedido {@link ItemPedido}
     * @return {@link FtEspessuraItem}
     */
    public FtEspessuraItem getFtEspessuraItemFromAnalise(ItemPedido itemPedido) {
        HQLBuilder hql = new HQLBuilder();

        hql.append(" SELECT ftei ");
        hql.append(" FROM ItemAnaliseCritica itac ");
        hql.append(" \tINNER JOIN itac.itemPedido itpe ");
        hql.append(" \tINNER JOIN itac.ftEspessuraItem ftei ");
        hql.append("\tINNER JOIN itac.analiseCritica anac ");
        hql.append(" WHERE itpe.idItemPedido = :idItemPedido ", itemPedido.getIdItemPedido());
        // Only concluded analyses are considered, and a single match is expected for the item.
        hql.append(" \tAND anac.dmConcluido = :dmConcluido ", SimNao.SIM);

        FtEspessuraItem ftEspessuraItem = (FtEspessuraItem) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

        if (ftEspessuraItem != null) {
            // Forces the lazy fields used by toFormattedString to load before the session closes.
            dao.initialize(ftEspessuraItem.toFormattedString());
        }

        return ftEspessuraItem;
    }
    
    public void delete(AnaliseCritica bean) {
    	dao.delete(bean);
    }
    
    /**
     * Recupera se a {@link AnaliseCritica} tem vinculo com OrdemProducao
     *
     * @param {@link AnaliseCritica}
     * @return {@link Boolean}
     */
    public boolean possuiVinculoComOrdemProducao(AnaliseCritica bean) {
    	HQLBuilder hql = new HQLBuilder();
    	
    	hql.append("select count(orpr) ");
    	hql.append("from OrdemProducao orpr ");
    	hql.append("inner join orpr.pedidosOp peop ");
    	hql.append("inner join peop.roteiroItemPedido roit ");
    	hql.append("inner join roit.itemPedido itpe ");
    	// Counts production orders that use any item of this analysis through PedidoOp and
    	// roteiro; a result above zero means a link exists.
    	hql.append("where itpe.idItemPedido in ( select itan.itemPedido.idItemPedido ");
    	hql.append("\t\t\t\t\t\t\t\tfrom AnaliseCritica ancr ");
    	hql.append("\t\t\t\t\t\t\t\tinner join ancr.itensAnaliseCritica itan ");
    	hql.append("\t\t\t\t\t\t\t\twhere ancr.idAnaliseCritica = :idAnaliseCritica ) ", bean.getIdAnaliseCritica());
    	
    	Number count = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
    	
    	return count.longValue() > 0;
    }
}

package com.belrifen.antara.venda.exportacao.DAO;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.exportacao.domain.PedidoConfirmadoEmbarcadoFilter;
import com.belrifen.antara.venda.exportacao.domain.PedidoConfirmadoEmbarcadoView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.format.DateTimeFormat;

/**
 *
 * Implementação para acessar informação no banco de dados
 *
 */
@AntaraService
public class PedidoConfirmadoEmbarcadoDAOImpl extends HibernateDaoManager implements PedidoConfirmadoEmbarcadoDAO {

    /**
     * Método para montar e executar o HQL principal do relatório
     */
    @Override
    public List<PedidoConfirmadoEmbarcadoView> reportManager(PedidoConfirmadoEmbarcadoFilter filter) {
        HashMap<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        hql.append("select pedi.dtEmissao                   as dtEmissao,       ");
        hql.append("       clie.nmFantasia                  as nmCliente,       ");
        hql.append("       unfe.cdUnidadeFederativa         as ufCliente,       ");
        hql.append("       pedi.nrPedido                    as nrPedido,        ");
        hql.append("       dcca.nmDetalheCaracteristica     as nmClasse,        ");
        hql.append("       dces.nmDetalheCaracteristica     as nmEspessura,     ");
        // qtPecas and vlMedia start at zero here. They are filled in later by
        // calculaValorMediaPecas, once per row.
        hql.append("       0.0                              as qtPecas,         ");
        hql.append("       itpe.qtPedido                    as qtFaturada,      ");
        hql.append("       unme.cdUnidadeMedida             as cdUnidadeMedida, ");
        hql.append("       idx.vlUnitario                   as vlPrecoVenda,    ");
        // The line total is computed in the query as quantity times the indexed unit price. For
        // example, 10 at 2.5 gives 25.0.
        hql.append("       (itpe.qtPedido * idx.vlUnitario) as vlTotal,         ");
        hql.append("       0.0                              as vlMedia,         ");
        hql.append("       copa.nmCondicaoPagamento         as nmPrazo,         ");
        hql.append("       itpe.txObservacao                as prevEntrega,     ");
        hql.append("       repr.nmFantasia                  as nmVend,          ");
        hql.append("       clie.cdPessoa                    as cdCliente,       ");
        hql.append("       repr.cdPessoa                    as cdReprese,       ");
        hql.append("       repr.cdPessoa                    as cdReprese,       ");
        hql.append("       itpe.dtEntrega                   as dtEntrega,       ");
        hql.append("       prod.cdProduto                   as cdProduto,       ");
        hql.append("       prod.nmProduto                   as nmProduto        ");
        hql.append("from ItemPedido                         as itpe    ");
        hql.append("left join itpe.itensPedidosIdx          as idx     ");
        // The inner joins on the index parameter discard items that have no index. As a result,
        // the left join on itensPedidosIdx behaves like an inner join.
        hql.append("inner join idx.parametroIndexador       as pain    ");
        hql.append("inner join pain.indiceEconomico         as inec    ");
        hql.append("left join itpe.pedido                   as pedi    ");
        hql.append("left join pedi.cliente                  as clie    ");
        hql.append("left join clie.cidade                   as cida    ");
        hql.append("left join cida.unidadeFederativa        as unfe    ");
        hql.append("left join itpe.produto                  as prod    ");
        // The same produtosDetalhes collection is joined under separate aliases so each alias can
        // be restricted to a different characteristic kind, in its with clause or in the where clause.
        hql.append("left join prod.produtosDetalhes         as prdeCla with prdeCla.caracteristica.idCaracteristica = :idClasse ");
        parameters.put("idClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
        hql.append("left join prdeCla.detalheCaracteristica as dcca    ");
        hql.append("left join dcca.caracteristica           as caraCla ");
        hql.append("left join prod.produtosDetalhes         as prdeEs with prdeEs.caracteristica.idCaracteristica = :idEspessura ");
        parameters.put("idEspessura", CaracteristicaEnum.ESPESSURA.getIdCaracteristica());
        hql.append("left join prdeEs.detalheCaracteristica  as dces    ");
        hql.append("left join dces.caracteristica           as caraEs  ");

        // Possui filtro por artigo
        if(StringUtils.isNotEmpty(filter.getCdsArtigos()) || StringUtils.isNotEmpty(filter.getCdsGruposArtigos())) {
            // These article joins are added only when an article or article-group filter is
            // present. The matching where condition below uses the same test, so both blocks must
            // change together or the where clause will reference an alias that does not exist.
            hql.append("left join prod.produtosDetalhes         as prdeAr  ");
            hql.append("left join prdeAr.detalheCaracteristica  as dcar    ");
            hql.append("left join dcar.caracteristica           as caraAr  ");
            hql.append("left join dcar.detalheCaracteristicaPai as dcarPai ");
        }

        hql.append("left join prod.grupoProduto             as grpr    ");
        hql.append("left join itpe.unidadeMedida            as unme    ");
        hql.append("left join pedi.condicaoPagamento        as copa    ");
        hql.append("left join pedi.representante            as repr    ");

        // Join com a empresa do pedido para filtrar pela empresa informada.
        hql.append("left join pedi.empresa                  as empr    ");
        // The empresa filter is mandatory. It reads filter.getEmpresa() without a null check, and
        // the economic index filter below does the same.
        hql.append("where empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        
        // Product details are joined twice, once for class and once for thickness. Each alias
        // keeps only one characteristic kind, or null when the product has no detail of that kind.
        hql.append("and (caraCla is null or caraCla.idCaracteristica = '60') ");
        hql.append("and (caraEs is null or caraEs.idCaracteristica = '5')    ");
        
        // Possui filtro por artigo
        if(StringUtils.isNotEmpty(filter.getCdsArtigos()) || StringUtils.isNotEmpty(filter.getCdsGruposArtigos())) {
            // This condition must stay under the same test as the article joins above, since
            // caraAr only exists when those joins were added.
            hql.append("and (caraAr is null or caraAr.idCaracteristica = '4')    ");
        }

        hql.append("and itpe.dmSituacao = 0 ");
        hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

        // Então verificar se está entre as datas informadas
        if(filter.getDtInicial() != null && filter.getDtFinal() != null) {
            hql.append(" and pedi.dtEmissao between :dtInicial and :dtFinal ");
            parameters.put("dtInicial", filter.getDtInicial());
            parameters.put("dtFinal", filter.getDtFinal());
        }

        // Faz o parse dos valores que estão em formato de range
        HQLRangeParser parser = new HQLRangeParser();

        // Cliente
        if (StringUtils.isNotEmpty(filter.getCdsClientes())) {
            parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
        }

        // Representante
        if (StringUtils.isNotEmpty(filter.getCdsRepresentantes())) {
            parser.parse("repr.cdPessoa", filter.getCdsRepresentantes(), true);
        }

        // Número do pedido
        if (StringUtils.isNotEmpty(filter.getNrsPedidos())) {
            parser.parse("pedi.nrPedido", filter.getNrsPedidos(), true);
        }

        // Espessura
        if (StringUtils.isNotEmpty(filter.getCdsEspessuras())) {
            parser.parse("dces.cdDetalheCaracteristica", filter.getCdsEspessuras(), false);
        }

        // Classes
        if (StringUtils.isNotEmpty(filter.getCdsClasses())) {
            parser.parse("dcca.cdDetalheCaracteristica", filter.getCdsClasses(), false);
        }

        // Então verificar se está entre as datas informadas
        if(filter.getDtEntregaInicial() != null && filter.getDtEntregaFinal() != null) {
            hql.append(" and itpe.dtEntrega between :dtEntregaInicial and :dtEntregaFinal ");
            parameters.put("dtEntregaInicial", filter.getDtEntregaInicial());
            parameters.put("dtEntregaFinal", filter.getDtEntregaFinal());
        }

        // Prazo
        if (StringUtils.isNotEmpty(filter.getCdsPrazos())) {
            parser.parse("copa.idCondicaoPagamento", filter.getCdsPrazos(), true);
        }

        // Grupos de produtos
        if (StringUtils.isNotEmpty(filter.getCdsGruposProdutos())) {
            parser.parse("grpr.cdGrupoProduto", filter.getCdsGruposProdutos(), true);
        }
        
        // Produtos
        if (StringUtils.isNotEmpty(filter.getCdsProdutos())) {
            parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
        }
        
        // Grupos de artigos
        if (StringUtils.isNotEmpty(filter.getCdsGruposArtigos())) {
            parser.parse("dcarPai.cdDetalheCaracteristica", filter.getCdsGruposArtigos(), false);
        }

        // Artigos
        if (StringUtils.isNotEmpty(filter.getCdsArtigos())) {
            parser.parse("dcar.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
        }

        // Range conditions gathered by the parser are appended here in one block, after the
        // entrega date filter, even though they were parsed before it.
        if (StringUtils.isNotEmpty(parser.hql())) {
            hql.append(" and " + parser.hql());
        }

        // The ordering is by emission date and then order number. The unit-of-measure total rows
        // added afterwards by criaTotal fall outside this ordering and sit at the end of the list.
        hql.append(" order by pedi.dtEmissao, pedi.nrPedido ");

        List<PedidoConfirmadoEmbarcadoView> result = namedQuery(PedidoConfirmadoEmbarcadoView.class, hql.toString(), parameters);

        // Pegar o valor da comissao
        buscaValoresComissoes(result);

        // Aqui é utilizado para colocar total de cada unidade de
        // medida em sub total
        criaTotal(result);

        return result;
    }

    /**
     * Faz o totais gerais no SUBREPORT.
     * 
     * @param result está todos os resultados do relatórios
     * @return todos os resultado (pedidoConfirmadoEmbarcadoView)  com os totais por produto.
     */
    @Override
    public List<PedidoConfirmadoEmbarcadoView> totalProdutoSubReport(List<PedidoConfirmadoEmbarcadoView> result) {
        HashMap<String, PedidoConfirmadoEmbarcadoView> map = new HashMap<String, PedidoConfirmadoEmbarcadoView>();
        PedidoConfirmadoEmbarcadoView embarcadoView = null;
        Double qtTotalPecas = 0.0d;
        Double vlTotal = 0D;
        // Esse laço está gerando o total por produtos
        for(PedidoConfirmadoEmbarcadoView view:result) {
            // Rows are grouped by product code, and quantities and values are summed using 5
            // decimal places.
            if(map.get(view.getCdProduto()) == null) {
                embarcadoView = new PedidoConfirmadoEmbarcadoView();
                embarcadoView.setQtPecas(view.getQtPecas());
                embarcadoView.setQtFaturada(view.getQtFaturada());
                embarcadoView.setVlTotal(view.getVlTotal());
                embarcadoView.setCdUnidadeMedida(view.getCdUnidadeMedida());
                // The prefix makes product rows sort before the overall line, which starts with
                // "zzzzzz".
                embarcadoView.setNmProduto("aaaaaa" + view.getNmProduto()); // aaaaaa eh para poder ordenar e o z é pra ficar no final.
                embarcadoView.setCdProduto(view.getCdProduto());
                // The grand totals include every row, even the unit-of-measure total rows produced
                // by criaTotal. Those rows carry no product code, so they are grouped under a null
                // key.
                vlTotal+=view.getVlTotal();
                qtTotalPecas+=view.getQtPecas();

                // Rows whose client name equals the "TOTAL <unit>" label are unit-of-measure total
                // rows. They are kept out of the per-product map.
                if(!(DefaultMessages.get("TOTAL")+ " "+ view.getCdUnidadeMedida()).equals(view.getNmCliente())){
                    map.put(view.getCdProduto(), embarcadoView);
                }
            }else {
                embarcadoView = map.get(view.getCdProduto());
                embarcadoView.setQtPecas(DecimalUtil.somar(embarcadoView.getQtPecas(), view.getQtPecas(), 5));
                embarcadoView.setQtFaturada(DecimalUtil.somar(embarcadoView.getQtFaturada(), view.getQtFaturada(), 5));
                embarcadoView.setVlTotal(DecimalUtil.somar(embarcadoView.getVlTotal(), view.getVlTotal(), 5));
                vlTotal+=view.getVlTotal();
                qtTotalPecas+=view.getQtPecas();
                if(!(DefaultMessages.get("TOTAL")+ " "+ view.getCdUnidadeMedida()).equals(view.getNmCliente())){
                    map.put(view.getCdProduto(), embarcadoView);
                }
            }
        }

        // total final gerado
        embarcadoView = new PedidoConfirmadoEmbarcadoView();
        embarcadoView.setNmProduto("zzzzzz"+DefaultMessages.get("R$") + " "+DefaultMessages.get("POR") + " " + DefaultMessages.get("PCS"));
        // The average value per piece is computed only when pieces are non-zero. For example,
        // 500.0 over 200 pieces gives 2.5.
        if(!qtTotalPecas.equals(new Double(0D))){
            embarcadoView.setQtPecas(DecimalUtil.dividir(vlTotal,qtTotalPecas,5));
        }
        // The overall line uses a key that product codes are not expected to match.
        map.put(DefaultMessages.get("TOTAL") + " "+ DefaultMessages.get("PCS"), embarcadoView);

        ArrayList<PedidoConfirmadoEmbarcadoView> arrayList = new ArrayList<PedidoConfirmadoEmbarcadoView>(map.values());
        Collections.sort(arrayList, new Comparator<PedidoConfirmadoEmbarcadoView>() {

            @Override
            public int compare(PedidoConfirmadoEmbarcadoView o1, PedidoConfirmadoEmbarcadoView o2) {
                // This sort throws if any product name is null.
                return o1.getNmProduto().compareTo(o2.getNmProduto());
            }
        });

        return arrayList;
    }

    /**
     * Método privado que tem o objetivo de buscar as comissões,
     * vai pegar o valor da média e vai tirar a média.
     * 
     * @param result temos o resultado do relatório
     */
    private void buscaValoresComissoes(List<PedidoConfirmadoEmbarcadoView> result) {
        // Pegar o valor da comissao
        for(PedidoConfirmadoEmbarcadoView view:result) {
            // Busca o valor da comissão
            view.setPeComissao(buscaValor(view.getCdCliente(), view.getCdReprese()));
            calculaValorMediaPecas(view);
            // A missing observation falls back to the delivery date in short locale format.
            if(StringUtils.isEmpty(view.getPrevEntrega()) && view.getDtEntrega() != null) {
                view.setPrevEntrega(DateTimeFormat.shortDate().print(view.getDtEntrega()));
            }
        }
    }

    /**
     * Método que tem o objetivo de pegar o valor da média pelo produto.
     * E tirar a média por produto.
     * 
     * @param view 
     */
    private void calculaValorMediaPecas(PedidoConfirmadoEmbarcadoView view) {
        Double vlMedia = getValorMedia(view.getCdProduto());
        view.setVlMedia(vlMedia);
        // Valor da média pode ser null
        if(vlMedia != null && vlMedia != 0D) {
            view.setQtPecas(DecimalUtil.dividir(view.getQtFaturada(), vlMedia, 5));
        }
    }

    /**
     * Método para ir no banco de dados e trazer o retorno do valor da média
     * 
     * @param cdProduto para fazer a busca do valor da média
     * @return valor da média que o produto está incluso.
     */
    private Double getValorMedia(String cdProduto) {
        StringBuffer hql = new StringBuffer();
        hql.append(" select taba.qtPele ");
        hql.append(" from TamanhoAnimalBase as taba ");
        hql.append(" inner join taba.produto as prod ");
        hql.append(" where prod.cdProduto = ? ");
        // uniqueResult fails if a product has more than one TamanhoAnimalBase row.
        return (Double) uniqueResult(hql.toString(), cdProduto);
    }

    /**
     * Método que tem o objetivo de buscar o valor da comissão
     * 
     * @param cdCliente cliente que vai ser buscado a comissão
     * @param cdReprese representante necessário para fazer a busca do valor da comissão
     * @return o valor da comissão.
     */
    private Double buscaValor(Integer cdCliente, Integer cdReprese) {
        StringBuffer hql = new StringBuffer();
        hql.append(" select reco.peComissao ");
        hql.append(" from RepresentanteComissao    as reco ");
        hql.append(" inner join reco.representante as repr ");
        hql.append(" inner join reco.cliente       as clie ");
        hql.append(" where repr.cdPessoa = ? ");
        hql.append(" and clie.cdPessoa = ? ");
        // The parameter order must match the placeholders: representative first, then client.
        List result = query(hql.toString(), cdReprese, cdCliente);
        if (CollectionsUtil.isNotEmpty(result)) {
            return (Double) result.get(0);
        }
        // When no commission is registered, 0 is returned instead of null.
        return 0D;
    }

    /**
     * Método que tira o total por unidade de medida, cria um objeto do 
     * PedidoConfirmadoEmbarcadoView e coloca esse objeto em um hash que
     * tem o objetivo de capturar os totais por unidade de medida para ser colocado
     * em sub total em cada UM.
     * 
     * 
     * @param result temos todas as informações do relatório.
     */
    private void  criaTotal(List<PedidoConfirmadoEmbarcadoView> result) {
        HashMap<String, PedidoConfirmadoEmbarcadoView> hashTotal = new HashMap<String, PedidoConfirmadoEmbarcadoView>();
        PedidoConfirmadoEmbarcadoView embarcadoView = null;
        for(PedidoConfirmadoEmbarcadoView view:result) {
            if(hashTotal.get(view.getCdUnidadeMedida()) == null) {
                embarcadoView = new PedidoConfirmadoEmbarcadoView();
                embarcadoView.setQtPecas(view.getQtPecas());
                embarcadoView.setQtFaturada(view.getQtFaturada());
                embarcadoView.setVlTotal(view.getVlTotal());
                // The average price is recomputed on each accumulation as total divided by billed
                // quantity. For example, 25.0 over 10 gives 2.5.
                embarcadoView.setVlPrecoVenda(DecimalUtil.dividir(embarcadoView.getVlTotal(), embarcadoView.getQtFaturada(), 5));
                embarcadoView.setCdUnidadeMedida(view.getCdUnidadeMedida());
                embarcadoView.setNmCliente(DefaultMessages.get("TOTAL") + " " + view.getCdUnidadeMedida());
                hashTotal.put(view.getCdUnidadeMedida(), embarcadoView);
            }else {
                embarcadoView = hashTotal.get(view.getCdUnidadeMedida());
                embarcadoView.setQtPecas(DecimalUtil.somar(embarcadoView.getQtPecas(), view.getQtPecas(), 5));
                embarcadoView.setQtFaturada(DecimalUtil.somar(embarcadoView.getQtFaturada(), view.getQtFaturada(), 5));
                embarcadoView.setVlTotal(DecimalUtil.somar(embarcadoView.getVlTotal(), view.getVlTotal(), 5));
                embarcadoView.setVlPrecoVenda(DecimalUtil.dividir(embarcadoView.getVlTotal(), embarcadoView.getQtFaturada(), 5));
                hashTotal.put(view.getCdUnidadeMedida(), embarcadoView);
            }
        }
        // The total rows are appended in place to the caller's list, in HashMap order.
        result.addAll(result.size(), hashTotal.values()); // vai adicionar no final do array o total.
    }
}

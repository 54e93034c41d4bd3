/*
 * Builds the MRP view for a filter, which serves as both input and output. Each order-requirement
 * row from the DAO becomes a composition demand and an order summary. Demands that share a
 * composition version, colour and unit are merged, both lists are sorted and stored on the filter,
 * and then the generator computes the product lines and the weighing and mixing reservations from
 * that filled filter. Two further methods pass lookups of external purchase and stock images
 * straight to the DAO.
 */
package com.belrifen.antara.industrial.mrp.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.industrial.mrp.dao.MrpProdutoDAO;
import com.belrifen.antara.industrial.mrp.domain.GeradorMrpProdutoResult;
import com.belrifen.antara.industrial.mrp.domain.MrpComposicao;
import com.belrifen.antara.industrial.mrp.domain.MrpOrdemProducao;
import com.belrifen.antara.industrial.mrp.domain.MrpProduto;
import com.belrifen.antara.industrial.mrp.domain.MrpProdutoFilter;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.compras.domain.ImagemCompraExterna;
import com.belrifen.antara.materiais.compras.domain.ImagemEstoqueExterno;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.ConversorUnidade;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class MrpProdutoBO {

    @Resource
    private MrpProdutoDAO mrpProdutoDAO;

    @Resource
    private ParametroIndustrialBO parametroIndustrialBO;

    @Resource
    private DaoManager dao;

    @Resource
    private GeradorMrpProduto geradorMrpProduto;

    @AntaraTransactional
    @IntegrationPoint(value = "MrpProduto", methodAlias = "criaListaMrpProdutoOps")
    @SuppressWarnings("unchecked")
    public MrpProdutoFilter criaListaMrpProdutoOps(MrpProdutoFilter mrpProdutoFilter) throws AntaraException {

        List<MrpComposicao> listMrpComposicoes = new ArrayList<MrpComposicao>();
        List<MrpOrdemProducao> listMrpOrdensProducoes = new ArrayList<MrpOrdemProducao>();
        // The kilogram unit read from the company's industrial parameters may be null, in which
        // case finishing rows below keep their own unit instead of being forced to kilograms.
        ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(mrpProdutoFilter.getEmpresa(), true);
        UnidadeMedida unidadeMedidaKg = parametroIndustrial.getUnidadeMedidaKg();

        List<Object[]> queryResult = mrpProdutoDAO.queryNecessidadesOPs(mrpProdutoFilter);

        for (Object[] obj : queryResult) {

            // Each row is positional: index 3 holds the composition's unit and index 4 the row's
            // managerial unit, which also becomes the order's managerial unit code further down.
            UnidadeMedida unme = (UnidadeMedida) obj[3];
            MrpComposicao mrpComposicao = new MrpComposicao();
            mrpComposicao.setComposicaoVersao((ComposicaoVersao) obj[2]); //comp + versao
            mrpComposicao.setCor((DetalheCaracteristica) obj[1]);
            mrpComposicao.setUnidadeMedida(unme);

            // If the composition has no unit, the row's managerial unit is used instead,
            // initialized through the DAO manager before it is attached.
            if (mrpComposicao.getUnidadeMedida() == null) {
                UnidadeMedida unme2 = (UnidadeMedida) obj[4];
                dao.initialize(unme2);
                mrpComposicao.setUnidadeMedida(unme2);
            }
            // The conversion unit starts equal to the chosen unit and changes only when a
            // finishing row is switched to kilograms.
            mrpComposicao.setUnidadeMedidaConversao(mrpComposicao.getUnidadeMedida());

            // Rows of type "F" demand their theoretical weight, while other rows demand the
            // managerial quantity expressed in the composition's unit.
            if ("F".equals((String) obj[8])) { //Acabamento
                mrpComposicao.setQtProduzir((Double) obj[7]); //peso
                if (unidadeMedidaKg != null) {
                    mrpComposicao.setUnidadeMedidaConversao(unidadeMedidaKg);
                    mrpComposicao.setUnidadeMedida(unidadeMedidaKg); //Sempre KG
                }
            } else {
                mrpComposicao.setQtProduzir((Double) obj[6]); //qtd gerencial
                //Faz a conversão do valor para a unidade de medida da composição
                if (!mrpComposicao.getUnidadeMedida().getIdUnidadeMedida().equals(((UnidadeMedida) obj[4]).getIdUnidadeMedida())) {
                    Double qtde = ConversorUnidade.valorConvertido(((UnidadeMedida) obj[4]).getIdUnidadeMedida(), mrpComposicao.getUnidadeMedida().getIdUnidadeMedida(), mrpComposicao.getQtProduzir());
                    mrpComposicao.setQtProduzir(qtde);
                }
            }

            // The key joins three fields, each left-padded to 15 characters, so ids of different
            // lengths never run together. For example, version 42 with no colour and unit 7 gives
            // 13 spaces and "42", then 15 spaces, then 14 spaces and "7". This key is what
            // agruparMrpComposicoes groups on.
            String strIdComposicaoVersao = StrUtil.lpad(mrpComposicao.getComposicaoVersao().getIdComposicaoVersao().toString(), 15, " ");
            String strIdCor = StrUtil.lpad(mrpComposicao.getCor() == null ? " " : mrpComposicao.getCor().getIdDetalheCaracteristica().toString(), 15, " ");
            String strIdUnidadeMedida = StrUtil.lpad(mrpComposicao.getUnidadeMedida() == null ? " " : mrpComposicao.getUnidadeMedida().getIdUnidadeMedida().toString(), 15, " ");
            mrpComposicao.setOrdenacao(strIdComposicaoVersao + strIdCor + strIdUnidadeMedida);

            listMrpComposicoes.add(mrpComposicao);

            // One order summary is built per row and is never merged, so an order appears once for
            // each row the query returns for it.
            MrpOrdemProducao mrpOrdemProducao = new MrpOrdemProducao();
            mrpOrdemProducao.setIdOrdemProducao((Integer) obj[0]);
            mrpOrdemProducao.setNrOrdemProducao((Integer) obj[9]);
            mrpOrdemProducao.setTxLetraAno((String) obj[17]);
            mrpOrdemProducao.setCdLetraEmpresa((String) obj[18]);
            mrpOrdemProducao.setCdTipoOrdemProducao((String) obj[19]);
            mrpOrdemProducao.setCdComposicao(mrpComposicao.getComposicaoVersao().getComposicao().getCdComposicao()); //comp
            mrpOrdemProducao.setNmComposicao(mrpComposicao.getComposicaoVersao().getComposicao().getNmComposicao());
            mrpOrdemProducao.setNmOperacao((String) obj[16]);
            // The planned start date-time is cut down to its date.
            mrpOrdemProducao.setDtPrevistaInicial(new LocalDate((LocalDateTime) obj[15]));
            mrpOrdemProducao.setQtPrincipal((Double) obj[5]);
            mrpOrdemProducao.setQtGerencial((Double) obj[6]);
            mrpOrdemProducao.setCdUnidadeGerencial(((UnidadeMedida) obj[4]).getCdUnidadeMedida());
            mrpOrdemProducao.setCdUnidadePrincipal((String) obj[14]);
            mrpOrdemProducao.setCdUnidadeComposicao(mrpComposicao.getUnidadeMedida().getCdUnidadeMedida());
            mrpOrdemProducao.setVlPesoTeorico((Double) obj[7]);
            mrpOrdemProducao.setCdCor(mrpComposicao.getCor() == null ? null : mrpComposicao.getCor().getCdDetalheCaracteristica());
            mrpOrdemProducao.setNmCor(mrpComposicao.getCor() == null ? null : mrpComposicao.getCor().getNmDetalheCaracteristica());
            // The order number, padded to 15 characters, forms this summary's ordering key.
            mrpOrdemProducao.setOrdenacao(StrUtil.lpad(mrpOrdemProducao.getNrOrdemProducao().toString(), 15, " "));

            listMrpOrdensProducoes.add(mrpOrdemProducao);

        }

        // Merging goes through a HashMap that loses row order, so the sort has to come after it.
        listMrpComposicoes = agruparMrpComposicoes(listMrpComposicoes);

        Collections.sort(listMrpComposicoes);
        mrpProdutoFilter.setListMrpComposicoes(listMrpComposicoes);
        Collections.sort(listMrpOrdensProducoes);
        mrpProdutoFilter.setListMrpOrdensProducoes(listMrpOrdensProducoes);

        // Both lists are already set on the filter at this point, so the generator receives the
        // filter fully filled.
        List<MrpProduto> mrpsProdutos = criaListaMrpProduto(mrpProdutoFilter);
        mrpProdutoFilter.setListMrpProdutos(mrpsProdutos);

        return mrpProdutoFilter;
    }

    // Agrupar Mrp Composicoes
    private List<MrpComposicao> agruparMrpComposicoes(List<MrpComposicao> listMrpComposicoes) {

        // The first composition seen for each key becomes that key's representative, and the
        // quantities of later ones are added into it with DecimalUtil.somar (scale argument 3).
        // The input object is therefore changed in place. For example, two rows with the same key
        // and quantities 10.5 and 2.25 leave one entry with 12.75.
        Map<String, MrpComposicao> mrpComposicaoPorOrdenacao = new HashMap<String, MrpComposicao>();

        for (MrpComposicao element : listMrpComposicoes) {
            MrpComposicao mrpComposicao = mrpComposicaoPorOrdenacao.get(element.getOrdenacao());

            if (mrpComposicao == null) {
                mrpComposicaoPorOrdenacao.put(element.getOrdenacao(), element);
            } else {
                mrpComposicao.setQtProduzir(DecimalUtil.somar(mrpComposicao.getQtProduzir(), element.getQtProduzir(), 3));
            }
        }
        List<MrpComposicao> listMrpComposicoesFinal = new ArrayList<MrpComposicao>(mrpComposicaoPorOrdenacao.values());
        return listMrpComposicoesFinal;
    }

    /**
     * Runs the generator on the filter, copies the weighing and mixing reservations from its
     * result onto the filter, and returns the product list sorted in place.
     */
    @AntaraTransactional
    @IntegrationPoint(value = "MrpProduto", methodAlias = "criaListaMrpProduto")
    @SuppressWarnings("unchecked")
    public List<MrpProduto> criaListaMrpProduto(MrpProdutoFilter filter) throws AntaraException {

        GeradorMrpProdutoResult result = geradorMrpProduto.gerar(filter);
        filter.setReservasPesagens(result.getReservasPesagens());
        filter.setReservasMisturas(result.getReservasMisturas());

        List<MrpProduto> mrpProdutos = result.getResult();
        Collections.sort(mrpProdutos);
        return mrpProdutos;
    }

    /**
     * Passes the value to the DAO's external purchase image query and returns the result
     * unchanged.
     */
    public List<ImagemCompraExterna> getImagemCompraExterna(Serializable value) {
        return mrpProdutoDAO.queryImagemCompraExterna(value);
    }

    /**
     * Passes the value to the DAO's external stock image query and returns the result unchanged.
     */
    public List<ImagemEstoqueExterno> getImagemEstoqueExterno(Serializable value) {
        return mrpProdutoDAO.queryImagemEstoqueExterno(value);
    }

}

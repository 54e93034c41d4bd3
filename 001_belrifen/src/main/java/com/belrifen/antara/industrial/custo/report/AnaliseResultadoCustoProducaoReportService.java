/*
 * Builds a cost-versus-result analysis for a set of production orders and returns it in a map
 * under "custosOrdensProducoes" and "tarifasCompras". analiseResultado loads the orders and
 * converts their quantities to the filter's unit. Report types A4 and A7 then take precomputed
 * per-order summaries; other types add up weighing, mixture, raw material, beneficiamento and
 * operational costs as per-unit values on each CustoOrdemProducao. Sale values come next, from
 * orders, invoices or customer notes. Raw-material prices come from lot purchase costs or
 * classified-lot apportionments, cached per run in instance fields and in a CustoProducaoContext.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.industrial.consumo.bo.MisturaBO;
import com.belrifen.antara.industrial.consumo.bo.PesagemBO;
import com.belrifen.antara.industrial.custo.bo.AnaliseCustoFactory;
import com.belrifen.antara.industrial.custo.bo.CustoIntegradoDAO;
import com.belrifen.antara.industrial.custo.bo.CustoIntegradoReportBO;
import com.belrifen.antara.industrial.custo.bo.CustoMateriaPrimaReportService;
import com.belrifen.antara.industrial.custo.bo.CustoProducaoBO;
import com.belrifen.antara.industrial.custo.bo.ParametroCustoBO;
import com.belrifen.antara.industrial.custo.domain.CustoMateriaPrimaOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoMisturaOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoOpRepDTO;
import com.belrifen.antara.industrial.custo.domain.CustoOperacionalOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoPesagemOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.industrial.custo.domain.MovimentoCustoOpDTO;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.antara.industrial.custo.domain.RateioCustoCompraExpediente;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.RastreabilidadeOrdemProducaoView;
import com.belrifen.antara.materiais.comprascouro.bo.ExpedienteBO;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.ItemTarifaCompra;
import com.belrifen.antara.materiais.comprascouro.domain.TarifaCompraAux;
import com.belrifen.antara.materiais.comprascouro.report.ExpedienteCustoCompraView;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.exportacao.bo.InvoiceBO;
import com.belrifen.antara.venda.exportacao.domain.InvoiceMedicaoPacoteView;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.report.ValorUnitarioPedidoReportView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.util.BeanUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Apart from the injected collaborators, the list fields below are working state for the
 * raw-material step. custoMateriaPrimaOrdemProducao resets them, and the rateio and tarifa helpers
 * read and extend them during that step.
 */
@AntaraService
public class AnaliseResultadoCustoProducaoReportService
{
    @Resource(name = "MisturaBO")
    private MisturaBO              misturaBO;
    @Resource(name = "ExpedienteBO")
    private ExpedienteBO           expedienteBO;
    @Resource(name = "PesagemBO")
    private PesagemBO              pesagemBO;
    @Resource(name = "ParametroCustoBO")
    private ParametroCustoBO       parametroCustoBO;
    @Resource(name = "OrdemProducaoBO")
    private OrdemProducaoBO        ordemProducaoBO;
    @Resource(name = "PedidoBO")
    private PedidoBO               pedidoBO;
    @Resource(name = "NotaClienteBO")
    private NotaClienteBO          notaClienteBO;
    @Resource(name = "InvoiceBO")
    private InvoiceBO              invoiceBO;
    @Resource(name = "CustoProducaoBO")
    private CustoProducaoBO        custoProducaoBO;
    @Resource(name = "CustoIntegradoReportBO")
    private CustoIntegradoReportBO custoIntegradoReportBO;
    @Resource
    private CustoIntegradoDAO      custoIntegradoDAO;

    @Resource
    private CustoMateriaPrimaReportService custoMateriaPrimaReportService;

    @Resource
    private UnidadeMedidaBO unidadeMedidaBO;

    @Resource
    private FatorConversaoBO fatorConversaoBO;

    @Resource
    private TarifaCompraHelperCache tarifaCompraHelperCache;

    @Resource
    private DaoManager dao;

    /**
     * Rateios already apportioned, kept across lots during one raw-material step so each lot is
     * queried and apportioned once. retornaCustoCompraClassificados re-sorts this list by its
     * ordenacao key after every lookup.
     */
    private List<RateioCustoCompraExpediente> rateiosExpedientesJaCalculados;

    /**
     * Classified lot rows fetched from ExpedienteBO during the same step. A lot with at least one
     * cached row here is not fetched again.
     */
    private List<ClassificadoExpediente> listCustosComprasClassificados;

    /**
     * Working list for the lot being priced. It is rebuilt on each retornaCustoCompraClassificados
     * call, filled from the cache or by adicionaRateiosCustosComprasExpedientes, and then
     * apportioned by calculaRateioExpediente.
     */
    private List<RateioCustoCompraExpediente> rateiosExpedientes;

    /**
     * tarifasComprasAux gets an entry for each rateio whose tariff the cache could not supply;
     * custosMateriasPrimas gets the priced raw-material rows. Both go back through the map built
     * by custoMateriaPrimaOrdemProducao.
     */
    private List<TarifaCompraAux>                    tarifasComprasAux;
    private List<CustoMateriaPrimaOrdemProducao> custosMateriasPrimas;

    /**
     * Returns an empty map when the base query yields no orders; otherwise both keys are always
     * put. The filter is changed along the way: valuation mode, order ids and order cost type stay
     * changed, while the emission dates are cleared and set back around the operational step.
     */
    public HashMap<String, Object> analiseResultado(CustoProducaoFilter custoProducaoFilter) throws AntaraException
    {
        HashMap<String, Object> mapRetorno     = new HashMap<String, Object>();
        // This local list hides the field of the same name and is filled only from the
        // raw-material map, so on the A4 and A7 path it stays empty.
        List<TarifaCompraAux>   tarifasComprasAux = new ArrayList<TarifaCompraAux>();

        // The company's cost parameters give the raw-material valuation mode, copied onto the
        // filter because getValorUnitarioMateriaPrima reads it from there, and the impregnation
        // operation used to split mixture costs.
        ParametroCusto parametroCusto = parametroCustoBO.get(custoProducaoFilter.getCdEmpresaLogada());

        custoProducaoFilter.setDmFormaValorMP(parametroCusto.getDmFormaValorMP());

        List<CustoOrdemProducao> listConjuntoOrdensProducoes = custoMateriaPrimaReportService.retornaListaOrdensProducoes(custoProducaoFilter);
        
        // A null or empty base list skips everything, leaving the returned map without keys.
        if ((listConjuntoOrdensProducoes != null) && (listConjuntoOrdensProducoes.size() != 0))
        {
            UnidadeMedida unidadeMedidaGer = null;
            // The map caches UnidadeMedida lookups by id, seeded with the filter's unit, so each
            // distinct unit is loaded once; unidadeFilter is the target unit of every conversion
            // that follows.
            Map<Integer, UnidadeMedida> hashUnidadeMedida = new HashMap<Integer, UnidadeMedida>();
            unidadeMedidaGer = unidadeMedidaBO.get(custoProducaoFilter.getIdUnidadeMedida());
            hashUnidadeMedida.put(custoProducaoFilter.getIdUnidadeMedida(), unidadeMedidaGer);
            UnidadeMedida unidadeFilter = hashUnidadeMedida.get(custoProducaoFilter.getIdUnidadeMedida());
            List<CustoOrdemProducao> listCustosOrdensProducoes = new ArrayList<CustoOrdemProducao>();
            Set<Integer> idOrdensProducoes = new HashSet<Integer>();
            for (CustoOrdemProducao obj : listConjuntoOrdensProducoes)
            {
                // Rows without an order id are dropped: they are not converted and not added to
                // the result list or to the id set.
                if (obj.getIdOrdemProducao() != null)
                {
                    Integer idUnidadeMedidaGer = obj.getIdUnidadeMedidaGer();
                    if ((unidadeMedidaGer = hashUnidadeMedida.get(idUnidadeMedidaGer)) == null)
                    {
                        unidadeMedidaGer = unidadeMedidaBO.get(idUnidadeMedidaGer);
                        hashUnidadeMedida.put(idUnidadeMedidaGer, unidadeMedidaGer);
                    }

                    // Units are compared by id. On a mismatch, expedition and managerial
                    // quantities are converted into the filter unit and the row is relabelled with
                    // that unit's id and code, so later per-unit values share one unit.
                    if (!unidadeFilter.getIdUnidadeMedida().equals(unidadeMedidaGer.getIdUnidadeMedida()))
                    {
                        obj.setQtExpedicao(fatorConversaoBO.getValorConvertido(unidadeMedidaGer, unidadeFilter, obj.getQtExpedicao()));
                        obj.setQtGerencial(fatorConversaoBO.getValorConvertido(unidadeMedidaGer, unidadeFilter, obj.getQtGerencial()));
                        obj.setIdUnidadeMedidaGer(hashUnidadeMedida.get(custoProducaoFilter.getIdUnidadeMedida()).getIdUnidadeMedida());
                        obj.setCdUnidadeMedidaGer(hashUnidadeMedida.get(custoProducaoFilter.getIdUnidadeMedida()).getCdUnidadeMedida());
                    }
                    // The set collapses duplicate ids while the list keeps every row; the set is
                    // what later queries receive through the filter.
                    idOrdensProducoes.add(obj.getIdOrdemProducao());
                    listCustosOrdensProducoes.add(obj);
                }
            }
            
            // From here on, every query that takes the filter is limited to these order ids.
            custoProducaoFilter.setIdOrdensProducoes(idOrdensProducoes);
            CustoOrdemProducao custoOrdemProducaoAtual = null;
            // A4 and A7 rebuild the list from per-order summary rows and skip the weighing,
            // mixture, raw-material and operational steps; other types build costs piece by piece
            // in the else branch.
            if (custoProducaoFilter.getDmTipoRelatorio() != null &&
                 ("A4".equals(custoProducaoFilter.getDmTipoRelatorio()) || "A7".equals(custoProducaoFilter.getDmTipoRelatorio()))){
                
                listCustosOrdensProducoes = resumoCustoOpIdx(custoProducaoFilter, listCustosOrdensProducoes);
                
            } else {
                
                // Each returned element groups per-order weighing lines in
                // getCustosPesagensOrdensProducoes, so the inner loop is the one that works per
                // order.
                List<CustoPesagemOrdemProducao> custosPesagensOp = pesagemBO.custoPesagemPorOp(custoProducaoFilter);

                if ((custosPesagensOp != null) && (custosPesagensOp.size() > 0))
                {
                    for (CustoPesagemOrdemProducao custoPesagem : custosPesagensOp)
                    {
                        for (CustoPesagemOrdemProducao custoPesagemPorOP : custoPesagem.getCustosPesagensOrdensProducoes())
                        {
                            custoOrdemProducaoAtual = null;
                            for (CustoOrdemProducao custoOrdemProducaoFor : listCustosOrdensProducoes)
                            {
                                // Ids are matched by their text form, so equal values held in
                                // different numeric types still match; the first match is taken
                                // and the loop breaks.
                                if (custoOrdemProducaoFor.getIdOrdemProducao().toString().equals(custoPesagemPorOP.getIdOrdemProducao().toString()))
                                {
                                    custoOrdemProducaoAtual = custoOrdemProducaoFor;
                                    // When the order was closed in a unit other than the filter's,
                                    // the weighing's expedition quantity is converted into the
                                    // filter unit; a null closing unit leaves it as it is.
                                    if ((custoOrdemProducaoFor.getIdUnidadeMedidaEncerramento() != null) && (!custoOrdemProducaoFor.getIdUnidadeMedidaEncerramento().equals(custoProducaoFilter.getIdUnidadeMedida())))
                                    {
                                        custoPesagemPorOP.setQtExpedicaoOp(fatorConversaoBO.converteValores(custoOrdemProducaoFor.getIdUnidadeMedidaEncerramento(), custoProducaoFilter.getIdUnidadeMedida(), custoPesagemPorOP.getQtExpedicaoOp()));
                                    }

                                    if (("A6".equals(custoProducaoFilter.getDmTipoRelatorio())) ||
                                        ("A7".equals(custoProducaoFilter.getDmTipoRelatorio())))
                                    {
                                        if (custoPesagemPorOP.getQtGerencialOp() > 0d)
                                        {
                                            // The retanning value accumulates over weighings, and
                                            // only this weighing's share is added to the total.
                                            // For example, weighings of 100 and 50 over a quantity
                                            // of 10 give retanning 10 and then 15, and add 10 and
                                            // then 5 to the total.
                                            Double vlRecurtimentoPesagem = DecimalUtil.dividir(custoPesagemPorOP.getVlTotal(), custoPesagemPorOP.getQtGerencialOp(), 2);
                                            custoOrdemProducaoAtual.setVlRecurtimento(DecimalUtil.somar(vlRecurtimentoPesagem, custoOrdemProducaoAtual.getVlRecurtimento(), 4));
                                            custoOrdemProducaoAtual.setVlTotal(DecimalUtil.somar(custoOrdemProducaoAtual.getVlTotal(), vlRecurtimentoPesagem, 2));
                                        }
                                    }
                                    else
                                    {
                                        // Other report types spread the weighing total over the
                                        // order's managerial quantity at 4 decimals. For example,
                                        // 300 on an order with qtGerencial 150 adds 2.0 to both
                                        // retanning and total. A quantity of zero or less adds
                                        // nothing.
                                        if (custoOrdemProducaoAtual.getQtGerencial() > 0d)
                                        {
                                            Double vlRecurtimentoPesagem = DecimalUtil.dividir(custoPesagemPorOP.getVlTotal(), custoOrdemProducaoAtual.getQtGerencial(), 4);
                                            custoOrdemProducaoAtual.setVlRecurtimento(DecimalUtil.somar(vlRecurtimentoPesagem, custoOrdemProducaoAtual.getVlRecurtimento(), 4));
                                            custoOrdemProducaoAtual.setVlTotal(DecimalUtil.somar(custoOrdemProducaoAtual.getVlTotal(), vlRecurtimentoPesagem, 4));
                                        }
                                    }

                                    if ((custoProducaoFilter.getDmTipoRelatorio() != null) &&
                                        ("A3".equals(custoProducaoFilter.getDmTipoRelatorio())))
                                    {
                                        // Units are compared by code value, so equal codes held
                                        // in different string objects count as equal here.
                                        if (!Objects.equals(custoOrdemProducaoAtual.getCdUnidadeMedidaGer(), custoPesagemPorOP.getCdUnidadeMedidaGerPesagemOp()) && Objects.equals(custoOrdemProducaoAtual.getCdUnidadeMedidaGer(), unidadeFilter.getCdUnidadeMedida()))
                                        {
                                            // For A3, when the order is already in the filter unit
                                            // but the weighing line is not, the line takes the
                                            // order's unit code and quantity, so the detail shows
                                            // the same unit as its order.
                                            custoPesagemPorOP.setCdUnidadeMedidaGerPesagemOp(custoOrdemProducaoAtual.getCdUnidadeMedidaGer());
                                            custoPesagemPorOP.setQtGerencialPesagemOp(BigDecimal.valueOf(custoOrdemProducaoAtual.getQtGerencial().doubleValue()));
                                        }
     
                                        // Only A3 keeps weighing detail lines on the order; other
                                        // types keep just the per-unit sums.
                                        custoOrdemProducaoAtual.getCustosPesagens().add(custoPesagemPorOP);
                                    }
                                    break;
                                }
                            }
     
                            // No order row matched, so one is created from the weighing and goes
                            // through the same conversion, per-unit and A3 steps. Appending it
                            // lets later weighings and mixtures of that order find it instead of
                            // creating another.
                            if (custoOrdemProducaoAtual == null)
                            {
                                custoOrdemProducaoAtual = AnaliseCustoFactory.createCustoProducao(custoPesagemPorOP);
     
                                if ((custoOrdemProducaoAtual.getIdUnidadeMedidaEncerramento() != null) && (!custoOrdemProducaoAtual.getIdUnidadeMedidaEncerramento().equals(custoProducaoFilter.getIdUnidadeMedida())))
                                {
                                    custoPesagemPorOP.setQtExpedicaoOp(fatorConversaoBO.converteValores(custoOrdemProducaoAtual.getIdUnidadeMedidaEncerramento(), custoProducaoFilter.getIdUnidadeMedida(), custoPesagemPorOP.getQtExpedicaoOp()));
                                }
                                
                                if (("A6".equals(custoProducaoFilter.getDmTipoRelatorio())) ||
                                    ("A7".equals(custoProducaoFilter.getDmTipoRelatorio())))
                                {
                                    if (custoPesagemPorOP.getQtGerencialOp() > 0d)
                                    {
                                        custoOrdemProducaoAtual.setVlRecurtimento(DecimalUtil.somar(DecimalUtil.dividir(custoPesagemPorOP.getVlTotal(), custoPesagemPorOP.getQtGerencialOp(), 2), custoOrdemProducaoAtual.getVlRecurtimento(), 4));
                                        custoOrdemProducaoAtual.setVlTotal(DecimalUtil.somar(custoOrdemProducaoAtual.getVlTotal(), custoOrdemProducaoAtual.getVlRecurtimento(), 2));
                                    }
                                }
                                else
                                {
                                    if (custoOrdemProducaoAtual.getQtGerencial() > 0d)
                                    {
                                        custoOrdemProducaoAtual.setVlRecurtimento(DecimalUtil.somar(DecimalUtil.dividir(custoPesagemPorOP.getVlTotal(), custoOrdemProducaoAtual.getQtGerencial(), 4), custoOrdemProducaoAtual.getVlRecurtimento(), 4));
                                        custoOrdemProducaoAtual.setVlTotal(DecimalUtil.somar(custoOrdemProducaoAtual.getVlTotal(), custoOrdemProducaoAtual.getVlRecurtimento(), 4));
                                    }
                                }
     
                                if ((custoProducaoFilter.getDmTipoRelatorio() != null) &&
                                    ("A3".equals(custoProducaoFilter.getDmTipoRelatorio())))
                                {
                                    if (!Objects.equals(custoOrdemProducaoAtual.getCdUnidadeMedidaGer(), custoPesagemPorOP.getCdUnidadeMedidaGerPesagemOp()) && Objects.equals(custoOrdemProducaoAtual.getCdUnidadeMedidaGer(), unidadeFilter.getCdUnidadeMedida()))
                                    {
                                        custoPesagemPorOP.setCdUnidadeMedidaGerPesagemOp(custoOrdemProducaoAtual.getCdUnidadeMedidaGer());
                                        custoPesagemPorOP.setQtGerencialPesagemOp(BigDecimal.valueOf(custoOrdemProducaoAtual.getQtGerencial().doubleValue()));
                                    }
                                    
                                    custoOrdemProducaoAtual.getCustosPesagens().add(custoPesagemPorOP);
                                }
                                listCustosOrdensProducoes.add(custoOrdemProducaoAtual);
                            }
     
                        }
                    }
                }
                
                // Mixture costs follow the same match-or-create pattern, against a list that may
                // now also hold orders created from weighings.
                List<CustoMisturaOrdemProducao> custosMisturasOp = misturaBO.custoMisturaPorOP(custoProducaoFilter);
     
                if ((custosMisturasOp != null) && (custosMisturasOp.size() > 0))
                {
                     for (CustoMisturaOrdemProducao custoMisturaOrdemProducao : custosMisturasOp)
                    {
                        custoOrdemProducaoAtual = null;
                        for (CustoOrdemProducao custoOrdemProducaoFor : listCustosOrdensProducoes)
                        {
                            if (custoOrdemProducaoFor.getIdOrdemProducao().toString().equals(custoMisturaOrdemProducao.getIdOrdemProducao().toString()))
                            {
                                custoOrdemProducaoAtual = custoOrdemProducaoFor;
                                if ((custoProducaoFilter.getDmTipoRelatorio() != null) &&
                                    ("A3".equals(custoProducaoFilter.getDmTipoRelatorio())))
                                {
                                    // For A3, when the order is in the filter unit and the mixture
                                    // is not, the mixture and each consumption item take the
                                    // order's unit code and managerial quantity, and each item's
                                    // unit value is converted from the order's unit id to the
                                    // item's unit id.
                                    if (!Objects.equals(custoOrdemProducaoAtual.getCdUnidadeMedidaGer(), custoMisturaOrdemProducao.getCdUnidadeMedidaOP()) && Objects.equals(custoOrdemProducaoAtual.getCdUnidadeMedidaGer(), unidadeFilter.getCdUnidadeMedida()))
                                    {
                                        custoMisturaOrdemProducao.setCdUnidadeMedidaOP(custoOrdemProducaoAtual.getCdUnidadeMedidaGer());
                                        custoMisturaOrdemProducao.setQtGerencial(custoOrdemProducaoAtual.getQtGerencial());
     
                                        for (CustoMisturaOrdemProducao custoMisturaOrdemProducaoItemFor : custoMisturaOrdemProducao.getCustosMisturasOPConsumosMisturasItens())
                                        {
                                            custoMisturaOrdemProducaoItemFor.setVlUnitario(fatorConversaoBO.getValorConvertido(custoOrdemProducaoAtual.getIdUnidadeMedidaGer(), custoMisturaOrdemProducaoItemFor.getIdUnidadeMedidaOP(), custoMisturaOrdemProducaoItemFor.getVlUnitario()));
                                            custoMisturaOrdemProducaoItemFor.setQtGerencial(custoOrdemProducaoAtual.getQtGerencial());
                                            custoMisturaOrdemProducaoItemFor.setCdUnidadeMedidaOP(custoOrdemProducaoAtual.getCdUnidadeMedidaGer());
                                        }
     
                                    }
     
                                    // Only A3 attaches mixture detail lines to the order.
                                    custoOrdemProducaoAtual.getCustosMisturas().add(custoMisturaOrdemProducao);
                                }
                                break;
                            }
                        }
                        
                         if (custoOrdemProducaoAtual == null)
                        {
                            // A mixture whose order had no row creates one. No A3 detail is
                            // attached on this path, but the cost sums below still apply to it.
                            custoOrdemProducaoAtual = AnaliseCustoFactory.createCustoProducao(custoMisturaOrdemProducao);
                            listCustosOrdensProducoes.add(custoOrdemProducaoAtual);
                        }
                         
                         // Gathers this mixture's impregnation consumption so A6 and A7 can take
                         // it out of the finishing value; in other report types it stays 0.
                         Double somaImpregnacao = 0d;
     
                         // A mixture with a managerial quantity of zero or less adds nothing to
                         // impregnation, finishing or total.
                         if (custoMisturaOrdemProducao.getQtGerencial() > 0d)
                         {
                            // Impregnation is split out only when the parameters name an
                            // impregnation operation and the mixture has consumption items; items
                            // without an operation id are skipped.
                            if (parametroCusto.getOperacaoImpregnacao() != null && (custoMisturaOrdemProducao.getCustosMisturasOPConsumosMisturasItens() != null && custoMisturaOrdemProducao.getCustosMisturasOPConsumosMisturasItens().size() > 0))
                            {
                                 for (CustoMisturaOrdemProducao consumoItem : custoMisturaOrdemProducao.getCustosMisturasOPConsumosMisturasItens())
                                 {
                                     if (consumoItem.getIdOperacao() != null)
                                     {
                                         if ((("A6".equals(custoProducaoFilter.getDmTipoRelatorio())) ||
                                             ("A7".equals(custoProducaoFilter.getDmTipoRelatorio()))) &&
                                             (parametroCusto.getOperacaoImpregnacao().getIdOperacao().equals(consumoItem.getIdOperacao())))
                                         {
                                            somaImpregnacao += consumoItem.getVlTotalConsumo();
                                            // A6 and A7 spread impregnation consumption over the
                                            // order's expedition quantity, with 0 read as 1 so the
                                            // division always runs: 240 on qtExpedicao 120 adds
                                            // 2.0, and on qtExpedicao 0 adds 240. The order total
                                            // is not touched here.
                                            Double vlImpregnacao = custoOrdemProducaoAtual.getVlAcabamentoImpregnacao() + (consumoItem.getVlTotalConsumo() / (custoOrdemProducaoAtual.getQtExpedicao() == 0d ? 1d : custoOrdemProducaoAtual.getQtExpedicao()));
                                            custoOrdemProducaoAtual.setVlAcabamentoImpregnacao(vlImpregnacao);
                                         }
                                         else if ((parametroCusto.getOperacaoImpregnacao().getIdOperacao().equals(consumoItem.getIdOperacao())) && custoMisturaOrdemProducao.getQtGerencial() > 0d)
                                         {
                                            // Other types divide by the mixture's managerial
                                            // quantity at 2 decimals, so 90 over 45 adds 2.0; here
                                            // too only the impregnation value grows, not the
                                            // total.
                                            Double vlImpregnacao = DecimalUtil.dividir(consumoItem.getVlTotalConsumo(), custoMisturaOrdemProducao.getQtGerencial(), 2);
                                            custoOrdemProducaoAtual.setVlAcabamentoImpregnacao(DecimalUtil.somar(custoOrdemProducaoAtual.getVlAcabamentoImpregnacao(), vlImpregnacao, 2));
                                         }
                                     }
                                 }
                            }

                            if (("A6".equals(custoProducaoFilter.getDmTipoRelatorio())) || ("A7".equals(custoProducaoFilter.getDmTipoRelatorio())))
                            {
                                // A6 and A7 take impregnation out of the mixture total before
                                // spreading it over the expedition quantity, again reading 0 as 1.
                                // A total of 1000, impregnation 240 and qtExpedicao 190 give 4.0,
                                // added to both finishing and total.
                                Double vlAcabamento = DecimalUtil.dividir(DecimalUtil.subtrair(custoMisturaOrdemProducao.getVlTotalConsumo(), somaImpregnacao, 2), custoOrdemProducaoAtual.getQtExpedicao() == 0d ? 1d : custoOrdemProducaoAtual.getQtExpedicao(), 2);
                                custoOrdemProducaoAtual.setVlAcabamento(DecimalUtil.somar(custoOrdemProducaoAtual.getVlAcabamento(), vlAcabamento, 2));
                                custoOrdemProducaoAtual.setVlTotal(DecimalUtil.somar(custoOrdemProducaoAtual.getVlTotal(), vlAcabamento, 2));

                            }
                            else
                            {
                                // Other types spread the full mixture total, impregnation
                                // included, over the mixture's managerial quantity: 600 over 150
                                // adds 4.0 to finishing and to total.
                                Double vlAcabamento = DecimalUtil.dividir(custoMisturaOrdemProducao.getVlTotalConsumo(), custoMisturaOrdemProducao.getQtGerencial(), 2);
                                custoOrdemProducaoAtual.setVlAcabamento(DecimalUtil.somar(custoOrdemProducaoAtual.getVlAcabamento(), vlAcabamento, 2));
                                custoOrdemProducaoAtual.setVlTotal(DecimalUtil.somar(custoOrdemProducaoAtual.getVlTotal(), vlAcabamento, 2));
                            }
                        }
                    }
                }
                
                // The context carries traceability rows for all selected orders and, later,
                // purchase cost views, so the raw-material helpers share one lookup per run.
                CustoProducaoContext context = new CustoProducaoContext();
                context.setRastreabilidades(ordemProducaoBO.rastreabilidadesOrdensProducoes(idOrdensProducoes));
                
                // Opening items of all orders are read once; custoMateriaPrimaOrdemProducao prices
                // them and the loop below slices the priced rows per order.
                List<CustoMateriaPrimaOrdemProducao> itensMovimentosCourosSaidaAberturaTodasOPs = custoMateriaPrimaReportService.buscaItemMovimentoCouroCusto(custoProducaoFilter.getCdEmpresaLogada(), custoProducaoFilter.getIdOrdensProducoes());
                HashMap<String, Object> map = custoMateriaPrimaOrdemProducao(custoProducaoFilter, itensMovimentosCourosSaidaAberturaTodasOPs, context);

                // Unchecked casts: these keys must match the ones put by
                // custoMateriaPrimaOrdemProducao. The tariff list copied here is the field list
                // that call has just filled.
                List<CustoMateriaPrimaOrdemProducao> custosMateriasPrimasOPs = (List<CustoMateriaPrimaOrdemProducao>)map.get("custosMateriasPrimas");
                tarifasComprasAux.addAll((List<TarifaCompraAux>)map.get("tarifasCompras"));
                List<MovimentoCustoOpDTO> movtos = null;
                for (CustoOrdemProducao custoOrdemProducao : listCustosOrdensProducoes)
                {
                    List<CustoMateriaPrimaOrdemProducao> itensAberturasSaida = new ArrayList<CustoMateriaPrimaOrdemProducao>();
                    // Only the first opening item of this order is collected, and removing it at
                    // the end of the iteration shortens the list that later orders scan.
                    for (CustoMateriaPrimaOrdemProducao obj : itensMovimentosCourosSaidaAberturaTodasOPs)
                    {
                        if (custoOrdemProducao.getIdOrdemProducao().toString().equals(obj.getIdOrdemProducao().toString()))
                        {
                            itensAberturasSaida.add(obj);
                            break;
                        }
                    }

                    TipoCusto temp = custoProducaoFilter.getTipoCusto();
                    custoProducaoFilter.setTipoCustoOrdemProducao(TipoCusto.BENEFICIAMENTO);
                    // Cost movements are fetched once, on the first order, with the order cost
                    // type on the filter set to BENEFICIAMENTO for that query; the same list is
                    // then scanned for every order.
                    if (movtos == null)
                    {
                        movtos = custoIntegradoDAO.getMovimentosCustosOp(custoProducaoFilter);
                    }
                    
                    if (CollectionsUtil.isNotEmpty(movtos))
                    {
                        for (MovimentoCustoOpDTO movimentoCustoOpDTO : movtos)
                        {
                            OrdemProducao ordemProducao = movimentoCustoOpDTO.getMovimentoLoteCustoOP().getLoteCusto().getOrdemProducaoConsultaBatch();
                            // Each movement whose lot belongs to this order sets the
                            // beneficiamento value, so with several matches the last one wins
                            // rather than a sum. This value is not added to the order total.
                            if(ordemProducao.getIdOrdemProducao().equals(custoOrdemProducao.getIdOrdemProducao()))
                            {
                                custoOrdemProducao.setVlBeneficiamento(movimentoCustoOpDTO.getVlCusto(custoProducaoFilter.getTipoValorCusto()));
                            }
                        }
                    }
                    custoProducaoFilter.setTipoCustoOrdemProducao(temp);
                    
                    double valorTotal = 0d;
                    double valorPrincipal = 0d;
                    double valorGerencial = 0d;
                    
                    // The priced raw-material rows of this order are summed: totals into
                    // valorTotal, and managerial quantities, converted to the filter unit when
                    // needed, into valorGerencial.
                    if (CollectionsUtil.isNotEmpty(custosMateriasPrimasOPs))
                    {
                        List<CustoMateriaPrimaOrdemProducao> listCustosMateriaPrimaOP = new ArrayList<CustoMateriaPrimaOrdemProducao>();
                        for (CustoMateriaPrimaOrdemProducao custoMateriaPrimaOP : custosMateriasPrimasOPs)
                        {
                            if (custoOrdemProducao.getIdOrdemProducao().toString().equals(custoMateriaPrimaOP.getIdOrdemProducao().toString()))
                            {
                                listCustosMateriaPrimaOP.add(custoMateriaPrimaOP);
                            }
                        }

                        for (CustoMateriaPrimaOrdemProducao custoMateriaPrimaOP : listCustosMateriaPrimaOP)
                        {
                            valorTotal += custoMateriaPrimaOP.getVlTotal();
                            valorPrincipal += custoMateriaPrimaOP.getQtPrincipal();
                            // Units are compared by code here. A mismatched row is rewritten with
                            // the filter unit's code and its quantity is converted by unit id, so
                            // the row itself now shows the converted figures.
                            boolean unidadeConvertida = !custoMateriaPrimaOP.getCdUnidadeMedida().equals(unidadeFilter.getCdUnidadeMedida());
                            if (unidadeConvertida)
                            {
                                custoMateriaPrimaOP.setCdUnidadeMedida(unidadeFilter.getCdUnidadeMedida());
                                custoMateriaPrimaOP.setQtGerencial(fatorConversaoBO.getValorConvertido(custoMateriaPrimaOP.getIdUnidadeMedida(), unidadeFilter.getIdUnidadeMedida(), custoMateriaPrimaOP.getQtGerencial()));
                                valorGerencial += custoMateriaPrimaOP.getQtGerencial();
                            }
                            else
                            {
                                valorGerencial += custoMateriaPrimaOP.getQtGerencial();
                            }
                            // Every row gets a link back to its order, whatever the report type;
                            // only A3 also adds it to the order's detail list.
                            custoMateriaPrimaOP.setCustoOrdemProducao(custoOrdemProducao);
                            if ((custoProducaoFilter.getDmTipoRelatorio() != null) &&
                                ("A3".equals(custoProducaoFilter.getDmTipoRelatorio())))
                            {
                                // After a conversion the unit value is recomputed from the
                                // unchanged total: 800 over a converted quantity of 400 gives 2.0.
                                if (unidadeConvertida && custoMateriaPrimaOP.getQtGerencial() > 0d)
                                {
                                    custoMateriaPrimaOP.setVlUnitario(DecimalUtil.dividir(custoMateriaPrimaOP.getVlTotal(), custoMateriaPrimaOP.getQtGerencial(), 4));
                                }
                                custoOrdemProducao.getCustosMateriasPrimas().add(custoMateriaPrimaOP);
                            }
                        }
                    }

                    // Both sums must be positive for a per-managerial-unit value, e.g. 5000 over
                    // 2000 gives 2.5. That value is the one added to the order total; the
                    // per-expedition figure at 2 decimals is only recorded.
                    if ((valorGerencial > 0d) && (valorTotal > 0d))
                    {
                        custoOrdemProducao.setVlMateriaPrima(DecimalUtil.dividir(new Double(valorTotal), new Double(valorGerencial), 4));
                    }

                    if ((custoOrdemProducao.getQtExpedicao() > 0d) && (valorTotal > 0d))
                    {
                        custoOrdemProducao.setVlMateriaPrimaEncerramentoOP(DecimalUtil.dividir(new Double(valorTotal), custoOrdemProducao.getQtExpedicao(), 2));
                    }       

                    custoOrdemProducao.setVlTotal(DecimalUtil.somar(custoOrdemProducao.getVlTotal(), custoOrdemProducao.getVlMateriaPrima(), 4));
     
                    itensMovimentosCourosSaidaAberturaTodasOPs.removeAll(itensAberturasSaida);
                }
                // The emission range is put aside and cleared so the operational query is not
                // limited by it; the dates go back on the filter once the operational step ends.
                LocalDate dtEmissaoDe = custoProducaoFilter.getDtEmissaoDe();
                LocalDate dtEmissaoAte = custoProducaoFilter.getDtEmissaoAte();
                
                custoProducaoFilter.setDtEmissaoDe(null);
                custoProducaoFilter.setDtEmissaoAte(null);
                
                // Mode 3 adds the filter's fixed cost per unit to the operational and total values
                // of every order, with no query.
                if ("3".equals(custoProducaoFilter.getDmTipoCustoOperacional()))
                {
                    for (CustoOrdemProducao custosOP : listCustosOrdensProducoes)
                    {
                        custosOP.setVlOperacional(DecimalUtil.somar(custosOP.getVlOperacional(), custoProducaoFilter.getVlCustoProducao(), 4));
                        custosOP.setVlTotal(DecimalUtil.somar(custosOP.getVlTotal(), custoProducaoFilter.getVlCustoProducao(), 4));
                    }
                }
                else
                {
                    List<CustoOrdemProducao> listCustosOperacionais = custoProducaoBO.custoOperacionalOrdemProducao(custoProducaoFilter);
     
                    for (CustoOrdemProducao custoOrdemProducao : listCustosOrdensProducoes)
                    {
                        for (CustoOrdemProducao custoOPOperacional : listCustosOperacionais)
                        {
                            if (custoOrdemProducao.getIdOrdemProducao().toString().equals(custoOPOperacional.getIdOrdemProducao().toString()))
                            {
                                // No operational value when both the entry's total and quantity
                                // are zero or less. Otherwise the entry's total is divided by this
                                // order's managerial quantity at 4 decimals, e.g. 500 over 250
                                // gives 2.0, added to operational and total values.
                                Double vlOperacional = (custoOPOperacional.getVlTotal().doubleValue() <= 0d && custoOPOperacional.getQtGerencial().doubleValue() <= 0d) ? 0d : DecimalUtil.dividir(custoOPOperacional.getVlTotal(), custoOrdemProducao.getQtGerencial(), 4).doubleValue();
                                custoOrdemProducao.setVlOperacional(DecimalUtil.somar(custoOrdemProducao.getVlOperacional(), vlOperacional, 4));
                                custoOrdemProducao.setVlTotal(DecimalUtil.somar(custoOrdemProducao.getVlTotal(), vlOperacional, 4));
     
                                if ((custoProducaoFilter.getDmTipoRelatorio() != null) &&
                                    ("A3".equals(custoProducaoFilter.getDmTipoRelatorio())))
                                {
                                    // For A3, when the order is in the filter unit but the entry
                                    // is not, each detail takes the order's unit code and quantity
                                    // and gets a unit value from its total. With total 300 and
                                    // quantity 150 the unit is 2.0; mode 1 rebuilds the total as
                                    // 2.0 × 150 = 300, and any other mode as unit times minutes,
                                    // so 90 minutes gives 180.
                                    if (!Objects.equals(custoOrdemProducao.getCdUnidadeMedidaGer(), custoOPOperacional.getCdUnidadeMedidaGer()) && Objects.equals(custoOrdemProducao.getCdUnidadeMedidaGer(), unidadeFilter.getCdUnidadeMedida()))
                                    {
                                        for (CustoOperacionalOrdemProducao custo : custoOPOperacional.getCustosOperacionais())
                                        {
                                            custo.setCdUnidadeMedidaGer(custoOrdemProducao.getCdUnidadeMedidaGer());
                                            custo.setQtGerencial(custoOrdemProducao.getQtGerencial());
                                            custo.setVlUnitario(DecimalUtil.dividir(custo.getVlTotal(), custo.getQtGerencial(), 4));
                                            custo.setNrMinutos(DateUtils.diferencaEmMinutos(custo.getDtInformeSaida(), custo.getDtInforme()));
                                            if("1".equals(custoProducaoFilter.getDmTipoCustoOperacional())){
                                                custo.setVlTotal(DecimalUtil.multiplicar(custo.getVlUnitario(), custo.getQtGerencial()));
                                            }else{
                                                custo.setVlTotal(DecimalUtil.multiplicar(custo.getVlUnitario(), custo.getNrMinutos()));
                                            }
                                            
                                        }
                                    }
                                    else
                                    {
                                        // Without a unit change the detail keeps its unit value;
                                        // only minutes and total are recomputed by the same mode
                                        // rule.
                                        for (CustoOperacionalOrdemProducao custo : custoOPOperacional.getCustosOperacionais())
                                        {
                                            custo.setNrMinutos(DateUtils.diferencaEmMinutos(custo.getDtInformeSaida(), custo.getDtInforme()));
                                            if("1".equals(custoProducaoFilter.getDmTipoCustoOperacional())){
                                                custo.setVlTotal(DecimalUtil.multiplicar(custo.getVlUnitario(), custo.getQtGerencial()));
                                            }else{
                                                custo.setVlTotal(DecimalUtil.multiplicar(custo.getVlUnitario(), custo.getNrMinutos()));
                                            }
                                        }
                                    }
     
                                    custoOrdemProducao.getCustosOperacionais().addAll(custoOPOperacional.getCustosOperacionais());
                                }
     
                                // The matched entry is removed so later orders scan a shorter
                                // list. The break that follows ends the iteration right after the
                                // removal, which a fail-fast iterator needs to avoid
                                // ConcurrentModificationException.
                                listCustosOperacionais.remove(custoOPOperacional);
                                break;
                            }
                        }
                    }
                }
                // Restored only here, after the operational step; the A4 and A7 path never cleared
                // the dates.
                custoProducaoFilter.setDtEmissaoDe(dtEmissaoDe);
                custoProducaoFilter.setDtEmissaoAte(dtEmissaoAte);
            }
            
            // dmOrigemPrecoVenda picks the source of the sale value. A value other than 1, 2 or 3
            // leaves sale fields as the earlier steps set them.
            if("1".equals(custoProducaoFilter.getDmOrigemPrecoVenda())){ // Pedidos
                // Order unit prices for the selected orders in the filter's economic index; an
                // order with several matching rows keeps the price of the last one.
                List<ValorUnitarioPedidoReportView> valoresUnitariosPedidos = pedidoBO.buscaDadosPedidos(custoProducaoFilter.getIdOrdensProducoes(), custoProducaoFilter.getIdIndiceEconomico());
                for (CustoOrdemProducao custoOrdemProducao : listCustosOrdensProducoes)
                {
                    for (ValorUnitarioPedidoReportView obj : valoresUnitariosPedidos)
                    {
                        if (custoOrdemProducao.getIdOrdemProducao().equals(obj.getIdOrdemProducao()))
                        {
                            // When the row's unit differs from the filter's, the price goes
                            // through FatorConversaoBO with the filter unit first and the row unit
                            // second. A null result from either path is stored as 0.
                            if(!custoProducaoFilter.getIdUnidadeMedida().equals(obj.getIdUnidadeMedida()))
                            {
                               custoOrdemProducao.setVlUnitario(fatorConversaoBO.getValorConvertido(custoProducaoFilter.getIdUnidadeMedida(), obj.getIdUnidadeMedida(), obj.getVlUnitario()));
                            }
                            else
                            {
                                custoOrdemProducao.setVlUnitario(obj.getVlUnitario());
                            }
                            if (custoOrdemProducao.getVlUnitario() == null)
                            {
                                custoOrdemProducao.setVlUnitario(0d);
                            }
                        }
                    }
                }
            } else if("2".equals(custoProducaoFilter.getDmOrigemPrecoVenda())){ // Invoice
                List<InvoiceMedicaoPacoteView> packingsItensMedPacotesTodasOPs = invoiceBO.buscaInvoiceMedPacote(custoProducaoFilter.getCdEmpresaLogada(), custoProducaoFilter.getIdOrdensProducoes());
                
                for (CustoOrdemProducao custoOrdemProducao : listCustosOrdensProducoes)
                {
                    List<InvoiceMedicaoPacoteView> packingsItensMedPacotes = new ArrayList<InvoiceMedicaoPacoteView>();

                    for (InvoiceMedicaoPacoteView obj : packingsItensMedPacotesTodasOPs)
                    {
                        if (custoOrdemProducao.getIdOrdemProducao().equals(obj.getIdOrdemProducao()))
                        {
                            packingsItensMedPacotes.add(obj);
                        }
                    }
                    
                    int idInvoice = 0;
                    int idInvoiceItem = 0;
                    int idMedicaoPacote = 0;

                    // The joined rows repeat packages, invoices and items, so each sum counts a
                    // row only when its id differs from the previous row's. For rows (package 7,
                    // item 3), (7, 4), (8, 4), square feet are added for the first and third rows
                    // and invoice value for the first and second. Only consecutive repeats are
                    // skipped, and the counters start at 0.
                    for (InvoiceMedicaoPacoteView view : packingsItensMedPacotes)
                    {                 

                        if ((view.getQtPesQuadrados() != null) && idMedicaoPacote != view.getIdMedicaoPacote().intValue())
                        {
                            custoOrdemProducao.setQtPesQuadrados(DecimalUtil.somar(custoOrdemProducao.getQtPesQuadrados(), view.getQtPesQuadrados(), 3));
                            // Square feet are added to the expedition quantity as well, on top of
                            // the value the earlier steps left there.
                            custoOrdemProducao.setQtExpedicao(DecimalUtil.somar(custoOrdemProducao.getQtExpedicao(), view.getQtPesQuadrados(), 3));
                        }

                        if ((idInvoice != view.getIdInvoice().intValue())  )
                        {
                            // Number and date are overwritten at each new invoice id, so the order
                            // ends with those of the last invoice in row order.
                            custoOrdemProducao.setNrInvoice(view.getNrInvoice());
                            custoOrdemProducao.setDtEmissao(DateUtils.convertLocalDateToDate(view.getDtEmissao()));
                        }

                        if ((view.getVlTotal() != null) && idInvoiceItem != view.getIdInvoiceItem().intValue())
                        {
                            custoOrdemProducao.setVlInvoice(DecimalUtil.somar(custoOrdemProducao.getVlInvoice(), view.getVlTotal(), 2));
                        }
                        
                        idMedicaoPacote = view.getIdMedicaoPacote();
                        idInvoice = view.getIdInvoice();
                        idInvoiceItem = view.getIdInvoiceItem();               
                    }
                    // Removing this order's rows shortens the scan for the following orders.
                    packingsItensMedPacotesTodasOPs.removeAll(packingsItensMedPacotes);
                }
            } 
            else if("3".equals(custoProducaoFilter.getDmOrigemPrecoVenda())){
                   
                List<CustoItemNotaOrdemProducaoReportView> itensNotasClientesOPs = notaClienteBO.buscaItemNotaCliente(custoProducaoFilter.getCdEmpresaLogada(), custoProducaoFilter.getIdIndiceEconomico(), custoProducaoFilter.getIdOrdensProducoes());
                
                for (CustoOrdemProducao custoOrdemProducao : listCustosOrdensProducoes)
                {
                    List<CustoItemNotaOrdemProducaoReportView> itensNfOps = new ArrayList<CustoItemNotaOrdemProducaoReportView>();
                    for (CustoItemNotaOrdemProducaoReportView obj : itensNotasClientesOPs)
                    {
                        // Items without an order id are skipped; ids are matched by text form.
                        if (obj.getIdOrdemProducao() != null && custoOrdemProducao.getIdOrdemProducao().toString().equals(obj.getIdOrdemProducao().toString()))
                        {
                            itensNfOps.add(obj);
                        }
                    }

                    for (CustoItemNotaOrdemProducaoReportView obj : itensNfOps)
                    {
                        // Number, date and unit price are overwritten by each item, leaving the
                        // last item's. Billed quantity (3 decimals) and billed value (2 decimals)
                        // are summed.
                        custoOrdemProducao.setNrInvoice(obj.getNrNotaFiscalCliente().toString());
                        custoOrdemProducao.setDtEmissao(DateUtils.convertLocalDateToDate(obj.getDtEmissao()));
                        custoOrdemProducao.setVlUnitario(obj.getVlUnitario());
                        custoOrdemProducao.setQtFaturada(DecimalUtil.somar(custoOrdemProducao.getQtFaturada(), obj.getQtFaturada(), 3));
                        custoOrdemProducao.setVlInvoice(DecimalUtil.somar(custoOrdemProducao.getVlInvoice(), obj.getVlFaturado(), 2));
                    }
                    // Removing this order's items shortens the scan for the following orders.
                    itensNotasClientesOPs.removeAll(itensNfOps);
                }
            }
            
            if ("A7".equals(custoProducaoFilter.getDmTipoRelatorio()))
            {
                criaCustoOpBeneficiamento(listCustosOrdensProducoes, custoProducaoFilter);
            }
            
            // This is either the A4/A7 summary list or the built list, which can hold orders added
            // from weighings and mixtures beyond the base query.
            mapRetorno.put("custosOrdensProducoes", listCustosOrdensProducoes);
            mapRetorno.put("tarifasCompras", tarifasComprasAux);
        }

        return mapRetorno;
    }
    
    /**
     * Reads summary rows through CustoIntegradoReportBO with the filter, which already carries the
     * selected order ids, and returns a list rebuilt from those rows alone.
     */
    private List<CustoOrdemProducao> resumoCustoOpIdx(CustoProducaoFilter custoProducaoFilter, List<CustoOrdemProducao> listCustosOrdensProducoes) throws AntaraException
    {
       List<CustoOpRepDTO> custosOpsRep = custoIntegradoReportBO.getCustosOpsRep(custoProducaoFilter);
       return atualizaResumoCustoPorOp(custoProducaoFilter,custosOpsRep);
    }

    /**
     * Each summary row becomes a CustoOrdemProducao built from its loaded order, with four cost
     * totals spread over the order's qtExpedicaoGer. An order with several pedidos yields one
     * cloned row per pedido, each labelled with that pedido's item sequence, number and type
     * sigla; an order without pedidos yields one row.
     */
    private List<CustoOrdemProducao> atualizaResumoCustoPorOp(CustoProducaoFilter custoProducaoFilter, List<CustoOpRepDTO> custosOpsRep) throws AntaraException
    {
        List<CustoOrdemProducao> result = new ArrayList<>();
  
        Map<Integer,OrdemProducao> mapOrdensProducoes = new HashMap<>();
        
        for(CustoOpRepDTO custoOpRepDTO : custosOpsRep)
        {
            OrdemProducao ordemProducao = getOrdemProducao(mapOrdensProducoes,custoOpRepDTO.getIdOrdemProducao());
            
            CustoOrdemProducao custoOp = AnaliseCustoFactory.createCustoProducao(ordemProducao);
            Double qtGerencial = ordemProducao.getQtExpedicaoGer();
            
            Double vlRecurtimento = 0d;
            Double vlAcabamento = 0d;
            Double vlMateriaPrima = 0d;
            Double vlOperacional = 0d;
  
            // A qtExpedicaoGer of zero or less leaves all four values at 0; a null one throws
            // NullPointerException when unboxed for this comparison.
            if(qtGerencial > 0){
                vlRecurtimento = custoOpRepDTO.getVlCustoRecurtimento();
                vlAcabamento = custoOpRepDTO.getVlCustoAcabamento();
                vlMateriaPrima = custoOpRepDTO.getVlCustoMateriaPrima();
                vlOperacional = custoOpRepDTO.getVlCustoOperacional();
                
                // Only positive totals are divided, at 2 decimals; a null or non-positive total is
                // kept as read. For example, materia-prima cost 1000 over qtExpedicaoGer 400 gives
                // 2.5.
                if(vlRecurtimento != null && vlRecurtimento > 0){
                    vlRecurtimento = DecimalUtil.dividir(vlRecurtimento, qtGerencial,2);
                }
                if(vlAcabamento != null && vlAcabamento > 0){
                    vlAcabamento = DecimalUtil.dividir(vlAcabamento, qtGerencial,2);
                }
                if(vlMateriaPrima != null && vlMateriaPrima > 0){
                    vlMateriaPrima = DecimalUtil.dividir(vlMateriaPrima, qtGerencial,2);
                }
                if(vlOperacional != null && vlOperacional > 0){
                    vlOperacional = DecimalUtil.dividir(vlOperacional, qtGerencial,2);
                }              
                
            }
            
            custoOp.setVlRecurtimento(vlRecurtimento);
            custoOp.setVlAcabamento(vlAcabamento);
            custoOp.setVlMateriaPrima(vlMateriaPrima);
            custoOp.setVlOperacional(vlOperacional);
            
            // The total is the sum of the four per-unit values at 2 decimals, e.g. 2.5 + 1.2 + 0.8
            // + 0.5 gives 5.0.
            custoOp.setVlTotal(DecimalUtil.somar(2,vlOperacional,vlMateriaPrima,vlRecurtimento,vlAcabamento));
            
            if(CollectionsUtil.isNotEmpty(ordemProducao.getPedidosOp()))
            {
                for(PedidoOp pedidoOp : ordemProducao.getPedidosOp())
                {
                    CustoOrdemProducao newCustoOp =   BeanUtils.cloneBean(custoOp);
                    newCustoOp.setSqItemPedido(pedidoOp.getRoteiroItemPedido().getItemPedido().getSqItemPedido());
                    newCustoOp.setNrPedido(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido().getNrPedido());
                    newCustoOp.setCdSiglaTipoPedido(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido().getTipoPedido().getCdSigla());
                    result.add(newCustoOp);
                }
            }else{
                result.add(custoOp);
            }
        }
  
        return result;
    }

    /**
     * Loads each order once per summary build. The map lives for one call of
     * atualizaResumoCustoPorOp, and a null from dao.load is cached too because containsKey is what
     * is tested.
     */
    private OrdemProducao getOrdemProducao(Map<Integer, OrdemProducao> mapOrdensProducoes, Integer idOrdemProducao)
    {
        if(mapOrdensProducoes.containsKey(idOrdemProducao))
        {
            return mapOrdensProducoes.get(idOrdemProducao);
        }
        
        OrdemProducao ordemProducao = dao.load(OrdemProducao.class, idOrdemProducao);
        mapOrdensProducoes.put(idOrdemProducao, ordemProducao);
        return ordemProducao;
    }
    
    
    private void criaCustoOpBeneficiamento(List<CustoOrdemProducao> listCustosOrdensProducoes, CustoProducaoFilter filter)
    {
        List<Object[]> list = new ArrayList<Object[]>();

        HashMap<Integer, Double> hash = new HashMap<Integer, Double>();

        for (Object[] obj : list)
        {
            Integer idOp = (Integer)obj[0];
            if (hash.containsKey(idOp))
            {
                Double value = DecimalUtil.dividir((Double)obj[1], (Double)obj[2], 3);
                hash.put(idOp, DecimalUtil.somar(value, hash.get(idOp), 3));
            }
            else
            {
                hash.put(idOp, DecimalUtil.dividir((Double)obj[1], (Double)obj[2], 3));
            }
        }

        for (CustoOrdemProducao custoOp : listCustosOrdensProducoes)
        {
            custoOp.setVlCustoMedioOpBenef(hash.get(custoOp.getIdOrdemProducao()));
        }
    }
    
    /**
     * For each opening item and each traceability row of its order, builds a raw-material cost row
     * that names its source lot and expediente and is priced by getValorUnitarioMateriaPrima. The
     * four working fields are reset first so caches from an earlier run do not carry into this
     * one.
     */
    private HashMap<String, Object> custoMateriaPrimaOrdemProducao(CustoProducaoFilter custoProducaoFilter, List<CustoMateriaPrimaOrdemProducao> itensMovimentosCourosSaidaAberturaTodasOPs, CustoProducaoContext context) throws AntaraException
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        
        tarifasComprasAux = new ArrayList<TarifaCompraAux>();
        custosMateriasPrimas = new ArrayList<CustoMateriaPrimaOrdemProducao>();
        rateiosExpedientesJaCalculados = new ArrayList<RateioCustoCompraExpediente>();
        listCustosComprasClassificados = new ArrayList<ClassificadoExpediente>();
        
        for(CustoMateriaPrimaOrdemProducao itemAberturaSaida : itensMovimentosCourosSaidaAberturaTodasOPs){
            // When traceability was loaded, an order with no rows gives an empty list and no cost
            // rows for that item.
            List<RastreabilidadeOrdemProducaoView> opRastreabilidades = context.getRastreabilidadesForOP(itemAberturaSaida.getIdOrdemProducao());
            
            for(RastreabilidadeOrdemProducaoView viewRastreabilidade : opRastreabilidades){
                CustoMateriaPrimaOrdemProducao custoMateriaPrimaOP = AnaliseCustoFactory.criaCustoMateriaPrima(itemAberturaSaida, viewRastreabilidade);
                
                custoMateriaPrimaOP.setIdLoteExpedienteOrigem(viewRastreabilidade.getLoexIdLoteExpediente());
                custoMateriaPrimaOP.setIdExpedienteOrigem(viewRastreabilidade.getExpeIdExpediente());
                custoMateriaPrimaOP.setNrExpedienteOrigem(viewRastreabilidade.getExpeNrExpediente().intValue());
                custoMateriaPrimaOP.setNrAnoExpedienteOrigem(viewRastreabilidade.getExpeNrAno());
                custoMateriaPrimaOP.setSqLoteExpedienteOrigem(viewRastreabilidade.getLoexSqLoteExpediente());
                custoMateriaPrimaOP.setCdLetraEmpresaExpedienteOrigem(viewRastreabilidade.getEmprCdLetraEmpresa());
                
                // The total is the lot's unit value, for the item's principal unit, times the
                // managerial quantity: 3.5 × 200 gives 700. A positive total then yields
                // vlUnitario 700 / 200 = 3.5; otherwise vlUnitario keeps what the factory set.
                custoMateriaPrimaOP.setVlTotal(new Double(getValorUnitarioMateriaPrima(custoProducaoFilter.getIdIndiceEmpresa(), custoProducaoFilter.getIdIndiceEconomico(), custoMateriaPrimaOP.getIdLoteExpedienteOrigem(), custoMateriaPrimaOP.getIdExpedienteOrigem(), custoProducaoFilter.getDmFormaValorMP(), custoMateriaPrimaOP.getIdClasse(), custoMateriaPrimaOP.getIdTamanho(), custoProducaoFilter.getDmTipoPesquisaClassificados(), context, custoMateriaPrimaOP.getIdUnidadeMedidaPrincipal()).doubleValue() * custoMateriaPrimaOP.getQtGerencial().doubleValue()));

                if(custoMateriaPrimaOP.getVlTotal() > 0d){
                    custoMateriaPrimaOP.setVlUnitario(new Double(custoMateriaPrimaOP.getVlTotal().doubleValue() / custoMateriaPrimaOP.getQtGerencial().doubleValue()));
                }
                custosMateriasPrimas.add(custoMateriaPrimaOP);
            }
            
            // The whole list is re-sorted by its ordenacao key after each opening item, so it is
            // ordered both at every step and at the end.
            ordenacaoMateriaPrimaOP(custosMateriasPrimas);
        }
        
        map.put("custosMateriasPrimas", custosMateriasPrimas);
        map.put("tarifasCompras", tarifasComprasAux);
        
        return map;
    }
    
    /**
     * Mode 1 prices by the lot's purchase cost and mode 2 by the classified-lot apportionment. Any
     * other mode, null included, gives 0, which makes the row total 0.
     */
    private Double getValorUnitarioMateriaPrima(Integer idIndiceEmpresa, Integer idIndiceEconomico, Integer idLoteExpediente, Integer idExpediente, String formaValorMP, Integer idClasse, Integer idTamanho, String dmTipoPesquisaClassificados, CustoProducaoContext context, Integer idUnidadeMedida) throws AntaraException
    {
        double valorUnitario = 0d;
        if ("1".equals(formaValorMP))
        {
            valorUnitario = retornaCustoCompra(idIndiceEmpresa, idIndiceEconomico, idLoteExpediente, idExpediente, context, idUnidadeMedida);
        }
        else if ("2".equals(formaValorMP))
        {
            valorUnitario = retornaCustoCompraClassificados(idIndiceEconomico, idLoteExpediente, idClasse, idTamanho, dmTipoPesquisaClassificados, context, idUnidadeMedida);
        }
        return new Double(valorUnitario);
    }
    
    /**
     * The context holds the purchase views of one expediente at a time: a lot not yet present
     * makes it fetch that expediente's views and replace the held list. Price is lot total over
     * lot managerial quantity at 4 decimals, e.g. 9000 over 3000 gives 3.0, converted to the
     * requested unit when the lot's unit differs.
     */
    private Double retornaCustoCompra(Integer idIndiceEmpresa, Integer idIndiceEconomico, Integer idLoteExpediente, Integer idExpediente, CustoProducaoContext context, Integer idUnidadeMedida) throws AntaraException
    {               
        if(!context.containsCustoCompraLote(idLoteExpediente)){
            context.addCustosCompraExpediente(expedienteBO.getCustoCompra(idIndiceEmpresa, idIndiceEconomico, idExpediente));
        }
        
        // If the fetched views still have no row for the lot, this lookup returns null and reading
        // its total throws NullPointerException.
        ExpedienteCustoCompraView custoCompraLote = context.getCustoCompraLote(idLoteExpediente);

        Double preco = DecimalUtil.dividir(custoCompraLote.getLoeiVlTotal(), custoCompraLote.getLoexQtGerencial(), 4);
        
        if (!custoCompraLote.getUngeIdUnidadeMedida().equals(idUnidadeMedida))
        {
            preco = fatorConversaoBO.converteValores(idUnidadeMedida, custoCompraLote.getUngeIdUnidadeMedida(), preco);
            // The converted price is also written onto the cached view, though the next call for
            // this lot recomputes it from the total.
            custoCompraLote.setLoeiVlUnitarioPeles(preco);
        }
        return preco;
    }
    
    /**
     * Finds the unit value for one class and size within a classified lot. Classified rows are
     * cached per lot, and rateios are built and apportioned once per lot. The result is the
     * apportioned unit value of the rateio with the same class and size, else the first rateio's
     * purchase unit value, else 0.
     */
    private Double retornaCustoCompraClassificados(Integer idIndiceEconomico, Integer idLoteExpediente, Integer idClasse, Integer idTamanho, String dmTipoPesquisaClassificados, CustoProducaoContext context, Integer idUnidadeMedida) throws AntaraException
    {       
        List<ClassificadoExpediente> classificados = new ArrayList<ClassificadoExpediente>();
        if (listCustosComprasClassificados == null)
        {
            listCustosComprasClassificados = new ArrayList();
        }
        boolean pesquisar = true;
        for (ClassificadoExpediente classificadoExpediente : listCustosComprasClassificados)
        {
            // Lot ids are compared by text form; every cached row of the lot is collected.
            if (idLoteExpediente.toString().equals(classificadoExpediente.getLoteExpediente().getIdLoteExpediente().toString()))
            {
                classificados.add(classificadoExpediente);
                pesquisar = false;
            }
        }
        
        if (pesquisar) 
        {
            List<ClassificadoExpediente> classificadosNovo = expedienteBO.getCustoCompraClassificados(idIndiceEconomico, idLoteExpediente);
            listCustosComprasClassificados.addAll(classificadosNovo);
            classificados = classificadosNovo;
        }

        Double valorUnitario = 0d;
        // Rebuilt on every call, so it only ever holds the current lot's rateios.
        rateiosExpedientes = new ArrayList<RateioCustoCompraExpediente>();
        boolean adicionar = true;
        boolean rateioJaCalculado = false;
        // Both branches do the same work when no cached rateio belongs to the lot: build rateios,
        // then apportion only if at least one was added, which the helper signals by returning
        // false.
        if (rateiosExpedientesJaCalculados != null && rateiosExpedientesJaCalculados.size() > 0)
        {
            for (RateioCustoCompraExpediente rateioExpedienteJaCalculado : rateiosExpedientesJaCalculados)
            {
                if (rateioExpedienteJaCalculado.getIdLoteExpediente().equals(idLoteExpediente))
                {
                    rateiosExpedientes.add(rateioExpedienteJaCalculado);
                    adicionar = false;
                    rateioJaCalculado = true;
                }
            }

            if (adicionar)
            {
                adicionar = adicionaRateiosCustosComprasExpedientes(idIndiceEconomico, idLoteExpediente, classificados, adicionar, dmTipoPesquisaClassificados, idUnidadeMedida);
                if (!adicionar)
                {
                    calculaRateioExpediente();
                }
            }
        }
        else
        {
            adicionar = adicionaRateiosCustosComprasExpedientes(idIndiceEconomico, idLoteExpediente, classificados, adicionar, dmTipoPesquisaClassificados, idUnidadeMedida);
            if (!adicionar)
            {
                calculaRateioExpediente();
            }    
        }

        if (!adicionar)
        {
            // Freshly built rateios join the cache; rateios reused from it are not added twice.
            if (!rateioJaCalculado)
            {
                for (RateioCustoCompraExpediente rateioExpedienteNew : rateiosExpedientes)
                {
                    rateiosExpedientesJaCalculados.add(rateioExpedienteNew);
                }
            }
        }
        
        // The sort key joins lot id, class code and size code, each left-padded to width 10 with
        // spaces, so ids of different lengths compare in numeric order, e.g. a padded 9 sorts
        // before a padded 10.
        for (RateioCustoCompraExpediente rateioCustoCompraExpediente : rateiosExpedientesJaCalculados)
        {
            rateioCustoCompraExpediente.setOrdenacao(StrUtil.lpad(rateioCustoCompraExpediente.getIdLoteExpediente().toString(), 10, " ") +
                                                     StrUtil.lpad(rateioCustoCompraExpediente.getCdClasse() == null ? " " : rateioCustoCompraExpediente.getCdClasse().toString(), 10, " ") +
                                                     StrUtil.lpad(rateioCustoCompraExpediente.getCdTamanho() == null ? " " : rateioCustoCompraExpediente.getCdTamanho().toString(), 10, " "));
        }
        ordenacaoRateioCustoCompraExpediente(rateiosExpedientesJaCalculados);
        
        boolean encontrouCusto = false;
        // Class and size ids are compared by text and both must be non-null. With no match, the
        // first rateio in list order supplies its plain purchase unit value.
        for (RateioCustoCompraExpediente rateioExpedienteQuery : rateiosExpedientes)
        {
            if ((rateioExpedienteQuery.getIdClasse() != null && idClasse != null) && (rateioExpedienteQuery.getIdClasse().toString().equals(idClasse.toString())))
            {
                if ((rateioExpedienteQuery.getIdTamanho() != null && idTamanho != null) && (rateioExpedienteQuery.getIdTamanho().toString().equals(idTamanho.toString())))
                {
                    valorUnitario = rateioExpedienteQuery.getVlUnitarioRateiado();
                    encontrouCusto = true;
                    break;
                }
            }
        }

        if (!encontrouCusto)
        {
            if (rateiosExpedientes != null && rateiosExpedientes.size() > 0)
            {
                valorUnitario = rateiosExpedientes.get(0).getVlUnitarioCompra();
            }
        }
        
        return valorUnitario;
    }
    
    private void ordenacaoMateriaPrimaOP(List<CustoMateriaPrimaOrdemProducao> listOrdenacao)
    {
        Collections.sort(listOrdenacao, new Comparator<CustoMateriaPrimaOrdemProducao>()
        {
            public int compare(CustoMateriaPrimaOrdemProducao custoOP1, CustoMateriaPrimaOrdemProducao custoOP2)
            {
                return custoOP1.getOrdenacao().compareTo(custoOP2.getOrdenacao());
            }
        });
    }
    
    /**
     * Queries the lot's opening items, under the given economic index, whose opening situation is
     * 'N'. Search type 1 takes rows of op phase 2 first. When none were taken and the type is not
     * 3, rows of phase 1 are taken; when still none, one rateio is made per classified row.
     * Returns false once anything was added, and otherwise the flag passed in.
     */
    private boolean adicionaRateiosCustosComprasExpedientes(Integer idIndiceEconomico,
                                                            Integer idLoteExpediente, List<ClassificadoExpediente> classificados,
                                                            boolean adicionar, String dmTipoPesquisaClassificados, Integer idUnidadeMedida) throws AntaraException
    {

        StringBuffer hql = new StringBuffer("");
        Map<String, Object> parameters = new HashMap();
        
        hql.append("select orpr.dmTipoFaseOp as dmTipoFaseOp ");
        hql.append("      ,empr.cdEmpresa as cdEmpresa ");
        hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresaExpediente ");
        hql.append("      ,loex.idLoteExpediente as idLoteExpediente ");
        hql.append("      ,loex.sqLoteExpediente as sqLoteExpediente ");
        hql.append("      ,expe.idExpediente as idExpediente ");
        hql.append("      ,expe.nrExpediente as nrExpedienteLong ");
        hql.append("      ,expe.nrAno as nrAno ");
        hql.append("      ,pais.idPais as idPais ");
        hql.append("      ,pais.cdPais as cdPais ");
        hql.append("      ,pais.nmPais as nmPais ");
        hql.append("      ,agen.idAgenciador as idAgenciador ");
        hql.append("      ,agen.nmAgenciador as nmAgenciador ");
        hql.append("      ,prod.cdProduto as cdProduto ");
        hql.append("      ,prod.nmProduto as nmProduto ");
        hql.append("      ,anba.idDetalheCaracteristica as idAnimalBase ");
        hql.append("      ,anba.cdDetalheCaracteristica as cdAnimalBase  ");
        hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase  ");
        hql.append("      ,cape.idDetalheCaracteristica as idCaracteristicaPele ");
        hql.append("      ,cape.cdDetalheCaracteristica as cdCaracteristicaPele ");
        hql.append("      ,cape.nmDetalheCaracteristica as nmCaracteristicaPele ");
        hql.append("      ,espe.idDetalheCaracteristica as idEstadoPele ");
        hql.append("      ,espe.cdDetalheCaracteristica as cdEstadoPele ");
        hql.append("      ,espe.nmDetalheCaracteristica as nmEstadoPele ");
        hql.append("      ,iaop.quantidade as qtPeles ");
        hql.append("      ,loei.vlUnitarioPeles as vlUnitarioCompra ");
        hql.append("      ,'CLASSIFICADO' as situacao ");
        hql.append("      ,unmeEst.idUnidadeMedida as idUnidadeMedidaExpediente ");
        hql.append("      ,loei.vlTotal as vlTotalCompra ");
        hql.append("      ,loex.qtPrincipal as qtPelesExpediente ");
        hql.append("      ,loei.vlUnitarioPesQuad as vlUnitarioPesQuad ");
        
        hql.append("from ItemAberturaOP as iaop ");
        hql.append("inner join iaop.aberturaOP as abop ");
        hql.append("inner join abop.ordemProducao as orpr ");
        hql.append("inner join iaop.batch as batc ");
        hql.append("inner join batc.loteExpediente as loex ");
        hql.append("inner join loex.expediente as expe ");
        hql.append("inner join expe.empresa as empr ");
        hql.append("inner join iaop.produto as prod ");
        hql.append("inner join prod.unidadeMedidaGerencial as unmeEst ");
        hql.append("inner join loex.pais as pais ");
        hql.append("inner join expe.agenciador as agen ");
        hql.append("inner join loex.animalBase as anba ");
        hql.append("inner join loex.caracteristicaPele as cape ");
        hql.append("inner join loex.estadoPele as espe ");

        hql.append("inner join loex.lotesExpedientesIdx as loei ");
        hql.append("inner join loei.parametroIndexador as pain ");
        hql.append("inner join pain.indiceEconomico as inec ");

        hql.append("where abop.dmSituacao = 'N' ");

        hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico", idIndiceEconomico);

        hql.append("  and loex.idLoteExpediente = :idLoteExpediente ");
        parameters.put("idLoteExpediente", idLoteExpediente);

        List<RateioCustoCompraExpediente> listMovimentos = dao.namedQuery(RateioCustoCompraExpediente.class,hql.toString(),parameters);

        if (listMovimentos != null && listMovimentos.size() > 0)
        {
            if ("1".equals(dmTipoPesquisaClassificados))
            {
                for (RateioCustoCompraExpediente rateioCustoCompraExpediente : listMovimentos)
                {
                    if ("2".equals(rateioCustoCompraExpediente.getDmTipoFaseOp()))
                    {
                        adicionar = false;
                        // Rows taken from the query use their square-foot unit price as purchase
                        // unit value and the tariff price from retornaTarifaCompra; a tariff miss
                        // also records a TarifaCompraAux entry.
                        rateioCustoCompraExpediente.setVlPrecoVenda(retornaTarifaCompra(rateioCustoCompraExpediente));
                        rateioCustoCompraExpediente.setVlUnitarioCompra(rateioCustoCompraExpediente.getVlUnitarioPesQuad());
                        rateiosExpedientes.add(rateioCustoCompraExpediente);
                    }
                }
            }

            if (adicionar && !"3".equals(dmTipoPesquisaClassificados))
            {
                for (RateioCustoCompraExpediente rateioCustoCompraExpediente : listMovimentos)
                {
                    if ("1".equals(rateioCustoCompraExpediente.getDmTipoFaseOp()))
                    {
                        adicionar = false;
                        rateioCustoCompraExpediente.setVlPrecoVenda(retornaTarifaCompra(rateioCustoCompraExpediente));
                        rateioCustoCompraExpediente.setVlUnitarioCompra(rateioCustoCompraExpediente.getVlUnitarioPesQuad());
                        rateiosExpedientes.add(rateioCustoCompraExpediente);
                    }
                }
            }

            if (adicionar)
            {
                for (ClassificadoExpediente classificadoExpediente : classificados)
                {
                    adicionar = false;
                    RateioCustoCompraExpediente rateioCustoCompraExpediente = AnaliseCustoFactory.criaRateioCustoCompraExpediente(classificadoExpediente);
                    rateioCustoCompraExpediente.setVlPrecoVenda(retornaTarifaCompra(rateioCustoCompraExpediente));
                    // Classified rows are priced at the lot's total in this economic index over
                    // its managerial quantity, converted from the requested unit to the lot's
                    // stock unit when the two differ.
                    rateioCustoCompraExpediente.setVlUnitarioCompra(calculaVlUnitarioGerencial(idUnidadeMedida, classificadoExpediente.getLoteExpediente().getUnidadeMedidaEst().getIdUnidadeMedida(), classificadoExpediente.getLoteExpediente().getLoteExpedienteIdx(idIndiceEconomico).getVlTotal(), classificadoExpediente.getLoteExpediente().getQtGerencial()));
                    rateiosExpedientes.add(rateioCustoCompraExpediente);
                }
            }
        }
        return adicionar;
    }
    
    /**
     * Spreads the lot's total purchase cost over its rateios in proportion to their base. Bases 60
     * and 40, with 10 and 5 skins at 8 each, give a cost of 120 and a factor of 1.2. The
     * apportioned costs are then 72 and 48, and the unit values 7.2 and 9.6.
     */
    private void calculaRateioExpediente()
    {
        double vlTotalBaseRateio = 0d;
        double vlTotalCustoCompra = 0d;
        for (RateioCustoCompraExpediente rateioExpediente : rateiosExpedientes)
        {
            vlTotalBaseRateio += rateioExpediente.getVlBaseRateio();
            vlTotalCustoCompra += (rateioExpediente.getQtPeles() * rateioExpediente.getVlUnitarioCompra());
        }
        // A zero base total makes this double division give infinity or NaN rather than throw; a
        // NaN cost then fails the positive test, so no unit value is set.
        double fatorRateio = vlTotalCustoCompra / vlTotalBaseRateio;

        for (RateioCustoCompraExpediente rateioExpediente : rateiosExpedientes)
        {
            rateioExpediente.setVlCustoRateiado(new Double(rateioExpediente.getVlBaseRateio().doubleValue() * fatorRateio));
            if (rateioExpediente.getVlCustoRateiado() > 0d)
            {
                rateioExpediente.setVlUnitarioRateiado(new Double(rateioExpediente.getVlCustoRateiado().doubleValue() / rateioExpediente.getQtPeles().doubleValue()));
            }
        }
    }
    
    /**
     * A tariff found in the cache gives its price. On a miss, the rateio's describing fields are
     * copied into a new TarifaCompraAux that is added to the run's list, and 0 is returned. The
     * list is not checked for an equal entry, so repeated misses add repeated entries.
     */
    private Double retornaTarifaCompra(RateioCustoCompraExpediente rateioExpediente) throws AntaraException
    {      
        double somaPrecoVenda = 0.00;
        ItemTarifaCompra itemTarifaCompra = tarifaCompraHelperCache.retornaItemTarifaCompra(rateioExpediente);
        if (itemTarifaCompra != null)
        {
            return new Double(itemTarifaCompra.getVlPreco().doubleValue());
        }

        TarifaCompraAux tarifaCompraAux = new TarifaCompraAux();

        tarifaCompraAux.setNrAno(rateioExpediente.getNrAno());

        tarifaCompraAux.setIdAgenciador(rateioExpediente.getIdAgenciador());
        tarifaCompraAux.setNmAgenciador(rateioExpediente.getNmAgenciador());

        tarifaCompraAux.setIdAnimalBase(rateioExpediente.getIdAnimalBase());
        tarifaCompraAux.setCdAnimalBase(rateioExpediente.getCdAnimalBase());
        tarifaCompraAux.setNmAnimalBase(rateioExpediente.getNmAnimalBase());

        tarifaCompraAux.setIdCaracteristicaPele(rateioExpediente.getIdCaracteristicaPele());
        tarifaCompraAux.setCdCaracteristicaPele(rateioExpediente.getCdCaracteristicaPele());
        tarifaCompraAux.setNmCaracteristicaPele(rateioExpediente.getNmCaracteristicaPele());

        tarifaCompraAux.setIdClasse(rateioExpediente.getIdClasse());
        tarifaCompraAux.setCdClasse(rateioExpediente.getCdClasse());
        tarifaCompraAux.setNmClasse(rateioExpediente.getNmClasse());

        tarifaCompraAux.setIdEstadoPele(rateioExpediente.getIdEstadoPele());
        tarifaCompraAux.setCdEstadoPele(rateioExpediente.getCdEstadoPele());
        tarifaCompraAux.setNmEstadoPele(rateioExpediente.getNmEstadoPele());

        tarifaCompraAux.setIdTamanho(rateioExpediente.getIdTamanho());
        tarifaCompraAux.setCdTamanho(rateioExpediente.getCdTamanho());
        tarifaCompraAux.setNmTamanho(rateioExpediente.getNmTamanho());

        tarifaCompraAux.setIdPais(rateioExpediente.getIdPais());
        tarifaCompraAux.setCdPais(rateioExpediente.getCdPais());
        tarifaCompraAux.setNmPais(rateioExpediente.getNmPais());

        tarifaCompraAux.setCdProduto(rateioExpediente.getCdProduto());
        tarifaCompraAux.setNmProduto(rateioExpediente.getNmProduto());

        // The sort key concatenates the fields left-padded to fixed widths: 10 each, except the
        // product code at 18.
        tarifaCompraAux.setOrdenacao(StrUtil.lpad(rateioExpediente.getNrAno().toString(), 10, " ") +
                                     StrUtil.lpad(rateioExpediente.getIdAgenciador().toString(), 10, " ") +
                                     StrUtil.lpad(rateioExpediente.getCdProduto(), 18, " ") +
                                     StrUtil.lpad(rateioExpediente.getCdAnimalBase(), 10, " ") +
                                     StrUtil.lpad(rateioExpediente.getCdCaracteristicaPele(), 10, " ") +
                                     StrUtil.lpad(rateioExpediente.getCdClasse(), 10, " ") +
                                     StrUtil.lpad(rateioExpediente.getCdEstadoPele(), 10, " ") +
                                     StrUtil.lpad(rateioExpediente.getCdTamanho(), 10, " ") +
                                     StrUtil.lpad(rateioExpediente.getCdPais().toString(), 10, " "));

        tarifasComprasAux.add(tarifaCompraAux);
        
        return new Double(somaPrecoVenda);
    } 
    
    /**
     * Orders by the precomputed ordenacao strings; those keys must already be set, which
     * retornaCustoCompraClassificados does just before calling this.
     */
    private void ordenacaoRateioCustoCompraExpediente(List<RateioCustoCompraExpediente> listOrdenacao)
    {
        Collections.sort(listOrdenacao, new Comparator<RateioCustoCompraExpediente>()
        {
            public int compare(RateioCustoCompraExpediente rateio1, RateioCustoCompraExpediente rateio2)
            {
                return rateio1.getOrdenacao().compareTo(rateio2.getOrdenacao());
            }
        });
    }
    
    /**
     * The unit value is the total over the managerial quantity at 4 decimals, converted from the
     * entry unit to the exit unit when the ids differ; 1200 over 400 gives 3.0 before conversion.
     */
    private Double calculaVlUnitarioGerencial(Integer idUnidadeMedidaEntrada, Integer idUnidadeMedidaSaida, Double vlTotal, Double qtGerencial) throws PersistenceMechanismException
    {
        Double vlUnitarioGerencial = DecimalUtil.dividir(vlTotal, qtGerencial, 4);
        
        //Conversao Unidade de Medida
        if (!idUnidadeMedidaEntrada.equals(idUnidadeMedidaSaida))
        {
            vlUnitarioGerencial = fatorConversaoBO.converteValores(idUnidadeMedidaEntrada, idUnidadeMedidaSaida, vlUnitarioGerencial);
        }
        
        return vlUnitarioGerencial;
    }

    /**
     * Per-run lookup holder created by analiseResultado: traceability rows for the selected orders
     * and the purchase cost views of the expediente fetched last.
     */
    class CustoProducaoContext {
        
        private List<RastreabilidadeOrdemProducaoView> rastreabilidadesOrdensProducoes;
        private List<ExpedienteCustoCompraView> custosCompra;
        
        public CustoProducaoContext()
        {
        }
        
        public void setRastreabilidades(List<RastreabilidadeOrdemProducaoView> rastreabilidadesOrdensProducoes){
            this.rastreabilidadesOrdensProducoes = rastreabilidadesOrdensProducoes;
        }
        
        /**
         * Linear search by lot id; returns null when no views are held or none match.
         */
        public ExpedienteCustoCompraView getCustoCompraLote(Integer idLoteExpediente){
            if(custosCompra != null){
                for(ExpedienteCustoCompraView obj : custosCompra){
                    if(idLoteExpediente.equals(obj.getLoexIdLoteExpediente())){
                        return obj;
                    }
                }
            }
            return null;
        }
        
        /**
         * Replaces rather than appends, so only the last fetched expediente's views are held.
         */
        public void addCustosCompraExpediente(List<ExpedienteCustoCompraView> custosCompra){
            this.custosCompra = custosCompra;
        }
        
        public boolean containsCustoCompraLote(Integer idLoteExpediente)
        {
            return (getCustoCompraLote(idLoteExpediente) != null);
        }
        
        /**
         * Returns null before traceability is set; otherwise a new list, possibly empty, of the
         * rows for that order id.
         */
        public List<RastreabilidadeOrdemProducaoView> getRastreabilidadesForOP(Integer idOrdemProducao){
            if(rastreabilidadesOrdensProducoes == null){
                return null;
            }
            List<RastreabilidadeOrdemProducaoView> opRastreabilidades = new ArrayList<RastreabilidadeOrdemProducaoView>();
            
            for(RastreabilidadeOrdemProducaoView objOpR : rastreabilidadesOrdensProducoes){
                if(objOpR.getOrprIdOrdemProducao().equals(idOrdemProducao)){
                    opRastreabilidades.add(objOpR);
                }
            }
            return opRastreabilidades;
        }
    }
}

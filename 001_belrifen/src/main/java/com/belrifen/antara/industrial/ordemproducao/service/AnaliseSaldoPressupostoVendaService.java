/*
 * Builds the sales-forecast balance report. queryReport stores the real working-day count in the
 * filter, loads plant stock and dispatched quantities from the DAO and groups them into views by
 * key. It then merges the monthly sales forecast into the dispatch rows, adds totals, sorts the
 * lists and drops forecast rows that have no quantities. Dispatched quantities get the per-article
 * breakage percentage before grouping. The units with codes "CRS" and "LAD" are looked up once and
 * cached in instance fields that grouping and quantity accumulation both use. The result is a
 * one-element list, or an empty list when neither stock nor dispatch rows exist.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nExceptionFactory;
import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.industrial.ordemproducao.dao.AnaliseSaldoPressupostoVendaDAO;
import com.belrifen.antara.industrial.ordemproducao.dao.PercentualQuebraArtigoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.PercentualQuebraArtigo;
import com.belrifen.antara.industrial.ordemproducao.report.AnaliseSaldoPressupostoVendaDTO;
import com.belrifen.antara.industrial.ordemproducao.report.AnaliseSaldoPressupostoVendaFilter;
import com.belrifen.antara.industrial.ordemproducao.report.AnaliseSaldoPressupostoVendaRepView;
import com.belrifen.antara.industrial.ordemproducao.report.AnaliseSaldoPressupostoVendaView;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.Period;
import org.joda.time.PeriodType;

@AntaraService
public class AnaliseSaldoPressupostoVendaService {

    @Resource
    protected FeriadoBO feriadoBO;

    @Resource
    protected AnaliseSaldoPressupostoVendaDAO analiseSaldoPressupostoVendaDAO;

    @Resource
    protected UnidadeMedidaBO unidadeMedidaBO;

    @Resource(name = "percentualQuebraArtigoDAOImpl")
    protected PercentualQuebraArtigoDAO percentualQuebraArtigoDAO;

    /**
     * Filled by getUnidadeCouros on first use and kept for the life of the service instance.
     */
    private UnidadeMedida unidadeCouros;

    /**
     * Filled by getUnidadeLados on first use and kept for the life of the service instance.
     */
    private UnidadeMedida unidadeLados;

    public List<AnaliseSaldoPressupostoVendaRepView> queryReport(AnaliseSaldoPressupostoVendaFilter filter) {

        // Every list in the report is gathered into this single view, which becomes the only
        // element of the returned list.
        AnaliseSaldoPressupostoVendaRepView repView = new AnaliseSaldoPressupostoVendaRepView();

        /* importante que inicialize o nrDiasUteisReal */
        fillNrDiasUteisRealFilter(filter);

        /* Busca estoque dentro da planta */
        List<AnaliseSaldoPressupostoVendaView> listEstoqueNaPlanta = buscaEstoqueDaPlanta(filter);
        // Stays null when the DAO returns no stock rows; validaListaRetorno depends on that null.
        repView.setListEstoqueNaPlanta(listEstoqueNaPlanta);

        /* Busca quantidades despachadas */
        List<AnaliseSaldoPressupostoVendaView> listDespachos = buscaQuantidadesDespachadas(filter);
        // The dispatch list is read back from repView below and serves as the base of the forecast
        // list; it is also null when there are no rows.
        repView.setListDespachos(listDespachos);

        /* Busca itens de pressuposto junto aos despachos */
        repView.setListPrevisaoVendaDespachos(geraListaComPrevisaoVendaEDespachados(filter, repView.getListDespachos()));

        fillAnaliseSaldoPressupostoVendaRepView(repView, filter);

        sortListsAnaliseSaldoPressupostoVendaRepView(repView);

        // Runs after the forecast merge, so a row is dropped only when neither its forecast nor
        // its dispatched quantity is left.
        removePrevisaoVendaDespachosZerados(repView);

        return validaListaRetorno(repView);
    }

    protected void removePrevisaoVendaDespachosZerados(AnaliseSaldoPressupostoVendaRepView repView) {
        if (repView.getListPrevisaoVendaDespachos() != null) {
            Iterator<AnaliseSaldoPressupostoVendaView> iterator = repView.getListPrevisaoVendaDespachos().iterator();

            while (iterator.hasNext()) {
                AnaliseSaldoPressupostoVendaView view = iterator.next();
                // A row goes only when the forecast, the extra forecast and the unadjusted
                // management quantity are all null or 0. A dispatch row with 0 and no forecast is
                // removed, while a row with a forecast of 5 stays.
                if (verifyZeroValue(view.getQtPrevisaoMes()) && verifyZeroValue(view.getQtPrevisaoExtraMes()) &&
                        verifyZeroValue(view.getQtGerencialSemPercentual())) {
                    iterator.remove();
                }
            }
        }
    }

    private boolean verifyZeroValue(Double value) {
        return value == null || value.equals(0.);
    }

    private void fillNrDiasUteisRealFilter(AnaliseSaldoPressupostoVendaFilter filter) {
        // The real working-day count comes from feriadoBO for the filter's company and date range;
        // the boolean flags and the null are passed as they are.
        filter.setNrDiasUteisReal(feriadoBO.retornaDiasUteis(true, true, filter.getEmpresa(), filter.getDtInicial(), filter.getDtFinal(), null, true));

        /* Valida dias uteis solicitados contra o numero de dias do periodo */
        Period period = new Period(filter.getDtInicial(), filter.getDtFinal(), PeriodType.days());
        // Whole days from the start date to the end date. A period from the 1st to the 31st gives
        // 30, so a request for 31 working days throws with "30". The requested count is unboxed
        // for the comparison and must not be null.
        Integer nrDiasMax = period.getDays();
        if (filter.getNrDiasUteisSolicitado() > nrDiasMax) {
            throw I18nExceptionFactory.defaultMessage("NR_DIAS_UTEIS_MAIOR_QUE_PERMITIDO_X", nrDiasMax.toString());
        }
    }

    private List<AnaliseSaldoPressupostoVendaRepView> validaListaRetorno(AnaliseSaldoPressupostoVendaRepView repView) {
        // The result is empty when both stock and dispatch are null, even if forecast-only rows
        // were built.
        if (repView.getListDespachos() == null && repView.getListEstoqueNaPlanta() == null) {
            return new ArrayList<AnaliseSaldoPressupostoVendaRepView>();
        } else {
            return Arrays.asList(repView);
        }
    }


    private void sortListsAnaliseSaldoPressupostoVendaRepView(AnaliseSaldoPressupostoVendaRepView repView) {
        orderNarPorArtigoECor(repView.getListEstoqueNaPlanta());
        orderNarPorArtigoECor(repView.getListDespachos());
        orderNarPorArtigoECor(repView.getListPrevisaoVendaDespachos());
    }

    /**
     * Sorts the list in place by ascending getKey; null and empty lists are left untouched.
     */
    private void orderNarPorArtigoECor(List<AnaliseSaldoPressupostoVendaView> list) {
        if (CollectionsUtil.isNotEmpty(list)) {
            Collections.sort(list, new Comparator<AnaliseSaldoPressupostoVendaView>() {
                @Override
                public int compare(AnaliseSaldoPressupostoVendaView o1, AnaliseSaldoPressupostoVendaView o2) {
                    return o1.getKey().compareTo(o2.getKey());
                }
            });
        }
    }

    protected void fillAnaliseSaldoPressupostoVendaRepView(AnaliseSaldoPressupostoVendaRepView repView, AnaliseSaldoPressupostoVendaFilter filter) {
        /*Popular Quantidade de OPs de Despacho*/
        repView.setNrsOrdensProducoesDespacho(calculaNrsOps(repView.getListDespachos()));

        /*Popular Quantidade de OPs de Estoque na Planta*/
        repView.setNrsOrdensProducoesEstoque(calculaNrsOps(repView.getListEstoqueNaPlanta()));

        /*Area média*/
        repView.setAreaMedia(filter.getQtAreaMedia());
    }

    /**
     * Sums the OP counts of all rows and truncates the sum to a long. A null or empty list gives
     * 0, and rows with 3 and 2 give 5.
     */
    private Long calculaNrsOps(List<AnaliseSaldoPressupostoVendaView> list) {
        Long nrOps = 0L;
        if (CollectionsUtil.isNotEmpty(list)) {
            for (AnaliseSaldoPressupostoVendaView analiseSaldoPressupostoVendaView : list) {
                nrOps = DecimalUtil.somar(analiseSaldoPressupostoVendaView.getNrsOrdensProducoes(), nrOps).longValue();
            }
        }
        return nrOps;
    }
    
    
    /**
     * Busca as quantidades do pressuposto de venda, e faz um merge com as quantidades despachadas
     * para gerar a lista de saida desse report
     */
    protected List<AnaliseSaldoPressupostoVendaView> geraListaComPrevisaoVendaEDespachados(
            AnaliseSaldoPressupostoVendaFilter filter,
            List<AnaliseSaldoPressupostoVendaView> quantidadesDespachadas) {
        
        // Copies the list, so rows added for forecasts without dispatches do not enter
        // listDespachos. The elements are the same view objects, so forecast fields set by
        // updatePrevisoesVendas also show on the dispatch rows.
        List<AnaliseSaldoPressupostoVendaView> listaPrevisaoVendasDespachos = new ArrayList<AnaliseSaldoPressupostoVendaView>(quantidadesDespachadas == null ? new ArrayList<AnaliseSaldoPressupostoVendaView>() : quantidadesDespachadas);

        HashMap<String,AnaliseSaldoPressupostoVendaDTO> mapPrevisoesVendas = analiseSaldoPressupostoVendaDAO.buscaPrevisaoVendaPorMesEAno(filter);
        // With an empty map nothing is merged, and the call below then adds nothing either.
        if (!mapPrevisoesVendas.isEmpty()) {
            updatePrevisoesVendas(mapPrevisoesVendas, listaPrevisaoVendasDespachos);
        }
        adicionaPressupostoNaoDespachado(listaPrevisaoVendasDespachos, mapPrevisoesVendas);

        return listaPrevisaoVendasDespachos;
    }

    private void adicionaPressupostoNaoDespachado(List<AnaliseSaldoPressupostoVendaView> listaPrevisaoVendasDespachos, HashMap<String, AnaliseSaldoPressupostoVendaDTO> mapPrevisoesVendas) {
        // Starts from every forecast DTO and removes the one matched by each row's key, leaving
        // only the forecasts that have no dispatch row. With forecasts for keys A and B and a
        // dispatch row for A, only B is left and becomes a new view. A row with no match removes
        // nothing.
        List<AnaliseSaldoPressupostoVendaDTO> addPressupostoListaPrevisaoVendaDespachos = new ArrayList<AnaliseSaldoPressupostoVendaDTO>(mapPrevisoesVendas.values());
        for (AnaliseSaldoPressupostoVendaView view : listaPrevisaoVendasDespachos) {
            addPressupostoListaPrevisaoVendaDespachos.remove(mapPrevisoesVendas.get(view.getKey()));
        }
        if (addPressupostoListaPrevisaoVendaDespachos.size() > 0) {
            for (Iterator<AnaliseSaldoPressupostoVendaDTO> iterator = addPressupostoListaPrevisaoVendaDespachos.iterator(); iterator.hasNext(); ) {
                AnaliseSaldoPressupostoVendaDTO dto = iterator.next();
                // The new view gets only the forecast and extra-forecast quantities here; its
                // other fields are whatever the constructor sets from the DTO.
                AnaliseSaldoPressupostoVendaView view = new AnaliseSaldoPressupostoVendaView(dto);
                view.setQtPrevisaoMes(dto.getQtPrevisaoMes());
                view.setQtPrevisaoExtraMes(dto.getQtPrevisaoExtraMes());
                listaPrevisaoVendasDespachos.add(view);
            }
        }
    }

    private void updatePrevisoesVendas(HashMap<String, AnaliseSaldoPressupostoVendaDTO> mapPrevisoesVendas, List<AnaliseSaldoPressupostoVendaView> listaPrevisaoVendasDespachos) {
        for (AnaliseSaldoPressupostoVendaView view : listaPrevisaoVendasDespachos) {
            // Rows are matched to a forecast by key. Rows with no forecast keep their values,
            // including a null forecast.
            AnaliseSaldoPressupostoVendaDTO dto = mapPrevisoesVendas.get(view.getKey());
            if (dto!=null) {
                view.setQtPrevisaoMes(dto.getQtPrevisaoMes());
                view.setQtPrevisaoExtraMes(dto.getQtPrevisaoExtraMes());
                view.setIdEspessura(dto.getIdEspessura());
                view.setNmEspessura(dto.getNmEspessura());
                view.setCdEspessura(dto.getCdEspessura());
            }
        }
    }



    protected List<AnaliseSaldoPressupostoVendaView> buscaQuantidadesDespachadas(AnaliseSaldoPressupostoVendaFilter filter) {
        List<AnaliseSaldoPressupostoVendaDTO> list = analiseSaldoPressupostoVendaDAO.buscaQuantidadeDespachadasPorOperacao(filter);
        // Breakage is applied to the raw DTOs before grouping, so each DTO's qtGerencial carries
        // its own percentage. The loop runs before the emptiness check, so the DAO has to return a
        // list rather than null.
        aplicaPercentualQuebra(filter, list);
        if (CollectionsUtil.isNotEmpty(list)) {
            return agrupaListaEstoque(list, filter);
        }
        // Returns null instead of an empty list; queryReport and validaListaRetorno treat null as
        // having no rows.
        return null;
    }

    private void aplicaPercentualQuebra(AnaliseSaldoPressupostoVendaFilter filter, List<AnaliseSaldoPressupostoVendaDTO> list) {
        for (AnaliseSaldoPressupostoVendaDTO dto :list) {
            // The percentage is looked up by the filter's start date, the DTO's management unit,
            // article, OP colour and thickness.
            PercentualQuebraArtigo percentual =
                percentualQuebraArtigoDAO.getPercentualByArtigoCorEspessura(filter.getDtInicial(), dto.getIdUnidadeMedidaGer(), dto.getIdArtigo(), dto.getIdCorOP(), dto.getIdEspessura());
            if (percentual != null) {


                /* quantidade gerencial descontado o percentual de quebra */
                Double qtGerencial =
                    DecimalUtil.multiplicar(4,
                        DecimalUtil.subtrair(9,
                            1.,
                            DecimalUtil.dividir(
                                percentual.getPeQuebra(),
                                100., 9)
                        ),
                        dto.getQtGerencialSemPercentual()
                    );

                dto.setQtGerencial(qtGerencial);
                dto.setPeQuebraArtigo(percentual.getPeQuebra());
            } else {
                // Without a percentage the management quantity is the unadjusted one, and
                // peQuebraArtigo is not set.
                dto.setQtGerencial(dto.getQtGerencialSemPercentual());
            }
        }
    }

    protected List<AnaliseSaldoPressupostoVendaView> buscaEstoqueDaPlanta(AnaliseSaldoPressupostoVendaFilter filter) {
        List<AnaliseSaldoPressupostoVendaDTO> list = analiseSaldoPressupostoVendaDAO.buscaEstoqueNaPlantaPorOpOperacao(filter);

        if (CollectionsUtil.isNotEmpty(list)) {
            // Stock rows are grouped without a filter and with no breakage step.
            return agrupaListaEstoque(list);
        }
        return null;
    }

    private List<AnaliseSaldoPressupostoVendaView> agrupaListaEstoque(List<AnaliseSaldoPressupostoVendaDTO> list) {
        return agrupaListaEstoque(list, null);
    }

    private List<AnaliseSaldoPressupostoVendaView> agrupaListaEstoque(List<AnaliseSaldoPressupostoVendaDTO> list, AnaliseSaldoPressupostoVendaFilter filter) {
        // Groups DTOs by dto.getKey. The first DTO for a key creates the view and copies the unit
        // codes, the OP count and the breakage percentage; later DTOs for that key add only their
        // OP count. The quantities of every DTO are then added to the view.
        Map<String, AnaliseSaldoPressupostoVendaView> map = new HashMap<String, AnaliseSaldoPressupostoVendaView>();
        for (AnaliseSaldoPressupostoVendaDTO dto : list) {
            AnaliseSaldoPressupostoVendaView view = null;
            String key = dto.getKey();
            if ((view = map.get(key)) == null) {
                view = new AnaliseSaldoPressupostoVendaView(dto);
                view.setCdUnidadeMedidaGer(dto.getCdUnidadeMedidaGer());
                view.setNrsOrdensProducoes(dto.getNrOrdensProducoes());
                view.setPeQuebraArtigo(dto.getPeQuebraArtigo());
                // Both unit lookups happen here on first use and throw a BusinessRuleException if
                // a unit code is missing.
                view.setCdUnidadeMedidaLados(getUnidadeLados().getCdUnidadeMedida());
                view.setCdUnidadeMedidaCouro(getUnidadeCouros().getCdUnidadeMedida());
            } else {
                view.setNrsOrdensProducoes(DecimalUtil.somar(view.getNrsOrdensProducoes(), dto.getNrOrdensProducoes(), 16).longValue());
            }


            atualizaQuantidades(view, dto, filter);
            // For a new key this inserts the view; for an existing key it puts the same object
            // back.
            map.put(key, view);
        }

        // Map order is not defined; queryReport sorts the lists later.
        List<AnaliseSaldoPressupostoVendaView> result = new ArrayList<AnaliseSaldoPressupostoVendaView>(map.values());


        for (AnaliseSaldoPressupostoVendaView view : result) {

            // Views with no breakage percentage keep their summed qtGerencial; views with one have
            // it replaced below.
            if (view.getPeQuebraArtigo() == null) continue;

            // qtGerencial becomes qtCouros rounded half-even to a whole number, times 2, times the
            // percentage. qtCouros 10.5 rounds to 10, 10 * 2 = 20, and 20 * 5 = 100.
            // atualizaQuantidades has already set qtCouros for every view.
            Double somaP2C = new BigDecimal(view.getQtCouros().toString()).setScale(
                0, RoundingMode.HALF_EVEN
            ).doubleValue();

            somaP2C = DecimalUtil.multiplicar(2, somaP2C, 16);

            somaP2C = DecimalUtil.multiplicar(somaP2C, view.getPeQuebraArtigo(), 3);

            view.setQtGerencial(somaP2C);



        }

        return result;
    }

    /**
     * Adds one DTO's quantities to the view. peDiferenca is 1, so each multiplication leaves the
     * sum unchanged.
     */
    public void atualizaQuantidades(AnaliseSaldoPressupostoVendaView analiseSaldoPressupostoVendaView, AnaliseSaldoPressupostoVendaDTO analiseSaldoPressupostoVendaDTO, AnaliseSaldoPressupostoVendaFilter filter) {

        /* peDiferenca fixo em 1 */
        Double peDiferenca = 1.;

        // A DTO in the couro unit adds qtPrincipal to couros. Any other unit is treated as lados:
        // it adds qtPrincipal to lados and half of it to couros, so 8 lados add 8 lados and 4
        // couros. The DTO's unit id must not be null.
        if (analiseSaldoPressupostoVendaDTO.getIdUnidadeMedida().equals(getUnidadeCouros().getIdUnidadeMedida())) {
            /* quantidade de couros */
            Double qtCouros =
                DecimalUtil.somar(
                    analiseSaldoPressupostoVendaView.getQtCouros() == null ? 0. :
                        analiseSaldoPressupostoVendaView.getQtCouros().doubleValue(),
                    analiseSaldoPressupostoVendaDTO.getQtPrincipal(),
                    16
                );
            analiseSaldoPressupostoVendaView.setQtCouros(DecimalUtil.multiplicar(qtCouros, peDiferenca));
        } else {
            /* quantidade de lados */
            Double qtLados =
                DecimalUtil.somar(
                    analiseSaldoPressupostoVendaView.getQtLados() == null ? 0. :
                        analiseSaldoPressupostoVendaView.getQtLados().doubleValue(),
                    analiseSaldoPressupostoVendaDTO.getQtPrincipal(),
                    16
                );
            analiseSaldoPressupostoVendaView.setQtLados(DecimalUtil.multiplicar(qtLados, peDiferenca));

            /* quantidade de couros */
            Double qtCouros =
                DecimalUtil.somar(
                    analiseSaldoPressupostoVendaView.getQtCouros() == null ? 0. :
                        analiseSaldoPressupostoVendaView.getQtCouros().doubleValue(),
                    DecimalUtil.dividir(
                        analiseSaldoPressupostoVendaDTO.getQtPrincipal(),
                        2,
                        16
                    ),
                    16
                );
            analiseSaldoPressupostoVendaView.setQtCouros(DecimalUtil.multiplicar(qtCouros, peDiferenca));
        }

        /* quantidade gerencial*/
        Double qtGerencial =
            DecimalUtil.somar(
                analiseSaldoPressupostoVendaView.getQtGerencial() == null ? 0. :
                    analiseSaldoPressupostoVendaView.getQtGerencial().doubleValue(),
                analiseSaldoPressupostoVendaDTO.getQtGerencial(), 16
            );
        analiseSaldoPressupostoVendaView.setQtGerencial(
            DecimalUtil.multiplicar(qtGerencial, peDiferenca)
        );

        /* quantidade gerencial sem percentual %*/
        Double qtGerencialSemPercentual =
            DecimalUtil.somar(
                analiseSaldoPressupostoVendaView.getQtGerencialSemPercentual() == null ? 0. :
                    analiseSaldoPressupostoVendaView.getQtGerencialSemPercentual().doubleValue(),
                analiseSaldoPressupostoVendaDTO.getQtGerencialSemPercentual(), 16
            );
        analiseSaldoPressupostoVendaView.setQtGerencialSemPercentual(
            DecimalUtil.multiplicar(qtGerencialSemPercentual, peDiferenca)
        );
    }

    public UnidadeMedida getUnidadeCouros() {
        if(unidadeCouros==null){
            unidadeCouros =  buscaUnidadeMedida("CRS");
        }

        return unidadeCouros;
    }

    public UnidadeMedida getUnidadeLados() {
        if(unidadeLados==null){
            unidadeLados =  buscaUnidadeMedida("LAD");
        }

        return unidadeLados;
    }

    /**
     * A missing unit aborts the report with a BusinessRuleException whose message ends with the
     * code that was looked up.
     */
    private UnidadeMedida buscaUnidadeMedida(String cdUnidadeMedida) {
        UnidadeMedida unidadeMedida = unidadeMedidaBO.get(cdUnidadeMedida);
        if (unidadeMedida == null) {
            throw new BusinessRuleException(DefaultMessages.get("NAO_EXISTE_UNIDADE_MEDIDA_COM_O_CODIGO") + " " + cdUnidadeMedida);
        }
        return unidadeMedida;
    }

}

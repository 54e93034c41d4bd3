/*
 * Coordinates a cost simulation. It saves, loads and searches simulations through the DAO, and
 * fills a simulation from its technical sheet by handing the same SimuladorCusto to one service
 * per cost section. It also recalculates every section in a fixed order and then refreshes the
 * desclassificacao and frete unit values. It converts the general fixed monthly cost into the
 * simulation's economic index. It builds the simulation's economic index values either from
 * predefined values or from the quotations on the simulation date. The section services mutate the
 * simulator in place, so the fill and calculate methods return the same instance they receive.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.contabil.mlc.bo.MapaLocalizacaoCustoBO;
import com.belrifen.antara.contabil.mlc.domain.MlcParametroGeral;
import com.belrifen.antara.custo.simulacao.dao.SimuladorCustoDAO;
import com.belrifen.antara.enums.TipoCotacao;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaDTOImpl;
import com.belrifen.antara.formacaoPrecoVenda.service.FormacaoPrecoVendaCalculadorCambioContratado;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.GrupoValorPredefinidoIndiceEconomico;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorPredefinidoIndiceEconomico;
import com.belrifen.antara.geral.domain.ValorPredefinidoIndiceEconomicoService;
import com.belrifen.antara.industrial.custo.bo.ParametroCustoBO;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.antara.industrial.engenharia.bo.ArtigoCompensacaoBO;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCompensacao;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCompensacaoFilter;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class SimuladorCustoService {

    @Resource
    protected SimuladorCustoDAO simuladorCustoDAO;

    @Resource(name = "ArtigoCompensacaoBO")
    protected ArtigoCompensacaoBO artigoCompensacaoBO;

    @Resource
    protected SimuladorCustoMateriaPrimaService simuladorCustoMateriaPrimaService;

    @Resource
    protected SimuladorCustoOperacionalService simuladorCustoOperacionalService;

    @Resource
    protected SimuladorCustoAcabamentoService simuladorCustoAcabamentoService;

    @Resource
    protected SimuladorCustoRecurtimentoService simuladorCustoRecurtimentoService;

    @Resource
    protected SimuladorCustoSubProdutoService simuladorCustoSubProdutoService;

    @Resource
    protected SimuladorCustoListaComponenteService simuladorCustoListaComponenteService;

    @Resource
    protected MapaLocalizacaoCustoBO mapaLocalizacaoCustoBO;

    @Resource(name = "IndiceEconomicoBO")
    protected IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    protected AntaraValidationServerHandler antaraValidationServerHandler;

    @Resource
    protected SimuladorCustoCopiaService simuladorCustoCopiaService;

    @Resource
    protected ParametroCustoBO parametroCustoBO;

    @Resource
    protected ValorPredefinidoIndiceEconomicoService valorPredefinidoIndiceEconomicoService;

    @AntaraTransactional
    public SimuladorCusto save(final SimuladorCusto simulador) {
        // Validation runs before the DAO call, so the save is reached only if handleValidation
        // returns normally for this simulator.
        antaraValidationServerHandler.handleValidation(new SimuladorCustoSaveValidationStack(simulador));
        simuladorCustoDAO.save(simulador);
        return simulador;
    }

    @AntaraTransactional
    public void delete(SimuladorCusto simulador) {
        simuladorCustoDAO.delete(simulador);
    }

    public List<SimuladorCusto> getByExample(SimuladorCusto example) {
        return simuladorCustoDAO.queryByExample(example);
    }

    public SimuladorCusto load(Integer id) {
        SimuladorCusto simuladorCusto = simuladorCustoDAO.load(id);
        return simuladorCusto;
    }

    /**
     * The article percentages and the fixed cost are set before any section is added, and the two
     * refresh calls run only after every section service has added its items. The subproduto step
     * also validates the technical sheet and computes its own values as part of the call.
     */
    public SimuladorCusto adicionarInformacoesDaFichaTecnica(SimuladorCusto simulador) {
        updateInformacoesConformeArtigo(simulador);
        updateValorUnitarioCustoFixoNG(simulador);
        simuladorCustoMateriaPrimaService.adicionarMateriasPrimasDaFichaTecnica(simulador);
        simuladorCustoOperacionalService.adicionarOperacionaisDaFichaTecnica(simulador);
        simuladorCustoRecurtimentoService.adicionarQuimicosRecurtimentoDaFichaTecnica(simulador);
        simuladorCustoAcabamentoService.adicionarQuimicosAcabamentoDaFichaTecnica(simulador);
        simuladorCustoSubProdutoService.adicionarSubProdutosDaFichaTecnica(simulador);
        simuladorCustoListaComponenteService.adicionarListaComponentesDaFichaTecnica(simulador);

        simulador.refreshValorUnitarioDesclassificacao();
        simulador.refreshValorUnitarioFrete();
        return simulador;
    }

    /**
     * Both percentages are always reset to 0 first. They are replaced only when the simulator has
     * an article and an active compensation exists for it (situation "A"). A null percentage on
     * the compensation also yields 0.
     */
    public SimuladorCusto updateInformacoesConformeArtigo(SimuladorCusto simuladorCusto) {
        Double rendimento = 0D;
        Double desclassificacao = 0D;
        if (simuladorCusto.getArtigo() != null) {
            ArtigoCompensacaoFilter filter = new ArtigoCompensacaoFilter();
            filter.setArtigo(simuladorCusto.getArtigo());
            filter.setDmSituacao("A");
            ArtigoCompensacao artigoCompensacao = artigoCompensacaoBO.getArtigoCompensacaoBy(filter);
            if (artigoCompensacao != null) {
                // Rendimento is stored with its sign flipped: a peArtigoCompensacao of 5 becomes a
                // peRendimentoArtigo of -5.0.
                rendimento = artigoCompensacao.getPeArtigoCompensacao() != null ? -artigoCompensacao.getPeArtigoCompensacao().doubleValue() : 0D;
                desclassificacao = artigoCompensacao.getPeDesclassificacao() != null ? artigoCompensacao.getPeDesclassificacao().doubleValue() : 0D;
            }
        }
        simuladorCusto.setPeRendimentoArtigo(rendimento);
        simuladorCusto.setPeDesclassificacaoArtigo(desclassificacao);
        return simuladorCusto;

    }

    public SimuladorCusto calcularValores(SimuladorCusto simulador) {
        return calcularValores(simulador, false);
    }

    /**
     * With substituirValores false, nothing is cleared first, so values already on the simulator
     * reach the section services. For subprodutos, updateValorSubProduto then only fills values
     * that are still null. The refresh calls must stay after all six section calculations.
     */
    public SimuladorCusto calcularValores(SimuladorCusto simulador, boolean substituirValores) {
        if (substituirValores) {
            simulador.clearValores();
        }
        simuladorCustoMateriaPrimaService.calcularValores(simulador);
        simuladorCustoOperacionalService.calcularValores(simulador);
        simuladorCustoRecurtimentoService.calcularValores(simulador);
        simuladorCustoAcabamentoService.calcularValores(simulador);
        simuladorCustoSubProdutoService.calcularValores(simulador);
        simuladorCustoListaComponenteService.calcularValores(simulador);

        simulador.refreshValorUnitarioDesclassificacao();
        simulador.refreshValorUnitarioFrete();
        return simulador;
    }

    /**
     * Leaves ValorUnitarioCustoFixoNG untouched when no general parameter exists for the company
     * and simulation date, or when its monthly unit value is null. Otherwise it stores that value,
     * converted first when the currencies differ.
     */
    private void updateValorUnitarioCustoFixoNG(SimuladorCusto simuladorCusto) {
        MlcParametroGeral mlcParametroGeral = mapaLocalizacaoCustoBO.getMlcParametroGeral(simuladorCusto.getEmpresa(), simuladorCusto.getDtSimulacao());
        if (mlcParametroGeral == null) {
            return;
        }
        Double vlCustoFixoNG = mlcParametroGeral.getVlUnitarioGastosMensais();
        if (vlCustoFixoNG == null) {
            return;
        }
        FormacaoPrecoVendaDTOImpl formacaoPrecoVendaInterface = simuladorCusto.toFormacaoPrecoVendaInterface();
        // equals is called on the parameter's index, so that index must be non-null. Conversion
        // through convertMoney happens only when it differs from the simulator's index.
        if (!mlcParametroGeral.getIndiceEconomico().equals(simuladorCusto.getIndiceEconomico())) {
            vlCustoFixoNG = FormacaoPrecoVendaCalculadorCambioContratado.create()
                    .inject(indiceEconomicoBO)
                    .convertMoney(vlCustoFixoNG, formacaoPrecoVendaInterface, mlcParametroGeral.getIndiceEconomico());
        }
        simuladorCusto.setValorUnitarioCustoFixoNG(vlCustoFixoNG);
    }

    public SimuladorCusto gerarCopia(SimuladorCusto bean) {
        return simuladorCustoCopiaService.copiar(bean);
    }

    /**
     * The simulator's own quote type wins. When it is null, the company's ParametroCusto decides.
     * PRE_DEFINIDA selects the predefined values, and any other type, including null from the
     * parameter, selects the dated quotations. The type actually used is stored on the result
     * alongside the values.
     */
    public GrupoSimuladorCustoValorIndiceEconomico getValoresIndicesEconomicos(SimuladorCusto simuladorCusto) {
        TipoCotacao tipoCotacao = simuladorCusto.getDmTipoCotacaoValorIndiceEconomico();
        GrupoSimuladorCustoValorIndiceEconomico result = new GrupoSimuladorCustoValorIndiceEconomico();
        if (tipoCotacao == null) {
            ParametroCusto parametroCusto = parametroCustoBO.get(simuladorCusto.getEmpresa());
            tipoCotacao = parametroCusto.getDmTipoCotacaoSimuladorCusto();
        }
        if (TipoCotacao.PRE_DEFINIDA == tipoCotacao) {
            result.setValoresIndicesEconomicos(getValoresIndicesEconomicosFromValoresPredefinidos(simuladorCusto));
        } else {
            result.setValoresIndicesEconomicos(getValoresIndicesEconomicosFromCotacoes(simuladorCusto));
        }
        result.setTipoCotacao(tipoCotacao);
        return result;
    }

    /**
     * Produces one entry per predefined value of the company's group, then sorts the list by index
     * name through SimuladorCustoValorIndiceEconomico.compareTo.
     */
    private List<SimuladorCustoValorIndiceEconomico> getValoresIndicesEconomicosFromValoresPredefinidos(SimuladorCusto simuladorCusto) {
        List<SimuladorCustoValorIndiceEconomico> result = new ArrayList();
        GrupoValorPredefinidoIndiceEconomico grupoValorPredefinido = valorPredefinidoIndiceEconomicoService.getGrupoValorPredefinidoIndiceEconomico(simuladorCusto.getEmpresa());
        for (ValorPredefinidoIndiceEconomico valorPredefinido : grupoValorPredefinido.getValoresPredefinidos()) {
            SimuladorCustoValorIndiceEconomico valorIndiceEconomico = new SimuladorCustoValorIndiceEconomico();
            valorIndiceEconomico.setIndiceEconomico(valorPredefinido.getIndiceEconomico());
            valorIndiceEconomico.setValor(valorPredefinido.getValor());
            result.add(valorIndiceEconomico);
        }
        Collections.sort(result);
        return result;
    }

    /**
     * Produces one entry per index that has a quotation on dtSimulacao. The map's iteration order
     * does not matter because the list is sorted by index name afterwards.
     */
    private List<SimuladorCustoValorIndiceEconomico> getValoresIndicesEconomicosFromCotacoes(SimuladorCusto simuladorCusto) {
        List<SimuladorCustoValorIndiceEconomico> result = new ArrayList();
        Map<IndiceEconomico, Double> cotacoes = indiceEconomicoBO.getCotacoes(simuladorCusto.getDtSimulacao());
        for (IndiceEconomico indiceEconomico : cotacoes.keySet()) {
            SimuladorCustoValorIndiceEconomico valorIndiceEconomico = new SimuladorCustoValorIndiceEconomico();
            valorIndiceEconomico.setIndiceEconomico(indiceEconomico);
            valorIndiceEconomico.setValor(cotacoes.get(indiceEconomico));
            result.add(valorIndiceEconomico);
        }
        Collections.sort(result);
        return result;
    }

    public List<SimuladorCusto> pesquisar(SimuladorCustoSelecionFilter filter) {
        return simuladorCustoDAO.selectionQuery(filter);
    }
}

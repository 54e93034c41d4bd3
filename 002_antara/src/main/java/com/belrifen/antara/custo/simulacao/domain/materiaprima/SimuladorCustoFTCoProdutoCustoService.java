/*
 * Fills a simulation's chemical, direct operational and fixed costs using existing pricing
 * calculators. aplicaCustos reloads the technical-sheet item through DaoManager and wraps the
 * simulation in a SimuladorCustoFTCoProdutoFormacaoPrecoVenda set up with the company's economic
 * index and kilogram unit. It then hands that wrapper to the calculators. It writes only those
 * three inputs and does not call calcularCustos, so the derived totals change only when that is
 * called afterwards.
 */
package com.belrifen.antara.custo.simulacao.domain.materiaprima;

import com.belrifen.antara.custo.report.previsto.domain.service.CalculadorCustoPrevistoMateriaPrimaOpService;
import com.belrifen.antara.formacaoPrecoVenda.domain.ValorCustoFichaTecnicaOperacionalDTO;
import com.belrifen.antara.formacaoPrecoVenda.service.CalculadoraProdutoQuimicoAcabamento;
import com.belrifen.antara.formacaoPrecoVenda.service.CalculadoraProdutoQuimicoRecurtimento;
import com.belrifen.antara.formacaoPrecoVenda.service.FormadorPrecoVendaFichaTecnicaOperacionalService;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class SimuladorCustoFTCoProdutoCustoService {
    @Resource(name = "IndiceEconomicoBO")
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource(name = "ParametroIndustrialBO")
    private ParametroIndustrialBO parametroIndustrialBO;

    @Resource
    private CalculadorCustoPrevistoMateriaPrimaOpService calculadorCustoPrevistoMateriaPrimaOpService;

    @Resource
    private CalculadoraProdutoQuimicoRecurtimento calculadoraProdutoQuimicoRecurtimento;

    @Resource
    private CalculadoraProdutoQuimicoAcabamento calculadoraProdutoQuimicoAcabamento;

    @Resource
    private FormadorPrecoVendaFichaTecnicaOperacionalService formadorPrecoVendaFichaTecnicaOperacionalService;

    @Resource
    private DaoManager dao;

    public void aplicaCustos(SimuladorCustoFTCoProduto simuladorCusto) {
        Empresa empresa = simuladorCusto.getEmpresa();
        // Replaces the item with the one loaded by its id. The simulation therefore needs a
        // non-null item with an id, and the calculators below receive the loaded entity.
        simuladorCusto.setFtEspessuraItem(dao.load(FtEspessuraItem.class, simuladorCusto.getFtEspessuraItem().getIdFtEspessuraItem()));

        // Both company-level values are read from the simulation's empresa and carried by the
        // wrapper.
        SimuladorCustoFTCoProdutoFormacaoPrecoVenda formacaoPrecoVendaInterface = new SimuladorCustoFTCoProdutoFormacaoPrecoVenda(simuladorCusto);
        formacaoPrecoVendaInterface.setIndiceEconomicoEmpresa(indiceEconomicoBO.get(empresa));
        formacaoPrecoVendaInterface.setUnidadeMedidaKG(parametroIndustrialBO.get(empresa).getUnidadeMedidaKg());

        FtEspessuraItem ftEspessuraItem = simuladorCusto.getFtEspessuraItem();
        Double custoAcabamento = calculadoraProdutoQuimicoAcabamento.calculaValorAcabamento(formacaoPrecoVendaInterface, ftEspessuraItem);
        Double custoRecurtimento = calculadoraProdutoQuimicoRecurtimento.calculaValorRecurtimento(formacaoPrecoVendaInterface, ftEspessuraItem);
        ValorCustoFichaTecnicaOperacionalDTO valorCustoOperacional = formadorPrecoVendaFichaTecnicaOperacionalService.updateVlTotalCustoOperacionalAndCustoFixo(formacaoPrecoVendaInterface);

        // Chemical cost is the sum of the acabamento and recurtimento results. The direct and
        // indirect operational values become vlCustoOperacionalDireto and vlCustoFixo, and each
        // setter fires its change event.
        simuladorCusto.setVlCustoQuimico(DecimalUtil.somar(8, custoAcabamento, custoRecurtimento));
        simuladorCusto.setVlCustoOperacionalDireto(valorCustoOperacional.getVlDireto().doubleValue());
        simuladorCusto.setVlCustoFixo(valorCustoOperacional.getVlIndireto().doubleValue());
    }
}

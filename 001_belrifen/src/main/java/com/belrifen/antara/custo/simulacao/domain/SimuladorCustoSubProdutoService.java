/*
 * Adds co-product subprodutos from a simulation's technical sheet and prices them. The add step
 * validates the simulator and reloads its FtEspessuraItem. It then walks espessura, cor and
 * tonalidade to the desdobramentos, adds each co-product as a new subproduto, and calculates.
 * Calculation fills each subproduto's missing values and then refreshes the simulator's subproduto
 * total. Each value comes from the product's last desvalorizacao version, converted into the
 * simulation's currency.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaDTOImpl;
import com.belrifen.antara.formacaoPrecoVenda.service.FormacaoPrecoVendaCalculadorCambioContratado;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtDesdobramento;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.bo.DesvalorizacaoSubProdutoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.DesvalorizacaoSubProdutoItem;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class SimuladorCustoSubProdutoService {

    @Resource
    protected DaoManager dao;

    @Resource(name = "DesvalorizacaoSubProdutoBO")
    protected DesvalorizacaoSubProdutoBO desvalorizacaoSubProdutoBO;

    @Resource(name = "IndiceEconomicoBO")
    protected IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    protected AntaraValidationServerHandler antaraValidationServerHandler;

    public List<SimuladorCustoSubProduto> adicionarSubProdutosDaFichaTecnica(SimuladorCusto simulador) {
        antaraValidationServerHandler.handleValidation(new SimuladorCustoFichaTecnicaValidationStack(simulador));
        // The item is fetched again by id through DaoManager instead of using the object held by
        // the simulator. The simulator must already have an FtEspessuraItem, or
        // getIdFtEspessuraItem fails.
        FtEspessuraItem ftEspessuraItem = dao.get(FtEspessuraItem.class, simulador.getFtEspessuraItem().getIdFtEspessuraItem());
        
        List<FtDesdobramento> desdobramentos = ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtDesdobramentos();
        for (FtDesdobramento ftDesdobramento : desdobramentos) {
            // Only desdobramentos flagged "S" become subprodutos. The flag is the receiver of
            // equals, so it must be non-null.
            if (ftDesdobramento.getDmCoProduto().equals("S")){
                SimuladorCustoSubProduto subProduto = new SimuladorCustoSubProduto(ftDesdobramento);
                simulador.add(subProduto);
            }
        }
        calcularValores(simulador);
        return simulador.getSubProdutos();
    }

    public void calcularValores(SimuladorCusto simulador) {
        // With no subprodutos, the total is set to 0 directly and refreshValorUnitarioSubProduto
        // is not called.
        if (!simulador.hasSubProdutos()) {
            simulador.setValorUnitarioSubProduto(0D);
            return;
        }
        for (SimuladorCustoSubProduto subProduto : simulador.getSubProdutos()) {
            updateValorSubProduto(subProduto);
        }
        simulador.refreshValorUnitarioSubProduto();
    }

    /**
     * There are three cases. With no desvalorizacao value, the value is looked up and the unit
     * value recomputed. With a desvalorizacao value but no unit value, only the unit value is
     * recomputed. With both present, nothing changes, so edited values survive a recalculation.
     */
    public void updateValorSubProduto(SimuladorCustoSubProduto subProduto) {
        if (subProduto.getValorUnitarioDesvalorizacao() == null) {
            Double vlSubProduto = getValorSubProduto(subProduto);
            subProduto.setValorUnitarioDesvalorizacao(vlSubProduto);
            subProduto.refreshValorUnitario();
        } else if (subProduto.getValorUnitario() == null) {
            subProduto.refreshValorUnitario();
        }
    }

    /**
     * Returns 0 when the subproduto has no product or no last desvalorizacao version exists for
     * the product and company. The subproduto must already be linked to a simulator, which
     * supplies both the company and the conversion context.
     */
    public Double getValorSubProduto(SimuladorCustoSubProduto subProduto) {
        if (subProduto.getProduto() == null) {
            return 0D;
        }
        DesvalorizacaoSubProdutoItem desvalorizacaoSubProdutoItem = desvalorizacaoSubProdutoBO.loadLastVersionDesvalorizacaoSubProdutoItem(subProduto.getProduto(), subProduto.getSimuladorCusto().getEmpresa());
        if (desvalorizacaoSubProdutoItem == null) {
            return 0D;
        } else {
            Double vlSubProduto = desvalorizacaoSubProdutoItem.getQtDesvalorizar();
            FormacaoPrecoVendaDTOImpl formacaoPrecoVendaInterface = subProduto.getSimuladorCusto().toFormacaoPrecoVendaInterface();
            IndiceEconomico indiceEconomicoSubProduto = desvalorizacaoSubProdutoItem.getDesvalorizacaoSubProduto().getIndiceEconomico();
            // Unlike the fixed-cost path, conversion is always called here, even when the
            // desvalorizacao index matches the simulator's index.
            vlSubProduto = FormacaoPrecoVendaCalculadorCambioContratado.create()
                    .inject(indiceEconomicoBO)
                    .convertMoney(vlSubProduto, formacaoPrecoVendaInterface, indiceEconomicoSubProduto);
            return vlSubProduto;
        }
    }
}

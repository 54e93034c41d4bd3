/*
 * Converts an item's movement or invoiced amount into the index of each of its indexed entries and
 * stores the results on those entries. Each conversion has two steps, both dated at the
 * beneficiamento date. First the amount goes from the beneficiamento's index into the company
 * index, then from the company index into each entry's index. The company index is fetched from
 * IndiceEconomicoBO once and reused for every later item.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import org.joda.time.LocalDate;

public class BeneficiamentoRetornoValueCalculator {
    private IndiceEconomicoBO indiceEconomicoBO;
    private IndiceEconomico indiceEmpresa;

    public BeneficiamentoRetornoValueCalculator(IndiceEconomicoBO indiceEconomicoBO) {
        this.indiceEconomicoBO = indiceEconomicoBO;
    }

    /**
     * Converts vlMovimento once, then converts that result again for each entry in
     * getItensBeneficiamentosIdx and writes it with setVlRetorno. With three entries,
     * converteValor runs four times. An empty collection changes nothing.
     */
    public void atualizaVlRetorno (ItemBeneficiamento itemBeneficiamento, double vlMovimento){
        Empresa empresa = itemBeneficiamento.getBeneficiamento().getEmpresa();
        IndiceEconomico indiceEconomico = itemBeneficiamento.getBeneficiamento().getIndiceEconomico();
        LocalDate dtEmissao = itemBeneficiamento.getBeneficiamento().getDtBeneficiamento();

        IndiceEconomico indiceEmpresa = getIndiceEmpresa(empresa);
        Double vlIndiceEmpresa = indiceEconomicoBO.converteValor(dtEmissao, indiceEmpresa, indiceEconomico, indiceEmpresa,
                vlMovimento);
        itemBeneficiamento.getItensBeneficiamentosIdx().forEach((idx) -> {
            IndiceEconomico indiceIdx                               = idx.getParametroIndexador().getIndiceEconomico();
            idx.setVlRetorno(indiceEconomicoBO.converteValor(
                    dtEmissao, indiceEmpresa, indiceEmpresa, indiceIdx, vlIndiceEmpresa));
        });
    }

    /**
     * Same two-step conversion as atualizaVlRetorno, but the results are written through
     * setVlFaturado.
     */
    public void atualizaVlFaturado (ItemBeneficiamento itemBeneficiamento, double vlFaturado){
        Empresa empresa = itemBeneficiamento.getBeneficiamento().getEmpresa();
        IndiceEconomico indiceEconomico = itemBeneficiamento.getBeneficiamento().getIndiceEconomico();
        LocalDate dtEmissao = itemBeneficiamento.getBeneficiamento().getDtBeneficiamento();

        IndiceEconomico indiceEmpresa = getIndiceEmpresa(empresa);
        Double vlIndiceEmpresa = indiceEconomicoBO.converteValor(dtEmissao, indiceEmpresa, indiceEconomico, indiceEmpresa,
                vlFaturado);
        itemBeneficiamento.getItensBeneficiamentosIdx().forEach((idx) -> {
            IndiceEconomico indiceIdx                               = idx.getParametroIndexador().getIndiceEconomico();
            idx.setVlFaturado(indiceEconomicoBO.converteValor(
                    dtEmissao, indiceEmpresa, indiceEmpresa, indiceIdx, vlIndiceEmpresa));
        });
    }


    /**
     * Keeps the index found for the first Empresa passed in. A later call with a different Empresa
     * still gets that first result, and a null result is looked up again on the next call.
     */
    private IndiceEconomico getIndiceEmpresa(Empresa empresa) {
        if (indiceEmpresa == null)
            indiceEmpresa = indiceEconomicoBO.get(empresa);

        return indiceEmpresa;
    }
}

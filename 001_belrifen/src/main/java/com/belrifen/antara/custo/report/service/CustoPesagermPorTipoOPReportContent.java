/*
 * Builds report totals and four row groups from the weighing rows and the filter. The constructor
 * walks the rows once, adding every row's cost to the weighing total and placing the row in the
 * first group whose filter test matches its type code; only group one rows feed the closed
 * gerencial quantity. The package measurement and chemical cost totals arrive later through
 * setters, so the ratio getters give meaningful values only after those are filled. Each group
 * getter sorts its list before returning it.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.filter.CustoPesagemPorTipoOPFilter;
import com.belrifen.antara.custo.report.view.CustoPesagemPorTipoOPRepView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustoPesagermPorTipoOPReportContent implements Serializable {

    /**
     * Group lists stay null until a first row is added, so a group with no rows is null rather
     * than empty; reading these public fields directly skips the sort the getters apply.
     */
    public List<CustoPesagemPorTipoOPRepView> grupoUm;
    public List<CustoPesagemPorTipoOPRepView> grupoDois;
    public List<CustoPesagemPorTipoOPRepView> grupoTres;
    public List<CustoPesagemPorTipoOPRepView> grupoQuatro;

    /**
     * Summed only from group one rows; it is the divisor of getCustoUnitarioEncerramento.
     */
    private Double qtGerencialTotalEncerrada;

    private Double valorCustoTotalPesagem;

    /**
     * Filled from outside, e.g. by CustoPesagemPorTipoOPMedicaPacoteService, and used as divisor
     * for both per-measured ratios.
     */
    private Double qtTotalMedicaoPacote;

    private Double valorCustoTotalQuimico;

    public CustoPesagermPorTipoOPReportContent(List<CustoPesagemPorTipoOPRepView> custosPesagensPorOP, CustoPesagemPorTipoOPFilter filter) {

        for (final CustoPesagemPorTipoOPRepView repView : custosPesagensPorOP) {
            // Runs before the group test, so a row whose type code matches no group still counts
            // in the weighing cost total while appearing in no list.
            addCustoPesagem(repView);

            if (filter.grupoUmContem(repView.getCdTipoOP())) {
                addGrupoUm(repView);
                addQtGerencialEncerrada(repView);
            } else if (filter.grupoDoisContem(repView.getCdTipoOP())) {
                addGrupoDois(repView);
            } else if (filter.grupoTresContem(repView.getCdTipoOP())) {
                addGrupoTres(repView);
            } else if (filter.grupoQuatroContem(repView.getCdTipoOP())) {
                addGrupoQuatro(repView);
            }
        }

    }

    private void addQtGerencialEncerrada(CustoPesagemPorTipoOPRepView repView) {
        // Accumulates through DecimalUtil.somar, starting from null before the first row.
        qtGerencialTotalEncerrada = DecimalUtil.somar(8, qtGerencialTotalEncerrada, repView.getQtGerencialEncerrada());

    }

    private void addCustoPesagem(CustoPesagemPorTipoOPRepView repView) {
        valorCustoTotalPesagem = DecimalUtil.somar(8, valorCustoTotalPesagem, repView.getVlCustoPesagem());

    }

    private void addGrupoUm(CustoPesagemPorTipoOPRepView repView) {

        if (grupoUm == null) {
            grupoUm = new ArrayList<CustoPesagemPorTipoOPRepView>();
        }

        grupoUm.add(repView);

    }

    private void addGrupoDois(CustoPesagemPorTipoOPRepView repView) {

        if (grupoDois == null) {
            grupoDois = new ArrayList<CustoPesagemPorTipoOPRepView>();
        }

        grupoDois.add(repView);

    }

    private void addGrupoTres(CustoPesagemPorTipoOPRepView repView) {

        if (grupoTres == null) {
            grupoTres = new ArrayList<CustoPesagemPorTipoOPRepView>();
        }

        grupoTres.add(repView);

    }

    private void addGrupoQuatro(CustoPesagemPorTipoOPRepView repView) {

        if (grupoQuatro == null) {
            grupoQuatro = new ArrayList<CustoPesagemPorTipoOPRepView>();
        }

        grupoQuatro.add(repView);

    }

    private void ordenaLista(List<CustoPesagemPorTipoOPRepView> lista) {

        // Sorting is done in place on the stored list, so each getter call reorders the same list
        // object it returns.
        if (CollectionsUtil.isNotEmpty(lista)) {

            Collections.sort(lista, new Comparator<CustoPesagemPorTipoOPRepView>() {

                @Override
                public int compare(CustoPesagemPorTipoOPRepView o1, CustoPesagemPorTipoOPRepView o2) {

                    // Article name decides first; ties fall to final thickness and then to colour.
                    int compare = o1.getNmArtigo().compareTo(o2.getNmArtigo());

                    if (compare == 0) {

                        // For thickness and colour, a row with a value sorts before one without;
                        // e.g. same article, thickness "2" against null puts the "2" row first,
                        // while two nulls leave the result at 0 for the colour step.
                        if (o1.getNmEspessuraFinal() != null && o2.getNmEspessuraFinal() == null) {
                            compare = -1;
                        } else if (o1.getNmEspessuraFinal() == null && o2.getNmEspessuraFinal() != null) {
                            compare = 1;
                        } else if (o1.getNmEspessuraFinal() != null) {
                            compare = o1.getNmEspessuraFinal().compareTo(o2.getNmEspessuraFinal());
                        }
                    }

                    if (compare == 0) {

                        if (o1.getNmCor() != null && o2.getNmCor() == null) {
                            compare = -1;
                        } else if (o1.getNmCor() == null && o2.getNmCor() != null) {
                            compare = 1;
                        } else if (o1.getNmCor() != null) {
                            compare = o1.getNmCor().compareTo(o2.getNmCor());
                        }

                    }

                    return compare;
                }
            });
        }
    }

    public List<CustoPesagemPorTipoOPRepView> getGrupoUm() {
        ordenaLista(grupoUm);
        return grupoUm;
    }

    public List<CustoPesagemPorTipoOPRepView> getGrupoDois() {
        ordenaLista(grupoDois);
        return grupoDois;
    }

    public List<CustoPesagemPorTipoOPRepView> getGrupoTres() {
        ordenaLista(grupoTres);
        return grupoTres;
    }

    public List<CustoPesagemPorTipoOPRepView> getGrupoQuatro() {
        ordenaLista(grupoQuatro);
        return grupoQuatro;
    }

    public Double getQtTotalMedicaoPacote() {
        return qtTotalMedicaoPacote;
    }

    public void setQtTotalMedicaoPacote(Double qtTotalMedicaoPacote) {
        this.qtTotalMedicaoPacote = qtTotalMedicaoPacote;
    }

    public Double getValorCustoTotalQuimico() {
        return valorCustoTotalQuimico;
    }

    public void setValorCustoTotalQuimico(Double valorCustoTotalQuimico) {
        this.valorCustoTotalQuimico = valorCustoTotalQuimico;
    }

    public Double getValorCustoTotalPesagem() {
        return valorCustoTotalPesagem;
    }

    public void setValorCustoTotalPesagem(Double valorCustoTotalPesagem) {
        this.valorCustoTotalPesagem = valorCustoTotalPesagem;
    }

    public Double getCustoSobreMedido() {
        // Example: a weighing total of 1000 over 250 measured gives 4.
        return dividir(valorCustoTotalPesagem, qtTotalMedicaoPacote);
    }

    public Double getCustoUnitarioSaidaQuimico() {
        return dividir(valorCustoTotalQuimico, qtTotalMedicaoPacote);
    }

    public Double getCustoUnitarioEncerramento() {
        // Unlike the other two ratios, this divides by the group one closed gerencial quantity,
        // not by the package measurements.
        return dividir(valorCustoTotalPesagem, qtGerencialTotalEncerrada);
    }

    /**
     * Any exception from DecimalUtil.dividir is caught and turned into null, so a ratio getter
     * reports null instead of failing the report.
     */
    private Double dividir(Double dividendo, Double divisor) {

        try {
            return DecimalUtil.dividir(dividendo, divisor, 8);
        } catch (Exception e) {
            return null;
        }

    }

}

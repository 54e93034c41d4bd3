/*
 * Groups, for one service order and machine, the funcionario entries and the requisition entries,
 * and derives their totals. The two list getters create and store an empty ArrayList on first
 * call, so callers can add rows to the returned list directly. getTotalCustoMaquina combines the
 * funcionario total, built from each entry's getTotalValorHora, with the requisition total, built
 * from each getVlProduto.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoricoMaquinaCustoReportViewer implements Serializable {

    private Integer idOrdemServico;
    private Integer nrOrdemServico;
    private Integer idMaquina;
    private String nmMaquina;
    private List<HistoricoMaquinaCustoFuncionario> listHistoricoMaquinaCustoFuncionario;
    private List<HistoricoMaquinaCustoRequisicao> listHistoricoMaquinaCustoRequisicao;

    // Construtor vazio

    public HistoricoMaquinaCustoReportViewer() {
    }

    /// Getters and Setters


    public Integer getIdOrdemServico() {
        return idOrdemServico;
    }

    public void setIdOrdemServico(Integer idOrdemServico) {
        this.idOrdemServico = idOrdemServico;
    }

    public Integer getNrOrdemServico() {
        return nrOrdemServico;
    }

    public void setNrOrdemServico(Integer nrOrdemServico) {
        this.nrOrdemServico = nrOrdemServico;
    }

    public Integer getIdMaquina() {
        return idMaquina;
    }

    public void setIdMaquina(Integer idMaquina) {
        this.idMaquina = idMaquina;
    }

    public String getNmMaquina() {
        return nmMaquina;
    }

    public void setNmMaquina(String nmMaquina) {
        this.nmMaquina = nmMaquina;
    }

    public List<HistoricoMaquinaCustoFuncionario> getListHistoricoMaquinaCustoFuncionario() {
        if (listHistoricoMaquinaCustoFuncionario == null) {
            // The new list is stored, so later calls return the same instance. A setter call with
            // null is undone by the next getter call.
            listHistoricoMaquinaCustoFuncionario = new ArrayList<HistoricoMaquinaCustoFuncionario>();
        }
        return listHistoricoMaquinaCustoFuncionario;
    }

    public List<HistoricoMaquinaCustoRequisicao> getListHistoricoMaquinaCustoRequisicao() {
        if (listHistoricoMaquinaCustoRequisicao == null) {
            listHistoricoMaquinaCustoRequisicao = new ArrayList<HistoricoMaquinaCustoRequisicao>();
        }
        return listHistoricoMaquinaCustoRequisicao;
    }

    ///Outros Metodos


    public void setListHistoricoMaquinaCustoFuncionario(List<HistoricoMaquinaCustoFuncionario> listHistoricoMaquinaCustoFuncionario) {
        this.listHistoricoMaquinaCustoFuncionario = listHistoricoMaquinaCustoFuncionario;
    }

    public void setListHistoricoMaquinaCustoRequisicao(List<HistoricoMaquinaCustoRequisicao> listHistoricoMaquinaCustoRequisicao) {
        this.listHistoricoMaquinaCustoRequisicao = listHistoricoMaquinaCustoRequisicao;
    }

    public String getMaquinaFormatted() {
        // A null id or name becomes an empty string, but the single space stays. Id 7 with no name
        // gives "7 ", and no id with name "X" gives " X".
        return (getIdMaquina() == null ? "" : getIdMaquina()) + " " + (getNmMaquina() == null ? "" : getNmMaquina());
    }

    public String getTotalPeriodoCustoFuncionario() {
        if (getListHistoricoMaquinaCustoFuncionario() == null)
            return "00:00";
        double minutos = 0;
        for (HistoricoMaquinaCustoFuncionario custoFuncionario : getListHistoricoMaquinaCustoFuncionario()) {
            // Each entry adds its raw minute difference, which needs both its dates set. The sum
            // goes to DateUtils.formatHorasTrabalhadas with false.
            minutos += custoFuncionario.getPeriodoInMinutes();
        }
        return DateUtils.formatHorasTrabalhadas(minutos, false);
    }

    public Double getTotalValorCustoFuncionario() {
        if (getListHistoricoMaquinaCustoFuncionario() == null)
            return Double.valueOf(0);

        double valor = 0;
        for (HistoricoMaquinaCustoFuncionario custoFuncionario : getListHistoricoMaquinaCustoFuncionario()) {
            // Entries with a null rate or a span under one minute add 0. For example, entries
            // worth 60.0 and 15.5 give 75.5.
            valor += custoFuncionario.getTotalValorHora();
        }
        return valor;
    }

    public Double getTotalValorCustoRequisicao() {
        if (getListHistoricoMaquinaCustoRequisicao() == null)
            return 0d;
        double valor = 0;
        for (HistoricoMaquinaCustoRequisicao custoRequisicao : getListHistoricoMaquinaCustoRequisicao()) {
            // Each value is unboxed into a double, so every requisition in the list needs a
            // non-null vlProduto or a NullPointerException ends the loop.
            valor += custoRequisicao.getVlProduto();
        }
        return valor;
    }

    public Double getTotalCustoMaquina() {
        // Both totals are computed afresh on every call, walking the two lists each time, and are
        // passed with 2 to DecimalUtil.somar.
        return DecimalUtil.somar(getTotalValorCustoFuncionario(), getTotalValorCustoRequisicao(), 2);
    }
}

/*
 * Exposes DesclassificacaoCouro rows as a table model that a JasperReports data source can read,
 * one row per element of getData(). getValueAt maps each column index to a field of the row. Along
 * the way it formats the movement date, reads nested production order properties with null guards,
 * and wraps the row's summaries in a nested data source. Columns 51 to 54 are not taken from the
 * row: they are totals built by scanning every row in the model that shares this row's
 * disqualification group or phase.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.domain.DesclassificacaoCouro;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.ui.components.table.AbstractListTableModel;

import java.util.List;
import java.util.stream.Collectors;

import net.sf.jasperreports.engine.data.JRTableModelDataSource;

import org.joda.time.format.DateTimeFormat;

public class ReportDesclassificacaoCouroTableModel extends AbstractListTableModel {

    /**
     * Both getColumnCount and getColumnName read from this array, so a column's count and name
     * change only through these entries.
     */
    private String[] columns = new String[]{
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""};

    @Override
    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String getColumnName(int column) {
        return columns[column];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The cast requires every element of getData() to be a DesclassificacaoCouro; any other
        // element type throws ClassCastException here.
        DesclassificacaoCouro bean = (DesclassificacaoCouro) getData().get(rowIndex);

        switch (columnIndex) {
            case 0:
                return bean.getNrOrdemProducao();
            case 1:
                return bean.getNmEstadoPele();
            case 2:
                return bean.getQtOpPeca();
            case 3:
                return bean.getQtOpArea();
            case 4:
                return bean.getQtRejeitadaPeca();
            case 5:
                return bean.getQtRejeitadaArea();
            case 6:
                return bean.getQtSaldoPeca();
            case 7:
                return bean.getQtSaldoArea();
            case 8:
                return bean.getPeRejeicaoOp();
            case 9:
                // A null date gives an empty string; otherwise Joda's short date style formats it
                // in the default locale.
                return bean.getDtMovimento() == null ? "" : DateTimeFormat.shortDate().print(bean.getDtMovimento());
            case 10:
                return bean.getNmMotivoDesclassificacao();
            case 11:
                return bean.getQtDescPeca();
            case 12:
                return bean.getQtDescArea();
            case 13:
                return bean.getPeDesclassificacao();
            case 14:
                // A new table model wraps the row's summaries on each call and is returned as a
                // nested data source, for example for a subreport. Rows with no summaries give
                // null.
                if (CollectionsUtil.isNotEmpty(bean.getResumosDesclassificacoes())) {
                    DesclassificacaoCouroRepTableModel model = new DesclassificacaoCouroRepTableModel();
                    model.setData(bean.getResumosDesclassificacoes());
                    return new JRTableModelDataSource(model);
                }
                return null;
            case 15:
                return bean.getNmFaseDesclassificacao();
            case 16:
                return bean.getNmArtigo();
            case 17:
                return bean.getNmCor();
            case 18:
                return bean.getNmCliente();
            case 19:
                return bean.getCdGrupoDesclassificacao();
            case 20:
                return bean.getNmGrupoDesclassificacao();
            case 21:
                return bean.getQtTotalFaseOpPeca();
            case 22:
                return bean.getQtTotalFaseOpArea();
            case 23:
                return bean.getQtTotalFaseRejeitadaPeca();
            case 24:
                return bean.getQtTotalFaseRejeitadaArea();
            case 25:
                return bean.getQtTotalFaseSaldoPeca();
            case 26:
                return bean.getQtTotalFaseSaldoArea();
            case 27:
                return bean.getQtTotalOpPeca();
            case 28:
                return bean.getQtTotalOpArea();
            case 29:
                return bean.getQtTotalRejeitadaPeca();
            case 30:
                return bean.getQtTotalRejeitadaArea();
            case 31:
                return bean.getQtTotalSaldoPeca();
            case 32:
                return bean.getQtTotalSaldoArea();
            case 33:
                // A null production order gives an empty string here, as it does in the cases
                // from 47 to 50.
                return bean.getOrdemProducao() == null ? "" : bean.getOrdemProducao().toFormatedString();
            case 34:
                return bean.getCdUnidadeMedida();
            case 35:
                return bean.getQtPelesAbertura();
            case 36:
                return bean.getQtGerencialAbertura();
            case 37:
                return bean.getQtRejeitadaPeca();
            case 38:
                return bean.getQtRejeitadaArea();
            case 39:
                return bean.getQtPelesEncerrada();
            case 40:
                return bean.getQtGerencialEncerrada();
            case 41:
                return bean.getQtMediaAbertura();
            case 42:
                return bean.getQtMediaRejeitada();
            case 43:
                return bean.getQtMediaEncerrada();
            case 44:
                return bean.getPeOriginalDesclassificacao();
            case 45:
                return bean.getPeQuebraInEx();
            case 46:
                return bean.getVlCustoMedio();
            case 47:
                // Cases 47 to 50 check both the production order and the nested object, and fall
                // back to an empty string when either is null.
                return bean.getOrdemProducao() != null && bean.getOrdemProducao().getArtigo() != null ? bean.getOrdemProducao().getArtigo().getNmDetalheCaracteristica() : "";
            case 48:
                return bean.getOrdemProducao() != null && bean.getOrdemProducao().getCor() != null ? bean.getOrdemProducao().getCor().getNmDetalheCaracteristica() : "";
            case 49:
                return bean.getOrdemProducao() != null && bean.getOrdemProducao().getTipoAcabado() != null ? bean.getOrdemProducao().getTipoAcabado().getCdDetalheCaracteristica() : "";
            case 50:
                return bean.getOrdemProducao() != null && bean.getOrdemProducao().getCliente() != null ? bean.getOrdemProducao().getCliente().getNmFantasia() : "";
            case 51:
                // Cases 51 to 54 are totals over all rows of the same group or phase, not values
                // of this row alone. Each call rescans all rows, so filling these columns for n
                // rows costs on the order of n² comparisons.
                return getQtOpPecaGrupoClassificacao(bean.getCdGrupoDesclassificacao());
            case 52:
                return getQtOpAreaGrupoClassificacao(bean.getCdGrupoDesclassificacao());
            case 53:
                return getQtOpPecaFaseClassificacao(bean.getIdFaseDesclassificacao());
            case 54:
                return getQtOpAreaFaseClassificacao(bean.getIdFaseDesclassificacao());

            // Any other column index returns null.
            default:
                return null;
        }
    }

    /**
     * Sums the order piece quantity once per distinct order within the group, reading it from that
     * order's first row in data order. For example, rows in group G of OP1 with 10, OP1 with 10
     * and OP2 with 5 give 10 + 5 = 15, not 25.
     */
    private Double getQtOpPecaGrupoClassificacao(String cdGrupoClassificacao) {
        // equals is called on each row's group code, so every row in the model must have a
        // non-null code.
        List<DesclassificacaoCouro> desclassificacoes = (List<DesclassificacaoCouro>) getData().stream()
                .filter(desc -> ((DesclassificacaoCouro) desc).getCdGrupoDesclassificacao().equals(cdGrupoClassificacao))
                .collect(Collectors.toList());

        List<Integer> opsDistintas = desclassificacoes.stream()
                .map(DesclassificacaoCouro::getIdOrdemProducao)
                .distinct()
                .collect(Collectors.toList());

        Double qtOpPeca = 0.0;
        for (Integer idOP : opsDistintas) {
            // get() always finds a row here, because idOP was taken from these same filtered rows.
            qtOpPeca = qtOpPeca + desclassificacoes.stream()
                    .filter(desc -> desc.getIdOrdemProducao().equals(idOP))
                    .findFirst().get().getQtOpPeca();
        }
        return qtOpPeca;
    }

    /**
     * Same per-order deduplication as the piece version, but it sums the area quantity of each
     * order's first row in the group.
     */
    private Double getQtOpAreaGrupoClassificacao(String cdGrupoClassificacao) {
        List<DesclassificacaoCouro> desclassificacoes = (List<DesclassificacaoCouro>) getData().stream()
                .filter(desc -> ((DesclassificacaoCouro) desc).getCdGrupoDesclassificacao().equals(cdGrupoClassificacao))
                .collect(Collectors.toList());

        List<Integer> opsDistintas = desclassificacoes.stream()
                .map(DesclassificacaoCouro::getIdOrdemProducao)
                .distinct()
                .collect(Collectors.toList());

        Double qtOpArea = 0.0;
        for (Integer idOP : opsDistintas) {
            qtOpArea = qtOpArea + desclassificacoes.stream()
                    .filter(desc -> desc.getIdOrdemProducao().equals(idOP))
                    .findFirst().get().getQtOpArea();
        }
        return qtOpArea;
    }

    /**
     * Same calculation as the group piece total, but rows are selected by phase id; every row
     * needs a non-null phase id for the equals call.
     */
    private Double getQtOpPecaFaseClassificacao(Integer idFaseDesclassificacao) {
        List<DesclassificacaoCouro> desclassificacoes = (List<DesclassificacaoCouro>) getData().stream()
                .filter(desc -> ((DesclassificacaoCouro) desc).getIdFaseDesclassificacao().equals(idFaseDesclassificacao))
                .collect(Collectors.toList());

        List<Integer> opsDistintas = desclassificacoes.stream()
                .map(DesclassificacaoCouro::getIdOrdemProducao)
                .distinct()
                .collect(Collectors.toList());

        Double qtOpPeca = 0.0;
        for (Integer idOP : opsDistintas) {
            qtOpPeca = qtOpPeca + desclassificacoes.stream()
                    .filter(desc -> desc.getIdOrdemProducao().equals(idOP))
                    .findFirst().get().getQtOpPeca();
        }
        return qtOpPeca;
    }

    /**
     * Area counterpart of the phase total: each distinct order in the phase adds the area quantity
     * of its first row once.
     */
    private Double getQtOpAreaFaseClassificacao(Integer idFaseDesclassificacao) {
        List<DesclassificacaoCouro> desclassificacoes = (List<DesclassificacaoCouro>) getData().stream()
                .filter(desc -> ((DesclassificacaoCouro) desc).getIdFaseDesclassificacao().equals(idFaseDesclassificacao))
                .collect(Collectors.toList());

        List<Integer> opsDistintas = desclassificacoes.stream()
                .map(DesclassificacaoCouro::getIdOrdemProducao)
                .distinct()
                .collect(Collectors.toList());

        Double qtOpArea = 0.0;
        for (Integer idOP : opsDistintas) {
            qtOpArea = qtOpArea + desclassificacoes.stream()
                    .filter(desc -> desc.getIdOrdemProducao().equals(idOP))
                    .findFirst().get().getQtOpArea();
        }
        return qtOpArea;
    }

}

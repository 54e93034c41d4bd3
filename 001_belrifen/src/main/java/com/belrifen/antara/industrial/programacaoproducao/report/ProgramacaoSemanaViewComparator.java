/*
 * Orders report rows by a text key built from zero-padded codes and the calendar day's string
 * form, with a key layout chosen by the filter's report type. Numeric parts are left-padded to 10
 * characters so that, while they fit in 10 digits, text order matches numeric order; e.g. 9 and 10
 * become 0000000009 and 0000000010. Types without a branch sort by the calendar day's string
 * alone. ProgramacaoSemanaService uses it to sort the standard report list.
 */
package com.belrifen.antara.industrial.programacaoproducao.report;

import com.belrifen.antara.enums.TipoProgramacaoSemanaEnum;

import java.util.Comparator;

import org.apache.commons.lang.StringUtils;

public class ProgramacaoSemanaViewComparator implements Comparator<ProgramacaoSemanaView> {

    /**
     * Only its report type is read, on every comparison.
     */
    private final ProgramacaoSemanaFilter filter;

    public ProgramacaoSemanaViewComparator(ProgramacaoSemanaFilter filter) {
        this.filter = filter;
    }

    @Override
    public int compare(ProgramacaoSemanaView o1, ProgramacaoSemanaView o2) {
        // Default keys, kept when the report type matches none of the branches below.
        String st1 = o1.getCatd_dtCalendarioTurnoDia().toString();
        String st2 = o2.getCatd_dtCalendarioTurnoDia().toString();

        // Each branch tests different constants, so at most one replaces the default keys.
        // DIA_PONTO orders by operation, then day.
        if (TipoProgramacaoSemanaEnum.DIA_PONTO.equals(filter.getDmTipoProgramacaoSemana())) {
            st1 = StringUtils.leftPad(o1.getOper_cdOperacao().toString(), 10, '0') +
                    o1.getCatd_dtCalendarioTurnoDia().toString();
            st2 = StringUtils.leftPad(o2.getOper_cdOperacao().toString(), 10, '0') +
                    o2.getCatd_dtCalendarioTurnoDia().toString();
        }

        // Orders by operation, then scheduling point, then day.
        if (TipoProgramacaoSemanaEnum.SETOR_PONTO_DIA.equals(filter.getDmTipoProgramacaoSemana()) ||
                TipoProgramacaoSemanaEnum.SINTETICO_SETOR_POR_DIA.equals(filter.getDmTipoProgramacaoSemana())) {
            st1 = StringUtils.leftPad(o1.getOper_cdOperacao().toString(), 10, '0') +
                    StringUtils.leftPad(o1.getPopr_cdPontoProgramacao().toString(), 10, '0') +
                    o1.getCatd_dtCalendarioTurnoDia().toString();
            st2 = StringUtils.leftPad(o2.getOper_cdOperacao().toString(), 10, '0') +
                    StringUtils.leftPad(o2.getPopr_cdPontoProgramacao().toString(), 10, '0') +
                    o2.getCatd_dtCalendarioTurnoDia().toString();
        }
        // Orders by operation, day and point, with the turn-day id as the last tiebreak.
        if (TipoProgramacaoSemanaEnum.DIA_PONTO_SIMPLES.equals(filter.getDmTipoProgramacaoSemana())) {
            st1 = StringUtils.leftPad(o1.getOper_cdOperacao().toString(), 10, '0') +
                    o1.getCatd_dtCalendarioTurnoDia().toString() +
                    StringUtils.leftPad(o1.getPopr_cdPontoProgramacao().toString(), 10, '0') +
                    StringUtils.leftPad(o1.getPrtd_idProgramacaoTurnoDia().toString(), 10, '0');
            st2 = StringUtils.leftPad(o2.getOper_cdOperacao().toString(), 10, '0') +
                    o2.getCatd_dtCalendarioTurnoDia().toString() +
                    StringUtils.leftPad(o2.getPopr_cdPontoProgramacao().toString(), 10, '0') +
                    StringUtils.leftPad(o2.getPrtd_idProgramacaoTurnoDia().toString(), 10, '0');
        }
        // Puts the point first with no operation part, then day, turn-day id and OP id.
        if (TipoProgramacaoSemanaEnum.DIA_PONTO_VERTICAL.equals(filter.getDmTipoProgramacaoSemana())) {
            st1 = StringUtils.leftPad(o1.getPopr_cdPontoProgramacao().toString(), 10, '0') +
                    o1.getCatd_dtCalendarioTurnoDia().toString() +
                    StringUtils.leftPad(o1.getPrtd_idProgramacaoTurnoDia().toString(), 10, '0') +
                    StringUtils.leftPad(o1.getOrpr_idOrdemProducao().toString(), 10, '0');
            st2 = StringUtils.leftPad(o2.getPopr_cdPontoProgramacao().toString(), 10, '0') +
                    o2.getCatd_dtCalendarioTurnoDia().toString() +
                    StringUtils.leftPad(o2.getPrtd_idProgramacaoTurnoDia().toString(), 10, '0') +
                    StringUtils.leftPad(o2.getOrpr_idOrdemProducao().toString(), 10, '0');
        }
        // Orders by week number, operation, day and sequence. A null sequence counts as 0, so such
        // rows come first among otherwise equal keys.
        if (TipoProgramacaoSemanaEnum.SINTETICO.equals(filter.getDmTipoProgramacaoSemana()) ||
                TipoProgramacaoSemanaEnum.SINTETICO2.equals(filter.getDmTipoProgramacaoSemana())) {
            st1 = StringUtils.leftPad(o1.getNrSemanaAno().toString(), 10, '0') +
                    StringUtils.leftPad(o1.getOper_cdOperacao().toString(), 10, '0') +
                    StringUtils.leftPad(o1.getCatd_dtCalendarioTurnoDia().toString(), 10, '0') +
                    StringUtils.leftPad(o1.getPrtd_sequencia() != null ? o1.getPrtd_sequencia().toString() : "0", 10, '0');
            st2 = StringUtils.leftPad(o2.getNrSemanaAno().toString(), 10, '0') +
                    StringUtils.leftPad(o2.getOper_cdOperacao().toString(), 10, '0') +
                    StringUtils.leftPad(o2.getCatd_dtCalendarioTurnoDia().toString(), 10, '0') +
                    StringUtils.leftPad(o2.getPrtd_sequencia() != null ? o2.getPrtd_sequencia().toString() : "0", 10, '0');
        }

        // Orders by day, then by OP id.
        if (TipoProgramacaoSemanaEnum.MATERIA_PRIMA_LIBERAR.equals(filter.getDmTipoProgramacaoSemana())) {
            st1 = StringUtils.leftPad(o1.getCatd_dtCalendarioTurnoDia().toString(), 10, '0') +
                    o1.getOrpr_idOrdemProducao();
            st2 = StringUtils.leftPad(o2.getCatd_dtCalendarioTurnoDia().toString().toString(), 10, '0') +
                    o2.getOrpr_idOrdemProducao();
        }
        // Both keys share one layout, so String.compareTo compares them field by field from the
        // left. Equal keys return 0, and Collections.sort, being stable, keeps those rows in their
        // input order.
        return st1.compareTo(st2);
    }
}

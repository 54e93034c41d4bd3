/*
 * Builds unsaved copies of EscalaAbate records for the target year-month given in
 * EscalaAbateCopiaDTO. Each copy, its days and their supplier rows get null ids and stamps and the
 * requesting user, so they are stored as new rows. Days are moved into the target month, and
 * source days that do not exist there are dropped. When the target month is longer, the missing
 * days are added, using the first source day's suppliers as the template. Supplier rows lose their
 * brand, lot and plan links, and setAllValues is passed zero.
 */
package com.belrifen.antara.materiais.comprascouro.domain.service;

import com.belrifen.antara.materiais.comprascouro.domain.EscalaAbate;
import com.belrifen.antara.materiais.comprascouro.domain.EscalaAbateDia;
import com.belrifen.antara.materiais.comprascouro.domain.EscalaAbateDiaFornecedor;
import com.belrifen.antara.materiais.comprascouro.dto.EscalaAbateCopiaDTO;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

@AntaraService
public class EscalaAbateCopyBuilder {

    public EscalaAbateCopyBuilder() {
        //Default constructor
    }

    /**
     * Copies map one to one in input order, and an empty list gives an empty result.
     */
    public List<EscalaAbate> buildCopys(List<EscalaAbate> listToCopy, EscalaAbateCopiaDTO escalaAbateCopiaDTO) {
        List<EscalaAbate> result = new ArrayList<>();
        for (EscalaAbate escalaAbate : listToCopy) {
            result.add(buildEscalaAbate(escalaAbate, escalaAbateCopiaDTO));
        }
        return result;
    }

    private EscalaAbate buildEscalaAbate(EscalaAbate escalaAbate, EscalaAbateCopiaDTO escalaAbateCopiaDTO) {
        EscalaAbate escalaAbateNew = new EscalaAbate();
        BeanUtils.copy(escalaAbate, escalaAbateNew);
        // A null id and data stamp make the copy a new record rather than an update of the source.
        escalaAbateNew.setIdEscalaAbate(null);
        escalaAbateNew.setUsuarioStamp(escalaAbateCopiaDTO.getUsuarioStamp());
        // The destination year-month is numeric in the DTO but stored as text: for example, 202403
        // becomes "202403", which configureDayOfMonth later splits.
        escalaAbateNew.setNrAnoMes(String.valueOf(escalaAbateCopiaDTO.getNrAnoMesDestino()));
        escalaAbateNew.setDataStamp(null);
        // Must run after setNrAnoMes, because the day dates are rebuilt from the copy's
        // year-month.
        escalaAbateNew.setEscalasAbatesDias(buildEscalasAbatesDias(escalaAbateNew));
        return escalaAbateNew;
    }

    private List<EscalaAbateDia> buildEscalasAbatesDias(EscalaAbate escalaAbateNew) {
        List<EscalaAbateDia> escalaAbateDias = new ArrayList<>();
        // Iterates the day list the copy holds after BeanUtils.copy and builds a new day object
        // for each entry.
        for (EscalaAbateDia escalaAbateDia : escalaAbateNew.getEscalasAbatesDias()) {
            LocalDate dtEscalaAbateDia = configureDayOfMonth(escalaAbateDia.getDtEscalaAbate(), escalaAbateNew.getNrAnoMes());
            // Null means the day number does not exist in the target month, so that day is
            // skipped.
            if (dtEscalaAbateDia != null) {
                EscalaAbateDia escalaAbateDiaNew = new EscalaAbateDia();
                BeanUtils.copy(escalaAbateDia, escalaAbateDiaNew);
                escalaAbateDiaNew.setIdEscalaAbateDia(null);
                escalaAbateDiaNew.setUsuarioStamp(escalaAbateNew.getUsuarioStamp());
                escalaAbateDiaNew.setDataStamp(null);
                escalaAbateDiaNew.setDtEscalaAbate(dtEscalaAbateDia);
                escalaAbateDiaNew.setEscalasAbatesDiasFornecedores(buildEscalasAbatesDiasFornecedores(escalaAbateDiaNew, escalaAbateDiaNew.getEscalasAbatesDiasFornecedores()));
                // Expedientes are not carried over, so the copied day starts with none.
                escalaAbateDiaNew.setEscalasAbatesDiasExpedientes(new ArrayList());
                escalaAbateDiaNew.setEscalaAbate(escalaAbateNew);
                escalaAbateDias.add(escalaAbateDiaNew);
            }
        }
        // Pads the copy when the target month has more days than the source month. For example, a
        // source in February 2023 (28 days) copied to March 2023 (31 days) starts with
        // maximumDaySource 28 against 31, so days 29, 30 and 31 are created.
        if (!escalaAbateNew.getEscalasAbatesDias().isEmpty()) {
            // The first day gives both the source month's length and the supplier template for
            // every added day.
            EscalaAbateDia escalaAbateDiaExample = escalaAbateNew.getEscalasAbatesDias().get(0);
            LocalDate exampleSource = escalaAbateDiaExample.getDtEscalaAbate();
            LocalDate exampleTarget = DateUtils.getDateFromCdMesAno(escalaAbateNew.getNrAnoMesInt());
            int maximumDaySource = exampleSource.dayOfMonth().withMaximumValue().getDayOfMonth();
            int maximumDayTarget = exampleTarget.dayOfMonth().withMaximumValue().getDayOfMonth();

            while (maximumDaySource < maximumDayTarget) {
                maximumDaySource++;
                EscalaAbateDia escalaAbateDiaNew = new EscalaAbateDia();
                escalaAbateDiaNew.setUsuarioStamp(escalaAbateNew.getUsuarioStamp());
                escalaAbateDiaNew.setDataStamp(null);
                escalaAbateDiaNew.setDtEscalaAbate(exampleTarget.withDayOfMonth(maximumDaySource));
                // The suppliers come from the first source day, because an added day has no source
                // counterpart.
                escalaAbateDiaNew.setEscalasAbatesDiasFornecedores(buildEscalasAbatesDiasFornecedores(escalaAbateDiaNew, escalaAbateDiaExample.getEscalasAbatesDiasFornecedores()));
                escalaAbateDiaNew.setEscalasAbatesDiasExpedientes(new ArrayList());
                escalaAbateDiaNew.setEscalaAbate(escalaAbateNew);
                escalaAbateDias.add(escalaAbateDiaNew);
            }
        }
        return escalaAbateDias;
    }

    /**
     * Expects nrAnoMes as yyyyMM, with the first four characters as the year and the rest as the
     * month. For example, day 15 with "202404" gives 15 April 2024, while day 31 gives null
     * because April has 30 days. A string shorter than four characters, or one with non-numeric
     * parts, throws.
     */
    protected LocalDate configureDayOfMonth(LocalDate dtEscalaAbateDia, String nrAnoMes) {
        String ano = nrAnoMes.substring(0, 4);
        String mes = nrAnoMes.substring(4);
        LocalDate dtAnoMes = new LocalDate(Integer.parseInt(ano), Integer.parseInt(mes), 1);

        if (dtEscalaAbateDia.getDayOfMonth() <= dtAnoMes.dayOfMonth().withMaximumValue().getDayOfMonth()) {
            return dtAnoMes.withDayOfMonth(dtEscalaAbateDia.getDayOfMonth());
        }
        return null;
    }

    private List<EscalaAbateDiaFornecedor> buildEscalasAbatesDiasFornecedores(EscalaAbateDia escalaAbateDiaNew, List<EscalaAbateDiaFornecedor> list) {
        List<EscalaAbateDiaFornecedor> escalaAbateDiaFornecedors = new ArrayList<>();
        for (EscalaAbateDiaFornecedor escalaAbateDiaFornecedor : list) {
            EscalaAbateDiaFornecedor escalaAbateDiaFornecedorNew = new EscalaAbateDiaFornecedor();
            BeanUtils.copy(escalaAbateDiaFornecedor, escalaAbateDiaFornecedorNew);
            escalaAbateDiaFornecedorNew.setIdEscalaAbateDiaFornecedor(null);
            escalaAbateDiaFornecedorNew.setDataStamp(null);
            // Brand, lots and plan items are cleared so the copied row carries no links to the
            // source month's records.
            escalaAbateDiaFornecedorNew.setMarcaFornecedor(null);
            escalaAbateDiaFornecedorNew.setUsuarioStamp(escalaAbateDiaNew.getUsuarioStamp());
            escalaAbateDiaFornecedorNew.setEscalaAbateDia(escalaAbateDiaNew);
            escalaAbateDiaFornecedorNew.setLotesExpedientes(new ArrayList());
            escalaAbateDiaFornecedorNew.setPlanosCargasItens(new ArrayList());
            escalaAbateDiaFornecedorNew.setAllValues(0D);
            escalaAbateDiaFornecedors.add(escalaAbateDiaFornecedorNew);
        }
        return escalaAbateDiaFornecedors;
    }
}

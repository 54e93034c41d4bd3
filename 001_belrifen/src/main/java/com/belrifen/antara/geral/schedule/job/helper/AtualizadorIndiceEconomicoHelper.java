/*
 * Turns a positional argument array into the company index updater parameters. Validation runs
 * first and rejects blank entries, then the numeric entries are parsed and two day offsets are
 * applied to one captured current date.
 */
package com.belrifen.antara.geral.schedule.job.helper;

import com.belrifen.antara.geral.schedule.job.dto.ParametrosAtualizadorIndexadorEmpresaDto;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class AtualizadorIndiceEconomicoHelper {


    /**
     * Needs at least seven entries, in the order company, URL, provider, retries, interval,
     * search-day offset, update-day offset. A shorter array throws ArrayIndexOutOfBoundsException
     * during validation, and non-numeric text in entries 0, 3, 4, 5 or 6 throws
     * NumberFormatException.
     */
    public static ParametrosAtualizadorIndexadorEmpresaDto createParameterDto(String[] args) {
        validateArgs(args);
        // The date is read once, so both derived dates use the same base even if the run crosses
        // midnight.
        LocalDate today = new LocalDate();

        ParametrosAtualizadorIndexadorEmpresaDto dto = new ParametrosAtualizadorIndexadorEmpresaDto();
        dto.setCdEmpresa(Integer.valueOf(args[0]));
        dto.setUrl(args[1]);
        dto.setDataProvider(args[2]);
        dto.setQtTentativasProcessamento(Integer.valueOf(args[3]));
        dto.setQtMinutosIntervalo(Integer.valueOf(args[4]));
        dto.setDtBuscaCotacao(getDataBuscaCotacao(today, args[5]));
        dto.setDtAtualizacaoIndexadorAntara(getDataAtualizacaoIndexador(today, args[6]));

        return dto;
    }

    /**
     * Checks the entries in index order and stops at the first blank one, so only one message is
     * reported at a time; whitespace-only text counts as blank.
     */
    private static void validateArgs(String[] args) {
        if (StringUtils.isBlank(args[0])) {
            throw new IllegalArgumentException("Parametro codigo da empresa deve estar prenchido");
        }
        if (StringUtils.isBlank(args[1])) {
            throw new IllegalArgumentException("Parametro URL deve estar prenchido");
        }
        if (StringUtils.isBlank(args[2])) {
            throw new IllegalArgumentException("Parametro Data Provider deve estar prenchido");
        }
        if (StringUtils.isBlank(args[3])) {
            throw new IllegalArgumentException("Parametro Numero tentativas processamento deve estar prenchido");
        }
        if (StringUtils.isBlank(args[4])) {
            throw new IllegalArgumentException("Parametro Intervalor processamento deve estar prenchido");
        }
        if (StringUtils.isBlank(args[5])) {
            throw new IllegalArgumentException("Parametro Qtd dias pesquisa provedor deve estar prenchido");
        }
        if (StringUtils.isBlank(args[6])) {
            throw new IllegalArgumentException("Parametro Qtd dias atualizacao Indexador deve estar prenchido");
        }
    }

    /**
     * Adds the parsed day count to the date; negative counts move it back. For example, a date of
     * the 10th with "2" gives the 12th.
     */
    private static LocalDate getDataAtualizacaoIndexador(LocalDate date, String qtDiasAtualizacaoIndexador) {
        if (StringUtils.isNotBlank(qtDiasAtualizacaoIndexador)) {
            return date.plusDays(Integer.valueOf(qtDiasAtualizacaoIndexador));
        }

        return date;
    }

    /**
     * Same arithmetic as the update date: a date of the 10th with "-3" gives the 7th.
     */
    private static LocalDate getDataBuscaCotacao(LocalDate date, String qtdiasPesquisaProvedor) {
        if (StringUtils.isNotBlank(qtdiasPesquisaProvedor)) {
            return date.plusDays(Integer.valueOf(qtdiasPesquisaProvedor));
        }
        return date;
    }
}

/*
 * Orders abbreviated pt-BR month names by parsing each one with the pattern MMM and comparing the
 * resulting dates, so months sort in calendar order rather than alphabetically.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class HistoricoMaquinaCustoMensalMesComparator implements Comparator<String> {

    private SimpleDateFormat sdf = new SimpleDateFormat("MMM", new Locale("pt", "BR"));

    @Override
    public int compare(String o1, String o2) {
        int retorno = 0;
        try {
            Date date1 = sdf.parse(o1);
            Date date2 = sdf.parse(o2);
            retorno =  date1.compareTo(date2);
        } catch (ParseException e) {
            // A name that fails to parse only prints the stack trace and leaves 0, so it compares
            // as equal.
            e.printStackTrace();
        }

        return retorno;
    }
}

/*
 * Turns a list of accounting pre-entries into pipe-delimited text, one line per entry: the date, a
 * 44-column history, debit and credit as 14-column digit strings, and a 12-column account. The
 * history gets a letter inserted after a marker word. It is "F" whenever empr is "A"; otherwise it
 * is "B", and only for entries whose series is "2". RegisterHelper does all the field formatting.
 */
package com.belrifen.antara.fiscal.nota.unixHelp;

import com.belrifen.antara.exceptions.BusinessRuntimeException;

import java.util.List;

public class PreLancamentosRegister implements RegistroUnixHelp {

    private List<PreLancamentoContabilUnixHelp> preLancamentoContabeis;
    /**
     * Only compared against "A"; any other value, null included, sends the history through the
     * series-based path.
     */
    private String empr;

    public PreLancamentosRegister(List<PreLancamentoContabilUnixHelp> preLancamentoContabeis, String empr) {
        this.preLancamentoContabeis = preLancamentoContabeis;
        this.empr = empr;
    }

    @Override
    public String toString() throws BusinessRuntimeException {
        StringBuilder string = new StringBuilder();
        if (preLancamentoContabeis != null) {
            // Each entry yields five fields, each followed by "|", then a newline; the account
            // falls back to getCdEstruturaConta when getContaUH is null.
            for (PreLancamentoContabilUnixHelp preLancamento : preLancamentoContabeis) {
                //data - DATA DO LANÇAMENTO
                string.append(RegisterHelper.formatLocalDate(preLancamento.getDtLancamento())).append("|");

                //Historico
                //INGRESOS = + 8
                //VN FACT.= + 8
                //FACT.= + 5
                // ajusta o txHistorico

                //Limita o campo para 44 posicoes
                string.append(RegisterHelper.formatTextComEspacos("A".equals(empr)?ajustaTxHistorico(preLancamento.getTxHistorico()):ajustaTxHistoricoSerie(preLancamento),44)).append("|");

                //VlDebito
                string.append(RegisterHelper.formatNumericSemCasaDecimal(preLancamento.getVlDebitos(),14)).append("|");
                //VlCredito
                string.append(RegisterHelper.formatNumericSemCasaDecimal(preLancamento.getVlCreditos(),14)).append("|");

                //CONTA
                string.append(RegisterHelper.formatTextSemEspacos((preLancamento.getContaUH()==null?preLancamento.getCdEstruturaConta():preLancamento.getContaUH()),12)).append("|");

                string.append("\n");
            }
            return string.toString();
        }
        // A null list gives null, while an empty list gives an empty string.
        return null;
    }

    /**
     * Finds the first marker among "INGRESOS", "VN FACT." and "FACT.", checked in that order, and
     * inserts " F" right after it, followed by the rest of the text trimmed. For example, "VN
     * FACT.  123" has its marker end at index 8, giving "VN FACT. F123". Text without any marker
     * is returned unchanged.
     */
    private String ajustaTxHistorico(String txHistorico) {

        StringBuilder texto = new StringBuilder();
        //1. Identifica a posição do caractere.
        int index = 0;
        if (txHistorico.contains("INGRESOS")) {
            index = txHistorico.indexOf("INGRESOS")+8;
        } else if (txHistorico.contains("VN FACT.")) {
            index = txHistorico.indexOf("VN FACT.")+8;
        } else if (txHistorico.contains("FACT.")) {
            index = txHistorico.indexOf("FACT.")+5;
        } else {
            return txHistorico;
        }
        //2. Insere o novo caractere na posição.
        texto.append(txHistorico.substring(0,index)).append(" F").append(txHistorico.substring(index).trim());
        //3. Concatena a string original com o restante após a posição.
        return texto.toString();
    }

    private String ajustaTxHistoricoSerie(PreLancamentoContabilUnixHelp preLancamento) {
       String txHistorico = preLancamento.getTxHistorico();
       // Uses the same marker search as ajustaTxHistorico but inserts " B", and only when the
       // series equals "2"; any other or null series leaves the history as it is.
       if (preLancamento.getNrSerie() != null && "2".equals(preLancamento.getNrSerie()))
       {
           StringBuilder texto = new StringBuilder();
           //1. Identifica a posição do caractere.
           int index = 0;
           if (txHistorico.contains("INGRESOS")) {
               index = txHistorico.indexOf("INGRESOS") + 8;
           } else if (txHistorico.contains("VN FACT.")) {
               index = txHistorico.indexOf("VN FACT.") + 8;
           } else if (txHistorico.contains("FACT.")) {
               index = txHistorico.indexOf("FACT.") + 5;
           } else {
               return txHistorico;
           }
           //2. Insere o novo caractere na posição.
           texto.append(txHistorico.substring(0, index)).append(" B").append(txHistorico.substring(index).trim());
           //3. Concatena a string original com o restante após a posição.
           return texto.toString();
       }else{
           return txHistorico;
       }
    }
}

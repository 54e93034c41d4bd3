package com.belrifen.antara.util.compartilhado;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

/**
 * Reads title data from fixed positions in a bank barcode string.
 */
public class CodigoBarrasUtil implements Serializable {
    
    /**
     * Este método retorna os dados do título financeiro contidos no seu respectivo codigoBarras
     *
     * @param txCodigoBarras
     * @return mapa com os dados do título, vazio se o código de barras for nulo
     */

    public static HashMap<String, Object> retornaDadosTituloBancario(String txCodigoBarras) {
        HashMap<String, Object> dadosTitulo = new HashMap<String, Object>();
        String cdPortador = null;
        String nrTitulo = null;
        String vlTitulo = null;
        String txLinhaDigitavel = null;
        Date dtVencimento = null;


        if(txCodigoBarras != null) {

            // Shorter input is padded with eleven zeros. Input shorter than 44 characters even
            // after that makes substring throw.
            if (txCodigoBarras.length() < 47) {
                //Acrescenta zeros na última parte do código de barras
                txCodigoBarras = txCodigoBarras + "00000000000";
            }

            //1 - Trata portador
            if ("0".equals(txCodigoBarras.substring(0, 1))) {
                cdPortador = txCodigoBarras.substring(1, 3);
            } else {
                cdPortador = txCodigoBarras.substring(0, 3);
            }
            //2 - Trata número do título
            nrTitulo = txCodigoBarras.substring(30, 38);
            //3 - Trata valor do Título
            vlTitulo = txCodigoBarras.substring(9, 17);
            //4 - Trata Linha Digitável
            String campo1 = txCodigoBarras.substring(0, 4) + txCodigoBarras.substring(19, 24);
            String campo2 = txCodigoBarras.substring(24, 34);
            String campo3 = txCodigoBarras.substring(34, 44);
            txLinhaDigitavel = campo1 + calculaDvModulo10(campo1) + campo2 + calculaDvModulo10(campo2) + campo3 + calculaDvModulo10(campo3) + txCodigoBarras.substring(4, 5) + txCodigoBarras.substring(5, 19);
            //5 - Calcula data de vencimento
            String nrDias = txCodigoBarras.substring(5, 9);
            // Positions 5 to 8 hold a day count, offset by 1000 from the base date below; e.g.
            // 1005 gives base date plus 5 days.
            int dias = Integer.parseInt(nrDias) - 1000;
            dtVencimento = DateUtils.add(DateUtils.convertData("03/07/2000/00/00/00"), 5, dias);

            dadosTitulo.put("cdPortador", cdPortador);
            dadosTitulo.put("nrTitulo", nrTitulo);
            dadosTitulo.put("vlTitulo", vlTitulo);
            dadosTitulo.put("txLinhaDigitavel", txLinhaDigitavel);
            dadosTitulo.put("dtVencimento", DateUtils.convertString(dtVencimento));

            return dadosTitulo;
        }return dadosTitulo;
    }

    private static String calculaDvModulo10(String campo) {
        int soma = 0;
        int peso = 2;
        for (int i = campo.length() - 1; i >= 0; i--) {
            int produto = Character.getNumericValue(campo.charAt(i)) * peso;
            soma += produto / 10 + produto % 10;
            peso = peso == 2 ? 1 : 2;
        }
        return String.valueOf((10 - soma % 10) % 10);
    }
}

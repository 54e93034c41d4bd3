/*
 * Builds the NF-e access key from a NotaFiscal. generateChanveNFeSemDV concatenates the key fields
 * in a fixed order, and genarateNFeID appends the mod-11 check digit that DigitoVerificadorNFe
 * computes over that text. calculadorDeDigitoVerificador returns just the digit.
 * replaceInvalidChars independently strips characters outside the space to U+00FF range.
 */
package com.belrifen.antara.fiscal.nota.nfe.util;

import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.fiscal.nota.NotaFiscal;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.joda.time.format.DateTimeFormat;

public class NotaFiscalEletronicaUtils {

    public static String genarateNFeID(NotaFiscal notaFiscal) {
        StringBuilder builder = new StringBuilder();
        String code = generateChanveNFeSemDV(notaFiscal);
        builder.append(code);
        builder.append(calculaDigitoVerificador(code));

        return builder.toString();
    }

    public static String generateChanveNFeSemDV(NotaFiscal notaFiscal) {
        StringBuilder builder = new StringBuilder();

        // The IBGE municipality supplies the state code, so a city without one is rejected, naming
        // the city and its code.
        if ( notaFiscal.getEmpresa().getCidade().getMunicipioIbge() == null ) {
            throw new ApplicationException("Cidade " +
                    notaFiscal.getEmpresa().getCidade().getNmCidade() + " ("+
                    notaFiscal.getEmpresa().getCidade().getCdCidade()+") deve possuir Munic\ufffdpio IBGE vinculado." );
        }
        // Field order is fixed: state code, emission year and month, company document, model,
        // series, number, emission form, then note id; the check digit depends on this exact
        // sequence.
        builder.append(
                notaFiscal.getEmpresa().getCidade().getMunicipioIbge().getEstadoIbge().getIdEstadoIbge());
        builder.append(DateTimeFormat.forPattern("yyMM").print(notaFiscal.getDtEmissao()));
        builder.append(notaFiscal.getEmpresa().getNrCnpjCpf());
        builder.append(notaFiscal.getEspecieNotaFiscal().getModeloDocumento().getValue());

        // A non-numeric series is printed as a stack trace and treated as 0, which pads to 000.
        Integer serie = null;
        try {
            serie = Integer.parseInt(notaFiscal.getNrSerie());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            serie = 0;
        }
        // leftPad only pads and never truncates: series 1 becomes 001, but a longer value is kept
        // whole and lengthens the key.
        builder.append(completeString(LeftRight.LEFT, serie.toString(), '0', 3));
        builder.append(completeString(LeftRight.LEFT, notaFiscal.getNrNotaFiscal().toString(), '0', 9));

        builder.append(notaFiscal.getFormaEmissao().getValue());
        // The note id fills the last 8 positions, e.g. 42 becomes 00000042.
        builder.append(completeString(LeftRight.LEFT, notaFiscal.getIdNotaFiscal().toString(), '0', 8));

        String numero = builder.toString();
        return numero;
    }



    private static String completeString(LeftRight orientation, String text, char caracter, int size) {
        if (LeftRight.LEFT.equals(orientation)) {
            return StringUtils.leftPad(text, size, caracter);
        } else {
            return StringUtils.rightPad(text, size, caracter);
        }
    }

    public static Integer calculadorDeDigitoVerificador(NotaFiscal notaFiscal) {
        String numero = generateChanveNFeSemDV(notaFiscal);
        return calculaDigitoVerificador(numero);
    }

    private static Integer calculaDigitoVerificador(String code) {
        return DigitoVerificadorNFe.calcular(code);
    }


    /**
     * Retorna o texto removendo os caracteres invalidos
     *
     * @param text texto a verificar
     * @return texto sem caracteres invalidos
     */
    public static String replaceInvalidChars(String text) {

        //-- check if entire text match this expression
        if (!Pattern.matches("[!-\u00FF]{1}[ -\u00FF]{0,}[!-\u00FF]{1}|[!-\u00FF]{1}", text)) {
            // The pattern accepts text whose first and last characters lie between '!' and U+00FF,
            // with only spaces or such characters between them. Otherwise every character outside
            // space to U+00FF is removed, such as control characters, but leading or trailing
            // spaces stay.
            return text.replaceAll("[^ -\u00FF]", "");
        }
        return text;
    }

}

/*
 * Derives the MDF-e access key from the manifest's fields, appended in this order: state IBGE
 * code, emission year and month as yyMM, company CNPJ/CPF, model, series padded to 3 digits,
 * manifest number padded to 9, emission form, and an 8-digit numeric code.
 * generateChaveMDFeCompleta then appends the check digit computed by DigitoVerificadorNFe.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.DigitoVerificadorNFe;

import java.util.Random;

import org.apache.commons.lang.StringUtils;
import org.joda.time.format.DateTimeFormat;

public class ManifestoDocumentoFiscalUtil {

    public static String generateChaveMDFeSemDV(ManifestoDocumentoFiscal docFiscal) {
        StringBuilder builder = new StringBuilder();
        builder.append(docFiscal.getEmpresa().getCidade().getMunicipioIbge().getEstadoIbge().getIdEstadoIbge());
        builder.append(DateTimeFormat.forPattern("yyMM").print(docFiscal.getDtHrEmissao()));
        builder.append(docFiscal.getEmpresa().getNrCnpjCpf());
        builder.append(docFiscal.getNrModelo());
        // leftPad only adds zeros, so series 7 becomes "007", but a value longer than the width is
        // kept whole and lengthens the key.
        builder.append(StringUtils.leftPad(docFiscal.getNrSerie().toString(), 3, "0"));
        builder.append(StringUtils.leftPad(docFiscal.getNrManifesto().toString(), 9, "0"));
        builder.append(docFiscal.getFormaEmissao().getValue());
        builder.append(cMDF(docFiscal));

        return builder.toString();
    }

    public static String generateChaveMDFeCompleta(ManifestoDocumentoFiscal docFiscal) {
        String chaveMDFeSemDV = generateChaveMDFeSemDV(docFiscal);
        Integer dv = DigitoVerificadorNFe.calcular(chaveMDFeSemDV);
        return chaveMDFeSemDV + dv;
    }

    public static String cMDF(ManifestoDocumentoFiscal docFiscal) {
        Random random = new Random();
        // Seeding with the manifest number makes the code repeatable, so the same number always
        // regenerates the same key. nextInt(99999999) returns 0 to 99999998; for example, 4521 is
        // padded to "00004521".
        random.setSeed(docFiscal.getNrManifesto().intValue());
        Integer nextInt = random.nextInt(99999999);
        return StringUtils.leftPad(nextInt.toString(), 8, '0');
    }

}

/*
 * Builds the XML request that voids one NFe number. The constructor reads company, series, number
 * and justification from NumeracaoInutilizada, and environment and layout version from
 * ParametroNFe. nNFIni and nNFFin hold the same number, so the range always covers exactly one.
 * toXML picks one of two layouts by the configured autenticador.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.AutenticadorNfe;
import com.belrifen.antara.fiscal.nota.NumeracaoInutilizada;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class InutilizacaoNotaFiscalEletronica implements NfeXML {

    // tpAmb
    private String tpAmb;
    // cUF
    private String cUF;
    // ano
    private String ano;
    // CNPJ
    private String CNPJ;
    // serie
    private String serie;
    // nNFIni
    private String nNFIni;
    // nNFFin
    private String nNFFin;
    // xJust
    private String xJust;
    // parametro nfe
    private ParametroNFe parametroNFe;
    // VersaoLeiaute
    private String versaoLayout;

    // infInut Id
    private String id;

    public InutilizacaoNotaFiscalEletronica(ParametroNFe parametroNFe, NumeracaoInutilizada numeracaoInutilizada) {
        this.parametroNFe = parametroNFe;

        cUF = numeracaoInutilizada.getEmpresa().getCidade().getMunicipioIbge().getEstadoIbge().getIdEstadoIbge().toString();
        // The year comes from the current system date as two digits, not from the voided number.
        ano = DateTimeFormat.forPattern("yy").print(new LocalDate());
        CNPJ = numeracaoInutilizada.getEmpresa().getNrCnpjCpf();
        serie = numeracaoInutilizada.getSerieNotaFiscal().getNrSerie();
        nNFIni = numeracaoInutilizada.getNrNotaFiscalInutilizada();
        nNFFin = numeracaoInutilizada.getNrNotaFiscalInutilizada();
        // The justification is trimmed here, so a null value fails at construction.
        xJust = numeracaoInutilizada.getTxJustificativa().trim();

        tpAmb = parametroNFe.getTipoAmbiente().getValue();
        versaoLayout = parametroNFe.getVersaoLeiaute();

        // The Id pads the series to 3 digits and each number to 9, with the same 55 that is
        // written as mod. Series "1" and number "42" give "ID" + cUF + ano + CNPJ +
        // "55001000000042000000042".
        id = "ID" + cUF + ano + CNPJ + "55" + StringUtils.leftPad(serie, 3, '0') + StringUtils.leftPad(nNFIni, 9, '0') + StringUtils.leftPad(nNFFin, 9, '0');

    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();


        // ESALES layout: a different namespace, with no versao attribute, Id, xServ or mod, so id
        // and versaoLayout go unused.
        if (parametroNFe.getAutenticador() == AutenticadorNfe.ESALES) {
            parser
                    .tag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                    .tag("<inutNFe xmlns=\"http://www.oobj.com.br/nfe\">")
                    .tag("<infInut>")
                    .tag("<tpAmb>${tpAmb}</tpAmb>")
                    .tag("<cUF>${cUF}</cUF>")
                    .tag("<ano>${ano}</ano>")
                    .tag("<CNPJ>${CNPJ}</CNPJ>")
                    .tag("<serie>${serie}</serie>")
                    .tag("<nNFIni>${nNFIni}</nNFIni>")
                    .opt("<nNFFin>${nNFFin}</nNFFin>")
                    .tag("<xJust>${xJust}</xJust>")
                    .tag("</infInut>")
                    .tag("</inutNFe>");
        } else {
            // Other layout: a versao from the parameters, the computed Id, plus xServ and mod.
            parser
                    .tag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                    .tag("<inutNFe xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"${versaoLayout}\">")
                    .tag("<infInut Id=\"${id}\">")
                    .tag("<tpAmb>${tpAmb}</tpAmb>")
                    .tag("<xServ>INUTILIZAR</xServ>")
                    .tag("<cUF>${cUF}</cUF>")
                    .tag("<ano>${ano}</ano>")
                    .tag("<CNPJ>${CNPJ}</CNPJ>")
                    .tag("<mod>55</mod>")
                    .tag("<serie>${serie}</serie>")
                    .tag("<nNFIni>${nNFIni}</nNFIni>")
                    .opt("<nNFFin>${nNFFin}</nNFFin>")
                    .tag("<xJust>${xJust}</xJust>")
                    .tag("</infInut>")
                    .tag("</inutNFe>");
        }


        return parser.parse(this);
    }
}

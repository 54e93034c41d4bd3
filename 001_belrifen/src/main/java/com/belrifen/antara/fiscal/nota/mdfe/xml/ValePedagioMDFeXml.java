package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.MDFeXML;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ValePedagio;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import org.apache.commons.lang.StringUtils;

public class ValePedagioMDFeXml implements MDFeXML {

    /**
     * CNPJ da fornecedora do Vale Pedágio
     */
    protected String cnpjForn;
    /**
     * CPF do responsável pelo pagamento do Vale Pedágio
     */
    protected String cpfPg;
    /**
     * Número do Comprovante de Compra
     */
    protected String nCompra;
    /**
     * Valor Total do Vale Pedágio
     */
    protected Double vValePed;
    /**
     * CNPJ responsável pelo pagamento do Vale Pedágio
     */
    protected String cnpjPg;

    /**
     * A CNPJ is left-padded with zeros to 14 digits, e.g. "1234567000199" becomes
     * "01234567000199". A null CNPJ stays null.
     */
    public ValePedagioMDFeXml(ValePedagio valePedagio) {
        this.cnpjForn = StringUtils.leftPad(valePedagio.getCnpjEmpresaValePedagio(), 14, "0");
        this.cnpjPg = StringUtils.leftPad(valePedagio.getCnpjResponsavelPagamento(), 14, "0");
        this.nCompra = valePedagio.getNrComprovanteCompra();
        this.vValePed = valePedagio.getVlPedagio();
        this.cpfPg = null;
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();
        // CPFPg is written only when a payer CPF is set.
        parser.tag("<disp>");
        parser.tag("<CNPJForn>${cnpjForn}</CNPJForn>");
        parser.tag("<CNPJPg>${cnpjPg}</CNPJPg>");
        if (cpfPg != null) {
            parser.tag("<CPFPg>${cpfPg}</CPFPg>");
        }
        parser.tag("<nCompra>${nCompra}</nCompra>");
        parser.tag("<vValePed>${vValePed}</vValePed>", 2);
        parser.tag("</disp>");
        return parser.parse(this);
    }

}

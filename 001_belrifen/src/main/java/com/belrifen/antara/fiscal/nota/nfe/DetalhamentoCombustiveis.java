/*
 * Builds the <comb> fuel element for one item from the product's fuel codes and the issuer's state
 * code.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class DetalhamentoCombustiveis implements NfeXML {

    protected Integer codProdANP;

    protected String descProdANP;

    /**
     * CODIF and qTemp are not set by the constructor, so they stay null unless a subclass assigns
     * them; toXML writes both through opt.
     */
    protected Integer CODIF;

    protected Integer qTemp;

    protected String UFCons;

    public DetalhamentoCombustiveis(ItemNotaFiscal itemNotaFiscalSaida){

        codProdANP = itemNotaFiscalSaida.getProduto().getCodProdANP();
        descProdANP = itemNotaFiscalSaida.getProduto().getDescProdANP();
        // UFCons is the state code of the issuing party's city, reached through the note the item
        // belongs to; a null link anywhere in that chain throws NullPointerException.
        UFCons = itemNotaFiscalSaida.getNotaFiscal().getPessoaEmitente().getCidade().getUnidadeFederativa().getCdUnidadeFederativa();


    }



    @Override
    public String toXML(){
        XMLParser parser = new XMLParser();

        parser.
        tag("<comb>").                                 //abre tag
                tag("<cProdANP>${codProdANP}</cProdANP>").
                tag("<descProdANP>${descProdANP}</descProdANP>").
                        opt("<CODIF>${CODIF}</CODIF>").  //Optional
                        opt("<qTemp>${qTemp}</qTemp>").  //Optional
                        tag("<UFCons>${UFCons}</UFCons>");
        parser.tag("</comb>");  //fecha tag

        return parser.parse(this);
    }
}

/*
 * Writes the goods-data fragment from a DadosMercadoriaSiscomex: build copies its values,
 * including the item list, into fields named after the template placeholders, and parseXML emits
 * the header elements, then one fragment per item, then categoria-cota and observacao.
 */
package com.belrifen.antara.venda.exportacao.siscomex.xml;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.nota.nfe.util.EnumDomainReplacer;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.venda.exportacao.siscomex.domain.DadosMercadoriaItemSiscomex;
import com.belrifen.antara.venda.exportacao.siscomex.domain.DadosMercadoriaSiscomex;

import java.io.Serializable;
import java.util.List;
import java.util.function.Function;

public class DadosMercadoriaSiscomexXml extends AbstractXmlParserContent implements Serializable {

    private DadosMercadoriaSiscomex dadosMercadoria;
    SimNao condicaoVenda;
    String mercadoriaDestaque;
    String naladi;
    String descricaoUnmeComercial;
    Integer prazoPagamento;
    List<DadosMercadoriaItemSiscomex> itensMercadorias;
    Integer categoriaCota;
    String observacao;

    public DadosMercadoriaSiscomexXml(DadosMercadoriaSiscomex dadosMercadoria) {
        this.dadosMercadoria = dadosMercadoria;
    }

    protected void build() {
        // The condicao-fabricante element takes this value, read from getCondicaoFabricante and
        // held under the field name condicaoVenda that its placeholder uses.
        this.condicaoVenda = this.dadosMercadoria.getCondicaoFabricante();
        this.mercadoriaDestaque = this.dadosMercadoria.getMercadoriaDestaque();
        this.naladi = this.dadosMercadoria.getNaladi();
        this.descricaoUnmeComercial = this.dadosMercadoria.getDescricaoUnmeComercial();
        this.prazoPagamento = this.dadosMercadoria.getPrazoPagamento();
        this.itensMercadorias = this.dadosMercadoria.getItensMercadorias();
        this.categoriaCota = this.dadosMercadoria.getCategoriaCota();
        this.observacao = this.dadosMercadoria.getObservacao();
    }

    protected void parseXML(XMLParser parser) {
        // Only this SimNao value goes through an EnumDomainReplacer; the other elements are
        // registered without one.
        parser.tag("<condicao-fabricante>${condicaoVenda}</condicao-fabricante>", new EnumDomainReplacer());
        parser.tag("<mercadoria-destaque>${mercadoriaDestaque}</mercadoria-destaque>");
        parser.tag("<naladi>${naladi}</naladi>");
        parser.tag("<descricao-unidade-medida-comercial>${descricaoUnmeComercial}</descricao-unidade-medida-comercial>");
        parser.tag("<prazo-pagamento>${prazoPagamento}</prazo-pagamento>");

        // The factory is called once with the whole item list and returns a single function, so
        // every item is rendered by that same function; the list must be non-null for the forEach
        // below, and an empty list writes no item fragments.
        final Function<DadosMercadoriaItemSiscomex,String> function = ItemMercadoriaSiscomexXmlFactory.create(this.itensMercadorias);
        this.itensMercadorias.forEach(item ->
            parser.tag(function.apply(item))
        );

        parser.tag("<categoria-cota>${categoriaCota}</categoria-cota>");
        parser.tag("<observacao>${observacao}</observacao>");
    }
}

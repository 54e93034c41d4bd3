/*
 * Chooses the element name for goods items from the size of the whole list and returns a function
 * that renders one item with that name.
 */
package com.belrifen.antara.venda.exportacao.siscomex.xml;

import com.belrifen.antara.venda.exportacao.siscomex.domain.DadosMercadoriaItemSiscomex;

import java.util.List;
import java.util.function.Function;

public class ItemMercadoriaSiscomexXmlFactory {
  public static Function<DadosMercadoriaItemSiscomex, String>  create( List<DadosMercadoriaItemSiscomex> itensMercadorias ) {
    // Two or more items give item-mercadoria for every item; a list of one, or an empty list,
    // gives item-mercadoria-unico.
    if ( itensMercadorias.size() > 1 ) {
      return  (itemMercadoria) -> new ItemMercadoriaSiscomexXml(itemMercadoria){
        @Override
        protected String tipoItem() {
          return "item-mercadoria";
        }
      }.toXML();
    }

    return (itemMercadoria) -> new ItemMercadoriaSiscomexXml(itemMercadoria){
      @Override
      protected String tipoItem() {
        return "item-mercadoria-unico";
      }
    }.toXML();
  }
}
